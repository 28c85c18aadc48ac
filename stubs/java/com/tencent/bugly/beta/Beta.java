// Stand-in for Tencent Bugly Beta (app upgrades): it takes the settings; there is no upgrade server, so a
// manual check finds no new version and says so, as Beta does.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean autoCheckUpgrade = true;
    public static long initDelay;
    public static String strToastYourAreTheLatestVersion = "你已经是最新版了";
    private static Context context;

    public static void init(Context context, boolean debug) {
        Beta.context = context.getApplicationContext();
    }

    public static void checkUpgrade() {
        if (context != null) {
            Toast.makeText(context, strToastYourAreTheLatestVersion, Toast.LENGTH_SHORT).show();
        }
    }
}
