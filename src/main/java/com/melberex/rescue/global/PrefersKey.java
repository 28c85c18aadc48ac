/*
 * Key strings for SharedPreferences entries, such as the server host and logo prefix, login
 * credentials, push-registration flags and the current role.
 */
package com.melberex.rescue.global;

/**
 * 存放SharePreference的key
 */

public class PrefersKey {
    /**
     * Both are read by Config.getAbsUrl(); a missing or empty value there falls back to the
     * production address.
     */
    public static final String LOGO_URL_PRE = "logo_url_pre";
    public static final String SERVER_HOST = "server_host";

    public static final String LOGIN_NAME = "login_name";
    public static final String LOGIN_PASSWORD = "login_password";

    public static final String PACKAGE_DOWNLOAD_ID = "com.melberex.rescue.downloadid";
    public static final String EMUI_REGISTER_PUSH_SUCCESS = "com.melberex.rescue.emui_register_push_success";
    public static final String MI_REGISTER_PUSH_SUCCESS = "com.melberex.rescue.mi_register_push_success";
    /**
     * These keys end in an underscore, so appending a suffix yields separate keys that share this
     * stem.
     */
    public static final String TEMP_STATUS_PRE = "com.melberex.rescue.temp_status_pre_";
    public static final String SINGED_DATA = "com.melberex.rescue.signedlist_";
    public static final String OFFLINE_OPERATOIN = "com.melberex.rescue.offline_";
    public static final String OFFLINE_NEGOTIATE_PRICE = "com.melberex.rescue.offline_negotiate_";

    public static final String IS_TOTAL = "com.melberex.rescue.istotal_";
    public static final String IS_PAY = "com.melberex.rescue.ispay_";

    public static final String FIRST_LOGIN = "com.melberex.rescue.first_login";

    /**
     * Unlike the other entries, this value has the form of a broadcast action name rather than a
     * preference key.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION";

    public static final String CURRENT_ROLE = "com.melberex.rescue.CURRENT_ROLE";

    public static final String HELP_URL = "help_url";

    public static final String DICTIONARY = "dictionary";
    public static final String AVATAR_PATH = "avatar_path";
}
