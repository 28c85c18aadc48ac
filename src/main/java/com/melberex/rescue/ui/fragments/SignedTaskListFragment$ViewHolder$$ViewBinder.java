/*
 * Fills the twenty view fields of one task row holder from the row's inflated view, and on unbind
 * sets the same twenty fields back to null. Each lookup goes through findRequiredView and then
 * castView with the same id. A layout that lacks a listed id, or holds a view of the wrong type,
 * therefore fails during bind instead of leaving a null field. No listeners are attached here; the
 * holder sets its own click handlers while it fills in data.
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

public class SignedTaskListFragment$ViewHolder$$ViewBinder<T extends SignedTaskListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so that the returned unbinder holds the same target the fields are
    // written to.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Here source is the row view; the quoted text only names the field in the error raised when
    // the view is missing or has the wrong type.
    target.mTvCarNo = finder.castView(finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = finder.castView(finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = finder.castView(finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvVehBrand = finder.castView(finder.findRequiredView(source, R.id.tv_veh_brand, "field 'mTvVehBrand'"), R.id.tv_veh_brand, "field 'mTvVehBrand'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvOthers = finder.castView(finder.findRequiredView(source, R.id.tv_others, "field 'mTvOthers'"), R.id.tv_others, "field 'mTvOthers'");
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mBtnSign = finder.castView(finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign'"), R.id.btn_sign, "field 'mBtnSign'");
    target.mTvTaskNo = finder.castView(finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTime = finder.castView(finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mIvArrowRight = finder.castView(finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'"), R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mTvCaseTimeLabel = finder.castView(finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCost = finder.castView(finder.findRequiredView(source, R.id.tv_cost, "field 'mTvCost'"), R.id.tv_cost, "field 'mTvCost'");
    target.mBtnRefuse = finder.castView(finder.findRequiredView(source, R.id.btn_refuse, "field 'mBtnRefuse'"), R.id.btn_refuse, "field 'mBtnRefuse'");
    target.mBtnViewDetail = finder.castView(finder.findRequiredView(source, R.id.btn_view_detail, "field 'mBtnViewDetail'"), R.id.btn_view_detail, "field 'mBtnViewDetail'");
    target.mTvCaseFrom = finder.castView(finder.findRequiredView(source, R.id.tv_case_from, "field 'mTvCaseFrom'"), R.id.tv_case_from, "field 'mTvCaseFrom'");
    target.mTvTaskNoLabel = finder.castView(finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvCaseFromBabel = finder.castView(finder.findRequiredView(source, R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'"), R.id.tv_case_from_babel, "field 'mTvCaseFromBabel'");
    target.mIvLogo = finder.castView(finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'"), R.id.iv_logo, "field 'mIvLogo'");
    // Nothing but the target is kept on the unbinder, since no listener has to be removed later.
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignedTaskListFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so any repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field assigned in bind is reset here in the same order, so a new field must be added
     * to both lists.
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
      target.mTvCost = null;
      target.mBtnRefuse = null;
      target.mBtnViewDetail = null;
      target.mTvCaseFrom = null;
      target.mTvTaskNoLabel = null;
      target.mTvCaseFromBabel = null;
      target.mIvLogo = null;
    }
  }
}
