/*
 * Request carrying one account id, jisSignAcctId, in an eagerly created Params; its shape matches
 * QueryNotSignTaskListByJsId, so only the class tells the two apart.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class QuerySignedTaskListByJsId extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String jisSignAcctId;

		public String getJisSignAcctId() {
			return jisSignAcctId;
		}

		public void setJisSignAcctId(String jisSignAcctId) {
			this.jisSignAcctId = jisSignAcctId;
		}
	}
}
