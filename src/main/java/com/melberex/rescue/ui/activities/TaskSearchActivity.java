/*
 * Builds a case search form and turns the user's choices into a QueryCaseBaseInfoByMultipleStatus
 * request that goes to TaskSearchResultActivity. onCreate binds the views, then initView loads the
 * stored dictionary, fills three spinners from item lists and sets the month button to the current
 * month. Each list must stay in the same order as its spinner items, because onClick reads keys by
 * selected position. The month button's text, kept in yyyy-MM form, is edited through a month
 * picker dialog and parsed when a search is sent. Analytics page tracking starts in onResume and
 * ends in onPause.
 */
package com.melberex.rescue.ui.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.melberex.rescue.entities.request.QueryCaseBaseInfoByMultipleStatus;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.ui.fragments.DispatchTaskFragment;
import com.melberex.rescue.utils.DialogHelper;
import com.melberex.rescue.widgets.MonthChooseView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskSearchActivity extends BaseActivity {

    @BindView(R.id.spr_task_type)
    Spinner mSprTaskType;
    @BindView(R.id.et_task_no)
    EditText mEtTaskNo;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_time)
    Button mBtnTime;
    @BindView(R.id.spr_rescue_reason)
    Spinner mSprRescueReason;
    @BindView(R.id.spr_rescue_type)
    Spinner mSprRescueType;
    @BindView(R.id.btn_search)
    Button mBtnSearch;
    @BindView(R.id.et_veh_no)
    EditText mEtVehNo;
    private Unbinder unbinder;

    /**
     * Each list backs the spinner of the same name index for index, and an entry's key is the
     * value the query receives. For rescue reason and rescue type, the key -1 means the parameter
     * is left unset.
     */
    List<Dictionary.DictionaryItem> taskTypes;
    List<Dictionary.DictionaryItem> rescueTypes;
    List<Dictionary.DictionaryItem> rescueReasons;
    /**
     * Parsed in initView from the JSON stored under the "dictionary" preference key;
     * initRescueType dereferences it, so it must be loaded before that call.
     */
    Dictionary dictionary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_search);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    void initView(){
        setTitle("任务搜索");
        dictionary = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(this).getString("dictionary"), Dictionary.class);
        initTaskTypes();
        initRescueType();
        initRescueReason();
        // Sets the yyyy-MM text that both showMonthsSelect and the search step parse.
        initMonth();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.btn_search, R.id.btn_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                QueryCaseBaseInfoByMultipleStatus queryCaseBaseInfoByMultipleStatus = new QueryCaseBaseInfoByMultipleStatus();
                // The selected spinner position picks the item whose key chooses the status array.
                // Key 0 sends a null array, and keys 1 to 5 each send one of the
                // DispatchTaskFragment status constants.
                switch (taskTypes.get(mSprTaskType.getSelectedItemPosition()).getKey()){
                    case 0:queryCaseBaseInfoByMultipleStatus.getParams().setRescueStatusArray(null);break;
                    case 1:queryCaseBaseInfoByMultipleStatus.getParams().setRescueStatusArray(DispatchTaskFragment.UNSIGNED);break;//待签收
                    case 2:queryCaseBaseInfoByMultipleStatus.getParams().setRescueStatusArray(DispatchTaskFragment.UNDISPATCHED);break;//未调度
                    case 3:queryCaseBaseInfoByMultipleStatus.getParams().setRescueStatusArray(DispatchTaskFragment.DISPATCHED);break;//已调度
                    case 4:queryCaseBaseInfoByMultipleStatus.getParams().setRescueStatusArray(DispatchTaskFragment.RESCUING);break;//救援中
                    case 5:queryCaseBaseInfoByMultipleStatus.getParams().setRescueStatusArray(DispatchTaskFragment.RESCUED);break;//救援完成
                }
                // Each text field is trimmed and sent even when it is empty.
                queryCaseBaseInfoByMultipleStatus.getParams().setVehNo(mEtVehNo.getText().toString().trim());
                queryCaseBaseInfoByMultipleStatus.getParams().setCaseId(mEtTaskNo.getText().toString().trim());
                queryCaseBaseInfoByMultipleStatus.getParams().setUserPhone(mEtPhone.getText().toString().trim());
                // Key -1 is the leading entry added by initRescueReason; the setter is skipped for
                // it, so the request keeps whatever value its params object already holds.
                int rescueReason = rescueReasons.get(mSprRescueReason.getSelectedItemPosition()).getKey();
                if(rescueReason != -1){
                    queryCaseBaseInfoByMultipleStatus.getParams().setRescueReason(rescueReason);
                }
                int rescueType = rescueTypes.get(mSprRescueType.getSelectedItemPosition()).getKey();
                if(rescueType != -1){
                    queryCaseBaseInfoByMultipleStatus.getParams().setRescueType(rescueType);
                }
                // All three month values come from the button's yyyy-MM text. The month parameter
                // drops the dash, so YYYY-03 becomes YYYY03. The start and end are the first and
                // last day of that month, formatted as yyyy-MM-dd.
                queryCaseBaseInfoByMultipleStatus.getParams().setCaseReptMonth(mBtnTime.getText().toString().replace("-",""));
                queryCaseBaseInfoByMultipleStatus.getParams().setCaseReptTimeStart(DateUtils.getFirstDayInCurrentMonth(DateUtils.StringToDate(mBtnTime.getText().toString(), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
                queryCaseBaseInfoByMultipleStatus.getParams().setCaseReptTimeEnd(DateUtils.getLastDayInCurrentMonth(DateUtils.StringToDate(mBtnTime.getText().toString(), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
                showActivity(TaskSearchResultActivity.class, queryCaseBaseInfoByMultipleStatus);
                break;
            case R.id.btn_time:
                showMonthsSelect(mBtnTime);
                break;
        }
    }

    /**
     * Opens a month picker seeded with the year and month now shown on the button, and writes the
     * choice back to mBtnTime as zero-padded yyyy-MM. The button text must have that form:
     * splitting on "-" has to yield two integers, or Integer.valueOf throws.
     */
    private void showMonthsSelect(final Button button){
        MonthChooseView monthChooseView = new MonthChooseView(mContext);
        //切割出年、月
        String[] ymdAarray = button.getText().toString().split("-");
        monthChooseView.initYearMonth(Integer.valueOf(ymdAarray[0]), Integer.valueOf(ymdAarray[1]));
        monthChooseView.setOnMonthClickListener(new MonthChooseView.OnMonthClickListener() {
            @Override
            public void onClick(int year, int month) {
                alertDialog.dismiss();
                // Pads single-digit months so the month stays two digits: month 3 gives YYYY-03
                // and month 11 gives YYYY-11, matching the YYYY_MM parse in onClick.
                if(month < 10){
                    mBtnTime.setText(year + "-0"+ month);
                }else {
                    mBtnTime.setText(year + "-"+ month);
                }

            }
        });
        // The dialog is stored in alertDialog before any month can be tapped, so the listener
        // above finds it set when it calls dismiss.
        alertDialog = DialogHelper.getDialog(mContext).setView(monthChooseView).setCancelable(true).show();
    }

    /**
     * Holds the month dialog from showMonthsSelect and is replaced each time the picker opens.
     */
    AlertDialog alertDialog = null;

    void initRescueReason(){
        // Three fixed entries in this order: key -1 first, which onClick treats as no reason
        // filter, then keys 1 and 0. The spinner shows their labels in the same order.
        rescueReasons = new ArrayList<>();
        Dictionary.DictionaryItem dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(-1); dictionaryItem.setLabel("全部");
        rescueReasons.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(1); dictionaryItem.setLabel("故障");
        rescueReasons.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(0); dictionaryItem.setLabel("事故");
        rescueReasons.add(dictionaryItem);

        // Labels are copied into an array in list order, so spinner position i matches
        // rescueReasons index i.
        String[] items = new String[rescueReasons.size()];
        for(int i = 0; i < rescueReasons.size(); i++){
            items[i] = rescueReasons.get(i).getLabel();
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueReason.setAdapter(arr_adapter);
    }

    void initMonth(){
        // Formats the current month as yyyy-MM, the form that showMonthsSelect splits and onClick
        // parses.
        String currentMonth = DateUtils.DateToString(new Date(), "yyyy-MM");
        mBtnTime.setText(currentMonth);
    }

    void initTaskTypes(){
        // Keys 0 to 5 match the cases in onClick's switch; a key outside that range would leave
        // the status array untouched.
        taskTypes = new ArrayList<>();
        Dictionary.DictionaryItem dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(0); dictionaryItem.setLabel("全部任务");
        taskTypes.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(1); dictionaryItem.setLabel("待签收");
        taskTypes.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(2); dictionaryItem.setLabel("未调度");
        taskTypes.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(3); dictionaryItem.setLabel("已调度");
        taskTypes.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(4); dictionaryItem.setLabel("救援中");
        taskTypes.add(dictionaryItem);
        dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(5); dictionaryItem.setLabel("救援完成");
        taskTypes.add(dictionaryItem);

        String[] items = new String[taskTypes.size()];
        for(int i = 0; i < taskTypes.size(); i++){
            items[i] = taskTypes.get(i).getLabel();
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprTaskType.setAdapter(arr_adapter);
    }

    void initRescueType(){
        // Uses the dictionary's service types, or a new empty list when they are missing or empty.
        // In that second case the spinner holds only the -1 entry added next.
        this.rescueTypes = this.dictionary.getRESCUE_SERVICE_TYPE();
        if(this.rescueTypes == null || this.rescueTypes.size() == 0){
            this.rescueTypes = new ArrayList<>();
        }
        Dictionary.DictionaryItem dictionaryItem = new Dictionary.DictionaryItem();
        dictionaryItem.setKey(-1); dictionaryItem.setLabel("全部");
        // Inserted at index 0 so the -1 entry becomes the spinner's first position, which a
        // Spinner selects by default. The dictionary items shift down by one, so list and spinner
        // indexes stay aligned.
        this.rescueTypes.add(0, dictionaryItem);

        String[] items = new String[this.rescueTypes.size()];
        for(int i = 0; i < this.rescueTypes.size(); i++){
            items[i] = this.rescueTypes.get(i).getLabel();
        }
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueType.setAdapter(arr_adapter);
    }

    private void showDateSelector(final TextView textView, Context context) {
        Calendar calendar = Calendar.getInstance();
        String txt_date = textView.getText().toString();
        if (!TextUtils.isEmpty(txt_date)) {
            Date date = DateUtils.StringToDate(txt_date, "yyyy-MM-dd");
            calendar.setTime(date);//日期
        }
        DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String yyyy = String.valueOf(year);
                String MM = String.valueOf(monthOfYear + 1);
                if (MM.length() == 1) MM = "0" + MM;
                String dd = String.valueOf(dayOfMonth);
                if (dd.length() == 1) dd = "0" + dd;
                textView.setText(yyyy + "-" + MM + "-" + dd);
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }



}
