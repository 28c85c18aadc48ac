package com.melberex.rescue.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * WGS-84 to GCJ-02 conversion through the map SDK's CoordinateConverter. Points outside China are
 * returned unchanged.
 */
public class LocationManager {

    public static LatLng WGS2GCJ(Context context, LatLng wgs) {
        return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(wgs).convert();
    }
}
