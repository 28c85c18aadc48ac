/*
 * Shows the communication thread for one rescue case: a paged list of remarks, a header with the
 * case's basic details, and an input for posting a new remark. caseId comes from the launching
 * intent on first creation and from saved state after recreation, and it must be set before
 * initView, which starts both requests. fetchData loads pages into the SmartAdapter and tracks
 * nextStartRow; pull to refresh, load more, the error button, a successful send and the
 * new-message broadcast all go through it. queryCaseByCaseId fills the header through initHeader,
 * and the broadcast receiver registered in initView is unregistered in onDestroy.
 */
package com.melberex.rescue.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.AddCaseDutyCommunicate;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue.entities.request.QueryCaseDutyCommunicateList;
import com.melberex.rescue.entities.response.ConmunicationListResp;
import com.melberex.rescue.entities.response.SingleTaskResp;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CommunicationActivity extends BaseActivity {

    @BindView(R.id.listView)
    CustomListView2 mListView;

    /**
     * This is the case whose messages and header are shown. It is set in onCreate and written back
     * in onSaveInstanceState so it survives recreation.
     */
    String caseId;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_rescue_reason)
    TextView mTvRescueReason;
    @BindView(R.id.tv_rescue_type)
    TextView mTvRescueType;
    @BindView(R.id.tv_task_no_label)
    TextView mTvTaskNoLabel;
    @BindView(R.id.tv_task_no)
    TextView mTvTaskNo;
    @BindView(R.id.tv_case_from_babel)
    TextView mTvCaseFromBabel;
    @BindView(R.id.tv_case_from)
    TextView mTvCaseFrom;
    @BindView(R.id.tv_case_time_label)
    TextView mTvCaseTimeLabel;
    @BindView(R.id.tv_case_time)
    TextView mTvCaseTime;
    @BindView(R.id.tv_others)
    TextView mTvOthers;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;

    /**
     * This is a non-static inner holder; the adapter built in initView creates one per row.
     */
    public class ViewHolder extends BaseViewHolder<ConmunicationListResp.ConmunicationEntity> {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_remark)
        TextView mTvRemark;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_conmunication;
        }

        @Override
        public void fillData(ConmunicationListResp.ConmunicationEntity data, int actualPosition) {
            mTvName.setText(data.getCreateUserName());
            mTvTime.setText(data.getCreateTime());
            if (!TextUtils.isEmpty(data.getRemark())) {
                mTvRemark.setText(data.getRemark());
            } else {
                mTvRemark.setText("[暂不支该类型消息查看]");
            }
        }
    }

    /**
     * This is the start row sent with the next page request. It is reset to 0 for first load and
     * refresh, and advanced to the server's nextStartRow after each non-empty page.
     */
    int nextStartRow = 0;
    SmartAdapter<ConmunicationListResp.ConmunicationEntity> mAdapter;

    /**
     * The receiver is created once and reused if registerMessageReceiver runs again.
     */
    public MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        // This must follow setContentView, or the @BindView ids cannot be found.
        ButterKnife.bind(this);

        // A recreated activity reads caseId from the bundle rather than the intent.
        if (savedInstanceState == null) {
            initValue();
        } else {
            caseId = savedInstanceState.getString("caseId");
        }
        // initView starts requests that use caseId, so caseId must already be set here.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("caseId", caseId);
    }

    void initView() {
        setTitle("沟通信息");
        mAdapter = new SmartAdapter<ConmunicationListResp.ConmunicationEntity>() {
            @Override
            public BaseViewHolder<ConmunicationListResp.ConmunicationEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListView.setAdapter(mAdapter);
        // Refresh passes 1 and reloads from row 0; load more passes 2 and continues from
        // nextStartRow; the error button passes 0 and redoes a first load.
        mListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                fetchData(1);
            }

            @Override
            public void onLoadMore() {
                fetchData(2);
            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }
        });
        // The receiver registered here is removed in onDestroy.
        registerMessageReceiver();
        fetchData(0);
        queryCaseByCaseId(caseId);
    }

    void initValue() {
        caseId = getIntent().getStringExtra("caseId");
    }

    /**
     * A reqFlag of 0 clears the list and hides the footer before loading from row 0. A reqFlag of
     * 1 reloads from row 0 but keeps the current rows until data arrives. Any other value requests
     * the next page.
     */
    void fetchData(final int reqFlag) {
        QueryCaseDutyCommunicateList request = new QueryCaseDutyCommunicateList();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setStartRow(nextStartRow);
        request.getParams().setCaseId(caseId);
        if (reqFlag == 0) {
            // 首次加载
            nextStartRow = 0;
            mAdapter.setData(null);
            mListView.hideFooterView();
            mListView.getmSwipeRefreshLayout().setRefreshing(true);
        } else if (reqFlag == 1) {
            // 下拉刷新
            nextStartRow = 0;
            mListView.getmSwipeRefreshLayout().setRefreshing(true);
        }
        // The start row is set again after the flag handling so that the reset to 0 for flags 0
        // and 1 is what gets sent.
        request.getParams().setStartRow(nextStartRow);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<ConmunicationListResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ConmunicationListResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (resp.getList() != null) {
                        // The target count is set high first; the check below lowers it to the
                        // number of shown rows once the last page is reached.
                        mListView.setTargetCount(100000);
                        if (resp.getList().size() > 0) {
                            // The list is cleared only when a non-empty page arrives, so a refresh
                            // that returns no rows leaves the old rows in place.
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            // 过滤备注为空的消息
                            List<ConmunicationListResp.ConmunicationEntity> data = new ArrayList<>();
                            for (ConmunicationListResp.ConmunicationEntity entity : resp.getList()) {
                                if (!TextUtils.isEmpty(entity.getRemark())) {
                                    data.add(entity);
                                }
                            }
                            mAdapter.addAll(data);
                            // An empty page leaves nextStartRow unchanged, so the next load more
                            // asks for the same rows again.
                            nextStartRow = resp.getNextStartRow();
                        }
                        // For example, if the server reports nextStartRow 20 and totalNum 20, load
                        // more closes with the target equal to the adapter count. That count can
                        // be below totalNum, because empty remarks were filtered out.
                        if (nextStartRow >= resp.getTotalNum()) {
                            // 已全部加载，关闭加载更多
                            mListView.setTargetCount(mAdapter.getCount());
                        }
                    }
                } else if (resp.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // A no-list code sets the target count to 0 without touching the current rows.
                    mListView.setTargetCount(0);
                } else {
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error));
                // Only a first load puts the list into its error state; that state's button
                // retries through onErrButtonClick with flag 0.
                if (reqFlag == 0) {
                    mListView.firstRequestError();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // The input is trimmed, so whitespace-only text counts as empty and shows the field error
        // instead of sending.
        String remark = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            mEtRemark.setError("内容不可为空");
            return;
        }
        addRemark(caseId, remark);
    }

    /**
     * The progress dialog shown here is dismissed in onFinish whatever the outcome. On success the
     * input is cleared and the list reloads from row 0. A non-success code leaves the input
     * unchanged and shows no message.
     */
    void addRemark(String caseId, String remark) {
        AddCaseDutyCommunicate request = new AddCaseDutyCommunicate();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(caseId);
        request.getParams().setRemark(remark);

        String reqStr = GsonUtils.toJson(request);
        showProgress();
        HttpUtils.post(reqStr, new ObjectResponseHandler<BaseResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    mEtRemark.setText("");
                    // 刷新消息列表
                    mListView.getmSwipeRefreshLayout().setRefreshing(true);
                    fetchData(1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * 根据工单ID,查询作业基本信息
     */
    private void queryCaseByCaseId(String caseId) {
        QueryCaseBaseInfoByCaseId request = new QueryCaseBaseInfoByCaseId();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(caseId);
        // The header fields stay as laid out until this response arrives. Any non-success code
        // shows the server's message.
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<SingleTaskResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    initHeader(resp.getCaseBaseInfo());
                } else {
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The failure body is first parsed as a BaseResp to show the server's message. If
                // parsing or reading the message throws, a generic error toast is shown instead.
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
            }
        });
    }

    /**
     * The case time prefers the accept time and falls back to the report time when the accept time
     * is empty.
     */
    void initHeader(final TaskEntity data) {
        mTvCarNo.setText(data.getVehNo());
        mTvCaseFrom.setText(data.getCaseFromOrgName());
        mTvTaskNo.setText(data.getCaseId());
        String caseTime = data.getAcceptTime();
        mTvCaseTime.setText(TextUtils.isEmpty(caseTime) ? data.getCaseReptTime() : caseTime);

        mTvName.setText(data.getUserName());
        mTvPhone.setText(data.getUserPhone());

        int rescueReason = data.getRescueReason();
        // A rescueReason of 0 shows the accident label; any other value shows the fault label.
        mTvRescueReason.setText(rescueReason == 0 ? "事故" : "故障");

        mTvRescueType.setText(data.getRealRescueTypeName());
        // The extra-needs text joins its parts with two spaces. For example, a special flag of 1
        // with reason 0 and a crane flag of 1 gives the qualification note followed by the crane
        // note. The crane flag is read only when the reason is 0, and the tow or small-wheel flag
        // only for other reasons.
        String strOthers = "";
        if (data.getRescueSpecialFlag() == 1) {
            strOthers = "需要资质";
        }
        if (rescueReason == 0) {
            // 事故
            if (data.getIsUseCranes() == 1) {
                strOthers = strOthers.length() > 0 ? strOthers + "  需要吊车" : "需要吊车";
            }
        } else {
            // 故障
            if (data.getIsTowOrSmallWheels() == 1) {
                if (strOthers.length() > 0) {
                    strOthers += "  需要车库牵引/加小轮";
                } else {
                    strOthers = "需要车库牵引/加小轮";
                }
            }
        }
        // With no extra needs, the text is cleared and the view is hidden so text from an earlier
        // header does not stay.
        if (strOthers.length() > 0) {
            mTvOthers.setText(strOthers);// 其他
            mTvOthers.setVisibility(View.VISIBLE);
        } else {
            mTvOthers.setText("");
            mTvOthers.setVisibility(View.GONE);
        }

        // Tapping either the phone or the name calls the number currently shown in the phone view,
        // passing along the case id.
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().doCall(mTvPhone.getText().toString(), data.getCaseId());
            }
        });

        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().doCall(mTvPhone.getText().toString(), data.getCaseId());
            }
        });
    }

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // The priority only affects delivery order when the broadcast is sent as an ordered
        // broadcast.
        filter.setPriority(1000);
        filter.addAction("com.melberex.rescue.NEW_MESSAGE_ACTION");
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.melberex.rescue.NEW_MESSAGE_ACTION".equals(intent.getAction())) {
                // A new-message broadcast reloads from row 0, the same way a pull to refresh does.
                fetchData(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops broadcasts from calling fetchData after the activity is
        // destroyed.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }
}
