/*
 * Reads the screen height in pixels from the display metrics, and hands soft-keyboard show and
 * hide calls to UiUtils with only the view.
 */
package com.selmeza.library.utils;

import android.content.Context;
import android.view.View;

/**
 * <p>设备工具</p>
 */
public class DeviceUtils {

    /**
     * 屏幕高度(px)
     */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showSoftInput(Context context, View view) {
        UiUtils.showKeyBoard(view);
    }

    public static void hideSoftInput(Context context, View view) {
        UiUtils.hideKeyBoard(view);
    }
}
