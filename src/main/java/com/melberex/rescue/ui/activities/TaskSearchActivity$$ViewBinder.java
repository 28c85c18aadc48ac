/*
 * Binds the search screen's views to the activity's fields and sends clicks on the time and search
 * buttons to its onClick, then returns an unbinder that undoes the work. bind looks up each view
 * by id in source, casts it to the field's type and stores it on the target. The two clickable
 * views are also kept on the unbinder so their listeners can be detached later. unbind may be
 * called only once: it clears the listeners and fields, then drops the target.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class TaskSearchActivity$$ViewBinder<T extends com.melberex.rescue.ui.activities.TaskSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found; subclasses can supply their own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error; castView reports a type mismatch the same way.
    view = finder.findRequiredView(source, R.id.spr_task_type, "field 'mSprTaskType'");
    target.mSprTaskType = (Spinner) finder.castView(view, R.id.spr_task_type, "field 'mSprTaskType'");
    view = finder.findRequiredView(source, R.id.et_task_no, "field 'mEtTaskNo'");
    target.mEtTaskNo = (EditText) finder.castView(view, R.id.et_task_no, "field 'mEtTaskNo'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.btn_time, "field 'mBtnTime' and method 'onClick'");
    target.mBtnTime = (Button) finder.castView(view, R.id.btn_time, "field 'mBtnTime'");
    unbinder.btnTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.spr_rescue_reason, "field 'mSprRescueReason'");
    target.mSprRescueReason = (Spinner) finder.castView(view, R.id.spr_rescue_reason, "field 'mSprRescueReason'");
    view = finder.findRequiredView(source, R.id.spr_rescue_type, "field 'mSprRescueType'");
    target.mSprRescueType = (Spinner) finder.castView(view, R.id.spr_rescue_type, "field 'mSprRescueType'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = (Button) finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_veh_no, "field 'mEtVehNo'");
    target.mEtVehNo = (EditText) finder.castView(view, R.id.et_veh_no, "field 'mEtVehNo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue.ui.activities.TaskSearchActivity> implements Unbinder {
    private T target;

    View btnTimeView;

    View btnSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second call; target is set to null right after clearing, so the bindings
      // are cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSprTaskType = null;
      target.mEtTaskNo = null;
      target.mEtPhone = null;
      // The listeners are detached from the saved views because the anonymous listeners hold the
      // target; the fields are then set to null.
      btnTimeView.setOnClickListener(null);
      target.mBtnTime = null;
      target.mSprRescueReason = null;
      target.mSprRescueType = null;
      btnSearchView.setOnClickListener(null);
      target.mBtnSearch = null;
      target.mEtVehNo = null;
    }
  }
}
