/*
 * Lets the signed-in user edit their real name and mobile number. initView fills the form from the
 * application's current user and shows the label of the role stored under CURRENT_ROLE. The save
 * click validates the fields, posts a ModifyMyUserInfo request with the session token and account
 * id, and on a success code copies the new values into the in-memory user, returns RESULT_OK and
 * closes. The progress dialog opened before the request is dismissed in onFinish.
 */
package com.melberex.rescue.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.ModifyMyUserInfo;
import com.melberex.rescue.global.Constants;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

public class ModifyUserInfoActivity extends BaseActivity {

    @BindView(R.id.et_name) EditText mEtName;
    @BindView(R.id.tv_role) TextView mTvRole;
    @BindView(R.id.et_phone) EditText mEtPhone;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    void initView() {
        setTitle("修改个人信息");
        mEtName.setText(MyApplication.getInstance().getUser_2().getRealName());
        mEtPhone.setText(MyApplication.getInstance().getUser_2().getMobilePhone());
        // The same key LoginActivity writes after choosing a role; -1 when nothing was saved.
        int currentRole = SharedPreferencesHelper.getDefaultInstance(mContext).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        // When the stored role differs from the primary account role, the label comes from the
        // special role with the same id, and if none matches the role text is left as the layout
        // set it. Example: primary role id 3 and stored id 5 show the name of the special role
        // whose id is 5.
        if (currentRole != MyApplication.getInstance().getUser_2().getAcctRole().getId()) {
            for (User.AcctRole role : MyApplication.getInstance().getUser_2().getSpecialRoles()) {
                if (role.getId() == currentRole) {
                    mTvRole.setText(role.getName());
                    break;
                }
            }
        } else {
            mTvRole.setText(MyApplication.getInstance().getUser_2().getAcctRole().getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is ended in onPause under the same simple class name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        // Neither field is trimmed, so input made only of spaces passes these checks and is sent
        // as typed.
        final String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mEtName.setError("请输入姓名");
            return;
        }

        final String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mEtPhone.setError("请输入手机号");
            return;
        }

        showProgress();
        ModifyMyUserInfo request = new ModifyMyUserInfo();
        request.setToken(MyApplication.getInstance().getToken());
        request.getParams().setAcctId(MyApplication.getInstance().getUser_2().getAcctId());
        request.getParams().setRealName(name);
        request.getParams().setMobile(phone);
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(this.getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp resp) {
                if (resp.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    // The in-memory user is changed only after the server reports success, so a
                    // rejected or failed save leaves it as it was.
                    MyApplication.getInstance().getUser_2().setRealName(name);
                    MyApplication.getInstance().getUser_2().setMobilePhone(phone);
                    toast("修改成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(resp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                super.onFailure(statusCode, headers, response, e);
                // The failure body is parsed as a BaseResp to show the server's message; a body
                // that cannot be parsed falls back to the generic unknown_error string.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(response, BaseResp.class);
                    toast(baseResp.getRetMsg());
                } catch (Exception ex) {
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog that was opened before the request was posted.
                dismissProgress();
            }
        });

    }
}
