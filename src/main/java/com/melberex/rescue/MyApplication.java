/*
 * Sets up the app in its main process and then acts as a hub for location, activity tracking and
 * session data. In the main process only, onCreate sets the HTTP base URL and logging, push and
 * upgrade checks, a receiver for relogin and new-message broadcasts, activity lifecycle callbacks
 * and a connectivity receiver. The lifecycle callbacks keep a list of live activities, newest
 * first, and their states decide isBackground. Returning to the foreground starts the upload
 * service, queries unread communication messages and cancels notifications; stopping every
 * activity switches the location client to background mode. Location uses an AMap client that is
 * created lazily, starts only with network and the technician role, and stores each WGS-84 fix for
 * getLastLatLng.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.app.Application;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.CaseDialHandle;
import com.melberex.rescue.entities.request.CheckJsRead;
import com.melberex.rescue.entities.response.ConmCaseIdListResp;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.global.Config;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.CommunicationActivity;
import com.melberex.rescue.ui.activities.DispatchHomeActivity;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.melberex.rescue.ui.activities.LoginActivity;
import com.melberex.rescue.ui.activities.WelcomeActivity;
import com.melberex.rescue.ui.services.NotificationUtil;
import com.melberex.rescue.utils.GCJ2WGS;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DeviceUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description:全局application，处理定位
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate before the process check, so getInstance works in every process of the
     * app; it is null until onCreate runs.
     */
    private static MyApplication instance;

    private static final String TAG = MyApplication.class.getSimpleName();
    private String xg_token;  //信鸽token

    /**
     * 保存登录用户信息没有则去获取
     */
    private User user;
    private String vehId;
    private String token;

    /**
     * 定位
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private LatLng lastLatLng;

    private String deviceID;

    //caseId
    String caseId = "";

    //实际救援方式
    int realRescueType = -1;

    //救援原因
    int rescueReason = -1;

    /**
     * Starts true so that the first activity to resume counts as a return to the foreground and
     * triggers the upload service and the message query. onActivityResumed, onActivityStopped and
     * fetchNews all read it.
     */
    public static boolean isBackground = true;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load during the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.e(this, "========start" + System.currentTimeMillis());

        instance = this;
        String processName = getProcessName(this);
        // If the own process cannot be found among the running processes, none of the setup below
        // runs: there are no receivers, lifecycle callbacks or push setup.
        if (processName != null) {
            // The main process is the one whose name equals the package name. Any other process of
            // the same app skips the setup, so receivers and callbacks are registered only once.
            boolean defaultProcess = processName.equals(PackageUtils.getPackageInfo(this).packageName);
            if (defaultProcess) {
                //设置请求地址
                HttpUtils.DEFAULT_URL = Config.getAbsUrl();

                Config.initEnableLog();

                //TODO 1、初始化信鸽推送
                XGPushConfig.enableDebug(this,true);
                XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
                XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
                XGPushConfig.enableOtherPush(getApplicationContext(), true);

                //TODO 3.初始化bugly升级
                Beta.canShowUpgradeActs.add(HomeActivity.class);
                Beta.canShowUpgradeActs.add(DispatchHomeActivity.class);

                // With automatic checking and a zero delay, Bugly checks for an upgrade right at
                // startup. The upgrade prompt may only appear on the two home activities added
                // above.
                Beta.autoCheckUpgrade = true;
                Beta.initDelay = 0;
                Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


                //TODO 4、注册广播接收者
                registerMessageReceiver();

                //TODO 5、注册监听
                if (Build.VERSION.SDK_INT >= 15) {
                    // The lifecycle callbacks below keep mCreatedActivities and isBackground
                    // current. Without them, background detection, the foreground message query
                    // and the start of location on resume never happen.
                    registerActivityLifecycleCallbacks(this);
                }

                //TODO 6、注册网络回调
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                NetworkReceiver networkReceiver = new NetworkReceiver();
                // Each connectivity change goes to NetworkReceiver, which starts or stops location
                // to match the network state.
                registerReceiver(networkReceiver, intentFilter);
            }
        }

        Logger.e(this, "========end" + System.currentTimeMillis());
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Both objects must exist. Before initLocation, or after onTerminate clears them, this
        // does nothing.
        if (null != mLocationClient && mLocationOption != null) {
            mLocationClient.stopLocation();
            Logger.d(MyApplication.class.getSimpleName(), "停止定位");
        }
    }

    /**
     * 网络可用且当前角色为6时启动定位，未初始化则先初始化
     */
    public void startLocation() {
        // Nothing happens when the connectivity service or an available active network is missing,
        // so location never starts offline.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                // The client and option are checked together because initLocation sets both. This
                // branch is what the recursive call below reaches.
                if (null != mLocationClient && mLocationOption != null) {
                    // The role is read from preferences on every call. With no stored role (-1) or
                    // any role other than technician, the client may exist but stays idle.
                    int currRole = SharedPreferencesHelper.getDefaultInstance(this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
                    if (currRole == Constants.ROLE_TECHNICIAN) {
                        mLocationClient.startLocation();
                    }
                } else {
                    // Creates the client, then calls startLocation again. Both fields are now set,
                    // so the repeat call takes the first branch and runs the role check.
                    initLocation();
                    startLocation();
                }
            }
        }
    }

    public void initLocation() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Runs for each fix; with setOnceLocation(false) fixes arrive about every 5000 ms.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //gcj02转wgs84
                        LatLng wgsLatLng = GCJ2WGS.gcj2wgs(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                        // A fix is stored only if both coordinates are above 0. Otherwise it is
                        // logged but not stored, and lastLatLng keeps the previous fix.
                        if (wgsLatLng.latitude > 0 && wgsLatLng.longitude > 0) {
                            lastLatLng = wgsLatLng;
                        }
                        Logger.d(MyApplication.class.getSimpleName(), "最新位置：" + wgsLatLng.latitude + "," + wgsLatLng.longitude);
                    } else {
                        // Error code 12 shows a toast about the missing location permission, code
                        // 4 only logs, and any other code logs and shows a toast asking to reopen
                        // the app.
                        switch (aMapLocation.getErrorCode()) {
                            case 12:
                                toast("缺少定位权限");
                                Logger.d(MyApplication.class.getSimpleName(), "缺少定位权限");
                                break;
                            case 4:
                                Logger.d(MyApplication.class.getSimpleName(), "网络异常，无法定位");
                                break;
                            default:
                                //定位失败
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                                toast("定位失败，请重新打开迪迪救援");
                                break;
                        }
                    }
                }
            }
        };

        //初始化定位
        mLocationClient = null;
        // Each call builds a new client. startLocation and stopLocation then rely on both
        // mLocationClient and mLocationOption being non-null to skip another initialisation.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = getDefaultOption();

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    //默认的定位参数
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy tracking that prefers GPS, with a 5000 ms interval, a 30000 ms
        // network timeout, address lookup and cached fixes allowed.
        AMapLocationClientOption mDefaultOption = new AMapLocationClientOption();
        mDefaultOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度
        mDefaultOption.setGpsFirst(true); //设置gps优先
        mDefaultOption.setHttpTimeOut(30000); //设置网络请求超时时间为30秒
        mDefaultOption.setInterval(5000); //设置定位间隔为5秒
        mDefaultOption.setNeedAddress(true); //设置返回逆地理地址信息
        mDefaultOption.setOnceLocation(false); //设置为持续定位
        mDefaultOption.setOnceLocationLatest(false); //设置不等待wifi刷新
        // This setter is static, so it sets the protocol for every AMap location client in the
        // process, not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //设置网络请求的协议为HTTP
        mDefaultOption.setSensorEnable(false); //设置不使用传感器
        mDefaultOption.setWifiScan(true); //设置开启wifi扫描
        mDefaultOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mDefaultOption;
    }

    /**
     * Loads the user lazily from the "userInfo" JSON in preferences and caches it in memory. While
     * user is still null, each call reads preferences again.
     */
    public User getUser_2() {
        if (user == null) {
            String strUser = SharedPreferencesHelper.getDefaultInstance(this).getString("userInfo");
            user = GsonUtils.fromJson(strUser, User.class);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Writes the user both to memory and to preferences, so getUser_2 still finds it after a
        // process restart.
        SharedPreferencesHelper.getDefaultInstance(this).putString("userInfo", GsonUtils.toJson(user));
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getToken() {
        // Reads preferences on every call rather than the field. A setToken call, which writes
        // only to preferences, is therefore seen straight away.
        token = SharedPreferencesHelper.getDefaultInstance(this).getString("token");
        return token;
    }

    public void setToken(String token) {
        SharedPreferencesHelper.getDefaultInstance(this).putString("token", token);
    }

    public Double[] getLastLatLng() {
        // The default shows a toast when no usable position exists.
        return getLastLatLng(true);
    }

    public void setLastLatLng(LatLng lastLatLng) {
        this.lastLatLng = lastLatLng;
    }

    /**
     * 获取最后位置信息
     *
     * @param showToast 如果没有，方法内部是否弹出toast提醒
     * @return 纬度、经度，没有位置时为null
     */
    public Double[] getLastLatLng(boolean showToast) {

        // Returns null when there is no fix or a coordinate is not positive. Example: a stored fix
        // of (31.2, 121.5) returns {31.2, 121.5}, while (0, 121.5) returns null and shows the
        // toast if showToast is true.
        if (null == lastLatLng || lastLatLng.latitude <= 0 || lastLatLng.longitude <= 0) {
            if (showToast) {
                toast("未获取到位置，无法完成操作，请检查网络和定位权限");
            }
            return null;
        }
        Double[] location = new Double[2];
        location[0] = lastLatLng.latitude;
        location[1] = lastLatLng.longitude;
        return location;
    }

    /**
     * 打开系统拨号界面，caseId不为空时上报拨号记录
     *
     * @param phone  电话号码
     * @param caseId 案件id
     */
    public void doCall(String phone, String caseId) {
        // A dial record is posted only for a non-empty caseId. The response is ignored and the
        // dialer opens without waiting for the request.
        if (!TextUtils.isEmpty(caseId)) {
            CaseDialHandle caseDialParams = new CaseDialHandle();
            caseDialParams.setToken(getToken());
            caseDialParams.getParams().setCaseId(caseId);
            // A stored user is required here, because the result of getUser_2 is dereferenced
            // directly.
            caseDialParams.getParams().setHandleUserId(getUser_2().getAcctId());
            HttpUtils.post(GsonUtils.toJson(caseDialParams), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                }
            });
        }
        //调用系统拨号界面
        Intent caseDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        caseDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(caseDial);
    }

    /**
     * 打开系统拨号界面
     *
     * @param phone 电话号码
     */
    public void doCall(String phone) {
        // Same as the two-argument version but never posts a dial record.
        Intent caseDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        caseDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(caseDial);
    }


    /**
     * 此方法为广播消息的接收器
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The relogin broadcast shows its "msg" extra and sends the user to login. The
            // new-message broadcast triggers the same unread-message query used when returning to
            // the foreground.
            if ("relogin_action".equals(intent.getAction())) {
                toast(intent.getStringExtra("msg"));
                relogin();
            } else if ("com.melberex.rescue.NEW_MESSAGE_ACTION".equals(intent.getAction())) {
                fetchNews();
            }
        }
    }

    MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // The priority only orders this receiver against others for ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction("relogin_action");
        filter.addAction("com.melberex.rescue.NEW_MESSAGE_ACTION");
        // The instance is reused so that onTerminate unregisters the same object that was
        // registered.
        if (null == mMessageReceiver) {
            mMessageReceiver = new MessageReceiver();
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 on, the system flag keeps the receiver from being reachable by other
            // apps.
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33 only senders holding the app's signature permission reach it.
            registerReceiver(mMessageReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // On production devices Android never calls onTerminate, so this cleanup runs only in
        // emulated process environments.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();//销毁定位客户端
            mLocationOption = null;
            mLocationClient = null;
        }
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * Newest activity first, because onActivityCreated uses offerFirst. fetchNews takes the head
     * as the current activity, and onActivityStopped scans all entries to decide isBackground.
     */
    private LinkedList<ActivityInfo> mCreatedActivities = new LinkedList<ActivityInfo>();

    /**
     * Pairs an activity with its last tracked lifecycle state. Pause is not tracked, so a paused
     * but not stopped activity keeps the resume state and still counts as foreground.
     */
    static class ActivityInfo {
        Activity mActivity;
        int mState = STATE_CREATE;
        static final int STATE_CREATE = 1;
        static final int STATE_RESUME = 2;
        static final int STATE_STOPPED = 3;

        ActivityInfo(Activity activity, int state) {
            mActivity = activity;
            mState = state;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (null != mCreatedActivities && null != activity) {
            Logger.d(MyApplication.class.getSimpleName(), "onActivityCreated:" + activity.toString());
            // offerFirst keeps the most recently created activity at the head of the list.
            mCreatedActivities.offerFirst(new ActivityInfo(activity, ActivityInfo.STATE_CREATE));
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.d(MyApplication.class.getSimpleName(), "onActivityStarted:" + activity.toString());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (null != mCreatedActivities && null != activity) {
            Logger.d(MyApplication.class.getSimpleName(), "onActivityResumed:" + activity.getClass().getSimpleName());
            ActivityInfo info = findActivityInfo(activity);
            if (null != info) {
                info.mState = ActivityInfo.STATE_RESUME;
                // The welcome and login screens do not start location; every other resumed
                // activity does.
                if (!(activity instanceof WelcomeActivity || activity instanceof LoginActivity)) {
                    //resume时启动定位
                    startLocation();
                }

                // This block runs once per return from the background, because isBackground is set
                // to false right after it.
                if (isBackground) {
                    //启动上传服务，可能会多次启动？
                    startService(new Intent(this, UploadService.class));
                    Logger.i(TAG, "回到前台，触发照片上传");

                    //回到前台时延时查询沟通消息
                    if (!activity.getClass().getSimpleName().equals("WelcomeActivity") &&
                            !activity.getClass().getSimpleName().equals("LoginActivity")) {

                        // Handler() binds to the looper of the calling thread, the main thread for
                        // lifecycle callbacks. fetchNews then runs 500 ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                fetchNews();
                            }
                        }, 500);
                    }
                    //重回前台则停止所有通知
                    if (null != NotificationUtil.manager) {
                        NotificationUtil.manager.cancelAll();
                    }
                    // Undoes enableBackgroundLocation from onActivityStopped, so the background
                    // notification is removed when the app is visible again.
                    if (mLocationClient != null && Build.VERSION.SDK_INT >= 26) {
                        mLocationClient.disableBackgroundLocation(true);//切换到前台时关闭后台定位并移除通知
                    }
                }
                // Set only when the activity was found in the list; an untracked activity leaves
                // isBackground unchanged.
                isBackground = false;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.d(MyApplication.class.getSimpleName(), "onActivityPaused:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (null != mCreatedActivities && null != activity) {
            Logger.d(MyApplication.class.getSimpleName(), "onActivityStopped:" + activity.getClass().getSimpleName());

            //判断是否在后台
            ActivityInfo info = findActivityInfo(activity);
            if (null != info) {
                info.mState = ActivityInfo.STATE_STOPPED;
            }
            // The app counts as background only if every tracked activity is stopped. Example:
            // with A stopped and B still resumed, the loop finds B and sets false.
            isBackground = true;
            for (ActivityInfo i : mCreatedActivities) {
                if (i.mState != ActivityInfo.STATE_STOPPED) {
                    //只要有一个不是在后台，则设置为false
                    isBackground = false;
                    break;
                }
            }
            if (isBackground) {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (mLocationClient != null) {
                        // Keeps location running while no activity is visible, shown under
                        // notification id 2001 with the notification built by buildNotification.
                        mLocationClient.enableBackgroundLocation(2001, buildNotification());
                    }
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (null != mCreatedActivities && null != activity) {
            Logger.d(MyApplication.class.getSimpleName(), "onActivityDestroyed:" + activity.getClass().getSimpleName());
            ActivityInfo info = findActivityInfo(activity);
            if (null != info) {
                // Destroyed activities are dropped so they no longer take part in background
                // detection or fetchNews.
                mCreatedActivities.remove(info);
            }
        }
    }

    /**
     * Matches by equals on the activity instance, not by class. It returns null for null input or
     * an activity that was never tracked.
     */
    private ActivityInfo findActivityInfo(Activity activity) {
        if (null == activity || null == mCreatedActivities) {
            return null;
        }
        for (ActivityInfo i : mCreatedActivities) {
            if (null != i && activity.equals(i.mActivity)) {
                return i;
            }
        }
        return null;
    }

    public void clearAllActivity() {
        if (null != mCreatedActivities && mCreatedActivities.size() > 0) {
            for (ActivityInfo info : mCreatedActivities) {
                if (null != info && null != info.mActivity) {
                    // finish only schedules the destroy, so onActivityDestroyed removes entries
                    // after this loop ends, not while it is iterating.
                    info.mActivity.finish();
                }
            }
        }
    }

    public void clearActivityExcept(Class<?> cls) {
        if (null != mCreatedActivities && mCreatedActivities.size() > 0) {
            for (ActivityInfo info : mCreatedActivities) {
                // Compares exact classes, so an activity of a subclass of cls is still finished.
                if (null != info && null != info.mActivity && !cls.equals(info.mActivity.getClass())) {
                    info.mActivity.finish();
                }
            }
        }
    }

    public void relogin() {
        // The order matters: all screens are finished, then the stored password and token are
        // cleared, then login opens in a new task. The empty token also makes fetchNews return
        // early.
        clearAllActivity();
        SharedPreferencesHelper.getDefaultInstance(getApplicationContext()).putString("login_password", "");
        getInstance().setToken("");
        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
    }


    /**
     * 获取当前进程的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (null == runningApps) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {

            // Finds this process by matching its pid among the running processes; returns null if
            // there is no match or the name is null.
            if (procInfo.pid == android.os.Process.myPid()) {

                if (null != procInfo.processName) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    public void toast(CharSequence msg) {
        View toastRoot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_toast, null);
        ((TextView) toastRoot.findViewById(R.id.tv_msg)).setText(msg);
        Toast toast = new Toast(getInstance());
        // Shows the toast at the top of the screen, offset downward by a quarter of the screen
        // height.
        toast.setGravity(Gravity.TOP, Gravity.NO_GRAVITY, DeviceUtils.getHeight(getApplicationContext())/4);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * 后台定位时使用的前台通知
     * @return 通知
     */
    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Intent notificationIntent;
        //判断当前角色
        int currentRole = SharedPreferencesHelper.getDefaultInstance(getApplicationContext()).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        PendingIntent intent;
        // The dispatch role opens DispatchHomeActivity from the notification; every other role,
        // including a missing one (-1), opens HomeActivity.
        if (currentRole == Constants.ROLE_DISPATCH){
            notificationIntent = new Intent(this, DispatchHomeActivity.class);
            intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        }else {
            notificationIntent = new Intent(this, HomeActivity.class);
            intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        }

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis());

        Notification notification;
        // Before API 16 the builder only offers getNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        return notification;
    }

    public String getXg_token() {
        return xg_token;
    }

    public void setXg_token(String xg_token) {
        this.xg_token = xg_token;
    }


    public void fetchNews() {
        Logger.d(TAG, "fetchNews查询消息");
        //先判断当前角色
        int currRole = SharedPreferencesHelper.getDefaultInstance(this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        // Only the technician role with a non-empty token queries messages; in any other case the
        // method returns without a request.
        if (currRole != Constants.ROLE_TECHNICIAN) {
            return;
        }
        CheckJsRead checkJsReadParams = new CheckJsRead();
        String token = getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        checkJsReadParams.setToken(token);
        HttpUtils.post(GsonUtils.toJson(checkJsReadParams), new ObjectResponseHandler<ConmCaseIdListResp>(MyApplication.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ConmCaseIdListResp response) {
                // On success with a non-empty list, the head of mCreatedActivities (the newest
                // non-null activity) hosts the dialog for the first caseId. The dialog appears
                // only in the foreground and not inside CommunicationActivity.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (null != response.getList() && response.getList().size() > 0) {
                        Activity currentActivity = null;
                        if (mCreatedActivities != null && mCreatedActivities.size() > 0) {
                            for (int i = 0; i < mCreatedActivities.size(); i++) {
                                Activity tempActivity = mCreatedActivities.get(i).mActivity;
                                if (tempActivity != null) {
                                    currentActivity = tempActivity;
                                    break;
                                }
                            }
                        }

                        if (currentActivity != null) {

                            if (!isBackground && !(currentActivity.getClass().getSimpleName().equals("CommunicationActivity"))) {
                                showNewMsgDialog(response.getList().get(0), currentActivity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Static and shared, so at most one new-message dialog is shown at a time across activities.
     */
    static AlertDialog dialog;

    synchronized void showNewMsgDialog(String caseId, Context context) {
        Logger.d(TAG, "showNewMsgDialog --> run");
        //弹窗提醒进入沟通界面
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("您有一条新的沟通消息，确定查看？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // context is the hosting activity passed in from fetchNews, so no NEW_TASK
                    // flag is needed to start the communication screen.
                    Intent intent = new Intent(context, CommunicationActivity.class);
                    intent.putExtra("caseId", caseId);
                    context.startActivity(intent);
                }
            });
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getRealRescueType() {
        return realRescueType;
    }

    public void setRealRescueType(int realRescueType) {
        this.realRescueType = realRescueType;
    }

    public int getRescueReason() {
        return rescueReason;
    }

    public void setRescueReason(int rescueReason) {
        this.rescueReason = rescueReason;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * 网络变化的广播接收者
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When the network is available, location starts (subject to the role check) and the
            // upload service starts. When it is lost, location stops.
            if (!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        //网络可用时启动定位
                        startLocation();
                        //启动上传服务，可能会多次启动？
                        startService(new Intent(MyApplication.this, UploadService.class));
                        Logger.d(MyApplication.class.getSimpleName(), "net is available");
                    } else {
                        stopLocation();
                        Logger.d(MyApplication.class.getSimpleName(), "net is not available");
                    }
                }
            }
        }
    }
}
