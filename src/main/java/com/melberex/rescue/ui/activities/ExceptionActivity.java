/*
 * Screen for filing an exception report on a case: the user chooses a type from a spinner, types a
 * description and attaches photos to a grid. onCreate takes the case id from the intent on a fresh
 * start, or from saved state after recreation, before initView loads the types, binds the upload
 * service and seeds the grid with a placeholder cell. Tapping a cell registers a picture callback
 * and opens a picker or a gallery viewer. A picked path is processed, then uploaded through the
 * service, and the returned URL goes into both the adapter and imageList. Submit validates the
 * form, then posts the case id, type key, description and URLs.
 */
package com.melberex.rescue.ui.activities;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.ExifEntity;
import com.melberex.rescue.entities.request.AddCaseDutyInfo4App;
import com.melberex.rescue.entities.request.GetRemarkType;
import com.melberex.rescue.entities.response.CounselCost;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.entities.response.ExceptionTypeListResp;
import com.melberex.rescue.fastdfsclient.UploadListener;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.fastdfsclient.UploadService_;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.impl.OnNewPicListener;
import com.melberex.rescue.utils.photo.GalleryDialog;
import com.melberex.rescue.utils.photo.PhotoPickManger;
import com.melberex.rescue.widgets.CustomImageView;
import com.melberex.rescue.widgets.MyGridView;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常报备
 */
public class ExceptionActivity extends BaseActivity {

    @BindView(R.id.spr_type)
    Spinner mSprType;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.myGridView)
    MyGridView mMyGridView;

    /**
     * Grid entries are strings: "null" marks the add-photo placeholder, text starting with http is
     * an uploaded URL, and anything else is a local file path.
     */
    SmartAdapter<String> mAdapter;

    /**
     * Case id sent with both requests; onSaveInstanceState keeps it across recreation.
     */
    String mCaseId;

    CounselCost.CaseCounselCost caseCounselCost;

    /**
     * Spinner items in the same order as the spinner labels, with the prompt at index 0, so a
     * spinner position indexes this list directly.
     */
    List<Dictionary.DictionaryItem> type;

    /**
     * Menu.FIRST serves as the id that onOptionsItemSelected matches to recognise the submit item.
     */
    private final int MENU_SUBMIT = Menu.FIRST;

    /**
     * Assigned only once the bind completes; upload() calls it, so the connection must be up
     * before the first photo is uploaded.
     */
    UploadService uploadService;
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            UploadService.UploadBinder binder = (UploadService.UploadBinder) iBinder;
            uploadService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * URLs returned by uploads and sent with the report; new photos append here, and replacements
     * overwrite the entry at the cell's index.
     */
    List<String> imageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        ButterKnife.bind(this);
        // Only a fresh start reads the intent (and may finish); after recreation the id comes from
        // the "caseId" key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
        }
        // Runs even after initValue called finish(); getType then returns at once because mCaseId
        // is empty.
        initView();
    }

    void initValue() {
        // The first transferred item, in its String form, is taken as the case id.
        List bundle = getTransferDataBundle(getIntent());
        if (bundle != null && bundle.size() > 0) {
            mCaseId = String.valueOf(bundle.get(0));
        }
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
            return;
        }
    }

    void initView() {
        setTitle("异常报备");
        getType();
        // BIND_AUTO_CREATE starts the service if needed; onDestroy releases this binding.
        bindService(UploadService_.intent(this).get(), serviceConnection, Service.BIND_AUTO_CREATE);
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // Seeds one placeholder so the grid opens with a single add-photo cell.
        mAdapter.add("null");
        mMyGridView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(Menu.NONE, MENU_SUBMIT, Menu.NONE, "提交");
        // The submit item is always shown in the action bar.
        menuItem.setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SUBMIT) {
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start/end and resume/pause calls are paired between onResume and onPause so
        // analytics measures time on this screen.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);      //友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    void submit() {
        // Position 0 is the "--请选择--" prompt, so it counts as no type chosen.
        if (mSprType.getSelectedItemPosition() == 0) {
            toast("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(mEtDesc.getText().toString().trim())) {
            mEtDesc.setError("请输入描述");
            return;
        }

        // The progress shown here is dismissed in onFinish on success and on failure alike.
        showProgress();

        final AddCaseDutyInfo4App req = new AddCaseDutyInfo4App();
        req.setToken(MyApplication.getInstance().getToken());
        req.getParams().setCaseId(mCaseId);
        // The spinner position picks the matching type item; its key becomes a String through
        // concatenation, e.g. key 3 gives "3".
        req.getParams().setRemarkType(type.get(mSprType.getSelectedItemPosition()).getKey() + "");
        req.getParams().setRemark(mEtDesc.getText().toString().trim());
        // The URL array is set only when at least one photo was uploaded; otherwise the field is
        // left unset.
        if (imageList != null && imageList.size() > 0) {
            String[] imageFile = new String[imageList.size()];
            for (int i = 0; i < imageList.size(); i++) {
                imageFile[i] = imageList.get(i);
            }
            req.getParams().setImageFileUrl(imageFile);
        }
        HttpUtils.post(GsonUtils.toJson(req), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int i, Header[] headers, BaseResp baseResp) {
                // Only the success code closes the screen with RESULT_OK; any other code shows the
                // server message and leaves the form filled in.
                if (baseResp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    toast("报备成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(baseResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                // The error body is parsed as BaseResp to show its message; if parsing throws, the
                // generic unknown-error string is shown instead.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(s, BaseResp.class);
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

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads store the case id under "caseId", the key onCreate reads back.
        outState.putString("caseId", mCaseId);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("caseId", mCaseId);
        super.onSaveInstanceState(outState);
    }

    /**
     * One cell per adapter entry; fillData picks the image source and tap behaviour from the entry
     * string.
     */
    public class ViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.imageView)
        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image2;
        }

        @Override
        public void fillData(String data, int position) {
            if (data.equals("null")) {
                Glide.with(ExceptionActivity.this)
                        .load(R.mipmap.add_pic)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else if (data.startsWith("http")) {
                Glide.with(ExceptionActivity.this)
                        .load(data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                Glide.with(ExceptionActivity.this)
                        .load("file://" + data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }
            // Only real photos show the delete control; the placeholder cannot be deleted.
            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView imageView, View self) {
                    // Set on every tap, so the next picked path is handled with this cell's
                    // position and entry.
                    setOnNewPicListener(new OnNewPicListener() {
                        @Override
                        public void add(String path) {
                            Logger.d(this, "现场照片" + position);
                            // On the placeholder, the processed photo is uploaded as a new entry
                            // at this position; on an existing photo, the cell first shows the
                            // local path and is then replaced by the uploaded URL.
                            if (data.equals("null")) {
                                // The EXIF data carries the case id and a string holding the OS
                                // release and app version, and is passed to photo processing.
                                ExifEntity exifEntity = new ExifEntity();
                                exifEntity.setCaseId(mCaseId);
                                String version = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + version);
                                Logger.e(ExceptionActivity.class.getSimpleName(), "--->" + path);
                                PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> processedFiles) {
                                        upload(path, position, false);
                                    }
                                }, exifEntity);
                            } else {
                                ExifEntity exifEntity = new ExifEntity();
                                exifEntity.setCaseId(mCaseId);
                                String version = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + version);
                                PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> processedFiles) {
                                        mAdapter.setItemAtPosition(position, path);
                                        upload(path, position, true);
                                    }
                                }, exifEntity);
                            }
                        }
                    });
                    // A placeholder tap offers three buttons: index 0 and 1 go to
                    // handleSelectPicture with that index, and index 2 (cancel) does nothing.
                    if (mAdapter.getItem(position).equals("null")) {
                        String[] nvs = new String[]{
                                "拍照", "相册", "取消"
                        };
                        showBottomButtons(nvs, new OnItemButtonClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                switch (pos) {
                                    case 2:
                                        break;
                                    case 0:
                                        handleSelectPicture(0);
                                        break;
                                    case 1:
                                        handleSelectPicture(1);
                                        break;
                                }
                            }
                        });
                    } else {
                        // Tapping a real photo opens a gallery of all photos, with buttons to take
                        // or pick a replacement for this cell.
                        final GalleryDialog mDialog = new GalleryDialog(ExceptionActivity.this);
                        mDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                mDialog.getGuideDialog().dismiss();
                                // startImagePick runs either at once when checkPermission returns
                                // true or later from granted(); denied() only shows a toast.
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成",
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                mDialog.getGuideDialog().dismiss();
                                // Taking a photo needs both storage and camera permissions; it
                                // starts the same two ways as picking from the gallery.
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作",
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                                    startTakePhoto();
                                }
                            }
                        });

                        List<String> mPics = new ArrayList<>();
                        for (String str : mAdapter.getData()) {
                            if (!str.equals("null")) {
                                if (!str.startsWith("http")) {
                                    mPics.add("file://" + str);
                                } else {
                                    mPics.add(str);
                                }
                            }
                        }
                        if (mPics.size() > 0) {
                            mDialog.startUrl(mPics, position, 1);
                        }
                    }
                }

                @Override
                public void doDel(ImageView imageView, View self) {
                    try {
                        // The entry's file, its PicEntity row (matched by img_local_path), its
                        // imageList value and its cell are removed in that order. If the file
                        // delete throws IOException, the later steps are skipped.
                        FileUtils.del(mAdapter.getItem(position));
                        new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                        imageList.remove(mAdapter.getItem(position));
                        mAdapter.remove(position);
                        // Restores the placeholder when the grid was full: deleting one of five
                        // photos leaves four, and "null" is appended to make five cells again.
                        if (!mAdapter.getItem(mAdapter.getCount() - 1).equals("null")) {
                            mAdapter.add("null");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void doReupload(TextView textView, View self) {

                }
            });
        }
    }

    /**
     * Uploads a local file through the bound service and writes the returned URL back. With
     * isUpdate true the URL replaces cell pos and imageList index pos; with false it is inserted
     * at pos, in front of the placeholder, and appended to imageList.
     */
    private void upload(final String path, final int pos, final boolean isUpdate) {
        uploadService.uploadFile(path, new UploadListener() {
            @Override
            public void onStart(String localPath) {
                Logger.e("xxx", "started.");
            }

            @Override
            public void onFailed(String localPath, Throwable ex) {
                Logger.e("xxx", ex.toString());
                toast("录音上传失败");
                // A failed upload also dismisses the progress indicator and shows a toast.
                dismissProgress();
            }

            @Override
            public void onUpdate(String localPath, long current, long total, long speed) {
                Logger.i("xxx", "sent:" + current + " total:" + total);
            }

            @Override
            public void onSuccess(String localPath, String[] urls, long size, String url) {
                Logger.i("xxx", "upload success:" + url);
                if (isUpdate) {
                    mAdapter.setItemAtPosition(pos, url);
                    mAdapter.notifyDataSetChanged();
                    // Replaces the URL at pos by removing it and adding the new one at the same
                    // index.
                    imageList.remove(pos);
                    imageList.add(pos, url);
                } else {
                    mAdapter.add(pos, url);
                    // Caps the grid at five cells: with four photos plus the placeholder,
                    // inserting at index 4 gives six cells, and removing index 5 drops the
                    // placeholder, leaving five photos and no add cell.
                    if (mAdapter.getCount() > 5) {
                        mAdapter.remove(5);
                    }
                    imageList.add(url);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service binding made in initView.
        unbindService(serviceConnection);
    }

    /**
     * Loads the case's report types and fills the spinner with the prompt first; a non-success
     * code or a failed request closes the screen.
     */
    private void getType() {
        // Without a case id no request is made and no progress is shown.
        if (TextUtils.isEmpty(mCaseId)) {
            return;
        }
        showProgress();
        GetRemarkType req = new GetRemarkType();
        req.setToken(MyApplication.getInstance().getToken());
        req.getParams().setCaseId(mCaseId);

        HttpUtils.post(GsonUtils.toJson(req), new ObjectResponseHandler<ExceptionTypeListResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int i, Header[] headers, ExceptionTypeListResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (type == null) {
                        type = new ArrayList<>();
                    } else {
                        type.clear();
                    }
                    type = new ArrayList<>();
                    List<ExceptionTypeListResp.ExceptionTypeEntity> list = resp.getList();
                    // The prompt item has key -1 and sits at index 0, matching the check in
                    // submit.
                    Dictionary.DictionaryItem select = new Dictionary.DictionaryItem();
                    select.setKey(-1);
                    select.setLabel("--请选择--");
                    type.add(0, select);
                    // Each response entity becomes an item keyed by its remark type and labelled
                    // by its name; two entities give three items and three spinner labels.
                    for (ExceptionTypeListResp.ExceptionTypeEntity entity : list) {
                        Dictionary.DictionaryItem item = new Dictionary.DictionaryItem();
                        item.setKey(entity.getRemarkType());
                        item.setLabel(entity.getRemarkName());
                        type.add(item);
                    }
                    String[] mCases = new String[type.size()];
                    for (int j = 0; j < type.size(); j++) {
                        mCases[j] = type.get(j).getLabel();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            ExceptionActivity.this, android.R.layout.simple_spinner_item, mCases);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Labels are taken from the items in list order, so spinner positions and type
                    // indexes stay aligned.
                    mSprType.setAdapter(adapter);
                } else {
                    toast(resp.getRetMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                toast(getString(R.string.unknown_error));
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress shown when the request started, on both success and failure.
                dismissProgress();
            }
        });
    }
}
