/*
 * Request for one vehicle's track over a time window, sending the vehicle id with start and end
 * times inside one Params object made with the request.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;

public class QueryVehicleTrack extends BaseReq {

	Params params = new Params();

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public static class Params {
		String vehId;
		/**
		 * Both times are plain strings passed through unchanged; this class imposes no format on
		 * them and no order between them.
		 */
		String startTime;
		String endTime;

		public String getVehId() {
			return vehId;
		}

		public void setVehId(String vehId) {
			this.vehId = vehId;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
	}
}
