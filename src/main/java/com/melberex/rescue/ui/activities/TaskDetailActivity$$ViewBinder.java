/*
 * Connects TaskDetailActivity's fields to the views of its layout by id and routes clicks on the
 * phone text and the send-back and change-rescue-type buttons to the activity's onClick. bind
 * looks up each view in turn, casts it to the field's type and stores it. The returned unbinder
 * later nulls every one of those fields and removes the three click listeners. createUnbinder is
 * called first so the unbinder exists to record the three clickable views as they are bound, and
 * unbind works once per bind, throwing on a second call.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so that phoneView, sendBackView and changeRescueTypeView can be
    // stored on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: if an id is absent from the layout, findRequiredView throws and
    // bind stops there, leaving the fields assigned above set and the rest unassigned.
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    target.mFramelayout = finder.castView(view, R.id.framelayout, "field 'mFramelayout'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is stored without castView because the field holds a plain View.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_veh_id_label, "field 'mTvVehIdLabel'");
    target.mTvVehIdLabel = finder.castView(view, R.id.tv_veh_id_label, "field 'mTvVehIdLabel'");
    view = finder.findRequiredView(source, R.id.tv_veh_id, "field 'mTvOrgNameOfCase'");
    // The view with id tv_veh_id is stored in mTvOrgNameOfCase, and the description strings name
    // the field, so an error here mentions mTvOrgNameOfCase.
    target.mTvOrgNameOfCase = finder.castView(view, R.id.tv_veh_id, "field 'mTvOrgNameOfCase'");
    view = finder.findRequiredView(source, R.id.tv_veh_brand_label, "field 'mTvVehBrandLabel'");
    target.mTvVehBrandLabel = finder.castView(view, R.id.tv_veh_brand_label, "field 'mTvVehBrandLabel'");
    view = finder.findRequiredView(source, R.id.tv_veh_brand, "field 'mTvVehBrand'");
    target.mTvVehBrand = finder.castView(view, R.id.tv_veh_brand, "field 'mTvVehBrand'");
    view = finder.findRequiredView(source, R.id.tv_report_time_label, "field 'mTvReportTimeLabel'");
    target.mTvReportTimeLabel = finder.castView(view, R.id.tv_report_time_label, "field 'mTvReportTimeLabel'");
    view = finder.findRequiredView(source, R.id.tv_report_time, "field 'mTvReportTime'");
    target.mTvReportTime = finder.castView(view, R.id.tv_report_time, "field 'mTvReportTime'");
    view = finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNoLabel = finder.castView(view, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    view = finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvTaskNo = finder.castView(view, R.id.tv_task_no, "field 'mTvTaskNo'");
    view = finder.findRequiredView(source, R.id.tv_insurance_num_label, "field 'mTvInsuranceNumLabel'");
    target.mTvInsuranceNumLabel = finder.castView(view, R.id.tv_insurance_num_label, "field 'mTvInsuranceNumLabel'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type_label, "field 'mTvRescueTypeLabel'");
    target.mTvRescueTypeLabel = finder.castView(view, R.id.tv_rescue_type_label, "field 'mTvRescueTypeLabel'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    // Lookups need not follow label/value pairing: tv_insurance_num is looked up after the rescue
    // type views, not right after its own label.
    view = finder.findRequiredView(source, R.id.tv_insurance_num, "field 'mTvInsuranceNum'");
    target.mTvInsuranceNum = finder.castView(view, R.id.tv_insurance_num, "field 'mTvInsuranceNum'");
    view = finder.findRequiredView(source, R.id.tv_case_person_label, "field 'mTvCasePersonLabel'");
    target.mTvCasePersonLabel = finder.castView(view, R.id.tv_case_person_label, "field 'mTvCasePersonLabel'");
    view = finder.findRequiredView(source, R.id.tv_case_person, "field 'mTvCasePerson'");
    target.mTvCasePerson = finder.castView(view, R.id.tv_case_person, "field 'mTvCasePerson'");
    // The description names both the field and onClick, so a missing view is reported as breaking
    // both the binding and the click handler.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The unbinder keeps its own reference to this clickable view, so unbind can remove the
    // listener even though it also nulls the target fields.
    unbinder.phoneView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on a later main-thread pass, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the bind parameter captured by this listener, so the view keeps the activity
        // reachable until unbind clears the listener.
        target.onClick(p0);
      }
    });
    // Same pattern as the phone view: the field, a saved reference on the unbinder, then a
    // debounced listener into the shared onClick, which receives the clicked View and can tell the
    // three apart by it.
    view = finder.findRequiredView(source, R.id.btn_send_back, "field 'mBtnSendBack' and method 'onClick'");
    target.mBtnSendBack = finder.castView(view, R.id.btn_send_back, "field 'mBtnSendBack'");
    unbinder.sendBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the third and last view given a listener; each listener added in bind has a matching
    // setOnClickListener(null) in unbind.
    view = finder.findRequiredView(source, R.id.btn_change_rescueType, "field 'mBtnChangeRescueType' and method 'onClick'");
    target.mBtnChangeRescueType = finder.castView(view, R.id.btn_change_rescueType, "field 'mBtnChangeRescueType'");
    unbinder.changeRescueTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_insurance_fee_label, "field 'mTvInsuranceFeeLabel'");
    target.mTvInsuranceFeeLabel = finder.castView(view, R.id.tv_insurance_fee_label, "field 'mTvInsuranceFeeLabel'");
    view = finder.findRequiredView(source, R.id.tv_insurance_fee, "field 'mTvInsuranceFee'");
    target.mTvInsuranceFee = finder.castView(view, R.id.tv_insurance_fee, "field 'mTvInsuranceFee'");
    view = finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueReason = finder.castView(view, R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    view = finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'");
    target.mTvOthers = finder.castView(view, R.id.tv_others, "field 'mTvOthers'");
    view = finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvVehType = finder.castView(view, R.id.tv_veh_type, "field 'mTvVehType'");
    // mIvPay, mRlBottom and the layouts below are looked up like the text views; a view of the
    // wrong type at any of these ids makes castView throw.
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'mIvPay'");
    target.mIvPay = finder.castView(view, R.id.iv_pay, "field 'mIvPay'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mRlBottom'");
    target.mRlBottom = finder.castView(view, R.id.rl_bottom, "field 'mRlBottom'");
    view = finder.findRequiredView(source, R.id.tv_sign_label, "field 'mTvSignLabel'");
    target.mTvSignLabel = finder.castView(view, R.id.tv_sign_label, "field 'mTvSignLabel'");
    view = finder.findRequiredView(source, R.id.tv_arrived_label, "field 'mTvArrivedLabel'");
    target.mTvArrivedLabel = finder.castView(view, R.id.tv_arrived_label, "field 'mTvArrivedLabel'");
    view = finder.findRequiredView(source, R.id.tv_start_label, "field 'mTvStartLabel'");
    target.mTvStartLabel = finder.castView(view, R.id.tv_start_label, "field 'mTvStartLabel'");
    view = finder.findRequiredView(source, R.id.tv_end_label, "field 'mTvEndLabel'");
    target.mTvEndLabel = finder.castView(view, R.id.tv_end_label, "field 'mTvEndLabel'");
    view = finder.findRequiredView(source, R.id.ll_label, "field 'mLlLabel'");
    target.mLlLabel = finder.castView(view, R.id.ll_label, "field 'mLlLabel'");
    view = finder.findRequiredView(source, R.id.iv_dot_time, "field 'mIvDotTime'");
    target.mIvDotTime = finder.castView(view, R.id.iv_dot_time, "field 'mIvDotTime'");
    view = finder.findRequiredView(source, R.id.iv_dot_arrived, "field 'mIvDotArrived'");
    target.mIvDotArrived = finder.castView(view, R.id.iv_dot_arrived, "field 'mIvDotArrived'");
    view = finder.findRequiredView(source, R.id.iv_dot_start, "field 'mIvDotStart'");
    target.mIvDotStart = finder.castView(view, R.id.iv_dot_start, "field 'mIvDotStart'");
    view = finder.findRequiredView(source, R.id.iv_dot_end, "field 'mIvDotEnd'");
    target.mIvDotEnd = finder.castView(view, R.id.iv_dot_end, "field 'mIvDotEnd'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'mLlDot'");
    target.mLlDot = finder.castView(view, R.id.ll_dot, "field 'mLlDot'");
    // line1 through line3 are stored as plain Views, like mLine.
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mLine3 = view;
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'mTvSignTime'");
    target.mTvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'mTvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_arrived_time, "field 'mTvArrivedTime'");
    target.mTvArrivedTime = finder.castView(view, R.id.tv_arrived_time, "field 'mTvArrivedTime'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
    target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    view = finder.findRequiredView(source, R.id.tv_mileage, "field 'mTvMileage'");
    // mTvMileage is the last lookup, so a failure at any earlier id leaves it unassigned.
    target.mTvMileage = finder.castView(view, R.id.tv_mileage, "field 'mTvMileage'");
    // The caller must keep this unbinder instance to undo these bindings.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears extra
   * fields by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends TaskDetailActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind and read in unbind to detach the phone view's listener.
     */
    View phoneView;

    View sendBackView;

    View changeRescueTypeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call, or any call after target was cleared, throws instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the activity be collected even while the
      // unbinder is still held.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the views are no longer
     * reachable through the activity.
     */
    protected void unbind(T target) {
      target.mFramelayout = null;
      target.mLine = null;
      target.mTvVehIdLabel = null;
      target.mTvOrgNameOfCase = null;
      target.mTvVehBrandLabel = null;
      target.mTvVehBrand = null;
      target.mTvReportTimeLabel = null;
      target.mTvReportTime = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvInsuranceNumLabel = null;
      target.mTvRescueTypeLabel = null;
      target.mTvRescueType = null;
      target.mTvInsuranceNum = null;
      target.mTvCasePersonLabel = null;
      target.mTvCasePerson = null;
      // Listeners are detached through the unbinder's saved views, which also releases the
      // activity captured by each listener.
      phoneView.setOnClickListener(null);
      target.mTvPhone = null;
      sendBackView.setOnClickListener(null);
      target.mBtnSendBack = null;
      changeRescueTypeView.setOnClickListener(null);
      target.mBtnChangeRescueType = null;
      target.mTvInsuranceFeeLabel = null;
      target.mTvInsuranceFee = null;
      target.mTvRescueReason = null;
      target.mTvOthers = null;
      target.mTvVehType = null;
      target.mIvPay = null;
      target.mRlBottom = null;
      target.mTvSignLabel = null;
      target.mTvArrivedLabel = null;
      target.mTvStartLabel = null;
      target.mTvEndLabel = null;
      target.mLlLabel = null;
      target.mIvDotTime = null;
      target.mIvDotArrived = null;
      target.mIvDotStart = null;
      target.mIvDotEnd = null;
      target.mLlDot = null;
      target.mLine1 = null;
      target.mLine2 = null;
      target.mLine3 = null;
      target.mTvSignTime = null;
      target.mTvArrivedTime = null;
      target.mTvStartTime = null;
      target.mTvEndTime = null;
      target.mLlTime = null;
      target.mRlContent = null;
      // This is the last field bind sets; the list here must stay in step with bind whenever a
      // view binding is added or removed.
      target.mTvMileage = null;
    }
  }
}
