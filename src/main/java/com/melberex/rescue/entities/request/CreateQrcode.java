/*
 * Request naming a case and a payment method inside an eagerly built Params object; the payment
 * method is a plain int, so an unset one reads as 0 rather than null.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class CreateQrcode extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String caseId;
		int paymentMethod;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public int getPaymentMethod() {
			return paymentMethod;
		}

		public void setPaymentMethod(int paymentMethod) {
			this.paymentMethod = paymentMethod;
		}
	}
}
