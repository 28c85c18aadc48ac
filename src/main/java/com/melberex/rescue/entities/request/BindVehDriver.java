/*
 * Request pairing a vehicle id with a driver's user id; both sit in a Params object created with
 * the request, so callers fill it in place rather than building a new one.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class BindVehDriver extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String vehId;
		String driverUserId;

		public String getVehId() {
			return vehId;
		}

		public void setVehId(String vehId) {
			this.vehId = vehId;
		}

		public String getDriverUserId() {
			return driverUserId;
		}

		public void setDriverUserId(String driverUserId) {
			this.driverUserId = driverUserId;
		}
	}
}
