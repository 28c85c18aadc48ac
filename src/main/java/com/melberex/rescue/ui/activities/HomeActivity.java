/*
 * Runs the signed-in home screen: it sends the user to login if there is no token; otherwise it
 * requests location permission, builds two task tabs, registers for push, starts UploadService and
 * caches the server dictionaries. Every onResume calls initInfo, which fills the header with the
 * user's duty state and bound vehicle. initInfo also stores the duty status as a tag on
 * mTvWorkStatus, which the duty button reads to choose between an on-duty and an off-duty request.
 * Two broadcast receivers react to push messages and upload progress. A static isForeground flag,
 * set in onResume and cleared in onPause and onDestroy, decides whether a push refreshes the task
 * list.
 */
package com.melberex.rescue.ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.LatLon;
import com.melberex.rescue.entities.request.AppOffDuty;
import com.melberex.rescue.entities.request.AppOnDuty;
import com.melberex.rescue.entities.request.BatGetDictsItemList;
import com.melberex.rescue.entities.request.GetJisInfoForApp;
import com.melberex.rescue.entities.request.JpushUserRegist;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.JisInfo;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue.ui.fragments.UnSignTaskListFragment;
import com.melberex.rescue.utils.DialogHelper;
import com.melberex.rescue.utils.SysUtil;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.FragmentListPagerAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.SystemUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Its view fields are filled by ButterKnife.bind in onCreate; clicks on the five clickable views
 * arrive in onClick.
 */
public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity";
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_work_status)
    TextView mTvWorkStatus;
    @BindView(R.id.btn_duty)
    Button mBtnDuty;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_veh_no)
    TextView mTvVehNo;
    @BindView(R.id.tv_gps)
    TextView mTvGps;
    @BindView(R.id.tv_veh_type)
    TextView mTvVehType;
    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.gps_status_dot)
    View mGpsStatusDot;
    @BindView(R.id.ll_gps)
    LinearLayout mLlGps;
    @BindView(R.id.tv_gps_label)
    TextView mTvGpsLabel;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.progressbar_duty)
    ProgressBar mProgressbarDuty;
    @BindView(R.id.veh_status_dot)
    View mVehStatusDot;
    @BindView(R.id.tv_veh_status)
    TextView mTvVehStatus;
    @BindView(R.id.tv_case_num)
    TextView mTvCaseNum;
    @BindView(R.id.tv_attachment)
    TextView mTvAttachment;
    @BindView(R.id.tv_tips_text)
    TextView mTvTipsText;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;

    /*for push*/
    public MessageReceiver mMessageReceiver;
    /**
     * Assigned only on the signed-in path of onCreate, before getDic is sent, so getDic's callback
     * can write the dictionary through it.
     */
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Fragments and tab titles share indexes: setupContent puts the unsigned list at 0 and the
     * signed list at 1. setViewPageIndex and MessageReceiver rely on that order.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();


    /**
     * Static, so it reflects whether any HomeActivity instance is between onResume and onPause;
     * MessageReceiver refreshes the list only while it is true.
     */
    public static boolean isForeground = false;
    /**
     * Registered in onCreate only when a token exists, which is why onDestroy checks it for null
     * before unregistering.
     */
    MyBroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding comes before the token check, so the fields are set even on the path that only
        // redirects to login.
        ButterKnife.bind(this);
        // An empty or null token counts as signed out: LoginActivity is shown and this screen
        // finishes without registering anything.
        if (TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
            showActivity(LoginActivity.class);
            finish();
        } else {
            // init may return before the tabs exist, because it waits for location permission; the
            // steps below do not use the pager or the tabs.
            init();
            sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
            getDic();
            // Counts saved pictures whose cast_status is 36 or 38. If the query throws, the count
            // stays 0 and the attachment entry is hidden.
            int caseNum = 0;
            try {
                caseNum = new Select().from(PicEntity.class).
                        where("cast_status=? or cast_status=?", 36, 38).
                        execute().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (caseNum > 0) {
                mTvAttachment.setVisibility(View.VISIBLE);
                // The count is rendered red through Html.fromHtml. For example, caseNum 3 gives
                // the label with a red 3 inside the brackets.
                String title = "附件上传(<font color='red'>" + caseNum + "</font>)";
                mTvAttachment.setText(Html.fromHtml(title));
            } else {
                mTvAttachment.setVisibility(View.GONE);
            }
            // Upload broadcasts update the same attachment badge later; this receiver is
            // unregistered in onDestroy.
            IntentFilter filter = new IntentFilter();
            filter.addAction("upload_action");
            filter.addAction("upload_failed_action");
            receiver = new MyBroadcastReceiver();
            registerReceiver(receiver, filter);

            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no network, so null and unavailable
            // both count as offline.
            boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
            if (!isConnected) {
                DialogHelper.getMessageDialog(this, "当前处于离线模式，您只能操作执行中的任务", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the offline notice moves the pager to index 1, the signed
                        // task list.
                        mViewPager.setCurrentItem(1);
                    }
                }).show();
            }
            MyApplication.getInstance().fetchNews();

            // After 500 ms, on EMUI or MIUI systems only, a non-cancellable prompt offers to open
            // the system's auto-start settings. first_login defaults to true and is set to false
            // as soon as the prompt is shown, whether or not the user confirms, so it appears once
            // per install.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isFirstLogin = SharedPreferencesHelper.getDefaultInstance(HomeActivity.this).getBoolean("com.melberex.rescue.first_login", true);
                    if ((SysUtil.getSystem().equals("sys_emui") || SysUtil.getSystem().equals("sys_miui")) && isFirstLogin) {
                        DialogHelper.getConfirmDialogWithoutCancel(HomeActivity.this, "为了确保您及时收到通知消息，请点击确定打开设置页面，进入启动管理，并允许道路清障的自启动", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SysUtil.openStart(HomeActivity.this);
                            }
                        }).setCancelable(false).show();
                        SharedPreferencesHelper.getDefaultInstance(HomeActivity.this).putBoolean("com.melberex.rescue.first_login", false);
                    }
                }
            }, 500);
        }

    }

    private void init() {
        // On API 23 and above, location permission is checked at run time; older versions go
        // straight to starting location.
        if (Build.VERSION.SDK_INT >= 23) {
            // A false return means the permission is still being requested. granted() then starts
            // location and builds the rest of the screen, and denied() closes the screen.
            if (!checkPermission(new PermissionResult() {
                @Override
                public void granted() {
                    Logger.d(this, "-------------获得定位权限");
                    MyApplication.getInstance().startLocation();
                    setupContent();
                }

                @Override
                public void denied() {
                    toast("请打开定位权限");
                    finish();
                }
            }, "当前应用缺少定位权限，无法完成操作", new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            })) {
                Logger.d(TAG, "-------------缺少定位权限");
                // Returning here leaves the title layout, tabs, push registration and UploadService
                // to granted().
                return;
            } else {
                Logger.d(TAG, "-------------有定位权限");
                // The permission is already held, so location starts now and setupContent runs
                // below.
                MyApplication.getInstance().startLocation();
            }

        } else {
            MyApplication.getInstance().startLocation();
        }
        // Reached when the permission is already held or the API level is below 23; setupContent
        // must run once only, since it appends to mViewList and mTitleList.
        setupContent();
    }

    /**
     * Builds the title layout and the two task tabs, registers push and starts UploadService.
     */
    private void setupContent() {
        // The shared toolbar is hidden and mRlTitle is given the toolbar's height to take its
        // place.
        toolbar.setVisibility(View.GONE);
        /*for push*/
        registerMessageReceiver();
      /* end for push */
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getToolBarHeight());
        mRlTitle.setLayoutParams(relativeLayoutParams);
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        UnSignTaskListFragment f1 = new UnSignTaskListFragment();
        mViewList.add(f1);
        mTitleList.add("待签收任务");
        // Each tab's text comes from the title list at the same index as its fragment.
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        SignedTaskListFragment f2 = new SignedTaskListFragment();
        mViewList.add(f2);
        mTitleList.add("执行中任务");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mViewList);
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit of 2 keeps both fragments alive, so switching tabs does not recreate
        // either list.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // setupWithViewPager ties tab selection to the pager and takes tab titles from
        // MyPagerAdapter.getPageTitle, so mTitleList must stay in the same order as mViewList.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(pagerAdapter);

        /*for push*/
        registPush();
      /* end for push */
        startService(new Intent(this, UploadService.class));
    }

    /**
     * Fetches the server dictionaries with the current token. On success it drops every
     * RESCUE_SERVICE_TYPE item whose label contains the special-rescue text and saves the whole
     * response as JSON under "dictionary". For example, labels [A, special, B] are saved as [A,
     * B]. A non-success code or a network failure only shows a toast, leaving any dictionary saved
     * earlier in place.
     */
    void getDic() {
        Logger.e("xxx", "getDic------");
        BatGetDictsItemList m = new BatGetDictsItemList();
        m.setToken(MyApplication.getInstance().getToken());
        HttpUtils.post(GsonUtils.toJson(m), new ObjectResponseHandler<Dictionary>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, Dictionary rsp) {
                if (rsp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    List<Dictionary.DictionaryItem> list = new ArrayList<>();
                    for (Dictionary.DictionaryItem item : rsp.getRESCUE_SERVICE_TYPE()) {
                        if (item.getLabel().contains("特殊救援")) {
                            continue;
                        } else {
                            list.add(item);
                        }
                    }
                    rsp.setRESCUE_SERVICE_TYPE(list);
                    sharedPreferencesHelper.putString("dictionary", GsonUtils.toJson(rsp));
                } else {
                    toast("获取字典信息失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("获取字典信息失败");
            }
        });
    }

    /**
     * index must be 0 or 1, and setupContent must already have filled mViewList, or the get
     * throws. Moving to the signed list first resets its loaded flag through index 1, the only
     * place setupContent puts that fragment.
     */
    public void setViewPageIndex(int index) {
        if (mViewList.get(index) instanceof SignedTaskListFragment) {
            ((SignedTaskListFragment) mViewList.get(1)).setSuccessLoaded(false);
        }
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first, so duty and vehicle data are fetched again
        // after returning from any other screen.
        initInfo();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
        // mMessageReceiver is non-null only once setupContent has run, and receiver only on the
        // signed-in path; each is unregistered only when it was registered.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @OnClick({R.id.btn_duty, R.id.ll_gps, R.id.iv_setting, R.id.iv_refresh, R.id.tv_attachment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_duty:
                // A duty change needs GPS on and a last known fix with exactly two values; with no
                // such fix, the tap does nothing.
                if (SystemUtils.isGpsEnable(this)) {
                    Double[] lat_lon = MyApplication.getInstance().getLastLatLng();
                    if (lat_lon != null && lat_lon.length == 2) {
                        updateWorkStatus(lat_lon);
                    }
                } else {
                    toast("请打开GPS");
                }
                break;
            case R.id.ll_gps:
                // The map opens only when a vehicle is bound and its GPS status is not 0; bindVeh
                // is the value from the last initInfo.
                if (bindVeh != null && bindVeh.getGpsStatus() != 0) {
                    showActivity(VehAddressInMapActivity.class, bindVeh);
                }
                break;
            case R.id.iv_setting:
                showActivity(SettingActivity.class);
                break;
            case R.id.iv_refresh:
                // Refreshing is the same request that onResume makes.
                initInfo();
                break;
            case R.id.tv_attachment:
                showActivity(ImageUploadActivity.class);
                break;
        }
    }

    /**
     * Reads the duty status that initInfo, doOnDuty or doOffDuty last stored as the tag on
     * mTvWorkStatus. With no tag yet, String.valueOf gives "null", the parse fails and workStatus
     * stays 0. So tag 0 or no tag sends an on-duty request, and tag 1 sends an off-duty request.
     */
    void updateWorkStatus(Double[] lat_lon) {
        int workStatus = 0;
        try {
            workStatus = Integer.valueOf(String.valueOf(mTvWorkStatus.getTag()));
        } catch (Exception e) {
        }
        if (workStatus == 0) {
            Logger.d(TAG, "--上班-- lat：" + lat_lon[0] + " lng：" + lat_lon[1]);
            doOnDuty(lat_lon[0], lat_lon[1]);
        } else {
            Logger.d(TAG, "--下班-- lat：" + lat_lon[0] + " lng：" + lat_lon[1]);
            doOffDuty(lat_lon[0], lat_lon[1]);
        }
    }

    /**
     * The refresh icon is swapped for a spinner until onFinish runs. On a success code the name,
     * order counts, duty state and vehicle views are filled in; any other code leaves the screen
     * as it was.
     */
    void initInfo() {
        mIvRefresh.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        GetJisInfoForApp r = new GetJisInfoForApp();
        r.setToken(MyApplication.getInstance().getToken());
        HttpUtils.post(GsonUtils.toJson(r), new ObjectResponseHandler<JisInfo>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JisInfo rsp) {
                if (rsp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (rsp.getUser() != null) {
                        mTvName.setText(rsp.getUser().getRealName());
                        // Two lines of text; for example, 5 this month and 20 in all give the
                        // monthly count over the total.
                        mTvCaseNum.setText("本月单量：" + rsp.getUser().getMonthCompleteNum() + "\n总单量：" + rsp.getUser().getTotalCompleteNum());
                        mTvWorkStatus.setText(rsp.getUser().getDutyStatusDesc());
                        // The raw duty status is stored as the tag that updateWorkStatus reads to
                        // decide the button's next request.
                        mTvWorkStatus.setTag(rsp.getUser().getDutyStatus());
                        // Status 1 shows the on-duty labels; every other value shows the off-duty
                        // labels.
                        if (rsp.getUser().getDutyStatus() == 1) {
                            mTvWorkStatus.setText("上班中");
                            mBtnDuty.setText("已上班");
                        } else {
                            mTvWorkStatus.setText("已下班");
                            mBtnDuty.setText("已下班");
                        }
                        mBtnDuty.setVisibility(View.VISIBLE);
                    }
                    // Assigned before the null check, so a response with no vehicle clears the
                    // previous one and stops the GPS row from opening the map.
                    bindVeh = rsp.getBindVeh();
                    if (bindVeh != null) {
                        MyApplication.getInstance().setVehId(bindVeh.getVehId());
                        mTvVehNo.setText(rsp.getBindVeh().getVehNo());
                        mTvGps.setText(rsp.getBindVeh().getGpsStatusDesc());
                        mTvVehType.setText(rsp.getBindVeh().getVehTypeDesc());
                        mTvRescueType.setText(rsp.getBindVeh().getRescueCategoryDesc());
                        // GPS status 0 gets the grey dot, any other value green; below, vehicle
                        // status 0 gets red, any other value green.
                        if (rsp.getBindVeh().getGpsStatus() == 0) {
                            mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);
                        } else {
                            mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
                        }
                        mTvVehStatus.setText(rsp.getBindVeh().getStatusDesc());
                        if (rsp.getBindVeh().getStatus() == 0) {
                            mVehStatusDot.setBackgroundResource(R.drawable.circle_dot_red);
                        } else {
                            mVehStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
                        }
                        bindVeh(true);
                    } else {
                        bindVeh(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mIvRefresh.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * true shows the vehicle number, type, rescue type, GPS and status views and hides the unbound
     * label; false does the reverse.
     */
    private void bindVeh(boolean b) {
        if (b) {
            mTvVehNo.setVisibility(View.VISIBLE);
            mGpsStatusDot.setVisibility(View.VISIBLE);
            mTvGpsLabel.setVisibility(View.VISIBLE);
            mTvGps.setVisibility(View.VISIBLE);
            mTvRescueType.setVisibility(View.VISIBLE);
            mTvVehType.setVisibility(View.VISIBLE);
            mTvVehStatus.setVisibility(View.VISIBLE);
            mVehStatusDot.setVisibility(View.VISIBLE);
            mTvUnbind.setVisibility(View.GONE);
        } else {
            mTvVehNo.setVisibility(View.GONE);
            mGpsStatusDot.setVisibility(View.GONE);
            mTvGpsLabel.setVisibility(View.GONE);
            mTvGps.setVisibility(View.GONE);
            mTvRescueType.setVisibility(View.GONE);
            mTvVehType.setVisibility(View.GONE);
            mTvVehStatus.setVisibility(View.GONE);
            mVehStatusDot.setVisibility(View.GONE);
            mTvUnbind.setVisibility(View.VISIBLE);
        }
    }

    ///////////////////////////////////////////////////////
    ////////////////////////上班/下班//////////////////////
    //////////////////////////////////////////////////////
    private void doOnDuty(double lat, double lng) {
        mProgressbarDuty.setVisibility(View.VISIBLE);
        mBtnDuty.setEnabled(false);
        AppOnDuty m = new AppOnDuty();
        m.setToken(MyApplication.getInstance().getToken());
        m.setParams(new LatLon(lat, lng));
        HttpUtils.post(GsonUtils.toJson(m), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp rsp) {
                if (rsp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    mBtnDuty.setText("已上班");
                    mTvWorkStatus.setText("上班中");
                    mTvWorkStatus.setTag(1);
                } else {
                    toast(rsp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // If the error body is not a BaseResp JSON, or parses to null, the exception is
                // caught and the generic unknown-error text is shown.
                try {
                    BaseResp r = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(r.getRetMsg());
                } catch (Exception e) {
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressbarDuty.setVisibility(View.GONE);
                mBtnDuty.setEnabled(true);
            }
        });

    }

    /**
     * Mirrors doOnDuty: on success the tag becomes 0, so the next tap sends an on-duty request
     * again.
     */
    private void doOffDuty(double lat, double lng) {
        mProgressbarDuty.setVisibility(View.VISIBLE);
        mBtnDuty.setEnabled(false);

        AppOffDuty m = new AppOffDuty();
        m.setToken(MyApplication.getInstance().getToken());
        m.setParams(new LatLon(lat, lng));
        HttpUtils.post(GsonUtils.toJson(m), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp rsp) {
                if (rsp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    mBtnDuty.setText("已下班");
                    mTvWorkStatus.setText("已下班");
                    mTvWorkStatus.setTag(0);
                } else {
                    toast(rsp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp r = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(r.getRetMsg());
                } catch (Exception e) {
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressbarDuty.setVisibility(View.GONE);
                mBtnDuty.setEnabled(true);
            }
        });
    }

  /*信鸽推送部分*/

    JisInfo.BindVeh bindVeh;

    /*for push*/
    private void registPush() {
        XGPushConfig.setHuaweiDebug(true);
        XGPushManager.registerPush(this, MyApplication.getInstance().getUser_2().getMobilePhone() + "_DDSOS", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                String s = "token: " + data + "\nalias: " + MyApplication.getInstance().getUser_2().getMobilePhone() + "_DDSOS";
                MyApplication.getInstance().setXg_token(s);
                registerPush(String.valueOf(data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                MyApplication.getInstance().setXg_token("");
            }
        });
    }

    /*for push*/
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION");
        filter.addAction("com.melberex.rescue.emui_register_push_success");
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 向服务器注册信鸽推送 id
     */
    void registerPush(final String id) {
        try {
            JpushUserRegist m = new JpushUserRegist();
            m.setCmd("txPushUserRegist");
            m.setToken(MyApplication.getInstance().getToken());
            m.getParams().setAcctId(MyApplication.getInstance().getUser_2().getAcctId());
            m.getParams().setRegistrationId(id);
            HttpUtils.post(GsonUtils.toJson(m), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, BaseResp rsp) {
                    if (rsp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                        Logger.d(TAG, "REGISTER SUCCESS, REGID IS " + id);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });

        } catch (Exception e) {
            showActivity(WelcomeActivity.class);
            finish();
        }

    }

    /**
     * for push
     * 接收推送消息
     */

    public class MessageReceiver extends BroadcastReceiver {

        /**
         * Only the task-message action is acted on; the push-registration action it is also
         * registered for does nothing here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.melberex.rescue.TASK_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // A missing msgType reads as -1 and so takes the default branch.
                int type = intent.getIntExtra("msgType", -1);
                switch (type) {
                    // msgType 3 opens HomeActivity again.
                    case 3:
                        showActivity(HomeActivity.class);
                        break;
                    default:
                        Logger.d(TAG, "新任务推送");
                        // The list is refreshed only while the screen is in the foreground: the
                        // pager moves to index 0, then fetchData(1) is called on the unsigned task
                        // list.
                        if (isForeground) {
                            setViewPageIndex(0);
                            Fragment f = mViewList.get(0);
                            if (f instanceof UnSignTaskListFragment) {
                                ((UnSignTaskListFragment) f).fetchData(1);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Serves the fragments from mViewList, with page titles read from mTitleList at the same
     * position.
     */
    class MyPagerAdapter extends FragmentListPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm, viewList);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);//页卡标题
        }
    }


    /**
     * Handles the upload broadcasts registered in onCreate. Both actions carry a remaining count
     * in "num", which decides whether the attachment label is shown.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(HomeActivity.this, "Home-->" + intent.getAction());
            // The filter only lets the two upload actions through, so getAction is not null here.
            if (intent.getAction().equals("upload_action")) {
                // A missing count reads as 0 and hides the attachment label.
                int num = intent.getIntExtra("num", 0);
                Logger.d(HomeActivity.this, "剩余数目：" + intent.getIntExtra("num", 0));
                if (num > 0) {
                    mTvAttachment.setVisibility(View.VISIBLE);
                    String title = "附件上传(<font color='red'>" + num + "</font>)";
                    mTvAttachment.setText(Html.fromHtml(title));
                } else {
                    mTvAttachment.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals("upload_failed_action")) {
                int num = intent.getIntExtra("num", 0);
                if (num > 0) {
                    mTvAttachment.setVisibility(View.VISIBLE);
                    String title = "附件上传(<font color='red'>" + num + "</font>)";
                    mTvAttachment.setText(Html.fromHtml(title));
                    // A failure also shows a tip banner with the number of photos that failed.
                    mTvTipsText.setText(num + "张照片上传失败，请手动上传");
                    mRlTips.setVisibility(View.VISIBLE);
                    // Each failure broadcast schedules its own hide after 5000 ms, so the banner
                    // disappears 5 s after the latest or an earlier failure, whichever timer fires
                    // first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRlTips.setVisibility(View.GONE);
                        }
                    }, 5 * 1000);
                } else {
                    mTvAttachment.setVisibility(View.GONE);
                }
            }
        }
    }
}
