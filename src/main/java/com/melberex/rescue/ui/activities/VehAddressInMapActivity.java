/*
 * Shows where one dispatched vehicle is on an AMap map and keeps the marker current by polling the
 * server every 15 seconds while the screen is visible. The vehicle comes from transferred intent
 * data on a fresh start, or from the saved state after recreation. onResume starts a timer, the
 * timer posts to a handler, and the handler runs the position request. Each successful reply
 * converts the GPS coordinates and places or moves one marker. The activity also acts as the map's
 * location source: activate and deactivate start and stop a location client that feeds the user's
 * own position dot.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.request.QueryRescueVehPosition;
import com.melberex.rescue.entities.response.JisInfo;
import com.melberex.rescue.entities.response.VehPositionResp;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DataTransfer;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VehAddressInMapActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Set false after the first marker placement, so the camera is moved to the vehicle only once
     * and later updates leave the user's pan and zoom alone.
     */
    boolean isFirst = true;
    //声明AMapLocationClient类对象
    AMapLocationClient mlocationClient;
    // 声明mListener对象，定位监听器
    LocationSource.OnLocationChangedListener mListener;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption;

    JisInfo.BindVeh bindVeh;
    private AMap aMap;

    MarkerOptions markerOptions;
    private Marker mMarkerVeh;
    /**
     * Default icon. init replaces it for some vehicle types, and any other type keeps this one.
     */
    int iconId = R.mipmap.icon_map_small_green;

    private Unbinder unbinder;

    Timer timer;
    RefreshTask myTask;
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // The timer thread does not call getVehPosition itself. It posts a message so the
            // request and the marker update run on the thread that owns the handler.
            handler.sendEmptyMessage(0);
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Any exception from the request setup is caught and printed here, so a failing
                // poll does not stop later polls.
                getVehPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    int i = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_in_map);
        unbinder = ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        // After recreation the vehicle comes from the saved state. The transferred intent data is
        // read only on a fresh start.
        if (savedInstanceState != null){
            bindVeh = savedInstanceState.getParcelable("bindVeh");
        }else {
            initValue();
            // 未获取到车辆时页面已关闭
            if (bindVeh == null) {
                // initValue has already called finish(), so the map and the icon are not set up.
                return;
            }
        }
        init();
    }

    private void init() {
        setTitle("车辆位置");
        initMap();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Type 1 keeps the small icon. Types 3, 5, 7 and 9 use the big icon. Every other value
        // keeps the default small icon.
        int vehType = bindVeh.getVehType();
        if (vehType == 1){
            iconId = R.mipmap.icon_map_small_green;
        }else if (vehType == 3 || vehType == 5 || vehType == 7 || vehType == 9){
            iconId = R.mipmap.icon_map_big_green;
        }
    }

    void initValue() {
        List<?> objs = getTransferDataBundle(getIntent());
        if (objs != null && objs.size() > 0){
            this.bindVeh = (JisInfo.BindVeh) objs.get(0);
        }else {
            toast("未获取到车辆位置");
            finish();
        }
    }

    @Override
    public List<?> getTransferDataBundle(Intent intent) {
        return DataTransfer.getAndRemove(intent);
    }

    private void initMap() {
        if (aMap==null){
            aMap=mMapView.getMap();
        }
    }

    private void addMarkerToMap(double lat, double lon, float angle) {
        // The server position is treated as raw GPS and converted into the map's coordinate system
        // before it is placed.
        CoordinateConverter converter = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(lat,lon));
        LatLng desLatLng = converter.convert();
        // The first reply creates the marker and shows its info window with the plate and type.
        // Later replies reuse the same options object, change only its position and reapply it to
        // the existing marker.
        if (mMarkerVeh == null && markerOptions == null){
            markerOptions = new MarkerOptions()
                    .position(desLatLng)
                    .title(bindVeh.getVehNo())
                    .snippet(bindVeh.getVehTypeDesc())
                    .icon(BitmapDescriptorFactory.fromResource(iconId));
            //返回一个Marker对象
            mMarkerVeh = aMap.addMarker(markerOptions);
            // The heading from the server is applied negated, on creation and on every update.
            mMarkerVeh.setRotateAngle(-angle);
            mMarkerVeh.showInfoWindow();
        }else {
            markerOptions.position(desLatLng);
            mMarkerVeh.setMarkerOptions(markerOptions);
            mMarkerVeh.setRotateAngle(-angle);
        }

        if (isFirst) {
            // Centres on the vehicle at zoom 18 with tilt 0 and bearing 0.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(desLatLng,18, 0, 0)), null);
            isFirst =false;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // When there is no listener (location deactivated), fixes are dropped and errors are not
        // even logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built once per activation. deactivate destroys it and nulls it, so the
        // next activate builds a fresh one.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);       //统计时长
        mMapView.onResume();
         // A new Timer is made on each resume because onPause cancels the old one, and a cancelled
         // java.util.Timer cannot schedule again. It runs at once and then every 15000 ms.
         timer = new Timer();
         myTask = new RefreshTask();
        timer.schedule(myTask, 0, 1000* 15);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // Stops polling while the screen is not visible.
        timer.cancel();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the vehicle without the one-time intent data.
        outState.putParcelable("bindVeh", bindVeh);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels polling and drops the timer so no tick fires after the map is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mMapView.onDestroy();
        // Covers the case where the location client is still running because deactivate was not
        // called first.
        if(mlocationClient != null){
            mlocationClient.onDestroy();
        }

    }

    void getVehPosition() {
        final QueryRescueVehPosition request = new QueryRescueVehPosition();
        request.setToken(MyApplication.getInstance().getToken());
        // The query names the vehicle by its id and authenticates with the application's current
        // token.
        request.getParams().setDispatchVehId(bindVeh.getVehId());
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<VehPositionResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, VehPositionResp vehPositionResp) {

                // Only a success code moves the marker. Any other code shows the server's message
                // and leaves the marker where it was.
                if (vehPositionResp.getRetCode() == Constants.RESP_CODE_SUCESS){
                    addMarkerToMap(vehPositionResp.getPosition().getVehLat(), vehPositionResp.getPosition().getVehLon(), vehPositionResp.getPosition().getVehAng());
                }else {
                    toast(vehPositionResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // Transport or parse failures show a generic error, and the next timer tick simply
                // tries again.
                toast(R.string.unknown_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
