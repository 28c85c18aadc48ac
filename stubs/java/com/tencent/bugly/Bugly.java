// Stand-in for Tencent Bugly: crash reporting and upgrade service set-up; there is no Bugly server, so it does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
    }
}
