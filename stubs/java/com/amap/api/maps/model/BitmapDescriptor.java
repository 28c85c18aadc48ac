// Stand-in for the AMap map SDK: a marker icon as a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** Nothing is drawn here, so the bitmap is not kept. */
    BitmapDescriptor(Bitmap bitmap) {
    }
}
