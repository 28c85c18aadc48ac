/*
 * Keeps one process-wide wrapper around the default SharedPreferences. Each put writes with
 * apply(), so it returns at once and the disk write happens in the background. String lists are
 * stored as Gson JSON and read back into an ArrayList.
 */
package com.selmeza.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>SharedPreferences封装</p>
 * Backed by the app's default SharedPreferences.
 */
public class SharedPreferencesHelper {

    /**
     * Created on the first getDefaultInstance call; the context given to later calls is ignored.
     */
    private static SharedPreferencesHelper sDefaultInstance;

    private final SharedPreferences mPreferences;

    private final Gson mGson = new Gson();

    private SharedPreferencesHelper(Context context) {
        // Uses the application context, so the singleton does not hold on to an activity.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Synchronized, so two threads making the first call at once cannot create two instances.
     */
    public static synchronized SharedPreferencesHelper getDefaultInstance(Context context) {
        if (sDefaultInstance == null) {
            sDefaultInstance = new SharedPreferencesHelper(context);
        }
        return sDefaultInstance;
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a get right after it already sees the new
        // value.
        mPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The list stored by putList, in order; a new empty list when none is stored.
     */
    public List<String> getStringList(String key) {
        String json = mPreferences.getString(key, null);
        // The ArrayList TypeToken makes Gson build a mutable ArrayList; a stored "null" parses to
        // null and falls through to the empty list below.
        List<String> list = json == null ? null
                : mGson.<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Stored as a JSON array.
     */
    public void putList(String key, List<String> list) {
        // Keeps the list order; a null list is stored as "null", which getStringList reads back as
        // an empty list.
        mPreferences.edit().putString(key, mGson.toJson(list)).apply();
    }
}
