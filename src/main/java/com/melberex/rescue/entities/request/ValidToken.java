/*
 * A request type that adds no fields and carries only what BaseReq holds.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class ValidToken extends BaseReq {

}
