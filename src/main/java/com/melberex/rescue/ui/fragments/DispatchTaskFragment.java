/*
 * Shows one tab's list of rescue tasks, filtered by a comma-separated status string, and reports
 * the total back to the parent tab fragment. The status arrives in the arguments from newInstance,
 * survives recreation through the saved state, and is sent as rescueStatusArray on every query.
 * onCreateView binds views, builds the adapter and calls lazyLoad, which starts the first fetch
 * only when the page is visible, prepared and not yet loaded. fetchData serves first load,
 * refresh, load more and error retry, paging with nextStartRow, and its callbacks ignore responses
 * that arrive after onDestroyView has nulled the bound views.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

/**
 * 技师端 任务管理 -     支持LazyLoad
 */
public class DispatchTaskFragment extends BaseFragment {
    /**
     * Filters are status codes sent as-is; ALL is empty, which is also the default filter, and
     * RESCUING covers three codes in one tab.
     */
    public static final String ALL = ""; //全部
    public static final String UNSIGNED = "10"; //待签到
    public static final String RESCUING = "30,32,34"; //救援中
    public static final String UNDISPATCHED = "20"; //未调度
    public static final String CANCELED = "40"; //已取消
    public static final String RESCUED = "36,38"; //救援事件已完成
    public static final String DISPATCHED = "22"; //已调度
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Current filter, replaced in onCreate and saved under the same "type" key in
     * onSaveInstanceState.
     */
    String rescueStatusArray = "";
    private Unbinder unbinder;

    /**
     * Flag indicates whether we have called onCreateView for the fragment
     */
    private boolean isPrepared;
    /**
     * set true, 表示已经有数据
     */
    private boolean isLoaded;

    /**
     * Setting false lets the next lazyLoad fetch again; setting true makes lazyLoad skip the load.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Row offset for the next load-more request, taken from the server's reply; a first page
     * returning 20 makes the next load-more ask from row 20.
     */
    int nextStartRow;

    SmartAdapter<DispatchTaskManagerResp.TaskEntity> mAdapter;
    private static final int REQUEST_CODE = 1001;

    public DispatchTaskFragment() {
        // Required empty public constructor
    }

    /**
     * @param status {@link #ALL ...};
     */
    public static DispatchTaskFragment newInstance(String status) {
        DispatchTaskFragment fragment = new DispatchTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inner holder that fills one task row; its fields are set by the matching view binder.
     */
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
        @BindView(R.id.iv_phone)
        ImageView mIvPhone;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }

        @Override
        public void fillData(final DispatchTaskManagerResp.TaskEntity data, int position) {
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseTime.setText(data.getAcceptTime());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueReasonName());
            mTvRescueType.setText(data.getRealRescueTypeName());

            mTvAddress.setText(data.getRescueAddress());
            mTvAddress.setVisibility(View.VISIBLE);

            // Only a bookFlag of 1 shows the appointment tag; setting both states keeps a previous
            // task's tag from lingering if the view is refilled.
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

            // A new listener is set on every fill so it captures this task's case id; the number
            // is read from the phone text view at click time, i.e. the value set above.
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().doCall(mTvPhone.getText().toString(), data.getCaseId());
                }
            });

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments so a recreated fragment keeps its filter; without
        // either, the filter stays ALL.
        if (savedInstanceState != null) {
            //特殊的四大组件 序列化恢复数据
            rescueStatusArray = savedInstanceState.getString("type");
        } else {
            if (getArguments() != null) {
                rescueStatusArray = getArguments().getString("type");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", rescueStatusArray);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end analytics events are paired by the same simple class name in
        // onResume and onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_dispatch_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // lazyLoad at the end of this method checks isPrepared, so it must be true before that
        // call; the fetch also needs the list view and adapter set up below.
        isPrepared = true; //必须放在先前
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from row 0 but keeps the rows until the reply replaces them;
                // load-more continues from nextStartRow; the error button repeats a first load.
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
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the task count lies past the last task, so nothing opens;
                // with 5 tasks, positions 0 to 4 open a detail and 5 is ignored.
                if (position == mAdapter.getCount()) {
                    return;
                }
                showActivityForResult(getParentFragment(), DispatchTaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position).getCaseId());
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
        lazyLoad();

        return view;
    }


    @Override
    protected void lazyLoad() {
        // Fetches only when the page is visible, the views exist and nothing has loaded yet; once
        // isLoaded is set, later calls do nothing until setLoaded(false).
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        //保证只请求一次
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the request callbacks test before touching anything; a
        // second unbind would throw.
        unbinder.unbind();
    }


    /**
     * 根据 fragment 不同的父 tab position 触发刷新数据
     * reqFlag: 0 首次加载, 1 刷新, 2 加载更多
     */
    private void fetchData(final int reqFlag) {
        QueryCaseBaseInfoByMultipleStatus statusReq = new QueryCaseBaseInfoByMultipleStatus();
        statusReq.setToken(MyApplication.getInstance().getToken());
        statusReq.getParams().setRescueStatusArray(rescueStatusArray);
        statusReq.getParams().setStartRow(nextStartRow);
        // The report-time range is built from today's year and month and formatted as yyyy-MM-dd
        // first and last days, limiting the query to the current month.
        statusReq.getParams().setCaseReptTimeStart(DateUtils.getFirstDayInCurrentMonth(DateUtils.StringToDate(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
        statusReq.getParams().setCaseReptTimeEnd(DateUtils.getLastDayInCurrentMonth(DateUtils.StringToDate(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
        // A first load starts at row 0, empties the adapter, hides the footer and shows the
        // progress bar; a refresh only resets the start row; load more (2) keeps nextStartRow.
        if (reqFlag == 0) {
            statusReq.getParams().setStartRow(0);
            mAdapter.setData(null); //清空数据
            mCustListView.hideFooterView(); //首次加载, 隐藏Footer
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            statusReq.getParams().setStartRow(0);
        }


        HttpUtils.post(GsonUtils.toJson(statusReq), new ObjectResponseHandler<DispatchTaskManagerResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  DispatchTaskManagerResp resp) {
                // After onDestroyView the bound fields are null, so a late reply is dropped here
                // rather than touching released views.
                if (mCustListView == null) {
                    return;
                }
                // On success the total goes to the list view and the tab; first load and refresh
                // replace the rows, load-more appends, so 20 rows plus a 20-row page gives 40.
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (resp.getList() != null) {
                        mCustListView.setTargetCount(resp.getTotalNum());
                        // An empty load-more page changes nothing: existing rows, the tab count and
                        // nextStartRow stay as they were.
                        if (resp.getList().size() > 0 || reqFlag != 2) {
                            //更新对应的父tab的大小
                            updateParentTab(rescueStatusArray, resp.getTotalNum());
                            if (reqFlag == 1 ||
                                    reqFlag == 0) {
                                mAdapter.clear();
                            }

                            mAdapter.addAll(resp.getList());
                            nextStartRow = resp.getNextStartRow();
                        }
                    }

                } else if (resp.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    //未接单列表, 无数据返回错误状态码
                    updateParentTab(rescueStatusArray, 0);
                    // This code means no tasks match the filter, so the tab shows 0 and the page
                    // counts as loaded.
                    isLoaded = true;
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                if (mCustListView == null) {
                    return;
                }
                try {
                    // The error body is read as a BaseResp for its message; any exception while
                    // reading it falls back to the generic unknown-error text.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }

                // Only a failed first load switches the list to its error state, whose button
                // calls fetchData(0); a failed refresh or load-more keeps the rows shown.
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
                // Runs after success or failure, so even a failed request marks the page loaded
                // and ends both the refresh and load-more indicators.
                isLoaded = true;
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished task in the detail screen reloads this list from row 0.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //完成了一次任务, 更新数据列表
            fetchData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the filter to the parent's tab index, e.g. RESCUING "30,32,34" updates tab 4, while
     * CANCELED or any other string updates nothing; the parent must be a DispatchTabTaskFragment
     * or the cast throws.
     */
    void updateParentTab(String currType, int totalNum) {

        if (currType.equals(ALL)) {
            ((DispatchTabTaskFragment) getParentFragment()).updateTabTitle(0, totalNum);
        } else if (currType.equals(UNSIGNED)) {
            ((DispatchTabTaskFragment) getParentFragment()).updateTabTitle(1, totalNum);
        } else if (currType.equals(UNDISPATCHED)) {
            ((DispatchTabTaskFragment) getParentFragment()).updateTabTitle(2, totalNum);
        } else if (currType.equals(DISPATCHED)) {
            ((DispatchTabTaskFragment) getParentFragment()).updateTabTitle(3, totalNum);
        } else if (currType.equals(RESCUING)) {
            ((DispatchTabTaskFragment) getParentFragment()).updateTabTitle(4, totalNum);
        } else if (currType.equals(RESCUED)) {
            ((DispatchTabTaskFragment) getParentFragment()).updateTabTitle(5, totalNum);
        }
    }
}
