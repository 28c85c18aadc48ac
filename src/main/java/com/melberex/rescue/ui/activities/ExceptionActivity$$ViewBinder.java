/*
 * Binds an ExceptionActivity's three view fields: the type spinner, the description box and the
 * photo grid. Each view is looked up in the source by its resource id, then cast to the field's
 * type. The method returns an unbinder that keeps the target until unbind is called and then sets
 * those same fields to null.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.MyGridView;

public class ExceptionActivity$$ViewBinder<T extends ExceptionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ExceptionActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.spr_type, "field 'mSprType'");
    target.mSprType = finder.castView(view, R.id.spr_type, "field 'mSprType'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
    view = finder.findRequiredView(source, R.id.myGridView, "field 'mMyGridView'");
    target.mMyGridView = finder.castView(view, R.id.myGridView, "field 'mMyGridView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ExceptionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is cleared after the first unbind, so a second call finds it null and throws
      // instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets to null exactly the fields that bind assigned, releasing the activity's view
     * references.
     */
    protected void unbind(T target) {
      target.mSprType = null;
      target.mEtDesc = null;
      target.mMyGridView = null;
    }
  }
}
