/*
 * Binds the eight views of one technician list row into a ViewHolder's fields. It also wires the
 * phone text view's click to the holder's onClick. That view is kept in the unbinder so the
 * listener can be removed later. Unbind detaches the listener and nulls every field, and a second
 * unbind throws.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class DispatchTabTechnicianFragment$ViewHolder$$ViewBinder<T extends com.melberex.rescue.ui.fragments.DispatchTabTechnicianFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mIvArrowRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    // The phone view is found once and used twice, for the field cast and for the click listener,
    // so both refer to the same row view.
    View view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The unbinder keeps its own reference so it can still reach the view to remove the listener,
    // even though it clears the holder's fields.
    unbinder.view = view;
    // The debouncing listener drops clicks that arrive before it has re-enabled itself, so a quick
    // double tap starts only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is declared final in bind so that this anonymous listener can capture it.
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
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue.ui.fragments.DispatchTabTechnicianFragment.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Holds the phone view with the click listener; it is set during bind and read in unbind.
     */
    View view;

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
      // The listener is removed through the unbinder's own view reference, so the row view stops
      // calling into a holder whose fields are null.
      view.setOnClickListener(null);
      target.mTvPhone = null;
      target.mTvReceiveOrder = null;
      target.mTvEmptyDriving = null;
      target.mTvComplete = null;
      target.mTvSendBack = null;
    }
  }
}
