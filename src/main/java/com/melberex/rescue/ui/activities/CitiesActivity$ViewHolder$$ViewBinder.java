/*
 * Binds the tv_title text view found under a row's view to a CitiesActivity.ViewHolder's mTvTitle,
 * and returns an unbinder that clears that field once; calling it a second time throws an
 * IllegalStateException.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class CitiesActivity$ViewHolder$$ViewBinder<T extends CitiesActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A required lookup fails if the row layout lacks tv_title, so any layout used with this
    // holder must contain that id.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CitiesActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the field is cleared, because this binder attaches no listener that would need undoing.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
    }
  }
}
