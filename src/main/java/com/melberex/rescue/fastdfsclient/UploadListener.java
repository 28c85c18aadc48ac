package com.melberex.rescue.fastdfsclient;

public interface UploadListener {
    void onStart(String path);

    void onFailed(String path, Throwable t);

    /**
     * sentBytes is the bytes sent so far, totalBytes is the file size, and speed is in bytes per
     * second.
     */
    void onUpdate(String path, long sentBytes, long totalBytes, long speed);

    void onSuccess(String path, String[] response, long duration, String urlPath);
}
