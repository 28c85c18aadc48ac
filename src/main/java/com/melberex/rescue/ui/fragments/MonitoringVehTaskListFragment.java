/*
 * Lists dispatch tasks in a custom list view with pull-to-refresh and load-more, paging by a start
 * row sent in a JSON query. The four query keys come from the arguments on first creation and from
 * saved state after recreation. onCreateView binds the views, builds the adapter and calls
 * lazyLoad, which starts the first fetch. Refresh, load-more and error-retry map to fetchData
 * flags 1, 2 and 0. The reply callbacks return early once onDestroyView has unbound mCustListView.
 * Tapping a row opens the task detail, and an OK result from it refreshes the list.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryCaseListByJisVeh;
import com.melberex.rescue.entities.response.TechnicianTaskListResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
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

/**
 * Shows one vehicle's tasks for one account, filtered by status range and paged. The first load
 * runs lazily and only once per view.
 */
public class MonitoringVehTaskListFragment extends BaseFragment {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    /**
     * Created anew in each onCreateView; rows come from the inner ViewHolder.
     */
    SmartAdapter<TechnicianTaskListResp.TaskEntity> mAdapter;
    private Unbinder unbinder;
    /**
     * Query keys: onCreate fills them and onSaveInstanceState writes them back. The status bounds
     * are sent as decimal strings, so 3 becomes "3".
     */
    String jisSignAcctId;
    String dispatchVehId;
    int statusBegin;
    int statusEnd;
    /**
     * Starts at 0 and changes only after a successful reply that holds at least one task.
     * Load-more sends it unchanged, while flags 0 and 1 send 0.
     */
    int nextStartRow; //下一页起始记录数
    /**
     * Becomes true once the views are bound, so lazyLoad never fetches before mCustListView
     * exists.
     */
    private boolean isPrepared;
    /**
     * A success or empty-list reply sets it; a failure leaves it false, so a later lazyLoad call
     * tries again.
     */
    private boolean isSuccessLoaded;
    /**
     * Matched in onActivityResult to recognise the detail screen's result.
     */
    private final int REQUEST_CODE = 1;


    /**
     * Puts the four values into the arguments under the same keys that onCreate reads back.
     */
    public static MonitoringVehTaskListFragment newInstance(String jisSignAcctId, String dispatchVehId, int statusBegin, int statusEnd) {
        MonitoringVehTaskListFragment fragment = new MonitoringVehTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jisSignAcctId", jisSignAcctId);
        bundle.putString("dispatchVehId", dispatchVehId);
        bundle.putInt("statusBegin", statusBegin);
        bundle.putInt("statusEnd", statusEnd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments; both use the same keys. With neither,
        // the ids stay null and the bounds stay 0.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                jisSignAcctId = getArguments().getString("jisSignAcctId");
                dispatchVehId = getArguments().getString("dispatchVehId");
                statusBegin = getArguments().getInt("statusBegin");
                statusEnd = getArguments().getInt("statusEnd");
            }
        } else {
            jisSignAcctId = savedInstanceState.getString("jisSignAcctId");
            dispatchVehId = savedInstanceState.getString("dispatchVehId");
            statusBegin = savedInstanceState.getInt("statusBegin");
            statusEnd = savedInstanceState.getInt("statusEnd");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired by the class's simple name, so analytics times this screen
        // from resume to pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_dispatch_technician_task, container, false);
        // Must come before any view access below; onDestroyView uses the returned unbinder.
        unbinder = ButterKnife.bind(this, view);

        isPrepared = true;
        // The adapter below is new and empty, so the first page must be fetched again.
        isSuccessLoaded = false;

        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // Flag 1 refetches from row 0 and replaces the rows on success.
                fetchData(1);
            }

            @Override
            public void onLoadMore() {
                // Flag 2 sends nextStartRow and appends the rows it gets.
                fetchData(2);
            }

            @Override
            public void onErrButtonClick() {
                // Flag 0 empties the list and shows the progress bar before refetching from row 0.
                fetchData(0);
            }
        });

        mAdapter = new SmartAdapter<TechnicianTaskListResp.TaskEntity>() {

            @Override
            public BaseViewHolder<TechnicianTaskListResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // A position equal to the item count lies one past the data, so there is no task
                // to open.
                if (position == mAdapter.getCount()) { //已经在最后一个了！
                    return;
                }
                // Opens the detail screen with the task's case id; an OK result comes back through
                // onActivityResult and refreshes the list.
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE,
                        mAdapter.getItem(position).getCaseId());
            }
        });
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        // Called here as well because the view may be ready only after the fragment is already
        // visible.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // isVisible is kept by BaseFragment. With all three checks, a view fetches on its own only
        // until one load succeeds.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        } else {
            fetchData(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; pending reply callbacks see mCustListView as null and return.
        unbinder.unbind();
    }

    public class ViewHolder extends BaseViewHolder<TechnicianTaskListResp.TaskEntity> {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @OnClick(R.id.tv_phone)
        public void onClick() {
            // Dials the phone text the row currently shows, which is whatever the last fillData
            // set.
            MyApplication.getInstance().doCall(mTvPhone.getText().toString());
        }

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

        public ViewHolder() {

        }

        @Override
        public void fillData(TechnicianTaskListResp.TaskEntity entity, int position) {
            mTvCarNo.setText(entity.getVehNo());
            mTvTaskNo.setText(entity.getCaseId());
            mTvCaseTime.setText(entity.getCaseReptTime());

            mTvName.setText(entity.getUserName());
            mTvPhone.setText(entity.getUserPhone());
            mTvRescueReason.setText(entity.getRescueReasonName());
            mTvRescueType.setText(entity.getRescueTypeName());

            mTvAddress.setText(entity.getRescueAddress());
            // Made visible on every fill.
            mTvAddress.setVisibility(View.VISIBLE);
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }
    }

    /**
     * Builds the query from the token, the four filter keys and a start row, then posts it as
     * JSON. reqFlag chooses the start row and what happens to the rows already shown. Example: the
     * first page's reply gives nextStartRow 20. Load-more then sends 20 and appends, while refresh
     * sends 0 and replaces the rows.
     */
    private void fetchData(final int reqFlag) {
        QueryCaseListByJisVeh queryCaseListByJisVeh = new QueryCaseListByJisVeh();
        queryCaseListByJisVeh.setToken(MyApplication.getInstance().getToken());
        queryCaseListByJisVeh.getParams().setStartRow(nextStartRow);
        queryCaseListByJisVeh.getParams().setJisSignAcctId(jisSignAcctId);
        queryCaseListByJisVeh.getParams().setDispatchVehId(dispatchVehId);
        queryCaseListByJisVeh.getParams().setStatusBegin(statusBegin + "");
        queryCaseListByJisVeh.getParams().setStatusEnd(statusEnd + "");
        // Flag 0 drops the rows with setData(null), so only the progress bar shows while the
        // request runs.
        if (reqFlag == 0) {  //first request
            queryCaseListByJisVeh.getParams().setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) { //下拉刷新
            queryCaseListByJisVeh.getParams().setStartRow(0);
        }

        HttpUtils.post(GsonUtils.toJson(queryCaseListByJisVeh),
                new ObjectResponseHandler<TechnicianTaskListResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, TechnicianTaskListResp resp) {
                        if (mCustListView == null) {
                            return;
                        }
                        // An empty list is reported by its own return code, handled below.
                        if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                            isSuccessLoaded = true;
                            if (resp.getList() != null) {
                                // The server total is passed to the list whenever a list comes
                                // back, even an empty one.
                                mCustListView.setTargetCount(resp.getTotalNum());
                                // An empty page that is not null changes neither the rows nor
                                // nextStartRow.
                                if (resp.getList().size() > 0) {
                                    // Flags 0 and 1 replace the rows; flag 2 appends to them.
                                    if (reqFlag == 0 || reqFlag == 1) {
                                        mAdapter.clear();
                                    }

                                    mAdapter.addAll(resp.getList());
                                    nextStartRow = resp.getNextStartRow();
                                }
                            }
                        } else if (resp.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                            // Counted as loaded with a total of zero. setTargetCount(0) clears the
                            // rows already shown.
                            isSuccessLoaded = true;
                            mCustListView.setTargetCount(0);
                        } else {
                            ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                        super.onFailure(statusCode, headers, responseBody, e);
                        if (mCustListView == null) {
                            return;
                        }
                        try {
                            // Reads the server message from the error body. Any exception,
                            // including a body that is not JSON, falls back to the generic
                            // message.
                            BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
                            ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }

                        // Only a failed first load puts the list in its error state; refresh and
                        // load-more failures only show a toast.
                        if (reqFlag == 0) {
                            mCustListView.firstRequestError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mCustListView == null) {
                            return;
                        }
                        // Stops both indicators whichever flag started the request, and hides the
                        // progress bar shown for flag 0.
                        mCustListView.stopRefresh();
                        mCustListView.stopLoadMore();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen refreshes the list; other results leave it
        // unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads from saved state.
        outState.putString("jisSignAcctId", jisSignAcctId);
        outState.putString("dispatchVehId", dispatchVehId);
        outState.putInt("statusBegin", statusBegin);
        outState.putInt("statusEnd", statusEnd);
        super.onSaveInstanceState(outState);
    }
}
