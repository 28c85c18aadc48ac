/*
 * Shows a dispatcher's home screen: five labels with today's task counts above a scrollable tab
 * strip whose six pager pages each list one kind of case. onCreateView builds the pages and sets
 * isPrepared, and onActivityCreated registers a broadcast receiver and calls lazyLoad, which posts
 * a count query only when the fragment is visible and prepared. The query runs again when a child
 * activity returns RESULT_OK and when a dispatch broadcast of message type 1 or 4 arrives.
 * onDestroyView unbinds the views, clears isPrepared and unregisters the receiver, and the reply
 * handlers check isPrepared before touching views.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryTaskCountByToday;
import com.melberex.rescue.entities.response.CurrentDayResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.FragmentListPagerAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DispatchTabHomeFragment extends BaseFragment {
    private static final String TAG = "DispatchTabHomeFragment";

    public static final String DISPATCH_MESSAGE_RECEIVED_ACTION = "com.melberex.rescue.DISPATCH_TASK_MESSAGE_RECEIVED_ACTION";
    /**
     * Each of these six values is passed to DispatchHomeTaskFragment.newInstance to choose the
     * list that one tab page shows.
     */
    public static final String UNSIGIN = "queryNotSignCaseList";
    public static final String UNDISPATCH = "queryNotDispatchJisCaseList";
    public static final String LONG_UNSIGIN = "queryLongJsNotSignCaseList";
    public static final String LONG_UNARRIVED = "queryLongNotComeCaseList";
    public static final String BOOK = "queryBookCaseList";
    public static final String CONMUNICATION = "queryRescueOrgCommunicateCaseList";

    /**
     * Created on first registration and reused after that; it is registered in onActivityCreated
     * and unregistered in onDestroyView.
     */
    public MessageReceiver mMessageReceiver;

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_rescuing)
    TextView mTvRescuing;
    @BindView(R.id.tv_empty_driving)
    TextView mTvEmptyDriving;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_canceled)
    TextView mTvCanceled;

    MyPagerAdapter mAdapter;
    /**
     * mViewList and mTitleList are filled in step, so index i in both lists refers to the same
     * tab; the adapter reads titles from mTitleList by position.
     */
    private List<Fragment> mViewList = new ArrayList<Fragment>();
    private List<String> mTitleList = new ArrayList<>();

    private Unbinder unbinder;

    /**
     * True only between onCreateView and onDestroyView; it guards lazyLoad and the network
     * callbacks against views the unbinder has cleared.
     */
    private boolean isPrepared;

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Priority 1000 makes this receiver run early among the receivers of an ordered broadcast
        // with the same action.
        filter.setPriority(1000);
        filter.addAction(DISPATCH_MESSAGE_RECEIVED_ACTION);
        if (null == mMessageReceiver) {
            mMessageReceiver = new MessageReceiver();
        }
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View rootView = inflater.inflate(R.layout.activity_dispatch_home2, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        isPrepared = true;
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Both lists are cleared because onCreateView runs again each time the view is recreated
        // while the fragment and its lists survive; without this, pages and titles would be added
        // twice.
        mViewList.clear();
        mTitleList.clear();
        DispatchHomeTaskFragment unsignedFragment = DispatchHomeTaskFragment.newInstance(UNSIGIN);
        mViewList.add(unsignedFragment);
        mTitleList.add("待签收");
        // get(0) reads the title just added, and each block below uses the next index, so the
        // order of the adds must stay in step with these indices.
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        DispatchHomeTaskFragment noDistributeFragment = DispatchHomeTaskFragment.newInstance(UNDISPATCH);
        mViewList.add(noDistributeFragment);
        mTitleList.add("未调度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        DispatchHomeTaskFragment longUnSigFragment = DispatchHomeTaskFragment.newInstance(LONG_UNSIGIN);
        mViewList.add(longUnSigFragment);
        mTitleList.add("技师长时未签收");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        DispatchHomeTaskFragment longUnArrivedFragment = DispatchHomeTaskFragment.newInstance(LONG_UNARRIVED);
        mViewList.add(longUnArrivedFragment);
        mTitleList.add("长时未到达");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(3)));

        DispatchHomeTaskFragment bookFragment = DispatchHomeTaskFragment.newInstance(BOOK);
        mViewList.add(bookFragment);
        mTitleList.add("预约案件");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(4)));

        DispatchHomeTaskFragment communicationFragment = DispatchHomeTaskFragment.newInstance(CONMUNICATION);
        mViewList.add(communicationFragment);
        mTitleList.add("沟通");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(5)));

        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // With six pages and a limit of six, every page stays within the limit of whichever page
        // is current, so none is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setCurrentItem(0);
        // setupWithViewPager links tab taps with page swipes, and the tab titles come from
        // MyPagerAdapter.getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerMessageReceiver();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; both flags must hold, so a call made before the view
        // exists or while the fragment is hidden does nothing.
        if (!isVisible || !isPrepared) {
            return;
        }
        //填充各控件的数据
        fetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why isPrepared is cleared right after it.
        unbinder.unbind();
        isPrepared = false;
        if (mMessageReceiver != null)
            getActivity().unregisterReceiver(mMessageReceiver);
    }

    private void fetchData() {
        // Builds a request that carries only the login token, serialises it to JSON and posts it;
        // the labels are filled in the success callback.
        QueryTaskCountByToday queryTaskCountByToday = new QueryTaskCountByToday();
        queryTaskCountByToday.setToken(MyApplication.getInstance().getToken());
        HttpUtils.post(GsonUtils.toJson(queryTaskCountByToday), new ObjectResponseHandler<CurrentDayResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CurrentDayResp response) {
                // The reply can arrive after onDestroyView or after the fragment is detached;
                // returning here avoids writing to views that the unbinder set to null.
                if (!isPrepared || getActivity() == null) {
                    return;
                }
                // A return code other than RESP_CODE_SUCESS shows the server's message as a toast,
                // which relies on the host activity being a BaseActivity.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // The total is shown as a bare number while the other labels get a word in
                    // front, e.g. an ingCount of 3 shows as "救援中 3".
                    mTvTotalNum.setText(response.getTodayTaskCount().getCurCount() + "");
                    mTvRescuing.setText("救援中 " + response.getTodayTaskCount().getIngCount());
                    mTvEmptyDriving.setText("空驶 " + response.getTodayTaskCount().getEmptyDriveTaskCount());
                    mTvCanceled.setText("已取消 " + response.getTodayTaskCount().getCancelCount());
                    mTvComplete.setText("已完成 " + response.getTodayTaskCount().getFinishTaskCount());

                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (!isPrepared || getActivity() == null) {
                    return;
                }
                // The error body is parsed as a BaseResp so its message can be shown; any
                // exception, such as from an unparseable body or a null result, falls back to the
                // generic unknown_error text.
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported on resume and pause under the class's simple name, so
        // each visible stretch counts as one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(this, "ParentFragment-->onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a refresh: the counts are fetched again, the current page
        // receives the result directly, and every other page only gets setLoaded(false) instead of
        // reloading now.
        if (resultCode == Activity.RESULT_OK) {
            //更新页面数量
            fetchData();
            //更新当前页
            int curPosition = mViewPager.getCurrentItem();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == curPosition) {
                    // The casts hold because onCreateView fills mViewList only with
                    // DispatchHomeTaskFragment pages.
                    DispatchHomeTaskFragment fragment = (DispatchHomeTaskFragment) mAdapter.getItem(i);
                    fragment.onActivityResult(requestCode, resultCode, data);
                } else {
                    DispatchHomeTaskFragment fragment = (DispatchHomeTaskFragment) mAdapter.getItem(i);
                    fragment.setLoaded(false);
                    Logger.e(this, "--> page " + i);
                }
            }
        }
    }

    class MyPagerAdapter extends FragmentListPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm, viewList);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer fragment's title list, so position must be below the six titles
            // added in onCreateView.
            return mTitleList.get(position);
        }
    }

    /**
     * 系统接收消息的广播
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DISPATCH_MESSAGE_RECEIVED_ACTION.equals(action)) {
                // A missing msgType extra reads as -1 and is ignored, as is any type other than 1
                // or 4.
                int msgType = intent.getIntExtra("msgType", -1);
                if (msgType == 1 || msgType == 4) {
                    //新任务推送
                    Logger.d(this, "新任务推送");
                    fetchData();
                    // Index 0 is the UNSIGIN page added first in onCreateView; fetchData(1) is
                    // called on it only if it is a DispatchHomeTaskFragment.
                    Fragment unsignedFragment = mViewList.get(0);
                    if (unsignedFragment instanceof DispatchHomeTaskFragment) {
                        ((DispatchHomeTaskFragment) unsignedFragment).fetchData(1);
                    }
                }
            }
        }
    }

    /**
     * 更新tab标题
     *
     * @param tabIndex
     * @param count
     */
    public void updateTabTitle(int tabIndex, int count) {
        // Appends the count to the base title taken from mTitleList, e.g. tab 1 with count 7
        // becomes "未调度(7)", so repeated calls replace the count instead of stacking counts.
        String title = mTitleList.get(tabIndex) + "(" + count + ")";
        mTabs.getTabAt(tabIndex).setText(title);
    }

}
