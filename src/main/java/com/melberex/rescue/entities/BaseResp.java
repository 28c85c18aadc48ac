package com.melberex.rescue.entities;

/**
 * Envelope of every response: retCode 1 is success, anything else carries retMsg. token is only
 * sent by the login.
 */
public class BaseResp {

	int retCode;
	String retMsg;
	String token;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
