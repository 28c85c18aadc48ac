/*
 * Request carrying an organisation id and a case id in a Params object made with the request;
 * unlike most requests here the case field is named rescueCaseId, not caseId.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class SearchVehListForCaseDispatch extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String orgId;
		String rescueCaseId;

		public String getOrgId() {
			return orgId;
		}

		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}

		public String getRescueCaseId() {
			return rescueCaseId;
		}

		public void setRescueCaseId(String rescueCaseId) {
			this.rescueCaseId = rescueCaseId;
		}
	}
}
