/*
 * Connects the signed-task list fragment to its inflated layout. It looks up four required views
 * by id, casts them into the fragment's fields, and routes list item clicks to the fragment's
 * onItemClick. The returned unbinder later detaches that click listener and nulls the same four
 * fields. The fragment must therefore call bind before touching the views, and unbind exactly once
 * when its view goes away.
 */
package com.melberex.rescue.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class SignedTaskListFragment$$ViewBinder<T extends SignedTaskListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview' and method 'onItemClick'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    // Kept on the unbinder because the listener sits on the raw view, and unbind still needs that
    // view after the fragment field is cleared.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Forwards all four arguments unchanged, so the fragment sees the same position and id
          // that the ListView reports.
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mTvNoTask = finder.castView(finder.findRequiredView(source, R.id.tv_no_task, "field 'mTvNoTask'"), R.id.tv_no_task, "field 'mTvNoTask'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignedTaskListFragment> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws here rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and marks these bindings as spent.
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.mListview = null;
      target.mSwipeRefreshLayout = null;
      target.mProgressBar = null;
      target.mTvNoTask = null;
    }
  }
}
