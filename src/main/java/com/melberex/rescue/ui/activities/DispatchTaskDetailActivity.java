/*
 * Shows one rescue case as four swipeable pages under a tab strip, and every page is a fragment
 * built from the same case id. onCreate binds the views and takes the case id from the launching
 * intent on a fresh start or from the saved state on recreation. init then builds the fragments,
 * titles and pager adapter. The id is saved again in onSaveInstanceState and handed to the map
 * screen from the toolbar item.
 */
package com.melberex.rescue.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.melberex.rescue.ui.fragments.CaseWaterInfoFragment;
import com.melberex.rescue.ui.fragments.DispatchTaskDetailFragment;
import com.melberex.rescue.ui.fragments.DispatchTaskProgressFragment;
import com.melberex.rescue.ui.fragments.ReportListFragment;
import com.selmeza.library.ui.adapter.FragmentListPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DispatchTaskDetailActivity extends BaseActivity {
    @BindView(R.id.tabs) TabLayout mTabs;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    private Unbinder unbinder;
    String caseId;
    private List<Fragment> mViewList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    static final int MENU_TASK_MAP = Menu.FIRST;
    MyPagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_task_detail);
        unbinder = ButterKnife.bind(this);

        // A fresh start reads the id from the intent; after recreation the id saved under "caseId"
        // is used instead.
        if (savedInstanceState == null) {
            initValue();
        } else {
            caseId = savedInstanceState.getString("caseId");
        }
        init();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_TASK_MAP, Menu.NONE, "").setVisible(true)
                .setIcon(R.mipmap.menu_icon_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_TASK_MAP:
                // 地图模式
                showActivity(CaseInfoInMapActivity.class, caseId);
                break;
        }
        // After opening the map screen, the event still goes to the superclass, so the superclass
        // keeps handling other items.
        return super.onOptionsItemSelected(item);
    }

    void initValue() {
        // Only the first element of the transfer list is used, cast to String; a null or empty
        // list leaves caseId unset.
        List list = getTransferDataBundle(getIntent());
        if (list!=null &&  list.size() >0) {
            caseId = (String) list.get(0);
        }

        // A missing or empty id shows a toast and finishes the activity.
        if (TextUtils.isEmpty(caseId)) {
            toast("未获取到案件编号");
            finish();
            return;
        }
    }
    private void init() {

        setTitle("案件详情");
        mTabs.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式，当前为系统默认模式

        // Each page is added to mViewList and mTitleList at the same index, and its tab text is
        // read back by that index, so the two lists must stay in step.
        DispatchTaskDetailFragment f1 = DispatchTaskDetailFragment.newInstance(caseId);
        //添加Fragment
        mViewList.add(f1);
        mTitleList.add("救援信息");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        DispatchTaskProgressFragment f2 = DispatchTaskProgressFragment.newInstance(caseId);
        //添加Fragment
        mViewList.add(f2);
        mTitleList.add("救援进度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        CaseWaterInfoFragment f3 = CaseWaterInfoFragment.newInstance(caseId);
        //添加Fragment
        mViewList.add(f3);
        mTitleList.add("任务分析");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        ReportListFragment f4 = ReportListFragment.newInstance(caseId);
        //添加Fragment
        mViewList.add(f4);
        mTitleList.add("异常报备");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(3)));

        mAdapter = new MyPagerAdapter(getSupportFragmentManager(),mViewList);
        mViewPager.setAdapter(mAdapter);

        // With four pages, every page is within three of the current one, so once created all of
        // them stay in memory while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        mTabs.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        mTabs.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器
    }

    class MyPagerAdapter extends FragmentListPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm, list);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer mTitleList, so position must stay below its size of four.
            return mTitleList.get(position);
        }
    }

    public void resetFragmentData() {
        // Positions 1 and 2 hold the progress and analysis fragments because of the order in init;
        // reordering the pages there would break these casts.
        DispatchTaskProgressFragment f = (DispatchTaskProgressFragment) mAdapter.getItem(1);
        f.setSuccessLoaded(false);
        CaseWaterInfoFragment c = (CaseWaterInfoFragment) mAdapter.getItem(2);
        c.setSuccessLoaded(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is stored before the superclass call, under the same key that onCreate reads on
        // recreation.
        outState.putString("caseId", caseId);
        super.onSaveInstanceState(outState);
    }
}
