/*
 * Signs a user in and sends them to the home screen for their role. attemptLogin validates the two
 * fields, hashes the password, picks the server environment from markers in the login name, stores
 * the chosen host and logo prefix, and posts an AppLogin request. On a success code it saves the
 * credentials and session, settles on a dispatcher or technician role, starts getDic to cache
 * dictionary data and opens the matching activity. The sharedPreferencesHelper field is assigned
 * in onCreate and must exist before any callback runs. MyTextWatcher adds a clear icon to each
 * input, and showDialogBy7Click counts rapid taps to open a host editor.
 */
package com.melberex.rescue.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.AppLogin;
import com.melberex.rescue.entities.request.BatGetDictsItemList;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.LoginResp;
import com.melberex.rescue.global.Config;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.MyProgressDialog;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {


    @BindView(R.id.iv_logo) ImageView mIvLogo;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.et_username) EditText mEtUsername;
    @BindView(R.id.et_password) EditText mEtPassword;
    @BindView(R.id.btn_login) Button mBtnLogin;
    @BindView(R.id.parent) RelativeLayout mParent;

    private Unbinder unbinder;

    private MyProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(this,"===========splash");
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);

        // On API 19 and later the status and navigation bars are made translucent, so the layout
        // draws behind them.
        Window window = LoginActivity.this.getWindow();
        if(Build.VERSION.SDK_INT >= 19){
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Each watcher is given its field's left icon so it can redraw that icon with or without
        // the clear icon on the right.
        mEtUsername.addTextChangedListener(new MyTextWatcher(R.mipmap.icon_account, mEtUsername));
        mEtPassword.addTextChangedListener(new MyTextWatcher(R.mipmap.icon_password, mEtPassword));

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);

        // Pre-fills the name saved by the last successful login; because the watcher is already
        // attached, setText also adds the clear icon when the saved name is not empty.
        String loginName = sharedPreferencesHelper.getString("login_name");
        mEtUsername.setText(loginName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is ended in onPause under the same simple class name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({ R.id.btn_login, R.id.parent })
    public void onClick(View view) {
        // Only the login button starts a request; a tap on the parent layout matches a case but
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.parent:
                break;
        }
    }

    /**
     * Assigned in onCreate and read later by the login and dictionary callbacks.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    private void attemptLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty and fails the
        // checks below.
        final String loginName = mEtUsername.getText().toString().trim();
        String plainPassword = mEtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(loginName)) {
            mEtUsername.setError("请输入用户名");
            mEtUsername.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(plainPassword)) {
            mEtPassword.setError("请输入密码");
            mEtPassword.requestFocus();
            return;
        }

        // The button stays disabled until onFinish re-enables it, which keeps repeated taps from
        // posting more login requests while one is in flight.
        showProgress();
        mBtnLogin.setEnabled(false);

        AppLogin appLogin = new AppLogin();

        // The password is MD5-hashed twice before it is sent; the same hash is what gets stored as
        // login_password, and the plain text is not saved anywhere.
        final String pwd = EncryptionUtils.getMD5Str(EncryptionUtils.getMD5Str(plainPassword, true), true);

        // Markers are stripped before sending, for example 'alice@zj' is sent as 'alice' and
        // 'bob__test' as 'bob', while the unstripped loginName still decides the environment
        // below.
        appLogin.getParams().setLoginName(loginName.replace("@zj","").replace("__test", ""));
        appLogin.getParams().setPassword(pwd);
        appLogin.getParams().setAppUUID(MyApplication.getInstance().getDeviceID());


        // The login name suffix selects which server environment to use
        String hostPre;
        // The @zj check comes first, so 'a@zj__test' uses environment 1; 'apple@1030' or any name
        // with '__test' uses 0, and every other name uses 2. hostPre first holds the URL copied
        // into HttpUtils.DEFAULT_URL and is then overwritten with the logo prefix.
        if (loginName.contains("@zj")) {
            hostPre = Config.getAbsUrl(1);
            HttpUtils.DEFAULT_URL = hostPre;

            hostPre = Config.getLogoPre(1);
        }else if(loginName.contains("apple@1030") || loginName.contains("__test")){
            hostPre = Config.getAbsUrl(0);
            HttpUtils.DEFAULT_URL = hostPre;

            hostPre = Config.getLogoPre(0);
        }else {
            hostPre = Config.getAbsUrl(2);
            HttpUtils.DEFAULT_URL = hostPre;

            hostPre = Config.getLogoPre(2);
        }
        // The chosen host and logo prefix are persisted under server_host and logo_url_pre;
        // doServerUrlEditor later reads server_host as its starting text.
        SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putString("server_host", HttpUtils.DEFAULT_URL);
        SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putString("logo_url_pre", hostPre);

        HttpUtils.post(GsonUtils.toJson(appLogin), new ObjectResponseHandler<LoginResp>(this.getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp resp) {
                // Any other return code only shows the server's message, and onFinish still
                // re-enables the button.
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {

                    sharedPreferencesHelper.putString("help_url", resp.getHelpUrl());
                    sharedPreferencesHelper.putString("login_password", pwd);
                    // The saved name is the trimmed text of the field, markers included, which is
                    // what onCreate puts back on the next launch.
                    sharedPreferencesHelper.putString("login_name",mEtUsername.getText().toString().trim());
                    MyApplication.getInstance().setUser(resp.getUser());
                    MyApplication.getInstance().setToken(resp.getToken());

                    //判断角色
                    int currentRole = SharedPreferencesHelper.getDefaultInstance(LoginActivity.this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
                    // Collects the account's dispatcher and technician role ids, the primary role
                    // first and then matching special roles in order; an id listed in both places
                    // appears twice, which does not change the contains check below. currentRole
                    // was read from the preferences as the role chosen on an earlier login, or -1.
                    List<Integer> roles = new ArrayList<>();
                    if (resp.getUser().getAcctRole().getId() == Constants.ROLE_DISPATCH || resp.getUser().getAcctRole().getId() == Constants.ROLE_TECHNICIAN) {
                        roles.add(resp.getUser().getAcctRole().getId());
                    }
                    List<User.AcctRole> specialRoles = resp.getUser().getSpecialRoles();
                    if (specialRoles != null && specialRoles.size() > 0) {
                        for (User.AcctRole role : specialRoles) {
                            if (role.getId() == Constants.ROLE_DISPATCH || role.getId() == Constants.ROLE_TECHNICIAN) {
                                roles.add(role.getId());
                            }
                        }
                    }
                    // The saved role is kept if the account still has it, otherwise the first
                    // collected role is used. Example: saved -1, primary role of neither kind,
                    // special roles holding only the technician id, so currentRole becomes the
                    // technician id and HomeActivity opens.
                    if (roles.size() > 0) {
                        if (!roles.contains(currentRole)) {
                            currentRole = roles.get(0);
                        }
                        // The dictionary request is posted before finish(), and its callback
                        // writes to sharedPreferencesHelper rather than to any view.
                        getDic(currentRole);
                        switch (currentRole) {
                            case Constants.ROLE_DISPATCH:
                                startActivity(new Intent(LoginActivity.this, DispatchHomeActivity.class));
                                finish();
                                break;
                            case Constants.ROLE_TECHNICIAN:
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                finish();
                                break;

                        }
                        // The chosen role is stored under the same key that ModifyUserInfoActivity
                        // reads to label the user's role.
                        SharedPreferencesHelper.getDefaultInstance(LoginActivity.this).putInt("com.melberex.rescue.CURRENT_ROLE", currentRole);
                    } else {
                        // With no dispatcher or technician role the stored role is reset to -1 and
                        // the user stays on this screen.
                        SharedPreferencesHelper.getDefaultInstance(LoginActivity.this).putInt("com.melberex.rescue.CURRENT_ROLE", -1);
                        toast("当前账号无调度或技师权限");
                    }
                } else {
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                super.onFailure(statusCode, headers, response, e);
                try {
                    // The failure body is parsed as a BaseResp to show the server's message; if
                    // parsing throws, the generic unknown_error string is shown instead.
                    BaseResp baseResp = GsonUtils.fromJson(response, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception ex) {
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables the login button and hides the progress dialog once the request has
                // ended.
                mBtnLogin.setEnabled(true);
                dismissProgress();
            }
        });
    }


    /**
     * Fetches dictionary data with the new session token and caches it as JSON under the
     * dictionary key. Only the dispatcher role sets an item group; for a technician the request
     * goes with its default params.
     */
    void getDic(final int currentRole) {
        Logger.e("xxx", "getDic------");

        BatGetDictsItemList request = new BatGetDictsItemList();
        request.setToken(MyApplication.getInstance().getToken());
        if (currentRole == Constants.ROLE_DISPATCH) {
            request.getParams().setItemGroup("RESCUE_REJECT_BACK_REASON_ORG");
        }

        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<Dictionary>(this.getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, Dictionary resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    List<Dictionary.DictionaryItem> items = new ArrayList<Dictionary.DictionaryItem>();
                    // Items whose label contains 特殊救援 are dropped from the service type list
                    // before the response is serialised again, so the cached dictionary does not
                    // hold them.
                    for (Dictionary.DictionaryItem item : resp.getRESCUE_SERVICE_TYPE()) {
                        if(item.getLabel().contains("特殊救援"))
                            continue;

                        items.add(item);
                    }

                    resp.setRESCUE_SERVICE_TYPE(items);

                    sharedPreferencesHelper.putString("dictionary", GsonUtils.toJson(resp));

                } else {
                    toast("获取字典信息失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                super.onFailure(statusCode, headers, response, e);
                toast("获取字典信息失败");
            }
        });
    }


    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the dialog once and reuses it; show is skipped while it is already visible, and
     * since it is not cancelable, back presses do not close it and dismissProgress does.
     */
    public MyProgressDialog showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * State for showDialogBy7Click: isExit marks an open five-second window and index counts the
     * taps still needed.
     */
    private Boolean isExit = false;
    int index = 7;

    /**
     * The first call opens a 5000 ms window, and a Timer resets both fields when it ends. Each
     * later call inside the window lowers index, and the one that takes it from 1 to 0 opens the
     * host editor, so eight calls are needed in all: one to open the window and seven to count
     * down from 7.
     */
    private void showDialogBy7Click() {
        if (!isExit) {
            isExit = true;
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    index = 7;
                }
            }, 5000);
        } else {
            index--;
            if (index == 0) {
                doServerUrlEditor();
                index = 7;
                isExit = false;
            }
        }
    }

    /**
     * Keeps the field's left icon in place and shows a clear icon on the right while the field has
     * text; tapping the clear icon empties the field.
     */
    private class MyTextWatcher implements TextWatcher {

        private int leftIconId;
        private EditText et;

        public MyTextWatcher(int leftIcon, EditText e) {
            this.leftIconId = leftIcon;
            this.et = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Drawable leftD = getResources().getDrawable(leftIconId);
            if (s.length() == 0) {
                et.setCompoundDrawablesWithIntrinsicBounds(leftD, null, null, null);
            } else {
                // A new touch listener is set on each change that leaves text, replacing the one
                // set before on the same field.
                Drawable delD = getResources().getDrawable(R.mipmap.photo_del_black);
                et.setCompoundDrawablesWithIntrinsicBounds(leftD, null, delD, null);
                et.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable, which is
                        // null once the field is empty again.
                        Drawable drawable = et.getCompoundDrawables()[2];
                        //如果右边没有图片，不再处理
                        if (drawable == null)
                            return false;
                        //如果不是抬起事件，不再处理
                        if (event.getAction() != MotionEvent.ACTION_UP)
                            return false;
                        // The hit area is a strip as wide as the icon just inside the right
                        // padding. Example: width 600, right padding 20 and icon width 48 give any
                        // x above 532. Returning false lets the EditText still handle the touch as
                        // usual.
                        if (event.getX() > et.getWidth() - et.getPaddingRight() - drawable.getIntrinsicWidth()) {
                            et.setText("");
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Lets the server host be typed in, starting from the saved server_host or from
     * Config.getAbsUrl() when nothing is saved. OK stores the typed text under server_host and
     * then sets HttpUtils.DEFAULT_URL from Config.getAbsUrl(); Cancel changes nothing.
     */
    private void doServerUrlEditor() {
        String host = SharedPreferencesHelper.getDefaultInstance(LoginActivity.this).getString("server_host");
        if (TextUtils.isEmpty(host)) {
            host = Config.getAbsUrl();
        }

        final EditText input = new EditText(this);
        input.setText(host);

        new AlertDialog.Builder(this).setTitle("设置HOST").setView(input).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String host = input.getText().toString();
                        SharedPreferencesHelper.getDefaultInstance(LoginActivity.this).putString("server_host", host);
                        HttpUtils.DEFAULT_URL = Config.getAbsUrl();
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
