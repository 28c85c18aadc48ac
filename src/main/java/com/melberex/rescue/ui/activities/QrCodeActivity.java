/*
 * Shows a payment QR code built from a QrcodeResp and polls the server until the payment is
 * confirmed. On a fresh start the response comes from the launching intent's transfer bundle;
 * after recreation it comes from the saved state under "data", which onSaveInstanceState writes.
 * While the activity is resumed, a Timer fires RefreshTask every 5 seconds. That task posts to
 * handler, which runs searchTradeState and finishes with RESULT_OK once the server reports retCode
 * 1 and resultCode 2. Tapping refresh asks for a new code for the same case and method, then
 * redraws the image or finishes if the payment is already done.
 */
package com.melberex.rescue.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.request.CreateQrcode;
import com.melberex.rescue.entities.request.SearchTradeState;
import com.melberex.rescue.entities.response.QrcodeResp;
import com.melberex.rescue.entities.response.SearchTradeStateResp;
import com.melberex.rescue.utils.QrCodeUtil;
import com.google.zxing.WriterException;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    private Unbinder unbinder;
    /**
     * Holds the current payment data: it is replaced by each refresh that returns retCode 1 and is
     * read by every request and view update.
     */
    QrcodeResp qrcodeResp;
    /**
     * Rebuilt in each onResume and cancelled in onPause, so polling runs only while the activity
     * is in the foreground.
     */
    Timer timer;
    RefreshTask myTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        unbinder = ButterKnife.bind(this);
        // A null bundle means a first launch, so the data is read from the intent; otherwise the
        // copy saved in onSaveInstanceState is used.
        if (savedInstanceState == null) {
            initValue();
        } else {
            qrcodeResp = savedInstanceState.getParcelable("data");
            createQrCode();
        }
        // Sets the title and pay-type label from the method code; codes other than 1 and 2 leave
        // both unchanged.
        initView();
    }

    void initValue() {
        // Only the first element of the transfer list is used; a null or empty list leaves
        // qrcodeResp as it was.
        List data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            qrcodeResp = (QrcodeResp) data.get(0);
        }
        // A missing case id or a negative method code ends the activity with an error toast
        // instead of drawing a code.
        if (TextUtils.isEmpty(qrcodeResp.getCaseId()) || qrcodeResp.getMethod() < 0) {
            toast("异常");
            finish();
        } else {
            createQrCode();
        }
    }

    void createQrCode() {
        try {
            // The cost text is set only after encoding succeeds, so a WriterException leaves the
            // previous image and cost in place.
            Bitmap bitmap = QrCodeUtil.createQrCode(qrcodeResp.getQrcode());
            mIvQrcode.setImageBitmap(bitmap);
            mTvCost.setText("费用：" + qrcodeResp.getAmount() + " 元");
        } catch (WriterException e) {
            e.printStackTrace();
            toast("二维码生成失败");
        }
    }

    void initView() {
        if (qrcodeResp.getMethod() == 1) {
            setTitle("支付宝支付");
            mTvPayType.setText("支付宝");
        } else if (qrcodeResp.getMethod() == 2) {
            setTitle("微信支付");
            mTvPayType.setText("微信");
        }
    }

    @OnClick(R.id.tv_refresh)
    public void onClick() {
        // Passes the current method code, so a refresh never switches the payment type.
        refresh(qrcodeResp.getMethod());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        timer = new Timer();
        myTask = new RefreshTask();
        // The first check runs after 5000 ms, then every 5000 ms. TimerTask runs on the Timer's
        // own thread, so the task only posts a message instead of calling the request code
        // directly.
        timer.schedule(myTask, 5000, 5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        // A cancelled Timer cannot be scheduled again, which is why onResume builds a new one each
        // time.
        timer.cancel();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back, which requires QrcodeResp to be
        // Parcelable.
        outState.putParcelable("data", qrcodeResp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has already cancelled it; cancelling again has no further effect, and nulling
        // drops the reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    void refresh(int payType) {

        // The request carries the session token, the case id and the chosen payment method, and
        // GsonUtils serializes it to JSON.
        CreateQrcode createQrcode = new CreateQrcode();
        createQrcode.setToken(MyApplication.getInstance().getToken());
        createQrcode.getParams().setCaseId(qrcodeResp.getCaseId());
        createQrcode.getParams().setPaymentMethod(payType);

        HttpUtils.post(GsonUtils.toJson(createQrcode), new ObjectResponseHandler<QrcodeResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, QrcodeResp response) {
                // retCode 1 means the payment is still open and a fresh code replaces the shown
                // one. retCode 2 means the payment is done, so the activity closes with RESULT_OK.
                // Any other code shows the server's message.
                if (response.getRetCode() == 1) {
                    qrcodeResp = response;
                    createQrCode();
                    Logger.d(QrCodeActivity.class.getSimpleName(), "未支付");
                } else if (response.getRetCode() == 2) {
                    toast("支付成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    // The error body is parsed for a server message; if parsing or reading the
                    // message throws, a generic error string is shown instead.
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception ex) {
                    ex.toString();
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

    void searchTradeState() {
        SearchTradeState param = new SearchTradeState();
        param.setToken(MyApplication.getInstance().getToken());
        param.getParams().setCaseId(qrcodeResp.getCaseId());

        HttpUtils.post(GsonUtils.toJson(param), new ObjectResponseHandler<SearchTradeStateResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SearchTradeStateResp response) {
                // Only retCode 1 together with resultCode 2 counts as paid; every other response
                // is ignored, so the next timer tick simply queries again.
                if ((response.getRetCode() == 1 && response.getResultCode() == 2)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception ex) {
                    ex.toString();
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
     * The message content is ignored, so any message triggers one status query. Exceptions thrown
     * while building the request are printed rather than escaping handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                searchTradeState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Scheduled from onResume; each run sends one empty message to handler, which moves the work
     * off the Timer thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Follows the same pattern as RefreshTask but posts to handler2, which requests a new code
     * instead of querying the payment state.
     */
    public class RefreshTask2 extends TimerTask {
        @Override
        public void run() {
            handler2.sendEmptyMessage(0);
        }
    }

    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refresh(qrcodeResp.getMethod());
        }
    };
}
