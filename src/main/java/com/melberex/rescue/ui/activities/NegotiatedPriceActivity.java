/*
 * Shows a bargaining form for one case: a price type picked from a spinner, a price and a remark,
 * and posts it to the server. onCreate binds the views and takes the case id from the intent, or
 * from saved state on recreation. It builds the spinner list from a dictionary stored in shared
 * preferences, with a placeholder at position 0, binds the upload service and fetches any saved
 * cost for the case to prefill the form. Submitting sends the form with the chosen item's key. A
 * success result returns the entered price to the caller as "cost" and closes the screen.
 */
package com.melberex.rescue.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.FindAccidentCostInfo;
import com.melberex.rescue.entities.request.SaveAccidentCost;
import com.melberex.rescue.entities.response.CounselCost;
import com.melberex.rescue.entities.response.Dictionary;
import com.melberex.rescue.fastdfsclient.UploadListener;
import com.melberex.rescue.fastdfsclient.UploadService;
import com.melberex.rescue.fastdfsclient.UploadService_;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.widgets.CustomImageView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class NegotiatedPriceActivity extends BaseActivity {

    @BindView(R.id.spr_price_type)
    Spinner mSprPriceType;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.yuan)
    TextView mYuan;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.iamgeView)
    CustomImageView mIamgeView;
    @BindView(R.id.btn_record)
    Button mBtnRecord;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_del)
    Button mBtnDel;
    @BindView(R.id.btn_play)
    Button mBtnPlay;

    private String fileName;
    private boolean hasRecPermission;
    private MediaRecorder mMediaRecorder;
    private MusicPlayer mPlayer;
    private String recFileDir;

    UploadService uploadService;
    /**
     * Sets uploadService once the binding started in initView connects; until then the field is
     * null. A disconnect leaves the reference unchanged.
     */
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
     * Case id sent with both the fetch and the submit request. It is saved and restored under the
     * key "caseId".
     */
    String mCaseId;
    /**
     * Filled by fetchData with the server's saved cost for the case. It stays null when none
     * exists.
     */
    CounselCost.CaseCounselCost caseCounselCost;


    /**
     * Spinner model: spinner position i always matches index i here, because the labels are built
     * from this list in order after the placeholder is inserted.
     */
    List<Dictionary.DictionaryItem> bargainType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_negotiated_price);
        ButterKnife.bind(this);

        // A fresh start reads the id from the intent. A recreation reads it from the bundle
        // written in onSaveInstanceState.
        if (null == savedInstanceState) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
        }
        // Still runs after initValue calls finish(), because finish does not stop execution.
        // fetchData then returns early on the empty id.
        initView();
    }


    void initValue() {
        // The first element of the transferred list, passed through String.valueOf, is the case
        // id; for example, the list [1024] gives "1024".
        List list = getTransferDataBundle(getIntent());
        if (null != list && list.size() > 0) {
            mCaseId = String.valueOf(list.get(0));
        }
        // Without a case id nothing can be fetched or submitted, so the screen closes right away.
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
            return;
        }
    }

    void initView() {
        setTitle("议价");
        // The dictionary is parsed from the JSON string stored under "dictionary" in the default
        // preferences.
        Dictionary dictionary = GsonUtils.fromJson(
                SharedPreferencesHelper.getDefaultInstance(this).getString(
                        "dictionary"),
                Dictionary.class);
        bargainType = dictionary.getBARGAINING_TYPE();
        // An absent or empty type list is replaced by a new list so the placeholder can be
        // inserted below.
        if (null == bargainType || 0 == bargainType.size()) {
            bargainType = new ArrayList<>();
        }

        // Placeholder with key -1 at index 0. With two stored types A and B, the list becomes
        // [placeholder, A, B] and the spinner shows three labels. Submitting without choosing
        // sends -1 as the counsel type.
        Dictionary.DictionaryItem defaultDictInfo = new Dictionary.DictionaryItem();
        defaultDictInfo.setKey(-1);
        defaultDictInfo.setLabel("--请选择--");
        bargainType.add(0, defaultDictInfo);
        String[] names = new String[bargainType.size()];
        for (int i = 0; i < bargainType.size(); i++) {
            names[i] = bargainType.get(i).getLabel();
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(NegotiatedPriceActivity.this,
                android.R.layout.simple_spinner_item,  names);
        adapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item);
        mSprPriceType.setAdapter(adapter);
        // Bound with BIND_AUTO_CREATE; onDestroy releases it with the same connection object.
        Intent intent = UploadService_.intent(this).get();
        bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        fetchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onPageStart(getClass().getSimpleName());

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计页面
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.btn_submit, R.id.btn_play, R.id.btn_del})
    public void onClick(View view) {
        switch (view.getId()) {

            // Only the submit button triggers any work here.
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_play:
                break;
            case R.id.btn_del:
                break;
        }
    }

    /**
     * Submits without an attachment, so the attachment URL is sent as null.
     */
    void submit(){
        doSubmit(null);
    }

    /**
     * Shows the progress indicator, which onFinish dismisses whether the request succeeds or
     * fails.
     */
    void doSubmit(String url) {
        showProgress();
        SaveAccidentCost request = new SaveAccidentCost();
        request.setToken(MyApplication.getInstance().getToken());
        // The price is sent as trimmed text; no numeric check is made here.
        request.getParams().setPreTotalCost(mEtPrice.getText().toString().trim());
        // The selected spinner position indexes bargainType directly, relying on the order built
        // in initView.
        request.getParams().setCounselType(bargainType.get(mSprPriceType.getSelectedItemPosition()).getKey());
        request.getParams().setRemark(mEtDesc.getText().toString().trim());
        request.getParams().setCaseId(mCaseId);
        request.getParams().setCounselAttachmentUrl(url);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                // Any other return code shows the server's message and keeps the form open for
                // another try.
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    Intent intent = new Intent();
                    // Returns the price text to the calling screen under "cost" before finishing.
                    intent.putExtra("cost", mEtPrice.getText().toString());
                    setResult(RESULT_OK, intent);
                    toast("议价成功");
                    finish();
                } else {
                    toast(response.getRetMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // The failure body is parsed as BaseResp to show its message. Any exception during
                // parsing or reading falls back to the unknown_error string.
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(resp.getRetMsg());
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
    public void onSaveInstanceState(Bundle outState) {
        // Stores the case id before calling super so a recreated activity finds it in onCreate.
        outState.putString("caseId", mCaseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Same as the single-bundle variant, for the persistable save path.
        outState.putString("caseId", mCaseId);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void upload(String filePath) {
        uploadService.uploadFile(filePath, new UploadListener() {
            @Override
            public void onStart(String localFile) {
                Logger.e("xxx", "started.");
            }

            @Override
            public void onFailed(String localFile, Throwable ex) {
                Logger.e("xxx", ex.toString());
                toast("录音上传失败");
                dismissProgress();
            }

            @Override
            public void onUpdate(String localPath, long current, long total, long speed) {
                Logger.i("xxx", "sent:" + current + " total:" + total);
            }

            @Override
            public void onSuccess(String localFile, String[] metaInfo, long size, String URL) {
                Logger.i("xxx", "upload success:" + URL);
                doSubmit(URL);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service binding made in initView.
        unbindService(serviceConnection);
    }


    private void fetchData() {
        // Sends no request when there is no case id.
        if (TextUtils.isEmpty(mCaseId)) {
            return;
        }
        FindAccidentCostInfo request = new FindAccidentCostInfo();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setCaseId(mCaseId);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<CounselCost>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CounselCost response) {
                if (response.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // A null cost means nothing was saved yet, and the form is left as it is.
                    caseCounselCost = response.getCaseCounselCost();

                    if (null != caseCounselCost) {
                        mEtDesc.setText(caseCounselCost.getRemark());
                        String cost = caseCounselCost.getTotalCost();
                        try {
                            // The saved total is parsed as a float and truncated to an int, so
                            // "120.5" becomes "120". Text that cannot be parsed is shown
                            // unchanged, because the exception is swallowed.
                            cost = (int) Float.valueOf(cost).floatValue() + "";
                        } catch (Exception e) {

                        }
                        mEtPrice.setText(cost);
                        // Selects the spinner position whose key equals the saved counsel type.
                        // With no match the placeholder stays selected, and if several match, the
                        // last one wins.
                        for (int i = 0; i <bargainType.size(); i++) {
                            if (bargainType.get(i).getKey() == caseCounselCost.getCounselType()) {
                                mSprPriceType.setSelection(i);
                            }
                        }
                    }

                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // Shows the server's message when the failure body parses. Otherwise the failure
                // passes silently.
                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(resp.getRetMsg());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }



}
