/*
 * Binds one technician row of the search-result list by casting eight views, found by id, into the
 * holder's fields. The phone view also gets a click listener that forwards to the holder's
 * onClick. The returned unbinder keeps the phone view so that unbind can detach that listener
 * before nulling the fields, and unbind works only once per bind.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class TechnicianSearchResultActivity$ViewHolder$$ViewBinder<T extends TechnicianSearchResultActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so a row layout missing one of these ids fails here, and the cast
    // also checks the view's type.
    target.mIvArrowRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // Kept on the unbinder because the holder's field is nulled on unbind, while the listener must
    // still be removed from the view itself.
    unbinder.phoneView = view;
    // The debouncing base class ignores repeated clicks in quick succession, so a burst of taps
    // runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mTvReceiveOrder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_order, "field 'mTvReceiveOrder'"), R.id.tv_receive_order, "field 'mTvReceiveOrder'");
    target.mTvEmptyDriving = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_driving, "field 'mTvEmptyDriving'"), R.id.tv_empty_driving, "field 'mTvEmptyDriving'");
    target.mTvComplete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'"), R.id.tv_complete, "field 'mTvComplete'");
    target.mTvSendBack = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'"), R.id.tv_send_back, "field 'mTvSendBack'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TechnicianSearchResultActivity.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Set during bind; unbind relies on it being non-null.
     */
    View phoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvArrowRight = null;
      target.mIvAvatar = null;
      target.mTvName = null;
      // Detaching the listener removes the view's reference back to the holder, so the cleared
      // holder is no longer reachable through the view.
      phoneView.setOnClickListener(null);
      target.mTvPhone = null;
      target.mTvReceiveOrder = null;
      target.mTvEmptyDriving = null;
      target.mTvComplete = null;
      target.mTvSendBack = null;
    }
  }
}
