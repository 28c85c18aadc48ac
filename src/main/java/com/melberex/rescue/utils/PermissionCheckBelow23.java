package com.melberex.rescue.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Below API 23 a denied permission only shows up as a failure, so these probes try the real
 * operation.
 */
public class PermissionCheckBelow23 {

    /**
     * Opens the camera and applies its parameters; either step fails when access is blocked.
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Writes and deletes a small file in the external storage root.
     */
    public static boolean SDcardIsCanUse(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "." + context.getPackageName() + ".probe");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(1);
            fos.close();
            fos = null;
            return file.delete();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            file.delete();
            return false;
        }
    }
}
