package com.melberex.rescue.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Size helpers for CameraView: screen size, and the supported preview and picture sizes whose
 * aspect ratio best matches the screen.
 */
class CameraUtils {

    /**
     * Returns {width, height} of the screen in pixels.
     */
    static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Camera sizes are given in sensor (landscape) orientation, so a view shown at 90 or 270
     * degrees is compared with its width and height swapped. Among equally close ratios the
     * larger size wins.
     */
    static Camera.Size getBestAspectPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters) {
        if (displayOrientation == 90 || displayOrientation == 270) {
            int t = width;
            width = height;
            height = t;
        }
        return closestRatio(parameters.getSupportedPreviewSizes(), (double) width / height);
    }

    /**
     * The picture is always taken in sensor orientation, so the longer screen side is the width.
     */
    static Camera.Size getNeedPictureSize(int width, int height, Camera.Parameters parameters) {
        double ratio = (double) Math.max(width, height) / Math.min(width, height);
        return closestRatio(parameters.getSupportedPictureSizes(), ratio);
    }

    private static Camera.Size closestRatio(List<Camera.Size> sizes, double ratio) {
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - ratio);
            if (best == null || diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }
}
