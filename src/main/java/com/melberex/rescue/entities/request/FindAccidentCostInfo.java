/*
 * Request with cmd "findAccidentCostInfo" whose params carries only a case id. setParams and
 * setCaseId both return their object, so a request can be built in one chain.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class FindAccidentCostInfo extends BaseReq {
	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public FindAccidentCostInfo setParams(Params params) {
		this.params = params;
		return this;
	}

	public class Params {
		String caseId;

		public String getCaseId() {
			return caseId;
		}

		public Params setCaseId(String caseId) {
			this.caseId = caseId;
			return this;
		}

	}
}
