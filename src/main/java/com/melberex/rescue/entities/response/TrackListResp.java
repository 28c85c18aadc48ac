/*
 * Response body holding a vehicle track as a list of latitude/longitude points, on top of the
 * BaseResp fields. Each point is a plain mutable holder.
 */
package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

public class TrackListResp extends BaseResp {

	List<VehLatLon> list ;

	public List<VehLatLon> getList() {
		return list;
	}

	public void setList(List<VehLatLon> list) {
		this.list = list;
	}

	public static class VehLatLon{
		double vehLat; 	//车纬度
		double vehLon;  //车经度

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
	}
}
