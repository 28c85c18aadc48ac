/*
 * Shows one rescue location on an AMap map and offers navigation to it. onCreate restores
 * latitude, longitude, vehicle number and task number from saved state, or otherwise reads them
 * from a four-item DataTransfer list, and finishes when the latitude or task number is missing.
 * Once the map has loaded, a marker titled with the vehicle number is placed and the camera zooms
 * to it, and the location button recenters the view. The navigation menu item converts the last
 * known position and passes start and end arrays to GPSNaviActivity. The MapView follows the
 * activity lifecycle callbacks.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.utils.LocationManager;
import com.selmeza.library.utils.DataTransfer;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 地址在地图上显示界面, 通过DataTransfer传入纬度、经度、车牌号和任务号
 */
public class AddressInMapActivity extends BaseActivity {

    /**
     * Id of the single navigation item, matched again in onOptionsItemSelected.
     */
    private static final int MENU_NAV = Menu.FIRST;

    @BindView(R.id.mapView)
    MapView mMapView;
    private AMap aMap;
    private Marker mMarkerDest;
    private Unbinder unbinder;

    /**
     * Boxed so a missing value shows up as null; they stay null when the transferred list does not
     * hold exactly four items.
     */
    Double lat;
    Double lng;
    String vehNo;
    String taskNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_in_map);
        unbinder = ButterKnife.bind(this);
        // The MapView must get onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        // After recreation, the values come from the bundle written in onSaveInstanceState rather
        // than from the intent.
        if (savedInstanceState != null) {
            lat = savedInstanceState.getDouble("lat");
            lng = savedInstanceState.getDouble("lng");
            vehNo = savedInstanceState.getString("vehNo");
            taskNo = savedInstanceState.getString("taskNo");
        } else {
            initValue();
        }
        // This runs even when initValue has called finish, because finish only schedules the
        // close, so the map is still set up.
        init();
    }

    private void init() {
        setTitle("救援位置");
        initMap();
    }

    void initValue() {
        List<?> list = getTransferDataBundle(getIntent());
        // Each item passes through String.valueOf, so any item whose text parses as a double
        // works; the list 31.2, 121.5, vehicle, task gives lat 31.2 and lng 121.5.
        if (list != null && list.size() == 4) {
            lat = Double.valueOf(String.valueOf(list.get(0)));
            lng = Double.valueOf(String.valueOf(list.get(1)));
            vehNo = String.valueOf(list.get(2));
            taskNo = String.valueOf(list.get(3));
        }
        // A latitude of exactly 0 counts as missing, and the longitude is not checked.
        if (lat == null || lat == 0) {
            toast("未获取到位置信息");
            finish();
        } else if (TextUtils.isEmpty(taskNo)) {
            toast("未获取到案件号");
            finish();
        }
    }

    @Override
    public List<?> getTransferDataBundle(Intent intent) {
        return DataTransfer.getAndRemove(intent);
    }

    /**
     * Markers are added only after the map reports it has loaded, not right after getMap.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerToMap();
            }
        });
    }

    private void addMarkerToMap() {
        // The camera target uses zoom 18 with tilt 0 and bearing 0, centred on the stored
        // coordinates as given.
        mMarkerDest = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_case)));
        mMarkerDest.setTitle(vehNo);
        mMarkerDest.setSnippet("任务号：" + taskNo);
        mMarkerDest.showInfoWindow();
        aMap.animateCamera(CameraUpdateFactory.
                newCameraPosition(new CameraPosition(new LatLng(lat, lng), 18, 0, 0)), null);
    }

    @OnClick(R.id.btn_location)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                // Same camera position as in addMarkerToMap, so the view returns to the marker.
                aMap.animateCamera(CameraUpdateFactory.
                        newCameraPosition(new CameraPosition(new LatLng(lat, lng), 18, 0, 0)), null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, keyed by the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("lat", lat);
        outState.putDouble("lng", lng);
        outState.putString("vehNo", vehNo);
        outState.putString("taskNo", taskNo);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_NAV, 0, "导航").setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_NAV) {
            Intent intent;
            Double[] lastLatLng = MyApplication.getInstance().getLastLatLng();
            // With no position yet, the menu event is consumed after a toast and navigation does
            // not start.
            if (lastLatLng == null) {
                toast("未获取到当前位置");
                return true;
            }
            // 当前位置为WGS84坐标, 转换为高德使用的GCJ-02坐标
            LatLng latLng = new LatLng(lastLatLng[0], lastLatLng[1]);
            latLng = LocationManager.WGS2GCJ(this, latLng);
            lastLatLng[0] = latLng.latitude;
            lastLatLng[1] = latLng.longitude;
            Double[] end = new Double[]{lat, lng};
            Logger.d(AddressInMapActivity.class.getSimpleName(), String.valueOf(lastLatLng[0]) + " " + lastLatLng[1] + ":" + end[0] + " " + end[1]);
            intent = new Intent(this, GPSNaviActivity.class);
            if (end == null) {
                toast("未获取到目的地位置");
                return true;
            }
            try {
                // The coordinates are unboxed into primitive double[] extras under start and end,
                // each ordered latitude then longitude; an exception thrown while building or
                // starting the intent is caught below and reported with a toast.
                double[] dstart = new double[]{lastLatLng[0], lastLatLng[1]};
                double[] dend = new double[]{end[0], end[1]};
                intent.putExtra("start", dstart);
                intent.putExtra("end", dend);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                toast("未获取到位置信息");
            }
        }
        // Reached after a navigation attempt too, so the superclass still sees the selection.
        return super.onOptionsItemSelected(item);
    }
}
