/*
 * Login request whose login name, password and app identifier sit in a nested Params object.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class AppLogin extends BaseReq {

	/**
	 * Pre-created for the same reason as in other requests: getParams() never returns null unless
	 * setParams is given null.
	 */
	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String loginName;
		/**
		 * Held as a plain String exactly as set.
		 */
		String password;
		String appUUID;

		public String getLoginName() {
			return loginName;
		}

		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getAppUUID() {
			return appUUID;
		}

		public void setAppUUID(String appUUID) {
			this.appUUID = appUUID;
		}
	}
}
