package com.melberex.rescue.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

/**
 * Binds the two text fields and the time button, and routes clicks on both buttons to onClick.
 */
public class TechnicianSearchActivity$$ViewBinder<T extends TechnicianSearchActivity>
        implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mEtName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
    target.mEtPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");

    View view;
    // The time button is both a field and a click target, so one required lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_time, "field 'mBtnTime' and method 'onClick'");
    target.mBtnTime = finder.castView(view, R.id.btn_time, "field 'mBtnTime'");
    // Views are kept in the unbinder so their listeners can be removed on unbind. The search
    // button has no field of its own.
    unbinder.btnTimeView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled,
    // so a double tap does not open two dialogs or two result screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue.ui.activities.TechnicianSearchActivity> implements Unbinder {
    private T target;

    View btnTimeView;
    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Listeners are removed so the buttons no longer call back into the activity after unbind.
     */
    protected void unbind(T target) {
      target.mEtName = null;
      target.mEtPhone = null;
      btnTimeView.setOnClickListener(null);
      target.mBtnTime = null;

      btnSearchView.setOnClickListener(null);
    }
  }
}
