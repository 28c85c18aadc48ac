/*
 * Response body holding one vehicle position: a latitude/longitude pair plus a vehAng float,
 * nested in PositionEntity on top of the BaseResp fields. Both classes are plain mutable holders
 * with getters and setters.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

public class VehPositionResp extends BaseResp {
	PositionEntity position;

	public PositionEntity getPosition() {
		return position;
	}

	public void setPosition(PositionEntity position) {
		this.position = position;
	}

	public static class PositionEntity{
		double vehLat; 	//车纬度
		double vehLon;  //车经度

		float vehAng;

		public double getVehLon() {
			return vehLon;
		}

		public void setVehLon(double vehLon) {
			this.vehLon = vehLon;
		}

		public double getVehLat() {
			return vehLat;
		}

		public void setVehLat(double vehLat) {
			this.vehLat = vehLat;
		}

		public float getVehAng() {
			return vehAng;
		}

		public void setVehAng(float vehAng) {
			this.vehAng = vehAng;
		}
	}
}
