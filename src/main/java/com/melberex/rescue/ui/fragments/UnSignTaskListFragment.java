/*
 * Shows the rescue tasks the current account has not yet signed for, and lets the user sign or
 * refuse each one. onCreateView binds the views, builds a SmartAdapter whose rows are drawn by the
 * inner ViewHolder, and wires pull-to-refresh to fetchData. lazyLoad and onResume also call
 * fetchData, which posts a JSON query and fills the adapter from the reply. The row buttons call
 * doSignTask or refuseTask; these post a case-handle request with different handle method codes
 * and, on success, drop the row locally through removeTask. Network callbacks can arrive after the
 * views are unbound or the activity is gone, so most of them first check for that before touching
 * the UI.
 */
package com.melberex.rescue.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.QueryNotSignTaskListByJsId;
import com.melberex.rescue.entities.request.RescueCaseHandle;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.entities.response.TaskListResp;
import com.melberex.rescue.global.Config;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.melberex.rescue.utils.DialogHelper;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class UnSignTaskListFragment extends BaseFragment {
    private static final String TAG = "UnSignTaskListFragment";

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_no_task)
    TextView mTvNoTask;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    private Unbinder unbinder;
    /**
     * Set once the views are bound in onCreateView; until then lazyLoad does nothing.
     */
    private boolean isPrepared;
    /**
     * Turns true after the first successful list reply in fetchData and is never reset in this
     * class. From then on lazyLoad stops fetching, while pull-to-refresh and onResume still fetch.
     */
    private boolean isSuccessLoaded;
    /**
     * Built in onCreateView and read by fetchData, its callbacks and removeTask.
     */
    SmartAdapter<TaskEntity> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("LazyLoad", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_task, container, false);
        // The unbinder is kept so onDestroyView can null the bound fields; the null checks in the
        // request callbacks depend on that.
        unbinder = ButterKnife.bind(this, rootView);

        isPrepared = true;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh uses type 1, so the current rows stay on screen until the reply
                // replaces them.
                fetchData(1);
            }
        });
        mAdapter = new SmartAdapter<TaskEntity>() {
            @Override
            public BaseViewHolder<TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };

        mListView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment. Loading waits until the fragment is visible and its
        // views exist, and it stops once one load has succeeded.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }

        Logger.d(this, "+++++++lazyLoad");
        // Type 0 clears the list and shows the refresh spinner before the request goes out.
        fetchData(0);
    }

    // ButterKnife Unbinder
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views, which is why fetchData and its callbacks test
        // mSwipeRefreshLayout or mTvNoTask for null.
        unbinder.unbind();
    }

    /**
     * type 0 is the initial load: it empties the adapter and starts the spinner. Any other value
     * refreshes in place. The method returns at once when the views have already been unbound, for
     * example after onDestroyView.
     */
    public void fetchData(final int type) {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        if (mSwipeRefreshLayout.getVisibility() != View.VISIBLE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (type == 0) {
            mAdapter.setData(null);
            mSwipeRefreshLayout.setRefreshing(true);
        }

        // The query carries the session token and the current user's account id, taken from
        // MyApplication.getUser_2().
        QueryNotSignTaskListByJsId notSignTaskListByJsId = new QueryNotSignTaskListByJsId();
        notSignTaskListByJsId.setToken(MyApplication.getInstance().getToken());
        QueryNotSignTaskListByJsId.Params params = notSignTaskListByJsId.getParams();
        params.setJisSignAcctId(MyApplication.getInstance().getUser_2().getAcctId());


        // The callbacks run once the request completes, possibly after the fragment has lost its
        // views or activity, hence the checks inside them.
        HttpUtils.post(GsonUtils.toJson(notSignTaskListByJsId), new
                ObjectResponseHandler<TaskListResp>(getActivity().getApplicationContext()) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, TaskListResp response) {
                        // A success code replaces the rows with the returned list. A null-list
                        // code empties the adapter and shows the no-task text. Any other code only
                        // shows the server message and leaves the rows unchanged.
                        if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                            if (mTvNoTask == null) {
                                return;
                            }
                            mTvNoTask.setVisibility(View.GONE);

                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                mAdapter.setData(response.getList());
                                // Set only after setData returns normally, so a load that throws
                                // leaves lazyLoad free to try again.
                                isSuccessLoaded = true;
                            } catch (Exception e) {
                                if (getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity) getActivity()).toast(e.getMessage());
                            }
                        } else if (response.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                            if (mTvNoTask == null) {
                                return;
                            }
                            mAdapter.setData(null);
                            mTvNoTask.setVisibility(View.VISIBLE);
                        } else if (getActivity() != null) {
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String
                            errorResponse, Throwable throwable) {

                        // The error body is parsed as a BaseResp so its message can be shown. If
                        // parsing throws, or yields no object so getRetMsg fails, the catch shows
                        // the generic unknown-error text instead.
                        super.onFailure(statusCode, headers, errorResponse, throwable);
                        try {
                            BaseResp response = GsonUtils.fromJson(errorResponse, BaseResp.class);
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        } catch (Exception e) {
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure. It stops the spinner and hides the
                        // progress bar unless the views were already unbound.
                        if (mSwipeRefreshLayout == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(this, "+++++++onResume");
        // Analytics page timing: this start is paired with onPageEnd in onPause, under the same
        // page name.
        MobclickAgent.onPageStart("UnsignTaskListFragment");
        // Every resume refreshes with type 1, so the existing rows stay visible until fresh data
        // arrives.
        fetchData(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UnsignTaskListFragment");
    }


    /**
     * mLatLng[0] is sent as the latitude and mLatLng[1] as the longitude, so the array needs at
     * least two entries.
     */
    private void doSignTask(final TaskEntity taskEntity, final int position, final Double[] mLatLng) {
        // Paired with dismissProgress in onFinish below.
        showProgress();

        RescueCaseHandle rescueCaseHandle = new RescueCaseHandle();
        rescueCaseHandle.setToken(MyApplication.getInstance().getToken());
        RescueCaseHandle.Params params = rescueCaseHandle.getParams();
        params.setCaseId(taskEntity.getCaseId());
        // The numeric rescue type is sent as a decimal string, e.g. 3 becomes "3".
        params.setRescueType("" + taskEntity.getRescueType());
        params.setRescueReason(taskEntity.getRescueReason());
        // Sign requests use handle method 30 and include the location. refuseTask sends 31 with a
        // reason key and no location.
        params.setHandleMethod("30");

        User user = MyApplication.getInstance().getUser_2();
        // The org id is sent as a string, e.g. an id of 12 gives "12".
        params.setHandleOrgId(user.getAcctOrg().getId() + "");
        params.setHandleUserId(user.getAcctId());
        params.setHandleUserName(user.getAcctName());
        params.setJisSignAddressLat(mLatLng[0]);
        params.setJisSignAddressLon(mLatLng[1]);


        HttpUtils.post(GsonUtils.toJson(rescueCaseHandle), new
                ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        // Only a success code changes anything: the preference entry, the row and
                        // the pager page. Any other code shows the server message and keeps the
                        // row.
                        if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                            if (getActivity() == null) {
                                return;
                            }
                            SharedPreferencesHelper.getDefaultInstance(getActivity()).putBoolean
                                    (taskEntity.getCaseId(), false);
                            // The row with this case id is dropped locally instead of refetching,
                            // and then the home pager moves to page index 1.
                            removeTask(taskEntity);
                            ((BaseActivity) getActivity()).toast("签收成功");

                            ((HomeActivity) getActivity()).setViewPageIndex(1);
                        } else if (getActivity() != null) {
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String
                            errorResponse, Throwable throwable) {

                        super.onFailure(statusCode, headers, errorResponse, throwable);
                        try {
                            BaseResp response = GsonUtils.fromJson(errorResponse, BaseResp.class);

                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        } catch (Exception e) {
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
    }


    /**
     * Package-private so the row's refuse dialog can call it. selectedItem is the dictionary key
     * of the chosen reason, sent as its decimal string.
     */
    void refuseTask(final TaskEntity taskEntity, final int position, int selectedItem) {
        showProgress();

        RescueCaseHandle rescueCaseHandle = new RescueCaseHandle();
        rescueCaseHandle.setToken(MyApplication.getInstance().getToken());
        RescueCaseHandle.Params params = rescueCaseHandle.getParams();
        params.setCaseId(taskEntity.getCaseId());
        params.setRescueType("" + taskEntity.getRescueType());
        params.setRescueReason(taskEntity.getRescueReason());
        params.setHandleMethod("31");
        params.setHandleReason("" + selectedItem);

        User user = MyApplication.getInstance().getUser_2();
        params.setHandleOrgId(user.getAcctOrg().getId() + "");
        params.setHandleUserId(user.getAcctId());
        params.setHandleUserName(user.getAcctName());


        HttpUtils.post(GsonUtils.toJson(rescueCaseHandle), new
                ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        // After a successful refusal only the row is removed; unlike doSignTask,
                        // no preference entry is written and the page does not change.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                            removeTask(taskEntity);
                            ((BaseActivity) getActivity()).toast("已拒绝");
                        } else {
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String
                            errorResponse, Throwable throwable) {

                        super.onFailure(statusCode, headers, errorResponse, throwable);

                        try {
                            BaseResp response = GsonUtils.fromJson(errorResponse, BaseResp.class);

                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(response.getRetMsg());
                        } catch (Exception e) {
                            if (getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        dismissProgress();
                    }
                });
    }


    /**
     * Non-static inner class, so rows can call the fragment's getActivity, doSignTask and
     * refuseTask directly.
     */
    public class ViewHolder extends BaseViewHolder<TaskEntity> {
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
        @BindView(R.id.btn_refuse)
        Button mBtnRefuse;
        @BindView(R.id.tv_cost)
        TextView mTvCost;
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

        /**
         * Set on each refuse tap and read by the dialog callback, which uses it to turn the chosen
         * index into a reason key.
         */
        List<Dictionary.DictionaryItem> mRefuseTypeDict;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_task;
        }

        @Override
        public void fillData(final TaskEntity data, final int position) {

            // Each view's text and visibility is set on every call, and the conditional views get
            // a state in both branches, so a row's look depends only on the current task.
            mIvArrowRight.setVisibility(View.INVISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseFrom.setText(data.getCaseFromOrgName());
            String acceptTime = data.getAcceptTime();
            // Shows the accept time, or the case report time when the accept time is null or
            // empty.
            mTvCaseTime.setText(TextUtils.isEmpty(acceptTime) ? data.getCaseReptTime() : acceptTime);
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvAddress.setText(data.getRescueAddress());
            int rescueReason = data.getRescueReason();

            String realCost = data.getRealCost();
            try {
                // Cuts the cost to a whole number: "120.75" parses to 120.75f, the (int) cast
                // truncates it toward zero to 120, and "120" is shown. A value that fails to parse
                // throws, and the raw text is kept.
                realCost = (int) Float.valueOf(realCost).floatValue() + "";
            } catch (Exception e) {
                // not a number: show the raw value
            }
            mTvCost.setText(realCost + "元");
            // The cost is visible only for rescueReason 0. INVISIBLE keeps its space in the row
            // for other reasons.
            if (rescueReason == 0) {
                mTvCost.setVisibility(View.VISIBLE);
            } else {
                mTvCost.setVisibility(View.INVISIBLE);
            }


            mTvRescueReason.setText(rescueReason == 0 ? "事故" : "故障");
            mTvRescueType.setText(data.getRealRescueTypeName());
            if (TextUtils.isEmpty(data.getVehBrand())) {
                mTvVehBrand.setVisibility(View.GONE);
            } else {
                mTvVehBrand.setText(data.getVehBrand());
                mTvVehBrand.setVisibility(View.VISIBLE);
            }

            // others collects the extra-need tags. Example: special flag 1, rescueReason 1, a cost
            // type list containing "6" and dragFloorNum 2 gives "需要资质 需要牵引2层 ".
            String others = "";
            if (data.getRescueSpecialFlag() == 1) {
                others = "需要资质 ";
            }
            // 0：事故 1：故障
            if (rescueReason == 0) {
                if (data.getIsUseCranes() == 1) {
                    others += "需要吊车 ";
                }
            } else {
                // For non-zero reasons, cost types "6" and "10" each add a tag, with its count
                // when that count is positive. Only when neither type is present does the
                // tow-or-wheel flag add its combined tag.
                if (data.getCaseCostRescueTypeList() != null && (data
                        .getCaseCostRescueTypeList().contains("6") || data
                        .getCaseCostRescueTypeList().contains("10"))) {
                    others += "需要";
                    if (data.getCaseCostRescueTypeList().contains("6")) {
                        if (data.getDragFloorNum() > 0) {
                            others += "牵引" + data.getDragFloorNum() + "层 ";
                        } else {
                            others += "牵引 ";
                        }
                    }

                    if (data.getCaseCostRescueTypeList().contains("10")) {
                        if (data.getWheelGroupNum() > 0) {
                            others += "小轮" + data.getWheelGroupNum() + "组 ";
                        } else {
                            others += "小轮 ";
                        }
                    }
                } else {
                    if (data.getIsTowOrSmallWheels() == 1) {

                        others += "需要牵引/加小轮";
                    }
                }

            }
            // An empty result clears the text and hides the view completely.
            if (others.length() > 0) {
                mTvOthers.setText(others);
                mTvOthers.setVisibility(View.VISIBLE);
            } else {
                mTvOthers.setText("");
                mTvOthers.setVisibility(View.GONE);
            }

            // The logo URL is the configured prefix, followed by the source org id and ".png".
            // dontAnimate turns off the transition, and thumbnail(0.5f) first shows a half-size
            // version.
            Glide.with(getActivity()).load(Config.LOGO_URL_PREFIX + data.getCaseFromOrgId() + "" +
                    ".png").dontAnimate().thumbnail(0.5f).into(mIvLogo);

            mBtnSign.setVisibility(View.VISIBLE);
            mBtnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signing needs GPS switched on and a last known position. Without a position
                    // it shows a toast and asks MyApplication to start locating, so a later tap
                    // can succeed.
                    if (SystemUtils.isGpsEnable(getActivity())) {
                        Double[] mLatLng = MyApplication.getInstance().getLastLatLng();
                        if (mLatLng != null) {
                            doSignTask(data, position, mLatLng);
                        } else {
                            ((BaseActivity) getActivity()).toast("获取位置失败，请重新尝试");
                            MyApplication.getInstance().startLocation();
                        }
                    } else {
                        ((BaseActivity) getActivity()).toast("请打开GPS");
                    }

                }
            });

            mBtnRefuse.setVisibility(View.VISIBLE);
            mBtnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesHelper helper = SharedPreferencesHelper.getDefaultInstance
                            (getActivity());
                    // The reason list comes from the dictionary JSON cached under the "dictionary"
                    // key. A null or empty reason list makes the tap do nothing.
                    String dictStr = helper.getString("dictionary");
                    Dictionary dictionary = GsonUtils.fromJson(dictStr, Dictionary.class);

                    mRefuseTypeDict = dictionary.getRESCUE_REJECT_BACK_REASON();
                    if (mRefuseTypeDict == null || mRefuseTypeDict.size() <= 0) {
                        return;
                    }

                    // Labels are trimmed for display. The dialog index matches the list index, so
                    // choosing entry 2 refuses with the key of entry 2.
                    String[] items = new String[mRefuseTypeDict.size()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = mRefuseTypeDict.get(i).getLabel().trim();
                    }
                    DialogHelper.getSingleChoiceDialog(getActivity(), "请选择拒绝原因", items, 0, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The refusal is sent as soon as an entry is clicked.
                            refuseTask(data, position, mRefuseTypeDict.get
                                    (which).getKey());
                        }
                    }).show();
                }
            });

            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().doCall(mTvPhone.getText().toString(), data
                            .getCaseId());
                }
            });

            // Does the same as the phone tap: it calls the number currently shown in mTvPhone and
            // passes along the case id.
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().doCall(mTvPhone.getText().toString(), data
                            .getCaseId());
                }
            });
        }
    }

    /**
     * Removes only the first row whose case id equals the task's. TextUtils.equals treats two null
     * ids as equal. Nothing happens when no row matches, for example after a refresh has already
     * dropped the row.
     */
    private void removeTask(TaskEntity taskEntity) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TaskEntity item = mAdapter.getItem(i);
            if (item != null && TextUtils.equals(item.getCaseId(), taskEntity.getCaseId())) {
                mAdapter.remove(i);
                return;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only delegates and saves no list state; after recreation the rows come back through
        // fetchData in onResume.
        super.onSaveInstanceState(outState);
    }
}
