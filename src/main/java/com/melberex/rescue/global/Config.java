/*
 * Central configuration: server hosts, environment codes, file-server address and the logo URL
 * prefix. The codes TEST, YS and RELEASE pick a matching API host and logo prefix in
 * getAbsUrl(int) and getLogoPre. getAbsUrl() instead takes both from shared preferences and falls
 * back to the release values. LOGO_URL_PREFIX is the only mutable field, and both getAbsUrl
 * variants overwrite it, so its value follows whichever one ran last. initEnableLog copies
 * ENABLE_LOG into Logger.
 */
package com.melberex.rescue.global;

import android.text.TextUtils;

import com.melberex.rescue.MyApplication;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.Logger;

/**
 * 全局配置文件
 */
public class Config {
    public static final String SERVICE_IP_YS = "staging.example";
    public static final String SERVICE_IP_TEST = "test.example";
    public static final String SERVICE_IP = "prod.example";

    public static final int TRACKER_HTTP_PORT = 80;

    /**
     * Environment codes accepted by getAbsUrl(int) and getLogoPre; any other value yields an empty
     * string.
     */
    public static final int TEST = 0;//测试
    public static final int YS = 1;
    public static final int RELEASE = 2;//正式

    public static final boolean IS_RELEASE = false;

    public static final boolean ENABLE_LOG = true;


    public static final String FILE_SERVER_IP = "203.0.113.10";
    public static final int FILE_SERVER_PORT = 22122;

    /**
     * Not final: it starts at the release prefix and is reassigned by both getAbsUrl methods, so
     * read it only after the host has been resolved.
     */
    public static String LOGO_URL_PREFIX = "https://prod.example/rescue-esb/resources/logo/";

    public static void initEnableLog() {
        Logger.ENABLE = ENABLE_LOG;
    }

    /**
     * Reads the host saved under SERVER_HOST and falls back to the production API when it is null
     * or empty. It also overwrites LOGO_URL_PREFIX with the value saved under LOGO_URL_PRE, falling
     * back to the production logo prefix when it is null or empty.
     */
    public static String getAbsUrl() {
        String Host = SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).getString(PrefersKey.SERVER_HOST);
        String logoPre = SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).getString(PrefersKey.LOGO_URL_PRE);
        // Set before the host check, so the prefix is refreshed even when a saved host exists.
        LOGO_URL_PREFIX = TextUtils.isEmpty(logoPre) ? getLogoPre(RELEASE) : logoPre;
        if (TextUtils.isEmpty(Host)) {
            Host = "https://prod.example/rescue-esb/service/api";
            Logger.d("host", Host);
        }
        Logger.d("host", Host);
        return Host;
    }
    /**
     * Returns the API host for an environment code and sets LOGO_URL_PREFIX to that environment's
     * logo path; for example, YS gives the staging host. An unknown code returns an empty string
     * and leaves the prefix unchanged.
     */
    public static String getAbsUrl(int type) {
        String Host = "";
        switch (type){
            case TEST:
                Host = "https://test.example/rescue-esb/service/api";
                LOGO_URL_PREFIX = "http://test.example/rescue-esb/resources/logo/";
                break;
            case YS:
                Host = "https://staging.example/rescue-esb/service/api";
                LOGO_URL_PREFIX = "http://staging.example/rescue-esb/resources/logo/";
                break;
            case RELEASE:
                Host = "https://prod.example/rescue-esb/service/api";
                LOGO_URL_PREFIX = "https://prod.example/rescue-esb/resources/logo/";
                break;
        }
        return Host;
    }
    /**
     * Plain lookup of the logo prefix for an environment code that leaves LOGO_URL_PREFIX
     * untouched; unknown codes give an empty string.
     */
    public static String getLogoPre(int type) {
        String Host = "";
        switch (type){
            case TEST:
                Host = "https://test.example/rescue-esb/resources/logo/";
                break;
            case YS:
                Host = "https://staging.example/rescue-esb/resources/logo/";
                break;
            case RELEASE:
                Host = "https://prod.example/rescue-esb/resources/logo/";
                break;
        }
        return Host;
    }
}
