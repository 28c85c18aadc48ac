/*
 * Binds the ten text views of one task list row onto a ViewHolder and wires the phone view's click
 * to the holder's onClick. bind resolves each id as a required view, casts it and assigns it,
 * registering the click listener right after the phone view is found. The returned unbinder keeps
 * a reference to the phone view so it can detach that listener later, then nulls every bound
 * field. unbind may run only once per bind.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class DispatchTechnicianTaskFragment$ViewHolder$$ViewBinder<T extends DispatchTechnicianTaskFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The description names both the field and the click method, so a missing tv_phone is reported
    // for both bindings at once.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // Kept on the unbinder because target.mTvPhone is nulled during unbind, and the listener must
    // still be removed from this exact view.
    unbinder.phoneView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession, so a
    // burst of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final in bind, which lets the anonymous listener capture it and call the
        // holder's onClick.
        target.onClick();
      }
    });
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTechnicianTaskFragment.ViewHolder> implements Unbinder {
    private T target;

    /**
     * Set only in bind, right after the phone view is found; read in unbind to clear its click
     * listener.
     */
    View phoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is set to null after the first clearing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvName = null;
      // The listener is removed before the field is nulled, so the released view no longer calls
      // back into this holder.
      phoneView.setOnClickListener(null);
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
