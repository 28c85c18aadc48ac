/*
 * Request with no params: only the inherited cmd and token.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class GetJisInfoForApp extends BaseReq {

	public GetJisInfoForApp() {
	}
}
