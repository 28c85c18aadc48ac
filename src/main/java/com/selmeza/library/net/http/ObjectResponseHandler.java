package com.selmeza.library.net.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selmeza.library.R;
import com.selmeza.library.utils.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * <p>把响应体解析成T的回调</p>
 * T is read from the type argument of the (anonymous) subclass. A body that does not parse goes
 * to onFailure. A body whose retCode is RET_CODE_TOKEN_INVALID first sends the "relogin_action"
 * broadcast with its retMsg as "msg", then reaches onSuccess as any other retCode does.
 */
public abstract class ObjectResponseHandler<T> extends TextHttpResponseHandler {

    /**
     * retCode of a response to an unknown or expired token
     */
    public static final int RET_CODE_TOKEN_INVALID = 4097;

    /**
     * The app's re-login broadcast action (MyApplication.MessageReceiver)
     */
    private static final String RELOGIN_ACTION = "relogin_action";

    private static final Gson GSON = new Gson();

    private final Context mContext;

    public ObjectResponseHandler(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract void onSuccess(int statusCode, Header[] headers, T response);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.d(this, "--> " + responseString);
        T response;
        try {
            Envelope envelope = GSON.fromJson(responseString, Envelope.class);
            if (envelope != null && envelope.retCode == RET_CODE_TOKEN_INVALID) {
                Intent intent = new Intent(RELOGIN_ACTION);
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("msg", TextUtils.isEmpty(envelope.retMsg)
                        ? mContext.getString(R.string.lib_token_invalid) : envelope.retMsg);
                mContext.sendBroadcast(intent);
            }
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            response = GSON.fromJson(responseString, type);
        } catch (Exception e) {
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        if (response == null) {
            onFailure(statusCode, headers, responseString, new JsonParseException("empty response"));
            return;
        }
        onSuccess(statusCode, headers, response);
    }

    /**
     * Only logs; callers show their own message.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.e(this, "statusCode " + statusCode + " --> " + responseString);
        if (throwable != null) {
            Logger.e(this, throwable);
        }
    }

    private static class Envelope {
        int retCode;
        String retMsg;
    }
}
