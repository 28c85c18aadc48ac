package com.melberex.rescue.fastdfsclient;

import java.text.DecimalFormat;

/**
 * File name and size helpers for the FastDFS upload.
 */
class FileUtils {

    /**
     * "a.b.jpg" gives "jpg"; a name without a dot, or ending in one, gives "".
     */
    static String getExtensionName(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) return "";
        return fileName.substring(dot + 1);
    }

    /**
     * 1258291 gives "1.2MB", 512 gives "512B".
     */
    static String formatFileSize(long bytes) {
        DecimalFormat df = new DecimalFormat("#.#");
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return df.format(bytes / 1024.0) + "KB";
        if (bytes < 1024L * 1024 * 1024) return df.format(bytes / (1024.0 * 1024)) + "MB";
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
