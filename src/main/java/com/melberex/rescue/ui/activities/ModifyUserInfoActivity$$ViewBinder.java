/*
 * Binds ModifyUserInfoActivity's name, role and phone fields to their layout views and sends
 * debounced clicks on the save button to the activity's no-argument onClick. The save button has
 * no field of its own, so the InnerUnbinder holds the only reference to it and uses that to detach
 * the listener. unbind clears the three fields and may run only once per bind.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class ModifyUserInfoActivity$$ViewBinder<T extends ModifyUserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'");
    target.mTvRole = finder.castView(view, R.id.tv_role, "field 'mTvRole'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    // Only the click method is bound for this id, so the view is looked up but not cast into any
    // field.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    unbinder.viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyUserInfoActivity> implements Unbinder {
    private T target;

    View viewBtnSave;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtName = null;
      target.mTvRole = null;
      target.mEtPhone = null;
      viewBtnSave.setOnClickListener(null);
    }
  }
}
