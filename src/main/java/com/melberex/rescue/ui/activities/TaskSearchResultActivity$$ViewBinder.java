/*
 * Connects TaskSearchResultActivity to its list view. bind finds the required cust_listView view
 * in the source, casts it and stores it in mCustListView, then returns an InnerUnbinder that holds
 * the activity. Calling unbind on that object clears the field again, and it may be called only
 * once.
 */
package com.melberex.rescue.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class TaskSearchResultActivity$$ViewBinder<T extends TaskSearchResultActivity>
        implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mCustListView = finder.<CustomListView2>castView(finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue.ui.activities.TaskSearchResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind, target is null, so a second call throws here instead of clearing
      // the bindings twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
    }
  }
}
