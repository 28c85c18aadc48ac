/*
 * Shows a rescue task's key locations and the vehicle's driving track on an AMap map, and keeps
 * refreshing the track while the screen is visible. The task, start time and case id come from
 * saved state or the launching intent, and drawPoint places up to four markers and fits the camera
 * once the map has loaded. Each resume starts a Timer that posts to a main-thread Handler every 15
 * seconds, and the Handler calls fetchTrack. drawTrack draws only the points past currentNum and
 * joins them to lastPoint, so successive polls extend one continuous line.
 */
package com.melberex.rescue.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.LatLon;
import com.melberex.rescue.entities.request.QueryVehicleTrack;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.entities.response.VehicleTrackResp;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车辆行车轨迹
 */
public class VehPathActivity extends BaseActivity {
    /**
     * Filled by the view binder in onCreate; the lifecycle methods below forward onCreate,
     * onResume, onPause, onSaveInstanceState and onDestroy to it, as the map view needs them.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    private AMap aMap;
    private Unbinder unbinder;

    private Marker mMarkerDest;

    /**
     * Sent unchanged as the start time of every track query, so each poll asks for the track from
     * this moment up to now.
     */
    String startTime;   //任务开始时间
    TaskEntity taskEntity;  //当前任务
    String caseId;
    Timer timer;
    RefreshTask myTask;

    /**
     * Last point that drawTrack converted successfully; it is put first in the next batch so the
     * new segment starts where the previous one ended. It stays null until the first point
     * converts.
     */
    LatLng lastPoint;   //上次绘制的最后一个点
    boolean isFirst = true;

    /**
     * The Handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there; this moves fetchTrack and its map calls off the Timer thread. An exception in
     * one poll is printed and does not propagate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                fetchTrack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_trace);
        unbinder = ButterKnife.bind(this);

        // The map view must receive onCreate with the saved bundle before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);

        // A restored bundle takes priority over the intent, using the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            startTime = savedInstanceState.getString("startTime");
            caseId = savedInstanceState.getString("caseId");
            taskEntity = savedInstanceState.getParcelable("taskEntity");
        } else {
            initValue();
        }
        // Runs after the fields are filled, because the map-loaded callback that init registers
        // reads taskEntity.
        init();

    }

    private void init() {
        setTitle("车辆轨迹");
        initMap();
    }

    /**
     * A non-empty list must hold at least three entries in the order caseId, startTime,
     * TaskEntity, and the casts depend on those types. A null or empty list leaves all three
     * fields null.
     */
    void initValue() {
        List<Object> list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            caseId = (String) list.get(0);
            startTime = (String) list.get(1);
            taskEntity = (TaskEntity) list.get(2);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Markers and the camera fit wait until the map has loaded; taskEntity must be non-null by
        // then or drawPoint fails.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                drawPoint(taskEntity);
            }
        });

    }

    /**
     * 拉取轨迹
     */

    private void fetchTrack() {
        String vehId = MyApplication.getInstance().getVehId();
        // Without a vehicle id the poll stops here with a toast; the timer keeps firing, so the
        // toast returns every 15 seconds.
        if (TextUtils.isEmpty(vehId)) {
            toast("未获取到车辆信息");
            return;
        }

        QueryVehicleTrack request = new QueryVehicleTrack();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setVehId(vehId);
        request.getParams().setStartTime(startTime);
        // The end time is the current device time, so each request covers a window that grows from
        // startTime to now.
        request.getParams().setEndTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));

        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<VehicleTrackResp>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, VehicleTrackResp response) {
                // A success code passes the whole returned list to drawTrack with a fixed line
                // color and a solid line. The empty-list code only shows a toast, and any other
                // code shows the server's message.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    //处理数据
                    drawTrack(response.getList(), "#0F82DC", false);
                } else if (response.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    toast("无行驶轨迹");
                } else {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The failure body is parsed as a BaseResp to show the server's message; if
                    // parsing or reading it throws, the generic unknown-error string is shown.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 绘制起始点
     */
    private void drawPoint(TaskEntity taskResp) {
        // Collects every point that received a marker, so the camera can be fitted to them
        // afterwards.
        List<LatLng> positionList = new ArrayList<>();  //保存需要显示的点
        // One converter serves all three labelled markers; each coord call replaces its input
        // before convert.
        CoordinateConverter converter = new CoordinateConverter(VehPathActivity.this);
        converter.from(CoordinateConverter.CoordType.GPS);

        // Both coordinates must be positive, so a zero latitude skips this marker. This point is
        // used as given, without the GPS conversion that the other three points go through.
        if (taskResp.getRescueAddrLat() > 0 && taskResp.getRescueAddrLon() > 0) {
            LatLng point = new LatLng(taskResp.getRescueAddrLat(), taskResp.getRescueAddrLon());
            positionList.add(point);
            ImageView iv = new ImageView(VehPathActivity.this);
            // A 60 by 60 pixel ImageView is turned into the marker bitmap by fromView; its image
            // comes from the task's type and status.
            iv.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
            iv.setImageResource(getIconToOptions(taskResp));
            final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(iv);
            addMarkerToMap(point, markerIcon);
        }
        if (taskResp.getJisSignAddressLat() > 0 && taskResp.getJisSignAddressLon() > 0) {
            LatLng point = null;
            try {
                // If conversion or view setup throws, no marker is added and point stays null, so
                // it is left out of the camera fit.
                converter.coord(new LatLng(taskResp.getJisSignAddressLat(), taskResp.getJisSignAddressLon()));
                point = converter.convert();
                TextView view = new TextView(VehPathActivity.this);
                view.setText("起");
                view.setBackgroundResource(R.drawable.circle_dot_red);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(10);
                view.setTextColor(Color.parseColor("#ffffff"));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(view);
                addMarkerToMap(point, markerIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (point != null) {
                positionList.add(point);
            }
        }
        // Same steps as the previous block, with its own label and a blue dot background.
        if (taskResp.getRescueRealAddressLat() > 0 && taskResp.getRescueRealAddressLon() > 0) {
            LatLng point = null;
            try {
                converter.coord(new LatLng(taskResp.getRescueRealAddressLat(), taskResp.getRescueRealAddressLon()));
                point = converter.convert();
                TextView view = new TextView(VehPathActivity.this);
                view.setText("到");
                view.setBackgroundResource(R.drawable.circle_dot_blue);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(10);
                view.setTextColor(Color.parseColor("#ffffff"));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(view);
                addMarkerToMap(point, markerIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (point != null) {
                positionList.add(point);
            }
        }
        // Same steps again, with its own label and a green dot background.
        if (taskResp.getRescueTargetAddressLat() > 0 && taskResp.getRescueTargetAddressLon() > 0) {
            LatLng point = null;
            try {
                converter.coord(new LatLng(taskResp.getRescueTargetAddressLat(), taskResp.getRescueTargetAddressLon()));
                point = converter.convert();
                TextView view = new TextView(VehPathActivity.this);
                view.setText("终");
                view.setBackgroundResource(R.drawable.circle_dot_green);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(10);
                view.setTextColor(Color.parseColor("#ffffff"));
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(view);
                addMarkerToMap(point, markerIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (point != null) {
                positionList.add(point);
            }
        }

        //地图缩放以适应
        if (positionList.size() > 1) {
            // With two or more points the camera animates to their bounding box with 150 pixels of
            // padding. One point centres the camera at zoom 18 with no tilt or rotation. With no
            // points the camera is left where it is.
            LatLngBounds bounds = null;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latlng : positionList) {
                builder.include(latlng);
            }
            bounds = builder.build();

            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        } else if (positionList.size() == 1) {
            CameraPosition cameraPosition = new CameraPosition(positionList.get(0), 18, 0f, 0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
        }

    }

    private void addMarkerToMap(LatLng point, BitmapDescriptor markerIcon) {
        MarkerOptions markerOption = new MarkerOptions();
        // The anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so the icon
        // sits above the location.
        markerOption.anchor(0.5f, 1);
        markerOption.position(point);
        markerOption.icon(markerIcon);
        aMap.addMarker(markerOption);
    }

    /**
     * 绘制新增的轨迹点，与上次绘制的最后一个点相连
     *
     * @param list         轨迹点列表
     * @param color        线条颜色
     * @param isDottedLine 是否为虚线
     */
    private void drawTrack(List<LatLon> list, String color, boolean isDottedLine) {
        // Each poll returns the full track since startTime, so currentNum marks how many points
        // are already drawn. For example, a first poll of 5 points draws a 5-point line and sets
        // currentNum to 5. A second poll of 8 points builds lastPoint plus 3 new points and draws
        // a 4-point segment.
        CoordinateConverter converter = new CoordinateConverter(VehPathActivity.this);
        converter.from(CoordinateConverter.CoordType.GPS);
        List<LatLng> list2 = new ArrayList<>();

        // Returns early when the list has no new points, including when it has become shorter than
        // before.
        if (currentNum >= list.size()) {
            return;
        }

        if (lastPoint != null) {
            list2.add(lastPoint);
        }
        for (int i = currentNum; i < list.size(); i++) {
            try {
                converter.coord(new LatLng(list.get(i).getLat(), list.get(i).getLon()));
                LatLng desLatlng = converter.convert();
                list2.add(desLatlng);
                lastPoint = desLatlng;
            } catch (Exception e) {
                e.printStackTrace();
                // A point that fails to convert is skipped, and lastPoint keeps the last good
                // point.
                continue;
            }
        }

        // A polyline needs at least two points. For example, a first poll with a single point
        // draws nothing but still sets lastPoint, so that point becomes the start of the next
        // segment.
        if (list2.size() > 1) {
            PolylineOptions polyline = new PolylineOptions();
            polyline.addAll(list2).width(10).setDottedLine(isDottedLine).geodesic(true).color(Color.parseColor(color));
            aMap.addPolyline(polyline);
        }

        // currentNum is updated even when no line was drawn, so skipped or unconvertible points
        // are not tried again.
        currentNum = list.size();

    }

    /**
     * 根据任务选择不同的icon
     */
    private int getIconToOptions(TaskEntity resp) {
        // A rescueReason of 0 selects the accident icon set; otherwise realRescueType 1, 2, 3, 4
        // or 6 selects a set. Within a set, bookFlag 1 gives blue; otherwise a caseStatus of 20 or
        // less gives red and a higher value gives green. For example, type 2 with bookFlag 0 and
        // status "30" gives the green icon. Any other type leaves -1.
        int icon = -1;
        if (resp.getRescueReason() == 0) {
            if (resp.getBookFlag() == 1) {
                icon = R.mipmap.icon_map_accident_blue;
            } else {
                // caseStatus is a string parsed here, so a non-numeric value throws
                // NumberFormatException.
                if (Integer.valueOf(resp.getCaseStatus()) <= 20) {
                    icon = R.mipmap.icon_map_accident_red;
                } else {
                    icon = R.mipmap.icon_map_accident_green;
                }
            }
        } else {
            switch (resp.getRealRescueType()) {
                case 1:
                    if (resp.getBookFlag() == 1) {
                        icon = R.mipmap.icon_map_tuoche_blue;
                    } else {
                        if (Integer.valueOf(resp.getCaseStatus()) <= 20) {
                            icon = R.mipmap.icon_map_tuoche_red;
                        } else {
                            icon = R.mipmap.icon_map_tuoche_green;
                        }
                    }
                    break;
                case 2:
                    if (resp.getBookFlag() == 1) {
                        icon = R.mipmap.icon_map_huantai_blue;
                    } else {
                        if (Integer.valueOf(resp.getCaseStatus()) <= 20) {
                            icon = R.mipmap.icon_map_huantai_red;
                        } else {
                            icon = R.mipmap.icon_map_huantai_green;
                        }
                    }
                    break;
                case 3:
                    if (resp.getBookFlag() == 1) {
                        icon = R.mipmap.icon_map_dadian_blue;
                    } else {
                        if (Integer.valueOf(resp.getCaseStatus()) <= 20) {
                            icon = R.mipmap.icon_map_dadian_red;
                        } else {
                            icon = R.mipmap.icon_map_dadian_green;
                        }
                    }
                    break;
                case 4:
                    if (resp.getBookFlag() == 1) {
                        icon = R.mipmap.icon_map_kunjing_blue;
                    } else {
                        if (Integer.valueOf(resp.getCaseStatus()) <= 20) {
                            icon = R.mipmap.icon_map_kunjing_red;
                        } else {
                            icon = R.mipmap.icon_map_kunjing_green;
                        }
                    }
                    break;
                case 6:
                    if (resp.getBookFlag() == 1) {
                        icon = R.mipmap.icon_map_xiaolun_blue;
                    } else {
                        if (Integer.valueOf(resp.getCaseStatus()) <= 20) {
                            icon = R.mipmap.icon_map_xiaolun_red;
                        } else {
                            icon = R.mipmap.icon_map_xiaolun_green;
                        }
                    }
                    break;
            }
        }
        if (icon != -1) {
            return icon;
        } else {
            return -1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);       //统计时长
        mMapView.onResume();

        // A new Timer is created on every resume, because onPause cancels the previous one and a
        // cancelled Timer cannot schedule again. A delay of 0 fetches immediately, then again
        // every 15,000 ms.
        timer = new Timer();
        myTask = new RefreshTask();

        timer.schedule(myTask, 0, 1000 * 15);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);       //统计时长
        // Cancelling here stops polling while the screen is hidden.
        timer.cancel();
        mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads when restoring.
        outState.putString("caseId", caseId);
        outState.putString("startTime", startTime);
        outState.putParcelable("taskEntity", taskEntity);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer again before releasing it; onResume creates a new timer if the
        // activity comes back.
        timer.cancel();
        timer = null;
        mMapView.onDestroy();
    }

    /**
     * Runs on the Timer's background thread and only posts a message, so that the network and map
     * work happen in the Handler on the main thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Number of entries from the server list already handled by drawTrack. It starts at 0, so the
     * first successful poll draws the whole list.
     */
    int currentNum = 0;


}
