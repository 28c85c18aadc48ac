/*
 * Copies the views of HomeActivity's layout into the activity's fields and sends clicks on five of
 * them to the activity's onClick, returning an Unbinder that undoes both. bind looks up each view
 * by id through the Finder and casts it to the field's type. For each clickable view it also
 * stores the view in the InnerUnbinder, so listeners can be removed after the activity's fields
 * have been nulled. The returned unbinder can be used once: a second unbind call throws.
 */
package com.melberex.rescue.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  /**
   * The string passed with each lookup names the field, and the method when there is one, so the
   * Finder can say which binding failed when a view is missing or has the wrong type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvWorkStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_work_status, "field 'mTvWorkStatus'"), R.id.tv_work_status, "field 'mTvWorkStatus'");
    // One local holds each clickable view in turn, because the same view must be cast for the
    // field, stored on the unbinder and given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_duty, "field 'mBtnDuty' and method 'onClick'");
    target.mBtnDuty = (Button) finder.castView(view, R.id.btn_duty, "field 'mBtnDuty'");
    // Kept on the unbinder because unbind nulls target.mBtnDuty before the listener could be
    // reached through it.
    unbinder.btnDutyView = view;
    // DebouncingOnClickListener calls doClick, which forwards the view to target.onClick; the same
    // method serves all five clickable views and tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLine is declared as a plain View, so the found view is assigned without castView.
    target.mLine = (View) finder.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvVehNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_no, "field 'mTvVehNo'"), R.id.tv_veh_no, "field 'mTvVehNo'");
    target.mTvGps = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gps, "field 'mTvGps'"), R.id.tv_gps, "field 'mTvGps'");
    target.mTvVehType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_type, "field 'mTvVehType'"), R.id.tv_veh_type, "field 'mTvVehType'");
    target.mTvRescueType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rescue_type, "field 'mTvRescueType'"), R.id.tv_rescue_type, "field 'mTvRescueType'");
    target.mTabs = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
    target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mGpsStatusDot = (View) finder.findRequiredView(source, R.id.gps_status_dot, "field 'mGpsStatusDot'");
    // The GPS row follows the same pattern as the duty button: cast, record on the unbinder, then
    // attach the forwarding listener.
    view = (View) finder.findRequiredView(source, R.id.ll_gps, "field 'mLlGps' and method 'onClick'");
    target.mLlGps = (LinearLayout) finder.castView(view, R.id.ll_gps, "field 'mLlGps'");
    unbinder.llGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGpsLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gps_label, "field 'mTvGpsLabel'"), R.id.tv_gps_label, "field 'mTvGpsLabel'");
    target.mTvUnbind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unbind, "field 'mTvUnbind'"), R.id.tv_unbind, "field 'mTvUnbind'");
    // The attachment label is clickable as well as bound, so it is recorded for listener removal.
    view = (View) finder.findRequiredView(source, R.id.tv_attachment, "field 'mTvAttachment' and method 'onClick'");
    target.mTvAttachment = (TextView) finder.castView(view, R.id.tv_attachment, "field 'mTvAttachment'");
    unbinder.tvAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // The settings and refresh icons in the title bar both forward to onClick the same way.
    view = (View) finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = (ImageView) finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
    unbinder.ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_refresh, "field 'mIvRefresh' and method 'onClick'");
    target.mIvRefresh = (ImageView) finder.castView(view, R.id.iv_refresh, "field 'mIvRefresh'");
    unbinder.ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
    target.mProgressbarDuty = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar_duty, "field 'mProgressbarDuty'"), R.id.progressbar_duty, "field 'mProgressbarDuty'");
    target.mVehStatusDot = (View) finder.findRequiredView(source, R.id.veh_status_dot, "field 'mVehStatusDot'");
    target.mTvVehStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_veh_status, "field 'mTvVehStatus'"), R.id.tv_veh_status, "field 'mTvVehStatus'");
    target.mTvCaseNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_case_num, "field 'mTvCaseNum'"), R.id.tv_case_num, "field 'mTvCaseNum'");
    target.mTvTipsText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips_text, "field 'mTvTipsText'"), R.id.tv_tips_text, "field 'mTvTipsText'");
    target.mRlTips = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_tips, "field 'mRlTips'"), R.id.rl_tips, "field 'mRlTips'");
    // The caller keeps this unbinder; until unbind runs, the activity's fields stay set and the
    // five listeners hold a reference to the target.
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable views, so that unbind can clear the fields and detach
   * the listeners.
   */
  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    /**
     * Set to null once unbinding is done; the public unbind method uses it as a flag that bindings
     * are already cleared.
     */
    private T target;

    /**
     * This and the next four fields are filled in by bind, each right after its view is found.
     */
    View btnDutyView;

    View llGpsView;

    View tvAttachmentView;

    View ivSettingView;

    View ivRefreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of clearing an activity that is already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the protected unbind runs, so an override of that method still receives the
      // target.
      target = null;
    }

    /**
     * Nulls every view field on the target in the order they were bound, and sets the listener to
     * null on each stored clickable view, so clicks after unbinding no longer reach the activity.
     */
    protected void unbind(T target) {
      target.mTvName = null;
      target.mTvWorkStatus = null;
      btnDutyView.setOnClickListener(null);
      target.mBtnDuty = null;
      target.mLine = null;
      target.mTvVehNo = null;
      target.mTvGps = null;
      target.mTvVehType = null;
      target.mTvRescueType = null;
      target.mTabs = null;
      target.mViewPager = null;
      target.mGpsStatusDot = null;
      llGpsView.setOnClickListener(null);
      target.mLlGps = null;
      target.mTvGpsLabel = null;
      target.mTvUnbind = null;
      tvAttachmentView.setOnClickListener(null);
      target.mTvAttachment = null;
      target.mTvTitle = null;
      ivSettingView.setOnClickListener(null);
      target.mIvSetting = null;
      ivRefreshView.setOnClickListener(null);
      target.mIvRefresh = null;
      target.mRlTitle = null;
      target.mProgressBar = null;
      target.mProgressbarDuty = null;
      target.mVehStatusDot = null;
      target.mTvVehStatus = null;
      target.mTvCaseNum = null;
      target.mTvTipsText = null;
      target.mRlTips = null;
    }
  }
}
