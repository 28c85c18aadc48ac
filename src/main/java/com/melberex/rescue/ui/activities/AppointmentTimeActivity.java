/*
 * Lets the user pick an appointment slot today or tomorrow in half-hour steps and returns it to
 * the caller. onCreate builds the two slot lists from the current time plus one hour, then checks
 * one radio button. The radio listener swaps the spinner adapter to the matching list, and the
 * spinner listener writes the chosen date and slot into the time label. The confirm button sends
 * that label's text back as the result. The slot arrays must be filled before a radio button is
 * checked, because the check fires the listener that reads them.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.selmeza.library.utils.DateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentTimeActivity extends BaseActivity {


    @BindView(R.id.rb_today)
    RadioButton mRbToday;
    @BindView(R.id.rb_tomorrow)
    RadioButton mRbTomorrow;
    @BindView(R.id.spr_time)
    Spinner mSprTime;
    @BindView(R.id.tv_appointment_time)
    TextView mTvAppointmentTime;
    @BindView(R.id.activity_appointment_time)
    LinearLayout mActivityAppointmentTime;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    private Unbinder unbinder;

    String[] todayTimes;
    String[] tomorrowTimes;
    String[] timeArr;
    String[] hours;

    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_time);
        unbinder = ButterKnife.bind(this);
        setTitle("选择预约时间");

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two day buttons are handled. The listener is registered before
                // setChecked is called below, so the initial check already fills the spinner.
                RadioButton radButton = (RadioButton) group.findViewById(checkedId);
                if (radButton.isChecked()) {
                    switch (checkedId) {
                        //可根据每个按钮的ID来做相应的操作
                        case R.id.rb_today:
                            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, todayTimes);
                            break;
                        case R.id.rb_tomorrow:
                            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tomorrowTimes);
                            break;
                    }
                    // 设置下拉列表的风格
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // 将adapter 添加到spinner中
                    mSprTime.setAdapter(adapter);

                    mSprTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Index 0 is the placeholder prompt, so choosing it leaves the label
                            // unchanged. The date part is today or tomorrow depending on which
                            // button is checked.
                            if (mSprTime.getSelectedItemPosition() > 0) {
                                if (mRbToday.isChecked()) {
                                    mTvAppointmentTime.setText(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD) + " " + mSprTime.getSelectedItem());
                                } else {
                                    mTvAppointmentTime.setText(DateUtils.DateToString(DateUtils.addDay(new Date(), 1), DateUtils.DateStyle.YYYY_MM_DD) + " " + mSprTime.getSelectedItem());
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        });

        // Slots start no earlier than one hour from now, and the label shows that time until a
        // slot is picked.
        Date tempDate = DateUtils.addHour(new Date(), 1);

        mTvAppointmentTime.setText(DateUtils.DateToString(tempDate, DateUtils.DateStyle.YYYY_MM_DD_HH_MM));

        // Compares the formatted current time, as text, with today's date followed by 23:00. From
        // then on, today offers only the placeholder and only tomorrow has slots.
        if (DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM).compareTo(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD) + " 23:00") >= 0) {
            todayTimes = new String[]{"-请选择预约时间-"};
            int startHour = DateUtils.getHour(tempDate);
            // Rounds a start that is not on the hour up to the next full hour. At 23:10 the start
            // is 00:10, so tomorrow's list begins at 01:00.
            if (!DateUtils.DateToString(tempDate, "mm").equals("00")) {
                startHour += 1;
            }
            List<String> temp = new ArrayList<>();
            temp.add("-请选择预约时间-");
            for (int i = startHour; i <= 23; i++) {
                temp.add(fomatHour(i + "") + ":00");
                temp.add(fomatHour(i + "") + ":30");
            }
            tomorrowTimes = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                tomorrowTimes[i] = temp.get(i);
            }
            mRbTomorrow.setChecked(true);
        } else {
            int startHour = DateUtils.getHour(tempDate);
            // Example: at 14:20 the start is 15:20, so startHour goes from 15 to 16. The list then
            // holds the placeholder plus 16:00 through 23:30, which is 17 entries.
            if (!DateUtils.DateToString(tempDate, "mm").equals("00")) {
                startHour += 1;
            }
            List<String> temp = new ArrayList<>();
            temp.add("-请选择预约时间-");
            for (int i = startHour; i <= 23; i++) {
                temp.add(fomatHour(i + "") + ":00");
                temp.add(fomatHour(i + "") + ":30");
            }
            todayTimes = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                todayTimes[i] = temp.get(i);
            }
            temp.clear();
            temp.add("-请选择预约时间-");
            // On this path tomorrow always offers all 48 half-hour slots, from 00:00 to 23:30,
            // after the placeholder.
            for (int i = 0; i <= 23; i++) {
                temp.add(fomatHour(i + "") + ":00");
                temp.add(fomatHour(i + "") + ":30");
            }
            tomorrowTimes = new String[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                tomorrowTimes[i] = temp.get(i);
            }

            mRbToday.setChecked(true);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and session resume are reported here and ended in onPause, keyed by the
        // class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    @OnClick(R.id.btn_ok)
    void onClick() {
        Intent intent = new Intent();
        // If no slot was picked, the returned text is still the default one-hour-ahead time set in
        // onCreate.
        intent.putExtra("time", mTvAppointmentTime.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Pads a single-digit hour with a leading zero, so 7 becomes 07 while 15 stays 15.
     */
    String fomatHour(String hour) {
        if (hour.length() == 1) {
            return "0" + hour;
        }
        return hour;
    }
}
