/*
 * Wires the activity's map view field to the layout view with the id mapView when bind runs, and
 * clears that field again on unbind. The returned unbinder holds the activity until unbind is
 * called.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue.R;

public class VehAddressInMapActivity$$ViewBinder<T extends VehAddressInMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout has no view with this id, so a missing map view fails
    // at bind time rather than later.
    target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VehAddressInMapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice is rejected: the first call nulls target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMapView = null;
    }
  }
}
