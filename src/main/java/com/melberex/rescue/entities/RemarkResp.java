/*
 * Extends BaseResp with one detail string.
 */
package com.melberex.rescue.entities;

public class RemarkResp extends BaseResp {

	String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
