package com.selmeza.library.utils;

import android.util.Log;

/**
 * <p>日志工具</p>
 */
public class Logger {

    public static boolean ENABLE = true;

    public static void d(Object tag, Object msg) {
        if (ENABLE) {
            Log.d(tag(tag), message(msg));
        }
    }

    public static void i(Object tag, Object msg) {
        if (ENABLE) {
            Log.i(tag(tag), message(msg));
        }
    }

    public static void e(Object tag, Object msg) {
        if (ENABLE) {
            Log.e(tag(tag), message(msg));
        }
    }

    /**
     * A String is used as is; a Class or any other object gives its simple class name, or the full
     * name for anonymous classes.
     */
    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag == null) {
            return "null";
        }
        Class<?> cls = tag instanceof Class ? (Class<?>) tag : tag.getClass();
        String name = cls.getSimpleName();
        return name.isEmpty() ? cls.getName() : name;
    }

    private static String message(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }
}
