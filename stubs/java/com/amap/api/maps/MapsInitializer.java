// Stand-in for the AMap map SDK: holds the application context the map classes load resources with.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;

    public static void initialize(Context context) {
        MapsInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
