/*
 * Binds DetailSignFragment's views and its contact-driver click. bind looks up each required view
 * in the source by resource id, casts it, and stores it in the matching field of the target. It
 * also attaches a debouncing click listener that calls target.onViewClicked. The returned
 * InnerUnbinder keeps the target and the clicked view. Its unbind clears those fields and removes
 * the listener, and it may run only once per bind.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.MyGridView;

public class DetailSignFragment$$ViewBinder<T extends DetailSignFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvVehNo = finder.castView(finder.<View>findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'"), R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvAddress = finder.castView(finder.<View>findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mGvImg = finder.castView(finder.<View>findRequiredView(source, R.id.gv_img, "field 'mGvImg'"), R.id.gv_img, "field 'mGvImg'");
    target.mGvImg2 = finder.castView(finder.<View>findRequiredView(source, R.id.gv_img2, "field 'mGvImg2'"), R.id.gv_img2, "field 'mGvImg2'");
    target.mTvTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    // Kept on the unbinder so that unbind can detach the click listener from this exact view
    // later.
    unbinder.contactDriverView = finder.findRequiredView(source, R.id.tv_contact_driver, "method 'onViewClicked'");
    unbinder.contactDriverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder subtype. bind then fills that
   * object the same way.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailSignFragment> implements Unbinder {
    private T target;

    View contactDriverView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first unbind makes a second call fail here rather than touching
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvVehNo = null;
      target.mTvAddress = null;
      target.mGvImg = null;
      target.mGvImg2 = null;
      target.mTvTime = null;

      // Clicks on the contact view would otherwise keep calling into a fragment whose views have
      // been released.
      contactDriverView.setOnClickListener(null);
    }
  }
}
