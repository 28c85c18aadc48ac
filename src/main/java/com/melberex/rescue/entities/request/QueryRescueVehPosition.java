/*
 * Request naming one vehicle by dispatchVehId inside a Params object built with the request; the
 * id is a string and stays null until setDispatchVehId runs.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class QueryRescueVehPosition extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String dispatchVehId;

		public String getDispatchVehId() {
			return dispatchVehId;
		}

		public void setDispatchVehId(String dispatchVehId) {
			this.dispatchVehId = dispatchVehId;
		}
	}
}
