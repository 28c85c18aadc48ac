/*
 * Looks up every view of a vehicle list row by id and stores it in the matching field of the view
 * holder. It also hooks the phone text to the holder's onClick through a debouncing listener. The
 * returned unbinder keeps the target and the phone view. Its unbind clears that listener and nulls
 * every bound field, and it may run only once.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class VehForDispatchActivity$ViewHolder$$ViewBinder<T extends VehForDispatchActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source,
    // so every id listed here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    target.mIvArrowRight = finder.castView(view, R.id.iv_arrow_right, "field 'mIvArrowRight'");
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvVehType = finder.castView(view, R.id.tv_veh_type, "field 'mTvVehType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The description names both the field and the click method, so a missing phone view is
    // reported against both.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The unbinder keeps its own reference to the phone view so it can still detach the click
    // listener during unbinding, apart from the target's field.
    unbinder.phoneView = view;
    // DebouncingOnClickListener drops repeated clicks delivered in quick succession, so a double
    // tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'");
    target.mTvWorkStatus = finder.castView(view, R.id.tv_work_status, "field 'mTvWorkStatus'");
    view = finder.findRequiredView(source, R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    target.mLlTechnicianInfo = finder.castView(view, R.id.ll_technician_info, "field 'mLlTechnicianInfo'");
    view = finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'");
    target.mTvUnbind = finder.castView(view, R.id.tv_unbind, "field 'mTvUnbind'");
    view = finder.findRequiredView(source, R.id.tv_task_num, "field 'mTvTaskNum'");
    target.mTvTaskNum = finder.castView(view, R.id.tv_task_num, "field 'mTvTaskNum'");
    view = finder.findRequiredView(source, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    target.mTvVehStatusDesc = finder.castView(view, R.id.tv_vehStatusDesc, "field 'mTvVehStatusDesc'");
    view = finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    // The dot is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    target.mGpsStatusDot = view;
    view = finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvGpsLabel = finder.castView(view, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    view = finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'");
    target.mTvGps = finder.castView(view, R.id.tv_gps, "field 'mTvGps'");
    view = finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps'");
    target.mLlGps = finder.castView(view, R.id.ll_gps, "field 'mLlGps'");
    view = finder.findRequiredView(source, R.id.tv_distance_label, "field 'mTvDistanceLabel'");
    target.mTvDistanceLabel = finder.castView(view, R.id.tv_distance_label, "field 'mTvDistanceLabel'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'");
    target.mTvDistance = finder.castView(view, R.id.tv_distance, "field 'mTvDistance'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VehForDispatchActivity.ViewHolder> implements Unbinder {
    private T target;

    View phoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching the
      // holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the holder no longer references the row views.
     */
    protected void unbind(T target) {
      target.mIvArrowRight = null;
      target.mTvCarNo = null;
      target.mTvVehType = null;
      target.mTvAddress = null;
      target.mTvRescueType = null;
      target.mTvName = null;
      // The listener is cleared before the fields are nulled; phoneView is set whenever bind
      // completed, so it is non-null here.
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
      target.mTvDistanceLabel = null;
      target.mTvDistance = null;
    }
  }
}
