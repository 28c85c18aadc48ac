/*
 * Binds the fragment's view fields to the views of an inflated layout and clears them again later.
 * bind looks up each view id in the source through the Finder, casts it where the field type is
 * narrower than View, and stores it on the target. It then returns an InnerUnbinder that holds
 * that same target. Calling unbind on that object sets every field that bind filled back to null
 * and drops its reference. The fragment relies on that null state to tell whether its views still
 * exist.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

/**
 * The type bound T lets this binder also serve subclasses of the fragment, because every field it
 * writes is declared on DispatchTaskProgressFragment itself.
 */
public class DispatchTaskProgressFragment$$ViewBinder<T extends DispatchTaskProgressFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. If a later lookup throws, bind exits without
    // returning it, and the fields assigned up to that point stay set on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the id together with a description naming the target field, and the same
    // pair goes to castView. The description only feeds the error message raised when the view is
    // missing from the layout or has the wrong type.
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mTvAcceptTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_time, "field 'mTvAcceptTime'"), R.id.tv_accept_time, "field 'mTvAcceptTime'");
    target.mTvDistributeTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distribute_time, "field 'mTvDistributeTime'"), R.id.tv_distribute_time, "field 'mTvDistributeTime'");
    target.mTvCompanySignTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_sign_time, "field 'mTvCompanySignTime'"), R.id.tv_company_sign_time, "field 'mTvCompanySignTime'");
    target.mTvDispatchTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dispatch_time, "field 'mTvDispatchTime'"), R.id.tv_dispatch_time, "field 'mTvDispatchTime'");
    target.mTvVehNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'"), R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvJisName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_name, "field 'mTvJisName'"), R.id.tv_jis_name, "field 'mTvJisName'");
    target.mTvJisPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_phone, "field 'mTvJisPhone'"), R.id.tv_jis_phone, "field 'mTvJisPhone'");
    target.mTvJisSignTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_sign_time, "field 'mTvJisSignTime'"), R.id.tv_jis_sign_time, "field 'mTvJisSignTime'");
    target.mTvJisSignAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_sign_address, "field 'mTvJisSignAddress'"), R.id.tv_jis_sign_address, "field 'mTvJisSignAddress'");
    target.mTvArrivedTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_time, "field 'mTvArrivedTime'"), R.id.tv_arrived_time, "field 'mTvArrivedTime'");
    target.mTvArrivedAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_address, "field 'mTvArrivedAddress'"), R.id.tv_arrived_address, "field 'mTvArrivedAddress'");
    target.mTvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'"), R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_address, "field 'mTvEndAddress'"), R.id.tv_end_address, "field 'mTvEndAddress'");
    target.mTvAcceptTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_accept_time_label, "field 'mTvAcceptTimeLabel'"), R.id.tv_accept_time_label, "field 'mTvAcceptTimeLabel'");
    target.mTvDistributeTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_distribute_time_label, "field 'mTvDistributeTimeLabel'"), R.id.tv_distribute_time_label, "field 'mTvDistributeTimeLabel'");
    target.mTvCompanySignTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_sign_time_label, "field 'mTvCompanySignTimeLabel'"), R.id.tv_company_sign_time_label, "field 'mTvCompanySignTimeLabel'");
    target.mTvDispatchTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dispatch_time_label, "field 'mTvDispatchTimeLabel'"), R.id.tv_dispatch_time_label, "field 'mTvDispatchTimeLabel'");
    target.mTvJisSignTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_jis_sign_time_label, "field 'mTvJisSignTimeLabel'"), R.id.tv_jis_sign_time_label, "field 'mTvJisSignTimeLabel'");
    target.mTvArrivedTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_arrived_time_label, "field 'mTvArrivedTimeLabel'"), R.id.tv_arrived_time_label, "field 'mTvArrivedTimeLabel'");
    target.mTvStartTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time_label, "field 'mTvStartTimeLabel'"), R.id.tv_start_time_label, "field 'mTvStartTimeLabel'");
    target.mTvEndTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time_label, "field 'mTvEndTimeLabel'"), R.id.tv_end_time_label, "field 'mTvEndTimeLabel'");
    target.mIvDotAccept = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_accept, "field 'mIvDotAccept'"), R.id.iv_dot_accept, "field 'mIvDotAccept'");
    // Containers and dot images are interleaved here in the same order as their declarations in
    // the fragment. The order has no effect, because each assignment is independent of the others.
    target.mLlAcceptDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_accept_dot, "field 'mLlAcceptDot'"), R.id.ll_accept_dot, "field 'mLlAcceptDot'");
    target.mIvDotDistribute = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_distribute, "field 'mIvDotDistribute'"), R.id.iv_dot_distribute, "field 'mIvDotDistribute'");
    target.mIvDotCompanySign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_company_sign, "field 'mIvDotCompanySign'"), R.id.iv_dot_company_sign, "field 'mIvDotCompanySign'");
    target.mIvDotDispatch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_dispatch, "field 'mIvDotDispatch'"), R.id.iv_dot_dispatch, "field 'mIvDotDispatch'");
    target.mIvDotJisSign = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_jis_sign, "field 'mIvDotJisSign'"), R.id.iv_dot_jis_sign, "field 'mIvDotJisSign'");
    target.mIvDotArrived = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_arrived, "field 'mIvDotArrived'"), R.id.iv_dot_arrived, "field 'mIvDotArrived'");
    target.mIvDotStart = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_start, "field 'mIvDotStart'"), R.id.iv_dot_start, "field 'mIvDotStart'");
    target.mIvDotEnd = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dot_end, "field 'mIvDotEnd'"), R.id.iv_dot_end, "field 'mIvDotEnd'");
    target.mLlDistributeDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_distribute_dot, "field 'mLlDistributeDot'"), R.id.ll_distribute_dot, "field 'mLlDistributeDot'");
    target.mLlCompanySignDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_company_sign_dot, "field 'mLlCompanySignDot'"), R.id.ll_company_sign_dot, "field 'mLlCompanySignDot'");
    target.mLlDispatchDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dispatch_dot, "field 'mLlDispatchDot'"), R.id.ll_dispatch_dot, "field 'mLlDispatchDot'");
    target.mLlJisSignDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_jis_sign_dot, "field 'mLlJisSignDot'"), R.id.ll_jis_sign_dot, "field 'mLlJisSignDot'");
    target.mLlArrivedDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_arrived_dot, "field 'mLlArrivedDot'"), R.id.ll_arrived_dot, "field 'mLlArrivedDot'");
    target.mLlStartDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_start_dot, "field 'mLlStartDot'"), R.id.ll_start_dot, "field 'mLlStartDot'");
    target.mLlEndDot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_end_dot, "field 'mLlEndDot'"), R.id.ll_end_dot, "field 'mLlEndDot'");
    // The connector line fields are declared as plain View, so the found view is stored directly
    // with no castView type check.
    target.mLineDistribute = (View) finder.findRequiredView(source, R.id.line_distribute, "field 'mLineDistribute'");
    target.mLineCompanySign = (View) finder.findRequiredView(source, R.id.line_company_sign, "field 'mLineCompanySign'");
    target.mLineDispatch = (View) finder.findRequiredView(source, R.id.line_dispatch, "field 'mLineDispatch'");
    target.mLineJisSign = (View) finder.findRequiredView(source, R.id.line_jis_sign, "field 'mLineJisSign'");
    target.mLineArrived = (View) finder.findRequiredView(source, R.id.line_arrived, "field 'mLineArrived'");
    target.mLineStart = (View) finder.findRequiredView(source, R.id.line_start, "field 'mLineStart'");
    target.mLineEnd = (View) finder.findRequiredView(source, R.id.line_end, "field 'mLineEnd'");
    // The returned unbinder is the caller's only handle for clearing these fields. The fragment
    // keeps it and calls unbind when its view is destroyed.
    return unbinder;
  }

  /**
   * This is an overridable hook. A subclass binder can return its own InnerUnbinder subclass whose
   * unbind(T) also clears fields it adds, typically by calling the super method first.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target between bind and the first unbind call, and clears the fields that bind
   * filled.
   */
  protected static class InnerUnbinder<T extends DispatchTaskProgressFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind call. Null afterwards, which marks the
     * bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails loudly instead of passing a null target into unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while the reference is still held. Only then is the reference dropped,
      // so the target object itself is no longer kept reachable from here.
      unbind(target);
      target = null;
    }

    /**
     * Must name exactly the fields that bind assigns. Any field left out would keep pointing at a
     * view from a layout that has already been torn down.
     */
    protected void unbind(T target) {
      // Once this field is null, the fragment's network callbacks see mProgressBar == null and
      // skip all view updates.
      target.mProgressBar = null;
      target.mTvAcceptTime = null;
      target.mTvDistributeTime = null;
      target.mTvCompanySignTime = null;
      target.mTvDispatchTime = null;
      target.mTvVehNo = null;
      target.mTvJisName = null;
      target.mTvJisPhone = null;
      target.mTvJisSignTime = null;
      target.mTvJisSignAddress = null;
      target.mTvArrivedTime = null;
      target.mTvArrivedAddress = null;
      target.mTvStartTime = null;
      target.mTvEndTime = null;
      target.mTvEndAddress = null;
      target.mTvAcceptTimeLabel = null;
      target.mTvDistributeTimeLabel = null;
      target.mTvCompanySignTimeLabel = null;
      target.mTvDispatchTimeLabel = null;
      target.mTvJisSignTimeLabel = null;
      target.mTvArrivedTimeLabel = null;
      target.mTvStartTimeLabel = null;
      target.mTvEndTimeLabel = null;
      target.mIvDotAccept = null;
      target.mLlAcceptDot = null;
      target.mIvDotDistribute = null;
      target.mIvDotCompanySign = null;
      target.mIvDotDispatch = null;
      target.mIvDotJisSign = null;
      target.mIvDotArrived = null;
      target.mIvDotStart = null;
      target.mIvDotEnd = null;
      target.mLlDistributeDot = null;
      target.mLlCompanySignDot = null;
      target.mLlDispatchDot = null;
      target.mLlJisSignDot = null;
      target.mLlArrivedDot = null;
      target.mLlStartDot = null;
      target.mLlEndDot = null;
      target.mLineDistribute = null;
      target.mLineCompanySign = null;
      target.mLineDispatch = null;
      target.mLineJisSign = null;
      target.mLineArrived = null;
      target.mLineStart = null;
      target.mLineEnd = null;
    }
  }
}
