/*
 * Checks the settings screens, profile editing and the handling of incoming pushes for both roles.
 * Before each test, start registers lifecycle callbacks that keep `shown` equal to the currently
 * resumed activities. It also installs a media-info provider that appends every data source the
 * app asks to play to `sounds`, so tests can check which sounds played and in what order. push
 * sends each SDK receiver's action as a broadcast limited to the app's package, then idles the
 * main looper so the app reacts. pressHome pauses and stops every shown screen, so a later push
 * finds the app in the background.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.huawei.hms.support.api.push.PushReceiver;
import com.melberex.rescue.ui.activities.HomeActivity;
import com.melberex.rescue.ui.activities.ModifyUserInfoActivity;
import com.melberex.rescue.ui.activities.SettingActivity;
import com.melberex.rescue.ui.activities.VideoActivity;
import com.melberex.rescue.ui.fragments.SettingsFragment;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPushTest {
    /**
     * The Robolectric application, shared by the lifecycle hook, the system services used below
     * and the resource URIs built in sound.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /** The sounds the app has played, in order. */
    private final List<DataSource> sounds = new ArrayList<>();
    /** The screens in front of the user. */
    private final Set<Activity> shown = new LinkedHashSet<>();
    /**
     * Created in start, after the lifecycle callbacks and before the media provider, and used by
     * every test and helper.
     */
    private AppDriver app;

    @Before
    public void start() {
        ((Application) ctx).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Resume adds and pause removes, so `shown` holds just the activities currently in
            // front.
            public void onActivityResumed(Activity a) { shown.add(a); }
            public void onActivityPaused(Activity a) { shown.remove(a); }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        app = new AppDriver();
        // Each data source MediaPlayer asks about is recorded; a duration of 100 ms with no
        // preparation delay lets playback go ahead.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @Test
    public void technicianSettingsShowUserVersionAndHelp() {
        app.login("jishi1", "js123456").findViewById(R.id.iv_setting).performClick();
        Activity settings = app.follow(1000);
        assertTrue(settings instanceof SettingActivity);
        List<String> texts = AppDriver.texts(settings);
        // The profile fields, the version and the new-version hint must all appear among the
        // screen's texts.
        for (String t : new String[]{"李技师", "13800000002", "鹏城道路救援有限公司", "救援技术人员", "1.0", "有新版本"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // Clicking ll_qq must put 100000000 on the clipboard as its first clip item.
        click(settings.findViewById(R.id.ll_qq));
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The video row opens VideoActivity; its VideoView must play exactly the help_url saved in
        // preferences.
        click(settings.findViewById(R.id.ll_video));
        Activity video = app.follow(500);
        assertTrue(video instanceof VideoActivity);
        String url = shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString();
        assertTrue(url, url.endsWith("/rescue-esb/resources/help/help.mp4"));
        assertEquals(AppDriver.prefs().getString("help_url"), url);
    }

    @Test
    public void dispatcherEditsProfileFromSettingsTab() {
        FragmentActivity home = (FragmentActivity) app.login("diaodu", "dd123456");
        ((TabLayout) home.findViewById(R.id.mainActivity_tabs)).getTabAt(4).select();
        // Selecting tab 4 shows SettingsFragment, whose view holds the profile row and the name
        // and phone fields.
        View settings = AppDriver.fragment(home, SettingsFragment.class).getView();
        click(settings.findViewById(R.id.ll_info));
        // peek leaves the intent in the queue so follow can still start it; it is kept to hand the
        // edit screen's result back to home.
        Intent asked = shadowOf(home).peekNextStartedActivity();
        Activity edit = app.follow(500);
        assertTrue(edit instanceof ModifyUserInfoActivity);
        EditText name = edit.findViewById(R.id.et_name);
        name.setText("");
        click(edit.findViewById(R.id.btn_save));
        // An empty name is refused with a field error and no save.
        assertEquals("请输入姓名", name.getError().toString());
        name.setText("王小调");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13911112222");
        click(edit.findViewById(R.id.btn_save));
        // Gives the save request time to return before checking that the edit screen finished.
        app.idle(1000);
        assertTrue(edit.isFinishing());
        // Robolectric does not route results between activities, so the edit screen's result code
        // is passed to home by hand to refresh the fragment.
        shadowOf(home).receiveResult(asked, shadowOf(edit).getResultCode(), null);
        assertEquals("王小调", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13911112222", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        // The server kept them: the next start's token check brings them back.
        app.launch();
        // The relaunched home must show the edited name and phone, which can only come from the
        // server.
        List<String> texts = AppDriver.texts(app.follow(1500));
        assertTrue(texts.toString(), texts.contains("王小调") && texts.contains("13911112222"));
    }

    @Test
    public void technicianPushesPlayRefreshPromptAndNotify() {
        Activity home = app.login("jishi1", "js123456");
        ViewPager pager = home.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The dialog that is showing after login and paging is dismissed, so the later
        // latest-dialog check can only see one raised by the push.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A type 1 push for role 6 through the first SDK moves the pager back to page 0.
        push(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra(XGPushBaseReceiver.EXTRA_CONTENT, msg(1, 6)));
        assertEquals(0, pager.getCurrentItem());
        push(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra(PushMessageReceiver.EXTRA_CONTENT, msg(6, 6)));
        // A type 6 push while the app is in front raises a dialog, and notification id 1 must stay
        // empty.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(1));
        pressHome();
        // This SDK's payload wraps the message JSON as a quoted string in a content field; in the
        // background a type 2 push posts notification 1, whose tap opens HomeActivity.
        push(new Intent(PushReceiver.ACTION_PUSH_MESSAGE).putExtra(PushReceiver.EXTRA_MSG, "{\"content\":" + JSONObject.quote(msg(2, 6)) + "}"));
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("任务取消", shadowOf(n).getContentTitle());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // One sound per push, in arrival order: the types 1, 6 and 2 play the assign, notification
        // and cancel sounds.
        assertEquals(sound(R.raw.dispatch_assign), sounds.get(0));
        assertEquals(sound(R.raw.message_notification), sounds.get(1));
        assertEquals(sound(R.raw.dispatch_cancel), sounds.get(2));
    }

    @Test
    public void dispatcherPushRefreshesTodayCounters() {
        Activity home = app.login("diaodu", "dd123456");
        TextView total = home.findViewById(R.id.tv_total_num);
        String count = total.getText().toString();
        // The counter is blanked first, so it only regains its old value if the push makes the
        // screen reload the counts.
        total.setText("");
        push(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra(XGPushBaseReceiver.EXTRA_CONTENT, msg(4, 5)));
        assertEquals(count, total.getText().toString());
        assertEquals(sound(R.raw.dispatch_assign), sounds.get(0));
    }

    @Test
    public void pushOfUnknownTypeIsDropped() {
        app.login("jishi1", "js123456");
        pressHome();
        // A type 3 push while in the background posts no notification and plays no sound.
        push(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra(XGPushBaseReceiver.EXTRA_CONTENT, msg(3, 6)));
        assertNull(shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        assertTrue(sounds.isEmpty());
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private void click(View v) {
        v.performClick();
        // Gives the main looper 100 ms after the tap.
        app.idle(100);
    }

    /**
     * For example, msg(1, 6) gives {"type":1,"role":6,"content":"推送1"}.
     */
    private static String msg(int type, int role) {
        return "{\"type\":" + type + ",\"role\":" + role + ",\"content\":\"推送" + type + "\"}";
    }

    private DataSource sound(int raw) {
        // Builds the android.resource URI from the package name and raw id, the form that equals
        // the sources recorded by the media provider.
        return DataSource.toDataSource(ctx, Uri.parse("android.resource://" + ctx.getPackageName() + "/" + raw));
    }

    /** Delivers a push as the vendor's service does: a broadcast of its action to the app. */
    private void push(Intent intent) {
        // setPackage limits delivery to the app's own receivers; the idle then lets the app handle
        // the message.
        ctx.sendBroadcast(intent.setPackage(ctx.getPackageName()));
        app.idle(300);
    }

    /** The user leaves the app: every shown screen is paused and stopped. */
    private void pressHome() {
        // Iterates over a copy because pausing fires the callback that removes the activity from
        // `shown`; iterating the set itself would throw ConcurrentModificationException.
        for (Activity a : new ArrayList<>(shown)) {
            new Instrumentation().callActivityOnPause(a);
            new Instrumentation().callActivityOnStop(a);
        }
    }
}
