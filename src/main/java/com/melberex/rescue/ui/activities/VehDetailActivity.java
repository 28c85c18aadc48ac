/*
 * Shows one vehicle's details and lets the user enable or disable it and bind or unbind a
 * technician, with three tabs of task lists below. The vehicle comes from the launching intent on
 * a fresh start or from the saved state after recreation, is held in mVehListEntity, and is
 * written back in onSaveInstanceState. initView redraws the header and both buttons from that
 * object. Each successful server call therefore updates the object first, then calls initView,
 * then sets RESULT_OK. Binding goes through SelectTechnicianActivity and resumes in
 * onActivityResult.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.BindVehDriver;
import com.melberex.rescue.entities.request.UpdateVehicleStatus;
import com.melberex.rescue.entities.response.MonitorCentorResp;
import com.melberex.rescue.entities.response.TechnicianSelectListResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.fragments.MonitoringVehTaskListFragment;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class VehDetailActivity extends BaseActivity {
    /**
     * Request code for the technician picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_veh_type)
    TextView mTvVehType;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.gps_status_dot)
    View mGpsStatusDot;
    @BindView(R.id.tv_gps_label)
    TextView mTvGpsLabel;
    @BindView(R.id.tv_gps)
    TextView mTvGps;
    @BindView(R.id.ll_gps)
    LinearLayout mLlGps;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_work_status)
    TextView mTvWorkStatus;
    @BindView(R.id.ll_technician_info)
    LinearLayout mLlTechnicianInfo;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    @BindView(R.id.tv_task_num)
    TextView mTvTaskNum;
    @BindView(R.id.tv_vehStatusDesc)
    TextView mTvVehStatusDesc;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn1)
    Button mBtn1;
    @BindView(R.id.btn2)
    Button mBtn2;
    private Unbinder unbinder;

    /**
     * The vehicle on screen. It is updated in place after each successful enable, disable, bind or
     * unbind, so the views and the saved state stay in step.
     */
    MonitorCentorResp.VehList mVehListEntity;
    /**
     * Pages and their titles are kept index-aligned: page i is shown under title i.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_detail);
        unbinder = ButterKnife.bind(this);
        // On a fresh start the vehicle is read from the intent; after recreation it comes from the
        // bundle that onSaveInstanceState wrote under the key "data".
        if (savedInstanceState == null) {
            initValue();
        } else {
            mVehListEntity = savedInstanceState.getParcelable("data");
        }
        // nothing to show without vehicle data; the activity is already finishing
        if (mVehListEntity == null) {
            return;
        }
        // init and initView dereference mVehListEntity throughout, so they are reached only with a
        // non-null vehicle.
        init();
    }

    void initValue() {
        // Only the first element of the transferred list is used; a null or empty list leaves
        // mVehListEntity null.
        List<?> list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            mVehListEntity = (MonitorCentorResp.VehList) list.get(0);
        }

        // Without a vehicle the activity shows a toast and finishes; onCreate then sees the null
        // field and skips init.
        if (mVehListEntity == null) {
            toast("未获取到车辆信息");
            finish();
            return;
        }
    }

    private void init() {
        setTitle("车辆详情");
        initView();
        // 待办数据
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        // The three tabs differ only in the two numeric arguments passed to newInstance. The
        // technician and vehicle ids are read once here, so a later bind or unbind does not change
        // the ids these fragments were created with.
        MonitoringVehTaskListFragment newTaskList = MonitoringVehTaskListFragment.newInstance(mVehListEntity.getJisId(), mVehListEntity.getVehId(), 22, 34);
        mViewList.add(newTaskList);
        mTitleList.add("未完成");
        // Tabs take their labels by index from mTitleList, so each title must be added before its
        // tab.
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        // 完成数据
        MonitoringVehTaskListFragment finishedTaskList = MonitoringVehTaskListFragment.newInstance(mVehListEntity.getJisId(), mVehListEntity.getVehId(), 36, 36);
        mViewList.add(finishedTaskList);
        mTitleList.add("已完成");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        // 空驶数据
        MonitoringVehTaskListFragment canceledTaskList = MonitoringVehTaskListFragment.newInstance(mVehListEntity.getJisId(), mVehListEntity.getVehId(), 38, 38);
        mViewList.add(canceledTaskList);
        mTitleList.add("空驶");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        // The adapter shares mViewList itself, so its page count is the three fragments added
        // above.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mViewList);
        mViewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every tab's fragment alive while switching between
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);

        // setupWithViewPager links tab taps with page swipes and rebuilds the tabs from the
        // adapter's getPageTitle.
        mTabs.setupWithViewPager(mViewPager);

        mTabs.setTabsFromPagerAdapter(adapter);
    }

    void initView() {
        // Called again after every successful change to mVehListEntity, so each view it touches is
        // set in both branches of every condition; otherwise a stale state would survive the
        // redraw.
        mTvCarNo.setText(mVehListEntity.getVehNo());
        mTvVehType.setText(mVehListEntity.getRescueVehTypeDesc());
        mTvAddress.setText(mVehListEntity.getAreaName());
        mTvRescueType.setText(mVehListEntity.getRescueTypeDesc());
        mTvTaskNum.setText(mVehListEntity.getTaskNum() + "");
        mTvGps.setText(mVehListEntity.getVehGpsStatusDesc());
        // GPS status 1 gets the green dot; any other value gets grey.
        if (mVehListEntity.getVehGpsStatus() == 1) {
            mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
        } else {
            mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);
        }
        mTvVehStatusDesc.setText(mVehListEntity.getVehStatusDesc());
        // Vehicle status 1 gets the outlined button style and any other value the filled one;
        // onClick reads the same status to choose which request to send.
        if (mVehListEntity.getVehStatus() == 1) {
            mBtn1.setText("禁    用");
            mBtn1.setTextColor(getResources().getColor(R.color.blue));
            mBtn1.setBackgroundResource(R.drawable.button_selector_blankblue);
        } else {
            mBtn1.setText("启    用");
            mBtn1.setTextColor(getResources().getColor(R.color.white));
            mBtn1.setBackgroundResource(R.drawable.button_selector_blue);
        }

        // An empty technician name means no technician is bound: the info block is hidden, the
        // unbound label is shown, and btn2 becomes the bind button. onClick applies the same test.
        if (TextUtils.isEmpty(mVehListEntity.getJisName())) {
            mLlTechnicianInfo.setVisibility(View.GONE);
            mTvUnbind.setVisibility(View.VISIBLE);
            mBtn2.setText("绑    定");
            mBtn2.setTextColor(getResources().getColor(R.color.white));
            mBtn2.setBackgroundResource(R.drawable.button_selector_blue);
        } else {
            mTvUnbind.setVisibility(View.GONE);
            mLlTechnicianInfo.setVisibility(View.VISIBLE);
            mTvName.setText(mVehListEntity.getJisName());
            mTvPhone.setText(mVehListEntity.getJisTel());
            mTvWorkStatus.setText(mVehListEntity.getJisOnDuty());
            mBtn2.setText("解    绑");
            mBtn2.setTextColor(getResources().getColor(R.color.blue));
            mBtn2.setBackgroundResource(R.drawable.button_selector_blankblue);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking for the analytics SDK; onPause closes what this opens, using
        // the same class-name page key.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.btn1, R.id.btn2})
    public void onClick(View view) {
        // btn1 requests the opposite of the current status: status 1 sends 0, and any other value
        // (for example 0) sends 1.
        switch (view.getId()) {
            case R.id.btn1:
                Logger.d(this, "---" + mVehListEntity.getVehStatus());
                if (mVehListEntity.getVehStatus() == 1) {
                    startUsing(0);
                } else {
                    startUsing(1);
                }
                break;
            case R.id.btn2:
                if (TextUtils.isEmpty(mVehListEntity.getJisName())) {
                    // With no technician the picker opens and binding continues in
                    // onActivityResult. Otherwise the current technician is unbound at once, with
                    // a null entity because the unbind path never reads it.
                    showActivityForResult(SelectTechnicianActivity.class, REQUEST_CODE);
                } else {
                    bindVeh(0, mVehListEntity.getVehId(), mVehListEntity.getJisId(), null);
                }
                break;
        }
    }

    /**
     * 启用或者禁用车辆
     */
    void startUsing(final int flag) {
        // Builds the request from the session token, the vehicle id and the target status, then
        // posts it as JSON with a progress indicator shown until onFinish.
        UpdateVehicleStatus updateVehicleStatus = new UpdateVehicleStatus();
        updateVehicleStatus.setToken(MyApplication.getInstance().getToken());
        updateVehicleStatus.getParams().setVehId(mVehListEntity.getVehId());
        updateVehicleStatus.getParams().setRecStatus(flag);
        showProgress();
        HttpUtils.post(GsonUtils.toJson(updateVehicleStatus), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
                // Only a success code updates local state. Flag 1 stores status 1, any other flag
                // stores status 0, and then the header is redrawn and RESULT_OK is set for the
                // launching activity.
                if (baseResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (flag == 1) {
                        mVehListEntity.setVehStatus(1);
                        mVehListEntity.setVehStatusDesc("正常");
                    } else {
                        mVehListEntity.setVehStatus(0);
                        mVehListEntity.setVehStatusDesc("已禁用");
                    }
                    initView();
                    setResult(RESULT_OK);
                } else {
                    toast(baseResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                // The error body is parsed as a BaseResp to show the server's message; if parsing
                // or reading the message throws, the generic unknown-error string is shown
                // instead.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(s, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress indicator shown before the post.
                dismissProgress();
            }
        });
    }

    /**
     * 绑定车辆和司机
     *
     * @param flag     1 绑定; 0 解绑
     * @param vehId    车辆ID
     * @param driverId 司机ID
     */
    void bindVeh(final int flag, String vehId, String driverId, final TechnicianSelectListResp.TechnicianSelectEntity entity) {
        // Flag 1 selects the bind command and any other value the unbind command; both use the
        // same request shape.
        String cmd = null;
        if (flag == 1) { // 绑定
            cmd = "bindVehDriver";
        } else {
            cmd = "unbindVehDriver";
        }
        BindVehDriver bindVehDriver = new BindVehDriver();
        bindVehDriver.setCmd(cmd);
        bindVehDriver.setToken(MyApplication.getInstance().getToken());
        bindVehDriver.getParams().setVehId(vehId);
        // For an unbind, driverId is the current technician id, which onClick takes from
        // mVehListEntity.
        bindVehDriver.getParams().setDriverUserId(driverId);
        showProgress();
        HttpUtils.post(GsonUtils.toJson(bindVehDriver), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
                if (baseResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (flag == 1) {
                        toast("绑定成功");
                        // entity is read only on the bind path, so it must be non-null when flag
                        // is 1; onActivityResult supplies it.
                        mVehListEntity.setJisName(entity.getRealName());
                        mVehListEntity.setJisId(entity.getAcctId());
                        mVehListEntity.setJisTel(entity.getMobilePhone());
                        mVehListEntity.setJisOnDuty("上班中");
                    } else {
                        toast("已解绑");
                        // Clearing the name to an empty string is what initView and onClick test
                        // to treat the vehicle as unbound.
                        mVehListEntity.setJisName("");
                        mVehListEntity.setJisId("");
                        mVehListEntity.setJisTel("");
                        mVehListEntity.setJisOnDuty("");
                    }
                    initView();
                    setResult(RESULT_OK);
                } else {
                    toast(baseResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(s, BaseResp.class);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a different request code does nothing. data is used without a null
        // check, so a RESULT_OK reply must carry an intent.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The chosen technician arrives under "data". Its account id becomes the driver
                // id, and the whole entity is passed on so the success handler can fill in the
                // name and phone.
                TechnicianSelectListResp.TechnicianSelectEntity entity = (TechnicianSelectListResp.TechnicianSelectEntity) bundle.get("data");
                bindVeh(1, mVehListEntity.getVehId(), entity.getAcctId(), entity);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves the fragments in mViewList by position and takes titles from the activity's
     * mTitleList, so both lists must have the same length.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mViewList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.mViewList = list;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the vehicle under "data" lets onCreate rebuild the screen after recreation,
        // including changes made by earlier enable or bind calls.
        outState.putParcelable("data", mVehListEntity);
        super.onSaveInstanceState(outState);
    }
}
