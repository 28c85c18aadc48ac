/*
 * Shows a list of technicians fetched from the server and hands the one the user taps back to the
 * calling screen as the activity result. onCreate binds views, wires the list's refresh, load-more
 * and error-retry callbacks and the item click, installs a SmartAdapter whose rows use the inner
 * ViewHolder, then starts the first request. fetchData posts a JSON query carrying the user's
 * token and fills the adapter when the reply reports success, or toasts the server's message on
 * failure. Umeng page tracking starts in onResume and stops in onPause.
 */
package com.melberex.rescue.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.QueryDutyTechnician;
import com.melberex.rescue.entities.response.TechnicianSelectListResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

/**
 * 选择技师
 */
public class SelectTechnicianActivity extends BaseActivity{

    @BindView(R.id.cust_listView)
    CustomListView2 mCustListView;

    SmartAdapter<TechnicianSelectListResp.TechnicianSelectEntity> mAdapter;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up cust_listView in it and
        // throws if the view is absent.
        setContentView(R.layout.activity_select_technician);
        // 绑定view
        unbinder = ButterKnife.bind(this);

        setTitle("选择技师");

        mCustListView.setPullLoadEnable(false);

        // Refresh, load-more and error-button retry all send the same query with an empty account
        // name.
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                fetchData("");
            }

            @Override
            public void onLoadMore() {
                fetchData("");
            }

            @Override
            public void onErrButtonClick() {
                fetchData("");
            }
        });
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 设置返回数据
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The position indexes straight into the adapter's data, and the entity travels as
                // a Parcelable under the key "data" in the result Intent.
                bundle.putParcelable("data", mAdapter.getItem(position));
                intent.putExtras(bundle);
                // The result is set before finish so the screen that started this one receives
                // RESULT_OK together with the chosen technician.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mAdapter = new SmartAdapter<TechnicianSelectListResp.TechnicianSelectEntity>() {
            @Override
            public BaseViewHolder<TechnicianSelectListResp.TechnicianSelectEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);

        // The first load runs only after mAdapter is assigned, because the success callback writes
        // into mAdapter.
        fetchData("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the simple class name in both onPageStart and onPageEnd, so each start
        // has an end with the same key.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Non-static inner class, so each row holder belongs to this activity instance;
     * reusableLayoutRes names the row layout and fillData puts the entity's real name into
     * mTvName.
     */
    public class ViewHolder extends BaseViewHolder<TechnicianSelectListResp.TechnicianSelectEntity>{
        @BindView(R.id.tv_name)
        TextView mTvName;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_technician_name;
        }

        @Override
        public void fillData(TechnicianSelectListResp.TechnicianSelectEntity entity, int position) {
            mTvName.setText(entity.getRealName());
        }
    }

    /**
     * 加载数据
     */
    void fetchData(String acctName){
        QueryDutyTechnician technician = new QueryDutyTechnician();
        technician.setToken(MyApplication.getInstance().getToken());
        // Every caller shown here passes an empty acctName.
        technician.getParams().setAcctName(acctName);

        String json = GsonUtils.toJson(technician);
        ObjectResponseHandler<TechnicianSelectListResp> rsp = new ObjectResponseHandler<TechnicianSelectListResp>(getApplicationContext()){
            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianSelectListResp response) {
                // Any other return code leaves the current list unchanged and shows nothing.
                if(response.getRetCode() == Constants.RESP_CODE_SUCESS){
                    mAdapter.setData(response.getList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                super.onFailure(statusCode, headers, s, throwable);
                try{
                    // The failure body s is read as BaseResp JSON and its retMsg is toasted; any
                    // exception while parsing it or reading the message falls back to the
                    // unknown_error string.
                    BaseResp resp = GsonUtils.fromJson(s, BaseResp.class);
                    toast(resp.getRetMsg());
                }catch (Exception ex){
                    ex.printStackTrace();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        HttpUtils.post(json, rsp);
    }

}
