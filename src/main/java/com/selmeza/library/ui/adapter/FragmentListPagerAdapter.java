package com.selmeza.library.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages from a list of fragments. When the fragment manager already holds a page (a recreated
 * screen), it hands that one back, and instantiateItem puts it into the list, so the list always
 * holds the fragments shown.
 */
public abstract class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mViewList;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> viewList) {
        super(fm);
        mViewList = viewList;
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
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mViewList.set(position, fragment);
        return fragment;
    }
}
