/*
 * Fills the twenty view fields of a list row holder, UnSignTaskListFragment.ViewHolder, from a row
 * view and clears them again on unbind. bind resolves each id with findRequiredView and converts
 * the view with castView to the field's declared type. The order of the lookups has no effect on
 * the result. The returned InnerUnbinder keeps the holder until unbind, which nulls all twenty
 * fields and then refuses any further call.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class UnSignTaskListFragment$ViewHolder$$ViewBinder<T extends UnSignTaskListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup; if a lookup throws, the fields already set stay
    // assigned and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each binding line follows one pattern: findRequiredView fails with the quoted field
    // description when the id is absent from the row view, and castView fails with that same
    // description when the view is not of the cast type.
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvVehBrand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_brand, "field 'mTvVehBrand'"), R.id.tv_veh_brand, "field 'mTvVehBrand'");
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvOthers = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'"), R.id.tv_others, "field 'mTvOthers'");
    target.mTvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    // The sign and refuse buttons are bound like the text views; their click handlers are attached
    // later in the holder's fillData, not here.
    target.mBtnSign = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign'"), R.id.btn_sign, "field 'mBtnSign'");
    target.mTvTaskNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mIvArrowRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvCaseTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mBtnRefuse = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse'"), R.id.btn_refuse, "field 'mBtnRefuse'");
    target.mTvCost = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'"), R.id.tv_cost, "field 'mTvCost'");
    target.mBtnViewDetail = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_view_detail, "field 'mBtnViewDetail'"), R.id.btn_view_detail, "field 'mBtnViewDetail'");
    target.mTvCaseFrom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'"), R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvTaskNoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvCaseFromBabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'"), R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    target.mIvLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'"), R.id.iv_logo, "field 'mIvLogo'");
    return unbinder;
  }

  /**
   * Overridable hook that creates the unbinder bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UnSignTaskListFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same twenty fields that bind set, so the holder no longer keeps references to its
     * row views.
     */
    protected void unbind(T target) {
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvVehBrand = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvOthers = null;
      target.mTvAddress = null;
      target.mBtnSign = null;
      target.mTvTaskNo = null;
      target.mTvCaseTime = null;
      target.mIvArrowRight = null;
      target.mTvCaseTimeLabel = null;
      target.mBtnRefuse = null;
      target.mTvCost = null;
      target.mBtnViewDetail = null;
      target.mTvCaseFrom = null;
      target.mTvTaskNoLabel = null;
      target.mTvCaseFromBabel = null;
      target.mIvLogo = null;
    }
  }
}
