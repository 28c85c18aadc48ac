/*
 * Request with cmd "bookRescue" whose params carries a case id and a booking time string.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class BookRescue extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public class Params {
		String caseId;
		String bookRescueTime;
		/**
		 * Starts at 50 unless setBookIntervalMax changes it. Params is an inner class, so new
		 * instances need an enclosing BookRescue.
		 */
		int bookIntervalMax = 50;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getBookRescueTime() {
			return bookRescueTime;
		}

		public void setBookRescueTime(String bookRescueTime) {
			this.bookRescueTime = bookRescueTime;
		}

		public int getBookIntervalMax() {
			return bookIntervalMax;
		}

		public void setBookIntervalMax(int bookIntervalMax) {
			this.bookIntervalMax = bookIntervalMax;
		}

	}
}
