/*
 * Shows a paged list of technicians and their task counts, loading the first page lazily once the
 * tab is visible and its views exist. onCreateView binds the views, builds the adapter and list
 * listeners, then calls lazyLoad. Refresh, load-more and the error button all go through fetchData
 * with a flag that picks the start row and whether the list is reset. The network callbacks check
 * the bound list view for null, because the view may be unbound before a request ends. Tapping a
 * row opens that technician's task screen, and tapping a phone number calls it.
 */
package com.melberex.rescue.ui.fragments;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryJisTaskCountList;
import com.melberex.rescue.entities.response.TechnicianEntity;
import com.melberex.rescue.entities.response.TechnicianListResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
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

public class DispatchTabTechnicianFragment extends BaseFragment {

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * 首次请求标志
     */
    private static final int FIRST_REQUEST = 0;
    /**
     * 下拉刷新标志
     */
    private static final int REFRESH_REQUEST = 1;
    /**
     * 加载更多标志
     */
    private static final int LOADMORE_REQUEST = 2;

    /**
     * Offset sent with load-more requests. It changes only when a successful response carries at
     * least one item. First and refresh requests send 0 but leave this value alone until their
     * response arrives.
     */
    int nextStartRow = 0;
    SmartAdapter<TechnicianEntity> mAdapter;
    private Unbinder unbinder;
    /**
     * Set once the views are bound, so lazyLoad cannot reach null fields before onCreateView.
     */
    private boolean isPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean isLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("LazyLoad", "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the simple class name, so each visible
        // stretch of the tab is counted as one page view.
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
        View rootView = inflater.inflate(R.layout.fragment_technician, container, false);
        // The unbinder is kept so onDestroyView can clear these fields.
        unbinder = ButterKnife.bind(this, rootView);
        isPrepared = true;
        // The adapter below is new and empty, so the first page must be fetched again.
        isLoaded = false;
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                fetchData(REFRESH_REQUEST);
            }

            @Override
            public void onLoadMore() {
                fetchData(LOADMORE_REQUEST);
            }

            @Override
            public void onErrButtonClick() {
                fetchData(FIRST_REQUEST);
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
                // Positions 0 to count-1 are adapter items, so position == count is the footer
                // row. For example, with 10 items, position 10 is the footer and has no entity.
                if (position == mAdapter.getCount()) {// 点击的是footerView
                    return;
                }
                TechnicianEntity entity = mAdapter.getItem(position);
                // Passes the technician's account id and name to the task screen.
                showActivity(TechnicianTaskActivity.class, entity.getJisAcctId(), entity.getJisName());
            }
        });
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // A fetch needs all three conditions: visible, views prepared, and not yet loaded. If any
        // one fails, nothing is requested.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(FIRST_REQUEST);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Pending request callbacks see a null mCustListView and return
        // early.
        unbinder.unbind();
    }

    public class ViewHolder extends BaseViewHolder<TechnicianEntity> {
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
        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;

        @Override
        public void fillData(TechnicianEntity data, int position) {
            mTvName.setText(data.getJisName());
            mTvPhone.setText(data.getJisPhone());
            // Appending "" turns the count into text, so setText shows the number instead of
            // treating an int as a string resource id.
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
            // Dials whatever text fillData last put into this row's phone field.
            MyApplication.getInstance().doCall(mTvPhone.getText().toString());
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void fetchData(final int reqFlag) {
        QueryJisTaskCountList obj = new QueryJisTaskCountList();
        obj.setToken(MyApplication.getInstance().getToken());
        // Load-more keeps this offset; the two branches below override it with 0.
        obj.getParams().setStartRow(nextStartRow);

        // A first request wipes the list and shows the progress bar. A refresh keeps the current
        // rows on screen until the response replaces them.
        if (reqFlag == FIRST_REQUEST) {
            obj.getParams().setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == REFRESH_REQUEST) {
            obj.getParams().setStartRow(0);
        }

        HttpUtils.post(GsonUtils.toJson(obj), new ObjectResponseHandler<TechnicianListResp>(getActivity().getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianListResp response) {
                // The response may arrive after onDestroyView has nulled the views, so it is
                // dropped.
                if (mCustListView == null) {
                    return;
                }
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (response.getList() != null) {
                        mCustListView.setTargetCount(response.getTotalNum());
                        if (response.getList().size() > 0) {
                            // First and refresh responses replace the rows, and load-more appends.
                            // For example, a first page of 20 rows returns nextStartRow 20, and
                            // the following load-more sends 20 and appends its rows. A successful
                            // but empty list changes neither the rows nor nextStartRow.
                            if (reqFlag == FIRST_REQUEST || reqFlag == REFRESH_REQUEST) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(response.getList());
                            nextStartRow = response.getNextStartRow();
                        }
                    }
                } else if (response.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // 无数据
                    mCustListView.setTargetCount(0);
                } else {
                    ((BaseActivity) getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (mCustListView == null) {
                    return;
                }
                // A failed first request switches the list to its error state, whose button
                // retries with FIRST_REQUEST. Other failures show a toast with the server's retMsg
                // parsed from the body.
                if (reqFlag == FIRST_REQUEST) {
                    mCustListView.firstRequestError();
                } else {
                    try {
                        BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                        ((BaseActivity) getActivity()).toast(resp.getRetMsg());
                    } catch (Exception e) {
                        // If the body cannot be parsed, the generic unknown_error text is shown
                        // instead.
                        e.printStackTrace();
                        ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mCustListView == null) {
                    return;
                }
                // This runs after both success and failure. lazyLoad will not fetch again on its
                // own, and after a failure the error button is the way to retry.
                isLoaded = true;
                // Both indicators are stopped whatever kind of request just finished, because the
                // callback does not track which one was showing.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
