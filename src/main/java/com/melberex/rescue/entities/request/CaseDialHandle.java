/*
 * Request with cmd "caseDialHandle" whose params carries a case id and a handle user id.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class CaseDialHandle extends BaseReq {
	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public CaseDialHandle setParams(Params params) {
		this.params = params;
		return this;
	}

	public class Params {
		String caseId;
		String handleUserId;

		public String getCaseId() {
			return caseId;
		}

		/**
		 * Only setCaseId returns Params for chaining; setHandleUserId returns void, so it must
		 * come last in a chain.
		 */
		public Params setCaseId(String caseId) {
			this.caseId = caseId;
			return this;
		}

		public String getHandleUserId() {
			return handleUserId;
		}

		public void setHandleUserId(String handleUserId) {
			this.handleUserId = handleUserId;
		}

	}
}
