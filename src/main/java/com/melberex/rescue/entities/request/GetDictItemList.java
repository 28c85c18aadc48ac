/*
 * Request naming one dictionary item group inside an eagerly built Params; the group is preset, so
 * a new request needs no setter call, and setItemGroup switches it to any other group.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class GetDictItemList extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		// The rescue service types, the group Dictionary.RESCUE_SERVICE_TYPE also holds.
		String itemGroup = "RESCUE_SERVICE_TYPE";

		public String getItemGroup() {
			return itemGroup;
		}

		public void setItemGroup(String itemGroup) {
			this.itemGroup = itemGroup;
		}
	}
}
