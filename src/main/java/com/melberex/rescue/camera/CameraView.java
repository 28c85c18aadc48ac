/*
 * Wraps one android.hardware.Camera in a SurfaceView that shows its preview, takes JPEGs, records
 * video and focuses on touch. The constructor picks and configures a back or front camera, then
 * registers for surface callbacks, which start the preview once the surface exists. Between record
 * and stopRecording a MediaRecorder uses the unlocked camera, and isRecording blocks takePicture
 * during that time. An orientation listener keeps the JPEG rotation parameter in step with how the
 * device is held. setIVIndicator installs the touch listener, whose taps start an autofocus pass
 * that shows the indicator until onAutoFocus hides it.
 */
package com.melberex.rescue.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.selmeza.library.utils.Logger;

import java.io.IOException;

public class CameraView extends SurfaceView implements View.OnTouchListener, SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private String TAG = "CameraView";
    private Camera mCamera;
    private Context mContext;
    private SurfaceHolder mHolder;
    private int mWidth, mHeight;
    private boolean mUseFrontFacingCamera;
    private boolean autofocus = false;
    private OnOrientationChange onOrientationChange = null;
    /**
     * outputOrientation is -1 while no rotation has been applied, so the next orientation event
     * always writes one.
     */
    private int cameraId = 0, outputOrientation = -1;
    private boolean isRecording;
    private MediaRecorder recorder = null;

    public CameraView(Context context, int w, int h, boolean useFrontFacingCamera) {
        super(context);
        mContext = context;
        mWidth = w;
        mHeight = h;
        mUseFrontFacingCamera = useFrontFacingCamera;
        // When the device reports autofocus, initCamera selects continuous picture focus.
        autofocus = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        // This must come after the fields above are set, because initCameraId and initCamera read
        // the facing flag and the view size.
        mCamera = createCamera();
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        onOrientationChange = new OnOrientationChange(mContext);
    }

    public void onResume() {
        try {
            // reconnect takes the camera service back in case another process used the camera
            // while paused.
            if (mCamera != null) mCamera.reconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        restPreview();
        // Resetting to -1 makes the first orientation event after resume apply the rotation again.
        outputOrientation = -1;
        onOrientationChange.enable();
    }

    public void onPause() {
        // Recording stops before the preview so a pause never leaves the recorder holding the
        // camera.
        stopRecording();
        if (mCamera != null) mCamera.stopPreview();
        onOrientationChange.disable();
    }

    public Camera createCamera() {
        Camera c = null;
        try {
            initCameraId();
            c = Camera.open(cameraId);
            initCamera(c);
        } catch (Exception e) {
            Log.e(TAG, "createCamera err:" + e.toString());
        }
        return c;
    }

    /**
     * The first camera with the requested facing wins. If cameras exist but none match, id stays
     * 0; for example, asking for the front camera on a back-only device gives camera 0. With no
     * cameras, -1 is passed on to Camera.open.
     */
    private void initCameraId() {
        int num = Camera.getNumberOfCameras();
        int id = -1;
        if (num > 0) {
            id = 0;
            Camera.CameraInfo ci = new Camera.CameraInfo();
            for (int i = 0; i < num; i++) {
                Camera.getCameraInfo(i, ci);
                if ((ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !mUseFrontFacingCamera) ||
                        (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mUseFrontFacingCamera)) {
                    id = i;
                    break;
                }
            }
        }
        cameraId = id;
    }

    public void initCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // The same 90-degree rotation as setDisplayOrientation below is passed along with the view
        // size for a portrait preview.
        Camera.Size size = CameraUtils.getBestAspectPreviewSize(90, mWidth, mHeight, parameters);
        parameters.setPreviewSize(size.width, size.height);
        Logger.d(this, "-->preview size is " + size.width + ":" + size.height);
        size = CameraUtils.getNeedPictureSize(mWidth, mHeight, parameters);
        parameters.setPictureSize(size.width, size.height);
        Logger.d(this, "-->picture size is " + size.width + ":" + size.height);
        if (autofocus) {
            // startFocus later switches to FOCUS_MODE_AUTO on a tap, and nothing here sets
            // continuous focus again.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        // This rotates only the preview. JPEG rotation is set separately by the orientation
        // listener through setRotation.
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    public void setFlashAble(boolean flash) {
        Camera.Parameters parameters = mCamera.getParameters();
        if (flash) parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        else parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field makes repeated calls do nothing.
            mCamera = null;
        }
    }

    private void restPreview() {
        try {
            // A failed stop is only logged so the reattach and restart below are still attempted.
            mCamera.stopPreview();
        } catch (Exception e) {
            Log.d(TAG, "Error stop camera preview: " + e.getMessage());
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If opening failed there is no camera to attach.
        if (mCamera == null) return;
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "surfaceCreated Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHolder.getSurface() == null) return;
        // After a size or format change, the preview is stopped, attached to the holder again and
        // restarted.
        restPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void takePicture(Camera.PictureCallback cb) {
        if (isRecording) return;
        try {
            // Only the JPEG callback is passed, so no shutter or raw callback runs.
            mCamera.takePicture(null, null, cb);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "takePicture error:" + e.toString());
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void record(final String tmpFile) throws Exception {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            throw new UnsupportedOperationException("Video recording supported only on API Level 11+");
        }
        // The preview is stopped and the camera unlocked so MediaRecorder can use it. Sources are
        // set before the profile, the profile before the bit rate and output file, and prepare
        // before start. On failure the recorder is released, the camera relocked, the flag cleared
        // and the exception rethrown.
        mCamera.stopPreview();
        mCamera.unlock();
        try {
            // The flag is set early so capture, switching and flash are blocked during setup. It
            // is cleared again if setup fails.
            isRecording = true;
            recorder = new MediaRecorder();
            recorder.setCamera(mCamera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // 720p is used when this camera has that profile, otherwise the camera's
            // highest-quality profile.
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P));
            } else {
                recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            }

            // 1024 * 1024 is 1,048,576 bits per second. It must come after setProfile, which sets
            // its own bit rate.
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOutputFile(tmpFile);
            recorder.setPreviewDisplay(mHolder.getSurface());
            // The rotation hint is stored with the video: 270 for the front camera and 90 for the
            // back, matching the portrait preview.
            if (mUseFrontFacingCamera) recorder.setOrientationHint(270);
            else recorder.setOrientationHint(90);
            recorder.prepare();
            recorder.start();
        } catch (Exception exc) {
            if (recorder != null) recorder.release();
            recorder = null;
            mCamera.lock();
            isRecording = false;
            Log.e(TAG, exc.toString());
            throw exc;
        }
    }

    public void stopRecording() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            throw new UnsupportedOperationException("Video recording supported only on API Level 11+");
        }
        // Nothing happens unless recording. Stop errors are logged and release still runs,
        // reconnect takes the camera back from the recorder, and the flag ends up false either
        // way.
        if (isRecording) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Log.e(TAG, "stopRecording err");
            }
            try {
                recorder.release();
                recorder = null;
                mCamera.reconnect();
                mCamera.startPreview();
            } catch (Exception e) {
                Log.e(TAG, "stopRecording err");
                isRecording = false;
            }
            isRecording = false;
        }
    }

    /**
     * The listener enables itself on construction, and onResume and onPause enable and disable it
     * afterwards.
     */
    private class OnOrientationChange extends OrientationEventListener {
        public OnOrientationChange(Context context) {
            super(context);
            enable();
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Update the picture rotation whenever the computed camera rotation changes
            if (mCamera != null && orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                int output = getCameraPictureRotation(orientation);

                // Parameters are written only when the rounded rotation changes, so small tilts
                // within one quadrant cost nothing.
                if (output != outputOrientation) {
                    outputOrientation = output;

                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setRotation(outputOrientation);

                    try {
                        mCamera.setParameters(parameters);
                    } catch (Exception e) {
                        Log.e(this.getClass().getSimpleName(),
                                "Exception updating camera parameters in orientation change", e);
                    }
                }

            }
        }
    }

    private int getCameraPictureRotation(int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = 0;
        // Rounds to the nearest multiple of 90: 130 gives 175 / 90 * 90 = 90, and 350 gives 360.
        // For a back sensor at 90 and a device at 90, rotation is (90 + 90) % 360 = 180. For a
        // front sensor at 270 and a device at 90, it is (270 - 90 + 360) % 360 = 180.
        orientation = (orientation + 45) / 90 * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else {  // back-facing camera
            rotation = (info.orientation + orientation) % 360;
        }
        return rotation;
    }

    ImageView mIVIndicator;

    //touch to focus
    public void setIVIndicator(ImageView iv) {
        mIVIndicator = iv;
        this.setOnTouchListener(this);
    }

    //设置聚焦位置
    public void onFocusBegin(float x, float y) {
        // Centers the indicator on the touch point. Before the indicator has been laid out its
        // size is 0, so its corner sits on the point.
        mIVIndicator.setX(x - mIVIndicator.getWidth() / 2);
        mIVIndicator.setY(y - mIVIndicator.getHeight() / 2);
        mIVIndicator.setAlpha(1f);
    }

    //设置聚焦结束
    public void onFocusEnd() {
        mIVIndicator.setAlpha(0f);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed for other handlers.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) startFocus(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    public void startFocus(float x, float y) {
        try {
            onFocusBegin(x, y);
            Camera.Parameters mParameters = mCamera.getParameters();
            // autoFocus needs FOCUS_MODE_AUTO, so continuous mode is replaced and stays replaced.
            // Any failure is printed and swallowed.
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(mParameters);
            mCamera.autoFocus(CameraView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // The success flag is ignored, so the indicator hides whether or not focus locked.
        onFocusEnd();
    }
}
