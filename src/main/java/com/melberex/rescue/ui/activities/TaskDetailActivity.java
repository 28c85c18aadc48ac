/*
 * Shows one rescue case and moves it through the statuses 30 (not yet on site), 32 (arrived), 34
 * (rescue started), 36 (completed) and 38 (empty run), where rescue reason 0 is an accident and
 * any other value a breakdown. The case comes from the launching intent or the saved instance
 * state; init fills the header, and initView rebuilds the fragment and bottom buttons for the
 * current status. Button handlers call rescueAction, which picks a location and hands off to
 * groupParams. groupParams either appends the request JSON to a per-case offline queue in shared
 * preferences or hands the queue plus the new request to doOperation, which posts them one after
 * another. Several per-case preference keys tie these steps together: the offline queue, a local
 * sub-step value for status 34, a paid flag, and a cached signed-case list per account.
 */
package com.melberex.rescue.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.BaseReq;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.RemarkResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.CreateQrcode;
import com.melberex.rescue.entities.request.FindRescueCaseRemark;
import com.melberex.rescue.entities.request.GetDictItemList;
import com.melberex.rescue.entities.request.JisTaskBack;
import com.melberex.rescue.entities.request.RescueCaseHandle;
import com.melberex.rescue.entities.request.RescueCaseRemark;
import com.melberex.rescue.entities.request.SaveOrUpdateAccidentCost;
import com.melberex.rescue.entities.request.SearchTradeState;
import com.melberex.rescue.entities.request.UpdateRescueTypeJygs;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.OpreateResp;
import com.melberex.rescue.entities.response.QrcodeResp;
import com.melberex.rescue.entities.response.RescueTypeResp;
import com.melberex.rescue.entities.response.SearchTradeStateResp;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.entities.response.TaskListResp;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.global.EnumUtil;
import com.melberex.rescue.ui.fragments.DetailPhotoFragment;
import com.melberex.rescue.ui.fragments.DetailSignFragment;
import com.melberex.rescue.ui.services.RecordService;
import com.melberex.rescue.utils.DialogHelper;
import com.melberex.rescue.utils.PermissionCheckBelow23;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.NetWorkUtils;
import com.selmeza.library.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every handler reads and writes the single mTaskEntity field, and initView is re-run after each
 * local or server state change so that the buttons match the new status.
 */
public class TaskDetailActivity extends BaseActivity {

	private static final String TAG = "TaskDetailActivity";

	/**
	 * Request codes for screens opened with showActivityForResult; onActivityResult branches on
	 * them and acts only when the result is RESULT_OK.
	 */
	private static final int REQUEST_CODE_NEGOTIATED = 1001;
	private static final int REQUEST_CODE_PAY = 1002;
	private static final int REQUEST_CHANGE_RESCUE_TYPE = 1003;

	@BindView(R.id.tv_veh_id)
	TextView mTvOrgNameOfCase;
	@BindView(R.id.tv_insurance_num)
	TextView mTvInsuranceNum;
	@BindView(R.id.tv_insurance_num_label)
	TextView mTvInsuranceNumLabel;
	@BindView(R.id.tv_veh_brand)
	TextView mTvVehBrand;
	@BindView(R.id.tv_veh_brand_label)
	TextView mTvVehBrandLabel;
	@BindView(R.id.tv_task_no)
	TextView mTvTaskNo;
	@BindView(R.id.tv_task_no_label)
	TextView mTvTaskNoLabel;
	@BindView(R.id.tv_mileage)
	TextView mTvMileage;
	@BindView(R.id.tv_report_time)
	TextView mTvReportTime;
	@BindView(R.id.tv_report_time_label)
	TextView mTvReportTimeLabel;
	@BindView(R.id.tv_veh_type)
	TextView mTvVehType;
	@BindView(R.id.tv_veh_id_label)
	TextView mTvVehIdLabel;
	@BindView(R.id.tv_case_person)
	TextView mTvCasePerson;
	@BindView(R.id.tv_case_person_label)
	TextView mTvCasePersonLabel;
	@BindView(R.id.tv_rescue_type_label)
	TextView mTvRescueTypeLabel;
	@BindView(R.id.tv_rescue_type)
	TextView mTvRescueType;
	@BindView(R.id.tv_phone)
	TextView mTvPhone;
	@BindView(R.id.tv_rescue_reason)
	TextView mTvRescueReason;
	@BindView(R.id.tv_insurance_fee)
	TextView mTvInsuranceFee;
	@BindView(R.id.tv_insurance_fee_label)
	TextView mTvInsuranceFeeLabel;
	@BindView(R.id.tv_others)
	TextView mTvOthers;
	@BindView(R.id.tv_sign_time)
	TextView mTvSignTime;
	@BindView(R.id.tv_start_time)
	TextView mTvStartTime;
	@BindView(R.id.tv_arrived_time)
	TextView mTvArrivedTime;
	@BindView(R.id.tv_end_time)
	TextView mTvEndTime;
	@BindView(R.id.framelayout)
	FrameLayout mFramelayout;
	@BindView(R.id.rl_content)
	RelativeLayout mRlContent;
	@BindView(R.id.btn_send_back)
	Button mBtnSendBack;
	@BindView(R.id.rl_bottom)
	RelativeLayout mRlBottom;
	@BindView(R.id.tv_sign_label)
	TextView mTvSignLabel;
	@BindView(R.id.tv_start_label)
	TextView mTvStartLabel;
	@BindView(R.id.tv_arrived_label)
	TextView mTvArrivedLabel;
	@BindView(R.id.tv_end_label)
	TextView mTvEndLabel;
	@BindView(R.id.line)
	View mLine;
	@BindView(R.id.line1)
	View mLine1;
	@BindView(R.id.line2)
	View mLine2;
	@BindView(R.id.line3)
	View mLine3;
	@BindView(R.id.ll_label)
	LinearLayout mLlLabel;
	@BindView(R.id.ll_time)
	LinearLayout mLlTime;
	@BindView(R.id.iv_pay)
	ImageView mIvPay;
	@BindView(R.id.iv_dot_time)
	ImageView mIvDotTime;
	@BindView(R.id.iv_dot_arrived)
	ImageView mIvDotArrived;
	@BindView(R.id.iv_dot_end)
	ImageView mIvDotEnd;
	@BindView(R.id.iv_dot_start)
	ImageView mIvDotStart;
	@BindView(R.id.ll_dot)
	LinearLayout mLlDot;
	@BindView(R.id.btn_change_rescueType)
	Button mBtnChangeRescueType;

	/**
	 * Only MENU_HELP and MENU_MORE are added in onCreateOptionsMenu; onOptionsItemSelected also
	 * handles the other ids.
	 */
	private static final int MENU_HELP = 1;
	private static final int MENU_REMARK = 2;
	private static final int MENU_PATH = 3;
	private static final int MENU_MORE = 5;

	/**
	 * The case being shown, restored from the "data" parcel on recreation and changed in place
	 * when actions run offline or complete on the server.
	 */
	private TaskEntity mTaskEntity;
	/**
	 * Loaded again from the cached dictionary each time an empty-run dialog opens, so the index
	 * the dialog returns matches the labels it just showed.
	 */
	private List<Dictionary.DictionaryItem> mEmptyTypeDict;
	/**
	 * Static list filled from the rescue-type response; the index picked in the selection dialog
	 * is looked up in it.
	 */
	public static List<Dictionary.DictionaryItem> mRescueTypeDict;

	/**
	 * Position in paramsList of the request doOperation is sending; set to 0 at the start of each
	 * run and advanced only after a successful response.
	 */
	int index = 0;
	SharedPreferencesHelper sharedPreferencesHelper;
	String paramStr = "";

	/********************FastDFS*********************/
	UploadService uploadService;
	/********************FastDFS*********************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_detail3);

		ButterKnife.bind(this);

		// A fresh launch reads the case from the intent; after recreation the parcel stored by
		// onSaveInstanceState is used instead.
		if (savedInstanceState == null) {
			initValue();
		} else {
			mTaskEntity = savedInstanceState.getParcelable("data");
		}

		// init runs on both paths and repeats the null check, because finish() in initValue does
		// not stop onCreate from going on.
		init();
		PermissionCheckBelow23.SDcardIsCanUse(this);
		PermissionCheckBelow23.cameraIsCanUse();
	}

	void initValue() {
		// Only a transfer list with exactly one element is accepted; any other size leaves
		// mTaskEntity null, and the activity then shows a toast and closes.
		List data = getTransferDataBundle(getIntent());
		if (data != null && data.size() == 1) {
			mTaskEntity = (TaskEntity) data.get(0);

			// The accepted case is also stored as JSON under the "data" key of the default
			// preferences.
			SharedPreferencesHelper.getDefaultInstance(this).putString("data", GsonUtils.toJson(mTaskEntity));
		}
		if (mTaskEntity == null) {
			toast("未获取到案件信息");
			finish();

			return;
		}
	}

	private void init() {
		sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(mContext);
		// Needed even after initValue, since onCreate still reaches this point after initValue has
		// called finish().
		if (mTaskEntity == null) {
			toast("未获取到案件信息");
			finish();

			return;
		}
		try {
			String vehNo = mTaskEntity.getVehNo();
			String vehIdentiNo = mTaskEntity.getVehIdentiNo();
			// The title adds the last six characters of the identification number when it has at
			// least six. Example: plate "A12345" with number "LSVAB1234567890" gives
			// "A12345(567890)".
			if (!TextUtils.isEmpty(vehIdentiNo) && vehIdentiNo.length() >= 6) {
				vehNo += "(" + vehIdentiNo.substring(vehIdentiNo.length() - 6, vehIdentiNo.length()) + ")";
			}
			this.setTitle(vehNo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mTvOrgNameOfCase
				.setText(
						mTaskEntity.getCaseFromOrgName()
				);
		mTvVehBrand
				.setText(
						mTaskEntity.getVehBrand()
				);
		mTvTaskNo
				.setText(
						mTaskEntity.getCaseId()
				);
		// The accept time is preferred; when it is empty the report time is shown instead.
		String s = mTaskEntity.getAcceptTimeYymmdd();
		mTvReportTime
				.setText(
						!TextUtils.isEmpty(s) ? s : mTaskEntity.getCaseReptTimeYymmdd()
				);

		// Kind 1 adds a seat count and kind 3 a tonnage to the kind name. Example: kind 1 with 5
		// seats shows "<name>：5 座". Every other kind shows the name alone.
		switch (mTaskEntity.getCarKindCode()) {
			case 1 :
				//乘用车
				mTvVehType
						.setText(
								mTaskEntity.getCarKindName() + "：" + mTaskEntity.getSeatCount() + " 座"
						);
				break;
			case 3:
				//货车
				mTvVehType
						.setText(
								mTaskEntity.getCarKindName() + "：" + mTaskEntity.getTonCount() + " 吨"
						);
				break;
			default:
				mTvVehType
						.setText(
								mTaskEntity.getCarKindName()
						);
				break;
		}

		mTvCasePerson
				.setText(
						mTaskEntity.getUserName()
				);
		mTvPhone
				.setText(
						mTaskEntity.getUserPhone()
				);

		// Reason 0 (accident) shows the insurance number and fee and hides the rescue-type row and
		// its change button; every other reason does the reverse.
		switch (mTaskEntity.getRescueReason()) {
			case 0:
				//事故
				mTvRescueReason
						.setText(
								"事故"
						);
				mTvInsuranceFee.setVisibility(View.VISIBLE);
				mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
				mTvInsuranceNum.setVisibility(View.VISIBLE);
				mTvInsuranceNumLabel.setVisibility(View.VISIBLE);
				mTvRescueTypeLabel.setVisibility(View.INVISIBLE);
				mTvRescueType.setVisibility(View.INVISIBLE);
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);

				String accidentNo = mTaskEntity.getAccidentNo();
				// Only the last six characters of the accident number are shown; a shorter or
				// empty number leaves the text as the layout set it.
				if (!TextUtils.isEmpty(accidentNo) && accidentNo.length() >= 6)
					mTvInsuranceNum.setText(accidentNo.substring(accidentNo.length() - 6, accidentNo.length()));


				String fee = mTaskEntity.getRealCost();

				// The fee is cut to whole yuan by casting to int. Example: "350.75" becomes "350".
				// If parsing throws, the raw string is kept.
				try {
					fee = (int)Float.valueOf(fee).floatValue() + "";
				} catch (Exception e) {
				}

				mTvInsuranceFee
						.setText(
								fee + " 元"
						);

				// Mileage is shown only for accident cases that carry a maximum towing distance.
				if (!TextUtils.isEmpty(mTaskEntity.getSgTuocheMaxKm())) {
					mTvMileage.setVisibility(View.VISIBLE);
					mTvMileage
							.setText(
									"里程：" + mTaskEntity.getSgTuocheMaxKm() + "KM"
							);

				} else {
					mTvMileage.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				//故障
				mTvRescueReason
						.setText(
								"故障"
						);
				mTvInsuranceFee.setVisibility(View.INVISIBLE);
				mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
				mTvInsuranceNum.setVisibility(View.INVISIBLE);
				mTvInsuranceNumLabel.setVisibility(View.INVISIBLE);

				mTvRescueTypeLabel.setVisibility(View.VISIBLE);
				mTvRescueType.setVisibility(View.VISIBLE);

				// The change-rescue-type button appears only when the not-allowed flag is exactly
				// 0.
				if (mTaskEntity.getNotAllowedModifyRescueType() == 0) {
					mBtnChangeRescueType.setVisibility(View.VISIBLE);
				} else {
					mBtnChangeRescueType.setVisibility(View.INVISIBLE);
				}

				// Example: type name "X" with a free back distance of 15 shows "X(15km)"; a
				// distance of 0 or less adds nothing.
				mTvRescueType
						.setText(
								mTaskEntity.getRealRescueTypeName() + (mTaskEntity.getFreeBackKm() > 0 ? "(" + mTaskEntity.getFreeBackKm() + "km)" : "")
						);
				mTvMileage.setVisibility(View.INVISIBLE);
				break;
		}

		// Extra needs are joined with trailing spaces. Example: special flag 1 on a breakdown
		// whose type list contains "6" with 2 floors gives "需要资质 需要牵引2层 ".
		String others = "";
		if (mTaskEntity.getRescueSpecialFlag() == 1) {
			others += "需要资质 ";
		}
		switch (mTaskEntity.getRescueReason()) {
			case 0:
				if (mTaskEntity.getIsUseCranes() == 1) {
					others += "需要吊车 ";
				}
				break;
			default:
				// When the cost type list holds "6" or "10", counts are shown per item, and a
				// count of 0 or less shows just the item name.
				if (mTaskEntity.getCaseCostRescueTypeList() != null && (mTaskEntity.getCaseCostRescueTypeList().contains("6") || mTaskEntity.getCaseCostRescueTypeList().contains("10"))) {
					others += "需要";
					if (mTaskEntity.getCaseCostRescueTypeList().contains("6")) {
						if (mTaskEntity.getDragFloorNum() > 0) {
							others += "牵引" + mTaskEntity.getDragFloorNum() + "层 ";
						} else {
							others += "牵引 ";
						}
					}
					if (mTaskEntity.getCaseCostRescueTypeList().contains("10")) {
						if (mTaskEntity.getWheelGroupNum() > 0) {
							others += "小轮" + mTaskEntity.getWheelGroupNum() + "组 ";
						} else {
							others += "小轮 ";
						}
					}
				} else {
					// Used only when the type list is null or holds neither "6" nor "10".
					if (mTaskEntity.getIsTowOrSmallWheels() == 1) {
						others += "需要牵引/加小轮";
					}
				}

				break;
		}
		// GONE rather than INVISIBLE, so an empty line takes no space.
		if (others.length() > 0) {
			mTvOthers.setText(others);
			mTvOthers.setVisibility(View.VISIBLE);
		} else {
			mTvOthers.setText("");
			mTvOthers.setVisibility(View.GONE);
		}


		// For accident cases the payment icon depends on an async server query; for other cases it
		// depends only on the self-pay flag on the case.
		if (mTaskEntity != null && mTaskEntity.getRescueReason() == 0) {
			searchTradeState();
		} else {
			if (mTaskEntity.getOwnExpenseFlag() == 1) {
				mIvPay.setImageResource(R.mipmap.icon_pay_self);
				mIvPay.setVisibility(View.VISIBLE);
			} else {
				mIvPay.setVisibility(View.GONE);
			}
		}

		initView();
	}

	/**
	 * Safe to call repeatedly: each call clears the bottom bar and content, replaces the fragment
	 * and binds new listeners, and every state change calls it again.
	 */
	void initView() {
		if (mTaskEntity != null) {
			String sign_stime = mTaskEntity.getJisSignTime();
			// Each time is cut to HH:mm. Example: a value whose time part is 14:05:33 shows as
			// "14:05". If parsing fails, the original string is kept.
			try {
				sign_stime = DateUtils.DateToString(DateUtils.StringToDate(sign_stime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String arrived_stime = mTaskEntity.getArriveTime();
			try {
				arrived_stime = DateUtils.DateToString(DateUtils.StringToDate(arrived_stime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String start_stime = mTaskEntity.getRescueBeginTime();
			try {
				start_stime = DateUtils.DateToString(DateUtils.StringToDate(start_stime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}

			mTvSignTime.setText(sign_stime);
			mTvArrivedTime.setText(arrived_stime);
			mTvStartTime.setText(start_stime);

			int status = mTaskEntity.getCaseStatus();

			setCurrentProgress(status);

			// Without clearing, each repeated call would add another copy of the button bar.
			mRlBottom.removeAllViews();
			mRlContent.removeAllViews();
			final View bottomView = LayoutInflater.from(mContext).inflate(R.layout.bottom_buttons, null);
			Button btn1 = (Button) bottomView.findViewById(R.id.btn1);
			Button btn2 = (Button) bottomView.findViewById(R.id.btn2);
			Button btn3 = (Button) bottomView.findViewById(R.id.btn3);
			// Status 30 shows the sign fragment, whose image check guards the arrive button.
			if (status == 30) {//未到达现场
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				final DetailSignFragment detailSignFragment = DetailSignFragment.newInstance(mTaskEntity);
				fragmentTransaction.replace(R.id.framelayout, detailSignFragment);
				fragmentTransaction.commit();

				// Only breakdown cases (reason 1) offer an empty run before arrival, with the map
				// button in the second slot; other cases put the map button first and hide the
				// second slot.
				if (mTaskEntity.getRescueReason() == 1) {
					btn1.setText("空    驶");
					btn1.setVisibility(View.VISIBLE);
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The empty-run list comes from the dictionary JSON cached under
							// "dictionary"; if it has no empty-run reasons, the click does
							// nothing.
							if (SystemUtils.isGpsEnable(mContext)) {
								SharedPreferencesHelper sp = SharedPreferencesHelper.getDefaultInstance(mContext);
								String dictStr = sp.getString("dictionary");
								Dictionary dict = GsonUtils.fromJson(dictStr, Dictionary.class);
								mEmptyTypeDict = dict.getRESCUE_EMPTY_DRIVER_REASON();
								if (mEmptyTypeDict == null || mEmptyTypeDict.size() <= 0)
									return;
								String[] items = new String[mEmptyTypeDict.size()];
								for (int i = 0; i < items.length; i++) {
									items[i] = mEmptyTypeDict.get(i).getLabel().trim();
								}
								// Preselection -1 means no item starts checked; a negative index
								// shows a toast instead of sending.
								DialogHelper.getSingleChoiceDialog(mContext, "<font color='black'>请选择空驶原因</font><font color='red'>(空驶之后无法修改状态)</font>", items, -1, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which >= 0) {
											// Action 38 carries the chosen reason key as the
											// handle reason.
											rescueAction(mTaskEntity, 38, "" + mEmptyTypeDict.get(which).getKey());
										} else {
											toast("请选择空驶原因");
										}
									}
								}).show();
							} else {
								toast("请打开GPS");
							}
						}
					});

					btn2.setVisibility(View.VISIBLE);
					btn2.setText("查看位置");
					btn2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showActivity(AddressInMapActivity.class, mTaskEntity.getRescueAddrLat(), Double.valueOf(mTaskEntity.getRescueAddrLon()), mTaskEntity.getVehNo(), mTaskEntity.getCaseId());
						}
					});
				} else {
					btn1.setVisibility(View.VISIBLE);
					btn1.setText("查看位置");
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showActivity(AddressInMapActivity.class, mTaskEntity.getRescueAddrLat(), Double.valueOf(mTaskEntity.getRescueAddrLon()), mTaskEntity.getVehNo(), mTaskEntity.getCaseId());
						}
					});
					btn2.setVisibility(View.INVISIBLE);
				}
				btn3.setText("到达现场");
				btn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The arrive step is refused without a toast here when the fragment
						// reports no image.
						if (!detailSignFragment.hasImage())
							return;
						if (SystemUtils.isGpsEnable(mContext)) {
							DialogHelper.getConfirmDialog(mContext, "确认到达任务现场？", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// On API 23 and up, the storage and audio permissions are
									// checked first. Both the immediate path and the granted()
									// callback store the case id, rescue type and reason in the
									// application object, and start RecordService only when the
									// auto-record flag is "1".
									if (Build.VERSION.SDK_INT >= 23) {
										if (checkPermission(new PermissionResult() {
											@Override
											public void granted() {
												Intent intent = new Intent(TaskDetailActivity.this, RecordService.class);

												MyApplication.getInstance().setCaseId(mTaskEntity.getCaseId());
												MyApplication.getInstance().setRealRescueType(mTaskEntity.getRealRescueType());
												MyApplication.getInstance().setRescueReason(mTaskEntity.getRescueReason());
												if (!TextUtils.isEmpty(mTaskEntity.getIsJsAutoRecord()) && mTaskEntity.getIsJsAutoRecord().equals("1"))
													startService(intent);
											}

											@Override
											public void denied() {
											}
										}, "缺少权限", new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"})) {
											Intent intent = new Intent(TaskDetailActivity.this, RecordService.class);

											MyApplication.getInstance().setCaseId(mTaskEntity.getCaseId());
											MyApplication.getInstance().setRealRescueType(mTaskEntity.getRealRescueType());
											MyApplication.getInstance().setRescueReason(mTaskEntity.getRescueReason());
											if (!TextUtils.isEmpty(mTaskEntity.getIsJsAutoRecord()) && mTaskEntity.getIsJsAutoRecord().equals("1"))
												startService(intent);
										} else {
											Logger.d(TAG, "缺少录音或SD读写权限");
										}
									} else {
										Intent intent = new Intent(TaskDetailActivity.this, RecordService.class);

										MyApplication.getInstance().setCaseId(mTaskEntity.getCaseId());
										MyApplication.getInstance().setRealRescueType(mTaskEntity.getRealRescueType());
										MyApplication.getInstance().setRescueReason(mTaskEntity.getRescueReason());
										if (!TextUtils.isEmpty(mTaskEntity.getIsJsAutoRecord()) && mTaskEntity.getIsJsAutoRecord().equals("1"))
											startService(intent);
									}

									// The arrive action is sent once the dialog is confirmed,
									// whatever the permission outcome.
									rescueAction(mTaskEntity, 32);
								}
							}).show();
						} else {
							toast("请打开GPS");
						}
					}
				});

				mRlBottom.addView(bottomView);
			} else {
				// Every status other than 30 uses the photo fragment, whose hasImage guards the
				// following buttons.
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				final DetailPhotoFragment detailPhotoFragment = DetailPhotoFragment.newInstance(mTaskEntity);
				fragmentTransaction.replace(R.id.framelayout, detailPhotoFragment);
				fragmentTransaction.commit();

				if (status == 32) {//已到达现场
					// For accidents at status 32 the first button opens price negotiation; the new
					// cost comes back through REQUEST_CODE_NEGOTIATED.
					if (mTaskEntity.getRescueReason() == 0) {
						btn1.setVisibility(View.VISIBLE);
						btn1.setText("议    价");
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showActivityForResult(NegotiatedPriceActivity.class, REQUEST_CODE_NEGOTIATED, mTaskEntity.getCaseId());
							}
						});
					} else {
						btn1.setText("空    驶");
						btn1.setVisibility(View.VISIBLE);
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (SystemUtils.isGpsEnable(mContext)) {
									SharedPreferencesHelper sp = SharedPreferencesHelper.getDefaultInstance(mContext);
									String dictStr = sp.getString("dictionary");
									Dictionary dict = GsonUtils.fromJson(dictStr, Dictionary.class);

									mEmptyTypeDict = dict.getRESCUE_EMPTY_DRIVER_REASON();
									if (mEmptyTypeDict == null || mEmptyTypeDict.size() <= 0)
										return;
									String[] items = new String[mEmptyTypeDict.size()];
									for (int i = 0; i < items.length; i++) {
										items[i] = mEmptyTypeDict.get(i).getLabel().trim();
									}
									DialogHelper.getSingleChoiceDialog(mContext, "<font color='black'>请选择空驶原因</font><font color='red'>(空驶之后无法修改状态)</font>", items, -1, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (which >= 0) {
												rescueAction(mTaskEntity, 38, "" + mEmptyTypeDict.get(which).getKey());
											} else {
												toast("请选择空驶原因");
											}
										}
									}).show();
								} else {
									toast("请打开GPS");
								}
							}
						});
					}
					btn3.setText("开始救援");
					btn3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!detailPhotoFragment.hasImage())
								return;
							String text = "确认开始救援?";
							if (mTaskEntity.getRescueReason() == 0) {
								String fee = mTaskEntity.getRealCost();
								try {
									fee = (int)Float.valueOf(fee).floatValue() + "";
								} catch (Exception e) {

								}
								// The accident dialog has two actions: one starts the rescue (34),
								// the other opens negotiation so the price can change first.
								text = "开始救援后，请先上传背车上车照片\n当前事故价格为" + fee + "元，是否开始救援?";
								DialogHelper.getConfirmDialogWith3Button(mContext, text, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										rescueAction(mTaskEntity, 34);
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										showActivityForResult(NegotiatedPriceActivity.class, REQUEST_CODE_NEGOTIATED, mTaskEntity.getCaseId());
									}
								}).show();
							} else {
								// Breakdown types 1 and 9 get the same upload-photo reminder as
								// accidents.
								if (mTaskEntity.getRealRescueType() == 1 || mTaskEntity.getRealRescueType() == 9) {
									text = "开始救援后，请先上传背车上车照片\n确认开始任务?";
								}
								DialogHelper.getConfirmDialog(mContext, text, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										rescueAction(mTaskEntity, 34);
									}
								}).show();
							}
						}
					});
					mRlBottom.addView(bottomView);
				} else if (status == 34) {//已开始救援
					//首次进入时初始化暂存的救援步骤
					String temp_status_pre = "com.melberex.rescue.temp_status_pre_";
					if (sharedPreferencesHelper.getInt(temp_status_pre + mTaskEntity.getCaseId(), -1) == -1) {
						if (mTaskEntity.getRescueReason() == 0 || ((mTaskEntity.getRescueReason() == 1 && (mTaskEntity.getRealRescueType() == 1 || mTaskEntity.getRealRescueType() == 9)))) {
							sharedPreferencesHelper.putInt(temp_status_pre + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
						} else {
							sharedPreferencesHelper.putInt(temp_status_pre + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
						}
					}

					// Sub-step paths: accident goes TC_1, TC_2, payment, then ALL; breakdown types
					// 1 and 9 go TC_1, TC_2, then ALL; other breakdowns go STARTED_ALL, then ALL.
					// Only ALL offers completion.
					int temp_status = sharedPreferencesHelper.getInt(temp_status_pre + mTaskEntity.getCaseId(), -1);

					if (mTaskEntity.getRescueReason() == 1) {
						btn1.setVisibility(View.VISIBLE);
						btn1.setText("空      驶");
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SharedPreferencesHelper sp = SharedPreferencesHelper.getDefaultInstance(mContext);
								String dictStr = sp.getString("dictionary");
								Dictionary dict = GsonUtils.fromJson(dictStr, Dictionary.class);

								mEmptyTypeDict = dict.getRESCUE_EMPTY_DRIVER_REASON();
								if (mEmptyTypeDict == null || mEmptyTypeDict.size() <= 0)
									return;
								String[] items = new String[mEmptyTypeDict.size()];
								for (int i = 0; i < items.length; i++) {
									items[i] = mEmptyTypeDict.get(i).getLabel().trim();
								}
								DialogHelper.getSingleChoiceDialog(mContext, "<font color='black'>请选择空驶原因</font><font color='red'>(空驶之后无法修改状态)</font>", items, -1, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which >= 0) {
											rescueAction(mTaskEntity, 38, "" + mEmptyTypeDict.get(which).getKey());
										} else {
											toast("请选择空驶原因");
										}
									}
								}).show();
							}
						});
					} else {
						btn1.setVisibility(View.GONE);
					}
					// Completion (36) needs GPS and an image; for accidents the send-back button
					// is also hidden at this step.
					if (temp_status == EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue) {
						if (mTaskEntity.getRescueReason() == 0) {
							mBtnSendBack.setVisibility(View.INVISIBLE);
						}
						btn3.setText("完成救援");
						btn3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (SystemUtils.isGpsEnable(mContext)) {
									if (!detailPhotoFragment.hasImage())
										return;

									DialogHelper.getConfirmDialog(mContext, "确认完成救援？", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											rescueAction(mTaskEntity, 36);
										}
									}).show();
								} else {
									toast("请打开GPS");
								}
							}
						});
					} else if (temp_status == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue) {
						// Moving to the next sub-step only rewrites the stored value and
						// re-renders; nothing is sent to the server.
						btn3.setText("下  一  步");
						btn3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!detailPhotoFragment.hasImage())
									return;

								sharedPreferencesHelper.putInt(temp_status_pre + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue);
								initView();

							}
						});
					} else if (temp_status == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue || temp_status == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue) {
						if (mTaskEntity.getRescueReason() == 0) {
							btn3.setText("收      款");
						} else {
							btn3.setText("下  一  步");
						}
						btn3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mTaskEntity.getRescueReason() == 0) {
									if (!detailPhotoFragment.hasImage())
										return;

									// Network state is checked again here because collecting
									// payment needs a server round trip; offline use shows the
									// banner and stops.
									if (NetWorkUtils.isNetworkConnected(mContext)) {
										hasNetwork = true;
										if (mTvNetWork.getVisibility() == View.VISIBLE) {
											mTvNetWork.setVisibility(View.GONE);
										}
									} else {
										hasNetwork = false;
										if (mTvNetWork.getVisibility() != View.VISIBLE) {
											mTvNetWork.setVisibility(View.VISIBLE);
										}
									}

									if (!hasNetwork) {
										toast("暂无网络，无法完成操作");

										return;
									}

									// Sends any queued offline requests first, and only then opens
									// the payment choice.
									negotiatePrice();
								} else {
									if (!detailPhotoFragment.hasImage())
										return;

									// Breakdown cases skip payment and go straight to the
									// completion step.
									sharedPreferencesHelper.putInt(temp_status_pre + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
									initView();
								}

							}
						});
					}
					mRlBottom.addView(bottomView);
				} else if (status == 36 || status == 38) {//36已完成救援;38空驶;
					btn1.setVisibility(View.INVISIBLE);
					btn3.setVisibility(View.INVISIBLE);
					btn2.setVisibility(View.VISIBLE);
					btn2.setText("提交数据");
					btn2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (hasNetwork)
								submitOfflineData();
							else
								toast("暂无网络");
						}
					});
					mRlBottom.addView(bottomView);
				}
			}
		}
	}

	/**
	 * Progress colouring adds up: each later status also colours the earlier steps and lines.
	 * Statuses not listed, such as 30 or 38, leave the indicators as laid out.
	 */
	private void setCurrentProgress(int status) {
		switch (status) {
			case 36:
				mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
				mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
				mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
				mTvStartLabel.setTextColor(Color.parseColor("#3C9FF3"));
				mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
				mLine2.setBackgroundColor(Color.parseColor("#3C9FF3"));
				mTvEndLabel.setTextColor(Color.parseColor("#3C9FF3"));
				mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
				mLine3.setBackgroundColor(Color.parseColor("#3C9FF3"));
				break;
			case 34:
				mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
				mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
				mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
				mTvStartLabel.setTextColor(Color.parseColor("#3C9FF3"));
				mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
				mLine2.setBackgroundColor(Color.parseColor("#3C9FF3"));
				break;
			case 32:
				mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
				mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
				mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		// Page and session analytics start here and are closed in onPause.
		super.onResume();
		Logger.d("RESET", "onResume");
		MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onStop() {
		Logger.d("RESET", "onStop");

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.d("RESET", "onDestroy");

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		Logger.d("RESET", "onPause");
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both items always show as action icons.
		menu.add(0, MENU_HELP, 0, "联系客服").setVisible(true).setIcon(R.mipmap.menu_icon_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, MENU_MORE, 0, "更多").setVisible(true).setIcon(R.mipmap.menu_icon_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_HELP:
				String[] items;
				// When the supplier service phone is "-1", only the owner can be called.
				if (!TextUtils.isEmpty(mTaskEntity.getSupplierServicePhone()) && mTaskEntity.getSupplierServicePhone().equals("-1"))
					items = new String[] {"联系车主"};
				else
					items = new String[] {"联系车主", "联系客服"};
				DialogHelper.getSelectDialog(mContext, "提示", items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								MyApplication.getInstance().doCall(mTaskEntity.getUserPhone(), mTaskEntity.getCaseId());
								break;
							case 1:
								// The supplier phone is used when present; otherwise the customer
								// service phone.
								MyApplication.getInstance().doCall(TextUtils.isEmpty(mTaskEntity.getSupplierServicePhone()) ? mTaskEntity.getCustomerServicePhone() : mTaskEntity.getSupplierServicePhone());
								break;
							default:
								break;
						}
					}
				}).show();
				break;
			case MENU_REMARK:
				findRemark(mTaskEntity.getCaseId());
				break;
			case MENU_PATH:
				showActivity(VehPathActivity.class, mTaskEntity.getCaseId(), mTaskEntity.getJisSignTime(), mTaskEntity);
				break;
			case MENU_MORE:
				// The communication item is offered only when the flag is not "1", so index 1
				// exists only in the two-item list.
				if (TextUtils.isEmpty(mTaskEntity.getIsJygsCase()) || !mTaskEntity.getIsJygsCase().equals("1")) {
					items = new String[] {"案件轨迹", "沟通信息"};
				} else {
					items = new String[] {"案件轨迹"};
				}
				DialogHelper.getSelectDialog(mContext, "提示", items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								showActivity(VehPathActivity.class, mTaskEntity.getCaseId(), mTaskEntity.getJisSignTime(), mTaskEntity);
								break;
							case 1:
								Intent intent = new Intent(TaskDetailActivity.this, CommunicationActivity.class);
								intent.putExtra("caseId", mTaskEntity.getCaseId());
								startActivity(intent);
								break;
							default:
								break;
						}
					}
				}).show();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Filled each time the send-back dialog opens; spinner positions index straight into it.
	 */
	List<Dictionary.DictionaryItem> sendBackDicts;

	@OnClick({R.id.tv_phone, R.id.btn_send_back, R.id.btn_change_rescueType})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_phone:
				MyApplication.getInstance().doCall(mTvPhone.getText().toString(), mTaskEntity.getCaseId());
				break;
			case R.id.btn_send_back:
				AlertDialog.Builder dialog = DialogHelper.getDialog(mContext);

				LayoutInflater inflater = LayoutInflater.from(mContext);
				View contentView = inflater.inflate(R.layout.dialog_sendback, null);
				final Spinner spinner = (Spinner) contentView.findViewById(R.id.spr_back_reason);
				final EditText et = (EditText) contentView.findViewById(R.id.et_reason_desc);

				// The dictionary is parsed again on each open, so inserting the placeholder below
				// changes only this copy.
				String dictStr = SharedPreferencesHelper.getDefaultInstance(this).getString("dictionary");
				Dictionary dict = GsonUtils.fromJson(dictStr, Dictionary.class);

				sendBackDicts = dict.getRESCUE_REJECT_BACK_REASON();
				if (sendBackDicts == null || sendBackDicts.size() == 0)
					sendBackDicts = new ArrayList<>();

				// A placeholder with key -1 is put at position 0, so real reasons start at
				// position 1 and a selection of 0 shows a toast instead of sending.
				Dictionary.DictionaryItem dictItem = new Dictionary.DictionaryItem();
				dictItem.setKey(-1);
				dictItem.setLabel("--请选择退回原因--");

				sendBackDicts.add(0, dictItem);

				String[] items = new String[sendBackDicts.size()];
				for (int i = 0; i < sendBackDicts.size(); i++) {
					items[i] = sendBackDicts.get(i).getLabel();
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);

				dialog.setView(contentView);
				dialog.setTitle("退回");

				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (spinner.getSelectedItemPosition() == 0) {
							toast("请选择退回原因");
						} else {
							String remark = et.getText().toString().trim();

							// The remark is trimmed and may be empty; the reason sent is the key
							// of the selected dictionary entry.
							sendBack(mTaskEntity.getCaseId(), remark, sendBackDicts.get(spinner.getSelectedItemPosition()).getKey());
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).setCancelable(false);
				dialog.show();
				break;
			case R.id.btn_change_rescueType:
				// When the flag is not "1", a separate screen is opened to pick the type;
				// otherwise the types are loaded from the server and picked in a dialog here.
				if (!"1".equals(mTaskEntity.getIsJygsCase())) {
					showActivityForResult(SelectRescueTypeActivity.class, REQUEST_CHANGE_RESCUE_TYPE, mTaskEntity.getCaseId());
				} else {
					showProgress();
					HttpUtils.post(GsonUtils.toJson(new GetDictItemList()), new ObjectResponseHandler<RescueTypeResp>(this) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, RescueTypeResp resp) {
							// A success with an empty list shows a toast, while a non-success code
							// shows the server message.
							if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
								mRescueTypeDict = resp.getList();
								if (mRescueTypeDict != null && mRescueTypeDict.size() > 0) {
									String[] rescueType = new String[mRescueTypeDict.size()];
									for (int i = 0; i < rescueType.length; i++) {
										rescueType[i] = mRescueTypeDict.get(i).getLabel();
									}

									DialogHelper.getSelectDialog(TaskDetailActivity.this, "修改救援项目", rescueType, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											updateRescueType(mTaskEntity.getCaseId(), mRescueTypeDict.get(which).getKey());
										}
									}).show();
								} else {
									toast("未获取到救援项目");
								}
							} else {
								toast(resp.getRetMsg());
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
							super.onFailure(statusCode, headers, responseBody, error);
							try {
								// If the error body cannot be parsed, a generic error string is
								// shown instead.
								BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
								toast(baseResp.getRetMsg());
							} catch (Exception e) {
								toast(getString(R.string.unknown_error));
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							dismissProgress();
						}
					});
				}
				break;
		}
	}

	/**
	 * Choosing the current type sends nothing. On success at status 34 the sub-step is reseeded
	 * from the new type (1 or 9 gives STARTED_TC_1, else STARTED_ALL), and the activity closes
	 * with RESULT_OK.
	 */
	void updateRescueType(String caseId, int type) {
		if (type == mTaskEntity.getRealRescueType()) {
			toast("未修改救援项目");

			return;
		}

		showProgress();

		UpdateRescueTypeJygs request = new UpdateRescueTypeJygs();

		request.setToken(MyApplication.getInstance().getToken());
		request.getParams().setCaseId(mTaskEntity.getCaseId());
		request.getParams().setRealRescueType(type);

		HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, BaseResp resp) {
				if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
					toast("修改成功");
					if (mTaskEntity.getCaseStatus() == 34) {
						if (type == 1 || type == 9) {
							sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
						} else {
							sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
						}
					}

					setResult(RESULT_OK);
					finish();
				} else {
					toast(resp.getRetMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				try {
					BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
					toast(baseResp.getRetMsg());
				} catch (Exception e) {
					toast(getString(R.string.unknown_error));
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
	 * Rebuilds the send list from the offline queue. Handle requests keep their stored handle
	 * method as action code; cost requests get an empty code, which doOperation sends as a cost
	 * upload. Other commands are dropped. An empty result shows a toast.
	 */
	void submitOfflineData() {
		List<String> list = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId());

		List<Map<String, String>> paramsList = new ArrayList<>();

		for (String s : list) {
			Map<String, String> map = new HashMap<>();
			BaseReq baseReq = GsonUtils.fromJson(s, BaseReq.class);
			if (baseReq.getCmd().equals("rescueCaseHandle")) {
				RescueCaseHandle handle = GsonUtils.fromJson(s, RescueCaseHandle.class);
				map.put("actionCode", handle.getParams().getHandleMethod());
				map.put("param", s);
				map.put("local", "1");
				paramsList.add(map);
			} else if (baseReq.getCmd().equals("saveOrUpdateAccidentCost")) {
				map.put("actionCode", "");
				map.put("param", s);
				map.put("local", "1");
				paramsList.add(map);
			}
		}

		if (paramsList != null && paramsList.size() > 0) {
			doOperation(paramsList);
		} else {
			toast("未知错误，请返回至首页刷新已签收列表");
		}
	}

	/**
	 * Refreshes hasNetwork and the banner before sending. Direct calls to the three-argument form,
	 * such as the empty-run dialogs, use the flag as last set.
	 */
	void rescueAction(TaskEntity entity, int actionCode) {
		if (NetWorkUtils.isNetworkConnected(this)) {
			hasNetwork = true;
			if (mTvNetWork.getVisibility() == View.VISIBLE) {
				mTvNetWork.setVisibility(View.GONE);
			}
		} else {
			hasNetwork = false;
			if (mTvNetWork.getVisibility() != View.VISIBLE) {
				mTvNetWork.setVisibility(View.VISIBLE);
			}
		}

		rescueAction(entity, actionCode, null);
	}

	/**
	 * Starts location updates, and stops RecordService for completion or empty run before the
	 * request is built.
	 */
	void rescueAction(TaskEntity entity, int actionCode, String handleReason) {
		//状态设置,  32-已到达现场,34-开始救援,36-已完成救援,38-空驶
		MyApplication.getInstance().startLocation();

		if (actionCode == 38 || actionCode == 36) {
			Intent intent = new Intent(this, RecordService.class);
			stopService(intent);
		}

		RescueCaseHandle request = new RescueCaseHandle();

		request.setToken(MyApplication.getInstance().getToken());

		// The request carries the case, rescue type, reason, action code and the logged-in
		// account's organisation, id and name.
		RescueCaseHandle.Params params = request.getParams();
		params.setCaseId(entity.getCaseId());
		params.setRescueType(entity.getRescueType() + "");
		params.setRescueReason(entity.getRescueReason());
		params.setHandleMethod(actionCode + "");

		User user = MyApplication.getInstance().getUser_2();
		params.setHandleReason(handleReason);
		params.setHandleOrgId(user.getAcctOrg().getId() + "");
		params.setHandleUserId(user.getAcctId());
		params.setHandleUserName(user.getAcctName());

		// On completion of an accident or of breakdown types 1 and 9, the location of the first
		// stored picture with image type 102 is used. If its coordinates are not positive, the
		// last known location is used instead; with no such picture, no location is set.
		if (actionCode == 36 && (mTaskEntity.getRescueReason() == 0 || (mTaskEntity.getRescueReason() == 1 && (mTaskEntity.getRealRescueType() == 1 || mTaskEntity.getRealRescueType() == 9)))) {
			List<PicEntity> list = new Select().from(PicEntity.class).where("case_id=? and img_type=?", mTaskEntity.getCaseId(), 102).execute();
			if (list != null && list.size() > 0) {
				PicEntity picEntity = list.get(0);
				double lat, lon;

				lat = picEntity.getLatitude();
				lon = picEntity.getLongitude();

				if (lat > 0 && lon > 0) {

					params.setRescueRealAddressLat(lat);
					params.setRescueRealAddressLon(lon);

					Logger.d(TaskDetailActivity.class.getSimpleName(), "背车下车位置-->lat:" + lat + ", lon:" + lon);
				} else {
					Double[] latlng = MyApplication.getInstance().getLastLatLng(false);

					if (latlng != null && latlng.length == 2) {
						params.setRescueRealAddressLat(latlng[0]);
						params.setRescueRealAddressLon(latlng[1]);

						Logger.d(TaskDetailActivity.class.getSimpleName(), "背车下车位置(实时位置)-->lat:" + latlng[0] + ", lng:" + latlng[1]);
					}
				}
			}
		} else if (actionCode == 32 || actionCode == 36 || actionCode == 38) {
			MyApplication.getInstance().startLocation();
			if (!NetWorkUtils.isNetworkConnected(this)) {
				Double[] latlng = MyApplication.getInstance().getLastLatLng(false);

				if (latlng != null && latlng.length == 2) {
					params.setRescueRealAddressLat(latlng[0]);
					params.setRescueRealAddressLon(latlng[1]);
				}
			} else {
				Double[] latlng = MyApplication.getInstance().getLastLatLng();

				if (latlng != null && latlng.length == 2) {
					params.setRescueRealAddressLat(latlng[0]);
					params.setRescueRealAddressLon(latlng[1]);
				}
			}
		}

		// A location is required only for 32, 36 and 38, and a zero or negative coordinate counts
		// as missing. Starting (34) goes straight on. A missing location asks the user, and the
		// dialog listener goes ahead with the same request.
		if (params.getRescueRealAddressLat() != null && !(params.getRescueRealAddressLat() <= 0) && params.getRescueRealAddressLon() != null && !(params.getRescueRealAddressLon() <= 0) || (actionCode != 32 && actionCode != 36 && actionCode != 38)) {
			groupParams(params, request, actionCode);
		} else {
			//没有位置信息时由用户决定是否继续提交
			DialogHelper.CustomConfirm(this, "提示", "继续作业", "稍后提交", "未获取到位置信息，请稍后重新操作（没有位置信息可能会影响案件的结算）", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					groupParams(params, request, actionCode);
				}
			}).show();
		}
	}

	/**
	 * Offline: queue the request and change the case locally. Online: send the queue, then this
	 * request, in order. The per-case queue key is shared with submitOfflineData, negotiatePrice
	 * and doOperation.
	 */
	void groupParams(RescueCaseHandle.Params params, RescueCaseHandle request, int actionCode) {
		if (!hasNetwork) {
			// The local action time is stored with the request, because it will reach the server
			// later.
			String handleTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
			params.setHandleTimeSpecial(handleTime);

			List<String> list = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId());
			Logger.e(TAG, "无网络-->获取" + "com.melberex.rescue.offline_" + mTaskEntity.getCaseId() + " list size is " + list.size());

			for (String s : list) {
				Logger.e(TAG, s);
			}

			// Appended at the end, so queue order stays the order in which actions were taken.
			list.add(GsonUtils.toJson(request));
			SharedPreferencesHelper.getDefaultInstance(mContext).putList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId(), list);

			Logger.e(TAG, "无网络-->添加" + "com.melberex.rescue.offline_" + mTaskEntity.getCaseId() + " list size is " + list.size());

			for (String s : list) {
				Logger.e(TAG, s);
			}

			// The local case copy gets the same timestamp and the new status, so the re-render
			// below shows the next step at once.
			switch (actionCode) {
				case 32:
					mTaskEntity.setArriveTime(handleTime);
					break;
				case 34:
					mTaskEntity.setRescueBeginTime(handleTime);
					break;
				case 36:
					mTaskEntity.setRescueEndTime(handleTime);
					break;
			}
			mTaskEntity.setCaseStatus(actionCode);
			// The sub-step is reseeded from the case type whichever action was queued.
			if (mTaskEntity.getRescueReason() == 0 || ((mTaskEntity.getRescueReason() == 1 && (mTaskEntity.getRealRescueType() == 1 || mTaskEntity.getRealRescueType() == 9)))) {
				sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
			} else {
				sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
			}
			initView();

			//更新本地列表数据
			try {
				// Patches the cached signed-case list for this account and broadcasts the changed
				// entry; an empty or missing cache throws, and that exception is only printed.
				String signedListJsonStr = SharedPreferencesHelper.getDefaultInstance(this).getString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
				Logger.d(this, "----key----" + "com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
				Logger.d(this, "操作成功，更新本地列表数据---begin----" + signedListJsonStr);

				TaskListResp taskListResp = GsonUtils.fromJson(signedListJsonStr, TaskListResp.class);
				for (int i = 0; i < taskListResp.getList().size(); i++) {
					if (taskListResp.getList().get(i).getCaseId().equals(mTaskEntity.getCaseId())) {
						taskListResp.getList().get(i).setCaseStatus(actionCode);
						SharedPreferencesHelper.getDefaultInstance(this).putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskListResp));
						Logger.d(this, "操作成功，更新本地列表数据---end----" + GsonUtils.toJson(taskListResp));

						Intent intent = new Intent("update_list_action");
						Bundle bundle = new Bundle();
						bundle.putParcelable("data", taskListResp.getList().get(i));
						intent.putExtras(bundle);
						sendBroadcast(intent);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Queued entries are marked local "1" so doOperation removes them from the queue once
			// each one succeeds.
			List<String> list = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId());

			List<Map<String, String>> paramsList = new ArrayList<>();

			for (String s : list) {
				Map<String, String> map = new HashMap<>();
				BaseReq baseReq = GsonUtils.fromJson(s, BaseReq.class);
				if (baseReq.getCmd().equals("rescueCaseHandle")) {
					RescueCaseHandle handle = GsonUtils.fromJson(s, RescueCaseHandle.class);
					map.put("actionCode", handle.getParams().getHandleMethod());
					map.put("param", s);
					map.put("local", "1");
					paramsList.add(map);
				} else if (baseReq.getCmd().equals("saveOrUpdateAccidentCost")) {
					map.put("actionCode", "");
					map.put("param", s);
					map.put("local", "1");
					paramsList.add(map);
				}
			}

			// The current action comes last with local "0", since it was never queued.
			Map<String, String> map = new HashMap<>();
			map.put("actionCode", actionCode + "");
			map.put("param", GsonUtils.toJson(request));
			map.put("local", "0");
			paramsList.add(map);

			doOperation(paramsList);
		}
	}

	/**
	 * 按顺序提交离线保存的请求及当前操作
	 *
	 * @param paramsList
	 */
	void doOperation(final List<Map<String, String>> paramsList) {
		for (Map<String, String> map : paramsList) {
			Logger.e(TAG, "paramsList is ---->" + map.get("param"));
			Logger.e(TAG, "actioncode is ---->" + map.get("actionCode"));
			Logger.e(TAG, "local is ---->" + map.get("local"));
		}

		showProgress();

		index = 0;
		//每条请求成功后再发送下一条
		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The message's what value is not read; the entry comes from the index field.
				final String params = paramsList.get(index).get("param");
				final String actioncode = paramsList.get(index).get("actionCode");
				Logger.e(TAG, "=开始上传=======position is " + index + " params is " + params + " actionCode is " + actioncode);

				if (TextUtils.isEmpty(actioncode)) {
					Logger.e(TAG, "上传议价==================");

					// The stored JSON is parsed again and given the current token before sending.
					SaveOrUpdateAccidentCost request = GsonUtils.fromJson(params, SaveOrUpdateAccidentCost.class);

					request.setToken(MyApplication.getInstance().getToken());

					HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(TaskDetailActivity.this.getApplicationContext()) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
							if (baseResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
								setResult(RESULT_OK);

								for (Map<String, String> temp : paramsList) {
									Logger.d("XIA", temp.get("param"));
									Logger.d("XIA", "当前参数：" + params);
									Logger.d("XIA", temp.get("local"));
									// Only queued (local "1") entries are removed, and only the
									// first stored string equal to this parameter, so a duplicate
									// entry stays for the next send.
									if (temp.get("param").equals(params) && temp.get("local").equals("1")) {
										List<String> list = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId());
										Logger.d("XIA", "删除前：" + list);
										for (String s : list) {
											if (s.equals(params)) {
												list.remove(s);
												Logger.d("XIA", "删除后:" + list);
												break;
											}
										}
										sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId(), list);
										break;
									}
								}

								// On the last entry the chain ends by dismissing progress;
								// otherwise the next entry is sent.
								if (index == paramsList.size() - 1) {
									dismissProgress();
								} else {
									index += 1;

									sendEmptyMessage(index);
								}
							} else {
								toast(baseResp.getRetMsg());

								dismissProgress();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
							super.onFailure(statusCode, headers, responseBody, error);

							dismissProgress();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
				} else if (actioncode.equals("999")) {
					dismissProgress();
					pay();
				} else {
					Logger.e(TAG, "操作==========");

					final int actionCode = Integer.valueOf(actioncode);
					RescueCaseHandle request = GsonUtils.fromJson(params, RescueCaseHandle.class);
					request.setToken(MyApplication.getInstance().getToken());

					HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<OpreateResp>(TaskDetailActivity.this.getApplicationContext()) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, OpreateResp resp) {
							if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
								setResult(RESULT_OK);

								//更新本地列表数据
								try {
									// Every successful handle request also patches the cached
									// signed-case list and broadcasts the changed entry, even when
									// more entries follow.
									String signedListJsonStr = SharedPreferencesHelper.getDefaultInstance(TaskDetailActivity.this).getString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
									Logger.d(TaskDetailActivity.this, "----key----" + "com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId());
									Logger.d(TaskDetailActivity.this, "操作成功，更新本地列表数据---begin----" + signedListJsonStr);

									TaskListResp taskListResp = GsonUtils.fromJson(signedListJsonStr, TaskListResp.class);
									for (int i = 0; i < taskListResp.getList().size(); i++) {
										if (taskListResp.getList().get(i).getCaseId().equals(mTaskEntity.getCaseId())) {
											taskListResp.getList().get(i).setCaseStatus(actionCode);
											SharedPreferencesHelper.getDefaultInstance(TaskDetailActivity.this).putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskListResp));
											Logger.d(TaskDetailActivity.this, "操作成功，更新本地列表数据---end----" + GsonUtils.toJson(taskListResp));

											Intent intent = new Intent("update_list_action");
											Bundle bundle = new Bundle();
											bundle.putParcelable("data", taskListResp.getList().get(i));
											intent.putExtras(bundle);
											sendBroadcast(intent);
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								for (Map<String, String> temp : paramsList) {
									Logger.d("XIA", temp.get("param"));
									Logger.d("XIA", "当前参数：" + params);
									Logger.d("XIA", temp.get("local"));
									if (temp.get("param").equals(params) && temp.get("local").equals("1")) {
										List<String> list = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId());
										Logger.d("XIA", "删除前：" + list);
										for (String s : list) {
											if (s.equals(params)) {
												list.remove(s);
												Logger.d("XIA", "删除后:" + list);
												break;
											}
										}
										sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId(), list);
										break;
									}
								}

								// The local case and the view are updated only after the last
								// entry, using the handle time from the server.
								if (index == paramsList.size() - 1) {
									Logger.d(TAG, "========laseIndex params is " + params + " actionCode is " + actionCode);
									switch (actionCode) {
										case 32:
											mTaskEntity.setCaseStatus(32);
											mTaskEntity.setArriveTime(resp.getDetail().getHandleTime());
											initView();
											dismissProgress();
											return;
										case 34:
											mTaskEntity.setCaseStatus(34);
											mTaskEntity.setRescueBeginTime(resp.getDetail().getHandleTime());

											// Entering status 34 reseeds the sub-step the same way
											// initView does on first entry.
											String temp_status_pre = "com.melberex.rescue.temp_status_pre_";
											if (mTaskEntity.getRescueReason() == 0 || ((mTaskEntity.getRescueReason() == 1 && (mTaskEntity.getRealRescueType() == 1 || mTaskEntity.getRealRescueType() == 9)))) {
												sharedPreferencesHelper.putInt(temp_status_pre + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
											} else {
												sharedPreferencesHelper.putInt(temp_status_pre + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
											}

											initView();
											dismissProgress();
											return;
										case 36:
										case 38:
											// For completion or empty run, local picture rows are
											// marked with the final status, per-case preferences
											// are cleared, the upload service is started for the
											// pictures, and the last location is reset before
											// closing.
											new Update(PicEntity.class).set("cast_status=?", actionCode).where("case_id=?", mTaskEntity.getCaseId()).execute();

											reset();

											startService(new Intent(TaskDetailActivity.this, UploadService.class));
											dismissProgress();
											MyApplication.getInstance().setLastLatLng(null);
											finish();
											return;
										default:
											return;
									}
								}
								// Reached only for entries before the last one.
								index += 1;

								sendEmptyMessage(index);
							} else {
								toast(resp.getRetMsg());
								dismissProgress();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
							super.onFailure(statusCode, headers, responseBody, error);
							try {
								BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
								toast(baseResp.getRetMsg());
							} catch (Exception e) {
								toast(getString(R.string.unknown_error));
							}

							dismissProgress();
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
				}
			}
		};
		mHandler.sendEmptyMessage(index);
	}

	/**
	 * Stops recording first, then posts the return with the chosen reason key. On success it
	 * clears the case's preferences and deletes its local picture files and database rows before
	 * closing.
	 */
	void sendBack(String caseId, String remark, int handleReason) {
		Intent intent = new Intent(this, RecordService.class);
		stopService(intent);

		showProgress();

		JisTaskBack request = new JisTaskBack();

		request.setToken(MyApplication.getInstance().getToken());
		request.getParams().setCaseId(caseId);
		request.getParams().setRemark(remark);
		request.getParams().setHandleReason(handleReason + "");

		HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, BaseResp resp) {
				if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
					reset();

					setResult(RESULT_OK);

					List<PicEntity> list = new Select().from(PicEntity.class).where("case_id=?", mTaskEntity.getCaseId()).execute();
					if (list != null && list.size() > 0) {
						for (PicEntity picEntity : list) {
							try {
								// A failed file delete is only printed, and the database rows are
								// still removed below.
								FileUtils.del(picEntity.getImgLocalPath());
								Logger.d(TAG, "删除本地图片成功" + picEntity.getImgLocalPath());
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					new Delete().from(PicEntity.class).where("case_id=?", mTaskEntity.getCaseId()).execute();
					Logger.d(TAG, "清除数据库数据" + mTaskEntity.getCaseId());

					finish();
				} else {
					toast(resp.getRetMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				try {
					BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
					toast(baseResp.getRetMsg());
				} catch (Exception e) {
					toast(getString(R.string.unknown_error));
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
	 * The payment method comes from pay(): 1, 2, or 0 for cash. Result code 1 opens the QR screen
	 * for REQUEST_CODE_PAY; code 2 is taken as payment done, moving the sub-step to ALL and
	 * re-rendering.
	 */
	void createQrcode(int paymentMethod) {
		showProgress();

		CreateQrcode request = new CreateQrcode();

		request.setToken(MyApplication.getInstance().getToken());
		request.getParams().setCaseId(mTaskEntity.getCaseId());
		request.getParams().setPaymentMethod(paymentMethod);

		HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<QrcodeResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, QrcodeResp baseResp) {
				if (baseResp.getRetCode() == 1) {
					showActivityForResult(QrCodeActivity.class, REQUEST_CODE_PAY, baseResp);
				} else if (baseResp.getRetCode() == 2) {
					mIvPay.setVisibility(View.VISIBLE);

					sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
					initView();
				} else {
					toast(baseResp.getRetMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				try {
					BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
					toast(baseResp.getRetMsg());
				} catch (Exception e) {
					e.toString();
					toast(getString(R.string.unknown_error));
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_PAY) {
				// After payment, the completion step is unlocked and the paid flag is stored for
				// this case.
				mIvPay.setVisibility(View.VISIBLE);

				sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
				sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getCaseId(), true);

				initView();
			} else if (requestCode == REQUEST_CODE_NEGOTIATED) {
				try {
					// The negotiated cost is shown as returned, without the whole-yuan cut used in
					// init; any exception, such as null data, is only printed.
					String cost = data.getStringExtra("cost");
					mTaskEntity.setRealCost(cost);
					mTvInsuranceFee.setText(cost + " 元");
					setResult(RESULT_OK);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == REQUEST_CHANGE_RESCUE_TYPE) {
				// At status 34 the sub-step is cleared to -1, so the next opening reseeds it from
				// the changed type.
				if (mTaskEntity.getCaseStatus() == 34) {
					sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), -1);
				}

				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		// Stores the case under "data", the key onCreate reads on recreation.
		bundle.putParcelable("data", mTaskEntity);

		Logger.d("RESET", "save");
		super.onSaveInstanceState(bundle);
	}

	/**
	 * Sent for accident cases only. Only result code 2 shows the paid icon and sets the per-case
	 * paid flag; any other result leaves the icon as init set it.
	 */
	void searchTradeState() {
		SearchTradeState request = new SearchTradeState();

		request.setToken(MyApplication.getInstance().getToken());
		request.getParams().setCaseId(mTaskEntity.getCaseId());

		HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<SearchTradeStateResp>(getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, SearchTradeStateResp resp) {
				if (resp.getRetCode() == 1) {
					switch (resp.getResultCode()) {
						case 2:
							mIvPay.setVisibility(View.VISIBLE);
							SharedPreferencesHelper.getDefaultInstance(mContext).putBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getCaseId(), true);
							break;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				try {
					BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
					toast(baseResp.getRetMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * A successful reply opens the remark dialog with the stored text and a failure opens it
	 * empty; a reply with another code opens nothing.
	 */
	void findRemark(String caseId) {
		showProgress();
		FindRescueCaseRemark remark = new FindRescueCaseRemark();
		remark.setToken(MyApplication.getInstance().getToken());
		remark.getParams().setCaseId(caseId);

		HttpUtils.post(GsonUtils.toJson(remark), new ObjectResponseHandler<RemarkResp>(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, RemarkResp remarkResp) {
				if (remarkResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
					showRemarkDialog(remarkResp.getDetail());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				showRemarkDialog("");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgress();
			}
		});
	}

	void showRemarkDialog(String s) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View contentView = inflater.inflate(R.layout.dialog_remarker, null);
		TextView tv = (TextView) contentView.findViewById(R.id.tv_case_id);
		final EditText et = (EditText) contentView.findViewById(R.id.et_remark);

		tv.setText("案件号：" + mTaskEntity.getCaseId());
		et.setText(s);

		// The positive listener is replaced after show(), so the dialog stays open until the save
		// succeeds; empty input just closes it without a request.
		final AlertDialog dialog = DialogHelper.getDialog(mContext).setView(contentView).setTitle("案件备注").setNegativeButton("取消", null).setPositiveButton("确定", null).show();
		Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(et.getText().toString().trim())) {
					dialog.dismiss();
				} else {
					showProgress();
					RescueCaseRemark remark = new RescueCaseRemark();
					remark.setToken(MyApplication.getInstance().getToken());
					remark.getParams().setCaseId(mTaskEntity.getCaseId());
					remark.getParams().setJisRemark(et.getText().toString().trim());
					remark.getParams().setHandleUserId(MyApplication.getInstance().getUser_2().getAcctId());

					HttpUtils.post(GsonUtils.toJson(remark), new ObjectResponseHandler<BaseResp>(TaskDetailActivity.this) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
							if (baseResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
								toast("保存成功");
								dialog.dismiss();
							} else {
								toast(baseResp.getRetMsg());
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
							super.onFailure(statusCode, headers, responseBody, error);
							try {
								BaseResp baseResp = GsonUtils.fromJson(responseBody, BaseResp.class);
								toast(baseResp.getRetMsg());
							} catch (Exception e) {
								toast(getString(R.string.unknown_error));
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							dismissProgress();
						}
					});
				}
			}
		});
	}

	/**
	 * Clears every per-case key the screen uses, and also empties the whole cached signed-case
	 * list for the account, not only this case's entry.
	 */
	void reset() {
		//清除对应案件所有提交数据
		sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId(), new ArrayList<String>());
		//清除救援状态
		sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), -1);
		//清除支付状态
		sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getCaseId(), false);
		//清空列表
		sharedPreferencesHelper.putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), "");
	}

	/**
	 * Pending offline requests are sent before payment: the queue is rebuilt, and the "999" marker
	 * with an empty parameter is appended last.
	 */
	void negotiatePrice() {
		List<String> list = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.offline_" + mTaskEntity.getCaseId());

		List<Map<String, String>> paramsList = new ArrayList<>();

		for (String s : list) {
			Map<String, String> map = new HashMap<>();
			BaseReq baseReq = GsonUtils.fromJson(s, BaseReq.class);
			if (baseReq.getCmd().equals("rescueCaseHandle")) {
				RescueCaseHandle handle = GsonUtils.fromJson(s, RescueCaseHandle.class);
				map.put("actionCode", handle.getParams().getHandleMethod());
				map.put("param", s);
				map.put("local", "1");
				paramsList.add(map);
			} else if (baseReq.getCmd().equals("saveOrUpdateAccidentCost")) {
				map.put("actionCode", "");
				map.put("param", s);
				map.put("local", "1");
				paramsList.add(map);
			}
		}

		Map<String, String> map = new HashMap<>();
		map.put("actionCode", "999");
		map.put("param", "");
		map.put("local", "0");
		paramsList.add(map);

		doOperation(paramsList);
	}

	/**
	 * Dialog positions 0, 1 and 2 map to payment methods 1, 2 and 0; cash first asks for
	 * confirmation showing the fee cut to whole yuan.
	 */
	void pay() {
		DialogHelper.getSelectDialog(this, "请选择支付方式", new String[] {"支付宝", "微信", "现金"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				switch (position) {
					case 0:
						createQrcode(1);
						break;
					case 1:
						createQrcode(2);
						break;
					case 2:
						String fee = mTaskEntity.getRealCost();
						try {
							fee = (int)Float.valueOf(fee).floatValue() + "";
						} catch (Exception e) {

						}
						DialogHelper.goOn(mContext, "本次救援收费金额为：" + fee + "元\n请确认已经收取现金，该费用将从您所在救援公司账户上扣除，是否继续？", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								createQrcode(0);
							}
						}).show();
						break;
				}
			}
		}).show();
	}
}
