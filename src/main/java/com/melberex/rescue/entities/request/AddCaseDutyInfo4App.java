/*
 * Request whose cmd becomes "addCaseDutyInfo4App". Its params carries a case id, a remark type,
 * remark text and an array of image file urls.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class AddCaseDutyInfo4App extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public AddCaseDutyInfo4App setParams(Params params) {
		this.params = params;
		return this;
	}

	/**
	 * Params is a non-static inner class, so a replacement needs an enclosing instance, as in
	 * req.new Params(); the field initializer already supplies one.
	 */
	public class Params {
		String caseId;
		String remarkType;
		String remark;
		String[] imageFileUrl;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getRemarkType() {
			return remarkType;
		}

		public void setRemarkType(String remarkType) {
			this.remarkType = remarkType;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String[] getImageFileUrl() {
			return imageFileUrl;
		}

		public void setImageFileUrl(String[] imageFileUrl) {
			this.imageFileUrl = imageFileUrl;
		}

	}
}
