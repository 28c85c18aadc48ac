/*
 * Loads one case by caseId and offers the dispatcher actions its status allows. lazyLoad runs
 * fetchData once the view exists and the tab is visible. initView fills fourteen text views from a
 * parallel array and shows or hides five buttons by status. Signing, rejecting and dispatching
 * send a RescueCaseHandle built by handle(), which reads mTask from the last successful load.
 * Booking sends a BookRescue, and editing uses ModifyCaseInfoActivity. Dispatch, booking and
 * editing first get their input from another screen through onActivityResult. Each successful
 * action ends in changed(), which sets the activity result, resets the sibling tabs and reloads
 * the case.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.BookRescue;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue.entities.request.RescueCaseHandle;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.MonitorCentorResp;
import com.melberex.rescue.entities.response.SingleTaskResp;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.AppointmentTimeActivity;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.ui.activities.ModifyCaseInfoActivity;
import com.melberex.rescue.ui.activities.VehForDispatchActivity;
import com.melberex.rescue.utils.DialogHelper;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * Dispatcher's "救援信息" tab: shows the case and offers the actions its status allows. The
 * company signs (20) or rejects (21) a case waiting at 10, and dispatches (22) it to a vehicle and
 * its technician at 20 or 22; handleMethod is the status the action leads to, as for the
 * technician's 30/31.
 */
public class DispatchTaskDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These request codes let onActivityResult tell which child screen returned.
     */
    private static final int REQUEST_EDIT = 1001;
    private static final int REQUEST_DISPATCH = 1002;
    private static final int REQUEST_BOOK = 1003;
    /**
     * The order must match the values array in initView index by index, because text is assigned
     * by position.
     */
    private static final int[] VALUE_IDS = {R.id.tv_case_id, R.id.tv_status, R.id.tv_veh_no, R.id.tv_from_org,
            R.id.tv_reason, R.id.tv_rescue_type, R.id.tv_user_name, R.id.tv_user_phone, R.id.tv_address,
            R.id.tv_rept_time, R.id.tv_book_time, R.id.tv_dispatch_veh, R.id.tv_jis, R.id.tv_remark};
    /**
     * The order must match the shown array in initView, which holds one visibility flag per
     * button.
     */
    private static final int[] BUTTON_IDS = {R.id.btn_edit, R.id.btn_sign, R.id.btn_dispatch, R.id.btn_book,
            R.id.btn_reject};

    String caseId;
    TaskEntity mTask;
    private View mRoot;
    /**
     * isPrepared means the view exists. isSuccessLoaded stops lazyLoad from fetching again once a
     * load has succeeded.
     */
    private boolean isPrepared;
    private boolean isSuccessLoaded;

    public static DispatchTaskDetailFragment newInstance(String caseId) {
        DispatchTaskDetailFragment fragment = new DispatchTaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("caseId", caseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start takes caseId from the arguments. A recreation takes it from the state
        // saved in onSaveInstanceState.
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
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_dispatch_task_detail, container, false);
        for (int id : BUTTON_IDS) {
            mRoot.findViewById(id).setOnClickListener(this);
        }
        mRoot.findViewById(R.id.tv_user_phone).setOnClickListener(this);
        isPrepared = true;
        // A newly inflated view is empty, so the loaded flag is cleared and the case is fetched
        // again.
        isSuccessLoaded = false;
        lazyLoad();
        return mRoot;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class. A load is attempted only when the fragment is
        // visible, has a view, and has not yet loaded successfully.
        if (isVisible && isPrepared && !isSuccessLoaded) {
            fetchData();
        }
    }

    private void fetchData() {
        QueryCaseBaseInfoByCaseId request = new QueryCaseBaseInfoByCaseId();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(caseId);
        mRoot.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<SingleTaskResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp response) {
                // A success code without case data counts as a failure. isSuccessLoaded stays
                // false, so a later lazyLoad retries.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS && response.getCaseBaseInfo() != null) {
                    isSuccessLoaded = true;
                    initView(response.getCaseBaseInfo());
                } else {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toastError(responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish hides the spinner after both success and failure.
                mRoot.findViewById(R.id.progressBar).setVisibility(View.GONE);
            }
        });
    }

    private void initView(TaskEntity t) {
        mTask = t;
        int s = t.getCaseStatus();
        // A rescue reason of 0 shows 事故, and any other value shows 故障. The booking time shows only
        // when bookFlag is 1. The technician line is empty when there is no name; otherwise it is
        // the name, a space and the phone number.
        String[] values = {t.getCaseId(), statusName(s), t.getVehNo(), t.getCaseFromOrgName(),
                t.getRescueReason() == 0 ? "事故" : "故障", t.getRescueTypeName(), t.getUserName(), t.getUserPhone(),
                t.getRescueAddress(), t.getCaseReptTime(), t.getBookFlag() == 1 ? t.getBookRescueTime() : "",
                t.getDispatchVehNo(), t.getJisSignAcctName() == null ? "" : t.getJisSignAcctName() + " " + t.getJisPhone(),
                t.getRemark()};
        for (int i = 0; i < VALUE_IDS.length; i++) {
            ((TextView) mRoot.findViewById(VALUE_IDS[i])).setText(values[i]);
        }
        // Visibility flags in BUTTON_IDS order: edit for 10 to 35, sign for 10, dispatch for 20 or
        // 22, book for 10 to 22, reject for 10. Example: at status 20, edit, dispatch and book
        // show, while sign and reject are hidden. At 0 or 36 every button is hidden.
        boolean[] shown = {s >= 10 && s < 36, s == 10, s == 20 || s == 22, s >= 10 && s <= 22, s == 10};
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            mRoot.findViewById(BUTTON_IDS[i]).setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any status not listed here shows as an empty string.
     */
    private static String statusName(int status) {
        switch (status) {
            case 0: return "已受理";
            case 10: return "待签收";
            case 20: return "未调度";
            case 22: return "已调度";
            case 30: return "已接单";
            case 32: return "已到达";
            case 34: return "救援中";
            case 36: return "救援完成";
            case 38: return "空驶";
            case 40: return "已取消";
            default: return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_phone:
                // Calls the number shown in the view, passing caseId along with it.
                MyApplication.getInstance().doCall(((TextView) v).getText().toString(), caseId);
                break;
            case R.id.btn_edit:
                // The edit screen receives the whole loaded case.
                showActivityForResult(ModifyCaseInfoActivity.class, REQUEST_EDIT, mTask);
                break;
            case R.id.btn_sign:
                DialogHelper.getConfirmDialog(getActivity(), "确定签收该案件？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Signing runs only after the user confirms the dialog.
                        post(handle("20"), "签收成功");
                    }
                }).show();
                break;
            case R.id.btn_dispatch:
                showActivityForResult(VehForDispatchActivity.class, REQUEST_DISPATCH, caseId);
                break;
            case R.id.btn_book:
                showActivityForResult(AppointmentTimeActivity.class, REQUEST_BOOK);
                break;
            case R.id.btn_reject:
                reject();
                break;
        }
    }

    /**
     * A dispatcher's dictionary is loaded with itemGroup RESCUE_REJECT_BACK_REASON_ORG, so the
     * cached RESCUE_REJECT_BACK_REASON list holds the company's reject reasons.
     */
    private void reject() {
        // The dictionary is stored as JSON under the "dictionary" preference. Without it, or with
        // an empty reason list, no dialog opens.
        String dictStr = SharedPreferencesHelper.getDefaultInstance(getActivity()).getString("dictionary");
        Dictionary dictionary = GsonUtils.fromJson(dictStr, Dictionary.class);
        final List<Dictionary.DictionaryItem> reasons = dictionary == null ? null : dictionary.getRESCUE_REJECT_BACK_REASON();
        if (reasons == null || reasons.size() <= 0) {
            toast("未获取到拒绝原因");
            return;
        }
        String[] items = new String[reasons.size()];
        for (int i = 0; i < items.length; i++) {
            // items and reasons share indexes, so the index the dialog returns picks the matching
            // reason key.
            items[i] = reasons.get(i).getLabel().trim();
        }
        // With item 0 pre-checked, the listener always gets a valid index, never -1.
        DialogHelper.getSingleChoiceDialog(getActivity(), "请选择拒绝原因", items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RescueCaseHandle request = handle("21");
                // The reason's key is sent, converted to a string.
                request.getParams().setHandleReason("" + reasons.get(which).getKey());
                post(request, "已拒绝");
            }
        }).show();
    }

    /**
     * Fills the fields shared by the sign, reject and dispatch requests from mTask and the
     * logged-in user. This requires a case loaded by initView. handleMethod is the target status
     * as text.
     */
    private RescueCaseHandle handle(String handleMethod) {
        RescueCaseHandle request = new RescueCaseHandle();
        request.setToken(MyApplication.getInstance().getToken());
        RescueCaseHandle.Params params = request.getParams();
        params.setCaseId(caseId);
        params.setRescueType("" + mTask.getRescueType());
        params.setRescueReason(mTask.getRescueReason());
        params.setHandleMethod(handleMethod);
        User user = MyApplication.getInstance().getUser_2();
        params.setHandleOrgId(user.getAcctOrg().getId() + "");
        params.setHandleUserId(user.getAcctId());
        params.setHandleUserName(user.getAcctName());
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the case untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT) {
            changed();
        } else if (requestCode == REQUEST_DISPATCH && data != null) {
            // The vehicle picker returns the chosen vehicle as the parcelable "data" extra. Its
            // id, number and technician are copied into a dispatch request.
            MonitorCentorResp.VehList veh = data.getParcelableExtra("data");
            RescueCaseHandle request = handle("22");
            request.getParams().setRescueVehId(veh.getVehId());
            request.getParams().setRescueVehNo(veh.getVehNo());
            request.getParams().setRescueJsId(veh.getJisId());
            request.getParams().setRescueJsName(veh.getJisName());
            post(request, "调度成功");
        } else if (requestCode == REQUEST_BOOK && data != null) {
            BookRescue request = new BookRescue();
            request.setToken(MyApplication.getInstance().getToken());
            request.getParams().setCaseId(caseId);
            // The appointment screen returns the chosen time as the string extra "time".
            request.getParams().setBookRescueTime(data.getStringExtra("time"));
            post(request, "预约成功");
        }
    }

    /**
     * Sends any action request with a blocking progress dialog. On a success code it shows okMsg
     * and calls changed(); otherwise it shows the server's message.
     */
    private void post(BaseReq request, final String okMsg) {
        showProgress();
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    toast(okMsg);
                    changed();
                } else {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toastError(responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * The case changed: reload it here, mark the progress and analysis tabs stale, and tell the
     * list that opened the detail screen to refresh.
     */
    private void changed() {
        // The fragment can be detached by the time a response arrives, so there may be no activity
        // to update. The code below casts the host to DispatchTaskDetailActivity.
        if (getActivity() == null) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK);
        ((DispatchTaskDetailActivity) getActivity()).resetFragmentData();
        // fetchData is called directly because isSuccessLoaded is already true, so lazyLoad would
        // not fetch again.
        fetchData();
    }

    private void toastError(String responseString) {
        // The failure body is expected to be a BaseResp in JSON. If parsing fails or returns null,
        // the exception is caught and the generic unknown_error text is shown.
        try {
            toast(GsonUtils.fromJson(responseString, BaseResp.class).getRetMsg());
        } catch (Exception e) {
            toast(getString(R.string.unknown_error));
        }
    }

    private void toast(String msg) {
        // Toasts are dropped while the fragment is detached.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).toast(msg);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads this value back when the fragment is recreated.
        outState.putString("caseId", caseId);
        super.onSaveInstanceState(outState);
    }
}
