/*
 * Drives the case chat and case map flows through AppDriver against the stub server. Each test
 * logs in, goes from the home screen to a case's detail, chat, place or track screen, then checks
 * what is shown and what the server recorded. list and withText walk the view tree depth-first.
 * detail opens a row of the in-progress tab, and more picks an entry of the detail's menu dialog.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.melberex.rescue.ui.activities.AddressInMapActivity;
import com.melberex.rescue.ui.activities.CommunicationActivity;
import com.melberex.rescue.ui.activities.GPSNaviActivity;
import com.melberex.rescue.ui.activities.TaskDetailActivity;
import com.melberex.rescue.ui.activities.VehPathActivity;
import com.melberex.rescue.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue.ui.fragments.UnSignTaskListFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.melberex.rescue.AppDriver.fragment;
import static com.melberex.rescue.AppDriver.gps;
import static com.melberex.rescue.AppDriver.map;
import static com.melberex.rescue.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J13 (case chat and the new-message prompt) and J14 (case place, navigation, trajectory). */
@RunWith(RobolectricTestRunner.class)
public class ChatMapsTest {
    /**
     * JUnit creates a new test instance for each test method, so the stub-server reset and
     * permission grants of the AppDriver constructor happen before every test.
     */
    private final AppDriver app = new AppDriver();

    /** The first list view under v, its rows laid out. */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            // populateItems makes the list lay out its rows, which getChildCount and getChildAt
            // read; without it a fresh list can report no children.
            shadowOf((ListView) v).populateItems();
            return (ListView) v;
        }
        // Search is depth-first and the first match in child order wins; a view that is not a
        // ViewGroup ends the loop at once and gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** The visible view showing exactly this text. */
    private static View withText(View v, String text) {
        // The text must match exactly and in full. Visibility is tested only on the view itself,
        // so children of a hidden group are still searched.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** From the home's tab 1 (tasks in progress), the detail of the row showing caseId. */
    private Activity detail(Activity home, String caseId) {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching the pager page and idling gives the in-progress fragment time to load its rows
        // from the stub server.
        app.idle(1000);
        ListView rows = list(fragment(home, SignedTaskListFragment.class).getView());
        // Only rows already laid out as children are searched, so a case that has no laid-out row
        // fails with the case number.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), caseId) != null) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                Activity detail = app.follow(1500);
                assertTrue(detail instanceof TaskDetailActivity);
                return detail;
            }
        }
        throw new AssertionError(caseId);
    }

    /** Picks an entry of the detail's "更多" menu. */
    private Activity more(Activity detail, int entry) {
        // Menu item id 5 is expected to open a support AlertDialog. The entry is a position in
        // that dialog's list: these tests use 0 for the track and 1 for the chat.
        shadowOf(detail).clickMenuItem(5);
        android.support.v7.app.AlertDialog menu = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(entry);
        return app.follow(1500);
    }

    @Test
    public void newMessagePromptOpensChatAndMarksItRead() {
        app.login("jishi1", "js123456");
        app.idle(1000);
        // After login the home screen is expected to show the new-message prompt as a framework
        // AlertDialog, which is the kind ShadowAlertDialog returns.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有一条新的沟通消息，确定查看？", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity chat = app.follow(1500);
        assertTrue(chat instanceof CommunicationActivity);
        // Called only to lay out the message rows before texts reads the window's view tree.
        list(chat.getWindow().getDecorView());
        List<String> shown = AppDriver.texts(chat);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("沟通信息", "粤B8A107", "RC1007", "孙先生", "13900000107", "故障",
                "王调度", "客户车辆在路边应急车道，请注意安全")));

        // The latest dialog must still be the same object after a fresh launch, so viewing the
        // message must keep a second prompt from appearing.
        app.launch();
        app.follow(1500);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void chatFromTaskDetailSendsMessage() {
        // login returns the home screen, detail opens case RC1007 from it, and menu entry 1 opens
        // the case's chat.
        Activity chat = more(detail(app.login("jishi1", "js123456"), "RC1007"), 1);
        assertTrue(chat instanceof CommunicationActivity);
        ((EditText) chat.findViewById(R.id.et_remark)).setText("已出发，预计20分钟到达");
        chat.findViewById(R.id.btn_send).performClick();
        app.idle(1000);
        ListView rows = list(chat.getWindow().getDecorView());
        // Without the footer, the list is expected to hold two messages, the sent one in row 0
        // together with its sender's name.
        assertEquals(2, rows.getCount() - rows.getFooterViewsCount());
        assertTrue(withText(rows.getChildAt(0), "已出发，预计20分钟到达") != null && withText(rows.getChildAt(0), "李技师") != null);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_remark)).getText().toString());
        String stored = AppDriver.server("ChatCmds.caseMessages", "RC1007").toString();
        // The stored JSON must carry the sender's account id next to the text, and an orgRead flag
        // of false.
        assertTrue(stored, stored.contains("\"acctId\":\"3002\",\"remark\":\"已出发，预计20分钟到达\"") && stored.contains("\"orgRead\":false"));

        chat.findViewById(R.id.tv_phone).performClick();
        // getNextStartedActivity takes the dial intent off the started-activity queue, so a later
        // follow will not try to open it as a screen.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000107", dial.getDataString());
        app.idle(500);
        // The idle lets the app's record of the call reach the server, where it must appear in the
        // case's handles log.
        assertTrue(String.valueOf(AppDriver.serverCase("RC1007").get("handles")).contains("dial"));
    }

    @Test
    public void chatKeepsItsCaseAfterRotation() {
        // recreate replaces the chat activity, so this send reaches the server under RC1007 only
        // if the case survived the recreation.
        Activity chat = app.recreate(more(detail(app.login("jishi1", "js123456"), "RC1007"), 1));
        app.idle(1000);
        ((EditText) chat.findViewById(R.id.et_remark)).setText("已到达现场");
        chat.findViewById(R.id.btn_send).performClick();
        app.idle(1000);
        assertTrue(AppDriver.server("ChatCmds.caseMessages", "RC1007").toString().contains("\"remark\":\"已到达现场\""));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        app.login("jishi1", "js123456");
        app.idle(1000);
        // As in the prompt test, the positive button of the new-message prompt leads to the chat.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity chat = app.follow(1500);
        EditText text = chat.findViewById(R.id.et_remark);
        // Whitespace only: the app is expected to set an error on the field and send nothing.
        text.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        app.idle(500);
        assertEquals("内容不可为空", String.valueOf(text.getError()));
        ListView rows = list(chat.getWindow().getDecorView());
        // The single earlier message is still the only one, both in the list and in the server's
        // JSON array for the case.
        assertEquals(1, rows.getCount() - rows.getFooterViewsCount());
        assertEquals(1, new JSONArray(AppDriver.server("ChatCmds.caseMessages", "RC1007").toString()).length());
    }

    @Test
    public void casePlaceOnMapAndNavigation() {
        // GPS is on but with no last-known fix (lat 0), so the first navigation attempt has no
        // current position.
        gps(true, 0, 0);
        Activity detail = detail(app.login("jishi1", "js123456"), "RC1007");
        withText(detail.getWindow().getDecorView(), "查看位置").performClick();
        Activity place = app.follow(1500);
        assertTrue(place instanceof AddressInMapActivity);
        Marker marker = map(place).getMapScreenMarkers().get(0);
        assertEquals("粤B8A107", marker.getTitle());
        assertEquals("任务号：RC1007", marker.getSnippet());
        assertEquals(22.556, marker.getPosition().latitude, 1e-6);

        // Menu item id 1 on the place screen asks for navigation; without a fix it only shows a
        // toast.
        shadowOf(place).clickMenuItem(1);
        assertEquals("未获取到当前位置", toast());
        gps(true, 22.5401, 114.0501);
        // The idle gives the app time to pick up the new last-known fix before the second attempt.
        app.idle(1500);
        shadowOf(place).clickMenuItem(1);
        Activity navi = app.follow(1500);
        assertTrue(navi instanceof GPSNaviActivity);
        List<LatLng> route = map(navi).getPolylines().get(0).getPoints();
        // The route's first point is expected about 0.0027 degrees of latitude below the fix,
        // within 0.0005, and its second point exactly at the case's longitude.
        assertEquals(22.5401 - 0.0027, route.get(0).latitude, 0.0005);
        assertEquals(114.06, route.get(1).longitude, 1e-6);
    }

    @Test
    public void caseTrackFromReportedPositions() {
        gps(true, 22.5401, 114.0501);
        Activity home = app.login("jishi1", "js123456");
        // The first unsigned row is signed while GPS gives the first fix. The fix is then moved
        // and btn_duty is clicked, so the app has two positions before the track is opened.
        ListView unsigned = list(fragment(home, UnSignTaskListFragment.class).getView());
        unsigned.getChildAt(0).findViewById(R.id.btn_sign).performClick();
        app.idle(1000);
        gps(true, 22.5501, 114.0551);
        app.idle(1500);
        home.findViewById(R.id.btn_duty).performClick();
        app.idle(1000);

        // The track of RC1005 is expected to show two markers and one line. The line starts near
        // the first fix and passes near the second, each about 0.0027 lower in latitude.
        Activity path = more(detail(home, "RC1005"), 0);
        assertTrue(path instanceof VehPathActivity);
        assertEquals(2, map(path).getMapScreenMarkers().size());
        List<PolylineOptions> lines = map(path).getPolylines();
        assertEquals(1, lines.size());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(22.5401 - 0.0027, points.get(0).latitude, 0.0005);
        assertTrue(points.toString(), points.stream().anyMatch(p -> Math.abs(22.5501 - 0.0027 - p.latitude) < 0.0005));
        new Instrumentation().callActivityOnPause(path);
    }

    @Test
    public void emptyTrackSaysSo() {
        // The second account opens case RC1008. Its track screen is expected to say by toast that
        // there is no track, and to draw no line.
        Activity path = more(detail(app.login("jishi2", "js654321"), "RC1008"), 0);
        assertTrue(path instanceof VehPathActivity);
        assertEquals("无行驶轨迹", toast());
        assertTrue(map(path).getPolylines().isEmpty());
        new Instrumentation().callActivityOnPause(path);
    }
}
