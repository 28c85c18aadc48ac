/*
 * Wires a CommunicationActivity's view fields to the views in its layout, and later undoes that
 * wiring. bind looks up each required view by resource id in the source, casts it to the field's
 * type and assigns it to the target. The send button also gets a click listener that calls
 * target.onViewClicked. bind returns an InnerUnbinder that holds the target and the send button
 * view, so unbind can later remove that listener and null every field; unbind may run only once
 * per bind.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class CommunicationActivity$$ViewBinder<T extends CommunicationActivity> implements ViewBinder<T> {
  /**
   * Each description string names the field, and for the button also the method, so the error
   * raised for a missing or wrongly typed view says which binding failed.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mListView = (CustomListView2) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.mEtRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    View view;
    // The button view is looked up once and used for both the field and the click listener. It is
    // kept in the unbinder so the listener can be removed later.
    view = (View) finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = (Button) finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    unbinder.btnSendView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked,
    // so a quick double tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mLlName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'"), R.id.ll_name, "field 'mLlName'");
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseFromBabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'"), R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    target.mTvCaseFrom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'"), R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvCaseTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvOthers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'"), R.id.tv_others, "field 'mTvOthers'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own unbinder that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The target is held until unbind; once it is null, the bindings count as cleared.
   */
  protected static class InnerUnbinder<T extends CommunicationActivity> implements Unbinder {
    private T target;

    /**
     * This is kept only so unbind can detach the listener set in bind; that listener captures the
     * target activity.
     */
    View btnSendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of running again, because the target reference is already
      // gone.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears the click listener and then drops each view reference, so the activity no longer
     * points at its old views.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mEtRemark = null;
      btnSendView.setOnClickListener(null);
      target.mBtnSend = null;
      target.mTvPhone = null;
      target.mTvName = null;
      target.mLlName = null;
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvCaseFromBabel = null;
      target.mTvCaseFrom = null;
      target.mTvCaseTimeLabel = null;
      target.mTvCaseTime = null;
      target.mTvOthers = null;
    }
  }
}
