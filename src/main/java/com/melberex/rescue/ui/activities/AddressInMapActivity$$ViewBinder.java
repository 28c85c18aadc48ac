package com.melberex.rescue.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue.R;

/**
 * ButterKnife binder for AddressInMapActivity. bind finds the map view and the location button in
 * the source, assigns the map view to the activity and routes button clicks to onClick through a
 * debouncing listener. The returned InnerUnbinder keeps the button so unbind can detach its
 * listener and clear the map field.
 */
public class AddressInMapActivity$$ViewBinder<T extends AddressInMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    target.mMapView = finder.castView(finder.<View>findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    unbinder.btnLocation = finder.<View>findRequiredView(source, R.id.btn_location, "method 'onClick'");
    unbinder.btnLocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddressInMapActivity> implements Unbinder {
    private T target;

    View btnLocation;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is cleared after the first call, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMapView = null;

      btnLocation.setOnClickListener(null);
    }
  }
}
