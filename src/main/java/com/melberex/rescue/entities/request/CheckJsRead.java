/*
 * Request with cmd "checkJsRead" whose params is an empty object, so only the inherited cmd and
 * token carry data.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class CheckJsRead extends BaseReq {
	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public CheckJsRead setParams(Params params) {
		this.params = params;
		return this;
	}

	public class Params {
	}
}
