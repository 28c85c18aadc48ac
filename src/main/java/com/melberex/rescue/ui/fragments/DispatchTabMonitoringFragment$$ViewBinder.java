/*
 * Looks up six required views in a bound layout and stores each one, cast to its widget type, in a
 * field of the monitoring fragment. It then returns an unbinder that later sets those same fields
 * to null. bind fills the fields in one pass and passes the target to an InnerUnbinder made
 * through createUnbinder. unbind on that object can run only once, because it drops its own target
 * reference after clearing the fields.
 */
package com.melberex.rescue.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.melberex.rescue.R;
import com.melberex.rescue.widgets.CustomListView2;

public class DispatchTabMonitoringFragment$$ViewBinder<T extends DispatchTabMonitoringFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id rather than returning null, and the quoted text names
    // the field in that failure; castView does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.cust_listView, "field 'mCustListView'");
    target.mCustListView = (CustomListView2) finder.castView(view, R.id.cust_listView, "field 'mCustListView'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = (TextureMapView) finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_shadow, "field 'mIvShadow'");
    target.mIvShadow = (ImageView) finder.castView(view, R.id.iv_shadow, "field 'mIvShadow'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.ll_list, "field 'mLlList'");
    target.mLlList = (LinearLayout) finder.castView(view, R.id.ll_list, "field 'mLlList'");
    view = finder.findRequiredView(source, R.id.et_keyword, "field 'mEtKeyword'");
    target.mEtKeyword = (EditText) finder.castView(view, R.id.et_keyword, "field 'mEtKeyword'");
    return unbinder;
  }

  /**
   * A subclass binder can override this protected step to return its own InnerUnbinder subtype,
   * which bind then returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DispatchTabMonitoringFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCustListView = null;
      target.mMapView = null;
      target.mIvShadow = null;
      target.mProgressBar = null;
      target.mLlList = null;
      target.mEtKeyword = null;
    }
  }
}
