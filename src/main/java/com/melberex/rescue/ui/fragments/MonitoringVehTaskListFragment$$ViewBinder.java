/*
 * Binds the fragment's progress bar and custom list view from the inflated layout, then returns an
 * unbinder that later nulls both fields. bind must run before the fragment touches either view.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class MonitoringVehTaskListFragment$$ViewBinder<T extends MonitoringVehTaskListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView fails the same way when the view has the wrong type.
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mCustListView = (CustomListView2) finder.castView((View) finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MonitoringVehTaskListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here instead of
      // running again.
      if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
      unbind(target);
      target = null;
    }

    /**
     * After this the fragment's mCustListView is null, and its network callbacks test for that to
     * drop replies that arrive late.
     */
    protected void unbind(T target) {
      target.mProgressBar = null;
      target.mCustListView = null;
    }
  }
}
