/*
 * Receives callbacks from the push SDK's PushReceiver base class, logs them, and passes each one
 * to the superclass. A token that arrives with extras causes an app-wide broadcast saying
 * registration succeeded. A pass-through message that arrives with a token is parsed as JSON, and
 * its "content" string goes to NotificationUtil.processCustomMessage. That method then handles
 * sound, the notification and in-app broadcasts.
 */
package com.melberex.rescue.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.selmeza.library.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiMessageReceiver extends PushReceiver {
    private static final String TAG = HuaweiMessageReceiver.class.getSimpleName();

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        super.onEvent(context, event, extras);
        Logger.d(TAG, "onEvent-->" + event + " Bundle " + extras);

    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Logger.d(TAG, "onPushState-->" + pushState);
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Logger.d(TAG, "onToken-->" + token + "bundke " + extras);
        // Sends only the fixed action string; the token is not attached, so receivers learn only
        // that registration succeeded.
        context.sendBroadcast(new Intent("com.melberex.rescue.emui_register_push_success"));

    }


    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Logger.d(TAG, "onToken-->" + token);
        showToast("-->" + token, context);
    }

    public void showToast(String msg, Context context) {

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {

        Logger.d(TAG, "onPushMsg1-->" + new String(msg) + " Bundle " + bundle);
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        Logger.d(TAG, "onPushMsg2-->" + new String(msg));
        String content = null;
        try {
            // The bytes are decoded with the platform default charset, so a body {"content":"x"}
            // yields "x". Invalid JSON or a missing "content" key throws, which leaves content
            // null, and then nothing is forwarded.
            content = new JSONObject(new String(msg)).getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(content)) {
            NotificationUtil.processCustomMessage(context, content);
        }
        super.onPushMsg(context, msg, token);
    }


}
