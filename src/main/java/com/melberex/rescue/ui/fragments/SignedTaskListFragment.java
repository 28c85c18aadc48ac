/*
 * Shows the signed-in account's signed rescue tasks in a pull-to-refresh list, fetched from the
 * server, and falls back to a per-account cached copy when the request fails. After each fetch it
 * reconciles every task with a per-case queue of locally stored request JSON. Queued entries the
 * server has already overtaken are dropped, and the rows show the status or cost that the
 * remaining entries imply. The first fetch runs only once the view is bound and isVisible is set;
 * a flag set after success or failure stops repeats. After that, new fetches come only from
 * pull-to-refresh or from the detail screen returning OK, while an update broadcast swaps one task
 * in place.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.entities.request.QuerySignedTaskListByJsId;
import com.melberex.rescue.entities.request.RescueCaseHandle;
import com.melberex.rescue.entities.request.SaveOrUpdateAccidentCost;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.entities.response.TaskListResp;
import com.melberex.rescue.global.Config;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.TaskDetailActivity;
import com.melberex.rescue.utils.DialogHelper;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SignedTaskListFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView mListview;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_no_task)
    TextView mTvNoTask;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * views.
     */
    private Unbinder unbinder;

    /**
     * Created in onCreateView; both the fetch callbacks and the broadcast receiver write into it.
     */
    SmartAdapter<TaskEntity> mAdapter;

    /**
     * Set to true after a fetch finishes, whether it succeeded or failed, so lazyLoad does not
     * fetch again.
     */
    private boolean isSuccessLoaded;
    /**
     * Matched in onActivityResult to recognise a return from the detail screen opened by a row
     * click.
     */
    private static final int REQUEST_CODE = 4097;

    // 首次加载：清空列表并显示刷新状态
    private static final int MODE_NORMAL = 0;
    // 下拉刷新
    private static final int MODE_REFRESH = 1;

    public boolean isSuccessLoaded() {
        return isSuccessLoaded;
    }

    /**
     * Calling this with false lets the next lazyLoad fetch again.
     */
    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }


    /**
     * Set once the views are bound; lazyLoad refuses to fetch before that because fetchData
     * touches the swipe layout and the adapter.
     */
    private boolean isPrepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver outlives the view;
        // it checks mAdapter before using it.
        registerMessageReceiver();
        Logger.d("LazyLoad", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");

        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Fields are filled here and become null again after onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;


        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh mode keeps the current rows on screen, since the layout's own
                        // spinner is already showing.
                        fetchData(MODE_REFRESH);
                    }
                }
        );


        // Each row gets a fresh ViewHolder that renders one TaskEntity.
        mAdapter = new SmartAdapter<TaskEntity>() {
            @Override
            public BaseViewHolder<TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListview.setAdapter(mAdapter);

        // Covers the case where the fragment is already visible when its view is created.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold. Once any fetch has finished, only refresh,
        // onActivityResult or clearing the flag leads to another fetch.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        fetchData(MODE_NORMAL);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later check for null before using them.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across onResume and onPause for analytics tracking.
        MobclickAgent.onPageStart("SignedTaskListFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SignedTaskListFragment");
    }

    /**
     * The mode decides whether the list is cleared first: MODE_NORMAL empties the adapter and
     * shows the spinner, while MODE_REFRESH leaves the rows visible. Both modes send the same
     * request, built from the app token and the signed-in user's account id.
     */
    private void fetchData(int mode) {
        // 绑定adapter或者reloaddata

        if(mSwipeRefreshLayout.getVisibility() != View.VISIBLE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }


        if (mode == MODE_NORMAL) {
            mAdapter.setData(null);
            mSwipeRefreshLayout.setRefreshing(true);
        }
        QuerySignedTaskListByJsId request = new QuerySignedTaskListByJsId();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setJisSignAcctId(MyApplication.getInstance().getUser_2().getAcctId());
        // These callbacks can arrive after the view is destroyed, hence the null checks and the
        // getActivity checks.
        HttpUtils.post(GsonUtils.toJson(request),
                new ObjectResponseHandler<TaskListResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, TaskListResp responseObj) {
                        if (responseObj.getRetCode() == Constants.RESP_CODE_SUCESS) { // code==1即是成功
                            if (mTvNoTask != null) {
                                mTvNoTask.setVisibility(View.GONE);
                            }
                            try {

                                // A detached fragment stops here, before writing to the cache or
                                // the adapter.
                                if (getActivity() == null) {
                                    return;
                                }
                                List<TaskEntity> records = responseObj.getList();
                                mAdapter.setData(records);
                                // Set before the cache step, so an exception during reconciliation
                                // still counts as loaded.
                                isSuccessLoaded = true;
                                SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
                                // The key includes the account id, so each user has a separate
                                // cached list.
                                String key = "com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId();
                                // An empty list clears the cache and returns before any offline
                                // queue is touched.
                                if (records == null || records.size() <= 0) {
                                    sharedPreferencesHelper.putString(key, "");
                                    return;
                                }
                                Logger.d(SignedTaskListFragment.this, "key is " + key + "\n data is " + GsonUtils.toJson(responseObj));
                                // The whole response is cached as JSON; onFailure rebuilds the
                                // list from it.
                                sharedPreferencesHelper.putString(key, GsonUtils.toJson(responseObj));
                                // For each task, the queued requests stored under its case id are
                                // filtered against the server status, and the survivors in list2
                                // replace the stored queue.
                                for (TaskEntity r : responseObj.getList()) {
                                    int remoteCaseStatus = r.getCaseStatus();
                                    Logger.e("XXX", "remoteCaseStatus is " + remoteCaseStatus);
                                    List<String> list = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + r.getCaseId());
                                    Logger.d("XXX", "本地缓存的请求参数：" + GsonUtils.toJson(list));
                                    List<String> list2 = new ArrayList<>();
                                    // Starts at the server status, and each kept handle request
                                    // overwrites it. Example: with server status 30 and a queue
                                    // holding handle methods 31 then 29, only the first is kept,
                                    // so the queue shrinks to one entry and the row shows 31.
                                    int localCaseStatus = remoteCaseStatus;
                                    for (String s : list) {
                                        Logger.e("XXX", "param is " + s);
                                        BaseReq baseReq = GsonUtils.fromJson(s, BaseReq.class);
                                        // Only the cmd field is read first, and the full typed
                                        // request is parsed just for the two known commands. An
                                        // entry with any other command never reaches list2, so it
                                        // is dropped from the queue.
                                        if (baseReq.getCmd().equals("rescueCaseHandle")) {
                                            RescueCaseHandle t = GsonUtils.fromJson(s, RescueCaseHandle.class);
                                            // handleMethod is a string parsed as the status
                                            // number; a non-numeric value throws, ends the loop
                                            // and is shown by the catch's toast.
                                            int handleStatus = Integer.valueOf(t.getParams().getHandleMethod());
                                            Logger.e("XXX", "localCaseStatus is " + handleStatus);
                                            // The comparison is strict, so an entry equal to the
                                            // server status counts as already applied and is
                                            // discarded.
                                            if(handleStatus > remoteCaseStatus) {
                                                list2.add(s);
                                                localCaseStatus = handleStatus;
                                            }

                                        }
                                        else if(baseReq.getCmd().equals("saveOrUpdateAccidentCost")) {
                                            // Cost entries are kept only while the server status
                                            // is below 34; in that case the row shows the queued
                                            // preTotalCost as its cost.
                                            if(remoteCaseStatus < 34) {
                                                list2.add(s);
                                                SaveOrUpdateAccidentCost t = GsonUtils.fromJson(s, SaveOrUpdateAccidentCost.class);
                                                r.setRealCost(t.getParams().getPreTotalCost());
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    // Always written back, so an empty list2 clears the queue for
                                    // that case.
                                    sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + r.getCaseId(), list2);

                                    // Only tasks whose queue still holds entries get their status
                                    // overwritten.
                                    if (list2 != null && list2.size() > 0) {
                                        r.setCaseStatus(localCaseStatus);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }


                            } catch (Exception e) {
                                if (getActivity() == null) {
                                    return;
                                }
                                e.printStackTrace();
                                ((BaseActivity) getActivity()).toast(e.getMessage());

                            }
                        } else if (responseObj.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                            // The no-records code clears the rows and the cache and shows the
                            // empty-list text, leaving the offline queues as they are.
                            mAdapter.setData(null);
                            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), "");
                            if (mTvNoTask != null) {
                                mTvNoTask.setVisibility(View.VISIBLE);
                            }
                        } else if (getActivity() != null)
                            ((BaseActivity) getActivity()).toast(responseObj.getRetMsg());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // Warns the user, then shows the last cached list for this account, if
                        // there is one.
                        try {
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                            // Marked loaded even on failure, so lazyLoad will not retry on its
                            // own; pull-to-refresh still can.
                            isSuccessLoaded = true;
                            SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
                            String key = "com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId();
                            String data = sharedPreferencesHelper.getString(key);
                            // An empty value means nothing was cached or the last successful fetch
                            // had no records, and the list is left as it is.
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }

                            TaskListResp responseObj = GsonUtils.fromJson(data, TaskListResp.class);
                            List<TaskEntity> list = responseObj.getList();
                            mAdapter.setData(list);
                            // Unlike onSuccess, the queue here is neither filtered nor rewritten,
                            // and cost entries are ignored.
                            for (TaskEntity r : list) {
                                int remoteCaseStatus = r.getCaseStatus();
                                Logger.e("XXX", "local-->remoteCaseStatus is " + remoteCaseStatus);
                                List<String> list2 = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + r.getCaseId());
                                Logger.d("XXX", "local-->" + "本地缓存的请求参数：" + "com.melberex.rescue.offline_" + r.getCaseId() + " " + GsonUtils.toJson(list2));
                                // The last rescueCaseHandle entry in the queue wins, whatever its
                                // value. Example: with server status 30 and a queue holding 31
                                // then 29, the row shows 29.
                                int localCaseStatus = remoteCaseStatus;
                                for (String s : list2) {
                                    Logger.e("XXX", "param is " + s);
                                    BaseReq baseReq = GsonUtils.fromJson(s, BaseReq.class);
                                    if (baseReq.getCmd().equals("rescueCaseHandle")) {
                                        RescueCaseHandle t = GsonUtils.fromJson(s, RescueCaseHandle.class);
                                        localCaseStatus = Integer.valueOf(t.getParams().getHandleMethod());
                                        Logger.e("XXX", "localCaseStatus is " + localCaseStatus);
                                    }
                                }


                                if (list2 != null && list2.size() > 0) {
                                    r.setCaseStatus(localCaseStatus);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() == null) {
                                return;
                            }
                            e.printStackTrace();
                            ((BaseActivity) getActivity()).toast(e.getMessage());

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The views are null after onDestroyView, so a late finish does nothing.
                        if (mSwipeRefreshLayout == null || mProgressBar == null) {
                            return;
                        }
                        // Stops both indicators whatever the outcome.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

        );
    }

    @OnItemClick(R.id.listview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TaskEntity taskEntity = mAdapter.getItem(position);
        // A flag value of 1 blocks opening the case and offers a call instead. The dialog says the
        // case has been taken over by customer service and cannot be handled for now.
        if(taskEntity.getCustomerServiceExecuteFalg()== 1){
            DialogHelper.getConfirmDialog(getActivity(),
                    "当前案件已被客服介入，暂时无法操作，如有疑问请联系客服。",
                    "联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyApplication.getInstance().doCall(
                                    TextUtils.isEmpty(taskEntity.getSupplierServicePhone())?taskEntity.getCustomerServicePhone():taskEntity.getSupplierServicePhone());
                        }
                    }).show();

        }
        else {
            // Passes the chosen task to the detail screen; only a RESULT_OK return with this
            // request code reloads the list.
            showActivityForResult(TaskDetailActivity.class, REQUEST_CODE, mAdapter.getItem(position));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Logger.d("XXX", "SignedTaskListFragment-onActivityResult-------");
            // Refresh mode does not show the spinner itself, so it is switched on here.
            this.mSwipeRefreshLayout.setRefreshing(true);
            fetchData(MODE_REFRESH);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    /**
     * Renders one TaskEntity into a listitem_task row; its view fields are filled by
     * SignedTaskListFragment$ViewHolder$$ViewBinder.
     */
    public class ViewHolder extends BaseViewHolder<TaskEntity> {


        SharedPreferencesHelper sharedPreferencesHelper;

        @BindView(R.id.tv_car_no)
        TextView mTvCarNo;
        @BindView(R.id.tv_rescue_reason)
        TextView mTvRescueReason;
        @BindView(R.id.tv_rescue_type)
        TextView mTvRescueType;
        @BindView(R.id.tv_veh_brand)
        TextView mTvVehBrand;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_others)
        TextView mTvOthers;
        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.btn_sign)
        Button mBtnSign;
        @BindView(R.id.tv_task_no)
        TextView mTvTaskNo;
        @BindView(R.id.tv_case_time)
        TextView mTvCaseTime;
        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        @BindView(R.id.tv_case_time_label)
        TextView mTvCaseTimeLabel;
        @BindView(R.id.tv_cost)
        TextView mTvCost;
        @BindView(R.id.btn_refuse)
        Button mBtnRefuse;
        @BindView(R.id.btn_view_detail)
        Button mBtnViewDetail;
        @BindView(R.id.tv_case_from)
        TextView mTvCaseFrom;
        @BindView(R.id.tv_task_no_label)
        TextView mTvTaskNoLabel;
        @BindView(R.id.tv_case_from_babel)
        TextView mTvCaseFromBabel;
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;

        public ViewHolder() {
            this.sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
        }

        @Override
        public void fillData(final TaskEntity data, int position) {
            // Set on every fill, so these two views look the same in every row.
            mIvArrowRight.setVisibility(View.INVISIBLE);
            mBtnViewDetail.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvCaseFrom.setText(data.getCaseFromOrgName());
            mTvTaskNo.setText(data.getCaseId());
            String tt = data.getAcceptTime();
            // Shows the accept time when present, otherwise the report time.
            mTvCaseTime.setText(TextUtils.isEmpty(tt) ? data.getCaseReptTime() : tt);
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvAddress.setText(data.getRescueAddress());
            int caseReason = data.getRescueReason();
            String costAmount = data.getRealCost();
            // Truncates a numeric cost toward zero, so "150.8" becomes "150"; a value that does
            // not parse is shown unchanged.
            try {
                costAmount = "" + (int) Float.valueOf(costAmount).floatValue();
            } catch (Exception e) {

            }

            mTvCost.setText(costAmount + "元");
            // The cost is shown only for reason 0, which is labelled 事故 (accident). Any other
            // value is labelled 故障 (breakdown) and gets an invisible cost that still takes up
            // space.
            if (caseReason == 0) {
                mTvCost.setVisibility(View.VISIBLE);
            } else {
                mTvCost.setVisibility(View.INVISIBLE);
            }
            mTvRescueReason.setText(caseReason == 0 ? "事故" : "故障");
            mTvRescueType.setText(data.getRealRescueTypeName());

            if (TextUtils.isEmpty(data.getVehBrand())) {
                mTvVehBrand.setVisibility(View.GONE);
            } else {
                mTvVehBrand.setText(data.getVehBrand());
                mTvVehBrand.setVisibility(View.VISIBLE);
            }

            // Builds the extra-requirements line from the task's flags. Example: special flag 1,
            // reason 1, and a cost type list containing "6" but not "10", with dragFloorNum 2,
            // gives "需要资质 需要牵引2层 ".
            String others = "";
            if (data.getRescueSpecialFlag() == 1) {
                others = "需要资质 ";
            }

            if (caseReason == 0) { // -->0 事故
                if (data.getIsUseCranes() == 1)
                    others = others + "需要吊车 ";
            } else { // 1 故障
                // When the type list holds "6" or "10", the detailed floor and wheel counts are
                // used; otherwise only the single isTowOrSmallWheels flag is shown.
                if(data.getCaseCostRescueTypeList() != null && (data.getCaseCostRescueTypeList().contains("6") || data.getCaseCostRescueTypeList().contains("10"))) {
                    others = others + "需要";
                    if (data.getCaseCostRescueTypeList().contains("6")) {
                        if (data.getDragFloorNum() > 0)
                            others = others + "牵引" + data.getDragFloorNum() + "层 ";
                        else
                            others = others + "牵引 ";

                    }
                    if (data.getCaseCostRescueTypeList().contains("10")) {
                        if (data.getWheelGroupNum() > 0)
                            others = others + "小轮" + data.getWheelGroupNum() + "组 ";
                        else
                            others = others + "小轮 ";

                    }
                }
                else {
                    if (data.getIsTowOrSmallWheels() == 1)
                        others = others + "需要牵引/加小轮";
                }

            }

            // An empty line is hidden with GONE so that the row collapses.
            if (others.length() > 0) {
                mTvOthers.setText(others);
                mTvOthers.setVisibility(View.VISIBLE);
            } else {
                mTvOthers.setText("");
                mTvOthers.setVisibility(View.GONE);
            }


            // Loads the logo from the prefix plus the case's source organisation id plus ".png",
            // showing a half-size thumbnail first and no animation.
            Glide.with(getActivity())
                    .load(Config.LOGO_URL_PREFIX + data.getCaseFromOrgId() + ".png")
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .into(mIvLogo);


            // Both the phone and the name dial the phone text shown and pass along the case id.
            // The listeners are replaced on every fill, so a reused row acts on its current task.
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

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_task;
        }

    }

    //注册广播
    MessageReceiver mMessageReceiver;
    /**
     * The action the receiver listens for; senders put the updated task as a parcelable under
     * "data".
     */
    public static final String UPDATE_LIST_ACTION = "update_list_action";

    /**
     * Called from onCreate, once the fragment is attached; if registration runs again, the
     * existing receiver instance is reused.
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_LIST_ACTION);
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    //动态广播
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the row whose case id matches the broadcast task and keeps its position.
            // Only the first match is replaced, and nothing changes when there is no match.
            if (intent.getAction().equals(UPDATE_LIST_ACTION)) {
                Logger.d(SignedTaskListFragment.this, "UPDATE_LIST_ACTION-------");
                TaskEntity t = intent.getExtras().getParcelable("data");
                if (mAdapter != null) {
                    List<TaskEntity> list = mAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCaseId().equals(t.getCaseId())) {
                            list.remove(i);
                            list.add(i, t);
                            mAdapter.setData(list);
                            Logger.d(SignedTaskListFragment.this, "列表已更新----------");
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        // Unregistered before super.onDestroy, while getActivity still returns the host.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }


}
