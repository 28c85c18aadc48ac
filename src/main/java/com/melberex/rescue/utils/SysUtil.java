package com.melberex.rescue.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selmeza.library.utils.OpenSysActivity;

/**
 * Detects the vendor ROM and opens its auto-start manager, where push needs to be allowed.
 */
public class SysUtil {

    public static final String SYS_EMUI = "sys_emui";
    public static final String SYS_MIUI = "sys_miui";
    public static final String SYS_OTHER = "sys_other";

    /**
     * Returns SYS_MIUI or SYS_EMUI when the ROM's version property is set, otherwise SYS_OTHER.
     */
    public static String getSystem() {
        if (!TextUtils.isEmpty(getProperty("ro.miui.ui.version.name"))) {
            return SYS_MIUI;
        }
        if (!TextUtils.isEmpty(getProperty("ro.build.version.emui"))) {
            return SYS_EMUI;
        }
        return SYS_OTHER;
    }

    /**
     * Opens the vendor's auto-start screen. Other ROMs, or a vendor screen that cannot be
     * started, get the app's details settings page instead.
     */
    public static void openStart(Context context) {
        String system = getSystem();
        ComponentName component = null;
        if (SYS_MIUI.equals(system)) {
            component = new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (SYS_EMUI.equals(system)) {
            component = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        }
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        OpenSysActivity.startAppSettings(context);
    }

    private static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
