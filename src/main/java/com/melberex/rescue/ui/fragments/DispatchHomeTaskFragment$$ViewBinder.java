/*
 * Generated Butter Knife binder that finds the fragment's progress bar and custom list view by id,
 * casts them into its fields, and returns an unbinder that clears them once.
 */
package com.melberex.rescue.ui.fragments;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class DispatchHomeTaskFragment$$ViewBinder<T extends DispatchHomeTaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing, so the layout must contain both views.
    target.mProgressBar = (ProgressBar) finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mCustListView = (CustomListView2) finder.castView(finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DispatchHomeTaskFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mProgressBar = null;
      // Clears exactly the two fields that bind sets, so the two lists must change together.
      target.mCustListView = null;
    }
  }
}
