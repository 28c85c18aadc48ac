/*
 * Paged case query filtered by an account id, a vehicle id and a status range; all six values live
 * in a Params object made with the request and are carried exactly as set.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.global.Constants;

public class QueryCaseListByJisVeh extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String jisSignAcctId;
		String dispatchVehId;
		/**
		 * Both status bounds are strings that start null; the class imposes no format on them and
		 * no order between them.
		 */
		String statusBegin;
		String statusEnd;
		/**
		 * startRow starts at 0 and maxSize at Constants.PAGE_SIZE, so a new request covers the
		 * first page; any later page needs setStartRow.
		 */
		int startRow;
		int maxSize = Constants.PAGE_SIZE;

		public String getJisSignAcctId() {
			return jisSignAcctId;
		}

		public void setJisSignAcctId(String jisSignAcctId) {
			this.jisSignAcctId = jisSignAcctId;
		}

		public String getDispatchVehId() {
			return dispatchVehId;
		}

		public void setDispatchVehId(String dispatchVehId) {
			this.dispatchVehId = dispatchVehId;
		}

		public String getStatusBegin() {
			return statusBegin;
		}

		public void setStatusBegin(String statusBegin) {
			this.statusBegin = statusBegin;
		}

		public String getStatusEnd() {
			return statusEnd;
		}

		public void setStatusEnd(String statusEnd) {
			this.statusEnd = statusEnd;
		}

		public int getStartRow() {
			return startRow;
		}

		public void setStartRow(int startRow) {
			this.startRow = startRow;
		}

		public int getMaxSize() {
			return maxSize;
		}

		public void setMaxSize(int maxSize) {
			this.maxSize = maxSize;
		}
	}
}
