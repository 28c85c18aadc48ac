/*
 * Shows a case's handling records in a list. caseId comes from the arguments or the saved state.
 * onCreateView binds views and sets up the list and adapter, and lazyLoad posts one query with the
 * user token and caseId once the fragment is visible and its view is prepared. isSuccessLoaded
 * becomes true after a success or empty-list response, which stops later lazyLoad calls from
 * refetching. Pull-to-refresh and the list's error button call fetchData again. The ViewHolder
 * copies four fields of each record into its row.
 */
package com.melberex.rescue.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryCaseAnalysisByCaseId;
import com.melberex.rescue.entities.response.CaseWaterInfoResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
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

import java.util.List;

public class CaseWaterInfoFragment extends BaseFragment {
    private static final int REQUEST_CODE = 1001;
    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private Unbinder unbinder;
    SmartAdapter<CaseWaterInfoResp.CaseWaterInfo> mAdapter;
    List<CaseWaterInfoResp.CaseWaterInfo> caseLists;

    String caseId;
    /**
     * newInstance never puts "caseStatus", so Bundle.getInt returns its default 0 unless saved
     * state holds another value.
     */
    int caseStatus;

    /**
     * isPrepared turns true once the views are bound; isSuccessLoaded records whether a fetch has
     * already succeeded for the current view.
     */
    private boolean isPrepared;
    private boolean isSuccessLoaded;

    /**
     * Passing false makes the next lazyLoad call fetch again.
     */
    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }

    public static CaseWaterInfoFragment newInstance(String caseId) {
        CaseWaterInfoFragment fragment = new CaseWaterInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, since onSaveInstanceState stores both
        // keys.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
                caseStatus = getArguments().getInt("caseStatus");
            }
        } else {
            caseId = savedInstanceState.getString("caseId");
            caseStatus = savedInstanceState.getInt("caseStatus");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking keyed by the class name. It must pair with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_case_water_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        // Reset on every view creation, so a recreated view fetches again even if an earlier view
        // had loaded.
        isSuccessLoaded = false;
        // Paging is switched off, which is why onLoadMore below is empty.
        mCustListView.setPullLoadEnable(false);
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // loadTyp 1 skips the central progress bar, since the list shows its own refresh
                // indicator.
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

        // Each row gets a fresh ViewHolder; the adapter uses it for layout and data binding.
        mAdapter = new SmartAdapter<CaseWaterInfoResp.CaseWaterInfo>() {
            @Override
            public BaseViewHolder<CaseWaterInfoResp.CaseWaterInfo> createViewHolder() {
                return new ViewHolder();
            }
        };

        mCustListView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // For example, visible and prepared but already loaded returns early; visible, prepared
        // and not loaded fetches with the progress bar.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        fetchData(0);
    }

    // loadTyp 0: initial load with progress bar, 1: pull to refresh
    private void fetchData(int loadTyp) {
        QueryCaseAnalysisByCaseId req = new QueryCaseAnalysisByCaseId();
        req.setToken(MyApplication.getInstance().getToken());
        req.getParams().setCaseId(caseId);
        if (loadTyp == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // getActivity() is dereferenced here, so fetchData must only run while the fragment is
        // attached.
        HttpUtils.post(GsonUtils.toJson(req), new ObjectResponseHandler<CaseWaterInfoResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CaseWaterInfoResp data) {
                // The reply can arrive after onDestroyView has nulled the bound views or after
                // detaching, so late callbacks are dropped.
                if (getActivity() == null || mCustListView == null) {
                    return;
                }
                if (data.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    isSuccessLoaded = true;
                    // An empty or null list on success leaves the adapter's previous data
                    // unchanged.
                    if (data.getList()!=null&&data.getList().size()>0) {
                        mAdapter.setData(data.getList());
                    }
                } else if (data.getRetCode() == Constants.RESP_CODE_NULL_LIST){
                    // no records
                    isSuccessLoaded = true;
                    // An empty-list code still counts as loaded, so lazyLoad will not retry.
                    mCustListView.setTargetCount(0);
                }else {
                    ((BaseActivity)getActivity()).toast(data.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // Tries to parse the error body as BaseResp to show the server's message. Any
                // exception while parsing falls back to the generic unknown-error text.
                super.onFailure(statusCode, headers, responseString, error);
                if (getActivity() == null || mCustListView == null) {
                    return;
                }
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity)getActivity()).toast(resp.getRetMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
                }
                mCustListView.firstRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so refresh and progress indicators
                // are always stopped here unless the view is already gone.
                if (mCustListView == null || mProgressBar == null) {
                    return;
                }
                mCustListView.stopRefresh();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, and unbinding here nulls the view fields that the
        // network callbacks check.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mirrors the keys onCreate reads back on recreation.
        outState.putString("caseId", caseId);
        outState.putInt("caseStatus", caseStatus);
        super.onSaveInstanceState(outState);
    }

    public class ViewHolder extends BaseViewHolder<CaseWaterInfoResp.CaseWaterInfo> {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_operators)
        TextView mTvOperators;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_case_water_info;
        }

        @Override
        public void fillData(CaseWaterInfoResp.CaseWaterInfo model, int position) {
            // Each text view shows the matching record field: handling time, organisation, user
            // and description.
            mTvTime.setText(model.getHandleTime());
            mTvCompany.setText(model.getHandleOrgName());
            mTvOperators.setText(model.getHandleUserName());
            mTvDesc.setText(model.getHandleDes());
        }
    }
}
