/*
 * Checks the technician home: the dashboard with the duty toggle and own-vehicle map, the unsigned
 * task list with sign and refuse, and the in-progress list with task detail. Device location is
 * set with gps before login, so the position-dependent steps see that fix. Lists are read through
 * rows, which lays out the ListView of the fragment shown on a given tab. The results are checked
 * both on screen and in the server-side case records that AppDriver.serverCase exposes. Where a
 * change must persist, the test relaunches and follows to the new home screen.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.melberex.rescue.ui.activities.TaskDetailActivity;
import com.melberex.rescue.ui.activities.VehAddressInMapActivity;
import com.melberex.rescue.ui.fragments.SignedTaskListFragment;
import com.melberex.rescue.ui.fragments.UnSignTaskListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.melberex.rescue.AppDriver.fragment;
import static com.melberex.rescue.AppDriver.gps;
import static com.melberex.rescue.AppDriver.texts;
import static com.melberex.rescue.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Technician jobs J4–J6: dashboard and duty, unsigned tasks, in-progress tasks and their detail. */
@RunWith(RobolectricTestRunner.class)
public class TechListsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    private static View page(Activity home, Class<? extends Fragment> type) {
        // Returns the root view of the fragment of the given type hosted by home.
        return fragment(home, type).getView();
    }

    /** The row views of the tab's list. */
    private static List<View> rows(Activity home, Class<? extends Fragment> type) {
        ListView list = page(home, type).findViewById(R.id.listview);
        // The ListView has no child rows until populateItems lays out the adapter's items, so
        // getChildCount would be zero without it.
        shadowOf(list).populateItems();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void dashboardDutyAndOwnVehicle() {
        // A real fix is set before login, so the duty toggle and the map have a position to use.
        gps(true, 22.5401, 114.0501);
        Activity home = app.login("jishi1", "js123456");
        List<String> shown = AppDriver.texts(home);
        // The dashboard must show the technician, the two-line order counter, the duty state and
        // the vehicle's plate, status, type, item and condition.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李技师", "本月单量：1\n总单量：2", "上班中", "粤BJ1301", "在线", "平板拖车", "拖车救援", "正常")));

        home.findViewById(R.id.btn_duty).performClick();
        app.idle(1000);
        // One tap with a fix switches duty off; the button text shows the new state.
        assertEquals("已下班", ((TextView) home.findViewById(R.id.btn_duty)).getText().toString());
        app.launch();
        home = app.follow(1500);
        // The relaunched home reads off-duty from its work-status field, so the change was kept
        // beyond the first screen.
        assertEquals("已下班", ((TextView) home.findViewById(R.id.tv_work_status)).getText().toString());
        home.findViewById(R.id.iv_refresh).performClick();
        app.idle(500);
        assertTrue(AppDriver.texts(home).contains("粤BJ1301"));

        home.findViewById(R.id.ll_gps).performClick();
        Activity map = app.follow(1000);
        assertTrue(map instanceof VehAddressInMapActivity);
        // The map screen must show exactly one marker: the technician's own vehicle, titled with
        // its plate.
        List<Marker> markers = AppDriver.map(map).getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("粤BJ1301", markers.get(0).getTitle());
        assertEquals(22.5431, markers.get(0).getPosition().latitude, 0.01);
        new Instrumentation().callActivityOnPause(map);
    }

    @Test
    public void dutyNeedsGpsAndFix() {
        // With GPS switched off, the duty toggle only toasts a request to turn it on.
        gps(false, 0, 0);
        Activity home = app.login("jishi2", "js654321");
        home.findViewById(R.id.btn_duty).performClick();
        assertEquals("请打开GPS", toast());
        gps(true, 0, 0);
        app.idle(200);
        home.findViewById(R.id.btn_duty).performClick();
        app.idle(500);
        // With GPS on but at 0,0, the app answers with the no-location toast and leaves the button
        // at off duty.
        assertEquals("未获取到位置，无法完成操作，请检查网络和定位权限", toast());
        assertEquals("已下班", ((TextView) home.findViewById(R.id.btn_duty)).getText().toString());
    }

    @Test
    public void signMovesTaskToInProgress() {
        gps(true, 22.5401, 114.0501);
        Activity home = app.login("jishi1", "js123456");
        List<View> rows = rows(home, UnSignTaskListFragment.class);
        assertEquals(1, rows.size());
        List<String> row = texts(rows.get(0));
        // The single unsigned row must show plate, case number, insurer, customer, fee, type and
        // item.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("粤B8A105", "RC1005", "平安产险深圳分公司", "吴先生", "260元", "事故", "拖车")));

        rows.get(0).findViewById(R.id.btn_sign).performClick();
        app.idle(1000);
        assertEquals("签收成功", toast());
        // A successful sign moves the pager to page 1, the in-progress list, where the case must
        // now appear.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        List<String> signed = new ArrayList<>();
        for (View r : rows(home, SignedTaskListFragment.class)) {
            signed.addAll(texts(r));
        }
        assertTrue(signed.toString(), signed.contains("RC1005"));
        String log = String.valueOf(AppDriver.serverCase("RC1005").get("handles"));
        // The server's handle log for the case records method 30 together with the latitude taken
        // from the fix.
        assertTrue(log, log.contains("\"handleMethod\":\"30\"") && log.contains("\"lat\":22.54"));
    }

    @Test
    public void signWithoutPositionKeepsTask() {
        // At 0,0 the sign fails with a retry toast, and after a relaunch the case is still
        // unsigned.
        gps(true, 0, 0);
        Activity home = app.login("jishi1", "js123456");
        rows(home, UnSignTaskListFragment.class).get(0).findViewById(R.id.btn_sign).performClick();
        app.idle(500);
        assertEquals("获取位置失败，请重新尝试", toast());
        app.launch();
        home = app.follow(1500);
        assertTrue(texts(rows(home, UnSignTaskListFragment.class).get(0)).contains("RC1005"));
    }

    @Test
    public void refuseRemovesTaskThenListIsEmpty() {
        Activity home = app.login("jishi2", "js654321");
        List<View> rows = rows(home, UnSignTaskListFragment.class);
        assertEquals(1, rows.size());
        rows.get(0).findViewById(R.id.btn_refuse).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing list item 1 in the refuse dialog and confirming sends handleReason 2 to the
        // server.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(1000);
        assertEquals("已拒绝", toast());
        assertTrue(String.valueOf(AppDriver.serverCase("RC1006").get("handles")).contains("\"handleReason\":\"2\""));

        app.launch();
        home = app.follow(1500);
        assertTrue(rows(home, UnSignTaskListFragment.class).isEmpty());
        // With no rows left, the page shows its no-task view.
        assertEquals(View.VISIBLE, page(home, UnSignTaskListFragment.class).findViewById(R.id.tv_no_task).getVisibility());
    }

    @Test
    public void inProgressTaskDetailPaidAndCall() {
        // The server marks RC1009 paid before login, so its detail shows the paid mark.
        AppDriver.server("TechCmds.payTrade", "RC1009");
        Activity home = app.login("jishi1", "js123456");
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moving to page 1 makes the in-progress list load; the idle lets it fill.
        app.idle(1000);
        List<View> rows = rows(home, SignedTaskListFragment.class);
        assertEquals(3, rows.size());
        // The loaded list is cached in preferences under a key ending in 3002 and must hold all
        // three cases.
        String cached = AppDriver.prefs().getString("com.melberex.rescue.signedlist_3002");
        assertTrue(cached, cached.contains("RC1007") && cached.contains("RC1009") && cached.contains("RC1011"));

        ListView list = page(home, SignedTaskListFragment.class).findViewById(R.id.listview);
        // Row position 1 is RC1009, as the detail assertions confirm.
        list.performItemClick(rows.get(1), 1, 1);
        Activity detail = app.follow(1500);
        assertTrue(detail instanceof TaskDetailActivity);
        List<String> shown = AppDriver.texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("粤B8A109", "平安产险深圳分公司", "RC1009", "朱先生", "13900000109", "事故", "300 元", "09:45", "10:05", "开始救援")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pay).getVisibility());

        detail.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000109", dial.getDataString());
        app.idle(500);
        // Tapping the phone starts ACTION_DIAL with a tel: URI; the server's handle log must also
        // record a dial entry.
        assertTrue(String.valueOf(AppDriver.serverCase("RC1009").get("handles")).contains("dial"));
    }
}
