/*
 * Wires DispatchTabHomeFragment's tab strip, pager and five count labels to the views of an
 * inflated layout, and returns an unbinder that later clears them. bind looks up each view by its
 * id in source, casts it to the field's type and stores it on the target. The returned
 * InnerUnbinder holds the target until unbind is called, which may happen only once.
 */
package com.melberex.rescue.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class DispatchTabHomeFragment$$ViewBinder<T extends DispatchTabHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the protected createUnbinder hook, so a subclass can return its own
    // InnerUnbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source; the quoted field name only labels
    // that error, and castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'mTvTotalNum'");
    target.mTvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'mTvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_rescuing, "field 'mTvRescuing'");
    target.mTvRescuing = finder.castView(view, R.id.tv_rescuing, "field 'mTvRescuing'");
    view = finder.findRequiredView(source, R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
    target.mTvEmptyDriving = finder.castView(view, R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view = finder.findRequiredView(source, R.id.tv_canceled, "field 'mTvCanceled'");
    target.mTvCanceled = finder.castView(view, R.id.tv_canceled, "field 'mTvCanceled'");
    return unbinder;
  }

  /** @hide */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** @hide */
  protected static class InnerUnbinder<T extends DispatchTabHomeFragment> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same seven fields that bind set, so the fragment holds no views once unbound.
     */
    protected void unbind(T target) {
      target.mTabs = null;
      target.mViewPager = null;
      target.mTvTotalNum = null;
      target.mTvRescuing = null;
      target.mTvEmptyDriving = null;
      target.mTvComplete = null;
      target.mTvCanceled = null;
    }
  }
}
