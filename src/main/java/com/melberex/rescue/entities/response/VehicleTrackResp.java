package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.LatLon;

import java.util.List;

/**
 * A vehicle's driven track as GPS points, oldest first.
 */
public class VehicleTrackResp extends BaseResp {

    List<LatLon> list;

    public List<LatLon> getList() {
        return list;
    }

    public void setList(List<LatLon> list) {
        this.list = list;
    }
}
