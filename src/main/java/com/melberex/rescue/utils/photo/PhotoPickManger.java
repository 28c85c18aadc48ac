package com.melberex.rescue.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melberex.rescue.entities.ExifEntity;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares a picked or taken photo for upload, in place: turned upright, scaled down to
 * MAX_SIDE, recompressed as JPEG, and tagged with the camera's make and model, the capture time,
 * the location and the case data.
 */
public class PhotoPickManger {
    private static final String TAG = "PhotoPickManger";
    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 80;

    public interface OnProcessedPhotos {
        void onProcessed(List<File> files);
    }

    /**
     * Works on a background thread and calls cb on the UI thread with the processed file. cb is
     * not called when the photo cannot be decoded or rewritten.
     */
    public static void doProcessedPhotos(final String path, final OnProcessedPhotos cb, final ExifEntity exif) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                try {
                    process(path, exif);
                    files.add(new File(path));
                } catch (Exception e) {
                    Logger.e(TAG, "照片处理失败 " + path + " " + e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onProcessed(files);
                    }
                });
            }
        }).start();
    }

    private static void process(String path, ExifEntity exif) throws IOException {
        ExifInterface original = new ExifInterface(path);
        String make = original.getAttribute(ExifInterface.TAG_MAKE);
        String model = original.getAttribute(ExifInterface.TAG_MODEL);
        String dateTime = original.getAttribute(ExifInterface.TAG_DATETIME);
        int degrees = 0;
        switch (original.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image");
        }
        // Powers of two keep the decode cheap; the matrix below scales the rest of the way.
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("decode failed");
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fos = new FileOutputStream(path);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            fos.close();
            if (result != bitmap) result.recycle();
            bitmap.recycle();
        }

        // The compressed file has no EXIF left, so everything worth keeping is written again.
        ExifInterface exifInterface = new ExifInterface(path);
        if (make != null) exifInterface.setAttribute(ExifInterface.TAG_MAKE, make);
        if (model != null) exifInterface.setAttribute(ExifInterface.TAG_MODEL, model);
        if (exif != null && !TextUtils.isEmpty(exif.getFileTime())) {
            // "yyyy-MM-dd HH:mm:ss" becomes EXIF's "yyyy:MM:dd HH:mm:ss".
            dateTime = exif.getFileTime().replace('-', ':');
        }
        if (dateTime != null) exifInterface.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
        if (exif != null) {
            if (exif.getLat() != null && exif.getLon() != null) {
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(exif.getLat()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GPS.latitudeRef(exif.getLat()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(exif.getLon()));
                exifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GPS.longitudeRef(exif.getLon()));
            }
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, GsonUtils.toJson(exif));
        }
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        exifInterface.saveAttributes();
    }

    /**
     * GPS.convert without its trailing comma, which ExifInterface would read as an empty value.
     */
    private static String dms(double value) {
        String s = GPS.convert(value);
        return s.substring(0, s.length() - 1);
    }
}
