/*
 * Wraps one shared Gson instance for turning objects into JSON and reading them back from a string
 * or an asset file. Parse and I/O failures are logged and returned as null.
 */
package com.selmeza.library.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>gson工具</p>
 */
public final class GsonUtils {

    /**
     * Gson instances are thread-safe, so this one instance serves every call.
     */
    private static Gson gson = new Gson();

    private GsonUtils() {
    }

    /**
     * 可转换某种类型的List
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 一般实体类
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e(GsonUtils.class, "Json格式转换错误");
            Logger.e(GsonUtils.class, e);
            // Returning null means callers cannot tell a conversion failure apart from JSON that
            // simply holds null.
            return null;
        }
    }


    /**
     * 一般实体类
     */
    public static <T> T fromJsonAssetFile(Context context, String json, Class<T> clazz) {
        try {
            // Here json is an asset path, not JSON text; a missing file throws at this point and
            // also ends in null.
            InputStream inputStream = context.getAssets().open(json);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            try {
                return gson.fromJson(inputStreamReader, clazz);
            } finally {
                // Closing the reader also closes the underlying asset stream, whether parsing
                // succeeded or threw.
                inputStreamReader.close();
            }
        } catch (Exception e) {
            Logger.e(GsonUtils.class, "Json格式转换错误");
            Logger.e(GsonUtils.class, e);
            return null;
        }
    }

}
