/*
 * Collects technician search criteria and opens TechnicianSearchResultActivity with them. Name and
 * phone come from text fields. The date range exists only as the text of btn_time: the range
 * dialog writes start and end joined by an em dash, and onClick parses that text back, both to
 * prefill the dialog and to fill the query. show2DaysSelect builds the dialog, and
 * showDateSelector writes each end in yyyy-MM-dd form.
 */
package com.melberex.rescue.ui.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.melberex.rescue.entities.request.QueryJisTaskCountList;
import com.melberex.rescue.utils.DialogHelper;
import com.selmeza.library.utils.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class TechnicianSearchActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_time)
    Button mBtnTime;

    private Unbinder unbinder;
    /**
     * The open range dialog, kept so its Cancel and OK listeners can dismiss it. It is replaced
     * each time the dialog is shown.
     */
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search);
        unbinder = ButterKnife.bind(this);

        initView();


    }

    void initView() {
        setTitle("技师搜索");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.btn_time, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_time:


                String timeStr = mBtnTime.getText().toString();
                // Splitting the button text recovers the current range to prefill the dialog. OK
                // writes "start—end". With both ends set this gives two parts. A start with an
                // empty end gives "start—", which split trims to one part. An empty start gives an
                // empty first part.
                String[] arr = timeStr.split("—");
                if (arr.length == 0) {
                    show2DaysSelect(mBtnTime, "", "");
                } else if (arr.length == 2) {
                    show2DaysSelect(mBtnTime, arr[0], arr[1]);
                } else {
                    // A single part is shown as the start only if it parses as yyyy-MM-dd.
                    // Otherwise the dialog opens empty.
                    try {
                        DateUtils.StringToDate(arr[0], "yyyy-MM-dd");
                        show2DaysSelect(mBtnTime, arr[0], "");
                    } catch (Exception e) {
                        show2DaysSelect(mBtnTime, "", "");

                    }

                }
                break;
            case R.id.btn_search:

                QueryJisTaskCountList jisTaskCountList = new QueryJisTaskCountList();
                String jisName = mEtName.getText().toString().trim();
                // Name and phone are added to the query only when they are non-blank after
                // trimming, so empty fields leave those parameters unset.
                if (!TextUtils.isEmpty(jisName)) {
                    jisTaskCountList.getParams().setJisName(jisName);
                }
                String jisPhone = mEtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(jisPhone)) {
                    jisTaskCountList.getParams().setJisPhone(jisPhone);
                }
                String time = mBtnTime.getText().toString();
                String[] arr2 = time.split("—");
                // Dates are sent without hyphens, so yyyy-MM-dd becomes yyyyMMdd. One part sets
                // only the begin time, and two parts set both.
                if (arr2.length == 1) {
                    jisTaskCountList.getParams().setCaseReptBeginTime(arr2[0].replace("-", ""));
                } else if (arr2.length == 2) {
                    jisTaskCountList.getParams().setCaseReptBeginTime(arr2[0].replace("-", ""));
                    jisTaskCountList.getParams().setCaseReptEndTime(arr2[1].replace("-", ""));

                }
                // The built query is handed to TechnicianSearchResultActivity; this screen sends
                // nothing itself.
                showActivity(TechnicianSearchResultActivity.class, jisTaskCountList);
                break;
        }

    }

    /**
     * Shows a modal dialog with start and end fields prefilled from the arguments. OK writes the
     * chosen range back onto button.
     */
    private void show2DaysSelect(final Button button, String startTime, String endTime) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.date_day_selector, null);
        final TextView mTvStartTime = (TextView) v.findViewById(R.id.tv_startTime);
        final TextView mTvEndTime = (TextView) v.findViewById(R.id.tv_endTime);
        mTvEndTime.setText(endTime);
        mTvStartTime.setText(startTime);
        Button mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        Button mBtnOk = (Button) v.findViewById(R.id.btn_ok);

        // Tapping either field opens a date picker that writes the chosen date straight into that
        // field.
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateSelector(mTvStartTime, mContext);
            }
        });
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateSelector(mTvEndTime, mContext);
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startTime = mTvStartTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();
                // If both ends are empty, the button is cleared and the search sends no dates.
                // Otherwise the text is start, em dash, end, even when one side is empty.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    button.setText("");
                } else {
                    button.setText(mTvStartTime.getText().toString() + "—" +
                            mTvEndTime.getText().toString());
                }


                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // Cancel and OK are the only ways out.
        alertDialog =
                DialogHelper.getDialog(mContext).setView(v).setCancelable(false).show();
    }

    private void showDateSelector(final TextView textView, Context context) {

        // The picker starts on today's date unless the field already holds a yyyy-MM-dd value, in
        // which case it starts from that parsed date.
        final Calendar instance = Calendar.getInstance();
        String dateTime = textView.getText().toString();

        if (!TextUtils.isEmpty(dateTime)) {
            Date date = DateUtils.StringToDate(dateTime,"yyyy-MM-dd");
            instance.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                String year1 = String.valueOf(year);
                // monthOfYear counts from 0, so 1 is added. Month and day are padded to two
                // digits, so month index 2 and day 7 become "03" and "07".
                String month1 = String.valueOf(monthOfYear + 1);
                if (month1.length() == 1) {
                    month1 = "0" + month1;
                }
                String day1 = String.valueOf(dayOfMonth);
                if (day1.length() == 1) {
                    day1 = "0" + day1;
                }

                // The yyyy-MM-dd result matches the pattern parsed at the top of this method and
                // in onClick.
                textView.setText(year1 + "-" + month1 + "-" + day1);
            }
        }, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }
}
