/*
 * Shows one rescue case on an AMap map. Once the map reports it has loaded, the activity fetches
 * the case's base info, places markers for the rescue address and the start, arrival and end
 * addresses, and moves the camera to frame them. For case status 36 or 38 it then requests the
 * driven track and the navigation route and draws each as a polyline over the markers. The case id
 * comes from the launching intent or from saved state and is stored again on save. The map view's
 * lifecycle calls and analytics page timing follow the activity's lifecycle.
 */
package com.melberex.rescue.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.melberex.rescue.entities.request.FindPathPoints;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue.entities.request.QueryCaseRescueVehTrackList;
import com.melberex.rescue.entities.response.NavigationRouteListResp;
import com.melberex.rescue.entities.response.SingleTaskResp;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.entities.response.TrackListResp;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆轨迹
 */
public class CaseInfoInMapActivity extends BaseActivity {

	/**
	 * Bound fields are package-private because the ViewBinder in this package assigns and clears
	 * them directly.
	 */
	@BindView(R.id.mapView)
	MapView mMapView;
	@BindView(R.id.shadow)
	ImageView mShadow;
	@BindView(R.id.iv_desc)
	ImageView mIvDesc;
	/**
	 * Taken from the map view on first use in initMap; every marker, polyline and camera move goes
	 * through it.
	 */
	private AMap aMap;
	private Marker mMarkerDest;
	private Unbinder unbinder;

	/**
	 * Set in onCreate from saved state or the intent, written back in onSaveInstanceState, and
	 * read by the map-loaded callback to start fetching.
	 */
	String caseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_veh_trace);
		unbinder = ButterKnife.bind(this);
		// The map view gets the saved state before initMap calls getMap; the other MapView
		// lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
		mMapView.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			caseId = savedInstanceState.getString("caseId");
		} else {
			initValue();
		}
		init();
	}

	private void init() {
		setTitle("车辆轨迹");
		mIvDesc.setVisibility(View.VISIBLE);
		initMap();
	}

	/**
	 * Takes the case id only when the intent's transfer list holds exactly one entry; a null list,
	 * a list of any other size, or an empty id shows a toast and finishes the activity.
	 */
	void initValue() {
		List<String> bundle = getTransferDataBundle(getIntent());
		if (bundle != null) {
			if (bundle.size() == 1) {
				caseId = bundle.get(0);
			}
		}
		if (TextUtils.isEmpty(caseId)) {
			toast("未获取到案件信息");
			finish();
			return;
		}
	}

	/**
	 * No request is made until the map-loaded callback fires, and caseId is read at that moment,
	 * not when the listener is registered.
	 */
	private void initMap() {
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				fetchData(caseId);
			}
		});
	}

	/**
	 * 查询行驶轨迹
	 * @param caseId
     */
	private void fetchTrack(String caseId) {
		// Posts the track query with the session token and shows progress. A success code draws
		// the points as a solid line in #0F82DC, the empty-list code shows a "no track" toast, and
		// any other code shows the server's message.
		QueryCaseRescueVehTrackList body = new QueryCaseRescueVehTrackList();
		body.setToken(MyApplication.getInstance().getToken());
		body.getParams().setCaseId(caseId);
		showProgress();
		HttpUtils.post(GsonUtils.toJson(body), new ObjectResponseHandler<TrackListResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, TrackListResp resp) {
				if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
					drawTrack(resp.getList(), "#0F82DC", false);
				} else if(resp.getRetCode() == Constants.RESP_CODE_NULL_LIST){
					toast("无行驶轨迹");
				} else {
					toast(resp.getRetMsg());
				}
			}

			// Tries to read the error body as a BaseResp and show its message; if that parse or
			// read throws, the generic unknown-error string is shown instead.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				try {
					BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
					toast(resp.getRetMsg());
				} catch (Exception e) {
					e.printStackTrace();
					toast(getString(R.string.unknown_error));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}

	/**
	 * 查询导航轨迹
	 * @param caseId
     */
	void fetchNavigationRoute(String caseId) {
		// Builds one point list from the points of the first entity with mileType 1, followed by
		// those of the first entity with mileType 2, and draws it as a dotted line in #3AB808. If
		// neither type is present, drawTrack receives an empty list. Unlike the other two queries,
		// this one does not call showProgress, although its onFinish still dismisses progress.
		FindPathPoints body = new FindPathPoints();
		body.setToken(MyApplication.getInstance().getToken());
		body.getParams().setCaseId(caseId);
		HttpUtils.post(GsonUtils.toJson(body), new ObjectResponseHandler<NavigationRouteListResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, NavigationRouteListResp resp) {
				if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
					List<TrackListResp.VehLatLon> trackList = new ArrayList<>();
					for(NavigationRouteListResp.NavigationEntity entity : resp.getList()){
						if(entity.getMileType() != 1){
							continue;
						}
						// Points come as "lon,lat" pairs split by ";". For example,
						// "116.40,39.90;116.41,39.91" yields two points, the first with lat 39.90
						// and lon 116.40. A pair missing its comma or holding a non-number throws
						// inside the try and is skipped without a message.
						String [] curs = entity.getPoints().split(";");
						for(String cur : curs){
							try {
								String [] lonLat = cur.split(",");
								TrackListResp.VehLatLon t = new TrackListResp.VehLatLon();
								t.setVehLat(Double.valueOf(lonLat[1]));
								t.setVehLon(Double.valueOf(lonLat[0]));
								trackList.add(t);
							} catch (Exception e) {
							}
						}
						// Only the first entity of this type adds points; any later ones are
						// ignored.
						break;//取第一部分
					}
					// The second pass appends after the first, so the line runs through the type 1
					// points and then the type 2 points.
					for(NavigationRouteListResp.NavigationEntity entity : resp.getList()){
						if(entity.getMileType() != 2){
							continue;
						}
						String [] curs = entity.getPoints().split(";");
						for(String cur : curs){
							try {
								String [] lonLat = cur.split(",");
								TrackListResp.VehLatLon t = new TrackListResp.VehLatLon();
								t.setVehLat(Double.valueOf(lonLat[1]));
								t.setVehLon(Double.valueOf(lonLat[0]));
								trackList.add(t);
							} catch (Exception e) {
							}
						}
						break;//取第一部分
					}
					drawTrack(trackList, "#3AB808", true);
				} else if(resp.getRetCode() == Constants.RESP_CODE_NULL_LIST){
					toast("无导航轨迹");
				} else {
					toast(resp.getRetMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				try {
					BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
					toast(resp.getRetMsg());
				} catch (Exception e) {
					e.printStackTrace();
					toast(getString(R.string.unknown_error));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}

	/**
	 * Adds up to four markers and collects their positions so the camera can frame them. A
	 * latitude or longitude of zero or less means that point is skipped. The rescue address is
	 * used as given, while the start, arrival and end addresses are converted from GPS coordinates
	 * first. One converter is reused: each coord call replaces the input before convert.
	 */
	private void drawPoint(TaskEntity data) {
		List<LatLng> list = new ArrayList<>();
		CoordinateConverter converter = new CoordinateConverter(this);
		converter.from(CoordinateConverter.CoordType.GPS);

		if(data.getRescueAddrLat() > 0 && data.getRescueAddrLon() > 0){
			LatLng latLng = new LatLng(data.getRescueAddrLat(), data.getRescueAddrLon());
			list.add(latLng);
			ImageView imageView = new ImageView(this);
			// The rescue icon is fixed at 60 by 60 pixels before it is turned into a bitmap; the
			// other markers wrap their text.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
			imageView.setImageResource(getIconToOptions(data));
			addMarkerToMap(latLng, BitmapDescriptorFactory.fromView(imageView));
		}
		// 起点
		if(data.getJisSignAddressLat() > 0 && data.getJisSignAddressLon() > 0){
			LatLng drawLatLng = null;
			try {
				converter.coord(new LatLng(data.getJisSignAddressLat(), data.getJisSignAddressLon()));
				drawLatLng = converter.convert();
				TextView view = new TextView(this);
				view.setText("起");
				view.setBackgroundResource(R.drawable.circle_dot_red);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(10);
				view.setTextColor(Color.parseColor("#ffffff"));
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				addMarkerToMap(drawLatLng, BitmapDescriptorFactory.fromView(view));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If convert throws, drawLatLng stays null and the point is left out of the framing.
			// If convert succeeds but building the marker throws, the point is still framed even
			// though no marker was added.
			if(drawLatLng != null) {
				list.add(drawLatLng);
			}
		}
		// 到达地
		if(data.getRescueRealAddressLat() > 0 && data.getRescueRealAddressLon() > 0){
			LatLng drawLatLng = null;
			try {
				converter.coord(new LatLng(data.getRescueRealAddressLat(), data.getRescueRealAddressLon()));
				drawLatLng = converter.convert();
				TextView view = new TextView(this);
				view.setText("到");
				view.setBackgroundResource(R.drawable.circle_dot_blue);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(10);
				view.setTextColor(Color.parseColor("#ffffff"));
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				addMarkerToMap(drawLatLng, BitmapDescriptorFactory.fromView(view));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(drawLatLng != null) {
				list.add(drawLatLng);
			}
		}
		// 终点
		if(data.getRescueTargetAddressLat() > 0 && data.getRescueTargetAddressLon() > 0){
			LatLng drawLatLng = null;
			try {
				converter.coord(new LatLng(data.getRescueTargetAddressLat(), data.getRescueTargetAddressLon()));
				drawLatLng = converter.convert();
				TextView view = new TextView(this);
				view.setText("终");
				view.setBackgroundResource(R.drawable.circle_dot_green);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(10);
				view.setTextColor(Color.parseColor("#ffffff"));
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				addMarkerToMap(drawLatLng, BitmapDescriptorFactory.fromView(view));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(drawLatLng != null) {
				list.add(drawLatLng);
			}
		}
		// One point centres the camera on it at zoom 18 with no tilt or bearing. Two or more
		// points fit a bounding box with 150 pixels of padding. With no points, the camera stays
		// where it is.
		if(list.size() == 1){
			aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(list.get(0), 18, 0, 0)), null);
		} else if(list.size() > 1){
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			for (LatLng latLng : list) {
				boundsBuilder.include(latLng);
			}
			aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
		}
	}

	private void addMarkerToMap(LatLng latLng, BitmapDescriptor icon){
		MarkerOptions options = new MarkerOptions();
		// The anchor places the bottom centre of the icon on the position, so the icon sits just
		// above the point.
		options.anchor(0.5f, 1.0f);
		options.position(latLng);
		options.icon(icon);
		aMap.addMarker(options);
	}

	/**
	 * 画轨迹
	 */
	private void drawTrack(List<TrackListResp.VehLatLon> list, String color, boolean isDotted) {
		// Converts each GPS point in order and stops at the first conversion that throws, so the
		// line keeps only the points before the failure. The line is 10 wide and geodesic, and its
		// colour is parsed from the hex string passed in.
		CoordinateConverter converter = new CoordinateConverter(this);
		converter.from(CoordinateConverter.CoordType.GPS);

		List<LatLng> llpList = new ArrayList<>();
		for (TrackListResp.VehLatLon cur : list){
			try {
				converter.coord(new LatLng(cur.getVehLat(), cur.getVehLon()));
				llpList.add(converter.convert());
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}

		PolylineOptions options = new PolylineOptions();
		options.width(10).setDottedLine(isDotted).geodesic(true).color(Color.parseColor(color));
		for (LatLng latLng : llpList){
			options.add(latLng);
		}
		aMap.addPolyline(options);
	}

	/**
	 * 查询详情
	 * @param caseId
	 */
	private void fetchData(String caseId) {
		// Posts the case-info query with the session token. On success it draws the markers first,
		// then starts the track and navigation requests only when the case status is 36 or 38.
		// Those two requests run independently, and each has its own onFinish that dismisses
		// progress.
		QueryCaseBaseInfoByCaseId body = new QueryCaseBaseInfoByCaseId();
		body.setToken(MyApplication.getInstance().getToken());
		body.getParams().setCaseId(caseId);
		showProgress();
		HttpUtils.post(GsonUtils.toJson(body), new ObjectResponseHandler<SingleTaskResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, SingleTaskResp resp) {
				if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
					drawPoint(resp.getCaseBaseInfo());
					int case_status = resp.getCaseBaseInfo().getCaseStatus();
					if(case_status == 36 || case_status == 38){
						fetchTrack(caseId);
						fetchNavigationRoute(caseId);
					}
				} else {
					toast(resp.getRetMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				try {
					BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
					toast(resp.getRetMsg());
				} catch (Exception e) {
					e.printStackTrace();
					toast(getString(R.string.unknown_error));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}

	/**
	 * 获取对应的icon
	 * @param task
	 * @return
	 */
	private int getIconToOptions(TaskEntity task){
		// A rescue reason of 0 picks the accident icons; any other reason picks a set by real
		// rescue type 1, 2, 3, 4 or 6. Within a set, bookFlag 1 gives blue, otherwise a status of
		// 20 or less gives red, and anything higher gives green. For example, reason 2, type 3,
		// bookFlag 0 and status 15 give dadian red. Any other type, such as 5, leaves the result
		// at -1.
		int image = -1;
		if(task.getRescueReason() == 0){
			// 事故救援
			if(task.getBookFlag() == 1){
				// 蓝
				image = R.mipmap.icon_map_accident_blue;
			} else if(Integer.valueOf(task.getCaseStatus()) <= 20){
				// 红
				image = R.mipmap.icon_map_accident_red;
			} else {
				// 绿
				image = R.mipmap.icon_map_accident_green;
			}
		} else {
			// 故障救援
			switch (task.getRealRescueType()) {
				case 1:// 托车
					// icon_map_tuoche_blue、icon_map_tuoche_red、icon_map_tuoche_green
					if(task.getBookFlag() == 1){
						// 蓝
						image = R.mipmap.icon_map_tuoche_blue;
					}else if(Integer.valueOf(task.getCaseStatus()) <= 20){
						// 红
						image = R.mipmap.icon_map_tuoche_red;
					} else {
						// 绿
						image = R.mipmap.icon_map_tuoche_green;
					}
					break;
				case 2:// 换胎
					if(task.getBookFlag() == 1){
						// 蓝
						image = R.mipmap.icon_map_huantai_blue;
					} else if(Integer.valueOf(task.getCaseStatus()) <= 20){
						// 红
						image = R.mipmap.icon_map_huantai_red;
					} else {
						// 绿
						image = R.mipmap.icon_map_huantai_green;
					}
					break;
				case 3:// 搭电
					if(task.getBookFlag() == 1){
						// 蓝
						image = R.mipmap.icon_map_dadian_blue;
					} else if(Integer.valueOf(task.getCaseStatus()) <= 20){
						// 红
						image = R.mipmap.icon_map_dadian_red;
					} else {
						// 绿
						image = R.mipmap.icon_map_dadian_green;
					}
					break;
				case 4:// 困境解脱
					if(task.getBookFlag() == 1){
						// 蓝
						image = R.mipmap.icon_map_kunjing_blue;
					} else if(Integer.valueOf(task.getCaseStatus()) <= 20){
						// 红
						image = R.mipmap.icon_map_kunjing_red;
					} else {
						// 绿
						image = R.mipmap.icon_map_kunjing_green;
					}
					break;
				case 6:// 消氲
					if(task.getBookFlag() == 1){
						// 蓝
						image = R.mipmap.icon_map_xiaolun_blue;
					}else if(Integer.valueOf(task.getCaseStatus()) <= 20){
						// 红
						image = R.mipmap.icon_map_xiaolun_red;
					} else {
						// 绿
						image = R.mipmap.icon_map_xiaolun_green;
					}
					break;
			}
		}
		if(image != -1){
			return image;
		}
		return -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts under the class's simple name, paired with the page end call in
		// onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeping caseId here lets onCreate restore it without reading the intent again; the map
		// view saves its own state into the same bundle.
		outState.putString("caseId", caseId);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is destroyed along with the activity.
		mMapView.onDestroy();
	}

}
