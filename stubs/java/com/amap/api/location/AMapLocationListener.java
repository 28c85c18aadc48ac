// Stand-in for the AMap location SDK: receives the client's fixes and failures on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
