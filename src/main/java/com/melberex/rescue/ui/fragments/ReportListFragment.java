/*
 * Shows the paged list of exception reports for one case, loaded from the server, and lets the
 * user add a report when the case allows it. The case id comes from the fragment arguments or from
 * saved state. onCreateView binds the views, starts a case-info request that shows or hides the
 * add button, and wires refresh, load-more and retry to fetchData with a request flag. lazyLoad
 * runs the first load only when the view is prepared and visible and no load has succeeded yet.
 * Network callbacks check a bound view for null before touching the UI, because onDestroyView
 * releases the views while requests may still be pending.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.GetCaseDutyInfoByCaseId;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue.entities.request.ReadedCommFlag;
import com.melberex.rescue.entities.response.ReportListResp;
import com.melberex.rescue.entities.response.SingleTaskResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.ExceptionActivity;
import com.melberex.rescue.ui.activities.ExceptionDetailActivity;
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

public class ReportListFragment extends BaseFragment {
    private static final int REQUEST_CODE_ADD = 1;
    private static final int REQUEST_CODE = 1001;
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    SmartAdapter<ReportListResp.ExceptionEntity> mAdapter;
    /**
     * Row offset that the next load-more request starts from; it is taken from each successful
     * non-empty page and left unchanged when a page is empty.
     */
    int nextStartRow;
    String caseId;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    /**
     * Set once views are bound; together with isSuccessLoaded it gates lazyLoad.
     */
    private boolean isPrepared;
    /**
     * Blocks repeated initial loads; it is reset in onCreateView, so each recreated view loads
     * again.
     */
    private boolean isSuccessLoaded;

    private Unbinder unbinder;

    /**
     * Setting false lets the next lazyLoad while visible fetch again; setting true suppresses it.
     */
    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }

    /**
     * The case id travels in the arguments bundle so it survives the system recreating the
     * fragment.
     */
    public static ReportListFragment newInstance(String caseId) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle args = new Bundle();
        args.putString("caseId", caseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation, saved state takes priority over arguments; with neither present,
        // caseId stays null.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
            }
        } else {
            caseId = savedInstanceState.getString("caseId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired on resume and pause, keyed by the simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Marking the view prepared and not yet loaded lets lazyLoad in onActivityCreated do a
        // fresh first load for each new view.
        isPrepared = true;
        isSuccessLoaded = false;
        // The add button's visibility depends on this request, which runs independently of the
        // list load.
        getCaseInfo(caseId);
        // Flag values: 0 is a full reload with the progress bar, 1 is pull-to-refresh from row 0,
        // and 2 loads more from nextStartRow.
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
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the count is a row past the data, such as a footer, so
                // clicking it does nothing.
                if (position == mAdapter.getCount()) { //超出数据项的位置
                    return;
                }
                showActivity(ExceptionDetailActivity.class, mAdapter.getItem(position).getRecordId());
            }
        });
        mAdapter = new SmartAdapter<ReportListResp.ExceptionEntity>() {
            @Override
            public BaseViewHolder<ReportListResp.ExceptionEntity> createViewHolder() {
                return new ViewHolder();
            }
        };

        mCustListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Triggers the first load here, because lazyLoad needs the prepared flag that onCreateView
        // has already set.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared && !isSuccessLoaded) { //没加载成功过再调
            fetchData(0);
        }
    }

    /**
     * Builds a duty-info request for the case and posts it; reqFlag picks the start row and the UI
     * state. For example, after a first page returns nextStartRow 20, a load-more call with flag 2
     * sends startRow 20 and appends the results, while flags 0 and 1 send 0 and replace the list.
     */
    private void fetchData(final int reqFlag) {
        final GetCaseDutyInfoByCaseId checkRequest = new GetCaseDutyInfoByCaseId();
        checkRequest.setToken(MyApplication.getInstance().getToken());
        checkRequest.getParams().setCaseId(caseId);
        // This is the value used for load more; flags 0 and 1 override it with 0 below.
        checkRequest.getParams().setStartRow(nextStartRow);
        if (reqFlag == 0) {
            checkRequest.getParams().setStartRow(0);
            // Flag 0 empties the adapter immediately, so the progress bar shows over an empty
            // list.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            checkRequest.getParams().setStartRow(0);
            mCustListView.getmSwipeRefreshLayout().setRefreshing(true); //提前显示刷新
        }
        HttpUtils.post(GsonUtils.toJson(checkRequest), new ObjectResponseHandler<ReportListResp>(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ReportListResp response) {
                // The views were unbound in onDestroyView, and any UI update would hit null
                // fields.
                if (mCustListView == null) {
                    return;
                }
                // Marks the case as read on every successful HTTP response, whatever its return
                // code.
                read();
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    isSuccessLoaded = true;
                    mCustListView.setTargetCount(response.getTotalNum());
                    if (null != response.getList() && response.getList().size() > 0) {
                        if (reqFlag == 0 || reqFlag == 1) {//下拉刷新，切换tab页面
                            // Clearing happens only after a non-empty page arrives, so a
                            // pull-to-refresh that returns nothing keeps the old rows.
                            mAdapter.clear();
                        }
                        mAdapter.addAll(response.getList());
                        nextStartRow = response.getNextStartRow();
                    }
                } else if (response.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // An empty result still counts as a successful load, so lazyLoad will not
                    // repeat it.
                    isSuccessLoaded = true;
                    if (reqFlag == 0 || reqFlag == 1) {
                        mCustListView.setTargetCount(0);
                    }
                } else {
                    ((BaseActivity) (getActivity())).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null) {
                    return;
                }
                try {
                    // The failure body is parsed as the common response to show the server's
                    // message; if parsing throws, a generic error text is shown instead.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) (getActivity())).toast(baseResp.getRetMsg());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ((BaseActivity) (getActivity())).toast(getString(R.string.unknown_error));
                }
                // Reports the failure to the list view, whose error button calls fetchData with
                // flag 0.
                mCustListView.firstRequestError();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCustListView == null) {
                    return;
                }
                // Runs after both success and failure, ending the refresh and load-more indicators
                // and the progress bar, whichever flag started them.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // The result returns to onActivityResult under REQUEST_CODE_ADD.
        showActivityForResult(ExceptionActivity.class, REQUEST_CODE_ADD, caseId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes the add button's listener; pending callbacks see the
        // nulls and skip UI work.
        unbinder.unbind();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("caseId", caseId);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a successful add reloads the list from row 0 as a
        // pull-to-refresh.
        if (requestCode == REQUEST_CODE_ADD && resultCode == -1) { //提交成功
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills one row with the time, creator name, remark name and remark of an exception entry,
     * using the row layout it returns.
     */
    public class ViewHolder extends BaseViewHolder<ReportListResp.ExceptionEntity> {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        @Override
        public void fillData(ReportListResp.ExceptionEntity item, int position) {

            mTvTime.setText(item.getCreateTime());
            mTvName.setText(item.getCreateUserName());
            mTvType.setText(item.getRemarkName());
            mTvDesc.setText(item.getRemark());
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_exception;
        }


    }

    /**
     * Posts a read flag for the case; on success it sets the host activity's result to RESULT_OK,
     * and skips this when the fragment is no longer attached.
     */
    void read() {
        ReadedCommFlag checkRequest = new ReadedCommFlag();
        checkRequest.setToken(MyApplication.getInstance().getToken());
        checkRequest.getParams().setCaseId(caseId);
        HttpUtils.post(GsonUtils.toJson(checkRequest), new ObjectResponseHandler<ReportListResp>(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ReportListResp response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Fetches the case's base info to decide whether the add button is shown; a non-success code
     * or a failure shows a message instead.
     */
    private void getCaseInfo(String caseId) {

        final QueryCaseBaseInfoByCaseId request = new QueryCaseBaseInfoByCaseId();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(caseId);

        // The handler gets the application context here, while the other requests pass the
        // activity.
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<SingleTaskResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] header, SingleTaskResp response) {
                // The add button is null once the views are unbound, so nothing is updated.
                if (mBtnAdd == null) {
                    return;
                }

                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // For example, a case with status 35 and no marker in its execute flag shows
                    // the button, while status 36, or any status with the marker, hides it.
                    if ((!response.getCaseBaseInfo().getExecuteFlag().contains("线下"))
                            && response.getCaseBaseInfo().getCaseStatus() < 36) { //线下个案以及状态不小于36的个案不能添加记录
                        mBtnAdd.setVisibility(View.VISIBLE);
                    } else {
                        mBtnAdd.setVisibility(View.GONE);
                    }
                } else {
                    // 错误提示
                    ((BaseActivity) (getActivity())).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mBtnAdd == null) {
                    return;
                }
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) (getActivity())).toast(baseResp.getRetMsg());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ((BaseActivity) (getActivity())).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress bar when this request ends, regardless of the state of the
                // list request.
                if (mProgressBar == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
