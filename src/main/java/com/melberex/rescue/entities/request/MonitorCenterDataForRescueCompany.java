/*
 * Request carrying one organisation id in a Params object built up front; the id stays null until
 * setOrgId is called on getParams().
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class MonitorCenterDataForRescueCompany extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String orgId;

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}
	}
}
