/*
 * Butter Knife binder for CaseWaterInfoFragment. bind finds cust_listView and progressBar inside
 * source, casts them into the fragment's mCustListView and mProgressBar fields, and returns an
 * unbinder. Calling unbind on that unbinder nulls the same two fields. A second unbind call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class CaseWaterInfoFragment$$ViewBinder<T extends com.melberex.rescue.ui.fragments.CaseWaterInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the view tree. The quoted field name is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
    target.mCustListView = finder.castView(view, R.id.cust_listView, "field 'mCustListView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to return their own InnerUnbinder, extending the
   * fields it clears.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue.ui.fragments.CaseWaterInfoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so this check makes a repeated unbind fail
      // loudly instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
      target.mProgressBar = null;
    }
  }
}
