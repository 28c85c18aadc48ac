package com.melberex.rescue.entities;

/**
 * Position sent as the params of appOnDuty and appOffDuty.
 */
public class LatLon {

	double lat;
	double lon;

	public LatLon(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

}
