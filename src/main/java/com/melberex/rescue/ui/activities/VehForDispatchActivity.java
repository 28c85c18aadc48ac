/*
 * Shows the vehicles that can be sent to one rescue case and returns the one the user picks.
 * onCreate reads the case id from the launching intent, and only when it is present does it set up
 * the list, its listeners and the adapter and start the first load. fetchData posts a search for
 * the user's organisation and that case, keeps only vehicles with a bound technician, and feeds
 * them to the adapter. Tapping a row puts that vehicle into the result extras under "data" and
 * finishes with RESULT_OK.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.SearchVehListForCaseDispatch;
import com.melberex.rescue.entities.response.MonitorCentorResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class VehForDispatchActivity extends BaseActivity {

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    private Unbinder unbinder;

    /**
     * Rescue case id taken from the first transferred element; when it is empty the screen
     * finishes without loading.
     */
    String caseId;

    SmartAdapter<MonitorCentorResp.VehList> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veh_for_dispatch);
        unbinder = ButterKnife.bind(this);
        initValue();
        // initValue has already called finish when the id is missing, but finish does not stop
        // this method, so this return keeps initView and the request from running.
        if (TextUtils.isEmpty(caseId)) {
            return;
        }
        initView();
    }

    private void initView() {

        setTitle("选择调度车辆");

        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes 1, so no progress dialog is shown and a failure leaves
                // the list out of its error state; the error button passes 0 like the first load.
                fetchData(1);
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }
        });
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row without a technician name is refused with a toast and no result is set.
                if (TextUtils.isEmpty(mAdapter.getItem(position).getJisName())) {
                    toast("未绑定技师");
                    return;
                }
                Intent forDispatchIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", mAdapter.getItem(position));
                forDispatchIntent.putExtras(bundle);
                setResult(RESULT_OK, forDispatchIntent);
                finish();
            }
        });

        mAdapter = new SmartAdapter<MonitorCentorResp.VehList>() {
            @Override
            public BaseViewHolder<MonitorCentorResp.VehList> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();

        fetchData(0);
    }

    void initValue() {
        // String.valueOf turns the first element into the id, so a null element gives the text
        // "null", which does not count as empty.
        List data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            caseId = String.valueOf(data.get(0));
        }

        if (TextUtils.isEmpty(caseId)) {
            toast("未获取到案件编号");
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause are reported to the analytics agent in matching pairs,
        // keyed by the class's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * flag 0 is the first or retried load: it shows the progress dialog and, on failure, puts the
     * list into its first-request error state; any other value skips both.
     */
    void fetchData(final int flag) {
        SearchVehListForCaseDispatch params = new SearchVehListForCaseDispatch();

        params.setToken(MyApplication.getInstance().getToken());
        params.getParams().setOrgId(MyApplication.getInstance().getUser_2().getAcctOrg().getId() + "");
        params.getParams().setRescueCaseId(caseId);
        if (flag == 0) {
            showProgress();
        }
        HttpUtils.post(GsonUtils.toJson(params), new ObjectResponseHandler<MonitorCentorResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, MonitorCentorResp response) {


                // On success with a non-empty list, vehicles without a technician name are dropped
                // before setData. With three vehicles where one has no technician, the adapter
                // shows two. A null list changes nothing, and an empty list only shows the server
                // message.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (response.getVehList() != null) {
                        if (response.getVehList().size() > 0) {
                           List<MonitorCentorResp.VehList> vehLists = new ArrayList<>();
                            for (MonitorCentorResp.VehList data : response.getVehList()) {
                                if (!TextUtils.isEmpty(data.getJisName())){
                                    vehLists.add(data);
                                }
                            }
                            mAdapter.setData(vehLists);
                        } else {
                            toast(response.getRetMsg());
                        }
                    }

                } else if (response.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // A separate return code for an empty result is passed to the list as a target
                    // count of -1 rather than clearing the adapter.
                    mCustListView.setTargetCount(-1);
                } else {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The failure body is parsed as a BaseResp to show the server's message; if
                    // that throws, a generic error string is shown instead.
                    BaseResp base = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(base.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }

                if (flag == 0) {
                    mCustListView.firstRequestError();
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog and stops the refresh indicator for both load kinds, even
                // when flag 1 never showed the dialog.
                super.onFinish();
                dismissProgress();
                mCustListView.stopRefresh();
            }
        });

    }

    /**
     * Row for one vehicle whose views are bound from listitem_veh by the generated binder;
     * fillData sets each varying part of the row from the given vehicle.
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
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_work_status) TextView mTvWorkStatus;
        @BindView(R.id.ll_technician_info) LinearLayout mLlTechnicianInfo;
        @BindView(R.id.tv_unbind)
        TextView mTvUnbind;
        @BindView(R.id.tv_task_num) TextView mTvTaskNum;
        @BindView(R.id.tv_vehStatusDesc) TextView mTvVehStatusDesc;
        @BindView(R.id.gps_status_dot) View mGpsStatusDot;
        @BindView(R.id.tv_gps_label) TextView mTvGpsLabel;
        @BindView(R.id.tv_gps) TextView mTvGps;
        @BindView(R.id.ll_gps) LinearLayout mLlGps;
        @BindView(R.id.tv_distance_label) TextView mTvDistanceLabel;
        @BindView(R.id.tv_distance) TextView mTvDistance;

        @Override
        public void fillData(MonitorCentorResp.VehList data, int position) {
            mTvCarNo.setText(data.getVehNo());
            mTvVehType.setText(data.getRescueVehTypeDesc().trim());
            mTvAddress.setText(data.getAreaName());
            mTvRescueType.setText(data.getRescueTypeDesc());
            mTvTaskNum.setText(data.getTaskNum() + "");
            mTvGps.setText(data.getVehGpsStatusDesc());

            // The distance is shown as the value's string form followed by the kilometre unit, and
            // both distance views are forced visible on every fill.
            mTvDistance.setText(data.getCaseDistance() + "公里");
            mTvDistanceLabel.setVisibility(View.VISIBLE);
            mTvDistance.setVisibility(View.VISIBLE);

            // Only GPS status 1 gets the green dot; any other value shows grey.
            if (data.getVehGpsStatus() == 1)
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
            else
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);

            mTvVehStatusDesc.setText(data.getVehStatusDesc());

            // Without a technician, the info block is removed and the unbind label is shown. With
            // one, the label is made INVISIBLE so it keeps its space while the name, phone and
            // duty status are filled in.
            if (TextUtils.isEmpty(data.getJisName())) {
                mLlTechnicianInfo.setVisibility(View.GONE);
                mTvUnbind.setVisibility(View.VISIBLE);
            } else {
                mTvUnbind.setVisibility(View.INVISIBLE);
                mLlTechnicianInfo.setVisibility(View.VISIBLE);
                mTvName.setText(data.getJisName());
                mTvPhone.setText(data.getJisTel());
                mTvWorkStatus.setText(data.getJisOnDuty());
            }
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_veh;
        }

        @OnClick(R.id.tv_phone)
        public void onClick() {
            // Dials whatever text the phone view shows, which is the technician number set in
            // fillData.
            MyApplication.getInstance().doCall(mTvPhone.getText().toString(), null);
        }
    }
}
