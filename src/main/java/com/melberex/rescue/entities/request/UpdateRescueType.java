/*
 * Request updating a case's rescue types: a case id, a list of type strings and two counts, all
 * held in one Params object made with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

import java.util.List;

public class UpdateRescueType extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String caseId;
		/**
		 * rescueType starts null, not empty; the setter stores the caller's list reference, so
		 * changes to that list after setting show up in the request.
		 */
		List<String> rescueType;
		/**
		 * Both counts are ints that read as 0 when never set.
		 */
		int dragFloorNum;
		int wheelGroupNum;

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public List<String> getRescueType() {
			return rescueType;
		}

		public void setRescueType(List<String> rescueType) {
			this.rescueType = rescueType;
		}

		public int getDragFloorNum() {
			return dragFloorNum;
		}

		public void setDragFloorNum(int dragFloorNum) {
			this.dragFloorNum = dragFloorNum;
		}

		public int getWheelGroupNum() {
			return wheelGroupNum;
		}

		public void setWheelGroupNum(int wheelGroupNum) {
			this.wheelGroupNum = wheelGroupNum;
		}
	}
}
