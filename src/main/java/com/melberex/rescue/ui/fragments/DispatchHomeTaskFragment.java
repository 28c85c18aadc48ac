/*
 * Shows one paged list of dispatch tasks, chosen by the query name cmd, inside a parent
 * DispatchTabHomeFragment. cmd comes from saved state or the arguments. onCreateView binds the
 * views, sets up refresh, load-more and retry listeners and an empty adapter, and then calls
 * lazyLoad, which fetches only when the fragment is visible, its view is ready and nothing has
 * loaded yet. fetchData posts a HomeTaskReq with the token, cmd and start row. Its handler
 * replaces or appends rows, records nextStartRow and sends the total to the parent's tab title.
 * Tapping a row opens the task detail, and an OK result from that screen refreshes the list.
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
import com.melberex.rescue.entities.request.HomeTaskReq;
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
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class DispatchHomeTaskFragment extends BaseFragment {
    /**
     * Identifies the detail screen's result; onActivityResult refreshes only for this code
     * combined with RESULT_OK.
     */
    private final int REQUEST_CODE = 1;

    /**
     * isPrepared becomes true once the view exists. isLoaded becomes true after any request
     * finishes and keeps lazyLoad from fetching again.
     */
    private boolean isPrepared, isLoaded;
    String cmd;//任务类型

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    SmartAdapter<DispatchTaskManagerResp.TaskEntity> mAdapter;
    /**
     * The start row for the next load-more. It comes from the last successful non-empty page, and
     * first loads and refreshes send 0 without clearing it.
     */
    int nextStartRow;// 分页起始页

    /**
     * Passing false lets the next lazyLoad fetch again, provided the view is ready and visible.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public DispatchHomeTaskFragment() {
        // Required empty public constructor
    }


    /**
     * cmd is the page's query. Only the query names listed in updateParentTab update a tab title.
     */
    public static DispatchHomeTaskFragment newInstance(String cmd) {
        DispatchHomeTaskFragment fragment = new DispatchHomeTaskFragment();
        Bundle args = new Bundle();
        // Stored under "cmd", the same key that onCreate and onSaveInstanceState use.
        args.putString("cmd", cmd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read before the arguments, so a recreated fragment keeps the cmd written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            cmd = savedInstanceState.getString("cmd");
        } else if (getArguments() != null) {
            cmd = getArguments().getString("cmd");
        }

    }

    @Override
    public void onResume() {
        // Page start and end are reported under the class's simple name, so every instance,
        // whatever its cmd, counts as the same page.
        super.onResume();
        //友盟添加页面采集
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟添加页面采集
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_dispatch_technician_task, container, false);
        // Binding must come before any use of mCustListView or mProgressBar below.
        unbinder = ButterKnife.bind(this, view);

        isPrepared = true;
        // The adapter below is new and empty, so the first page must be fetched again.
        isLoaded = false;
        // Pull-to-refresh sends flag 1, load-more sends flag 2, and the error button sends flag 0,
        // a full reload with the spinner.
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
                //判断是不是最后一列
                if (position == mAdapter.getCount()) {
                    return;
                }
                // The case id of the tapped row goes to the detail screen with REQUEST_CODE, so an
                // OK result there triggers a refresh here.
                showActivityForResult(getParentFragment(), DispatchTaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position).getCaseId());
            }
        });
        //adapter
        mAdapter = new SmartAdapter<DispatchTaskManagerResp.TaskEntity>() {

            @Override
            public BaseViewHolder<DispatchTaskManagerResp.TaskEntity> createViewHolder() {
                // Each row gets a new ViewHolder bound to this fragment.
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        // lazyLoad checks visibility itself, so this call fetches only if the fragment is already
        // visible when its view is made.
        lazyLoad();
        return view;
    }

    /**
     * 为ListView填充数据
     */
    @Override
    protected void lazyLoad() {
        Logger.e(DispatchHomeTaskFragment.this, "is Loaded " + isLoaded);
        //如果已经加载过就不再加载
        if (!isVisible || !isPrepared || isLoaded) {
            // isLoaded is set after every finished request, even a failed one, so a failure is
            // retried only by refresh, the error button or setLoaded(false).
            return;
        }
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, and the response callbacks test mCustListView for null to
        // notice that the view is gone.
        unbinder.unbind();
    }

    /**
     * 想服务器请求数据
     */
    public void fetchData(final int reqFlag) {
        // Flag 0 is a first load that clears the rows and shows the spinner. Flag 1 refreshes from
        // row 0 and keeps the old rows until the reply. Flag 2 loads more from nextStartRow.
        HomeTaskReq homeTaskReq = new HomeTaskReq();
        homeTaskReq.setToken(MyApplication.getInstance().getToken());
        homeTaskReq.setCmd(cmd);
        //添加分页起始
        homeTaskReq.getParams().setStartRow(nextStartRow);
        if (reqFlag == 0) {//第一次加载
            homeTaskReq.getParams().setStartRow(0);
            // Clearing the data before the request leaves the list empty while the spinner shows.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {// 刷新
            homeTaskReq.getParams().setStartRow(0);
        }
        HttpUtils.post(GsonUtils.toJson(homeTaskReq), new ObjectResponseHandler<DispatchTaskManagerResp>(getActivity()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, DispatchTaskManagerResp response) {
                // The reply may arrive after the view is destroyed; unbinding nulls mCustListView,
                // so the callback stops here.
                if (mCustListView == null) return;
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // A success with a null list returns before the total count or the tab title
                    // is updated.
                    if (response.getList() == null) return;
                    //更新totalCount
                    mCustListView.setTargetCount(response.getTotalNum());
                    //更新title
                    updateParentTab(cmd, response.getTotalNum());

                    // An empty page leaves the old rows and nextStartRow in place, even on a
                    // refresh.
                    if (response.getList().size() > 0) {
                        if (reqFlag == 0 || reqFlag == 1) {
                            // Flags 0 and 1 replace the rows and flag 2 appends them. For example,
                            // 20 rows followed by a load-more that returns 10 gives 30.
                            mAdapter.clear();
                        }
                        mAdapter.addAll(response.getList());
                        // The server supplies the start row for the next page rather than the
                        // client counting rows.
                        nextStartRow = response.getNextStartRow();
                    }

                } else if (response.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // The empty-list code sets both the tab count and the list's target count to
                    // 0.
                    updateParentTab(cmd, 0);
                    isLoaded = true;
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null) return;
                try {
                    // The error body is parsed as BaseResp for its message. Any exception while
                    // parsing or reading it falls back to the unknown_error toast.
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
                //第一次出错
                if (reqFlag == 0) {
                    // Only a first load switches the list to its error state with the retry
                    // button; failed refreshes and load-mores only show a toast.
                    mCustListView.firstRequestError();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This is set before the view check. onCreateView clears it again when a new view
                // is made.
                isLoaded = true;
                if (mCustListView == null) return;
                // Both indicators are stopped whatever the flag was, since onFinish runs after
                // success and after failure.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    //更新title
    void updateParentTab(String cmd, int num) {
        //更新对应Fragment的Title
        if (cmd.equals("queryNotSignCaseList")) {//未签到
            ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(0, num);
        } else if (cmd.equals("queryNotDispatchJisCaseList")) {//未指派
            ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(1, num);
        } else if (cmd.equals("queryLongJsNotSignCaseList")) {
            ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(2, num);
        } else if (cmd.equals("queryLongNotComeCaseList")) {
            ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(3, num);
        } else if (cmd.equals("queryBookCaseList")) {// 已预约
            ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(4, num);
        } else if (cmd.equals("queryRescueOrgCommunicateCaseList")) {
            //沟通工单
            ((DispatchTabHomeFragment) getParentFragment()).updateTabTitle(5, num);

        }
    }

    /**
     * 销毁activity，状态存储
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // cmd is saved under the key that onCreate reads back.
        outState.putString("cmd", cmd);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(DispatchHomeTaskFragment.this, "ChildFragment-->onActivityResult");
        // Any other request code or result is passed to super without a refresh.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //数据发生变化
            fetchData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row holder for one task, filled by its generated Butter Knife binder. As an inner class, it
     * keeps a reference to the fragment.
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
        @BindView(R.id.tv_conmunication)
        TextView mTvConmunication;

        @Override
        public int reusableLayoutRes() {
            // Rows are built from this layout and reused, so fillData must reset every view it
            // changes.
            return R.layout.listitem_dispatch_technician_task;
        }

        @Override
        public void fillData(final DispatchTaskManagerResp.TaskEntity data, int position) {
            // Set on every fill because the row may be reused.
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseTime.setText(data.getCaseReptTime());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueReasonName());
            mTvRescueType.setText(data.getRealRescueTypeName());
            mTvAddress.setText(data.getRescueAddress());

            // The address is always shown, so a reused row never keeps a hidden address.
            mTvAddress.setVisibility(View.VISIBLE);
            // A badge is shown only when its flag equals exactly 1, and any other value hides it.
            // Each branch sets visibility both ways so a reused row never keeps an old badge.
            if (data.getBookFlag() == 1) {//预约
                mTvAppointment.setVisibility(View.VISIBLE);
            } else {
                mTvAppointment.setVisibility(View.GONE);
            }
            if (data.getJisBackFlag() == 1) {//退改
                mTvSendBack.setVisibility(View.VISIBLE);
            } else {
                mTvSendBack.setVisibility(View.GONE);
            }
            if (data.getCommFlag() == 1) {//沟通
                mTvConmunication.setVisibility(View.VISIBLE);
            } else {
                mTvConmunication.setVisibility(View.GONE);
            }

            //呼叫
            mIvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials the text currently in the phone view and passes the row's case id
                    // along with it.
                    MyApplication.getInstance().doCall(mTvPhone.getText().toString(),data.getCaseId());
                }
            });
            // The number text triggers the same call as the phone icon.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().doCall(mTvPhone.getText().toString(),data.getCaseId());
                }
            });

        }
    }
}
