/*
 * Receives pass-through messages from the push SDK's PushMessageReceiver and hands their content
 * string to NotificationUtil.processCustomMessage before the superclass handles the message.
 */
package com.melberex.rescue.ui.services;

import android.content.Context;

import com.selmeza.library.utils.Logger;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = MiMessageReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logger.d(TAG, "onReceivePassThroughMessage-->" + miPushMessage.toString());
        NotificationUtil.processCustomMessage(context, miPushMessage.getContent());
        super.onReceivePassThroughMessage(context, miPushMessage);
    }
}
