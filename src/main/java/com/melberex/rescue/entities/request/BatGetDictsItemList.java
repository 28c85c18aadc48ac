/*
 * Request body carrying one item group name in a nested Params object, which starts non-null so
 * callers can set its field directly.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class BatGetDictsItemList extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String itemGroup;

		public String getItemGroup() {
			return itemGroup;
		}

		public void setItemGroup(String itemGroup) {
			this.itemGroup = itemGroup;
		}
	}
}
