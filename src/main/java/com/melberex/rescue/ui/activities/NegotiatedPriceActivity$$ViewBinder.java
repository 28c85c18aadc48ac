/*
 * Looks up each view the activity needs in the given source, casts it and stores it in the
 * matching activity field. It also wires the submit, delete and play buttons so that their clicks
 * reach the activity's onClick. bind returns an unbinder that keeps the three clicked views.
 * Calling its unbind once clears every field and detaches those listeners, and a second call
 * throws.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomImageView;

public class NegotiatedPriceActivity$$ViewBinder<T extends NegotiatedPriceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description when the id is not in the source.
    // castView converts the found view to the type of the field it is assigned to.
    target.mSprPriceType = finder.castView(finder.findRequiredView(source, R.id.spr_price_type, "field 'mSprPriceType'"), R.id.spr_price_type, "field 'mSprPriceType'");
    target.mEtPrice = finder.castView(finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'"), R.id.et_price, "field 'mEtPrice'");
    target.mYuan = finder.castView(finder.findRequiredView(source, R.id.yuan, "field 'mYuan'"), R.id.yuan, "field 'mYuan'");
    target.mEtDesc = finder.castView(finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'"), R.id.et_desc, "field 'mEtDesc'");
    target.mIamgeView = finder.castView(finder.findRequiredView(source, R.id.iamgeView, "field 'mIamgeView'"), R.id.iamgeView, "field 'mIamgeView'");
    target.mBtnRecord = finder.castView(finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord'"), R.id.btn_record, "field 'mBtnRecord'");
    View view;
    // The same found view is assigned to the field and also kept in the unbinder. That lets unbind
    // still reach it to clear its listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.view2131296323 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. All three buttons route to the
    // single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'onClick'");
    target.mBtnDel = finder.castView(view, R.id.btn_del, "field 'mBtnDel'");
    unbinder.view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    unbinder.view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the views that received click listeners, so both can be released on
   * unbind.
   */
  protected static class InnerUnbinder<T extends NegotiatedPriceActivity> implements Unbinder {
    private T target;

    View view2131296323;

    View view2131296302;

    View view2131296314;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is null after the first unbind, so a repeated call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field set in bind and removes the three click listeners. It is reached only
     * through unbind(), which has already checked that target is not null.
     */
    protected void unbind(T target) {
      target.mSprPriceType = null;
      target.mEtPrice = null;
      target.mYuan = null;
      target.mEtDesc = null;
      target.mIamgeView = null;
      target.mBtnRecord = null;
      view2131296323.setOnClickListener(null);
      target.mBtnSubmit = null;
      view2131296302.setOnClickListener(null);
      target.mBtnDel = null;
      view2131296314.setOnClickListener(null);
      target.mBtnPlay = null;
    }
  }
}
