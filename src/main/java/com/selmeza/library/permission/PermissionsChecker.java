/*
 * Checks runtime permissions through ContextCompat against the application context, and returns
 * the ones from a given set that are still denied, logging each missing one.
 */
package com.selmeza.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.selmeza.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so the checker does not hold on to the caller's activity.
        mContext = context.getApplicationContext();
    }

    public List<String> lacksPermissions(String... permissions) {
        // Stays null until a denied permission is found, so callers get null, not an empty list,
        // when every permission is held or none are passed.
        List<String> result = null;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                Logger.d("PermissionsChecker", "缺少权限---->" + permission);
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(permission);
            }
        }
        return result;
    }

    public boolean lacksPermission(String permission) {
        Logger.d("PermissionsChecker", "检查权限");
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
