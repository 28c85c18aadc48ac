/*
 * Fills the fourteen view fields of a task-row ViewHolder from an inflated row and clears them
 * again. Each id is resolved with findRequiredView, so a row layout missing any of these ids fails
 * during binding rather than later in fillData, and each found view is cast to the field's
 * declared type. The returned unbinder holds the holder until unbind nulls every field.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class DispatchTaskFragment$ViewHolder$$ViewBinder<T extends DispatchTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is protected so a subclass
    // binder can supply its own InnerUnbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument only names the field in the error raised when the id is absent or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    view = finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTimeLabel = finder.castView(view, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvCaseTime = finder.castView(view, R.id.tv_case_time, "field 'mTvCaseTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvAppointment = finder.castView(view, R.id.tv_appointment, "field 'mTvAppointment'");
    view = finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'");
    target.mTvSendBack = finder.castView(view, R.id.tv_send_back, "field 'mTvSendBack'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Each bind gets a fresh unbinder, so separate holders never share one.
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the holder only between bind and unbind; the public unbind is final, so subclasses
   * extend the per-field clearing in unbind(T) rather than the guard.
   */
  protected static class InnerUnbinder<T extends DispatchTaskFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already released, so repeated unbind calls fail
      // fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, dropping the holder's references to the row's views.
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
      target.mIvPhone = null;
    }
  }
}
