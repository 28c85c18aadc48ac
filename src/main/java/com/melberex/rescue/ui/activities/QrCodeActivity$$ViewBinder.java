/*
 * Binds the views of a QrCodeActivity to its annotated fields and routes clicks on the refresh
 * view to the activity's no-argument onClick. It returns an unbinder that later clears the same
 * fields and removes that listener.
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

public class QrCodeActivity$$ViewBinder<T extends QrCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before binding so it can keep the refresh view for removing its
    // listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvPayType = finder.castView(finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'"), R.id.tv_pay_type, "field 'mTvPayType'");
    target.mIvQrcode = finder.castView(finder.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode'"), R.id.iv_qrcode, "field 'mIvQrcode'");
    target.mTvCost = finder.castView(finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'"), R.id.tv_cost, "field 'mTvCost'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_refresh, "field 'mTvRefresh' and method 'onClick'");
    target.mTvRefresh = finder.castView(view, R.id.tv_refresh, "field 'mTvRefresh'");
    // The view is stored so unbind can detach the click listener from the same view it was set on.
    unbinder.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no argument, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QrCodeActivity> implements Unbinder {
    private T target;

    View refreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so a second call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvPayType = null;
      target.mIvQrcode = null;
      target.mTvCost = null;
      refreshView.setOnClickListener(null);
      target.mTvRefresh = null;
    }
  }
}
