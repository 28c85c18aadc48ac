/*
 * Shows the rescue company's vehicles as a searchable, pull-to-refresh list, and shows markers for
 * both vehicles and rescue cases on a map, all filled from one monitoring request. onCreateView
 * binds the views and wires the list, the keyword filter and the map listeners. It then calls
 * lazyLoad, which fetches only once the fragment is visible and prepared and has not yet loaded.
 * fetchData posts the request; on success it stores the vehicle and case lists, fills the adapter
 * and redraws markers through loadMarker, where getIconToOptions picks each icon. Marker taps,
 * info windows and map taps share currentMarker and clickedMarker, and detail screens opened for
 * result trigger a reload when they return RESULT_OK.
 */
package com.melberex.rescue.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.MonitorCenterDataForRescueCompany;
import com.melberex.rescue.entities.response.MonitorCentorResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.ui.activities.TechnicianTaskActivity;
import com.melberex.rescue.ui.activities.VehDetailActivity;
import com.melberex.rescue.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DispatchTabMonitoringFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {
    /**
     * Set after the first successful response so lazyLoad does not fetch again; cleared in
     * onDestroyView so a new view loads again.
     */
    private boolean isSuccessLoaded;
    /**
     * True only between onCreateView and onDestroyView, while the bound views exist.
     */
    private boolean isPrepared;
    /**
     * Shared by the vehicle detail and case detail screens; either one returning RESULT_OK
     * refreshes the data.
     */
    private static final int REQUEST_CODE=1001;
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.et_keyword)
    EditText mEtKeyword;

    private Unbinder unbinder;
    private Animation mMapInAnimation;
    private Animation mMapOutAnimation;
    AMap aMap;
    MonitorCentorResp.Rept rept;
    List<MonitorCentorResp.CaseList> caseLists;
    /**
     * Full vehicle list from the last successful response. The keyword filter always works from
     * this list, not from what the adapter shows, so clearing the keyword brings back every row.
     */
    List<MonitorCentorResp.VehList> vehLists;
    SmartAdapter<MonitorCentorResp.VehList> mAdapter;
    public TextureMapView getmMapView() {
        return mMapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both animations are loaded once here and reused by showMap on every toggle.
        mMapInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.poi_in);
        mMapOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.poi_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad","onCreateView");
        View view=inflater.inflate(R.layout.fragment_diapatch_monitoring,container,false);
        unbinder = ButterKnife.bind(this, view);
        // TextureMapView needs its own onCreate before its map is used, so this call comes before
        // getMap further down.
        mMapView.onCreate(savedInstanceState);
        // Marks the views as ready; lazyLoad at the end of this method checks this flag.
        isPrepared=true;
        mCustListView.setPullLoadEnable(false);
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh passes flag 1, so the centre progress bar is not shown.
                fetchData(1);
            }
            @Override
            public void onLoadMore() {
            }
            @Override
            public void onErrButtonClick() {
                // The error button retries with flag 0, which shows the centre progress bar as on
                // the first load.
                fetchData(0);
            }
        });
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the adapter count has no item behind it, so the tap is
                // ignored.
                if(position==mAdapter.getCount()){
                    return;
                }
                // Opens the vehicle detail for result with the tapped row's item; a RESULT_OK
                // return reloads through onActivityResult.
                showActivityForResult(VehDetailActivity.class,REQUEST_CODE,mAdapter.getItem(position));
            }
        });
        mAdapter=new SmartAdapter<MonitorCentorResp.VehList>() {
            @Override
            public BaseViewHolder<MonitorCentorResp.VehList> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // There is nothing to filter before the first successful load.
                if(vehLists==null)return;
                // An empty keyword removes the clear icon and shows the whole vehicle list again.
                if (editable.length()==0){
                    mEtKeyword.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    mAdapter.setData(vehLists);
                }else{
                    Drawable drawable=getResources().getDrawable(R.mipmap.photo_del_black);
                    mEtKeyword.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                    // Each change to a non-empty keyword installs a new touch listener that
                    // replaces the earlier one. It stays installed after the text is cleared but
                    // does nothing then, because the right drawable is gone.
                    mEtKeyword.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Drawable right=mEtKeyword.getCompoundDrawables()[2];
                            if (right == null) {
                                return false;
                            }
                            if(event.getAction() == MotionEvent.ACTION_UP) {

                                // a tap on the clear icon empties the keyword
                                float x=event.getX();
                                // The clear icon sits at the right edge inside the padding. With a
                                // width of 600, right padding of 20 and a 40 px icon, w is 540, so
                                // a lift at x 560 clears the text and a lift at x 500 does not.
                                int w=mEtKeyword.getWidth()-mEtKeyword.getPaddingRight()-right.getIntrinsicWidth();
                                if(x>w){
                                    mEtKeyword.setText("");
                                }

                            }
                            // Returning false lets the EditText handle the touch as usual, so
                            // cursor placement and focus still work.
                            return false;
                        }
                    });

                    List<MonitorCentorResp.VehList> temp=new ArrayList<>();
                    for (MonitorCentorResp.VehList b:vehLists){
                        // Case-insensitive substring match on the plate number: the keyword ab
                        // keeps a vehicle numbered XAB12.
                        if (b.getVehNo().toLowerCase().contains(editable.toString().toLowerCase())){
                            temp.add(b);
                        }
                    }
                    mAdapter.setData(temp);
                }
            }
        });

        // getMap is called only when no map is held; onDestroyView sets aMap to null, so a
        // recreated view gets the new view's map.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initMap();
        lazyLoad();
        return view;
    }

    /**
     * Registers this fragment as the marker click, info window click, info window adapter and map
     * click handler; aMap must already be set.
     */
    void initMap() {
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnMapClickListener(this);//设置点击地图监听器
    }
    @Override
    protected void lazyLoad() {
        // isVisible comes from the base fragment. Fetching waits until the fragment is shown, its
        // views exist and no load has succeeded yet.
        if (!isVisible||!isPrepared||isSuccessLoaded)return;
        fetchData(0);
    }

    /**
     * flag 0 shows the centre progress bar and flag 1 does not; onFinish hides it in both cases.
     * The request carries the session token and the id of the logged-in account's organisation,
     * sent as a string.
     */
    private void fetchData(int flag) {
        MonitorCenterDataForRescueCompany request = new MonitorCenterDataForRescueCompany();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setOrgId(MyApplication.getInstance().getUser_2().getAcctOrg().getId() + "");
        if (flag == 0)
            mProgressBar.setVisibility(View.VISIBLE);
        String json = GsonUtils.toJson(request);
        HttpUtils.post(json, new ObjectResponseHandler<MonitorCentorResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MonitorCentorResp result) {
                // The response can arrive after onDestroyView has unbound the views; in that case
                // it is dropped.
                if (mCustListView == null) return;
                if (result.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    isSuccessLoaded=true;
                    caseLists=result.getCaseList();
                    rept=result.getRept();
                    vehLists=result.getVehList();
                    // An empty or missing vehicle list only sets the list's target count to 0; on
                    // that path the adapter is not given new data.
                    if (vehLists == null || vehLists.size() <= 0) {
                        mCustListView.setTargetCount(0);
                    } else {
                        mAdapter.setData(vehLists);
                    }
                    // Markers are drawn from the whole response, so cases still appear on the map
                    // when there are no vehicles.
                    loadMarker(result);
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
                super.onFailure(statusCode, headers, content, e);
                if (mCustListView == null) return;
                try {
                    // The error body is read as a BaseResp for its message. If parsing or reading
                    // the message throws, a generic unknown error text is shown instead.
                    BaseResp baseResp = GsonUtils.fromJson(content, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
                // Puts the list into its first-request error state, which offers the retry button
                // handled in onErrButtonClick.
                mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCustListView != null) {
                    mCustListView.stopRefresh();
                    mProgressBar.setVisibility(View.GONE);
                }
                // The top refresh controls exist only after refreshData has supplied them; the
                // spinner is hidden and the refresh icon is shown again.
                if(mTopRefreshImage!=null&&mTopProgress!=null) {
                    mTopProgress.setVisibility(View.INVISIBLE);
                    mTopRefreshImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Logger.d(this, "-->getInfoWindow");
        // A new view is inflated for every info window and filled by render from the marker's
        // attached entity.
        View infoContent = LayoutInflater.from(getActivity()).inflate(R.layout.custom_info_contents, null);
        render(marker, infoContent, marker.getObject());
        return infoContent;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * The last tapped marker; onMapClick hides its info window.
     */
    Marker currentMarker;

    @Override
    public void onInfoWindowClick(Marker marker) {
        Logger.d(this, "-->onInfoWindowClick");
        // The object set on the marker in loadMarker decides where the tap leads. A case opens its
        // dispatch detail for result by case id. A vehicle opens its technician's task screen with
        // the technician's id and name.
        if (marker.getObject() instanceof MonitorCentorResp.CaseList) {
            showActivityForResult(DispatchTaskDetailActivity.class,REQUEST_CODE, ((MonitorCentorResp.CaseList) marker.getObject()).getCaseId());
        } else if (marker.getObject() instanceof MonitorCentorResp.VehList) {
            MonitorCentorResp.VehList v = (MonitorCentorResp.VehList) marker.getObject();
            showActivity(TechnicianTaskActivity.class, v.getJisId(), v.getJisName());
        }
    }

    /**
     * When called from getInfoWindow, o is the same object as marker.getObject(); the text comes
     * from the marker's object and the icon from o.
     */
    public void render(Marker marker, View view, Object o) {
        Logger.d(this, "-->getInfoWindow");
        TextView tv_title = (TextView) view.findViewById(R.id.tv1);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv2);
        TextView tv_status = (TextView) view.findViewById(R.id.tv3);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        if (marker.getObject() instanceof MonitorCentorResp.VehList) {
            MonitorCentorResp.VehList v = (MonitorCentorResp.VehList) marker.getObject();
            tv_title.setText(v.getVehNo());
            tv_desc.setText(v.getJisName());
            // Shows the vehicle's task count in brackets, so 3 tasks display as ( 3 ).
            tv_status.setText("( " + v.getTaskNum() + " )");
        } else if (marker.getObject() instanceof MonitorCentorResp.CaseList) {
            MonitorCentorResp.CaseList c = (MonitorCentorResp.CaseList) marker.getObject();
            // The title joins the case user and phone, so user A with phone 123 gives A(123).
            tv_title.setText(c.getCaseUser() + "(" + c.getCaseUserTel() + ")");
            tv_desc.setText(c.getCaseRescueAddr());
            tv_status.setText(c.getCaseStatusDesc());
        }
        imageView.setImageResource(getIconToOptions(o));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.d(this, "-->onMarkerClick");
        // Remembered so that a later map tap can hide this marker's info window.
        currentMarker = marker;
        clickedMarker=true;
        // Returning false keeps the map's default marker handling, which shows the info window.
        return false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Unbinding sets every bound view field to null, which the null checks in the response
        // callbacks and other lifecycle methods detect.
        unbinder.unbind();
        aMap = null;
        // Resetting both flags makes the next onCreateView and lazyLoad fetch fresh data.
        isPrepared = false;
        isSuccessLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause, keyed by the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        if (mMapView != null) {
            // The map view must receive the fragment's resume, pause, save and destroy events
            // itself.
            mMapView.onResume();
        }
    }
    public void showMap(boolean show) {
        if (show) {
            // Each call replays the preloaded in or out animation and then sets the map's
            // visibility.
            mMapView.startAnimation(mMapInAnimation);
            mMapView.setVisibility(View.VISIBLE);
        } else {
            mMapView.startAnimation(mMapOutAnimation);
            mMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {

            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once onDestroyView has unbound the views, mMapView is null here, so this acts only when
        // that has not happened.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from a screen opened with REQUEST_CODE reloads, with the centre
        // progress bar shown.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private void loadMarker(MonitorCentorResp v) {
        // Every redraw starts from an empty map, so markers from an earlier response do not
        // remain.
        aMap.clear();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // 坐标转换
        CoordinateConverter converter = new CoordinateConverter(getActivity());
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        List<MonitorCentorResp.CaseList> cs=v.getCaseList();
        List<MonitorCentorResp.VehList> vs=v.getVehList();
        if (cs != null) {
            for (MonitorCentorResp.CaseList a : cs) {
                LatLng latLng = null;
                try {
                    latLng = new LatLng(a.getCaseRescueLat(), a.getCaseRescueLon());
                    boundsBuilder.include(latLng);// 把所有位置点告诉MapView
                } catch (Exception e) {
                    e.printStackTrace();
                    // If a point cannot be built, that entry gets no marker and is left out of the
                    // bounds. Later cases are still drawn.
                    continue;
                }

                MarkerOptions li = new MarkerOptions();

                // Anchor (0.5, 1) places the icon's bottom centre on the location.
                li.anchor(0.5f,1);
                li.position(latLng).title("信息");
                ImageView markImage = new ImageView(getActivity());
                // The icon is rendered from a 60 by 60 pixel ImageView into a bitmap descriptor.
                markImage.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
                markImage.setImageResource(getIconToOptions(a));
                BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(markImage);

                li.icon(fromView);

                Marker marker = aMap.addMarker(li);
                // The case entity is attached so that render and onInfoWindowClick can tell cases
                // from vehicles.
                marker.setObject(a);
            }
        }
        MarkerOptions li;
        if (vs != null) {
            for (MonitorCentorResp.VehList a : vs) {
                LatLng latLng = null;
                try {
                    latLng = new LatLng(a.getPosLat(), a.getPosLon());
                    boundsBuilder.include(latLng);// 把所有位置点告诉MapView
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same rule as for cases: a bad point skips only that vehicle.
                    continue;
                }

                li = new MarkerOptions();
                li.anchor(0.5f,1);
                li.position(latLng).title("信息");
                ImageView markImage = new ImageView(getActivity());
                markImage.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
                markImage.setImageResource(getIconToOptions(a));
                BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(markImage);

                li.icon(fromView);

                Marker marker=aMap.addMarker(li);
                // The vehicle's angle is negated for the marker rotation, so an angle of 90 gives
                // a rotation of -90.
                marker.setRotateAngle(0-a.getAngle());
                marker.setObject(a);
            }
        }


        // Moves the camera to fit every included case and vehicle point, with 150 pixels of
        // padding at the edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150));
    }
    /**
     * Returns a mipmap id for a case or a vehicle, or -1 when no rule matches, including for
     * objects of any other type.
     */
    private int getIconToOptions(Object obj) {
        int id = -1;
        if (obj instanceof MonitorCentorResp.CaseList) {
            MonitorCentorResp.CaseList d = (MonitorCentorResp.CaseList) obj;
            // Reason 0 uses the accident icon set; any other reason picks a set by rescue type.
            if (d.getRescueReason() == 0) {//事故救援
                // Every case icon set follows the same rule: booked cases (flag 1) are blue;
                // otherwise a status of 20 or less is red and above 20 is green. Status is a
                // string parsed with Integer.valueOf, so 15 gives red and 30 gives green.
                if (d.getBookFlag() == 1) {//预约车单
                    id = R.mipmap.icon_map_accident_blue;
                } else {
                    if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                        id = R.mipmap.icon_map_accident_red;
                    } else {
                        id = R.mipmap.icon_map_accident_green;
                    }
                }
            } else {
                // Types 1 and 9 share the tow icons; types not listed here, such as 5 or 7, leave
                // id at -1.
                switch (d.getRescueType()) {
                    case 1://拖车救援
                    case 9://平板拖车
                        if (d.getBookFlag() == 1) {//预约车单
                            id = R.mipmap.icon_map_tuoche_blue;
                        } else {
                            if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                                id = R.mipmap.icon_map_tuoche_red;
                            } else {
                                id = R.mipmap.icon_map_tuoche_green;
                            }
                        }
                        break;
                    case 2://换胎救援
                        if (d.getBookFlag() == 1) {//预约车单
                            id = R.mipmap.icon_map_huantai_blue;
                        } else {
                            if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                                id = R.mipmap.icon_map_huantai_red;
                            } else {
                                id = R.mipmap.icon_map_huantai_green;
                            }
                        }
                        break;
                    case 3://搭电救援
                        if (d.getBookFlag() == 1) {//预约车单
                            id = R.mipmap.icon_map_dadian_blue;
                        } else {
                            if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                                id = R.mipmap.icon_map_dadian_red;
                            } else {
                                id = R.mipmap.icon_map_dadian_green;
                            }
                        }
                        break;
                    case 4://困境救援
                        if (d.getBookFlag() == 1) {//预约车单
                            id = R.mipmap.icon_map_kunjing_blue;
                        } else {
                            if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                                id = R.mipmap.icon_map_kunjing_red;
                            } else {
                                id = R.mipmap.icon_map_kunjing_green;
                            }
                        }
                        break;
                    case 6://小轮平移
                        if (d.getBookFlag() == 1) {//预约车单
                            id = R.mipmap.icon_map_xiaolun_blue;
                        } else {
                            if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                                id = R.mipmap.icon_map_xiaolun_red;
                            } else {
                                id = R.mipmap.icon_map_xiaolun_green;
                            }
                        }
                        break;
                    case 8://事故送油
                        if (d.getBookFlag() == 1) {//预约车单
                            id = R.mipmap.shigu_songyou_blue;
                        } else {
                            if ((Integer.valueOf(d.getCaseStatus())) <= 20) {
                                id = R.mipmap.shigu_songyou_red;
                            } else {
                                id = R.mipmap.shigu_songyou_green;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (obj instanceof MonitorCentorResp.VehList) {
                MonitorCentorResp.VehList v = (MonitorCentorResp.VehList) obj;
                int status = v.getVehGpsStatus();
                int vstatus = v.getVehStatus();
                int type=v.getRescueVehType();
                // A vehicle gets a colour only when vehicle status and GPS status are both 1, a
                // technician name is present and the duty text equals the on-duty label; otherwise
                // it is gray.
                if (vstatus==1&&status == 1 && !TextUtils.isEmpty(v.getJisName())&&v.getJisOnDuty().equals("上班中")) {//gps在线，有绑定,上班中
                    // With pending tasks the icon is orange, and with none it is green. Type 1 has
                    // one icon family, types 3, 5, 7 and 9 share the flatbed family, and any other
                    // type gives -1.
                    if (v.getTaskNum() > 0) {// 待处理任务
                        if(type==1){//轻型拖车
                            id = R.mipmap.icon_map_xxjyc_orange;
                        }
                        else if(type==3||type==5||type==7||type==9){//平板拖车
                            id = R.mipmap.icon_map_pbtc_orange;
                        }
                    } else {// 空闲
                        if(type==1){//轻型拖车
                            id = R.mipmap.icon_map_xxjyc_green;
                        }
                        else if(type==3||type==5||type==7||type==9){//平板拖车
                            id = R.mipmap.icon_map_pbtc_green;
                        }
                    }
                }else{
                    if(type==1){//轻型拖车
                        id = R.mipmap.icon_map_xxjyc_gray;
                    }
                    else if(type==3||type==5||type==7||type==9){//平板拖车
                        id = R.mipmap.icon_map_pbtc_gray;
                    }
                }
                }
            }

        if (id != -1) return id;
        return -1;
    }
    /**
     * Set by onMarkerClick and consumed by onMapClick, so the first map tap after a marker tap
     * only clears the flag and hides nothing.
     */
    boolean clickedMarker=false;
    @Override
    public void onMapClick(LatLng latLng) {
        Logger.d(this, "-->onMapClick");
        if(clickedMarker) {
            clickedMarker = false;
            return;
        }
        // Any later map tap hides the last tapped marker's info window if it is open.
        if (currentMarker != null) {
            if (currentMarker.isInfoWindowShown()) {
                currentMarker.hideInfoWindow();
            }
        }
    }

    ProgressBar mTopProgress;
    ImageView mTopRefreshImage;
    /**
     * Takes the caller's top refresh icon and spinner, swaps them to show loading, and fetches
     * with flag 1; onFinish swaps them back.
     */
    public void refreshData(ImageView refreshImage, ProgressBar progressBar) {
        mTopProgress = progressBar;
        mTopRefreshImage=refreshImage;
        mTopProgress.setVisibility(View.VISIBLE);
        mTopRefreshImage.setVisibility(View.INVISIBLE);
        fetchData(1);
    }

    /**
     * Row holder for the vehicle list; the adapter's createViewHolder returns a new one each time,
     * and fillData fills it from one vehicle.
     */
    public class ViewHolder extends BaseViewHolder<MonitorCentorResp.VehList> {

        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        @BindView(R.id.tv_car_no)
        TextView mTvCarNo;
        @BindView(R.id.tv_veh_type)
        TextView mTvVehType;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.tv_rescue_type)
        TextView mTvRescueType;
        @BindView(R.id.tv_name)
        TextView mTvName;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_veh;
        }

        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_work_status)
        TextView mTvWorkStatus;
        @BindView(R.id.ll_technician_info)
        LinearLayout mLlTechnicianInfo;
        @BindView(R.id.tv_unbind)
        TextView mTvUnbind;
        @BindView(R.id.tv_task_num)
        TextView mTvTaskNum;
        @BindView(R.id.tv_vehStatusDesc)
        TextView mTvVehStatusDesc;
        @BindView(R.id.gps_status_dot)
        View mGpsStatusDot;
        @BindView(R.id.tv_gps_label)
        TextView mTvGpsLabel;
        @BindView(R.id.tv_gps)
        TextView mTvGps;
        @BindView(R.id.ll_gps)
        LinearLayout mLlGps;
        @SuppressLint("SetTextI18n")
        @Override
        public void fillData(MonitorCentorResp.VehList item, int position) {
            mTvCarNo.setText(item.getVehNo());
            mTvVehType.setText(item.getRescueVehTypeDesc().trim());
            mTvAddress.setText(item.getAreaName());
            mTvRescueType.setText(item.getRescueTypeDesc());
            mTvTaskNum.setText("" + item.getTaskNum());
            mTvGps.setText(item.getVehGpsStatusDesc());

            // GPS status 1 gives a green dot; any other value gives a grey one.
            if (item.getVehGpsStatus() == 1) {//在线
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
            } else {
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);
            }
            mTvVehStatusDesc.setText(item.getVehStatusDesc());
            // With no technician bound, the technician block is removed and the unbound label is
            // shown. Otherwise the label is made INVISIBLE, which keeps its space, and the name,
            // phone and duty text are filled.
            if (TextUtils.isEmpty(item.getJisName())) {
                mLlTechnicianInfo.setVisibility(View.GONE);
                mTvUnbind.setVisibility(View.VISIBLE);
            } else {
                mTvUnbind.setVisibility(View.INVISIBLE);
                mLlTechnicianInfo.setVisibility(View.VISIBLE);
                mTvName.setText(item.getJisName());
                mTvPhone.setText(item.getJisTel());
                mTvWorkStatus.setText(item.getJisOnDuty());
            }
        }

        @OnClick(R.id.tv_phone)
        public void onClick() {
            // Dials whatever number the row currently shows, so the call follows the latest
            // fillData.
            MyApplication.getInstance().doCall(mTvPhone.getText().toString());
        }

    }
}
