/*
 * Binds the activity's map view, shadow image and description image fields to the views with
 * matching ids, and returns an unbinder that sets those same three fields back to null.
 */
package com.melberex.rescue.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.melberex.rescue.R;

public class CaseInfoInMapActivity$$ViewBinder<T extends CaseInfoInMapActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		target.mMapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"),
				R.id.mapView, "field 'mMapView'");
		target.mShadow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shadow, "field 'mShadow'"),
				R.id.shadow, "field 'mShadow'");
		target.mIvDesc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_desc, "field 'mIvDesc'"),
				R.id.iv_desc, "field 'mIvDesc'");
		return unbinder;
	}

	/**
	 * Protected factory, so a subclass can supply an unbinder that also clears fields of its own.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}
	protected static class InnerUnbinder<T extends CaseInfoInMapActivity> implements Unbinder {
		private T target;
		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// The target is cleared after the first unbind, so a second call reaches this check
			// and throws instead of touching the activity again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.mMapView = null;
			target.mShadow = null;
			target.mIvDesc = null;
		}
	}
}
