/*
 * Paged request for a case's entries: a case id plus a start row and a page size, all inside one
 * Params object made with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.global.Constants;

public class QueryCaseDutyCommunicateList extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String caseId;
		int startRow;
		/**
		 * The page size defaults to Constants.PAGE_SIZE and the start row to 0, so a fresh request
		 * asks for the first page.
		 */
		int maxSize = Constants.PAGE_SIZE;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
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
