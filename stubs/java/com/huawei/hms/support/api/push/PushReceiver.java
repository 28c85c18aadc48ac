// Stand-in for the Huawei HMS push SDK: the app's receiver base. A token or message is delivered here by
// sending ACTION_TOKEN (extra EXTRA_TOKEN) or ACTION_PUSH_MESSAGE (extra EXTRA_MSG, the payload as a String
// or byte[], and optionally EXTRA_TOKEN); notification events by ACTION_EVENT (extra EXTRA_EVENT, an Event name).
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_EVENT = "event";

    public enum Event {
        NOTIFICATION_OPENED
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_PUSH_MESSAGE.equals(action)) {
            Object msg = extras.get(EXTRA_MSG);
            byte[] bytes = msg instanceof byte[] ? (byte[]) msg : String.valueOf(msg).getBytes(Charset.forName("UTF-8"));
            onPushMsg(context, bytes, extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(extras.getString(EXTRA_EVENT)), extras);
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    /** Hands the token on to onToken(Context, String). */
    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }

    /** Hands the message on to onPushMsg(Context, byte[], String) and reports it as not consumed. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        onPushMsg(context, msg, bundle.getString(EXTRA_TOKEN));
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }
}
