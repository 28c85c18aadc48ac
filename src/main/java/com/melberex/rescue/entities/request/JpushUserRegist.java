/*
 * Request with cmd "jpushUserRegist" whose static nested Params carries an account id and a
 * registration id.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class JpushUserRegist extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String acctId;
		String registrationId;

		/**
		 * Starts at 1 and has only a getter, so callers cannot change it through this class.
		 */
		int mobileType = 1;

		public String getAcctId() {
			return acctId;
		}

		public void setAcctId(String acctId) {
			this.acctId = acctId;
		}

		public String getRegistrationId() {
			return registrationId;
		}

		public void setRegistrationId(String registrationId) {
			this.registrationId = registrationId;
		}

		public int getMobileType() {
			return mobileType;
		}

	}
}
