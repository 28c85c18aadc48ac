/*
 * Binds the five text and grid views of an ExceptionDetailActivity to its fields and clears them
 * again. bind looks each view up by resource id in source, casts it to the field's type and stores
 * it on the target. It then returns an InnerUnbinder that keeps the target until unbind nulls the
 * same five fields.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.MyGridView;

public class ExceptionDetailActivity$$ViewBinder<T extends ExceptionDetailActivity> implements ViewBinder<T> {
  /**
   * The description string names the field, so a missing or wrongly typed view can be reported
   * against it; view is overwritten by each lookup just before its cast reads it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.myGridView, "field 'mMyGridView'");
    target.mMyGridView = finder.castView(view, R.id.myGridView, "field 'mMyGridView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExceptionDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind throw, so each unbinder clears
      // its bindings only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvType = null;
      target.mTvDesc = null;
      target.mMyGridView = null;
      target.mTvName = null;
      target.mTvTime = null;
    }
  }
}
