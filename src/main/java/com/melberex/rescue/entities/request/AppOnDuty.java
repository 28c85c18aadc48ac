/*
 * Request with cmd "appOnDuty"; its LatLon params stays null until setParams is called.
 */
package com.melberex.rescue.entities.request;

import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.entities.LatLon;

public class AppOnDuty extends BaseReq {

	LatLon params;

	public LatLon getParams() {
		return params;
	}

	public void setParams(LatLon params) {
		this.params = params;
	}

}
