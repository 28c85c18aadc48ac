package com.melberex.rescue.entities;

/**
 * A GPS position: the params of appOnDuty and appOffDuty, and each point of a vehicle track.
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
