/*
 * Lets the user drill down through up to three levels of regions and returns the chosen path to
 * the caller. Each level is loaded by posting a region-list request with the parent key.
 * Successful results are pushed onto lists and shown through mAdapter, and each tap pushes the
 * picked entry onto selectedCity. The two stacks move together: a tap on the third level, or a
 * response saying a region has no children, ends the activity with the picks encoded in an address
 * extra. Back pops one entry from each stack.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.melberex.rescue.R;
import com.melberex.rescue.entities.request.GetAdminRegionList;
import com.melberex.rescue.entities.response.CityResp;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CitiesActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView mListView;
    private Unbinder unbinder;
    SmartAdapter<CityResp.City> mAdapter;
    /**
     * One entry per loaded level, with the deepest last; its size is the current depth (1 to 3)
     * and drives the third-level and back-press decisions.
     */
    List<List<CityResp.City>> lists;
    /**
     * Entries picked so far, in level order; this is one shorter than lists while browsing, and
     * the same length while a child fetch is pending.
     */
    List<CityResp.City> selectedCity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities);
        unbinder = ButterKnife.bind(this);

        mAdapter = new SmartAdapter<CityResp.City>() {
            @Override
            public BaseViewHolder<CityResp.City> createViewHolder() {
                return new ViewHolder();
            }
        };

        mListView.setAdapter(mAdapter);

        setTitle("选择城市");

        // Loads the top level; every deeper level is fetched from onItemClick using the picked
        // entry's key.
        fetchData("100000");
    }

    private void fetchData(String parentCode){
        GetAdminRegionList request = new GetAdminRegionList();
        request.getParams().setParentCode(parentCode);

        HttpUtils.post(request, new ObjectResponseHandler<CityResp>(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, CityResp resp) {

                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {

                    if (lists == null)
                        lists = new ArrayList<>();

                    // the third level starts with an entry covering the whole region
                    if (lists.size() == 2) {
                        CityResp.City allRegion = new CityResp.City();
                        allRegion.setLabel("全部范围");
                        allRegion.setKey("");
                        resp.getList().add(0, allRegion);
                    }

                    lists.add(resp.getList());
                    mAdapter.setData(resp.getList());
                }
                else if (resp.getRetCode() == Constants.RESP_CODE_NULL_LIST) {
                    // return the regions selected so far
                    String address = "";
                    // Builds key:label pairs, each followed by a comma; for example, picks with
                    // keys a and b labelled X and Y give a:X,b:Y, with the trailing comma.
                    for (CityResp.City city : selectedCity) {
                        address += city.getKey()+":"+city.getLabel()+",";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    dropPendingPick();
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                dropPendingPick();
                super.onFailure(statusCode, headers, responseString, throwable);

            }
        });
    }
    /**
     * Undoes the pick whose child fetch did not succeed, because the click added it before
     * fetching. With two levels shown and two picks, 2 >= 2 drops the second pick so a retry
     * starts clean. Before any pick, selectedCity is null and nothing happens.
     */
    private void dropPendingPick() {
        if (selectedCity != null && lists != null && selectedCity.size() >= lists.size())
            selectedCity.remove(selectedCity.size() - 1);
    }

    @OnItemClick(R.id.listView)
    void onItemClick(AdapterView<?> adapterView, View view, int position, long l){
        if(selectedCity==null)
            selectedCity = new ArrayList<>();
        selectedCity.add(mAdapter.getItem(position));
        // Three loaded levels means this tap is on the deepest list, so the path is returned
        // instead of fetching further.
        if(lists.size()==3){
            String address = "";
            for (CityResp.City city : selectedCity) {
                address += city.getKey()+":"+city.getLabel()+",";
            }
            Intent intent = new Intent();
            intent.putExtra("address", address);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            fetchData(mAdapter.getItem(position).getKey());
        }
    }

    public class ViewHolder extends BaseViewHolder<CityResp.City> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_city_name;
        }

        @Override
        public void fillData(CityResp.City data,int position) {
            mTvTitle.setText(data.getLabel());
        }
    }

    @Override
    public void onBackPressed() {
        // With more than one level shown, back goes up a level by dropping the last pick and its
        // child list and showing the parent list again; on the top level it leaves the activity.
        if(lists!=null&&lists.size()!=1){
            selectedCity.remove(selectedCity.size() -1);
            lists.remove(lists.size() -1);
            mAdapter.setData(lists.get(lists.size() -1));
        }else {
            super.onBackPressed();
        }
    }
}
