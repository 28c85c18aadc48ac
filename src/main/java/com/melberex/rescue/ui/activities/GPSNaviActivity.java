/*
 * Draws the current position and the task point on the map and fits the view to both. onCreate
 * reads the two coordinate arrays from the intent. If either is missing or shorter than two
 * values, it shows a toast and closes the screen. Otherwise drawing waits until the map reports it
 * has loaded. drawRoute then adds two markers, a straight line between them, and a camera move
 * that frames both. Each lifecycle callback is passed on to the MapView.
 */
package com.melberex.rescue.ui.activities;

import android.graphics.Color;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.melberex.rescue.R;

/**
 * Shows the way from the current position to the task point. Both come as GCJ-02 double[]
 * {lat, lng} extras named start and end.
 */
public class GPSNaviActivity extends BaseActivity {

    /**
     * Receives every lifecycle call the activity gets, from onCreate through onDestroy, and is the
     * source of aMap.
     */
    private MapView mMapView;
    private AMap aMap;
    private double[] start;
    private double[] end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_navi);
        setTitle("导航");
        mMapView = (MapView) findViewById(R.id.mapView);
        // Runs before the extras check, so onDestroy still has a created MapView to pass the call
        // to when the screen finishes early.
        mMapView.onCreate(savedInstanceState);
        start = getIntent().getDoubleArrayExtra("start");
        end = getIntent().getDoubleArrayExtra("end");
        // drawRoute reads indexes 0 and 1 of both arrays, so any shorter array is rejected here.
        if (start == null || start.length < 2 || end == null || end.length < 2) {
            toast("未获取到位置信息");
            finish();
            return;
        }
        aMap = mMapView.getMap();
        // Drawing is deferred until the map reports it has loaded, rather than running straight
        // after getMap.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                drawRoute();
            }
        });
    }

    /**
     * Draws a single straight segment between the two points, not a road route. Anchor (0.5, 1)
     * sets the bottom centre of each icon on its coordinate. The camera is then animated to the
     * smallest bounds holding both points, with 150 pixels of padding.
     */
    private void drawRoute() {
        LatLng from = new LatLng(start[0], start[1]);
        LatLng to = new LatLng(end[0], end[1]);
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).position(from)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_small_green)));
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 1).position(to)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_case)));
        // Geodesic makes the line follow the great circle between the endpoints, not a straight
        // line on the screen.
        aMap.addPolyline(new PolylineOptions().add(from).add(to).width(10).geodesic(true)
                .color(Color.parseColor("#0F82DC")));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(from);
        builder.include(to);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
