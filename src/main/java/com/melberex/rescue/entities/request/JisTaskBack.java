/*
 * Request carrying a case id plus two free-text strings, a remark and a handle reason, all in one
 * Params object that is built with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class JisTaskBack extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	/**
	 * All three fields start null and are set independently; setting one never clears or changes
	 * another.
	 */
	public static class Params {
		String caseId;
		String remark;
		String handleReason;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getHandleReason() {
			return handleReason;
		}

		public void setHandleReason(String handleReason) {
			this.handleReason = handleReason;
		}
	}
}
