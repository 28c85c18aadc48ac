/*
 * Binds the views of one vehicle row in the monitoring list into a ViewHolder and wires the phone
 * text to the holder's onClick. It returns an unbinder that reverses both. bind looks up sixteen
 * required views in order. Only tv_phone also gets a click listener, and its view is kept on the
 * unbinder so unbind can detach that listener while it clears the holder fields. unbind works once
 * and throws on a second call.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class DispatchTabMonitoringFragment$ViewHolder$$ViewBinder<T extends DispatchTabMonitoringFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = (ImageView) finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = (TextView) finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvVehType = (TextView) finder.castView(view, R.id.tv_veh_type, "field 'mTvVehType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = (TextView) finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The description names both the field and the click method, so a missing tv_phone is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // Stored on the unbinder because unbind needs the view itself to remove the listener; the
    // holder's mTvPhone field is set to null in that same pass.
    unbinder.phoneView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap starts only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in bind, which lets the anonymous listener reach it; the holder's
        // onClick takes no view argument.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'");
    target.mTvWorkStatus = (TextView) finder.castView(view, R.id.tv_work_status, "field 'mTvWorkStatus'");
    view = finder.findRequiredView(source, R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    target.mLlTechnicianInfo = (LinearLayout) finder.castView(view, R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    view = finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'");
    target.mTvUnbind = (TextView) finder.castView(view, R.id.tv_unbind, "field 'mTvUnbind'");
    view = finder.findRequiredView(source, R.id.tv_task_num, "field 'mTvTaskNum'");
    target.mTvTaskNum = (TextView) finder.castView(view, R.id.tv_task_num, "field 'mTvTaskNum'");
    view = finder.findRequiredView(source, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    target.mTvVehStatusDesc = (TextView) finder.castView(view, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    view = finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    // The GPS dot is kept as a plain View, so no castView type check is needed here.
    target.mGpsStatusDot = view;
    view = finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvGpsLabel = (TextView) finder.castView(view, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    view = finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'");
    target.mTvGps = (TextView) finder.castView(view, R.id.tv_gps, "field 'mTvGps'");
    view = finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps'");
    target.mLlGps = (LinearLayout) finder.castView(view, R.id.ll_gps, "field 'mLlGps'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTabMonitoringFragment.ViewHolder> implements Unbinder {
    View phoneView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvArrowRight = null;
      target.mTvCarNo = null;
      target.mTvVehType = null;
      target.mTvAddress = null;
      target.mTvRescueType = null;
      target.mTvName = null;
      // Removes the click listener before the field is cleared; phoneView is set during bind, so
      // this depends on bind having finished.
      phoneView.setOnClickListener(null);
      target.mTvPhone = null;
      target.mTvWorkStatus = null;
      target.mLlTechnicianInfo = null;
      target.mTvUnbind = null;
      target.mTvTaskNum = null;
      target.mTvVehStatusDesc = null;
      target.mGpsStatusDot = null;
      target.mTvGpsLabel = null;
      target.mTvGps = null;
      target.mLlGps = null;
    }
  }
}
