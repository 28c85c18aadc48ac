package com.melberex.rescue.fastdfsclient;

public interface UploadListener {
    void onStart(String path);

    void onFailed(String path, Throwable t);

    /**
     * total is the bytes sent so far, record is the file size, and speed is in bytes per second.
     */
    void onUpdate(String path, long total, long record, long speed);

    void onSuccess(String path, String[] response, long duration, String urlPath);
}
