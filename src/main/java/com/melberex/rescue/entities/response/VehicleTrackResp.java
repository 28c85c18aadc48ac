package com.melberex.rescue.entities.response;

import com.melberex.rescue.entities.BaseResp;

import java.util.List;

/**
 * A vehicle's driven track as GPS points, oldest first.
 */
public class VehicleTrackResp extends BaseResp {

    List<VehLatLon> list;

    public List<VehLatLon> getList() {
        return list;
    }

    public void setList(List<VehLatLon> list) {
        this.list = list;
    }

    public static class VehLatLon {
        double lat;
        double lon;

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
}
