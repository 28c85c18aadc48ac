/*
 * Base for request objects: each one carries a cmd derived from its class name and a token read
 * from MyApplication at construction, and toString renders it through GsonUtils.toJson.
 */
package com.melberex.rescue.entities;

import com.melberex.rescue.MyApplication;
import com.selmeza.library.utils.GsonUtils;

public class BaseReq {

	/**
	 * getClass() gives the runtime subclass, so AppOnDuty yields "appOnDuty"; an empty simple name
	 * would make charAt(0) throw.
	 */
	private String cmd = firstCharToLower(this.getClass().getSimpleName());
	private String token = MyApplication.getInstance().getToken();

	public String getCmd() {
		return cmd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return GsonUtils.toJson(this);
	}

	private String firstCharToLower(String className) {
		char[] chars = { className.charAt(0) };
		return new String(chars).toLowerCase() + className.substring(1, className.length());
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

}
