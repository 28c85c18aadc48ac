/*
 * Wires the appointment-time screen's views to the activity. bind looks up six required views by
 * id, casts each one and stores it in the matching field of the target, then puts a debounced
 * click listener on the confirm button that calls the activity's onClick. The returned unbinder
 * keeps the target and that button, so a later unbind can null the fields and detach the listener.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class AppointmentTimeActivity$$ViewBinder<T extends AppointmentTimeActivity> implements ViewBinder<T> {
  /**
   * Each lookup's description string names the field or method the view is bound to. The same
   * finder resolves every view from whatever source object is passed in.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rb_today, "field 'mRbToday'");
    target.mRbToday = finder.castView(view, R.id.rb_today, "field 'mRbToday'");
    view = finder.findRequiredView(source, R.id.rb_tomorrow, "field 'mRbTomorrow'");
    target.mRbTomorrow = finder.castView(view, R.id.rb_tomorrow, "field 'mRbTomorrow'");
    view = finder.findRequiredView(source, R.id.spr_time, "field 'mSprTime'");
    target.mSprTime = finder.castView(view, R.id.spr_time, "field 'mSprTime'");
    view = finder.findRequiredView(source, R.id.tv_appointment_time, "field 'mTvAppointmentTime'");
    target.mTvAppointmentTime = finder.castView(view, R.id.tv_appointment_time, "field 'mTvAppointmentTime'");
    view = finder.findRequiredView(source, R.id.activity_appointment_time, "field 'mActivityAppointmentTime'");
    target.mActivityAppointmentTime = finder.castView(view, R.id.activity_appointment_time, "field 'mActivityAppointmentTime'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // The button is kept on the unbinder because unbind has to remove its click listener. The
    // other views are reached through the target's fields.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder, so a subclass can return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AppointmentTimeActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRbToday = null;
      target.mRbTomorrow = null;
      target.mSprTime = null;
      target.mTvAppointmentTime = null;
      target.mActivityAppointmentTime = null;
      target.mRadioGroup = null;

      view.setOnClickListener(null);
    }
  }
}
