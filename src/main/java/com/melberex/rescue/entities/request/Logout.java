/*
 * Request with no fields beyond the inherited cmd ("logout") and token.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class Logout extends BaseReq {
}
