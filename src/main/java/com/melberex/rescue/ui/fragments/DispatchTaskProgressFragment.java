/*
 * Shows the progress of one case as a row of steps, each made of a dot image, a connecting line
 * and text fields. The fragment reads a case id from its arguments or saved state. Once its view
 * is inflated and bound, lazyLoad asks the server for that case's base info. A successful reply is
 * passed to initView, which highlights every step up to the case's status and fills in that step's
 * times, addresses and vehicle and person details. The two flags isPrepared and isSuccessLoaded,
 * together with the inherited visibility flag, decide whether a request is sent. Whether
 * mProgressBar is null tells the network callbacks whether the view still exists.
 */
package com.melberex.rescue.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue.entities.response.SingleTaskResp;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class DispatchTaskProgressFragment extends BaseFragment {

    /**
     * Visible while the request runs and hidden in onFinish. Its null state also serves as the
     * check that the view is still bound.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_accept_time)
    TextView mTvAcceptTime;//受理时间
    @BindView(R.id.tv_distribute_time)
    TextView mTvDistributeTime;
    @BindView(R.id.tv_company_sign_time)
    TextView mTvCompanySignTime;
    @BindView(R.id.tv_dispatch_time)
    TextView mTvDispatchTime;//出车时间
    @BindView(R.id.tv_veh_no)
    TextView mTvVehNo;//车牌号
    @BindView(R.id.tv_jis_name)
    TextView mTvJisName;//司机姓名
    @BindView(R.id.tv_jis_phone)
    TextView mTvJisPhone;//司机电话
    @BindView(R.id.tv_jis_sign_time)
    TextView mTvJisSignTime;//签到时间
    @BindView(R.id.tv_jis_sign_address)
    TextView mTvJisSignAddress;//签到地点
    @BindView(R.id.tv_arrived_time)
    TextView mTvArrivedTime;//到达时间
    @BindView(R.id.tv_arrived_address)
    TextView mTvArrivedAddress;//到达位置
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;//施救开始时间
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;//施救结束时间
    @BindView(R.id.tv_end_address)
    TextView mTvEndAddress;//施救结束地点
    /**
     * The label views are bound so they are available, but nothing in this class changes them.
     */
    @BindView(R.id.tv_accept_time_label)
    TextView mTvAcceptTimeLabel;
    @BindView(R.id.tv_distribute_time_label)
    TextView mTvDistributeTimeLabel;
    @BindView(R.id.tv_company_sign_time_label)
    TextView mTvCompanySignTimeLabel;
    @BindView(R.id.tv_dispatch_time_label)
    TextView mTvDispatchTimeLabel;
    @BindView(R.id.tv_jis_sign_time_label)
    TextView mTvJisSignTimeLabel;
    @BindView(R.id.tv_arrived_time_label)
    TextView mTvArrivedTimeLabel;
    @BindView(R.id.tv_start_time_label)
    TextView mTvStartTimeLabel;
    @BindView(R.id.tv_end_time_label)
    TextView mTvEndTimeLabel;
    /**
     * Each dot image is switched to the highlight icon once its step is reached.
     */
    @BindView(R.id.iv_dot_accept)
    ImageView mIvDotAccept;
    @BindView(R.id.ll_accept_dot)
    LinearLayout mLlAcceptDot;
    @BindView(R.id.iv_dot_distribute)
    ImageView mIvDotDistribute;
    @BindView(R.id.iv_dot_company_sign)
    ImageView mIvDotCompanySign;
    @BindView(R.id.iv_dot_dispatch)
    ImageView mIvDotDispatch;
    @BindView(R.id.iv_dot_jis_sign)
    ImageView mIvDotJisSign;
    @BindView(R.id.iv_dot_arrived)
    ImageView mIvDotArrived;
    @BindView(R.id.iv_dot_start)
    ImageView mIvDotStart;
    @BindView(R.id.iv_dot_end)
    ImageView mIvDotEnd;
    @BindView(R.id.ll_distribute_dot)
    LinearLayout mLlDistributeDot;
    @BindView(R.id.ll_company_sign_dot)
    LinearLayout mLlCompanySignDot;
    @BindView(R.id.ll_dispatch_dot)
    LinearLayout mLlDispatchDot;
    @BindView(R.id.ll_jis_sign_dot)
    LinearLayout mLlJisSignDot;
    @BindView(R.id.ll_arrived_dot)
    LinearLayout mLlArrivedDot;
    @BindView(R.id.ll_start_dot)
    LinearLayout mLlStartDot;
    @BindView(R.id.ll_end_dot)
    LinearLayout mLlEndDot;
    /**
     * Each connecting line's background is set to the highlight color when its step is reached.
     * Steps not reached keep the color from the layout.
     */
    @BindView(R.id.line_distribute)
    View mLineDistribute;
    @BindView(R.id.line_company_sign)
    View mLineCompanySign;
    @BindView(R.id.line_dispatch)
    View mLineDispatch;
    @BindView(R.id.line_jis_sign)
    View mLineJisSign;
    @BindView(R.id.line_arrived)
    View mLineArrived;
    @BindView(R.id.line_start)
    View mLineStart;
    @BindView(R.id.line_end)
    View mLineEnd;

    /**
     * Sent as the request parameter. Restored from the "caseId" key of either the arguments or the
     * saved state.
     */
    String caseId;

    /**
     * Set once the view has been created and bound. Nothing resets it.
     */
    private boolean isPrepared;
    /**
     * Becomes true only after a successful reply has been applied to a live view. While it is
     * true, lazyLoad sends no further requests.
     */
    private boolean isSuccessLoaded;

    /**
     * Lets outside code clear the flag so the next lazyLoad call fetches again, or set it so that
     * no fetch happens.
     */
    public void setSuccessLoaded(boolean successLoaded) {
        this.isSuccessLoaded = successLoaded;
    }

    /**
     * The "caseId" key written here must match the key that onCreate and onSaveInstanceState use.
     */
    public static DispatchTaskProgressFragment newInstance(String caseId) {
        DispatchTaskProgressFragment fragment = new DispatchTaskProgressFragment();
        Bundle args = new Bundle();
        args.putString("caseId", caseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the id comes from the arguments. If no arguments were set, caseId
        // stays null and a null id is sent.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
            }
        }
        else {
            // After recreation the saved state wins, since onSaveInstanceState wrote the same key.
            caseId = savedInstanceState.getString("caseId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end both use the class's simple name, so the analytics agent can
        // match the two calls.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");

        View view = inflater.inflate(R.layout.fragment_dispatch_task_progress, container, false);

        // Binding has to happen before lazyLoad below, because the response callbacks write into
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);

        // Marks the view as ready, and then tries to load right away.
        isPrepared = true;
        lazyLoad();

        return view;
    }

    /**
     * Highlights steps cumulatively: each status value shows every earlier step plus its own. A
     * null entity changes nothing. A status that matches no case also leaves every step as the
     * layout drew it.
     */
    private void initView(TaskEntity caseBaseInfo) {

        if(caseBaseInfo != null){
            int caseStatus = caseBaseInfo.getCaseStatus();
            // For status 38 the end step is filled in first. The status is then rewritten so the
            // switch below also shows the earlier steps. For example, an empty begin time with a
            // non-empty arrive time gives 32: the steps through "arrived" are highlighted plus the
            // end step, but the start step is not.
            if(caseStatus == 38 ){ //show the end step, then the earlier steps the case actually reached
                mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
                mLineEnd.setBackgroundColor(Color.parseColor("#3C9FF3"));
                mTvEndTime.setText(caseBaseInfo.getRescueEndTime());
                mTvEndAddress.setText(caseBaseInfo.getRescueTargetAddress());

                String beginTime = caseBaseInfo.getRescueBeginTime();
                // TextUtils.isEmpty treats both null and "" as empty, so a missing time counts the
                // same as a blank one.
                if(TextUtils.isEmpty(beginTime)){
                    String arriveTime = caseBaseInfo.getArriveTime();
                    if(TextUtils.isEmpty(arriveTime)){
                        caseStatus = 30;
                    }else{
                        caseStatus = 32;
                    }
                }else{
                    // Any begin time at all selects 34, without checking the arrive time. The
                    // arrived step is still highlighted by case 34.
                    caseStatus = 34;
                }
            }
            // Each case below repeats the work of the case before it and then adds one step.
            // Changing how a step is shown therefore means editing every case from that step
            // onward.
            switch (caseStatus) {
                // Status 0 highlights only the accept dot. It has no connecting line.
                case 0:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());
                    break;
                // The distribute step shows the dispatch time, while the later dispatch step uses
                // the rescue dispatch time.
                case 10:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
                case 20:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                    mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
                // From this status on, the dispatch step also fills the vehicle number, name and
                // phone fields.
                case 22:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                    mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotDispatch.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDispatchTime.setText(caseBaseInfo.getRescueDispatchTime());
                    mTvVehNo.setText(caseBaseInfo.getDispatchVehNo());
                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    mLineDispatch.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
                case 30:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                    mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotDispatch.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDispatchTime.setText(caseBaseInfo.getRescueDispatchTime());
                    mTvVehNo.setText(caseBaseInfo.getDispatchVehNo());
                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    mLineDispatch.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotJisSign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvJisSignTime.setText(caseBaseInfo.getJisSignTime());
                    mTvJisSignAddress.setText(caseBaseInfo.getJisSignAddress());
                    mLineJisSign.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
                // The arrived step shows the real rescue address, while the end step shows the
                // target address.
                case 32:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                    mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotDispatch.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDispatchTime.setText(caseBaseInfo.getRescueDispatchTime());
                    mTvVehNo.setText(caseBaseInfo.getDispatchVehNo());
                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    mLineDispatch.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotJisSign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvJisSignTime.setText(caseBaseInfo.getJisSignTime());
                    mTvJisSignAddress.setText(caseBaseInfo.getJisSignAddress());
                    mLineJisSign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvArrivedTime.setText(caseBaseInfo.getArriveTime());
                    mTvArrivedAddress.setText(caseBaseInfo.getRescueRealAddress());
                    mLineArrived.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
                case 34:
                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                    mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotDispatch.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDispatchTime.setText(caseBaseInfo.getRescueDispatchTime());
                    mTvVehNo.setText(caseBaseInfo.getDispatchVehNo());
                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    mLineDispatch.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotJisSign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvJisSignTime.setText(caseBaseInfo.getJisSignTime());
                    mTvJisSignAddress.setText(caseBaseInfo.getJisSignAddress());
                    mLineJisSign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvArrivedTime.setText(caseBaseInfo.getArriveTime());
                    mTvArrivedAddress.setText(caseBaseInfo.getRescueRealAddress());
                    mLineArrived.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvStartTime.setText(caseBaseInfo.getRescueBeginTime());
                    mLineStart.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
                // Status 36 highlights all steps, including end and start, whether or not their
                // times are present. Status 38, by contrast, derives the shown steps from which
                // times exist.
                case 36:
                    mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvEndTime.setText(caseBaseInfo.getRescueEndTime());
                    mTvEndAddress.setText(caseBaseInfo.getRescueTargetAddress());
                    mLineEnd.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotAccept.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvAcceptTime.setText(caseBaseInfo.getAcceptTime());

                    mIvDotDistribute.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDistributeTime.setText(caseBaseInfo.getDispatchTime());
                    mLineDistribute.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotCompanySign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvCompanySignTime.setText(caseBaseInfo.getRescueSignTime());
                    mLineCompanySign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotDispatch.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvDispatchTime.setText(caseBaseInfo.getRescueDispatchTime());
                    mTvVehNo.setText(caseBaseInfo.getDispatchVehNo());
                    mTvJisName.setText(caseBaseInfo.getJisSignAcctName());
                    mTvJisPhone.setText(caseBaseInfo.getJisPhone());
                    mLineDispatch.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotJisSign.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvJisSignTime.setText(caseBaseInfo.getJisSignTime());
                    mTvJisSignAddress.setText(caseBaseInfo.getJisSignAddress());
                    mLineJisSign.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvArrivedTime.setText(caseBaseInfo.getArriveTime());
                    mTvArrivedAddress.setText(caseBaseInfo.getRescueRealAddress());
                    mLineArrived.setBackgroundColor(Color.parseColor("#3C9FF3"));

                    mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                    mTvStartTime.setText(caseBaseInfo.getRescueBeginTime());
                    mLineStart.setBackgroundColor(Color.parseColor("#3C9FF3"));
                    break;
            }
        }
    }

    /**
     * All three conditions must hold. isVisible is inherited from BaseFragment, so a call made
     * while the fragment is hidden does nothing until lazyLoad runs again.
     */
    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared && !isSuccessLoaded) {
            fetchData(caseId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Sets all bound fields to null. Any callback that arrives later finds mProgressBar null
        // and leaves the views alone.
        unbinder.unbind();
    }

    /**
     * Builds a request that carries the user's token and the case id, posts it as JSON, and
     * handles the reply in the callbacks below.
     */
    private void fetchData(String caseId) {
        QueryCaseBaseInfoByCaseId request = new QueryCaseBaseInfoByCaseId();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(caseId);
        // getActivity() must be non-null when this runs. The application context passed to the
        // handler then outlives the fragment.
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<SingleTaskResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingleTaskResp response) {
                // A reply counts as success only when its own code equals the success constant.
                // Any other code shows the server's message instead.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // If the view was destroyed while the request was pending, the reply is
                    // dropped and isSuccessLoaded stays false. The next view creation then fetches
                    // again.
                    if (mProgressBar != null) {
                        isSuccessLoaded = true;
                        initView(response.getCaseBaseInfo());
                    }
                }
                else if (DispatchTaskProgressFragment.this.getActivity() != null) {
                    ((BaseActivity) DispatchTaskProgressFragment.this.getActivity()).toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (DispatchTaskProgressFragment.this.getActivity() == null) {
                    return;
                }

                // The error body is parsed as a BaseResp to show the server's message. A parse
                // failure, or a null result whose getRetMsg call throws, falls back to the generic
                // unknown error text.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) DispatchTaskProgressFragment.this.getActivity()).toast(baseResp.getRetMsg());
                }catch (Exception e){
                    e.printStackTrace();
                    ((BaseActivity) DispatchTaskProgressFragment.this.getActivity())
                            .toast(DispatchTaskProgressFragment.this.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The id is written under the same key that onCreate reads back after the fragment is
        // recreated.
        outState.putString("caseId", caseId);
        super.onSaveInstanceState(outState);
    }
}
