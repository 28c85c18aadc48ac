/*
 * Shows a paged list of dispatch tasks for a query handed over by another screen. onCreate takes
 * the QueryCaseBaseInfoByMultipleStatus request from the intent or, after recreation, from the
 * saved state, and init then wires the list and starts the first load. fetchData posts the request
 * with a fresh token and a start row. Its response handler fills the shared adapter and advances
 * nextStartRow for the next load-more. Tapping a row opens DispatchTaskDetailActivity for a
 * result, and an OK result reloads the list from the first row.
 */
package com.melberex.rescue.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByMultipleStatus;
import com.melberex.rescue.entities.response.DispatchTaskManagerResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class TaskSearchResultActivity extends BaseActivity {

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    private Unbinder unbinder;
    /**
     * Request code for the detail screen. onActivityResult reloads the list only for results that
     * carry this code.
     */
    public static final int REQUEST_CODE=1001;

    /**
     * The query sent on every fetch. fetchData rewrites its token and start row before each post,
     * and onSaveInstanceState parcels it under "data".
     */
    QueryCaseBaseInfoByMultipleStatus mReq;

    /* 下一页起始行 */
    int nextStartRow = 0;

    /**
     * Rows shown in mCustListView. First loads and refreshes replace its contents, and load-more
     * appends to it.
     */
    SmartAdapter<DispatchTaskManagerResp.TaskEntity> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search_result);
        unbinder = ButterKnife.bind(this);
        // A fresh start reads the request from the intent, while recreation restores the copy that
        // onSaveInstanceState saved under "data".
        if (savedInstanceState == null) {
            initValue();
        } else {
            mReq = savedInstanceState.getParcelable("data");
        }
        /* 没有请求参数时不再请求数据 */
        if (mReq == null) {
            // Without a request, init is skipped, so the list gets no adapter or listeners and
            // nothing is posted with a null query.
            return;
        }
        init();

    }


    void initValue() {
        List data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            mReq = (QueryCaseBaseInfoByMultipleStatus) data.get(0);
        }
        // With no query the screen shows a message and finishes. onCreate then sees mReq as null
        // and returns before init.
        if (mReq == null) {
            toast("未获取到技师信息");
            finish();
            return;
        }

    }

    void init() {
        setTitle("任务");
        // Each list gesture maps to a fetchData mode: pull-to-refresh is 1, load-more is 2, and
        // the error button repeats the first load with 0.
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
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
        mAdapter = new SmartAdapter<DispatchTaskManagerResp.TaskEntity>() {
            @Override
            public BaseViewHolder<DispatchTaskManagerResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the adapter count lies past the last data item, so there is
                // no task to open.
                if (position == mAdapter.getCount()) {
                    return;
                }
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE,mAdapter.getItem(position).getCaseId());
            }
        });

        fetchData(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * 请求服务器数据
     *
     * @param reqFlag 0=第一次请求，1=刷新请求，2=加载更多请求
     */
    private void fetchData(final int reqFlag) {

        /* 设置token */
        mReq.setToken(MyApplication.getInstance().getToken());
        // Load-more sends the start row returned by the last non-empty page. Modes 0 and 1
        // overwrite it with 0 below, so they fetch from the top.
        mReq.getParams().setStartRow(nextStartRow);

        // A first load empties the adapter at once, hides the footer and shows a progress dialog.
        // A refresh keeps the old rows visible until a non-empty response replaces them.
        if (reqFlag == 0) {
            mReq.getParams().setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            showProgress();
        } else if (reqFlag == 1) {
            mReq.getParams().setStartRow(0);

        }
        // The handler callbacks read reqFlag, which is why it is final. They use it to choose
        // between replacing and appending rows, and between the list's error state and a toast.
        HttpUtils.post(GsonUtils.toJson(mReq), new ObjectResponseHandler<DispatchTaskManagerResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, DispatchTaskManagerResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (resp.getList() != null) {
                        /* 设置数据总数 */
                        mCustListView.setTargetCount(resp.getTotalNum());
                        // An empty page changes neither the rows nor nextStartRow. Otherwise modes
                        // 0 and 1 clear the adapter first, so a refresh that returns rows replaces
                        // the list, while mode 2 appends. The server's nextStartRow is then kept
                        // for the following load-more.
                        if (resp.getList().size() > 0) {
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(resp.getList());
                            nextStartRow = resp.getNextStartRow();
                        }
                    }

                } else if (resp.getRetCode() == Constants.RESP_CODE_NULL_LIST) { //没有数据
                    mCustListView.setTargetCount(0);
                } else {
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                // A failed first load is passed to the list through firstRequestError, and the
                // onErrButtonClick listener above retries it with fetchData(0). A failed refresh
                // or load-more keeps the rows and only shows a message.
                if (reqFlag == 0) {
                    mCustListView.firstRequestError();
                } else {
                    try {
                        // The error body is parsed as a BaseResp to show the server's message. If
                        // the body cannot be parsed, the unknown_error string is shown instead.
                        BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                        toast(resp.getRetMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators and the progress dialog are stopped without checking reqFlag, so
                // the indicator of whichever mode started the request is cleared.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                dismissProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen reloads the list, using mode 0, which empties
        // the adapter first.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("data", mReq);
        super.onSaveInstanceState(outState);
    }


    public class ViewHolder extends BaseViewHolder<DispatchTaskManagerResp.TaskEntity> {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_car_no)
        TextView mTvCarNo;
        @BindView(R.id.tv_rescue_reason)
        TextView mTvRescueReason;
        @BindView(R.id.tv_rescue_type)
        TextView mTvRescueType;
        @BindView(R.id.tv_task_no_label)
        TextView mTvTaskNoLabel;
        @BindView(R.id.tv_task_no)
        TextView mTvTaskNo;
        @BindView(R.id.tv_case_time_label)
        TextView mTvCaseTimeLabel;
        @BindView(R.id.tv_case_time)
        TextView mTvCaseTime;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        @BindView(R.id.tv_appointment)
        TextView mTvAppointment;
        @BindView(R.id.tv_send_back)
        TextView mTvSendBack;

        @Override
        public void fillData(final DispatchTaskManagerResp.TaskEntity data, int position) {
            // Every visibility is set on each call rather than left to the layout, so a holder
            // filled again with another task shows that task's state.
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseTime.setText(data.getCaseReptTime());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueReasonName());
            mTvRescueType.setText(data.getRealRescueTypeName());
            mTvAddress.setText(data.getRescueAddress());
            mTvAddress.setVisibility(View.VISIBLE);
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call uses the phone number as displayed and the case id of the task this
                    // row was last filled with.
                    MyApplication.getInstance().doCall(mTvPhone.getText().toString(), data.getCaseId());
                }
            });
            // Only a bookFlag of exactly 1 shows the appointment marker, and any other value hides
            // it. The send-back marker below follows the same rule with getJisBackFlag.
            if (data.getBookFlag() == 1) {
                mTvAppointment.setVisibility(View.VISIBLE);
            } else {
                mTvAppointment.setVisibility(View.GONE);
            }
            if (data.getJisBackFlag() == 1) {
                mTvSendBack.setVisibility(View.VISIBLE);
            } else {
                mTvSendBack.setVisibility(View.GONE);
            }
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }
    }
}
