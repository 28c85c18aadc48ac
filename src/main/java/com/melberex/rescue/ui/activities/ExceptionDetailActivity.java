/*
 * Shows one exception report, chosen by a record id, as read-only name, time, type and description
 * text plus an image grid. onCreate takes the id from the launching intent's transfer data on a
 * fresh start, or from saved state after recreation, and builds nothing when it is empty; both
 * onSaveInstanceState overloads store it under "recordId" for that reason. initView posts a
 * request for the record and gives the grid an adapter seeded with a "null" placeholder. A success
 * code fills the views and hands the image URLs to the adapter, while any other code or a failed
 * request shows a message and closes the screen.
 */
package com.melberex.rescue.ui.activities;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.request.GetCaseDutyInfoByRecordId;
import com.melberex.rescue.entities.response.ExceptionDetailResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.utils.photo.GalleryDialog;
import com.melberex.rescue.widgets.CustomImageView;
import com.melberex.rescue.widgets.MyGridView;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDetailActivity extends BaseActivity {
    private final int MENU_SUBMIT = 1;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.myGridView)
    MyGridView mMyGridView;
    SmartAdapter<String> mAdapter;
    /**
     * Survives recreation through the "recordId" key written in onSaveInstanceState and read back
     * in onCreate; an empty value means the screen is never populated.
     */
    String mRecordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception_detail);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            initValue();
        } else {
            mRecordId = savedInstanceState.getString("recordId");
        }
        // Covers both paths: initValue may already have called finish, and a restored state may
        // hold no id, so initView and its request are skipped.
        if (TextUtils.isEmpty(mRecordId)) {
            return;
        }
        initView();
    }

    void initValue() {
        // Only the first transfer item is used, converted with String.valueOf, so the number 42
        // becomes "42"; a null first item becomes the text "null", which is not empty.
        List<Object> objects = getTransferDataBundle(getIntent());
        if (objects != null && objects.size() > 0) {
            mRecordId = String.valueOf(objects.get(0));
        }
        if (TextUtils.isEmpty(mRecordId)) {
            toast("未获取到ID");
            finish();
            return;
        }
    }

    void initView() {
        setTitle("异常报备详情");
        fetchData(mRecordId);
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The "null" string is a placeholder entry that fillData draws as the add_pic image and
        // the gallery skips; it stays alone in the grid when the reply carries no images.
        mAdapter.add("null");
        mMyGridView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * The persistable overload stores the id the same way, so either save path lets onCreate
     * restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("recordId", mRecordId);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("recordId", mRecordId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows progress, then posts the serialized request carrying the app token and the record id;
     * onFinish dismisses the progress.
     */
    private void fetchData(String recordId) {
        showProgress();
        GetCaseDutyInfoByRecordId request = new GetCaseDutyInfoByRecordId();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setRecordId(recordId);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<ExceptionDetailResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ExceptionDetailResp response) {
                // Only the success code fills the screen; any other code shows the server's
                // message and closes the activity, as a failed request does in onFailure.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    mTvName.setText(response.getDetail().getCreateUserName());
                    mTvTime.setText(response.getDetail().getCreateTime());
                    mTvType.setText(response.getDetail().getRemarkName());
                    mTvDesc.setText(response.getDetail().getRemark());

                    String[] images = response.getDetail().getImageFileUrl();
                    // A null or empty image array leaves the adapter holding just the placeholder;
                    // otherwise the URLs are copied one by one into a new list for setData.
                    if (images != null && images.length > 0) {
                        List<String> items=new ArrayList<>();
                        for (String image : images){
                            items.add(image);
                        }
                        mAdapter.setData(items);
                    }
                } else {
                    ExceptionDetailActivity.this.toast(response.getRetMsg());
                    ExceptionDetailActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ExceptionDetailActivity.this.toast(ExceptionDetailActivity.this.getString(R.string.unknown_error));
                ExceptionDetailActivity.this.finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ExceptionDetailActivity.this.dismissProgress();
            }

        });
    }

    public class ViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.imageView)
        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image2;
        }

        @Override
        public void fillData(final String url, final int position) {
            if (url.equals("null")) {
                Glide.with(ExceptionDetailActivity.this)
                        .load(R.mipmap.add_pic)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                if (url.startsWith("http")) {
                    Glide.with(ExceptionDetailActivity.this)
                            .load(url)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(mImageView.getImageView());
                } else {
                    Glide.with(ExceptionDetailActivity.this)
                            .load("file://" + url)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(mImageView.getImageView());
                }
            }
            // The delete control is hidden and only image taps act; doDel and doReupload do
            // nothing here.
            mImageView.hideDel();
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void doDel(ImageView imageView, View deleteView) {
                }

                @Override
                public void onClickImage(ImageView imageView, View self) {
                    GalleryDialog galleryDialog = new GalleryDialog(ExceptionDetailActivity.this);
                    List<String> items = new ArrayList<>();
                    // Rebuilds the gallery list from the adapter using the same placeholder and
                    // prefix rules as fillData; position is the tapped cell's index in the adapter
                    // data.
                    for (String item : mAdapter.getData()){
                        if (!item.equals("null")){
                            if (item.startsWith("http")){
                                items.add(item);
                            }else {
                                items.add("file://"+item);
                            }
                        }
                    }
                    // With no real images the gallery is not opened, so tapping the lone
                    // placeholder does nothing.
                    if (items.size() > 0)
                        galleryDialog.startUrl(items, position, 0);
                }

                @Override
                public void doReupload(TextView textView, View reuploadView) {

                }

            });
        }

    }
}
