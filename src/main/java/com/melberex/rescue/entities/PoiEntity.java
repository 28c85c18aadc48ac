/*
 * Plain holder that pairs a title, adddress text and an adcode string with an AMap LatLng
 * position; the getters and setters do no checks.
 */
package com.melberex.rescue.entities;

import com.amap.api.maps.model.LatLng;

public class PoiEntity {

	private String title;
	private String adddress;
	private LatLng latLng;
	private String adcode;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdddress() {
		return adddress;
	}

	public void setAdddress(String adddress) {
		this.adddress = adddress;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

}
