/*
 * Binds the views of the settings fragment's layout to the fragment's annotated fields and routes
 * their clicks to its handlers. bind() finds each view by id in the source, casts it into the
 * matching field and, for clickable views, installs a listener that forwards to the target. Each
 * view that got a listener is also kept in the unbinder. InnerUnbinder.unbind() later detaches
 * those listeners and nulls the same fields. unbind() may run only once per bind.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

/**
 * Type parameter T lets the same binder serve SettingsFragment or any subclass of it, since all
 * work goes through fields and methods declared on SettingsFragment.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {
  /**
   * Runs once per inflated layout, and the returned Unbinder is the only handle that can undo
   * these bindings, so the caller must keep it.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it as soon as its
    // listener is installed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source. The string names the field
    // and method involved, so that error says which binding failed; no field is left half-set
    // silently.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    unbinder.viewAvatar = view;
    // ButterKnife's debouncing listener drops a repeat click that comes in before the previous one
    // has been handled. Every click here passes the clicked view on, and onClick tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one expression; they need no
    // unbinder reference because unbinding only nulls their fields.
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    target.mTvRole = finder.castView(finder.findRequiredView(source, R.id.tv_role, "field 'mTvRole'"), R.id.tv_role, "field 'mTvRole'");
    target.mLlName = finder.castView(finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'"), R.id.ll_name, "field 'mLlName'");
    target.mTvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
    target.mTvOrg = finder.castView(finder.findRequiredView(source, R.id.tv_org, "field 'mTvOrg'"), R.id.tv_org, "field 'mTvOrg'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'mLlInfo' and method 'onClick'");
    target.mLlInfo = finder.castView(view, R.id.ll_info, "field 'mLlInfo'");
    unbinder.viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCurrentVersionLabel = finder.castView(finder.findRequiredView(source, R.id.tv_current_version_label, "field 'mTvCurrentVersionLabel'"), R.id.tv_current_version_label, "field 'mTvCurrentVersionLabel'");
    target.mTvUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate'"), R.id.tv_update, "field 'mTvUpdate'");
    target.mTvCurrentVersion = finder.castView(finder.findRequiredView(source, R.id.tv_current_version, "field 'mTvCurrentVersion'"), R.id.tv_current_version, "field 'mTvCurrentVersion'");
    target.mIvVersionArrowRight = finder.castView(finder.findRequiredView(source, R.id.iv_version_arrow_right, "field 'mIvVersionArrowRight'"), R.id.iv_version_arrow_right, "field 'mIvVersionArrowRight'");
    view = finder.findRequiredView(source, R.id.rl_version, "field 'mRlVersion' and method 'onClick'");
    target.mRlVersion = finder.castView(view, R.id.rl_version, "field 'mRlVersion'");
    unbinder.viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSwitchRoleLabel = finder.castView(finder.findRequiredView(source, R.id.tv_switch_role_label, "field 'mTvSwitchRoleLabel'"), R.id.tv_switch_role_label, "field 'mTvSwitchRoleLabel'");
    view = finder.findRequiredView(source, R.id.ll_switch_role, "field 'mLlSwitchRole' and method 'onClick'");
    target.mLlSwitchRole = finder.castView(view, R.id.ll_switch_role, "field 'mLlSwitchRole'");
    unbinder.viewSwitchRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'mBtnExit' and method 'onClick'");
    target.mBtnExit = finder.castView(view, R.id.btn_exit, "field 'mBtnExit'");
    unbinder.viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShadow = finder.castView(finder.findRequiredView(source, R.id.shadow, "field 'mShadow'"), R.id.shadow, "field 'mShadow'");
    target.mTvQq = finder.castView(finder.findRequiredView(source, R.id.tv_qq, "field 'mTvQq'"), R.id.tv_qq, "field 'mTvQq'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'mLlVideo' and method 'onClick'");
    target.mLlVideo = finder.castView(view, R.id.ll_video, "field 'mLlVideo'");
    unbinder.viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other clickable views, the root view calls the no-argument onViewClicked, so its
    // clicks never reach the id switch in onClick.
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'mRlRootView' and method 'onViewClicked'");
    target.mRlRootView = finder.castView(view, R.id.rl_root_view, "field 'mRlRootView'");
    unbinder.viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This view has a click handler but no field on the target, so only the unbinder holds it.
    // That reference is what lets unbind remove its listener.
    view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    unbinder.viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook: an override can return a subclass of InnerUnbinder that clears extra bindings,
   * while bind() still fills in the shared view fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener, so unbinding can reverse exactly
   * what bind() attached.
   */
  protected static class InnerUnbinder<T extends SettingsFragment> implements Unbinder {
    private T target;

    /**
     * Each of these fields is set by bind() before its listener is attached. unbind() dereferences
     * all eight without a null check, so each must have been assigned.
     */
    View viewAvatar;

    View viewInfo;

    View viewVersion;

    View viewSwitchRole;

    View viewExit;

    View viewVideo;

    View viewRootView;

    View viewQq;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard cannot be bypassed. A second call finds target already null and
     * throws instead of clearing fields on a fragment that may have been bound again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind() in the same order: listeners are set to null so the views stop calling into
     * the fragment, and fields are nulled so the fragment no longer references the destroyed view
     * tree.
     */
    protected void unbind(T target) {
      viewAvatar.setOnClickListener(null);
      target.mIvAvatar = null;
      target.mTvName = null;
      target.mTvRole = null;
      target.mLlName = null;
      target.mTvPhone = null;
      target.mTvOrg = null;
      viewInfo.setOnClickListener(null);
      target.mLlInfo = null;
      target.mTvCurrentVersionLabel = null;
      target.mTvUpdate = null;
      target.mTvCurrentVersion = null;
      target.mIvVersionArrowRight = null;
      viewVersion.setOnClickListener(null);
      target.mRlVersion = null;
      target.mTvSwitchRoleLabel = null;
      viewSwitchRole.setOnClickListener(null);
      target.mLlSwitchRole = null;
      viewExit.setOnClickListener(null);
      target.mBtnExit = null;
      target.mShadow = null;
      target.mTvQq = null;
      viewVideo.setOnClickListener(null);
      target.mLlVideo = null;
      viewRootView.setOnClickListener(null);
      target.mRlRootView = null;
      viewQq.setOnClickListener(null);
    }
  }
}
