// Stand-in for Tencent Bugly Beta (app upgrades): it takes the settings and upgrade checks and does nothing,
// since there is no upgrade server.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean autoCheckUpgrade = true;
    public static long initDelay;

    public static void checkUpgrade() {
    }
}
