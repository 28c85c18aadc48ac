/*
 * Shows a paged list of technicians with their task counts, fetched from the server with a query
 * passed in by the launching screen or restored from saved state. init wires the list's refresh,
 * load-more and retry callbacks to fetchData and makes the first request. Each response fills the
 * shared adapter and advances nextStartRow, which the next load-more sends as its start row.
 * Tapping a row opens that technician's task screen, and tapping a phone number places a call.
 */
package com.melberex.rescue.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryJisTaskCountList;
import com.melberex.rescue.entities.response.TechnicianEntity;
import com.melberex.rescue.entities.response.TechnicianListResp;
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

public class TechnicianSearchResultActivity extends BaseActivity {

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    /**
     * Request body reused for every page; fetchData rewrites its token and start row before each
     * post, and it is saved across recreation.
     */
    QueryJisTaskCountList mReq;
    SmartAdapter<TechnicianEntity> mAdapter;
    /**
     * Start row for the next load-more, taken from the last non-empty successful response; the
     * initial load and pull-to-refresh ignore it and send 0.
     */
    int nextStartRow = 0;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search_result);
        unbinder = ButterKnife.bind(this);
        // A fresh start reads the query from the launching intent; after recreation it comes from
        // the bundle that onSaveInstanceState wrote under the same key.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mReq = savedInstanceState.getParcelable("data");
        }
        // Without a query nothing can be fetched, so the list is left unwired.
        if (mReq == null) {
            return;
        }
        init();
    }

    void initValue() {
        // Only the first transferred object is used, and it must be the query type or the cast
        // fails.
        List<Object> datas = getTransferDataBundle(getIntent());
        if (datas != null && datas.size() > 0) {
            mReq = (QueryJisTaskCountList) datas.get(0);
        }
        if (mReq == null) {
            toast("未获取到技师信息");
            finish();
            return;
        }
    }

    void init() {
        setTitle("技师");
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
        mAdapter = new SmartAdapter<TechnicianEntity>() {
            @Override
            public BaseViewHolder<TechnicianEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the item count lies past the last data row, so the click is
                // ignored rather than reading out of range.
                if (position == mAdapter.getCount()) {
                    return;
                }
                TechnicianEntity technicianEntity = mAdapter.getItem(position);
                // Passes the technician's account id and then the name, the order in which the
                // task screen reads them.
                showActivity(TechnicianTaskActivity.class, technicianEntity.getJisAcctId(), technicianEntity.getJisName());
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
     * @param reqFlag 请求刷新标志：0：初始化加载，1：手动下拉刷新，2：上拉加载更多
     */
    private void fetchData(final int reqFlag) {
        mReq.setToken(MyApplication.getInstance().getToken());
        // Load-more (flag 2) keeps this start row, while flags 0 and 1 overwrite it with 0 below.
        // For example, after a response whose next start row was 20, a load-more asks from row 20
        // and a refresh asks from row 0.
        mReq.getParams().setStartRow(nextStartRow);
        if (reqFlag == 0) {
            mReq.getParams().setStartRow(0);
            // The initial load empties the list and shows a progress dialog first; a
            // pull-to-refresh keeps the old rows visible until new ones arrive.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            showProgress();
        } else if (reqFlag == 1) {
            mReq.getParams().setStartRow(0);
        }
        HttpUtils.post(GsonUtils.toJson(mReq), new ObjectResponseHandler<TechnicianListResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianListResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // A missing or empty list leaves the adapter and nextStartRow untouched, so
                    // the current rows stay and the next load-more repeats the same start row.
                    if (resp.getList() != null) {
                        mCustListView.setTargetCount(resp.getTotalNum());
                        if (resp.getList().size() > 0) {
                            // Initial load and refresh replace the rows; load-more appends to
                            // them.
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(resp.getList());
                            nextStartRow = resp.getNextStartRow();
                        }
                    }
                } else if (resp.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // The no-data code sets the list's target count to 0 but keeps any rows
                    // already shown.
                    mCustListView.setTargetCount(0);
                } else {
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only a failed initial load switches the list to its error state, whose button
                // retries through fetchData(0). Later failures show the server's message, or a
                // generic one if the body cannot be parsed.
                if (reqFlag == 0) {
                    mCustListView.firstRequestError();
                } else {
                    try {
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
                // Runs after both success and failure, ending whichever refresh or load-more
                // indicator is active and the progress dialog of an initial load.
                super.onFinish();
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                dismissProgress();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("data", mReq);
        super.onSaveInstanceState(outState);
    }

    /**
     * Row holder for one technician; the adapter creates one per reusable row view and calls
     * fillData with that row's entity.
     */
    public class ViewHolder extends BaseViewHolder<TechnicianEntity> {

        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_receive_order)
        TextView mTvReceiveOrder;
        @BindView(R.id.tv_empty_driving)
        TextView mTvEmptyDriving;
        @BindView(R.id.tv_complete)
        TextView mTvComplete;
        @BindView(R.id.tv_send_back)
        TextView mTvSendBack;


        @Override
        public void fillData(TechnicianEntity data, int position) {
            mTvName.setText(data.getJisName());
            mTvPhone.setText(data.getJisPhone());
            // Each count is turned into text by string concatenation before it is shown.
            mTvReceiveOrder.setText(data.getSignTaskCount() + "");
            mTvComplete.setText(data.getFinishTaskCount() + "");
            mTvEmptyDriving.setText(data.getEmptyDriveTaskCount() + "");
            mTvSendBack.setText(data.getCancelTaskCount() + "");
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_technician;
        }

        @OnClick(R.id.tv_phone)
        public void onClick() {
            MyApplication.getInstance().doCall(mTvPhone.getText().toString());
        }
    }
}
