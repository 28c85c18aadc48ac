package com.melberex.rescue.global;

/**
 * Enum of photo stages, each pairing an int code from 1 to 4 with a Chinese label naming the
 * photos it covers.
 */
public class EnumUtil {
    public enum STARTED_TASK_TEMP_STATUS {
        ALL(1, "照片汇总界面"),
        STARTED_ALL(2, "开始救援后所有照片"),
        STARTED_TC_1(3, "拖车背车上车"),
        STARTED_TC_2(4, "拖车门头、下车、工作照、确认书");

        public int intValue;
        public String text;

        STARTED_TASK_TEMP_STATUS(int intValue, String text) {
            this.intValue = intValue;
            this.text = text;
        }
    }
}
