package com.selmeza.library.utils;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>界面间传递对象</p>
 * The objects stay in this process and are passed by reference; only a key travels in the Intent.
 */
public class DataTransfer {

    private static final String EXTRA_KEY = "com.selmeza.library.DataTransfer.key";

    private static final Map<String, List<Object>> DATA = new HashMap<>();

    /**
     * Stores data under a new key written into the intent. Nothing is stored for no data.
     */
    public static synchronized Intent put(Intent intent, Object... data) {
        if (data != null && data.length > 0) {
            String key = UUID22.getUUID22();
            DATA.put(key, new ArrayList<>(Arrays.asList(data)));
            intent.putExtra(EXTRA_KEY, key);
        }
        return intent;
    }

    /**
     * The stored list, or null when the intent carries none. It stays stored.
     */
    public static synchronized List<?> get(Intent intent) {
        String key = intent == null ? null : intent.getStringExtra(EXTRA_KEY);
        return key == null ? null : DATA.get(key);
    }

    public static synchronized List<?> getAndRemove(Intent intent) {
        String key = intent == null ? null : intent.getStringExtra(EXTRA_KEY);
        return key == null ? null : DATA.remove(key);
    }
}
