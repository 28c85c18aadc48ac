/*
 * Drives the app's login paths under Robolectric through AppDriver and checks where each one
 * lands. Each test builds a fresh driver and either logs in with a fixed account or launches from
 * the launcher intent and waits with follow. It then checks the class of the activity it reached,
 * the toasts and dialogs shown, or values kept in preferences. Several tests log in first, so a
 * token and password are saved, and then change the server or the network before launching again.
 * They check how the start screen handles that saved login.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.melberex.rescue.ui.activities.DispatchHomeActivity;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.melberex.rescue.ui.activities.LoginActivity;
import com.melberex.rescue.ui.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Test
    public void technicianLogsInToHome() {
        Activity home = new AppDriver().login("jishi1", "js123456");
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
    }

    @Test
    public void dispatcherLogsInToDispatchHome() {
        Activity home = new AppDriver().login("diaodu", "dd123456");
        assertTrue(home.getClass().getName(), home instanceof DispatchHomeActivity);
        // The dictionary the dispatcher login stored must hold the no-vehicle-available entry and
        // must not hold the special-rescue entry, so both a missing fetch and an unfiltered list
        // fail.
        String dictionary = AppDriver.prefs().getString("dictionary");
        assertTrue(dictionary.contains("无可用救援车辆") && !dictionary.contains("特殊救援"));
    }

    @Test
    public void splashLogsInAgainWithTheSavedToken() {
        AppDriver app = new AppDriver();
        // This login saves the token and password, so the launch below starts with a stored login
        // instead of an empty one.
        app.login("diaodu", "dd123456");
        app.launch();
        // follow waits up to the given milliseconds and returns the screen reached; a saved
        // dispatcher login must skip the login screen.
        assertTrue(app.follow(1500) instanceof DispatchHomeActivity);
    }

    @Test
    public void firstStartKeepsTheDictionaryItFetched() {
        AppDriver app = new AppDriver();
        app.launch();
        // With nothing saved the start screen goes to login, but the dictionary it fetched on the
        // way must still be in preferences.
        assertTrue(app.follow(1500) instanceof LoginActivity);
        String dictionary = AppDriver.prefs().getString("dictionary");
        assertTrue(dictionary, dictionary.contains("距离太远") && !dictionary.contains("特殊救援"));
    }

    @Test
    public void splashWithARefusedTokenGoesToLogin() {
        AppDriver app = new AppDriver();
        app.login("jishi1", "js123456");
        // After this reset, a launch with the saved token lands on the login screen instead of a
        // home screen.
        AppDriver.server("reset");
        app.launch();
        assertTrue(app.follow(1500) instanceof LoginActivity);
        // The saved password is emptied, so the next start cannot log in silently with it.
        assertEquals("", AppDriver.prefs().getString("login_password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity screen = new AppDriver().login("jishi1", "js000000");
        assertTrue(screen instanceof LoginActivity);
        // The bad-credentials text is the server's message, shown as a toast while the login
        // screen stays in front.
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
    }

    @Test
    public void emptyPasswordShowsTheFieldError() {
        AppDriver app = new AppDriver();
        app.launch();
        Activity login = app.follow(1000);
        ((EditText) login.findViewById(R.id.et_username)).setText("jishi1");
        // Only the username is filled in, so the click reaches the empty-password check without
        // calling the server.
        login.findViewById(R.id.btn_login).performClick();
        app.idle(200); // lets ButterKnife's click debouncer re-enable clicks
        // The error is set on the password field itself, not shown as a toast.
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
    }

    @Test
    public void accountWithoutRoleIsRefused() {
        Activity screen = new AppDriver().login("caiwu", "cw123456");
        assertTrue(screen instanceof LoginActivity);
        // This account logs in but has neither role, so the app stays on the login screen and
        // toasts the missing-permission message.
        assertTrue(ShadowToast.showedToast("当前账号无调度或技师权限"));
    }

    @Test
    public void offlineSplashOpensHomeWithTheSavedToken() {
        AppDriver app = new AppDriver();
        app.login("jishi1", "js123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the launch, so the start
        // screen must work from the saved token alone.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.launch();
        assertTrue(app.follow(1500) instanceof HomeActivity);
        boolean offline = false;
        // Every shown dialog is scanned and the results are ORed, so one dialog with the
        // offline-mode message is enough; dialogs without a message view are skipped by the null
        // check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(android.R.id.message);
            offline |= msg != null && msg.getText().toString().equals("当前处于离线模式，您只能操作执行中的任务");
        }
        assertTrue(offline);
    }

    @Test
    public void technicianLogsOutFromSettings() {
        AppDriver app = new AppDriver();
        // The settings icon on the technician home starts SettingActivity, which follow then picks
        // up.
        app.login("jishi1", "js123456").findViewById(R.id.iv_setting).performClick();
        Activity settings = app.follow(1000);
        assertTrue(settings instanceof SettingActivity);
        settings.findViewById(R.id.btn_exit).performClick();
        Activity login = app.follow(1000);
        assertTrue(login instanceof LoginActivity);
        // After logging out, the username stays filled in on the login screen while the saved
        // password is cleared.
        assertEquals("jishi1", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", AppDriver.prefs().getString("login_password"));
    }

    @Test
    public void refusedTokenInHomeLeadsToLogin() {
        AppDriver app = new AppDriver();
        Activity home = app.login("jishi1", "js123456");
        AppDriver.server("reset");
        // Refresh makes the home screen call the server with the token that the reset made
        // unusable.
        home.findViewById(R.id.iv_refresh).performClick();
        assertTrue(app.follow(1000) instanceof LoginActivity);
        // The home screen finishes itself, so back does not return to it after the forced logout.
        assertTrue(home.isFinishing());
        assertEquals("", AppDriver.prefs().getString("login_password"));
    }

    @Test
    public void bothRolesSwitchFromDispatcherToTechnician() {
        AppDriver app = new AppDriver();
        Activity home = app.login("zhuguan", "zg123456");
        assertTrue(home instanceof DispatchHomeActivity);
        ((ViewPager) home.findViewById(R.id.mainActivity_viewPager)).setCurrentItem(DispatchHomeActivity.TAB_INDEX_SETTINGS);
        home.findViewById(R.id.ll_switch_role).performClick();
        assertTrue(app.follow(1000) instanceof HomeActivity);
        // The -1 default makes a missing key fail; after the switch the stored role is 6.
        assertEquals(6, AppDriver.prefs().getInt("com.melberex.rescue.CURRENT_ROLE", -1));
        assertTrue(home.isFinishing());
    }
}
