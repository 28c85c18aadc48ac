/*
 * Connects LoginActivity's annotated fields to the views in its layout and sends clicks back to
 * the activity. bind looks up each required view by id in source and casts it into the matching
 * target field. For the login button and the parent layout it also keeps the view in an
 * InnerUnbinder and installs a debouncing click listener that calls target.onClick. The returned
 * InnerUnbinder undoes that same work, so unbind must be called on the object returned by this
 * bind.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // The description names both the field and the method because this one view serves both, and
    // it appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // Kept in the unbinder so unbind can detach the listener through this reference rather than
    // through the target's field.
    unbinder.viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent' and method 'onClick'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
    unbinder.viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View viewBtnLogin;

    View viewParent;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first unbind makes any second call fail with IllegalStateException
     * instead of touching an activity whose bindings are gone.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvLogo = null;
      target.mTvTitle = null;
      target.mEtPassword = null;
      // Each listener is detached through the stored view before the matching field is nulled, so
      // no click can reach the target after unbind.
      viewBtnLogin.setOnClickListener(null);
      target.mBtnLogin = null;
      viewParent.setOnClickListener(null);
      target.mParent = null;
      target.mEtUsername = null;
    }
  }
}
