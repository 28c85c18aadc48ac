/*
 * Fills the thirteen view fields of a TaskSearchResultActivity row holder from its source view,
 * and clears them again on unbind. bind looks up each id as a required view, casts it to the
 * field's type and assigns it. The returned InnerUnbinder keeps the holder, and its single
 * permitted unbind call sets each of those fields back to null.
 */
package com.melberex.rescue.ui.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class TaskSearchResultActivity$ViewHolder$$ViewBinder<T extends TaskSearchResultActivity.ViewHolder>
        implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails when the id is absent from the source and uses the quoted field
    // description in its message, so the row layout must contain every one of these ids. castView
    // then checks the found view against the field's type.
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvCarNo = finder.castView(finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = finder.castView(finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = finder.castView(finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = finder.castView(finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = finder.castView(finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTimeLabel = finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = finder.castView(finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mIvArrowRight = finder.castView(finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvAppointment = finder.castView(finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'"), R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvSendBack = finder.castView(finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'"), R.id.tv_send_back, "field 'mTvSendBack'");

    return unbinder;
  }

  /**
   * This factory is protected, so a subclass binder can override it and return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.melberex.rescue.ui.activities.TaskSearchResultActivity.ViewHolder> implements Unbinder {
    /**
     * The holder being bound. It is set to null after unbind, which marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once unbind has run, target is null, so a repeated call throws instead of touching the
      // holder again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Nulls every field that bind assigned, so the holder keeps no references to the row's views.
     */
    protected void unbind(T target) {
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvCaseTimeLabel = null;
      target.mTvCaseTime = null;
      target.mTvAddress = null;
      target.mIvArrowRight = null;
      target.mTvAppointment = null;
      target.mTvSendBack = null;
    }
  }
}
