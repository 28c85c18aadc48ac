package com.melberex.rescue.camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen host of CameraFragment. The first photo taken finishes it with RESULT_OK and its
 * file path in the "path" extra.
 */
public class CameraActivity extends FragmentActivity implements CameraFragment.CameraInterface {

    /**
     * Set by CameraFragment.onCreate to the fragment currently shown.
     */
    public static CameraFragment cameraFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CameraFragment()).commitNow();
        }
        cameraFragment.setCameraInterface(this);
    }

    @Override
    public void onVideoTaken(String videoPath) {
    }

    @Override
    public void onPictureTaken(String picPath) {
        Intent data = new Intent();
        data.putExtra("path", picPath);
        setResult(RESULT_OK, data);
        finish();
    }
}
