/*
 * Runs the launch screen: it checks runtime permissions and connectivity, records the device ID,
 * fetches the dictionary data, then chooses between the login screen, the home screen and the
 * dispatch home screen. Control passes from onCreate through initAppData and getDic. getDic
 * reports its outcome through onInitAppDataListener. When that reports success and saved
 * credentials and a token exist, tokenChecking validates the token and parseLoginResp routes by
 * role. Shared preferences carry state between launches, under the keys "dictionary", "token",
 * "login_name", "login_password" and the current-role key.
 */
package com.melberex.rescue.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.AppLogin;
import com.melberex.rescue.entities.request.BatGetDictsItemList;
import com.melberex.rescue.entities.request.ValidToken;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.LoginResp;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
@SuppressWarnings("all")
public class WelcomeActivity extends BaseActivity {
    /**
     * Loaded from preferences in onCreate; the listener's onSuccess requires both to be non-empty
     * before validating the token, and parseLoginResp writes them back.
     */
    String userName;
    String passWord;
    /**
     * Created in onCreate before any permission or network path can reach getDic, so getDic's null
     * checks pass on every route through onCreate.
     */
    OnInitAppDataListener onInitAppDataListener;
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Assigned before the permission code runs, so onNull can reveal it once the dictionary fetch
     * has finished.
     */
    LinearLayout mLlTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Hides the inherited toolbar and makes the root view fully transparent, so only this
        // activity's own layout shows.
        toolbar.setVisibility(View.GONE);
        mRootView.setBackgroundColor(Color.parseColor("#00000000"));
        Window window = getWindow();

        // Translucent status and navigation flags exist only from API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        userName = sharedPreferencesHelper.getString("login_name");
        passWord = sharedPreferencesHelper.getString("login_password");

        // Three outcomes of getDic: onSuccess means a usable dictionary (fresh or cached) exists,
        // onFailure means the request failed with nothing cached, and onNull means the server
        // answered with a non-success code and nothing is cached.
        onInitAppDataListener = new OnInitAppDataListener() {


            @Override
            public void onFailure() {
                // A cached dictionary from an earlier launch is enough to continue, so the user
                // goes to login rather than being stopped.
                if (!TextUtils.isEmpty(sharedPreferencesHelper.getString("dictionary"))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        }
                    }, 500);
                } else {
                    // With no dictionary at all, the app cannot proceed, so the activity closes
                    // after the toast.
                    Toast.makeText(WelcomeActivity.this, "网络出错，请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onSuccess() {
                // The token is read from preferences at callback time, not captured earlier, so a
                // value saved before this point is seen.
                final String token = SharedPreferencesHelper.getDefaultInstance(mContext).getString("token");
                // Automatic sign-in needs all three values; missing any of them, for example a
                // saved name but an empty token, sends the user to login after 500 ms.
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(token)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                    // When online the stored token is checked with the server first; when offline
                    // the user goes straight to HomeActivity on the saved credentials.
                    if (netInfo != null && netInfo.isAvailable()) {
                        tokenChecking(token);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                                finish();
                            }
                        }, 500);
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        }
                    }, 500);
                }
            }

            // Unlike onFailure, an empty cache here keeps the activity open and shows the phone
            // row instead of finishing.
            @Override
            public void onNull() {
                if (!TextUtils.isEmpty(sharedPreferencesHelper.getString("dictionary"))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        }
                    }, 500);
                } else {
                    Toast.makeText(WelcomeActivity.this, "初始化数据失败，请联系客服！", Toast.LENGTH_LONG).show();
                    mLlTel.setVisibility(View.VISIBLE);
                }
            }
        };

        // Tapping the row dials the same number that the tel text view shows.
        mLlTel = (LinearLayout) findViewById(R.id.ll_tel);
        mLlTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.getInstance().doCall("4000000000");
            }
        });
        ((TextView)findViewById(R.id.tel)).setText("4000000000");

        // Runtime permission requests apply only from API 23; older versions skip straight to the
        // network check.
        if (android.os.Build.VERSION.SDK_INT >= 23) {// 6.0才用动态权限
            // When checkPermission returns true, the same network check that granted() runs is
            // done inline, so both branches lead to initAppData or the offline fallback.
            if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                                        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                                        if (netInfo != null && netInfo.isAvailable()) {

                                            initAppData();
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Offline launch uses the in-memory token from
                                                    // MyApplication; with no token the toast shows and
                                                    // the activity stays on this screen.
                                                    if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
                                                        startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                                                        finish();
                                                    } else {
                                                        toast("暂无网络，请先在网络环境正常的情况下登录");
                                                    }
                                                }
                                            }, 500);
                                        }
                                    }

                                    // Refusing any of the requested permissions closes the app at
                                    // launch.
                                    @Override
                                    public void denied() {
                                        finish();
                                    }
                                }, "当前应用缺少权限，无法完成操作", new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.RECORD_AUDIO
                    }
            )) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {


                    initAppData();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
                                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                toast("暂无网络，请先在网络环境正常的情况下登录");
                            }
                        }
                    }, 500);
                }
            }
        } else {
            // Pre-23 path: permissions are granted at install time, so only connectivity decides
            // the next step.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {

                initAppData();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
                            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                            finish();
                        } else {
                            toast("暂无网络，请先在网络环境正常的情况下登录");
                        }
                    }
                }, 500);
            }
        }
    }


    /**
     * Sends the stored token to the server for validation and, on success, hands the response to
     * parseLoginResp for role routing.
     */
    void tokenChecking(String token) {
        ValidToken validToken = new ValidToken();
        validToken.setToken(token);
        HttpUtils.post(GsonUtils.toJson(validToken), new ObjectResponseHandler<LoginResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp loginResp) {
                // A success code means the token is still valid. Any other code except
                // RET_CODE_TOKEN_INVALID sends the user to login.
                if (loginResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    parseLoginResp(loginResp);
                } else if (loginResp.getRetCode() != RET_CODE_TOKEN_INVALID) {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                // The error body is parsed as BaseResp to show the server's message; if parsing or
                // reading the message throws, for example on a non-JSON body, the generic
                // unknown_error string is shown instead.
                try {
                    BaseResp loginResp = GsonUtils.fromJson(res, BaseResp.class);
                    toast(loginResp.getRetMsg());
                } catch (Exception ex) {
                    toast(WelcomeActivity.this.getString(R.string.unknown_error));
                }
                // The user goes to login whether or not the message could be read.
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Page start and resume calls are paired with the page end and pause calls in onPause, using
     * the class simple name as the page label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        MobclickAgent.enableEncrypt(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化数据
     */
    void initAppData() {
        // A second, narrower check asks for READ_PHONE_STATE alone, because reading the device ID
        // needs it even if the broader request in onCreate was handled differently.
        if (android.os.Build.VERSION.SDK_INT >= 23) {// 6.0才用动态权限
            if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        try {
                                            // The device ID is stored on the application before
                                            // getDic, so later requests can read it; if reading it
                                            // throws, the activity closes with the
                                            // missing-permission toast.
                                            MyApplication.getInstance().setDeviceID(SystemUtils.getDeviceId(mContext));
                                            getDic();
                                        } catch (Exception e) {
                                            toast("当前应用缺少读取设备ID权限，无法完成操作");
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开权限");
                                        finish();
                                    }
                                }, "当前应用缺少读取设备ID权限，无法完成操作", new String[]{
                            Manifest.permission.READ_PHONE_STATE
                    }
            )) {
                // Already-granted path: same device ID step as granted(), run inline.
                try {
                    MyApplication.getInstance().setDeviceID(SystemUtils.getDeviceId(mContext));
                    getDic();
                } catch (Exception e) {
                    toast("当前应用缺少读取设备ID权限，无法完成操作");
                    finish();
                }
            }
        } else {
            try {
                MyApplication.getInstance().setDeviceID(SystemUtils.getDeviceId(mContext));
                getDic();
            } catch (Exception e) {
                toast("当前应用缺少读取设备ID权限，无法完成操作");
                finish();
            }
        }
    }

    private void attemptLogin(String userName, String passWord) {
        AppLogin appLogin = new AppLogin();
        appLogin.getParams().setLoginName(userName);
        appLogin.getParams().setPassword(passWord);
        appLogin.getParams().setAppUUID(MyApplication.getInstance().getDeviceID());
        HttpUtils.post(GsonUtils.toJson(appLogin), new ObjectResponseHandler<LoginResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp loginResp) {
                if (loginResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    MyApplication.getInstance().setToken(loginResp.getToken());
                    parseLoginResp(loginResp);
                } else {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Saves the help URL and the login fields from onCreate, stores the user on the application,
     * then picks the role screen.
     */
    void parseLoginResp(LoginResp response) {
        sharedPreferencesHelper.putString("help_url", response.getHelpUrl());
        sharedPreferencesHelper.putString("login_password", passWord);
        sharedPreferencesHelper.putString("login_name", userName);
        MyApplication.getInstance().setUser(response.getUser());
        // The role chosen on the previous launch, or -1 when none was saved.
        int currentRole = SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        List<Integer> list = new ArrayList<Integer>();
        // Only dispatch and technician roles are eligible. The primary role is added first, then
        // any matching special roles, so the list keeps that order and may hold the same id twice.
        if (response.getUser().getAcctRole().getId() == Constants.ROLE_DISPATCH || response.getUser().getAcctRole().getId() == Constants.ROLE_TECHNICIAN) {
            list.add(response.getUser().getAcctRole().getId());
        }
        List<User.AcctRole> specialAcctRoles = response.getUser().getSpecialRoles();
        if (specialAcctRoles != null && specialAcctRoles.size() > 0) {
            for (User.AcctRole acctRole : specialAcctRoles) {
                if (acctRole.getId() == Constants.ROLE_TECHNICIAN || acctRole.getId() == Constants.ROLE_DISPATCH) {
                    list.add(acctRole.getId());
                }
            }
        }
        // Example: primary role dispatch, special roles [technician], saved role -1 gives the list
        // [dispatch, technician]; -1 is not in it, so dispatch, the first entry, is chosen and
        // DispatchHomeActivity opens.
        if (list.size() > 0) {
            // A saved role is kept only if this account still holds it; otherwise the first
            // eligible role replaces it.
            if (!list.contains(currentRole)) {
                currentRole = list.get(0);
            }
            switch (currentRole) {
                case Constants.ROLE_DISPATCH:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, DispatchHomeActivity.class));
                            finish();
                        }
                    }, 500);
                    break;
                case Constants.ROLE_TECHNICIAN:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                            finish();
                        }
                    }, 500);
                    break;
            }
            // The chosen role is saved so the next launch, and getDic's item group choice, use it.
            SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).putInt("com.melberex.rescue.CURRENT_ROLE", currentRole);
        } else {
            // An account with neither role has its saved role reset to -1 and is returned to
            // login.
            SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).putInt("com.melberex.rescue.CURRENT_ROLE", -1);
            toast("当前账号无调度或技师权限");
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Requests the dictionary lists with the current token, caches the result in preferences, and
     * reports the outcome to onInitAppDataListener.
     */
    void getDic() {
        Logger.e("xxx", "getDic------");
        // Read from the role saved by an earlier launch, because parseLoginResp only runs after
        // this request; on a first launch it is -1 and no item group is set.
        final int currentRole = SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        BatGetDictsItemList batGetDictsItemList = new BatGetDictsItemList();
        batGetDictsItemList.setToken(MyApplication.getInstance().getToken());
        // Dispatch users also request the reject-back reason group.
        if (currentRole == Constants.ROLE_DISPATCH) {
            batGetDictsItemList.getParams().setItemGroup("RESCUE_REJECT_BACK_REASON_ORG");
        }
        HttpUtils.post(GsonUtils.toJson(batGetDictsItemList), new ObjectResponseHandler<Dictionary>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, Dictionary resp) {
                // Service-type items whose label contains "特殊救援" are dropped before caching, so
                // every screen reading the cached dictionary sees the filtered list.
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    List<Dictionary.DictionaryItem> list = new ArrayList<Dictionary.DictionaryItem>();
                    for (Dictionary.DictionaryItem dictionaryItem : resp.getRESCUE_SERVICE_TYPE()) {
                        if (dictionaryItem.getLabel().contains("特殊救援")) {

                        } else
                            list.add(dictionaryItem);
                    }
                    resp.setRESCUE_SERVICE_TYPE(list);
                    // Caching the filtered response here is what lets later launches continue
                    // through the listener's cached-dictionary branches when the network fails.
                    sharedPreferencesHelper.putString("dictionary", GsonUtils.toJson(resp));
                    if (onInitAppDataListener != null) {
                        onInitAppDataListener.onSuccess();
                    }
                } else {
                    // A non-success code still counts as success when an earlier dictionary is
                    // cached; only an empty cache reports onNull.
                    if (onInitAppDataListener != null) {
                        if (TextUtils.isEmpty(sharedPreferencesHelper.getString("dictionary"))) {
                            onInitAppDataListener.onNull();
                        } else {
                            onInitAppDataListener.onSuccess();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                if (onInitAppDataListener != null) {
                    // Same cache fallback for transport failures, but an empty cache reports
                    // onFailure, which closes the activity instead of showing the phone row.
                    if (TextUtils.isEmpty(sharedPreferencesHelper.getString("dictionary"))) {
                        onInitAppDataListener.onFailure();
                    } else {
                        onInitAppDataListener.onSuccess();
                    }
                }
            }
        });
    }


    /**
     * Long-duration toast shared by the permission, network and login paths.
     */
    void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Outcome callbacks for getDic; each is implemented once, in onCreate.
     */
    interface OnInitAppDataListener {

        /**
         * Request failed and no dictionary is cached.
         */
        void onFailure();

        /**
         * A dictionary is available, freshly fetched or cached.
         */
        void onSuccess();

        /**
         * The server returned a non-success code and no dictionary is cached.
         */
        void onNull();
    }

}
