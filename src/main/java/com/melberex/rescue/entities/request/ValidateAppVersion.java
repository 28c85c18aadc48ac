/*
 * Request carrying one app version string inside a Params object created with the request; the
 * version stays null until setAppVersion is called.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class ValidateAppVersion extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String appVersion;

		public String getAppVersion() {
			return appVersion;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}
	}
}
