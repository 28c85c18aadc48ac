/*
 * Shows a paged list of technician tasks for one account id and task status, loading only once the
 * fragment is visible and its views are bound. fetchData builds a request, posts it as JSON, and
 * its callback fills the adapter, advances the nextStartRow paging cursor and reports the total to
 * the parent activity's tab title. Refresh, load more and the error button map to request flags 1,
 * 2 and 0. Tapping a row opens the task detail for a result, and an OK result triggers a refresh.
 * The account id and status come from the arguments and are kept across recreation through the
 * saved state.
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
import com.melberex.rescue.entities.request.QueryJisTaskListByJisIdTaskStatus;
import com.melberex.rescue.entities.response.TechnicianTaskListResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.ui.activities.TechnicianTaskActivity;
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

public class DispatchTechnicianTaskFragment extends BaseFragment {


    private Unbinder unbinder;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    /**
     * Created in onCreateView; each row is rendered by a new ViewHolder.
     */
    SmartAdapter<TechnicianTaskListResp.TaskEntity> mAdapter;
    /**
     * Start row for the next load-more request, taken from the last response that carried a list;
     * flags 0 and 1 send 0 instead.
     */
    int nextStartRow;
    /**
     * Set in onFinish after any request, success or failure, so lazyLoad stops fetching; setLoaded
     * can clear it to allow a new lazy load.
     */
    private boolean isLoaded;

    /**
     * Becomes true once the views are bound, which lazyLoad requires before it touches
     * mCustListView.
     */
    private boolean isPrepared;
    private final int REQUEST_CODE = 1;

    /**
     * Stays -1 when there are no arguments; updateParentTab ignores -1, so no tab title changes.
     */
    int taskStatus = -1; //任务状态

    String jisAcctId;


    /**
     * Passing false lets the next lazyLoad call fetch again.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Uses the same keys as onSaveInstanceState, so onCreate reads either bundle the same way.
     */
    public static DispatchTechnicianTaskFragment newInstance(String jisAcctId, int taskStatus) {
        DispatchTechnicianTaskFragment fragment = new DispatchTechnicianTaskFragment();
        Bundle args = new Bundle();
        args.putString("jisAcctId", jisAcctId);
        args.putInt("taskStatus", taskStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are used on first creation and the saved state on recreation.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                this.jisAcctId = getArguments().getString("jisAcctId");
                this.taskStatus = getArguments().getInt("taskStatus");
            }
        } else {
            this.jisAcctId = savedInstanceState.getString("jisAcctId");
            this.taskStatus = savedInstanceState.getInt("taskStatus");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking keyed by the class's simple name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_dispatch_technician_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before lazyLoad below, so a fragment that is already visible fetches right away.
        isPrepared = true;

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
        mAdapter = new SmartAdapter<TechnicianTaskListResp.TaskEntity>() {
            @Override
            public BaseViewHolder<TechnicianTaskListResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to getCount is one past the last adapter item and is ignored.
                if (position == mAdapter.getCount()) {
                    return;
                }
                // Opens the detail screen for this row's case id with REQUEST_CODE, which
                // onActivityResult matches before refreshing.
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position).getCaseId());
            }
        });
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // All three checks must pass: visible, views bound, and no request finished yet.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mCustListView, which the response callbacks check so that late replies
        // are dropped.
        unbinder.unbind();
    }

    /**
     * 获取数据
     *
     * @param reqFlag
     */
    private void fetchData(final int reqFlag) {
        QueryJisTaskListByJisIdTaskStatus jisTaskListByJisIdTaskStatus = new QueryJisTaskListByJisIdTaskStatus();
        jisTaskListByJisIdTaskStatus.setToken(MyApplication.getInstance().getToken());
        // nextStartRow is the default for load more; flags 0 and 1 reset it to 0 below.
        jisTaskListByJisIdTaskStatus.getParams().setStartRow(nextStartRow);//分页参数。第一页和刷新的时候如果不知填0
        jisTaskListByJisIdTaskStatus.getParams().setJisAcctId(jisAcctId);//技师账号ID
        jisTaskListByJisIdTaskStatus.getParams().setTaskStatus(taskStatus);//任务状态
        if (reqFlag == 0) {//初次加载或者重新加载
            jisTaskListByJisIdTaskStatus.getParams().setStartRow(0);//分页参数。第一页和刷新的时候如果不知填0
            // Only the first or retry load clears the list and shows the progress bar before the
            // request goes out.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) //刷新
        {
            jisTaskListByJisIdTaskStatus.getParams().setStartRow(0);//分页参数。第一页和刷新的时候如果不知填0
        }
        String requestBody = GsonUtils.toJson(jisTaskListByJisIdTaskStatus);
        HttpUtils.post(requestBody, new ObjectResponseHandler<TechnicianTaskListResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianTaskListResp respEntity) {
                // Null once the view has been destroyed and unbound, so a late response changes
                // nothing.
                if (mCustListView == null) {
                    return;
                }
                if (respEntity.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (respEntity.getList() != null) {
                        mCustListView.setTargetCount(respEntity.getTotalNum());
                        // With an empty load-more page only the target count changes; adapter
                        // contents, tab count and nextStartRow stay as they were.
                        if (respEntity.getList().size() > 0 || reqFlag != 2) {
                            // For example, a refresh that returns 10 rows of 25 clears the
                            // adapter, adds the 10 rows, shows 25 on the tab and stores the
                            // server's next start row.
                            updateParentTab(taskStatus, respEntity.getTotalNum());
                            // Load more (flag 2) appends to the current rows instead of replacing
                            // them.
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(respEntity.getList());
                            nextStartRow = respEntity.getNextStartRow();
                        }
                    }

                } else if (respEntity.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // An empty-result code sets the tab count and target count to 0.
                    updateParentTab(taskStatus, 0);
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(respEntity.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Tries to read the error body as a BaseResp to show its message; if parsing
                // throws, the generic unknown-error text is shown instead.
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null) {
                    return;
                }
                try {

                    BaseResp respEntity = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(respEntity.getRetMsg());
                } catch (Exception ep) {
                    ep.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
                // Only the first or retry load shows the list's error state; failed refreshes and
                // load mores show a toast only.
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
                // Runs after success and failure alike, so a failed first load is not repeated by
                // lazyLoad; the error button retries it.
                isLoaded = true;
                // Both indicators are stopped whichever flag started the request.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from row 0 when the detail screen returns OK.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(1);//刷新
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("jisAcctId", this.jisAcctId);
        outState.putInt("taskStatus", this.taskStatus);
        super.onSaveInstanceState(outState);
    }

    /**
     * Status 1, 2 or 3 updates tab 0, 1 or 2; any other status leaves the tabs unchanged. The host
     * must be a TechnicianTaskActivity.
     */
    void updateParentTab(int tabIndex, int numCount) {
        if (tabIndex == 1) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(0, numCount);
        } else if (tabIndex == 2) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(1, numCount);
        } else if (tabIndex == 3) {
            ((TechnicianTaskActivity) getActivity()).updateTabTitle(2, numCount);
        }
    }

    /**
     * Non-static, so each holder belongs to this fragment instance; its fields are bound by the
     * matching view binder.
     */
    public class ViewHolder extends BaseViewHolder<TechnicianTaskListResp.TaskEntity> {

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


        @Override
        public void fillData(TechnicianTaskListResp.TaskEntity entity, int i) {
            mTvCarNo.setText(entity.getVehNo());
            mTvTaskNo.setText(entity.getCaseId());
            mTvCaseTime.setText(entity.getCaseReptTime());
            mTvName.setText(entity.getUserName());
            mTvPhone.setText(entity.getUserPhone());
            mTvRescueReason.setText(entity.getRescueReasonName());
            mTvRescueType.setText(entity.getRescueTypeName());
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_dispatch_technician_task;
        }

        @OnClick(R.id.tv_phone)
        public void onClick() {
            // Dials whatever number is currently shown in the phone view.
            MyApplication.getInstance().doCall(mTvPhone.getText().toString());
        }
    }

}
