// Stand-in for the AMap map SDK: a camera move, to a position or to fit a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move on a map of the given size in pixels: a box is centred and gets the
     * largest zoom (3 to 20, 256 px tiles) that shows it inside the padding; an empty box leaves the camera.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position;
        }
        if (bounds.southwest == null) {
            return current;
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double lngSpan = Math.max(ne.longitude - sw.longitude, 1e-9) / 360;
        double latSpan = Math.max(mercator(ne.latitude) - mercator(sw.latitude), 1e-9) / (2 * Math.PI);
        double w = Math.max(width - 2 * padding, 1) / 256.0;
        double h = Math.max(height - 2 * padding, 1) / 256.0;
        double zoom = Math.log(Math.min(w / lngSpan, h / latSpan)) / Math.log(2);
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        return new CameraPosition(center, (float) Math.max(3, Math.min(20, zoom)), 0, 0);
    }

    private static double mercator(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }
}
