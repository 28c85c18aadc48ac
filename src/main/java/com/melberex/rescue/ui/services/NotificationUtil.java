/*
 * Turns a pushed JSON string into a sound, a system notification and an in-app broadcast.
 * processCustomMessage parses the string into a PushMsg, then picks a title and a raw sound
 * resource from the message type. It plays the sound on the single shared MediaPlayer unless that
 * player is still playing, and then calls notify. notify picks the tap target from the role stored
 * in shared preferences and posts the notification only while the app is in the background. It
 * then broadcasts a refresh action chosen by the message's own role.
 */
package com.melberex.rescue.ui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.PushMsg;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.DispatchHomeActivity;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

/**
 * 通知
 */
public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();

    private static final int NOTIFICATION_FLAG = 1;

    public static NotificationManager manager;// 通知管理器

    private static MediaPlayer player;

    /**
     * Synchronized on the class so two pushes arriving together cannot both release and replace
     * the static player.
     */
    static synchronized void processCustomMessage(Context context, String content) {
        PushMsg pushMsg = null;
        try {
            pushMsg = GsonUtils.fromJson(content, PushMsg.class);
        } catch (Exception e) {
            Logger.d(TAG, "数据解析出错：" + content);
            e.printStackTrace();
        }
        if (pushMsg == null) return;
        String title = "通知";
        Uri soundUri = null;
        // Types 1 and 4 give a new-task alert and type 2 a cancellation, each with its own sound.
        // Type 6 keeps the default title and uses the message sound. Any other type is logged and
        // dropped, with no sound, notification or broadcast.
        if (pushMsg.getType() == 1 || pushMsg.getType() == 4) {
            title = "新任务";
            soundUri = Uri.parse("android.resource://"
                    + PackageUtils.getPackageInfo(context).packageName + "/"
                    + R.raw.dispatch_assign);
        } else if (pushMsg.getType() == 2) {
            title = "任务取消";
            soundUri = Uri.parse("android.resource://"
                    + PackageUtils.getPackageInfo(context).packageName + "/"
                    + R.raw.dispatch_cancel);
        } else if (pushMsg.getType() == 6) {
            soundUri = Uri.parse("android.resource://"
                    + PackageUtils.getPackageInfo(context).packageName + "/"
                    + R.raw.message_notification);
        } else {
            Logger.e(NotificationUtil.class.getSimpleName(), "未正确解析消息 " + GsonUtils.toJson(pushMsg));
            return;
        }
        // A sound that is still playing is not interrupted, so a second push during it stays
        // silent. Otherwise the old player is released before a new one is created, so only one
        // player is held at a time.
        if (player != null && player.isPlaying()) {
            Logger.d(NotificationUtil.class.getSimpleName(), "-->isPlaying");
        } else {
            if (soundUri != null) {
                if (player != null) player.release();
                player = MediaPlayer.create(context, soundUri);
                player.start();
                Logger.d(NotificationUtil.class.getSimpleName(), "-->started");
            }
        }

        notify(context, title, pushMsg);
    }

    private static void notify(Context context, String title, PushMsg pushMsg) {

        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = null;
        // The stored role, which defaults to -1, picks which home screen a tap opens; an unmatched
        // role leaves contentIntent null.
        int currentRole = SharedPreferencesHelper.getDefaultInstance(context).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        if (currentRole == Constants.ROLE_DISPATCH) {
            // 派单
            contentIntent = PendingIntent.getActivity(
                    context,
                    0,
                    new Intent(context, DispatchHomeActivity.class), 0);
        } else if (currentRole == Constants.ROLE_TECHNICIAN) {
            // 救援人员
            contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, HomeActivity.class), 0);
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("您有新短消息，请注意查收！").setContentTitle(title)
                .setContentText(pushMsg.getContent()).setContentIntent(contentIntent)
                .setNumber(1).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted only while MyApplication.isBackground is set; in the foreground only the sound
        // and the broadcast signal the message. The fixed id NOTIFICATION_FLAG makes each post
        // replace the previous one.
        if (MyApplication.isBackground) {
            manager.notify(NOTIFICATION_FLAG, notification);
        }


        // The broadcast follows the role inside the message, not the stored role. Technician
        // messages of type 6 send the new-message action, and other technician types send the task
        // action with msgType. Dispatch messages always send the dispatch task action.
        if (pushMsg.getRole() == Constants.ROLE_TECHNICIAN) {
            // 救援人员 刷新
            if (pushMsg.getType() == 6) {
                context.sendBroadcast(new Intent("com.melberex.rescue.NEW_MESSAGE_ACTION"));
            } else {
                Intent taskMessageIntent = new Intent("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION");
                taskMessageIntent.putExtra("msgType", pushMsg.getType());
                context.sendBroadcast(taskMessageIntent);
            }

        } else if (pushMsg.getRole() == Constants.ROLE_DISPATCH) {
            // 派单
            Intent taskMessageIntent = new Intent("com.melberex.rescue.DISPATCH_TASK_MESSAGE_RECEIVED_ACTION");
            taskMessageIntent.putExtra("msgType", pushMsg.getType());
            context.sendBroadcast(taskMessageIntent);
        }
    }
}
