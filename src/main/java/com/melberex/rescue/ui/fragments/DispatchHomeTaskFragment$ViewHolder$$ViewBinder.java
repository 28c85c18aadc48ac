/*
 * Generated Butter Knife binder for a task row holder. It looks up fifteen row views by id,
 * thirteen TextViews and two ImageViews, and returns an unbinder that nulls the same fields once.
 */
package com.melberex.rescue.ui.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

/**
 * The generic bound lets a subclass of the row holder reuse this binder, because only the declared
 * fields are touched.
 */
public class DispatchHomeTaskFragment$ViewHolder$$ViewBinder<T extends DispatchHomeTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return an unbinder that clears
    // more fields than these.
    InnerUnbinder unbinder = createUnbinder(target);
    // Each line finds a required view by id and casts it. The quoted field text is the description
    // Butter Knife puts into its error if the view is missing or has the wrong type.
    target.mTvName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvPhone = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvCarNo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTimeLabel = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    // The arrow is cast to ImageView rather than TextView, so its layout element must be an
    // ImageView or the cast fails.
    target.mIvArrowRight = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvAppointment = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_appointment, "field 'mTvAppointment'"), R.id.tv_appointment, "field 'mTvAppointment'");
    target.mTvSendBack = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_send_back, "field 'mTvSendBack'"), R.id.tv_send_back, "field 'mTvSendBack'");
    // The phone icon is the second ImageView; both phone views later get the same call listener.
    target.mIvPhone = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'"), R.id.iv_phone, "field 'mIvPhone'");
    target.mTvConmunication = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_conmunication, "field 'mTvConmunication'"), R.id.tv_conmunication, "field 'mTvConmunication'");
    // Returns the unbinder created before any lookup, so it holds the target even when a later
    // lookup throws.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the holder only until unbind, which then drops the reference.
   */
  protected static class InnerUnbinder<T extends DispatchHomeTaskFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order. A field added to bind must also be
     * cleared here.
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
      target.mTvConmunication = null;
    }
  }
}
