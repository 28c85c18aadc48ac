/*
 * Lists PicEntity rows whose cast_status is either of two values, showing each with a thumbnail,
 * case id, local path and progress text, and lets the user start UploadService from the menu.
 * onCreate registers a receiver for UPLOAD_ACTION and UPLOAD_FAILED_ACTION before initView loads
 * the rows, and onDestroy unregisters it. On UPLOAD_ACTION the receiver reruns the same query and
 * resets the adapter's data; on UPLOAD_FAILED_ACTION it only shows a message with the "num" extra.
 * viewPic opens the entries in a gallery dialog whose gallery button checks storage permission
 * before picking an image.
 */
package com.melberex.rescue.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.utils.photo.GalleryDialog;
import com.melberex.rescue.widgets.CustomImageView;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadActivity extends BaseActivity {
    private static final int MENU_UPLOAD = 1;
    /**
     * Action strings the receiver filters on; a broadcast must use one of them to reach this
     * screen.
     */
    public static final String UPLOAD_ACTION = "upload_action";
    public static final String UPLOAD_FAILED_ACTION = "upload_failed_action";
    @BindView(R.id.listView)
    ListView mListView;
    SmartAdapter<PicEntity> mAdapter;
    /**
     * Replaced wholesale by each query, in initView and on every UPLOAD_ACTION broadcast.
     */
    List<PicEntity> list = new ArrayList<>();
    MyBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        ButterKnife.bind(this);
        //创建IntentFilter过滤器
        IntentFilter filter = new IntentFilter(UPLOAD_ACTION);
        filter.addAction(UPLOAD_FAILED_ACTION);
        //绑定BroadcastReceiver
        receiver = new MyBroadcastReceiver();
        // Registered before initView, so a broadcast arriving later reloads the list; the paired
        // unregisterReceiver in onDestroy must stay, or the receiver would outlive the activity.
        registerReceiver(receiver, filter);
        initView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });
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

    @Override
    protected void onDestroy() {
        if (receiver!=null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    void initView() {
        setTitle("待上传附件");
        mAdapter = new SmartAdapter<PicEntity>() {
            @Override
            public BaseViewHolder<PicEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The two status values here must match the query in MyBroadcastReceiver, or a refresh
        // would show different rows than the first load.
        list = new Select().from(PicEntity.class)
                .where("cast_status=? or cast_status=?", 36, 38)
                .execute();
        // A null or empty result leaves the adapter without data, so the list shows no rows.
        if (list != null && list.size() > 0) {
            mAdapter.setData(list);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_UPLOAD, 0, "上传").setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Starting the service again while it runs delivers another start request to the same
            // instance rather than creating a second one.
            case MENU_UPLOAD:
                toast("手动上传");
                startService(new Intent(this, UploadService.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ViewHolder extends BaseViewHolder<PicEntity> {
        @BindView(R.id.imageView)
        CustomImageView mImageView;
        @BindView(R.id.tv_case_id)
        TextView mTvCaseId;
        @BindView(R.id.tv_image_path)
        TextView mTvImagePath;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_amr)
        TextView mTvAmr;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_image;
        }

        @Override
        public void fillData(final PicEntity data, final int position) {
            if (data.getImgLocalPath().endsWith("amr")){
                mTvAmr.setVisibility(View.VISIBLE);
            }else {
                mTvAmr.setVisibility(View.GONE);
                Glide.with(ImageUploadActivity.this)
                        .load("file://" + data.getImgLocalPath())
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }
            mTvCaseId.setText(data.getCaseId());
            mTvImagePath.setText(data.getImgLocalPath());
            mTvProgress.setText(data.getProgress());
        }

    }

    void viewPic(int position) {
        GalleryDialog galleryDialog = new GalleryDialog(mContext);
        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
            @Override
            public void onCameraBtnClick() {

            }

            @Override
            public void onGalleryBtnClick() {
                galleryDialog.getGuideDialog().dismiss();
                // startImagePick runs right away when checkPermission returns true, or later from
                // granted; denied only shows a message.
                if (checkPermission(new PermissionResult() {
                    @Override
                    public void granted() {
                        startImagePick();
                    }

                    @Override
                    public void denied() {
                        toast("请打开SD卡读写权限");
                    }

                }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    startImagePick();
                }
            }
        });
        List<String> items = new ArrayList<>();
        for (PicEntity item : mAdapter.getData()) {
            items.add("file://" + item.getImgLocalPath());
        }
        if (items.size() > 0)
            galleryDialog.startUrl(items, position, 0);

    }


    //定义BroadcastReceiver的子类
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions read the "num" extra with default 0. UPLOAD_ACTION logs it and reloads
            // the rows, while UPLOAD_FAILED_ACTION shows a message only when num is above 0, so a
            // missing extra shows nothing.
            if (intent.getAction().equals(UPLOAD_ACTION)) {
                int num = intent.getIntExtra("num", 0);
                Logger.d(ImageUploadActivity.class.getSimpleName(),num);
                list = new Select().from(PicEntity.class)
                        .where("cast_status=? or cast_status=?", 36, 38)
                        .execute();
                mAdapter.setData(list);
            } else if (intent.getAction().equals(UPLOAD_FAILED_ACTION)) {
                int num = intent.getIntExtra("num", 0);
                if (num > 0)
                    toast(num + "张照片上传失败，请手动上传");
            }
        }
    }

}
