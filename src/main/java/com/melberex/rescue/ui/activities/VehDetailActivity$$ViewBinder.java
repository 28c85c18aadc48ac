/*
 * Binds VehDetailActivity's layout views to its fields, wires its two buttons to the activity's
 * onClick, and returns an unbinder that undoes all of it. bind looks up each view id through the
 * Finder, casts the view to the field's type and stores it on the target. The two button views are
 * also recorded on the InnerUnbinder so their listeners can be removed later. unbind may run only
 * once per bind: the first call drops the target reference and a second call throws.
 */
package com.melberex.rescue.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

/**
 * T may be a subclass of the activity; the fields are reached through T, so they must stay visible
 * to this package.
 */
public class VehDetailActivity$$ViewBinder<T extends VehDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the button views can be stored on it as they
    // are found; createUnbinder is the hook that supplies it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error; castView then checks the view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvCarNo = finder.castView(view, R.id.tv_car_no, "field 'mTvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvVehType = finder.castView(view, R.id.tv_veh_type, "field 'mTvVehType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    // mGpsStatusDot is declared as a plain View, so the found view is assigned without a cast.
    target.mGpsStatusDot = view;
    view = finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvGpsLabel = finder.castView(view, R.id.tv_gps_label, "field 'mTvGpsLabel'");
    view = finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'");
    target.mTvGps = finder.castView(view, R.id.tv_gps, "field 'mTvGps'");
    view = finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps'");
    target.mLlGps = finder.castView(view, R.id.ll_gps, "field 'mLlGps'");
    view = finder.findRequiredView(source, R.id.ll_area, "field 'mLlArea'");
    target.mLlArea = finder.castView(view, R.id.ll_area, "field 'mLlArea'");
    view = finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvRescueType = finder.castView(view, R.id.tv_rescue_type, "field 'mTvRescueType'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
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
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn1, "field 'mBtn1' and method 'onClick'");
    target.mBtn1 = finder.castView(view, R.id.btn1, "field 'mBtn1'");
    // The same view is kept on the unbinder so unbind can detach the listener from exactly the
    // view it was set on.
    unbinder.btn1View = view;
    // The debouncing listener drops a click that follows another too closely and passes the rest
    // to doClick, which forwards the view to the activity's shared onClick; that method tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'mBtn2' and method 'onClick'");
    target.mBtn2 = finder.castView(view, R.id.btn2, "field 'mBtn2'");
    unbinder.btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass binder return an InnerUnbinder subclass that clears additional
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the two button views whose listeners must be cleared on unbind.
   */
  protected static class InnerUnbinder<T extends VehDetailActivity> implements Unbinder {
    private T target;

    View btn1View;

    View btn2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The public entry point guards against a second call and then nulls target, so the unbinder
     * no longer references the activity; the clearing itself is done by the overridable unbind(T).
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind assigned and detaches both click listeners; btn1View and btn2View are
     * non-null here only if bind ran to completion.
     */
    protected void unbind(T target) {
      target.mTvCarNo = null;
      target.mTvVehType = null;
      target.mTvAddress = null;
      target.mGpsStatusDot = null;
      target.mTvGpsLabel = null;
      target.mTvGps = null;
      target.mLlGps = null;
      target.mLlArea = null;
      target.mTvRescueType = null;
      target.mTvName = null;
      target.mTvPhone = null;
      target.mTvWorkStatus = null;
      target.mLlTechnicianInfo = null;
      target.mTvUnbind = null;
      target.mTvTaskNum = null;
      target.mTvVehStatusDesc = null;
      target.mTabs = null;
      target.mViewPager = null;
      btn1View.setOnClickListener(null);
      target.mBtn1 = null;
      btn2View.setOnClickListener(null);
      target.mBtn2 = null;
    }
  }
}
