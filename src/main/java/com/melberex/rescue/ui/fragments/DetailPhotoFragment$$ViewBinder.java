/*
 * Wires the fragment's contact-driver view: bind looks up the required tv_contact_driver view,
 * sends its debounced clicks to the fragment's onViewClicked, and keeps the view in the returned
 * unbinder. That unbinder's unbind detaches the listener once; a second call throws
 * IllegalStateException because the target reference was already cleared.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class DetailPhotoFragment$$ViewBinder<T extends DetailPhotoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_driver, "method 'onViewClicked'");
    unbinder.tvContactDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DetailPhotoFragment> implements Unbinder {
    private T target;

    View tvContactDriver;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a repeated call fails instead of touching a view
      // that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvContactDriver.setOnClickListener(null);
    }
  }
}
