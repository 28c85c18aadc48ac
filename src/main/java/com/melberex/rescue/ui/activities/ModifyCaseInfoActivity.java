/*
 * Edits the basic information of a rescue case and saves it to the server. The case is read from
 * the launching intent, or from saved state after a restore. It fills the form and requests the
 * rescue service type options for the spinner. The user picks a region in CitiesActivity and a
 * detail address from a keyword POI search, then save posts an UpdateCaseBaseInfo. Two values
 * carry data between steps: selectedCity, a "code:name" list joined by commas, and the
 * detail-address view's tag, "adcode,lat,lon". initView may run only once taskEntity is set.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.PoiEntity;
import com.melberex.rescue.entities.request.QueryOrgRescueServiceType;
import com.melberex.rescue.entities.request.UpdateCaseBaseInfo;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.RescueTypeResp;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DeviceUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ModifyCaseInfoActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Request code for CitiesActivity; onActivityResult accepts only a RESULT_OK result with this
     * code.
     */
    private static final int REQUEST_CODE = 1001;
    @BindView(R.id.spr_rescue_type)
    Spinner mSprRescueType;
    @BindView(R.id.ll_rescue_type)
    LinearLayout mLlRescueType;
    @BindView(R.id.rb_y1)
    RadioButton mRbY1;
    @BindView(R.id.rb_n1)
    RadioButton mRbN1;
    @BindView(R.id.rg_crane)
    RadioGroup mRgCrane;
    @BindView(R.id.ll_crane)
    LinearLayout mLlCrane;
    @BindView(R.id.rb_y2)
    RadioButton mRbY2;
    @BindView(R.id.rb_n2)
    RadioButton mRbN2;
    @BindView(R.id.rg_small_wheel)
    RadioGroup mRgSmallWheel;
    @BindView(R.id.ll_small_wheel)
    LinearLayout mLlSmallWheel;
    @BindView(R.id.rb_y3)
    RadioButton mRbY3;
    @BindView(R.id.rb_n3)
    RadioButton mRbN3;
    @BindView(R.id.rg_qualification)
    RadioGroup mRgQualification;
    @BindView(R.id.et_rept_person)
    EditText mEtReptPerson;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.activity_modify_case_info)
    RelativeLayout mActivityModifyCaseInfo;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.tv_detail_address)
    TextView mTvDetailAddress;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.address_label2)
    TextView mAddressLabel2;
    @BindView(R.id.ll_zizhi)
    LinearLayout mLlZizhi;
    private Unbinder unbinder;
    /**
     * The case being edited. It stays null when neither the intent nor saved state holds one, and
     * onCreate then skips initView.
     */
    TaskEntity taskEntity;
    /**
     * 搜索用
     */
    private Animation mPoiInAnimation;
    private Animation mPoiOutAnimation;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Created in initView and null before it; it backs mListView with PoiEntity rows.
     */
    SmartAdapter<PoiEntity> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_case_info);
        unbinder = ButterKnife.bind(this);
        // A fresh launch reads the intent, and a restore reads the "data" parcelable written by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            initValue();
        } else {
            taskEntity = (TaskEntity) savedInstanceState.get("data");
            // the saved state may not hold the case, read it from the intent then
            if (taskEntity == null) {
                initValue();
            }
        }
        // When no case is found, initValue has already called finish. finish does not end this
        // method, so this return keeps initView from using a null taskEntity.
        if (taskEntity == null) {
            return;
        }
        initView();
    }

    private void initView() {
        setTitle("修改案件信息");
        // Only starts the options request; the spinner is filled later, when the asynchronous
        // response arrives.
        getRescueType();

        // A rescue reason of 0 shows the crane group and loads isUseCranes. Any other value hides
        // the crane, rescue type, ll_zizhi and small-wheel rows. It still checks a small-wheel
        // radio from isTowOrSmallWheels, and save reads that radio back.
        if (taskEntity.getRescueReason() == 0) {
            mLlCrane.setVisibility(View.VISIBLE);
            mLlRescueType.setVisibility(View.GONE);
            mLlSmallWheel.setVisibility(View.GONE);
            if (taskEntity.getIsUseCranes() == 1) {
                mRbY1.setChecked(true);
            } else {
                mRbN1.setChecked(true);
            }
        } else {
            mLlCrane.setVisibility(View.GONE);
            mLlRescueType.setVisibility(View.GONE);
            mLlZizhi.setVisibility(View.GONE);
            mLlSmallWheel.setVisibility(View.GONE);
            if (taskEntity.getIsTowOrSmallWheels() == 1) {
                mRbY2.setChecked(true);
            } else {
                mRbN2.setChecked(true);
            }
        }
        if (taskEntity.getRescueSpecialFlag() == 1) {
            mRbY3.setChecked(true);
        } else {
            mRbN3.setChecked(true);
        }
        mEtReptPerson.setText(taskEntity.getUserName());
        mEtPhone.setText(taskEntity.getUserPhone());
        // The names are joined with no separator, matching how onActivityResult builds its display
        // text.
        mTvAddress.setText(taskEntity.getRescueProvinceName() +
                taskEntity.getRescueCityName() +
                taskEntity.getRescueCountyName());
        mTvDetailAddress.setText(taskEntity.getRescueAddress());
        mEtRemark.setText(taskEntity.getRemark());

        mAdapter = new SmartAdapter<PoiEntity>() {
            @Override
            public BaseViewHolder<PoiEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListView.setAdapter(mAdapter);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each non-blank edit starts a new search. Clearing the box, including
                // onBackPressed setting it to "", empties the results.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    doSearchQuery();
                } else {
                    mAdapter.setData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPoiInAnimation = AnimationUtils.loadAnimation(this, R.anim.poi_in);
        mPoiOutAnimation = AnimationUtils.loadAnimation(this, R.anim.poi_out);

        // Appends to the field's initial "" and builds
        // "provinceCode:name,cityCode:name,countyCode:name". With no county code, the third entry
        // gets an empty code and a fixed label, so doSearchQuery falls back to the city code.
        selectedCity += taskEntity.getRescueProvinceCode() + ":" + taskEntity.getRescueProvinceName() + ",";
        selectedCity += taskEntity.getRescueCityCode() + ":" + taskEntity.getRescueCityName() + ",";
        if (!TextUtils.isEmpty(taskEntity.getRescueCountyCode())) {
            selectedCity += taskEntity.getRescueCountyCode() + ":" + taskEntity.getRescueCountyName();
        } else {
            selectedCity += ":全部范围";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start and end calls are paired across onResume and onPause and keyed
        // by the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it closes an open search panel
        // before it leaves the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    void initValue() {
        // Only the first element of the transferred list is used, cast to TaskEntity.
        List taskEntities = getTransferDataBundle(getIntent());
        if (taskEntities != null && taskEntities.size() > 0) {
            taskEntity = (TaskEntity) taskEntities.get(0);
        }

        if (taskEntity == null) {
            toast("未获取到案件信息");
            finish();
        }
    }

    List<Dictionary.DictionaryItem> mRescueTypeDict;

    /**
     * Puts a placeholder with key -1 at index 0 of the list it is given, which is the same list
     * getRescueType stored. Spinner position i then maps to mRescueTypeDict.get(i), and save
     * treats position 0 as no choice.
     */
    void initRescueType(List<Dictionary.DictionaryItem> dictionaryItems) {
        mRescueTypeDict = dictionaryItems;
        // A null or empty list is replaced by a new one, so the spinner still shows the
        // placeholder.
        if (mRescueTypeDict == null || (mRescueTypeDict != null && mRescueTypeDict.size() == 0)) {
            mRescueTypeDict = new ArrayList<>();
        }
        Dictionary.DictionaryItem hintItem = new Dictionary.DictionaryItem();
        hintItem.setKey(-1);
        hintItem.setLabel("--请选择--");
        mRescueTypeDict.add(0, hintItem);
        String[] data = new String[mRescueTypeDict.size()];
        for (int i = 0; i < mRescueTypeDict.size(); i++) {
            data[i] = mRescueTypeDict.get(i).getLabel();
        }

        ArrayAdapter<String> rescueTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        rescueTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueType.setAdapter(rescueTypeAdapter);
        // Selects the entry whose key equals the case's realRescueType. For example, keys [-1, 3,
        // 5] with realRescueType 5 select position 2. With no match, the spinner stays on the
        // placeholder at 0.
        for (int i = 0; i < mRescueTypeDict.size(); i++) {
            if (mRescueTypeDict.get(i).getKey() == taskEntity.getRealRescueType()) {
                mSprRescueType.setSelection(i);
                break;
            }
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The title becomes the visible address, and the tag "adcode,lat,lon" carries what save
        // parses. Because the search panel is open, onBackPressed then closes the panel rather
        // than the activity.
        PoiEntity poiEntity = mAdapter.getItem(position);
        mTvDetailAddress.setText(poiEntity.getTitle());
        mTvDetailAddress.setTag(poiEntity.getAdcode() + "," + poiEntity.getLatLng().latitude + "," + poiEntity.getLatLng().longitude);
        onBackPressed();
    }

    @OnClick({R.id.btn_save, R.id.tv_detail_address, R.id.ll_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                UpdateCaseBaseInfo updateCaseBaseInfo = new UpdateCaseBaseInfo();
                updateCaseBaseInfo.setToken(MyApplication.getInstance().getToken());
                updateCaseBaseInfo.getParams().setCaseId(taskEntity.getCaseId());

                // Only the flag for the group shown in initView is sent. A rescue type is added
                // only when the case allows changing it and the spinner is past the placeholder.
                if (taskEntity.getRescueReason() == 0) {
                    if (mRbY1.isChecked()) {
                        updateCaseBaseInfo.getParams().setIsUseCranes(1);
                    } else {
                        updateCaseBaseInfo.getParams().setIsUseCranes(0);
                    }
                } else {
                    if (mRbY2.isChecked()) {
                        updateCaseBaseInfo.getParams().setIsTowOrSmallWheels(1);
                    } else {
                        updateCaseBaseInfo.getParams().setIsTowOrSmallWheels(0);
                    }
                    if (taskEntity.getNotAllowedModifyRescueType() == 0 && mSprRescueType.getSelectedItemPosition() > 0) {
                        updateCaseBaseInfo.getParams().setRealRescueType(mRescueTypeDict.get(mSprRescueType.getSelectedItemPosition()).getKey());
                    }
                }
                if (mRbY3.isChecked()) {
                    updateCaseBaseInfo.getParams().setRescueSpecialFlag(1);
                } else {
                    updateCaseBaseInfo.getParams().setRescueSpecialFlag(0);
                }
                // The required-field checks return before any request is made, and the request
                // object built so far is discarded.
                String userName = mEtReptPerson.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    mEtReptPerson.requestFocus();
                    mEtReptPerson.setError("请填写报案人");
                    return;
                }
                String userMobile = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(userMobile)) {
                    mEtPhone.requestFocus();
                    mEtPhone.setError("请填写报案人电话");
                    return;
                }
                String detailAddress = mTvDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(detailAddress)) {
                    toast("请选择救援地点");
                    return;
                }
                updateCaseBaseInfo.getParams().setUserName(userName);
                updateCaseBaseInfo.getParams().setUserPhone(userMobile);

                String province = taskEntity.getRescueProvinceCode();
                String city = taskEntity.getRescueCityCode();
                String county = taskEntity.getRescueCountyCode();
                // Province and city codes come from the first two selectedCity entries. With a
                // single entry, only the province changes and the city keeps the case's code. The
                // county code never comes from selectedCity; it is the adcode from the POI tag.
                if (!TextUtils.isEmpty(selectedCity)) {
                    String[] cities = selectedCity.split(",");
                    if (cities.length >= 2) {
                        province = cities[0].split(":")[0];
                        city = cities[1].split(":")[0];
                    } else {
                        province = cities[0].split(":")[0];
                    }

                    // When the tag is null, as it is when the address was not picked from search,
                    // the cast and split throw. The catch then skips every region, address and
                    // coordinate setter, and the request is sent without them.
                    try {
                        String[] arrays = ((String) mTvDetailAddress.getTag()).split(",");
                        county = arrays[0];


                        updateCaseBaseInfo.getParams().setRescueProvinceCode(province);
                        updateCaseBaseInfo.getParams().setRescueCityCode(city);
                        updateCaseBaseInfo.getParams().setRescueCountyCode(county);
                        updateCaseBaseInfo.getParams().setRescueAddress(detailAddress);

                        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds
                        // to the nearest value at 6 places. Example: 120.1 is stored as
                        // 120.09999999999999431…, which rounds to 120.100000.
                        updateCaseBaseInfo.getParams().setRescueAddrLat(new BigDecimal(Double.valueOf(arrays[1])).setScale(6, RoundingMode.HALF_UP).doubleValue());
                        // Longitude gets the same exact-value, six-place HALF_UP rounding as
                        // latitude.
                        updateCaseBaseInfo.getParams().setRescueAddrLon(new BigDecimal(Double.valueOf(arrays[2])).setScale(6, RoundingMode.HALF_UP).doubleValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                updateCaseBaseInfo.getParams().setRemark(mEtRemark.getText().toString().trim());

                showProgress();
                // Success is a return code equal to RESP_CODE_SUCESS. The activity then reports
                // RESULT_OK and finishes; any other code shows the server's message and stays
                // open.
                HttpUtils.post(GsonUtils.toJson(updateCaseBaseInfo), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                            toast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(baseResp.getRetMsg());
                        } catch (Exception e) {
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
                break;

            case R.id.tv_detail_address:
                // Opens the search panel with its animation and sends focus and the keyboard to
                // the search box.
                mRlSearch.startAnimation(mPoiInAnimation);
                mRlSearch.setVisibility(View.VISIBLE);
                mRlSearch.requestFocus();
                DeviceUtils.showSoftInput(mContext, mEtSearch);
                break;
            case R.id.ll_address:
                showActivityForResult(CitiesActivity.class, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel and clears its text and results. Only when the
        // panel is hidden does the normal back action run.
        if (mRlSearch.getVisibility() == View.VISIBLE) {
            DeviceUtils.hideSoftInput(mContext, mEtSearch);
            mRlSearch.startAnimation(mPoiOutAnimation);
            mRlSearch.setVisibility(View.GONE);
            mEtSearch.setText("");
            mAdapter.setData(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Each search restarts at page 0, since results beyond the first page are never requested.
        currentPage = 0;
        String city = "";
        String[] citys = selectedCity.split(",");
        // With three entries, the county code is used unless it is empty, in which case the city
        // code is. For example, "p:A,c:B,:X" searches in "c". With any other count, the code of
        // the last entry is used.
        if (citys.length == 3) {
            city = (TextUtils.isEmpty(citys[2].split(":")[0])) ? (citys[1].split(":")[0]) : citys[2].split(":")[0];
        } else {
            city = citys[citys.length - 1].split(":")[0];
        }
        query = new PoiSearch.Query(mEtSearch.getText().toString().trim(), "", city);// 第一个参数表示查询关键字，第二个参数表示poi查询类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch is made per query. The result comes back on onPoiSearched through this
        // listener.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super under the "data" key that onCreate reads on restore.
        if (taskEntity != null) {
            outState.putParcelable("data", taskEntity);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        if (taskEntity != null) {
            savedInstanceState.putParcelable("data", taskEntity);
        }
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // Any result code other than 1000 only shows a toast and leaves the current list as it is.
        if (resultCode == 1000) {
            if (result == null || result.getQuery() == null) {
                mAdapter.setData(null);
                return;
            }
            // query is replaced on each keystroke, so a late result for an older keyword fails
            // this check and is dropped.
            if (result.getQuery().equals(query)) {// 是否是同一条
                poiResult = result;
                List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                if (poiItems != null && poiItems.size() > 0) {

                    List<PoiEntity> poiEntities = new ArrayList<>();

                    for (PoiItem item : poiItems) {
                        Logger.d(this, item.getTitle() + "\n" + item.getProvinceName() + item.getCityName() + item.getAdName() +
                                "\n" + item.getLatLonPoint().getLatitude() + ":" + item.getLatLonPoint().getLongitude() +
                                "\n" + item.getAdCode());
                        PoiEntity poiEntity = new PoiEntity();
                        // Each PoiItem keeps its province, city and district names as the row
                        // address, plus its adcode and coordinates, which onItemClick later writes
                        // into the tag.
                        poiEntity.setAdddress(item.getProvinceName() + item.getCityName() + item.getAdName());
                        poiEntity.setTitle(item.getTitle());
                        poiEntity.setAdcode(item.getAdCode());
                        poiEntity.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                        poiEntities.add(poiEntity);
                    }
                    mAdapter.setData(poiEntities);
                } else {
                    mAdapter.setData(null);
                }

            }
        } else {
            toast("异常");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    String selectedCity = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns "code:name" entries joined by commas, and every entry must contain a
        // colon. The names are shown joined: "p:A,c:B" displays "AB". The detail address is
        // cleared so that save requires a new pick in the new region.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                selectedCity = address;
                String show = "";
                String[] strings = address.split(",");
                for (String str : strings) {
                    show += str.split(":")[1];
                }
                mTvAddress.setText(show);
                mTvDetailAddress.setText("");
            }
        }
    }

    /**
     * Row holder for the POI list. It inflates listitem_poi and shows each entity's title and
     * address; its views are attached by its generated binder.
     */
    public class ViewHolder extends BaseViewHolder<PoiEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_address)
        TextView mTvAddress;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_poi;
        }

        @Override
        public void fillData(PoiEntity entity, int position) {
            mTvTitle.setText(entity.getTitle());
            mTvAddress.setText(entity.getAdddress());
        }
    }

    /**
     * Sends the options command for this case. A non-empty list goes to initRescueType, while an
     * empty list or an error code closes the activity. A transport failure only shows a message.
     */
    void getRescueType() {
        showProgress();
        QueryOrgRescueServiceType queryOrgRescueServiceType = new QueryOrgRescueServiceType();
        queryOrgRescueServiceType.setCmd("getCaseRescueServiceTypeOptions");
        queryOrgRescueServiceType.setToken(MyApplication.getInstance().getToken());
        queryOrgRescueServiceType.getParams().setCaseId(taskEntity.getCaseId());
        HttpUtils.post(GsonUtils.toJson(queryOrgRescueServiceType), new ObjectResponseHandler<RescueTypeResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, RescueTypeResp response) {
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    mRescueTypeDict = response.getList();
                    if (mRescueTypeDict != null && mRescueTypeDict.size() > 0) {
                        initRescueType(mRescueTypeDict);
                    } else {
                        toast("未获取到救援项目");
                        finish();
                    }
                } else {
                    toast(response.getRetMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception e) {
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
}
