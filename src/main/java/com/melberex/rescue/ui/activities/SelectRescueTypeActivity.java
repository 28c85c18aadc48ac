/*
 * Lets the user choose the rescue service types for one case and submit the change. The case id is
 * taken from the intent's transfer data or from saved state, and fetchRescueType fills the list
 * with every type that belongs to at least one allowed group. Taps select or deselect items but
 * keep the selection inside some group. The menu action accepts only a selection equal to a whole
 * group, gathers the floor and wheel counts and posts them through updateRescueType, which returns
 * RESULT_OK and finishes on success. Selection and count state live in the RescueTypeItem objects
 * shared by the adapter, the click listener and each ViewHolder.
 */
package com.melberex.rescue.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.GetCaseRescueServiceTypeGroup;
import com.melberex.rescue.entities.request.UpdateRescueType;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.RescueGroupResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.utils.DialogHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SelectRescueTypeActivity extends BaseActivity {
    private static final int MENU_MODIFY = Menu.FIRST;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * Case whose rescue types are edited; it is sent with both the fetch and the update request
     * and is kept across recreation.
     */
    String caseId;
    List<RescueTypeItem> mRescueTypeList;

    SmartAdapter<RescueTypeItem> mAdapter;

    /**
     * Allowed combinations, each a list of type keys as strings. It stays empty until the fetch
     * succeeds, and any selection checked against it before then is rejected.
     */
    List<List<String>> mGroup = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_rescue_type);
        ButterKnife.bind(this);

        // On a fresh start the id comes from the intent. On recreation only caseId is restored,
        // and the list is loaded again through initView.
        if (savedInstanceState == null) {
            initValue();
        } else {
            caseId = savedInstanceState.getString("caseId");
        }

        initView();
    }

    void initValue() {
        List<?> list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            // Only the first element of the transfer data is used. If it is missing, caseId stays
            // null.
            caseId = String.valueOf(list.get(0));
        }
    }

    void initView() {
        setTitle("修改救援项目");

        // Every row gets a new ViewHolder; row state comes from the RescueTypeItem it renders.
        mAdapter = new SmartAdapter<RescueTypeItem>() {
            @Override
            public BaseViewHolder<RescueTypeItem> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Deselecting is always allowed; only adding an item is checked against the
                // groups.
                if (mAdapter.getItem(position).isSelected()) {
                    mAdapter.getItem(position).setSelected(false);
                } else {
                    List<String> selectedRescueTypes = new ArrayList<>();
                    for (RescueTypeItem item : mAdapter.getData()) {
                        if (item.isSelected()) {
                            selectedRescueTypes.add(item.getKey() + "");
                        }
                    }
                    // With nothing else selected, any single item is accepted. Otherwise the
                    // clicked key is added to the current keys, and the set must fit inside one
                    // group.
                    if (selectedRescueTypes.size() > 0) {
                        selectedRescueTypes.add(mAdapter.getItem(position).getKey() + "");
                        // keep the current selection only if some group contains all chosen types
                        boolean legal = false;
                        // Subset check: groups [1,2,3] and [4] with 1 selected. Tapping 2 gives
                        // {1,2}, which is inside the first group, so 2 is added. Tapping 4 gives
                        // {1,4}, which fits no group.
                        for (List<String> list : mGroup) {
                            boolean group=true;
                            for (String type : selectedRescueTypes) {
                                if (!list.contains(type)) {
                                    group=false;
                                    break;
                                }
                            }
                            if(group){
                                legal=true;
                                break;
                            }
                        }
                        if (legal) {
                            mAdapter.getItem(position).setSelected(true);
                        } else {
                            // For a combination that fits no group, the tap starts a new
                            // selection: only the clicked item stays selected.
                            for(int i=0;i<mAdapter.getCount();i++){
                                if(i==position){
                                    mAdapter.getItem(position).setSelected(true);
                                }else{
                                    mAdapter.getItem(i).setSelected(false);
                                }
                            }
                        }
                    } else {
                        mAdapter.getItem(position).setSelected(true);
                    }
                }

                // Redraws the rows so fillData shows or hides each item's mark and count rows.
                mAdapter.notifyDataSetChanged();
            }
        });

        fetchRescueType();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single always-visible action whose id is matched in onOptionsItemSelected.
        menu.add(0, MENU_MODIFY, 0, "修改").setVisible(true)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case MENU_MODIFY:
                List<String> selectedRescueTypes = new ArrayList<>();
                for (RescueTypeItem i : mAdapter.getData()) {
                    if (i.isSelected()) {
                        selectedRescueTypes.add(i.getKey() + "");
                    }
                }
                if (selectedRescueTypes.size() > 0) {
                    boolean legal = false;
                    for (List<String> list : mGroup) {
                        // Unlike the tap check, this needs equal size as well as containment, so
                        // the selection must be a whole group. With group [1,2,3], the selection
                        // {1,2} passes the tap check but is rejected here.
                        if (list.size() == selectedRescueTypes.size()) {
                            boolean group=true;
                            for (String type : selectedRescueTypes) {
                                if (!list.contains(type)) {
                                    group=false;
                                    break;
                                }
                            }
                            if(group){
                                legal=true;
                                break;
                            }
                        }
                    }
                    if (legal) {
                        // Counts default to 0. Only items whose maximum is above 0 supply a value,
                        // and if several do, the last matching item in selection order wins.
                        int wheelGroupNum = 0;
                        int dragFloorNum = 0;
                        for (String type : selectedRescueTypes) {
                            for (RescueTypeItem item : mAdapter.getData()) {
                                // Keys are compared as strings because the selection holds string
                                // keys.
                                if (!type.equals(item.getKey() + "")) {
                                    continue;
                                }
                                if (item.getMaxWheelGroupNum() > 0) {
                                    wheelGroupNum = item.getWheelGroupNum();
                                }
                                if (item.getMaxDragFloorNum() > 0) {
                                    dragFloorNum = item.getDragFloorNum();
                                }
                            }
                        }

                        // Sends the server request; the activity stays open until the response
                        // arrives.
                        updateRescueType(caseId, selectedRescueTypes, dragFloorNum, wheelGroupNum);
                    } else {
                        toast("组合不合规");
                    }
                } else {
                    toast("请选择救援类型");
                }
                break;
        }
        // super is called even after the modify action has been handled.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only caseId is saved; selections and counts are rebuilt from a new fetch after
        // recreation.
        outState.putString("caseId", caseId);
        super.onSaveInstanceState(outState);
    }

    /**
     * One row of the list. key and label come from the server dictionary, and the two max values
     * limit the count pickers. The counts and the selected flag are local state changed by taps
     * and dialogs.
     */
    class RescueTypeItem {
        int key;
        String label;
        int maxWheelGroupNum;
        int maxDragFloorNum;
        int dragFloorNum;
        int wheelGroupNum;
        boolean selected;

        public int getKey() {
            return key;
        }

        void setKey(int key) {
            this.key = key;
        }

        String getLabel() {
            return label;
        }

        void setLabel(String label) {
            this.label = label;
        }

        int getMaxDragFloorNum() {
            return maxDragFloorNum;
        }

        void setMaxDragFloorNum(int maxDragFloorNum) {
            this.maxDragFloorNum = maxDragFloorNum;
        }

        int getMaxWheelGroupNum() {
            return maxWheelGroupNum;
        }

        void setMaxWheelGroupNum(int maxWheelGroupNum) {
            this.maxWheelGroupNum = maxWheelGroupNum;
        }

        int getDragFloorNum() {
            return dragFloorNum;
        }

        void setDragFloorNum(int dragFloorNum) {
            this.dragFloorNum = dragFloorNum;
        }

        int getWheelGroupNum() {
            return wheelGroupNum;
        }

        void setWheelGroupNum(int wheelGroupNum) {
            this.wheelGroupNum = wheelGroupNum;
        }

        boolean isSelected() {
            return selected;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


    /**
     * Loads all rescue types and allowed groups for caseId, then builds the row list from the
     * types that appear in at least one group.
     */
    void fetchRescueType() {
        GetCaseRescueServiceTypeGroup request = new GetCaseRescueServiceTypeGroup();
        request.getParams().setCaseId(caseId);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<RescueGroupResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, RescueGroupResp rescueGroupResp) {
                // The groups are replaced even when the type list turns out empty, so later checks
                // use the new groups.
                mGroup = rescueGroupResp.getGroup();
                // If the response has no types at all, nothing changes and no message is shown.
                if (rescueGroupResp.getAllRescueType() != null && rescueGroupResp.getAllRescueType().size() > 0) {
                    mRescueTypeList = new ArrayList<>();
                    for (Dictionary.DictionaryItem item : rescueGroupResp.getAllRescueType()) {
                        if (rescueGroupResp.getGroup() != null && rescueGroupResp.getGroup().size() > 0) {
                            for (List<String> list : rescueGroupResp.getGroup()) {
                                // A type is added once, at its first matching group, because of
                                // the break. Types that belong to no group are left out of the
                                // list.
                                if (list.contains(item.getKey() + "")) {
                                    RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                    rescueTypeItem.setKey(item.getKey());
                                    rescueTypeItem.setLabel(item.getLabel());
                                    rescueTypeItem.setMaxDragFloorNum(item.getMaxDragFloorNum());
                                    rescueTypeItem.setMaxWheelGroupNum(item.getMaxWheelGroupNum());
                                    mRescueTypeList.add(rescueTypeItem);
                                    break;
                                }
                            }
                        }
                    }
                    // With an empty filtered list the adapter keeps its old data and only a toast
                    // is shown.
                    if (mRescueTypeList.size() > 0) {
                        mAdapter.setData(mRescueTypeList);
                    } else {
                        toast("未获取到救援项目");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Posts the chosen keys with the floor and wheel counts. The progress shown here is hidden in
     * onFinish, after success or failure.
     */
    void updateRescueType(String caseId, List<String> rescueType, int dragFloorNum, int wheelGroupNum) {
        showProgress();
        UpdateRescueType request = new UpdateRescueType();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(caseId);
        request.getParams().setRescueType(rescueType);
        request.getParams().setDragFloorNum(dragFloorNum);
        request.getParams().setWheelGroupNum(wheelGroupNum);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
                // Only the success code closes the screen with RESULT_OK; any other code shows the
                // server's message and keeps the selection.
                if (baseResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    toast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(baseResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The error body is parsed as a BaseResp to show its message. A body that
                    // cannot be parsed or read falls back to the generic error string.
                    BaseResp response = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(response.getRetMsg());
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
     * Renders one RescueTypeItem. Its tap handlers write the chosen counts back into that item and
     * redraw the list.
     */
    public class ViewHolder extends BaseViewHolder<RescueTypeItem> {

        @BindView(R.id.iv_rescue_type)
        ImageView mIvRescueType;
        @BindView(R.id.tv_floor)
        TextView mTvFloor;
        @BindView(R.id.ll_floor)
        LinearLayout mLlFloor;
        @BindView(R.id.tv_wheel)
        TextView mTvWheel;
        @BindView(R.id.ll_wheel)
        LinearLayout mLlWheel;
        @BindView(R.id.tv_rescue_type)
        TextView mTvRescueType;

        @Override
        public int reusableLayoutRes() {
            return R.layout.item_rescue_type_new;
        }

        @Override
        public void fillData(final RescueTypeItem data, int position) {
            // The floor row shows only for a selected item whose maximum floor count is above 0;
            // otherwise it is hidden. The wheel row below follows the same rule.
            if(data.getMaxDragFloorNum()>0){
                if(data.isSelected()){
                    mLlFloor.setVisibility(View.VISIBLE);
                }else {
                    mLlFloor.setVisibility(View.GONE);
                }
            }else {
                mLlFloor.setVisibility(View.GONE);
            }
            if(data.getMaxWheelGroupNum()>0){
                if(data.isSelected()){
                    mLlWheel.setVisibility(View.VISIBLE);
                }else {
                    mLlWheel.setVisibility(View.GONE);
                }
            }else {
                mLlWheel.setVisibility(View.GONE);
            }
            mTvRescueType.setText(data.getLabel());
            if (data.isSelected()) {
                mIvRescueType.setVisibility(View.VISIBLE);
            } else {
                // Rendering a deselected item resets its counts to 0, so deselecting and then
                // reselecting starts again from 0.
                data.setWheelGroupNum(0);
                data.setDragFloorNum(0);
                mIvRescueType.setVisibility(View.GONE);
            }

            mTvFloor.setText(data.getDragFloorNum()+"");
            mTvWheel.setText(data.getWheelGroupNum()+"");

            mTvFloor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers every count from 0 to the maximum. For a maximum of 3 the choices are
                    // 0, 1, 2 and 3, so the index of the chosen choice is the count itself.
                    String[] num = new String[data.getMaxDragFloorNum()+1];
                    for(int i=0;i<=data.getMaxDragFloorNum();i++){
                        num[i]=i+"";
                    }
                    DialogHelper.getSelectDialog(SelectRescueTypeActivity.this, "请选择楼层数", num, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           // Writes into the item captured for this row, then redraws so the new
                           // number shows.
                           data.setDragFloorNum(which);
                            mAdapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            });
            mTvWheel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same picker for wheel groups, with choices from 0 to the item's maximum
                    // wheel group count.
                    String[] num = new String[data.getMaxWheelGroupNum()+1];
                    for(int i=0;i<=data.getMaxWheelGroupNum();i++){
                        num[i]=i+"";
                    }
                    DialogHelper.getSelectDialog(SelectRescueTypeActivity.this, "请选择小轮组数", num, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            data.setWheelGroupNum(which);
                            mAdapter.notifyDataSetChanged();
                        }
                    }).show();
                }
            });
        }
    }
}
