/*
 * A month picker: a year label with decrement and increment arrows, and twelve month buttons taken
 * from a layout. selectMonth highlights the button with the given id, greys the other eleven, and
 * reports the year parsed from the label together with the month number to the listener. The year
 * lives only as the label's text and is parsed again on each selection. The constructor selects
 * the current year and month, but no listener is set yet, so that first selection is not reported.
 * The arrows change only the label, so the listener hears about a new year only when a month is
 * clicked next.
 */
package com.melberex.rescue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melberex.rescue.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthChooseView extends RelativeLayout implements View.OnClickListener {

    TextView mTvYear;
    ImageView mIvMonthMin, mIvMonthAdd;
    /**
     * The order sets the month numbers: index i is month i + 1.
     */
    int[] monBtnIds = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.m6, R.id.m7, R.id.m8, R.id.m9, R.id.m10, R.id.m11, R.id.m12};
    List<Button> monBtns;
    OnMonthClickListener onMonthClickListener;

    public MonthChooseView(Context context) {
        super(context);
        initWithContext(context);
    }

    public MonthChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public MonthChooseView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.month_selector, null);
        mTvYear = (TextView) view.findViewById(R.id.tv_year);
        mIvMonthMin = (ImageView) view.findViewById(R.id.iv_month_min);
        mIvMonthAdd = (ImageView) view.findViewById(R.id.iv_month_add);
        monBtns = new ArrayList<>();
        for (int i = 0; i < monBtnIds.length; i++) {
            Button monBtn = (Button) view.findViewById(monBtnIds[i]);
            monBtn.setOnClickListener(this);
            monBtns.add(monBtn);
        }
        mIvMonthMin.setOnClickListener(this);
        mIvMonthAdd.setOnClickListener(this);
        // Date.getYear() counts years from 1900
        initYearMonth(new Date().getYear() + 1900, new Date().getMonth() + 1);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    /**
     * If no button has btnId, all twelve are greyed and index stays 0, so month 1 is reported.
     */
    void selectMonth(int btnId) {
        int len = monBtns.size();
        int index = 0;
        for (int i = 0; i < len; i++) {
            if (monBtns.get(i).getId() == btnId) {
                monBtns.get(i).setBackgroundResource(R.drawable.circle_blue);
                monBtns.get(i).setTextColor(getResources().getColor(R.color.white));
                index = i;
            } else {
                monBtns.get(i).setBackgroundResource(R.drawable.circle_gray);
                monBtns.get(i).setTextColor(getResources().getColor(R.color.black_text));
            }
        }
        if (onMonthClickListener != null) {
            // The label is always written from an int in this class, so the parse succeeds.
            onMonthClickListener.onClick(Integer.valueOf(mTvYear.getText().toString()), index + 1);
        }
    }

    /**
     * month must be 1 to 12, or the list lookup throws; the listener is notified if one is set.
     */
    public void initYearMonth(int year, int month) {
        mTvYear.setText(year + "");
        selectMonth(monBtns.get(month - 1).getId());
    }

    public void setOnMonthClickListener(OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_month_min:
                // Only the label changes; the highlighted month stays and no callback is made.
                int year = Integer.valueOf(mTvYear.getText().toString()) - 1;
                mTvYear.setText(year + "");
                break;
            case R.id.iv_month_add:
                year = Integer.valueOf(mTvYear.getText().toString()) + 1;
                mTvYear.setText(year + "");
                break;
            case R.id.m1:
            case R.id.m2:
            case R.id.m3:
            case R.id.m4:
            case R.id.m5:
            case R.id.m6:
            case R.id.m7:
            case R.id.m8:
            case R.id.m9:
            case R.id.m10:
            case R.id.m11:
            case R.id.m12:
                selectMonth(v.getId());
                break;
        }
    }

    public interface OnMonthClickListener {
        /**
         * @param year
         * @param month 月份从1开始
         */
        void onClick(int year, int month);
    }
}
