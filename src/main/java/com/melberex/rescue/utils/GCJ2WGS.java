package com.melberex.rescue.utils;

import com.amap.api.maps.model.LatLng;

/**
 * GCJ-02 to WGS-84: inverts LocationManager's forward offset by fixed-point iteration, so
 * converting the result forward again lands within a centimetre of the input.
 */
public class GCJ2WGS {

    public static LatLng gcj2wgs(LatLng gcj) {
        double lat = gcj.latitude;
        double lng = gcj.longitude;
        for (int i = 0; i < 10; i++) {
            LatLng back = LocationManager.WGS2GCJ(null, new LatLng(lat, lng));
            double dLat = back.latitude - gcj.latitude;
            double dLng = back.longitude - gcj.longitude;
            lat -= dLat;
            lng -= dLng;
            if (Math.abs(dLat) < 1e-7 && Math.abs(dLng) < 1e-7) break;
        }
        return new LatLng(lat, lng);
    }
}
