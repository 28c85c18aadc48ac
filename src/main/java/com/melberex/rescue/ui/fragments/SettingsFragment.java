/*
 * Shows the signed-in user's profile, role, app version and help links on a settings screen, and
 * handles the actions offered there. onCreateView binds the layout, fills it from the
 * application's user object and stored preferences, decides whether role switching is offered, and
 * starts an asynchronous version check. Click handlers copy text to the clipboard, open other
 * screens, switch the stored current role or log out. onActivityResult refreshes the name and
 * phone after profile editing. onDestroyView releases the view bindings made in onCreateView.
 */
package com.melberex.rescue.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.entities.BaseResp;
import com.melberex.rescue.entities.User;
import com.melberex.rescue.entities.request.Logout;
import com.melberex.rescue.entities.request.ValidateAppVersion;
import com.melberex.rescue.entities.response.AppVersionResp;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.activities.DispatchHomeActivity;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.melberex.rescue.ui.activities.ModifyUserInfoActivity;
import com.melberex.rescue.ui.activities.VideoActivity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.PackageUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_role)
    TextView mTvRole;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_org)
    TextView mTvOrg;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.tv_current_version_label)
    TextView mTvCurrentVersionLabel;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.iv_version_arrow_right)
    ImageView mIvVersionArrowRight;
    @BindView(R.id.rl_version)
    RelativeLayout mRlVersion;
    @BindView(R.id.tv_switch_role_label)
    TextView mTvSwitchRoleLabel;
    @BindView(R.id.ll_switch_role)
    LinearLayout mLlSwitchRole;
    @BindView(R.id.btn_exit)
    Button mBtnExit;
    @BindView(R.id.shadow)
    ImageView mShadow;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.rl_root_view)
    RelativeLayout mRlRootView;

    /**
     * Set in onCreateView and released in onDestroyView; the two must stay paired.
     */
    private Unbinder unbinder;
    /**
     * Distinguishes the profile-editing result in onActivityResult from any other request this
     * fragment might start.
     */
    private static final int REQUEST_CODE_MODIFY_INFO = 1001;

    /**
     * Written only by the version check when the server reports an upgrade value of 1 or 2.
     */
    AppVersionResp resp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported under the
        // fragment's class name.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding happens before the user check, so the unbinder exists even on the early-return
        // path.
        unbinder = ButterKnife.bind(this, view);
        User user = MyApplication.getInstance().getUser_2();
        // Without a user, none of the fields below can be filled. The fragment shows a message
        // asking the user to log in again, starts logout, and returns no view.
        if (user == null) {
            ((BaseActivity) getActivity()).toast("未获取到用户信息，请重新登录");
            logout();
            return null;
        }
        mTvName.setText(user.getRealName());
        mTvPhone.setText(user.getMobilePhone());
        mTvOrg.setText(user.getAcctOrg().getName());
        mTvCurrentVersion.setText(PackageUtils.appVersion(getActivity()));
        // The key is shared with the role switch in onClick; -1 means no role has been stored yet.
        int currentRole = SharedPreferencesHelper.getDefaultInstance(getActivity()).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        setRoleName(currentRole, mTvRole);
        // Hidden by default and shown only if the user holds more than one switchable role.
        mLlSwitchRole.setVisibility(View.GONE);
        // Collects distinct switchable role ids. The primary role counts only when its id is 5 or
        // 6. A special role counts when it equals ROLE_TECHNICIAN or ROLE_DISPATCH, and contains()
        // skips an id already added, so a role held both ways is counted once.
        List<Integer> list = new ArrayList<>();
        int id = MyApplication.getInstance().getUser_2().getAcctRole().getId();
        if (id == 5 || id == 6) {
            list.add(id);
        }
        List<User.AcctRole> roles = MyApplication.getInstance().getUser_2().getSpecialRoles();
        if (roles != null && roles.size() > 0) {
            for (User.AcctRole role : roles) {
                if ((role.getId() == Constants.ROLE_TECHNICIAN || role.getId() == Constants.ROLE_DISPATCH) && !list.contains(role.getId())) {
                    list.add(role.getId());
                }
            }
        }
        // With two distinct ids the row is shown, and the label names the role the user would
        // switch to. If the stored role matches neither constant, the row appears with its label
        // unchanged.
        if (list.size() > 1) {
            mLlSwitchRole.setVisibility(View.VISIBLE);
            if (currentRole == Constants.ROLE_DISPATCH) {
                mTvSwitchRoleLabel.setText("切换为救援技师");
            } else if (currentRole == Constants.ROLE_TECHNICIAN) {
                mTvSwitchRoleLabel.setText("切换为调度员");
            }
        }
        mTvQq.setText("100000000");
        // The help-video row is shown only when a help URL is stored; onClick passes the same URL
        // to VideoActivity.
        String s = SharedPreferencesHelper.getDefaultInstance(getActivity()).getString("help_url");
        if (TextUtils.isEmpty(s)) {
            mLlVideo.setVisibility(View.GONE);
        } else {
            mLlVideo.setVisibility(View.VISIBLE);
        }
        // Runs asynchronously; its callback may arrive after the view is gone, which is why it
        // checks mTvUpdate for null.
        checkUpdate();
        return view;
    }

    /**
     * Sets view to the name of the role whose id equals role. The primary role is checked first;
     * otherwise the loop walks the special roles until an id matches. If the list is null or no id
     * matches, the method returns and the text stays as it was. For example, with role -1 and no
     * role carrying id -1, the text is left untouched.
     */
    void setRoleName(int role, TextView view) {
        if (role != MyApplication.getInstance().getUser_2().getAcctRole().getId()) {
            if (MyApplication.getInstance().getUser_2().getSpecialRoles() == null) {
                return;
            }
            Iterator iterator = MyApplication.getInstance().getUser_2().getSpecialRoles().iterator();
            User.AcctRole acctRole;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                acctRole = (User.AcctRole) iterator.next();
            } while (acctRole.getId() != role);
            view.setText(acctRole.getName());
        } else {
            view.setText(MyApplication.getInstance().getUser_2().getAcctRole().getName());
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * ll_qq is listed here even though it has no field; the binder attaches its click by id.
     */
    @OnClick({R.id.iv_avatar, R.id.ll_info, R.id.rl_version, R.id.ll_switch_role, R.id.btn_exit, R.id.ll_video, R.id.ll_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qq:
                // Copies the displayed text rather than a separate value, so changing the text in
                // onCreateView also changes what is copied.
                ClipboardManager c = (ClipboardManager) (getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
                c.setText(mTvQq.getText());
                ((BaseActivity)getActivity()).toast("已复制到剪切板");
                break;
            case R.id.ll_video:
                String s = SharedPreferencesHelper.getDefaultInstance(getActivity()).getString("help_url");
                showActivity(VideoActivity.class,s);
                break;
            case R.id.ll_info:
                showActivityForResult(ModifyUserInfoActivity.class, REQUEST_CODE_MODIFY_INFO);
                break;
            case R.id.rl_version:
                Beta.checkUpgrade();
                break;
            case R.id.ll_switch_role:
                // Flips the stored role between dispatch and technician, opens that role's home
                // screen, then closes every other activity. The new activity is started before
                // clearing so the task is not left empty. A stored role matching neither constant
                // does nothing.
                int currentRole = SharedPreferencesHelper.getDefaultInstance(getActivity()).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
                if (currentRole == Constants.ROLE_DISPATCH) {
                    SharedPreferencesHelper.getDefaultInstance(getActivity()).putInt("com.melberex.rescue.CURRENT_ROLE", Constants.ROLE_TECHNICIAN);
                    getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                    MyApplication.getInstance().clearActivityExcept(HomeActivity.class);
                } else if (currentRole == Constants.ROLE_TECHNICIAN) {
                    SharedPreferencesHelper.getDefaultInstance(getActivity()).putInt("com.melberex.rescue.CURRENT_ROLE", Constants.ROLE_DISPATCH);
                    getActivity().startActivity(new Intent(getActivity(), DispatchHomeActivity.class));
                    MyApplication.getInstance().clearActivityExcept(DispatchHomeActivity.class);
                }
                break;
            case R.id.btn_exit:
                logout();
                break;
        }
    }

    /**
     * Sends the logout request and calls relogin() straight away without waiting for the reply.
     * The empty onSuccess means the server's answer does not change what happens locally.
     */
    void logout() {
        Logout request = new Logout();
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp obj) {
            }
        });
        MyApplication.getInstance().relogin();
    }

    /**
     * Posts the installed version to the server. Only a successful return code changes the UI: an
     * upgrade value of 1 or 2 shows the update marker and stores the response, and any other value
     * hides the marker.
     */
    public void checkUpdate() {
        ValidateAppVersion request = new ValidateAppVersion();
        request.getParams().setAppVersion(PackageUtils.appVersion(getActivity()));
        HttpUtils.post(GsonUtils.toJson(request), new ObjectResponseHandler<AppVersionResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AppVersionResp obj) {
                if (obj.getRetCode() == Constants.RESP_CODE_SUCESS) {
                    if (obj.getNeedUpgrade() == 1 || obj.getNeedUpgrade() == 2) {
                        resp = obj;
                        if (mTvUpdate != null) {
                            mTvUpdate.setVisibility(View.VISIBLE);
                        }
                    } else if (mTvUpdate != null) {
                        mTvUpdate.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the name and phone are refreshed; the other profile fields set in onCreateView are
        // not reread.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MODIFY_INFO) {
            mTvName.setText(MyApplication.getInstance().getUser_2().getRealName());
            mTvPhone.setText(MyApplication.getInstance().getUser_2().getMobilePhone());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super so the view teardown finishes before fields are nulled; a second call
        // would throw from the unbinder's guard.
        unbinder.unbind();
    }

    /**
     * Shared by copyXgToken: exitTime marks the start of the current tap window and clickCount
     * counts taps within it.
     */
    private long exitTime = 0;
    private int clickCount = 0;

    /**
     * Copies and shows the push token after repeated root-view taps. A tap more than 2000 ms after
     * exitTime resets the count and starts a new window. Later taps inside that window raise the
     * count, and exitTime does not move. Tracing from a fresh window: taps two to five raise
     * clickCount to 4, and the sixth tap finds 4 > 3, copies the token and resets the count. All
     * six must fall within 2 seconds of the first.
     */
    public void copyXgToken() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            clickCount = 0;
            exitTime = System.currentTimeMillis();
        } else {
            if (clickCount > 3) {
                ClipboardManager c = (ClipboardManager) (getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
                c.setText(MyApplication.getInstance().getXg_token());
                ((BaseActivity) getActivity()).toast(MyApplication.getInstance().getXg_token());
                clickCount = 0;
            } else {
                clickCount++;
            }
        }
    }

    /**
     * Any click on the root view is routed through the tap counter rather than acting immediately.
     */
    @OnClick(R.id.rl_root_view)
    public void onViewClicked() {
        copyXgToken();
    }
}
