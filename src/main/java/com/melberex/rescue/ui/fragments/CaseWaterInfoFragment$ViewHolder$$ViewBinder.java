/*
 * Butter Knife binder for CaseWaterInfoFragment.ViewHolder, the row holder of the case-record
 * list. bind looks up four text views in the inflated row (time, company, operators and
 * description), casts each into the holder's matching field, and returns an unbinder. That
 * unbinder's unbind clears exactly those four fields. It throws IllegalStateException on a second
 * call, because the stored target is set to null after the first.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melberex.rescue.R;

public class CaseWaterInfoFragment$ViewHolder$$ViewBinder<T extends CaseWaterInfoFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each id must exist in the row layout, or findRequiredView fails. The quoted name only labels
    // the field in the error message. Ids and fields must stay in step with the @BindView
    // annotations on ViewHolder.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.tv_operators, "field 'mTvOperators'");
    target.mTvOperators = finder.castView(view, R.id.tv_operators, "field 'mTvOperators'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to supply a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CaseWaterInfoFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields that bind assigned, so the row's views are no longer referenced
     * through the holder.
     */
    protected void unbind(T target) {
      target.mTvTime = null;
      target.mTvCompany = null;
      target.mTvOperators = null;
      target.mTvDesc = null;
    }
  }
}
