/*
 * Subclass of UploadFileSender that moves the four listener hooks onto the main thread. Each
 * override wraps the inherited body in a Runnable and hands it to UiThreadExecutor with no delay,
 * so start and send stay on the background thread. getInstance_ builds a new instance per call.
 */
package com.melberex.rescue.fastdfsclient;

import android.content.Context;

import org.androidannotations.api.UiThreadExecutor;

public final class UploadFileSender_ extends UploadFileSender {
    private Context context_;

    private UploadFileSender_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static UploadFileSender_ getInstance_(Context context) {
        return new UploadFileSender_(context);
    }

    /**
     * Replaces only context_; the context given to the superclass constructor stays as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

    void onStart() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onStart();
            }
        }, 0L);
    }

    /**
     * Parameters are final so the Runnable can capture them, since it runs after this method has
     * returned.
     */
    void onFailed(final Throwable t) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onFailed(t);
            }
        }, 0L);
    }

    void onUpdate(final long sentBytes, final long totalBytes, final long speed) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onUpdate(sentBytes, totalBytes, speed);
            }
        }, 0L);
    }

    void onSuccess(final String[] response, final long duration, final String path) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UploadFileSender_.super.onSuccess(response, duration, path);
            }
        }, 0L);
    }

}
