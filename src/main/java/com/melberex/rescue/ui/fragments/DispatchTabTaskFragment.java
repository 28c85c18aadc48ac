/*
 * Hosts a scrollable tab strip over six pager pages, each a DispatchTaskFragment that shows one
 * task state, from all through rescue complete. onCreateView builds the pages and their titles in
 * matching order and binds the views, and onDestroyView unbinds them. When a child activity
 * returns RESULT_OK, the current page gets the result and the other pages are marked with
 * setLoaded(false). updateTabTitle lets callers append a count to a tab's title.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.selmeza.library.ui.adapter.FragmentListPagerAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DispatchTabTaskFragment extends BaseFragment {
    private static final String TAG = "DispatchTabTaskFragment";

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    MyPagerAdapter mAdapter;
    /**
     * Index i of mViewList and mTitleList describes the same tab; MyPagerAdapter reads titles from
     * mTitleList by position.
     */
    private List<Fragment> mViewList = new ArrayList<Fragment>();
    private List<String> mTitleList = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name on resume and pause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View rootView = inflater.inflate(R.layout.activity_dispatch_tab_task, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Cleared first because the fragment, and these lists with it, outlives each recreated
        // view; otherwise pages and titles would be added twice.
        mViewList.clear();
        mTitleList.clear();
        //全部
        DispatchTaskFragment allFragment = DispatchTaskFragment.newInstance(DispatchTaskFragment.ALL);
        mViewList.add(allFragment);
        mTitleList.add("全部");
        // get(0) is the title just added, and each following block reads the next index, so the
        // adds and the indices must stay in step.
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(0)));

        DispatchTaskFragment unsignedFragment = DispatchTaskFragment.newInstance(DispatchTaskFragment.UNSIGNED);
        mViewList.add(unsignedFragment);
        mTitleList.add("待签收");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(1)));

        DispatchTaskFragment noDistributeFragment = DispatchTaskFragment.newInstance(DispatchTaskFragment.UNDISPATCHED);
        mViewList.add(noDistributeFragment);
        mTitleList.add("未调度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(2)));

        DispatchTaskFragment fragment = DispatchTaskFragment.newInstance(DispatchTaskFragment.DISPATCHED);
        mViewList.add(fragment);
        mTitleList.add("已调度");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(3)));

        fragment = DispatchTaskFragment.newInstance(DispatchTaskFragment.RESCUING);
        mViewList.add(fragment);
        mTitleList.add("救援中");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(4)));

        fragment = DispatchTaskFragment.newInstance(DispatchTaskFragment.RESCUED);
        mViewList.add(fragment);
        mTitleList.add("救援完成");
        mTabs.addTab(mTabs.newTab().setText(mTitleList.get(5)));

        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewList);
        mViewPager.setAdapter(mAdapter);
        // A limit of six with six pages keeps every page alive whichever one is current.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setCurrentItem(0);
        // setupWithViewPager links tab taps with page swipes and takes the tab titles from
        // getPageTitle.
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(mAdapter);
        return rootView;
    }

    /**
     * Empty, so this container starts no data load of its own.
     */
    @Override
    protected void lazyLoad() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mTabs and mViewPager are null until onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts: the current page handles the result itself, and every other page is
        // only marked with setLoaded(false).
        if (resultCode == Activity.RESULT_OK) {
            //更新当前页
            int curPosition = mViewPager.getCurrentItem();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == curPosition) {
                    // The casts hold because onCreateView puts only DispatchTaskFragment pages in
                    // mViewList.
                    DispatchTaskFragment fragment = (DispatchTaskFragment) mAdapter.getItem(i);
                    fragment.onActivityResult(requestCode, resultCode, data);
                } else {
                    DispatchTaskFragment fragment = (DispatchTaskFragment) mAdapter.getItem(i);
                    fragment.setLoaded(false);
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
            return mTitleList.get(position);
        }
    }


    /**
     * 更新tab标题
     *
     * @param tabIndex
     * @param count
     */
    public void updateTabTitle(int tabIndex, int count) {
        // Builds from the base title, so tab 2 with count 5 reads "未调度(5)" and repeated calls
        // replace the count instead of stacking counts.
        String title = mTitleList.get(tabIndex) + "(" + count + ")";
        mTabs.getTabAt(tabIndex).setText(title);
    }
}
