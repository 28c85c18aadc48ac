/*
 * The check runs in onResume and is gated by isRequireCheck. The first resume either requests the
 * permissions or finishes at once. The result callback either finishes with OK or shows the prompt
 * and clears the flag, so the resume that follows the system dialog skips the check. The flag is
 * then set again, so the next resume, such as the return from settings, checks again.
 */
package com.selmeza.library.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.selmeza.library.R;
import com.selmeza.library.utils.OpenSysActivity;

import java.util.List;

/**
 * <p>权限申请界面</p>
 * Requests the permissions it is started with and finishes with RESULT_OK when all are granted,
 * RESULT_CANCELED when the user gives up. After a refusal it shows the prompt with a way to the
 * app's system settings; coming back from there checks again.
 */
public class PermissionsActivity extends AppCompatActivity {

    private static final String EXTRA_PERMISSIONS = "com.selmeza.library.permission.extra_permissions";
    private static final String EXTRA_PROMPT = "com.selmeza.library.permission.extra_prompt";
    /**
     * Only has to match within this activity, which is the only sender of the request.
     */
    private static final int REQUEST_CODE = 0;

    private PermissionsChecker mChecker;
    /**
     * False only from a refusal until the next resume, so the prompt is not at once replaced by a
     * new request.
     */
    private boolean isRequireCheck;

    public static Intent getIntent(Context context, String prompt, String[] permissions) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PROMPT, prompt);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChecker = new PermissionsChecker(this);
        // Makes the first onResume perform the check.
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            List<String> lacks = mChecker.lacksPermissions(permissions);
            // A null result is treated as nothing missing; anything else leads to a request.
            if (lacks != null) {
                // Requests the whole list, including permissions already granted, not only the
                // missing ones.
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
            } else {
                // Nothing missing, so the activity finishes with OK without showing anything.
                finishWith(RESULT_OK);
            }
        } else {
            // The skipped resume sets the flag again, so the next resume checks again.
            isRequireCheck = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Another request code or any single refusal takes the else branch.
        if (requestCode == REQUEST_CODE && allGranted(grantResults)) {
            isRequireCheck = true;
            finishWith(RESULT_OK);
        } else {
            isRequireCheck = false;
            // The dialog cannot be cancelled, so the user has to choose quit or settings.
            showMissingPermissionDialog();
        }
    }

    private String[] getPermissions() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        return permissions == null ? new String[0] : permissions;
    }

    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty array, which Android gives when the request is interrupted, counts as a
        // refusal.
        return grantResults.length > 0;
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.lib_permission_title)
                .setMessage(getIntent().getStringExtra(EXTRA_PROMPT))
                .setCancelable(false)
                .setNegativeButton(R.string.lib_permission_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Quitting reports RESULT_CANCELED to the caller.
                        finishWith(RESULT_CANCELED);
                    }
                })
                .setPositiveButton(R.string.lib_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves for the app's settings screen; coming back calls onResume, which
                        // checks again.
                        OpenSysActivity.startAppSettings(PermissionsActivity.this);
                    }
                })
                .show();
    }

    private void finishWith(int resultCode) {
        // The caller's onActivityResult receives this code.
        setResult(resultCode);
        finish();
    }
}
