/*
 * Binds the ten text views of one task row to a view holder and wires a click on the phone view to
 * the holder's onClick. bind keeps the phone view in the unbinder, so unbind can detach the
 * listener before it clears the holder's fields. Each bind allows one unbind.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class MonitoringVehTaskListFragment$ViewHolder$$ViewBinder<T extends MonitoringVehTaskListFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    View view2131296754;
    // One lookup serves both the field and the click handler, so an error for a missing view names
    // both.
    view2131296754 = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = (TextView) finder.castView(view2131296754, R.id.tv_phone, "field 'mTvPhone'");
    // The holder's own field is nulled during unbind, so the unbinder keeps this reference to
    // reach the view and remove its listener.
    unbinder.view2131296754 = view2131296754;
    // DebouncingOnClickListener drops a repeat click that lands before its posted re-enable runs,
    // so a quick double tap reaches onClick once.
    view2131296754.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the holder, which reads the phone text at the moment of the click.
        target.onClick();
      }
    });
    target.mTvCarNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_no, "field 'mTvCarNo'"), R.id.tv_car_no, "field 'mTvCarNo'");
    target.mTvRescueReason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_reason, "field 'mTvRescueReason'"), R.id.tv_rescue_reason, "field 'mTvRescueReason'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTvTaskNoLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no_label, "field 'mTvTaskNoLabel'"), R.id.tv_task_no_label, "field 'mTvTaskNoLabel'");
    target.mTvTaskNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_no, "field 'mTvTaskNo'"), R.id.tv_task_no, "field 'mTvTaskNo'");
    target.mTvCaseTimeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'"), R.id.tv_case_time_label, "field 'mTvCaseTimeLabel'");
    target.mTvCaseTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_time, "field 'mTvCaseTime'"), R.id.tv_case_time, "field 'mTvCaseTime'");
    target.mTvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MonitoringVehTaskListFragment.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Set during bind and read only in unbind.
     */
    View view2131296754;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvName = null;
      // Removing the listener releases the anonymous listener's hold on this holder.
      view2131296754.setOnClickListener(null);
      target.mTvPhone = null;
      target.mTvCarNo = null;
      target.mTvRescueReason = null;
      target.mTvRescueType = null;
      target.mTvTaskNoLabel = null;
      target.mTvTaskNo = null;
      target.mTvCaseTimeLabel = null;
      target.mTvCaseTime = null;
      target.mTvAddress = null;
    }
  }
}
