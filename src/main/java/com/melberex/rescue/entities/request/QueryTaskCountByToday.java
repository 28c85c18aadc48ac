/*
 * A request type with no fields of its own, so all it carries comes from BaseReq.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class QueryTaskCountByToday extends BaseReq {
}
