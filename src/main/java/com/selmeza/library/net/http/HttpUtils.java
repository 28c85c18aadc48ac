/*
 * All requests go through one shared AsyncHttpClient. post(Object) serializes the request with
 * GsonUtils and hands the JSON to post(String), which logs it and posts it as a UTF-8 body.
 * DEFAULT_URL must be set before the first post.
 */
package com.selmeza.library.net.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * <p>网络请求</p>
 * Every request is one JSON body posted to DEFAULT_URL.
 */
public class HttpUtils {

    /**
     * 接口地址
     */
    public static String DEFAULT_URL;

    private static final String CONTENT_TYPE = "application/json; charset=UTF-8";

    private static final AsyncHttpClient sClient = new AsyncHttpClient();

    public static RequestHandle post(String json, ObjectResponseHandler<?> handler) {
        Logger.d(HttpUtils.class, DEFAULT_URL + " <-- " + json);
        // A null context means the request is not grouped under any Context for cancelling.
        return sClient.post(null, DEFAULT_URL, new StringEntity(json, "UTF-8"), CONTENT_TYPE, handler);
    }

    public static RequestHandle post(Object request, ObjectResponseHandler<?> handler) {
        return post(GsonUtils.toJson(request), handler);
    }
}
