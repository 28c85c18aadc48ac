/*
 * Shows one technician's tasks split across three pages, one per task status, each page a fragment
 * built from the technician id and a status code. The id and name come from the launching screen
 * or from saved state. init builds the fragments, titles and tabs in matching order, and the pager
 * adapter serves them to the view pager that the tab strip follows. When a screen started from
 * here returns OK, the pages not on screen have their loaded flag cleared. updateTabTitle appends
 * a count to a tab's title by position.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.melberex.rescue.ui.fragments.DispatchTechnicianTaskFragment;
import com.selmeza.library.ui.adapter.FragmentListPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TechnicianTaskActivity extends BaseActivity {
    /**
     * Status codes passed to each page fragment to select which tasks it lists.
     */
    public static final int TASK_STATUS_ACCEPTING = 1;// 指派待接,
    public static final int TASK_STATUS_COMPLETED = 2;// 救援完成,
    public static final int TASK_STATUS_ENPTY = 3;// 无作业,
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    String jisId, jisName;
    MyPagerAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * Fragments and titles share indices: entry i of each belongs to tab i.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_technician_task);
        unbinder = ButterKnife.bind(this);
        if (savedInstanceState == null) {
            initValue();
        } else {
            jisId = savedInstanceState.getString("jisId");
            jisName = savedInstanceState.getString("jisName");
        }
        init();
    }

    void initValue() {
        List<Object> datas = getTransferDataBundle(getIntent());
        if (datas != null && datas.size() > 0) {
            // The first transferred value is read as the id and the second as the name, matching
            // the order in which the search screen passes them.
            jisId = (String) datas.get(0);
            jisName = (String) datas.get(1);
        }
        if (TextUtils.isEmpty(jisId) || TextUtils.isEmpty(jisName)) {
            toast("未获取到技师信息");
            finish();
            return;
        }
    }

    private void init() {
        setTitle(jisName);
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        DispatchTechnicianTaskFragment acceptingTaskFragment = DispatchTechnicianTaskFragment.newInstance(jisId,
                TASK_STATUS_ACCEPTING);
        mViewList.add(acceptingTaskFragment);
        mTitleList.add("接单");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));
        DispatchTechnicianTaskFragment completedTaskFragment = DispatchTechnicianTaskFragment.newInstance(jisId,
                TASK_STATUS_COMPLETED);
        mViewList.add(completedTaskFragment);
        mTitleList.add("完成");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));
        DispatchTechnicianTaskFragment emptyTaskFragment = DispatchTechnicianTaskFragment.newInstance(jisId,
                TASK_STATUS_ENPTY);
        mViewList.add(emptyTaskFragment);
        mTitleList.add("空驶");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 with three pages keeps every page fragment alive as the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        // Linking the tabs to the pager rebuilds them from the adapter, so the shown titles come
        // from getPageTitle rather than from the tabs added above.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(mAdapter);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("jisId", jisId);
        outState.putString("jisName", jisName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The visible page is skipped. For example, with page 1 showing, only pages 0 and 2
            // are marked not loaded.
            int curPos = mViewPager.getCurrentItem();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == curPos)
                    continue;
                DispatchTechnicianTaskFragment fragment = (DispatchTechnicianTaskFragment) mAdapter.getItem(i);
                fragment.setLoaded(false);
            }
        }
    }

    class MyPagerAdapter extends FragmentListPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, List<Fragment> views) {
            super(fm, views);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTitleList, so the pager's titles match the ones built in init.
            return mTitleList.get(position);
        }

    }

    public void updateTabTitle(int position, int count) {
        // For example, position 0 with count 5 shows the first title followed by (5). Building
        // from the stored base title keeps repeated calls from stacking counts.
        String tabTitle = mTitleList.get(position) + "(" + count + ")";
        mTabs.getTabAt(position).setText(tabTitle);
    }

}
