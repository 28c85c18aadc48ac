/*
 * Robolectric tests that log in as the dispatcher through AppDriver and open a case, either from
 * the home queue or by search. They then drive DispatchTaskDetailActivity and the screens it
 * starts. Each step clicks views and advances the looper with app.idle. The checks cover toasts,
 * view texts and the case record that AppDriver reads back from its server. A child screen started
 * by a click is picked up with app.follow, and result() hands its outcome back to the parent by
 * hand. fromQueue and bySearch set the home field, which is later used to return the detail
 * screen's result to the home screen.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.melberex.rescue.entities.response.CityResp;
import com.melberex.rescue.entities.response.MonitorCentorResp;
import com.melberex.rescue.ui.activities.AppointmentTimeActivity;
import com.melberex.rescue.ui.activities.CaseInfoInMapActivity;
import com.melberex.rescue.ui.activities.CitiesActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.ui.activities.ExceptionActivity;
import com.melberex.rescue.ui.activities.ExceptionDetailActivity;
import com.melberex.rescue.ui.activities.ModifyCaseInfoActivity;
import com.melberex.rescue.ui.activities.VehForDispatchActivity;
import com.melberex.rescue.ui.fragments.DispatchTabHomeFragment;
import com.melberex.rescue.widgets.CustomImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.melberex.rescue.AppDriver.items;
import static com.melberex.rescue.AppDriver.press;
import static com.melberex.rescue.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher's case detail (DispatchTaskDetailActivity): its four tabs and the case map. */
@RunWith(RobolectricTestRunner.class)
public class DispatchCaseTest {
    /**
     * Gives each test a fresh directory for the JPEG fed to the photo pick; JUnit removes it after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final AppDriver app = new AppDriver();
    /**
     * Set by fromQueue and bySearch; only the first test reads it, to pass the detail screen's
     * result back to the home queue.
     */
    private Activity home;

    // ---- 救援信息: sign, dispatch, book; 救援进度 and 任务分析 follow ----

    @Test
    public void signDispatchAndBookACaseOfTheQueue() {
        // fromQueue maps RC1001 to row 0 of the pending queue.
        Activity detail = fromQueue("RC1001");
        assertEquals("待签收", text(detail, R.id.tv_status));
        detail.findViewById(R.id.btn_sign).performClick();
        // Answers the latest dialog, which the sign button opened, with its positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        // Lets the request and the UI update finish before the toast and status are read.
        app.idle(1000);
        assertEquals("签收成功", toast());
        assertEquals("未调度", text(detail, R.id.tv_status));

        detail.findViewById(R.id.btn_dispatch).performClick();
        // The screen the dispatch click started, with up to 1500 ms of idling for it to appear.
        Activity pick = app.follow(1500);
        assertTrue(pick instanceof VehForDispatchActivity);
        // the server offers 粤BJ1303 too: a vehicle without a technician is not offered
        assertEquals(Arrays.asList("粤BJ1301 0.6公里", "粤BJ1302 13.7公里"), vehicles(pick));
        ((ListView) pick.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        // Row 1 is 粤BJ1302, so that plate and its technician must appear on the detail screen once
        // the result is handed back.
        result(detail, pick);
        assertEquals("调度成功", toast());
        assertEquals(Arrays.asList("已调度", "粤BJ1302", "张技师 13800000003"),
                Arrays.asList(text(detail, R.id.tv_status), text(detail, R.id.tv_dispatch_veh), text(detail, R.id.tv_jis)));

        detail.findViewById(R.id.btn_book).performClick();
        Activity time = app.follow(1000);
        assertTrue(time instanceof AppointmentTimeActivity);
        ((RadioButton) time.findViewById(R.id.rb_tomorrow)).setChecked(true);
        ((Spinner) time.findViewById(R.id.spr_time)).setSelection(21);
        // The assertion after booking checks only the time part, because the date of "tomorrow"
        // depends on the day the test runs.
        time.findViewById(R.id.btn_ok).performClick();
        result(detail, time);
        assertEquals("预约成功", toast());
        assertTrue(text(detail, R.id.tv_book_time).endsWith(" 10:00:00"));
        // Reads the stored case back, so the checks below cover what the app sent and not only
        // what it displays.
        JsonObject cs = AppDriver.serverCase("RC1001");
        // Compares four server fields in one list, so a failure prints all of them together; the
        // values are compared exactly as stored.
        assertEquals(Arrays.asList(22, 302, "3003", 1), Arrays.asList(cs.get("caseStatus").getAsInt(), cs.get("dispatchVehId").getAsInt(),
                cs.get("jisSignAcctId").getAsString(), cs.get("bookFlag").getAsInt()));

        // Tab 1 is the progress page; page() reads fragment 1, so the tab must be selected first
        // for that fragment's view to exist.
        tab(detail, 1);
        View progress = page(detail, 1);
        // The sign time is compared with the server's own string, so the check does not depend on
        // the clock.
        assertEquals(Arrays.asList("粤BJ1302", "张技师", cs.get("rescueSignTime").getAsString()),
                Arrays.asList(text(progress, R.id.tv_veh_no), text(progress, R.id.tv_jis_name), text(progress, R.id.tv_company_sign_time)));
        tab(detail, 2);
        List<String> log = AppDriver.texts(page(detail, 2));
        // Passing the whole text list as the message shows every text on the page when one is
        // missing.
        assertTrue(log.toString(), log.containsAll(Arrays.asList("鹏城道路救援有限公司", "王调度", "公司签收", "调度派车")));

        // Backing out finishes the detail screen; its result is then delivered to home so the
        // queue reloads.
        detail.onBackPressed();
        result(home, detail);
        // The home test shows 待签收(2) before any signing; after signing RC1001 one pending case is
        // left.
        assertTrue(AppDriver.texts(home).contains("待签收(1)"));
    }

    @Test
    public void companyRejectsACaseWithAReason() {
        // RC1002 is row 1 of the queue.
        Activity detail = fromQueue("RC1002");
        detail.findViewById(R.id.btn_reject).performClick();
        // The reject button opens a list dialog of reasons; the test expects three of them.
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, reasons.getListView().getCount());
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(1000);
        assertEquals("已拒绝", toast());
        // After rejecting, the status reads 已受理 and the edit button is hidden.
        assertEquals("已受理", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit).getVisibility());
        // Reads the server log entry for RC1002 under key "21" and compares its handle reason as a
        // raw string.
        assertEquals("12", AppDriver.log("RC1002", "21").get("handleReason").getAsString());
    }

    @Test
    public void editReporterAndPlaceInAnotherCounty() {
        Activity detail = fromQueue("RC1002");
        detail.findViewById(R.id.btn_edit).performClick();
        Activity edit = app.follow(1500);
        assertTrue(edit instanceof ModifyCaseInfoActivity);
        ((EditText) edit.findViewById(R.id.et_rept_person)).setText("林小姐");
        edit.findViewById(R.id.ll_address).performClick();
        Activity cities = app.follow(1000);
        assertTrue(cities instanceof CitiesActivity);
        // Picks province, then city, then district, and each click loads the next level into the
        // list. This is why the list is looked up again and the looper is idled on every round.
        for (String region : new String[]{"广东省", "深圳市", "福田区"}) {
            ListView list = cities.findViewById(R.id.listView);
            int i = 0;
            // Scans the adapter row by row for the label that matches.
            while (!((CityResp.City) list.getAdapter().getItem(i)).getLabel().equals(region)) {
                i++;
            }
            list.performItemClick(null, i, i);
            app.idle(800);
        }
        // CitiesActivity finishes after the last level, and its result carries the chosen region
        // back to the edit screen.
        result(edit, cities);
        assertEquals("广东省深圳市福田区", text(edit, R.id.tv_address));
        // Choosing a new region leaves the detail address empty, and it must then be picked again.
        assertEquals("", text(edit, R.id.tv_detail_address));
        edit.findViewById(R.id.tv_detail_address).performClick();
        ((EditText) edit.findViewById(R.id.et_search)).setText("深圳");
        app.idle(800);
        ListView places = edit.findViewById(R.id.listView);
        assertEquals(2, places.getAdapter().getCount());
        places.performItemClick(null, 1, 1);
        edit.findViewById(R.id.btn_save).performClick();
        app.idle(1000);
        assertEquals("保存成功", toast());
        result(detail, edit);
        assertEquals(Arrays.asList("林小姐", "深圳会展中心"), Arrays.asList(text(detail, R.id.tv_user_name), text(detail, R.id.tv_address)));
        JsonObject cs = AppDriver.serverCase("RC1002");
        // The district's county code and the place's latitude are stored on the case; the latitude
        // is compared within 1e-6.
        assertEquals("440304", cs.get("rescueCountyCode").getAsString());
        assertEquals(22.533147, cs.get("rescueAddrLat").getAsDouble(), 1e-6);
    }

    // ---- 异常报备 ----

    @Test
    public void reportWithAPhotoIsListedAndShown() throws Exception {
        Activity detail = bySearch("RC1010");
        // newReport binds the upload service before it opens the report screen.
        Activity report = newReport(detail);
        ((Spinner) report.findViewById(R.id.spr_type)).setSelection(3);
        ((EditText) report.findViewById(R.id.et_desc)).setText("客户改约地点");
        GridView grid = report.findViewById(R.id.myGridView);
        ((CustomImageView) grid.getChildAt(0).findViewById(R.id.imageView)).getImageView().performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_container)).getChildAt(1).performClick();
        // Captures that started intent, so the result below can be addressed to the same request.
        ShadowActivity.IntentForResult album = shadowOf(report).getNextStartedActivityForResult();
        File f = tmp.newFile("scene.jpg");
        // Writes a real 64×48 JPEG so the app can read the picked image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(report).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Polls for up to 8 s of wall time until the grid has more than its single add cell,
        // because the photo is added asynchronously.
        for (long end = System.currentTimeMillis() + 8000; grid.getAdapter().getCount() == 1 && System.currentTimeMillis() < end; ) {
            app.idle(100);
        }
        // Menu.FIRST is the id of the screen's submit item.
        shadowOf(report).clickMenuItem(Menu.FIRST);
        app.idle(1000);
        assertEquals("报备成功", toast());
        result(detail, report);
        // Page 3 is the report tab; its list should now hold the one new report.
        ListView reports = page(detail, 3).findViewById(R.id.listView);
        assertEquals(1, items(reports).size());
        // the list marked the case's messages read for the company
        String messages = String.valueOf(AppDriver.server("ChatCmds.caseMessages", "RC1010"));
        assertFalse(messages.contains("\"orgRead\":false"));
        assertTrue(messages.contains("\"orgRead\":true"));

        reports.performItemClick(null, 0, 0);
        Activity shown = app.follow(1500);
        assertTrue(shown instanceof ExceptionDetailActivity);
        assertTrue(AppDriver.texts(shown).containsAll(Arrays.asList("王调度", "交通拥堵", "客户改约地点")));
        // The first grid item is the URL of the uploaded photo.
        String url = (String) ((GridView) shown.findViewById(R.id.myGridView)).getAdapter().getItem(0);
        try (InputStream in = new URL(url).openStream()) {
            // Every JPEG file starts with the bytes FF D8, so reading them back shows the server
            // returns the uploaded image.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void reportNeedsATypeAndADescription() {
        Activity detail = bySearch("RC1010");
        Activity report = newReport(detail);
        // Submitting with nothing selected only raises the type toast.
        shadowOf(report).clickMenuItem(Menu.FIRST);
        assertEquals("请选择类型", toast());
        ((Spinner) report.findViewById(R.id.spr_type)).setSelection(1);
        shadowOf(report).clickMenuItem(Menu.FIRST);
        // With a type set but no description, the description field shows an inline error instead
        // of a toast.
        assertEquals("请输入描述", String.valueOf(((EditText) report.findViewById(R.id.et_desc)).getError()));
        app.idle(500);
        // After idling, the screen is still open, so nothing was submitted.
        assertFalse(report.isFinishing());
    }

    // ---- the map of a finished case ----

    @Test
    public void finishedCaseMapShowsTrackAndRoute() {
        // RC1013 is opened by search; the detail screen's Menu.FIRST item opens its map.
        Activity detail = bySearch("RC1013");
        shadowOf(detail).clickMenuItem(Menu.FIRST);
        Activity map = app.follow(2000);
        assertTrue(map instanceof CaseInfoInMapActivity);
        AMap aMap = AppDriver.map(map);
        // Expects a single marker and two polylines.
        assertEquals(1, aMap.getMapScreenMarkers().size());
        List<PolylineOptions> lines = aMap.getPolylines();
        assertEquals(2, lines.size());
        // Takes the dotted polyline as the route and the other as the track, so the check does not
        // depend on drawing order.
        PolylineOptions track = lines.get(lines.get(0).isDottedLine() ? 1 : 0), route = lines.get(lines.get(0).isDottedLine() ? 0 : 1);
        assertEquals(3, track.getPoints().size());
        assertEquals(2, route.getPoints().size());
        // The track and the route start at the same latitude.
        assertEquals(track.getPoints().get(0).latitude, route.getPoints().get(0).latitude, 1e-9);
        // The only marker sits at the route's second point.
        LatLng marker = aMap.getMapScreenMarkers().get(0).getPosition(), end = route.getPoints().get(1);
        assertEquals(marker.latitude, end.latitude, 1e-6);
        assertEquals(marker.longitude, end.longitude, 1e-6);
    }

    private Activity fromQueue(String caseId) {
        // Each call logs in again, so every test starts from a fresh home screen.
        home = app.login("diaodu", "dd123456");
        Fragment homeTab = AppDriver.fragment(home, DispatchTabHomeFragment.class);
        // The home tab's first child fragment is the pending queue.
        ListView queue = homeTab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        // Only two rows are handled: RC1001 goes to row 0 and any other id goes to row 1.
        int row = caseId.equals("RC1001") ? 0 : 1;
        queue.performItemClick(null, row, row);
        Activity detail = app.follow(1500);
        assertTrue(detail instanceof DispatchTaskDetailActivity);
        // Guards that the clicked row really opened the expected case.
        assertEquals(caseId, text(detail, R.id.tv_case_id));
        return detail;
    }

    private Activity bySearch(String caseId) {
        home = app.login("diaodu", "dd123456");
        // The search goes through AppDriver; unlike fromQueue, only the case id is checked
        // afterwards.
        app.search(home, caseId);
        Activity detail = app.follow(1500);
        assertEquals(caseId, text(detail, R.id.tv_case_id));
        return detail;
    }

    /** Opens the 异常报备 tab and its "add" screen. */
    private Activity newReport(Activity detail) {
        AppDriver.bindUploadService();
        tab(detail, 3);
        detail.findViewById(R.id.btn_add).performClick();
        Activity report = app.follow(1500);
        assertTrue(report instanceof ExceptionActivity);
        return report;
    }

    /** The view of the detail screen's tab page {@code index}. */
    private static View page(Activity detail, int index) {
        // Relies on the fragment manager listing the pages in tab order; a page that was never
        // created has no view yet.
        return ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(index).getView();
    }

    private void tab(Activity detail, int index) {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(index).select();
        // Gives the selected page time to load its data.
        app.idle(1000);
    }

    /** Hands the closed screen's result to the screen that started it, as Android does. */
    private void result(Activity parent, Activity child) {
        // Robolectric finds the request code from the intent the child was started with, so the
        // child's own intent has to be passed here.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle(1000);
    }

    private static List<String> vehicles(Activity pick) {
        // Formats each row as plate, space and distance in 公里, for example "粤BJ1302 13.7公里".
        List<String> out = new ArrayList<>();
        ListView list = pick.findViewById(R.id.listView);
        for (Object o : items(list)) {
            MonitorCentorResp.VehList v = (MonitorCentorResp.VehList) o;
            out.add(v.getVehNo() + " " + v.getCaseDistance() + "公里");
        }
        return out;
    }

    private static String text(Activity a, int id) {
        // The cast fails if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
