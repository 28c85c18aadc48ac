// Stand-in for the AMap location SDK: a fix in GCJ-02 coordinates, or a failure with AMap's error code.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    static final int SUCCESS = 0;
    /** AMap's code for a failed request, which MyApplication only logs; used here for "no GPS fix yet". */
    static final int ERROR_NO_FIX = 4;
    static final int ERROR_NO_PERMISSION = 12;

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location fix, double latitude, double longitude) {
        super(fix);
        setLatitude(latitude);
        setLongitude(longitude);
        errorCode = SUCCESS;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
