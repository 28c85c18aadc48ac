/*
 * Queries device state through system services: the GPS provider setting, free memory, the camera
 * feature and the device id. There is also a memory-release step that kills other packages'
 * background processes and then asks for a garbage collection.
 */
package com.selmeza.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * <p>系统工具</p>
 */
public class SystemUtils {

    public static boolean isGpsEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 设备可用内存(MB)
     */
    public static long getDeviceUsableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is in bytes, and the division truncates to whole megabytes, so 1,572,864,000
        // bytes give 1500.
        return info.availMem / (1024 * 1024);
    }

    /**
     * 释放内存: kills the other apps' processes that run in the background, then runs the GC.
     * Needs KILL_BACKGROUND_PROCESSES.
     */
    public static void gc(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Larger importance values mean less important processes, so only processes ranked
                // below a running service are handled.
                if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    for (String pkg : process.pkgList) {
                        // The app's own package is skipped, so its own processes are left running.
                        if (!pkg.equals(context.getPackageName())) {
                            am.killBackgroundProcesses(pkg);
                        }
                    }
                }
            }
        }
        // System.gc only asks for a collection; the VM may run it later or not at all.
        System.gc();
    }

    public static boolean hasCameraSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * IMEI; needs READ_PHONE_STATE and throws SecurityException without it.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
