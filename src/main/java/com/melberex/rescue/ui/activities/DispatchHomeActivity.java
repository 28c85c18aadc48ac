/*
 * Dispatcher home screen that holds five tabbed pages in a ViewPager driven by a bottom TabLayout.
 * onCreate sends users without a token to login; otherwise it registers for push, fetches a
 * dictionary into shared preferences, builds the pages and wires up page changes. Each page
 * selection resets the toolbar's title and custom views, then calls invalidateOptionsMenu, so
 * onPrepareOptionsMenu rebuilds the menu for the current item. fragmentList is shared by the
 * adapter, the page listener and the toolbar buttons, which all index it with the TAB_INDEX
 * constants. The home-tab search box queries a case by id and opens its detail screen.
 */
package com.melberex.rescue.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.BatGetDictsItemList;
import com.melberex.rescue.entities.request.JpushUserRegist;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.SingleTaskResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.fragments.DispatchTabHomeFragment;
import com.melberex.rescue.ui.fragments.DispatchTabMonitoringFragment;
import com.melberex.rescue.ui.fragments.DispatchTabTaskFragment;
import com.melberex.rescue.ui.fragments.DispatchTabTechnicianFragment;
import com.melberex.rescue.ui.fragments.SettingsFragment;
import com.melberex.rescue.utils.DialogHelper;
import com.melberex.rescue.utils.SysUtil;
import com.melberex.rescue.widgets.ViewPagerCompat;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度员主界面
 */
public class DispatchHomeActivity extends BaseActivity {
    /**
     * Tab constants are both list indexes and page positions, so they must match the insertion
     * order in onCreate and the cases in getTabView.
     */
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_MONITORING = 1;
    public static final int TAB_INDEX_TASK = 2;
    public static final int TAB_INDEX_TECHNICIAN = 3;
    public static final int TAB_INDEX_SETTINGS = 4;
    /**
     * One instance per tab, built once in onCreate; the adapter hands out these same objects, and
     * the listeners cast entries by index, so the type at each index must not change.
     */
    private List<Fragment> fragmentList;
    private ViewPagerCompat mViewPager;
    private MainTabPagerAdapter mAdapter;
    private TabLayout mBottomBars;
    /**
     * Assigned before getDic is called so the dictionary callback can write to it.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dispatch_home);

        // Without a token the activity opens login and finishes; the return skips push
        // registration, requests and view setup, which all need the token.
        if (TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
            showActivity(LoginActivity.class);
            finish();
            return;
        }
        customTitle.setVisibility(View.VISIBLE);
        registPush();
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);

        // Asynchronous; the result lands in preferences later, not before the tabs below are
        // built.
        getDic();
        fragmentList = new ArrayList<>();
        fragmentList.add(TAB_INDEX_HOME, new DispatchTabHomeFragment());
        fragmentList.add(TAB_INDEX_MONITORING, new DispatchTabMonitoringFragment());
        fragmentList.add(TAB_INDEX_TASK, new DispatchTabTaskFragment());
        fragmentList.add(TAB_INDEX_TECHNICIAN, new DispatchTabTechnicianFragment());
        fragmentList.add(TAB_INDEX_SETTINGS, new SettingsFragment());

        mViewPager = (ViewPagerCompat) findViewById(R.id.mainActivity_viewPager);
        mViewPager.setNoScroll(true);
        mAdapter = new MainTabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With five pages, a limit of 4 keeps every other page within range from any position (for
        // example, from page 0 it covers pages 1 to 4), so every tab fragment stays alive while
        // switching.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(DispatchHomeActivity.TAB_INDEX_HOME);

        mBottomBars = (TabLayout) findViewById(R.id.mainActivity_tabs);
        mBottomBars.setTabGravity(TabLayout.GRAVITY_FILL);
        mBottomBars.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page; the loop then replaces each tab's
        // view with the custom icon and label view.
        mBottomBars.setupWithViewPager(mViewPager);

        for (int i = 0; i < mBottomBars.getTabCount(); i++) {
            mBottomBars.getTabAt(i).setCustomView(mAdapter.getTabView(i));
        }
        // Attached after setCurrentItem, so it does not fire for the first home page; the first
        // toolbar and menu come only from onCreate and onPrepareOptionsMenu.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case TAB_INDEX_HOME:
                        // Home uses the menu's search view instead of toolbar views; its title is
                        // set in onPrepareOptionsMenu.
                        setCustomTitle("");
                        toolbarContainer.removeAllViews();
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_MONITORING:
                        setCustomTitle("");
                        // Clearing first stops each return to this tab from stacking another radio
                        // group and refresh button.
                        toolbarContainer.removeAllViews();
                        toolbarContainer.setVisibility(View.VISIBLE);
                        //添加toolbar上的视图(地图/车辆切换按钮)
                        View view = LayoutInflater.from(mContext).inflate(R.layout.radio_group, null);
                        final RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_tabs);
                        // The switch toggles the monitoring fragment between its map view and its
                        // vehicle view.
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                switch (checkedId) {
                                    case R.id.rb_map:
                                        ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING))
                                                .showMap(true);
                                        break;

                                    case R.id.rb_veh:
                                        ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING))
                                                .showMap(false);
                                        break;

                                }
                            }
                        });
                        // If the fragment has no map view yet, the case returns early: the toolbar
                        // stays visible but empty, and invalidateOptionsMenu is not reached.
                        final TextureMapView mapView = ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING))
                                .getmMapView();
                        if (mapView == null) {
                            return;
                        }
                        // The listener is attached before this, so checking a button also calls
                        // showMap with the current state; child 0 is taken as the map button and
                        // child 1 as the vehicle button.
                        if (mapView.getVisibility() == View.VISIBLE) {
                            ((RadioButton) group.getChildAt(0)).setChecked(true);

                        } else {
                            ((RadioButton) group.getChildAt(1)).setChecked(true);
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        group.setLayoutParams(params);

                        //添加toolbar上的刷新按钮(刷新)
                        RelativeLayout rlRefresh = new RelativeLayout(mContext);
                        // A square touch area as tall as the toolbar, pinned to the right; the
                        // radio group is centered.
                        RelativeLayout.LayoutParams lp_re = new RelativeLayout
                                .LayoutParams(getToolBarHeight(), getToolBarHeight());
                        lp_re.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rlRefresh.setLayoutParams(lp_re);

                        final ImageView mIvRefresh = new ImageView(mContext);
                        mIvRefresh.setImageResource(R.mipmap.menu_icon_refresh);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mIvRefresh.setLayoutParams(lp1);

                        // RelativeLayout alignment rules refer to siblings by id, so the icon
                        // needs one before the progress bar's rules use it.
                        mIvRefresh.setId(R.id.iv_refresh);//设置id
                        rlRefresh.addView(mIvRefresh);
                        int id = mIvRefresh.getId();

                        final ProgressBar progressBar = new ProgressBar(mContext);
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Aligning all four edges to the icon makes the progress bar cover it
                        // exactly; it starts invisible, and refreshData gets both views so it can
                        // swap between them.
                        lp2.addRule(RelativeLayout.ALIGN_TOP, id);
                        lp2.addRule(RelativeLayout.ALIGN_BOTTOM, id);
                        lp2.addRule(RelativeLayout.ALIGN_RIGHT, id);
                        lp2.addRule(RelativeLayout.ALIGN_LEFT, id);
                        progressBar.setLayoutParams(lp2);
                        progressBar.setVisibility(View.INVISIBLE);
                        rlRefresh.addView(progressBar);
                        toolbarContainer.addView(view);
                        toolbarContainer.addView(rlRefresh);

                        // The listener is on the whole square container, not just the icon, so the
                        // entire area responds to taps.
                        rlRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ((DispatchTabMonitoringFragment) fragmentList.get(TAB_INDEX_MONITORING))
                                        .refreshData(mIvRefresh, progressBar);
                            }
                        });
                        break;
                    // The task, technician and settings tabs only hide the container; any
                    // monitoring views stay inside it until home or monitoring is selected again.
                    case TAB_INDEX_TASK:
                        setCustomTitle("任务");
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_TECHNICIAN:
                        setCustomTitle("技师");
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                    case TAB_INDEX_SETTINGS:
                        setCustomTitle("设置");
                        toolbarContainer.setVisibility(View.GONE);
                        break;
                }
                // This makes the system call onPrepareOptionsMenu, which reads the page that has
                // just been selected.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs once, 500 ms later, on the main thread. On EMUI or MIUI, if the first_login flag is
        // still true (its default), it shows a non-cancelable prompt to open auto-start settings.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean isFirst = SharedPreferencesHelper.getDefaultInstance(DispatchHomeActivity.this)
                        .getBoolean("com.melberex.rescue.first_login", true);

                if ((SysUtil.getSystem().equals("sys_emui") || SysUtil.getSystem().equals("sys_miui")) && isFirst) {
                    DialogHelper.getConfirmDialogWithoutCancel(DispatchHomeActivity.this, "为了确保您及时收到通知消息，请点击确定打开设置页面，进入启动管理，并允许道路清障的自启动", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SysUtil.openStart(DispatchHomeActivity.this);//前往启动管理界面
                        }
                    }).setCancelable(false).show();
                    // The flag is cleared right after the dialog is shown, not when it is
                    // confirmed, so the prompt appears at most once per saved preferences.
                    SharedPreferencesHelper.getDefaultInstance(DispatchHomeActivity.this).putBoolean("com.melberex.rescue.first_login", false);
                }

            }
        }, 500);

    }

    /**
     * 获取字典信息
     */
    void getDic() {
        Logger.e("xxx", "getDic------");

        BatGetDictsItemList list = new BatGetDictsItemList();
        list.setToken(MyApplication.getInstance().getToken());
        // The request names one item group, but the success branch below filters the response's
        // rescue service type list.
        list.getParams().setItemGroup("RESCUE_REJECT_BACK_REASON_ORG");
        HttpUtils.post(GsonUtils.toJson(list), new ObjectResponseHandler<Dictionary>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, Dictionary response) {
                // Only a success code stores data; any other code only shows a toast, and nothing
                // already saved is changed.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {

                    List<Dictionary.DictionaryItem> dictionaryItems = new ArrayList<Dictionary.DictionaryItem>();
                    // Drops entries whose label contains 特殊救援; for example, labels [A, B特殊救援, C]
                    // are saved as [A, C].
                    for (Dictionary.DictionaryItem dictionaryItem : response.getRESCUE_SERVICE_TYPE()) {

                        if (dictionaryItem.getLabel().contains("特殊救援")) {
                        } else {
                            dictionaryItems.add(dictionaryItem);
                        }
                    }
                    response.setRESCUE_SERVICE_TYPE(dictionaryItems);

                    // The whole filtered response is stored as JSON under the key "dictionary".
                    sharedPreferencesHelper.putString("dictionary", GsonUtils.toJson(response));
                } else {
                    toast("获取字典信息失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("获取字典信息失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 信鸽推送注册
     */
    private void registPush() {
        XGPushConfig.setHuaweiDebug(true);
        // The alias is the user's mobile phone value plus "_DDSOS", so a phone value P registers
        // as P_DDSOS.
        XGPushManager.registerPush(this, MyApplication.getInstance().getUser_2().getMobilePhone() + "_DDSOS", new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                // Keeps a readable token-and-alias string on the application object; on success
                // the device token is then sent to the server.
                MyApplication.getInstance().setXg_token("token: " + data + "\nalias: " + MyApplication.getInstance().getUser_2().getMobilePhone() + "_DDSOS");
                registerPush(String.valueOf(data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                // On failure the stored string is cleared and no server registration is attempted.
                MyApplication.getInstance().setXg_token("");
            }
        });

    }

    /**
     * Reports the push device token to the server under the current account, using the
     * txPushUserRegist command.
     */
    void registerPush(String registrationId) {
        try {

            JpushUserRegist jpushUserRegist = new JpushUserRegist();

            jpushUserRegist.setCmd("txPushUserRegist");
            jpushUserRegist.setToken(MyApplication.getInstance().getToken());
            jpushUserRegist.getParams().setAcctId(MyApplication.getInstance().getUser_2().getAcctId());

            jpushUserRegist.getParams().setRegistrationId(registrationId);

            // Both results are only logged; the response does not change the screen's state.
            HttpUtils.post(GsonUtils.toJson(jpushUserRegist), new ObjectResponseHandler<BaseResp>(this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                    Logger.d(DispatchHomeActivity.class.getSimpleName(), response.toString());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }
            });

        } catch (Exception e) {
            // Any exception while building or posting the request sends the user to the welcome
            // screen and closes this one.
            showActivity(WelcomeActivity.class);
            finish();
        }
    }

    /**
     * Ids for the menu items that the task and technician tabs add in code; onOptionsItemSelected
     * matches on them.
     */
    static final int MENU_TASK_SEARCH = 10002;

    static final int MENU_TECHNICIAN_SEARCH = 10003;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items so the menu exists; its contents are rebuilt in
        // onPrepareOptionsMenu for each tab.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Each branch clears the menu first, so items from the previously shown tab do not carry
        // over.
        int index = mViewPager.getCurrentItem();
        switch (index) {
            case TAB_INDEX_HOME:
                menu.clear();
                toolbar.setNavigationIcon(null);
                getMenuInflater().inflate(R.menu.search, menu);
                MenuItem searchItem = menu.findItem(R.id.search);
                SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                // Keeps the search field expanded in the toolbar instead of collapsed to an icon.
                mSearchView.setIconifiedByDefault(false);
                SearchView.SearchAutoComplete mEdit = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
                mSearchView.setQueryHint("请输入任务号");
                mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's search action is handled. Input is trimmed, so blank
                        // text only shows a toast; true consumes the action, and other actions
                        // return false for default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                            mSearchView.clearFocus();
                            if (TextUtils.isEmpty(mEdit.getText().toString().trim())) {
                                toast("清输入任务号");
                            } else {
                                queryCaseByCaseId(mEdit.getText().toString().trim());
                            }
                            return true;
                        }
                        return false;
                    }
                });
                // Home's title is set here because onPageSelected sets an empty title for this
                // tab.
                setCustomTitle("迪迪救援");
                break;
            case TAB_INDEX_MONITORING:
                menu.clear();
                toolbar.setNavigationIcon(null);
                break;
            case TAB_INDEX_TASK:
                menu.clear();
                // Search icons are always shown as action buttons with empty titles; tapping one
                // opens a separate search activity.
                menu.add(Menu.NONE, MENU_TASK_SEARCH, Menu.NONE, "")
                        .setVisible(true)
                        .setIcon(R.mipmap.menu_icon_search)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case TAB_INDEX_TECHNICIAN:
                menu.clear();
                toolbar.setNavigationIcon(null);
                menu.add(Menu.NONE, MENU_TECHNICIAN_SEARCH, Menu.NONE, "")
                        .setVisible(true)
                        .setIcon(R.mipmap.menu_icon_search)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case TAB_INDEX_SETTINGS:
                menu.clear();
                toolbar.setNavigationIcon(null);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Logger.d(this, "menu id is " + id);

        switch (id) {
            case MENU_TASK_SEARCH: {
                showActivity(TaskSearchActivity.class);
                break;
            }
            case MENU_TECHNICIAN_SEARCH: {
                showActivity(TechnicianSearchActivity.class);
                break;
            }
        }

        // Returns true for every id, including unmatched ones, so no item is passed on to the base
        // class.
        return true;
    }

    /**
     * Looks up a case by the typed id; the progress dialog shown here is dismissed in onFinish
     * after success or failure.
     */
    private void queryCaseByCaseId(String sId) {
        QueryCaseBaseInfoByCaseId queryCaseBaseInfoByCaseId = new QueryCaseBaseInfoByCaseId();
        queryCaseBaseInfoByCaseId.setToken(MyApplication.getInstance().getToken());
        queryCaseBaseInfoByCaseId.getParams().setCaseId(sId);

        showProgress();

        HttpUtils.post(GsonUtils.toJson(queryCaseBaseInfoByCaseId), new ObjectResponseHandler<SingleTaskResp>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp response) {
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    response.getCaseBaseInfo();
                    // The detail screen is opened with the case id from the response, not the
                    // typed text.
                    showActivity(DispatchTaskDetailActivity.class, response.getCaseBaseInfo().getCaseId());
                } else {
                    toast(response.getRetMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The failure body is parsed as a BaseResp to show the server's message; any
                    // exception while parsing or reading it falls back to the generic
                    // unknown-error string.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * Returns the prebuilt fragments by position, so the page count always equals the size of
     * fragmentList.
     */
    private class MainTabPagerAdapter extends FragmentStatePagerAdapter {

        public MainTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Builds the custom tab view: a selector icon and a fixed label for each tab index. A
         * position outside the five constants returns the inflated layout without setting either
         * view.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(DispatchHomeActivity.this).inflate(R.layout.item_dispatch_tab, null);
            AppCompatImageView tabIv = (AppCompatImageView) view.findViewById(R.id.tabMain_iv);
            AppCompatTextView tabTv = (AppCompatTextView) view.findViewById(R.id.tabMain_text);
            switch (position) {
                case DispatchHomeActivity.TAB_INDEX_HOME: {
                    tabIv.setImageResource(R.drawable.ic_tab_home_selector);
                    tabTv.setText("首页");
                    break;
                }
                case DispatchHomeActivity.TAB_INDEX_MONITORING: {
                    tabIv.setImageResource(R.drawable.ic_tab_monitor_selector);
                    tabTv.setText("监控");
                    break;
                }
                case DispatchHomeActivity.TAB_INDEX_TASK: {
                    tabIv.setImageResource(R.drawable.ic_tab_task_selector);
                    tabTv.setText("任务");
                    break;
                }
                case DispatchHomeActivity.TAB_INDEX_TECHNICIAN: {
                    tabIv.setImageResource(R.drawable.ic_tab_technician_selector);
                    tabTv.setText("技师");
                    break;
                }
                case DispatchHomeActivity.TAB_INDEX_SETTINGS: {
                    tabIv.setImageResource(R.drawable.ic_tab_settings_selector);
                    tabTv.setText("设置");
                    break;
                }
            }
            return view;
        }
    }
}
