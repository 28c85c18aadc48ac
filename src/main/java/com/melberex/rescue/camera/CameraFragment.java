/*
 * Shows a live camera preview for taking still photos and saves each JPEG to the DCIM/Camera
 * folder on external storage. onCreate prepares that folder, or closes the activity when storage
 * is not mounted. onCreateView builds a screen-sized CameraView with a focus indicator and wires
 * the capture, switch and flash buttons. A capture goes through CameraView.takePicture to
 * mPictureCallback, which writes the bytes, asks the media scanner to index the file and passes
 * its path to the registered CameraInterface. Switching cameras replaces mCameraView, so the
 * handlers and lifecycle methods read that field each time they run.
 */
package com.melberex.rescue.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melberex.rescue.R;
import com.selmeza.library.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraFragment extends Fragment {

    private String TAG = "CameraFragment";
    private FrameLayout frameLayout;
    private CameraView mCameraView;
    private ImageView mIvTakePicture, mIvSwitch, mIvFlash;
    private File tempFileDir;
    private String tempPic;
    private boolean useFrontCamera = false;
    private boolean flash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Publishes this instance through a static field on CameraActivity before the superclass
        // setup runs.
        CameraActivity.cameraFragment = this;
        super.onCreate(savedInstanceState);
        if (checkSDCard()) {
            // mkdirs also creates any missing parent folders, and its result is not checked.
            tempFileDir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/");
            if (!tempFileDir.exists()) {
                tempFileDir.mkdirs();
            }
        } else {
            Toast.makeText(getActivity(), "未检测到SD卡", Toast.LENGTH_LONG).show();
            // With no mounted storage there is nowhere to save pictures, so the host activity is
            // closed right after the toast.
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.fragment_camera, container, false);
        frameLayout = (FrameLayout) parent.findViewById(R.id.camera);
        mIvTakePicture = (ImageView) parent.findViewById(R.id.take_picture);
        mIvSwitch = (ImageView) parent.findViewById(R.id.iv_rotate);
        mIvFlash = (ImageView) parent.findViewById(R.id.iv_flash);
        // The array is final so the switch listener can reuse the same screen size for each
        // replacement CameraView.
        final int[] size = CameraUtils.getScreenSize(getActivity());
        mCameraView = new CameraView(getActivity(), size[0], size[1], useFrontCamera);
        frameLayout.addView(mCameraView);
        ImageView iv_index = new ImageView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iv_index.setLayoutParams(layoutParams);
        iv_index.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.autofocus));
        // Starts invisible. CameraView shows it where the user touches and hides it again when
        // focusing ends.
        iv_index.setAlpha(0f);
        mCameraView.setIVIndicator(iv_index);
        // The indicator is added after the camera view so it draws above the preview.
        frameLayout.addView(iv_index);
        mIvTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraView.takePicture(mPictureCallback);
            }
        });
        mIvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCameraView.isRecording()) return;
                // The old camera must be released before the new CameraView's constructor opens
                // the other one, since a camera device can be held by only one Camera object at a
                // time.
                mCameraView.releaseCamera();
                frameLayout.removeView(mCameraView);
                useFrontCamera = !useFrontCamera;
                if (useFrontCamera) {
                    // The front camera gets no flash button, and the flag is reset so the next tap
                    // on the back camera turns the torch on.
                    flash = false;
                    mIvFlash.setImageResource(R.drawable.ic_flash_off);
                    mIvFlash.setVisibility(View.GONE);
                } else {
                    mIvFlash.setVisibility(View.VISIBLE);
                }
                // The new view's surface callbacks start its preview once it is attached.
                mCameraView = new CameraView(getActivity(), size[0], size[1], useFrontCamera);
                frameLayout.addView(mCameraView);
                frameLayout.requestLayout();
            }
        });
        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCameraView.isRecording()) return;
                // The flash uses torch mode, so the light stays on continuously rather than firing
                // only at capture.
                flash = !flash;
                if (flash) {
                    mIvFlash.setImageResource(R.drawable.ic_flash_on);
                } else {
                    mIvFlash.setImageResource(R.drawable.ic_flash_off);
                }
                mCameraView.setFlashAble(flash);
            }
        });
        // This runs after the listeners are set, so the button exists but is never shown on
        // devices without a flash.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            mIvFlash.setVisibility(View.GONE);
        return parent;
    }

    /**
     * Receives the JPEG bytes from CameraView.takePicture. Names have one-second resolution, so
     * two shots taken within the same second get the same name and the second overwrites the
     * first.
     */
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Logger.d(this, "-->onPictureTaken");

            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String filename = "rescue_" + timeStamp + ".jpg";
            File pictureFile = new File(tempFileDir, filename);
            // The path is recorded before writing, but it is only scanned and reported if the
            // write succeeds.
            tempPic = pictureFile.getAbsolutePath();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(pictureFile);
                fos.write(data);
                // Closing again in the finally block does nothing extra on a stream that is
                // already closed.
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("DG_DEBUG", "File not found: " + e.getMessage());
                // On a failed write the method returns before the scan broadcast and the callback,
                // so neither sees a partial file.
                return;
            } catch (IOException e) {
                Log.d("DG_DEBUG", "Error accessing file: " + e.getMessage());
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            //通知图库更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(pictureFile);
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);
            // Only a successful write reaches here, and without a registered interface the photo
            // is still saved and scanned.
            if (null != mCameraInterface) mCameraInterface.onPictureTaken(tempPic);
        }
    };

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        // The view reconnects the camera and restarts the preview before the superclass resumes.
        mCameraView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause");
        mCameraView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // releaseCamera checks for a null camera, so a camera already released here causes no
        // second release.
        mCameraView.releaseCamera();
        super.onDestroy();
    }

    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            return true;
        else
            return false;
    }

    private boolean checkSDCard() {
        // Only the exact MEDIA_MOUNTED state passes, so read-only or removed storage returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void setCameraInterface(CameraInterface mCameraInterface) {
        this.mCameraInterface = mCameraInterface;
    }

    private CameraInterface mCameraInterface;

    public interface CameraInterface {
        void onVideoTaken(String videoPath);

        void onPictureTaken(String picPath);
    }
}
