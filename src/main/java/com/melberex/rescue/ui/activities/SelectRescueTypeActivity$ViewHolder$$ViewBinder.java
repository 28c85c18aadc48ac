/*
 * Binds the six views of one rescue-type list row into a ViewHolder and returns an unbinder that
 * clears them again. Each view is looked up by id in the source and cast to its field's type, in
 * the order the fields are listed. Any missing id makes binding fail. The unbinder keeps the
 * holder until unbind is called, then drops it, so it works only once.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class SelectRescueTypeActivity$ViewHolder$$ViewBinder<T extends SelectRescueTypeActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if all six views are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks up a required view and then casts it to the field's declared type; the
    // string names the field in any error.
    view = finder.findRequiredView(source, R.id.iv_rescue_type, "field 'mIvRescueType'");
    target.mIvRescueType = finder.castView(view, R.id.iv_rescue_type, "field 'mIvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'mTvFloor'");
    target.mTvFloor = finder.castView(view, R.id.tv_floor, "field 'mTvFloor'");
    view = finder.findRequiredView(source, R.id.ll_floor, "field 'mLlFloor'");
    target.mLlFloor = finder.castView(view, R.id.ll_floor, "field 'mLlFloor'");
    view = finder.findRequiredView(source, R.id.tv_wheel, "field 'mTvWheel'");
    target.mTvWheel = finder.castView(view, R.id.tv_wheel, "field 'mTvWheel'");
    view = finder.findRequiredView(source, R.id.ll_wheel, "field 'mLlWheel'");
    target.mLlWheel = finder.castView(view, R.id.ll_wheel, "field 'mLlWheel'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectRescueTypeActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated call throws because the first call has already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind so the holder no longer points at the row's views.
     */
    protected void unbind(T target) {
      target.mIvRescueType = null;
      target.mTvFloor = null;
      target.mLlFloor = null;
      target.mTvWheel = null;
      target.mLlWheel = null;
      target.mTvRescueType = null;
    }
  }
}
