/*
 * Binds the report list fragment's list view, progress bar and add button from a root view, and
 * routes clicks on the add button to the fragment's onViewClicked. bind looks up each required
 * view by id, casts it and stores it in the fragment, keeping the add button's view on the
 * returned unbinder. unbind later uses that stored view to detach the click listener, then nulls
 * every bound field; the unbinder can be used only once.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class ReportListFragment$$ViewBinder<T extends ReportListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mCustListView = (CustomListView2) finder.castView((View) finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'"), R.id.cust_listView, "field 'mCustListView'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    // Kept on the unbinder so unbind can still reach the view and remove its listener after the
    // fragment's field is cleared.
    unbinder.btnAddView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReportListFragment> implements Unbinder {
    private T target;

    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
      target.mProgressBar = null;
      // Detaching the listener drops the anonymous class's reference to the fragment.
      btnAddView.setOnClickListener(null);
      target.mBtnAdd = null;
    }
  }
}
