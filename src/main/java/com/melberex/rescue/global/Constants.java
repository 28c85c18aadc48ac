/*
 * Shared constants: rescue reason codes, page size, contact numbers, the codes PICC, CPIC and
 * ZKING, role ids, response codes and the storage folders. The storage paths are computed once
 * when the class loads. getBasePath uses external storage when it is mounted and the app's
 * internal files directory otherwise, and the crash, image and audio folders are appended to that
 * base.
 */
package com.melberex.rescue.global;

import android.os.Environment;

import com.melberex.rescue.MyApplication;
import com.selmeza.library.utils.Logger;

import java.io.File;

/**
 * 声明一些常量
 */

public class Constants {
    public static final int RESCUE_REASON_ACCIDENT = 0;//事故救援
    public static final int RESCUE_REASON_MALFUNCTION = 1;//故障救援

    public static final int PAGE_SIZE = 15;

    public static final String QQ = "100000000";
    public static final String SERVICE_TEL = "4000000000";

    public static final int PICC = 1016;
    public static final int CPIC = 1125;
    public static final int ZKING = 1118;

    public static final int ROLE_DISPATCH = 5;//调度员
    public static final int ROLE_TECHNICIAN = 6;//救援技术人员

    public static final int RESP_CODE_FAILD = 0;
    public static final int RESP_CODE_SUCESS = 1;
    public static final int RESP_CODE_NULL_LIST = 4098;

    /**
     * Static fields initialize in textual order, and getBasePath logs with TAG, so TAG must stay
     * above BASE_FILE_PATH or the log would use null.
     */
    private static final String TAG = Constants.class.getSimpleName();


    //文件路径相关
    public static String BASE_FILE_PATH = getBasePath();
    /**
     * BASE_FILE_PATH must be declared above these paths; if it were moved below them, each path
     * would start with the text null.
     */
    public static final String CRASH_PATH = Constants.BASE_FILE_PATH + "crach" + "/";
    public static final String IMAGE_PATH = Constants.BASE_FILE_PATH + "image" + "/";
    public static final String AUDIO_PATH = Constants.BASE_FILE_PATH + "audio" + "/";

    /**
     * Both branches end with a separator, so folder names can be appended directly; with storage
     * mounted, the result is the external directory followed by RescuePlatform and a separator.
     */
    private static String getBasePath() {
        String basePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            basePath = Environment.getExternalStorageDirectory() + File.separator + "RescuePlatform" + File.separator;
            Logger.d(TAG, "basePath is " + basePath);
        } else {
            basePath = MyApplication.getInstance().getFilesDir() + File.separator + "RescuePlatform" + File.separator;
            Logger.d(TAG, "basePath is " + basePath);
        }
        return basePath;
    }
}
