/*
 * Connects the edit-case activity's fields to the views in its layout, attaches its click
 * handlers, and returns an object that later undoes both. bind looks up each view by id in source,
 * casts it to the field's type and stores it on target. Four views also get a listener that calls
 * target.onClick or target.onItemClick: the save button, the POI list, the detail-address text and
 * the address row. Those four views are also kept on the InnerUnbinder, so that unbind can remove
 * the listeners before it clears the fields. A second call to unbind throws.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class ModifyCaseInfoActivity$$ViewBinder<T extends ModifyCaseInfoActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view with a listener can be stored on
    // it as soon as that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source. The
    // quoted text names the field in that error, and castView converts the View to the field's
    // declared type.
    target.mSprRescueType = finder.castView(finder.findRequiredView(source, R.id.spr_rescue_type, "field 'mSprRescueType'"), R.id.spr_rescue_type, "field 'mSprRescueType'");
    target.mLlRescueType = finder.castView(finder.findRequiredView(source, R.id.ll_rescue_type, "field 'mLlRescueType'"), R.id.ll_rescue_type, "field 'mLlRescueType'");
    target.mRbY1 = finder.castView(finder.findRequiredView(source, R.id.rb_y1, "field 'mRbY1'"), R.id.rb_y1, "field 'mRbY1'");
    target.mRbN1 = finder.castView(finder.findRequiredView(source, R.id.rb_n1, "field 'mRbN1'"), R.id.rb_n1, "field 'mRbN1'");
    target.mRgCrane = finder.castView(finder.findRequiredView(source, R.id.rg_crane, "field 'mRgCrane'"), R.id.rg_crane, "field 'mRgCrane'");
    target.mLlCrane = finder.castView(finder.findRequiredView(source, R.id.ll_crane, "field 'mLlCrane'"), R.id.ll_crane, "field 'mLlCrane'");
    target.mRbY2 = finder.castView(finder.findRequiredView(source, R.id.rb_y2, "field 'mRbY2'"), R.id.rb_y2, "field 'mRbY2'");
    target.mRbN2 = finder.castView(finder.findRequiredView(source, R.id.rb_n2, "field 'mRbN2'"), R.id.rb_n2, "field 'mRbN2'");
    target.mRgSmallWheel = finder.castView(finder.findRequiredView(source, R.id.rg_small_wheel, "field 'mRgSmallWheel'"), R.id.rg_small_wheel, "field 'mRgSmallWheel'");
    target.mLlSmallWheel = finder.castView(finder.findRequiredView(source, R.id.ll_small_wheel, "field 'mLlSmallWheel'"), R.id.ll_small_wheel, "field 'mLlSmallWheel'");
    target.mRbY3 = finder.castView(finder.findRequiredView(source, R.id.rb_y3, "field 'mRbY3'"), R.id.rb_y3, "field 'mRbY3'");
    target.mRbN3 = finder.castView(finder.findRequiredView(source, R.id.rb_n3, "field 'mRbN3'"), R.id.rb_n3, "field 'mRbN3'");
    target.mRgQualification = finder.castView(finder.findRequiredView(source, R.id.rg_qualification, "field 'mRgQualification'"), R.id.rg_qualification, "field 'mRgQualification'");
    target.mEtReptPerson = finder.castView(finder.findRequiredView(source, R.id.et_rept_person, "field 'mEtReptPerson'"), R.id.et_rept_person, "field 'mEtReptPerson'");
    target.mEtPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    target.mTvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'"), R.id.tv_address, "field 'mTvAddress'");
    target.mEtRemark = finder.castView(finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'"), R.id.et_remark, "field 'mEtRemark'");
    // Views that also take a listener are fetched once into view, so the same instance is assigned
    // to the field, stored for unbind and given the listener.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    unbinder.btnSaveView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. Each click goes to target.onClick, which then branches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityModifyCaseInfo = finder.castView(finder.findRequiredView(source, R.id.activity_modify_case_info, "field 'mActivityModifyCaseInfo'"), R.id.activity_modify_case_info, "field 'mActivityModifyCaseInfo'");
    target.mEtSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    // The list gets a plain item listener with no debouncing. The View is cast to AdapterView only
    // because setOnItemClickListener is declared there.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    unbinder.listItemsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mRlSearch = finder.castView(finder.findRequiredView(source, R.id.rl_search, "field 'mRlSearch'"), R.id.rl_search, "field 'mRlSearch'");
    view = finder.findRequiredView(source, R.id.tv_detail_address, "field 'mTvDetailAddress' and method 'onClick'");
    target.mTvDetailAddress = finder.castView(view, R.id.tv_detail_address, "field 'mTvDetailAddress'");
    unbinder.detailAddressView = view;
    // Shares target.onClick with the save button; onClick opens the search panel for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'onClick'");
    target.mLlAddress = finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
    unbinder.addressView = view;
    // Also forwards to target.onClick, where this id opens the region picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddressLabel2 = finder.castView(finder.findRequiredView(source, R.id.address_label2, "field 'mAddressLabel2'"), R.id.address_label2, "field 'mAddressLabel2'");
    target.mLlZizhi = finder.castView(finder.findRequiredView(source, R.id.ll_zizhi, "field 'mLlZizhi'"), R.id.ll_zizhi, "field 'mLlZizhi'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind is called. It also holds the four views that carry
   * listeners, so they can still be reached after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends ModifyCaseInfoActivity> implements Unbinder {
    private T target;

    View btnSaveView;

    View listItemsView;

    View detailAddressView;

    View addressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set. For each view with a listener, the listener is removed
     * through the stored view before the field is nulled, which leaves the views free of
     * references back to the activity.
     */
    protected void unbind(T target) {
      target.mSprRescueType = null;
      target.mLlRescueType = null;
      target.mRbY1 = null;
      target.mRbN1 = null;
      target.mRgCrane = null;
      target.mLlCrane = null;
      target.mRbY2 = null;
      target.mRbN2 = null;
      target.mRgSmallWheel = null;
      target.mLlSmallWheel = null;
      target.mRbY3 = null;
      target.mRbN3 = null;
      target.mRgQualification = null;
      target.mEtReptPerson = null;
      target.mEtPhone = null;
      target.mTvAddress = null;
      target.mEtRemark = null;
      btnSaveView.setOnClickListener(null);
      target.mBtnSave = null;
      target.mActivityModifyCaseInfo = null;
      target.mEtSearch = null;
      ((AdapterView<?>) listItemsView).setOnItemClickListener(null);
      target.mListView = null;
      target.mRlSearch = null;
      detailAddressView.setOnClickListener(null);
      target.mTvDetailAddress = null;
      addressView.setOnClickListener(null);
      target.mLlAddress = null;
      target.mAddressLabel2 = null;
      target.mLlZizhi = null;
    }
  }
}
