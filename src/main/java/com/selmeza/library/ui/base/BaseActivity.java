/*
 * onCreate records whether there is a connection and listens for changes that toggle the
 * no-network banner. setContentView wraps each layout in activity_base, binds the toolbar fields
 * and installs the toolbar as the action bar with an up arrow, so setCustomTitle works only after
 * it. Permissions flow through setPermissionResult, then startPermissionsActivity, then
 * onActivityResult. onDestroy dismisses the progress dialog and unregisters the network listener.
 */
package com.selmeza.library.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeza.library.R;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.permission.PermissionsActivity;
import com.selmeza.library.ui.MyProgressDialog;
import com.selmeza.library.utils.DataTransfer;
import com.selmeza.library.utils.NetWorkUtils;

import java.util.List;

/**
 * <p>Activity基类</p>
 * setContentView puts the layout under the toolbar and the no-network banner. Objects passed by
 * showActivity/showActivityForResult come back from getTransferDataBundle.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * onActivityResult routes any result with this code to the PermissionResult, so other requests
     * need other codes.
     */
    private static final int REQUEST_CODE_PERMISSION = 0xFF01;

    protected View mRootView;
    protected Toolbar toolbar;
    protected RelativeLayout toolbarContainer;
    protected TextView customTitle;
    /**
     * 无网络提示
     */
    protected TextView mTvNetWork;
    /**
     * Set in onCreate, then updated by the NetWorkState listener.
     */
    protected boolean hasNetwork;

    private MyProgressDialog mProgressDialog;
    private PermissionResult mPermissionResult;
    private NetWorkState mNetWorkState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNetwork = NetWorkUtils.isNetworkConnected(this);
        mNetWorkState = new NetWorkState(this);
        mNetWorkState.setOnNetWorkStateChangedListener(new NetWorkState.OnNetWorkStateChanged() {
            @Override
            public void onNetWorkStateChanged(Integer typeNetWork) {
                // A null network type means there is no connection.
                hasNetwork = typeNetWork != null;
                // mTvNetWork may still be null here if the layout is not set yet; showNetWorkState
                // checks for that.
                showNetWorkState();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; super.setContentView attaches it.
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        ViewGroup content = (ViewGroup) mRootView.findViewById(R.id.lib_content);
        // Attaching with true adds the subclass layout straight into lib_content.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        toolbar = (Toolbar) mRootView.findViewById(R.id.lib_toolbar);
        toolbarContainer = (RelativeLayout) mRootView.findViewById(R.id.lib_toolbar_container);
        customTitle = (TextView) mRootView.findViewById(R.id.lib_custom_title);
        mTvNetWork = (TextView) mRootView.findViewById(R.id.lib_tv_network);
        super.setContentView(mRootView);
        // The toolbar becomes the action bar only here, and setCustomTitle relies on that.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Shows the banner as hasNetwork stands now, since a change may have come before the views
        // existed.
        showNetWorkState();
    }

    private void showNetWorkState() {
        if (mTvNetWork != null) {
            mTvNetWork.setVisibility(hasNetwork ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 居中标题; the toolbar's own title is hidden from then on.
     */
    public void setCustomTitle(CharSequence title) {
        // Hides the toolbar's own title so only the centered customTitle shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        customTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public MyProgressDialog showProgress() {
        // Created once and reused for later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            // The back key cannot close it; only dismissProgress does.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public void dismissProgress() {
        // Can be called any number of times, also before showProgress.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showActivity(Class<?> cls, Object... data) {
        // The target screen reads data back with getTransferDataBundle(getIntent()).
        startActivity(DataTransfer.put(new Intent(this, cls), data));
    }

    public void showActivityForResult(Class<?> cls, int requestCode, Object... data) {
        startActivityForResult(DataTransfer.put(new Intent(this, cls), data), requestCode);
    }

    /**
     * The objects passed to showActivity for this intent, or null. They stay stored, so a
     * recreated screen gets them again.
     */
    public List getTransferDataBundle(Intent intent) {
        return DataTransfer.get(intent);
    }

    public void setPermissionResult(PermissionResult pr) {
        mPermissionResult = pr;
    }

    /**
     * Starts the permission screen; the outcome goes to the PermissionResult set before.
     */
    public void startPermissionsActivity(String prompt, String[] permissions) {
        // Starts the screen and expects a result, so its outcome arrives in onActivityResult under
        // REQUEST_CODE_PERMISSION.
        startActivityForResult(PermissionsActivity.getIntent(this, prompt, permissions), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is dropped when no PermissionResult is set; any code other than RESULT_OK,
        // backing out included, counts as denied.
        if (requestCode == REQUEST_CODE_PERMISSION && mPermissionResult != null) {
            if (resultCode == RESULT_OK) {
                mPermissionResult.granted();
            } else {
                mPermissionResult.denied();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog does not outlive its activity.
        dismissProgress();
        // Removes the listener registered in onCreate.
        mNetWorkState.unregisterBroadCastReceiver();
        super.onDestroy();
    }
}
