package com.selmeza.library.utils;

import java.io.File;
import java.io.IOException;

/**
 * <p>文件工具</p>
 */
public class FileUtils {

    /**
     * 删除文件. A missing file is not an error; a file that stays after delete throws.
     */
    public static void del(String path) throws IOException {
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new IOException("删除文件失败: " + path);
        }
    }
}
