/*
 * Binds the image view and four text views of one ImageUploadActivity.ViewHolder list row to its
 * fields, and clears them again. bind finds each view by resource id in source, casts it to the
 * field's type and returns an InnerUnbinder holding the holder; unbind nulls the same five fields
 * once.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomImageView;

public class ImageUploadActivity$ViewHolder$$ViewBinder<T extends ImageUploadActivity.ViewHolder> implements ViewBinder<T> {
  /**
   * Each description string names the field, so a lookup or cast failure can be reported against
   * it; the local view is reused for every lookup.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_case_id, "field 'mTvCaseId'");
    target.mTvCaseId = finder.castView(view, R.id.tv_case_id, "field 'mTvCaseId'");
    view = finder.findRequiredView(source, R.id.tv_image_path, "field 'mTvImagePath'");
    target.mTvImagePath = finder.castView(view, R.id.tv_image_path, "field 'mTvImagePath'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.tv_amr, "field 'mTvAmr'");
    target.mTvAmr = finder.castView(view, R.id.tv_amr, "field 'mTvAmr'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ImageUploadActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so one unbinder serves one bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields bind assigns; a field added to bind but not here would keep its
     * view after unbind.
     */
    protected void unbind(T target) {
      target.mImageView = null;
      target.mTvCaseId = null;
      target.mTvImagePath = null;
      target.mTvProgress = null;
      target.mTvAmr = null;
    }
  }
}
