/*
 * Handles callbacks from the XGPushBaseReceiver push SDK: notification shown, register and
 * unregister results, tag changes, notification clicks, and pass-through text messages. The result
 * callbacks build a success or failure text from the error code, with 0 meaning success, then log
 * it and pass it to show. Only onTextMessage feeds business logic, handing the message content to
 * NotificationUtil.processCustomMessage, the same entry point the other receivers use.
 */
package com.melberex.rescue.ui.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送接收类
 */
public class MessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "TPushReceiver";
    /**
     * Built once per receiver instance with a fixed action and no extras, so every
     * shown-notification callback sends an identical broadcast.
     */
    private Intent intent = new Intent(
            "com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // Copies the shown message's id, title, content, action type and activity into an
        // XGNotification, stamped with the current local time in yyyy-MM-dd HH:mm:ss form.
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt
                .getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        notific.setUpdate_time(df.format(calendar.getTime()));
        // 收到通知时，会调用本回调函数。
        context.sendBroadcast(intent);
        String content = "您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString();
        show(context, content);
        Log.d("LC", "+++++++++++++++++++++++++++++展示通知的回调");
    }

    // 注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
    }

    // 反注册结果
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Any nonzero code, for example 3, is appended to the failure text so the log shows which
        // error occurred.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    // 设置tag结果
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is quoted in the message; a null tagName prints as null.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    // 删除tag结果
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    // 通知点击回调 actionType 0 为该消息被打开，actionType 2 为该消息被清除
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");
        NotificationManager manager;// 通知管理器
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted before the click is inspected, so opening
        // one notification removes the others too.
        manager.cancelAll();
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Any action type other than 0 or 2 leaves text as the empty string, which is still logged
        // and passed to show.
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;

        } else if (message.getActionType() == 2L) {

            text = "通知被清除 :" + message;
        }
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(), Toast.LENGTH_SHORT).show();

        // 获取自定义key-value
        String customeContent = message.getCustomContent();
        // Custom content is optional, so only a non-empty string is parsed. A malformed string is
        // caught, so the click is still logged, and the value under "key" is only logged.
        if (customeContent != null && customeContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customeContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    //自定义 透传消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.d("TPushReceiver", "收到消息:" + message.toString());
        // Forwards the raw string unparsed; NotificationUtil decodes it and drops content it
        // cannot parse or whose type it does not handle.
        NotificationUtil.processCustomMessage(context, message.getContent());
    }

    private void show(Context context, String text) {
    }

}
