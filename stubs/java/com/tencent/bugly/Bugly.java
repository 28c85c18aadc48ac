// Stand-in for Tencent Bugly: crash reporting and upgrade service set-up; there is no Bugly server, so it only
// sets up the Beta stand-in.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
        com.tencent.bugly.beta.Beta.init(context, debug);
    }
}
