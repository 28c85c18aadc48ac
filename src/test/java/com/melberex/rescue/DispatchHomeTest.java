/*
 * Robolectric tests of the dispatcher's home screen after login. They cover the counters and tab
 * labels, the pending and booked queues, case search including an unknown number, an empty queue,
 * and the monitoring tab. The monitoring test moves from the map markers to the vehicle list and
 * then to a vehicle screen that unbinds, rebinds and disables a vehicle. On return, the list must
 * reflect those changes. Each list is flattened into a comma-joined string so a single assertion
 * compares the whole list.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.melberex.rescue.entities.response.MonitorCentorResp;
import com.melberex.rescue.entities.response.TechnicianSelectListResp;
import com.melberex.rescue.ui.activities.DispatchHomeActivity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.ui.activities.SelectTechnicianActivity;
import com.melberex.rescue.ui.activities.VehDetailActivity;
import com.melberex.rescue.ui.fragments.DispatchTabHomeFragment;
import com.melberex.rescue.ui.fragments.DispatchTabMonitoringFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.melberex.rescue.AppDriver.caseIds;
import static com.melberex.rescue.AppDriver.fragment;
import static com.melberex.rescue.AppDriver.items;
import static com.melberex.rescue.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher's home tab (counters, queues, case search) and monitoring tab with the vehicle screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatchHomeTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void homeShowsTodaysCountersAndQueuesAndOpensCases() {
        Activity home = app.login("diaodu", "dd123456");
        List<String> shown = AppDriver.texts(home);
        // Checks each expected label against all texts on the screen; the message lists them when
        // one is missing.
        for (String s : new String[]{"首页", "监控", "任务", "技师", "设置", "17", "救援中 6", "空驶 2", "已完成 2", "已取消 1", "待签收(2)"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        Fragment homeTab = fragment(home, DispatchTabHomeFragment.class);
        // Page 0 of the home tab is the pending queue, with its two cases.
        assertEquals("RC1001,RC1002", caseIds(queue(homeTab, 0)));

        ((TabLayout) homeTab.getView().findViewById(R.id.tabs)).getTabAt(4).select();
        // Lets page 4 load before its label and list are read.
        app.idle(1000);
        assertTrue(AppDriver.texts(home).contains("预约案件(1)"));
        ListView booked = queue(homeTab, 4);
        assertEquals("RC1003", caseIds(booked));
        booked.performItemClick(null, 0, 0);
        Activity detail = app.follow(1500);
        assertTrue(detail instanceof DispatchTaskDetailActivity);
        List<String> info = AppDriver.texts(detail);
        assertTrue(info.toString(), info.containsAll(Arrays.asList("RC1003", "未调度", "平安产险深圳分公司", "黄先生")));

        // Points the driver back at home, since the detail screen opened above was the last one it
        // followed.
        app.current = home;
        app.search(home, "RC1007");
        detail = app.follow(1500);
        assertTrue(detail instanceof DispatchTaskDetailActivity);
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("RC1007", "已接单", "李技师 13800000002")));
    }

    @Test
    public void unknownCaseNumberShowsTheServersMessage() {
        Activity home = app.login("diaodu", "dd123456");
        app.search(home, "RC9999");
        // An unknown number opens no new screen, so home stays current, and the server's message
        // is shown as a toast.
        assertTrue(app.follow(800) instanceof DispatchHomeActivity);
        assertEquals("任务号不存在：RC9999", toast());
    }

    @Test
    public void emptyQueueShowsZeroAndNoRows() {
        Activity home = app.login("diaodu", "dd123456");
        Fragment homeTab = fragment(home, DispatchTabHomeFragment.class);
        ((TabLayout) homeTab.getView().findViewById(R.id.tabs)).getTabAt(5).select();
        app.idle(1000);
        assertTrue(AppDriver.texts(home).contains("沟通(0)"));
        // An empty queue yields an empty string from caseIds, with 沟通(0) on the tab.
        assertEquals("", caseIds(queue(homeTab, 5)));
    }

    @Test
    public void monitoringListsVehiclesAndVehicleScreenChangesThem() {
        Activity home = app.login("diaodu", "dd123456");
        ((TabLayout) home.findViewById(R.id.mainActivity_tabs)).getTabAt(1).select();
        // The map tab needs time to load markers before they are counted.
        app.idle(1500);
        Fragment monitor = fragment(home, DispatchTabMonitoringFragment.class);
        // 12 open cases and the 2 vehicles with a position
        AMap map = ((TextureMapView) monitor.getView().findViewById(R.id.mapView)).getMap();
        assertEquals(14, map.getMapScreenMarkers().size());
        // The vehicle radio button switches to the list and hides the map.
        home.findViewById(R.id.rb_veh).performClick();
        assertEquals(View.GONE, monitor.getView().findViewById(R.id.mapView).getVisibility());
        ListView vehicles = monitor.getView().findViewById(R.id.listView);
        // A vehicle without a technician prints "null", because string concatenation turns the
        // missing name into that word.
        assertEquals("粤BJ1301 李技师 正常 4,粤BJ1302 张技师 正常 4,粤BJ1303 null 正常 0,粤BJ1304 null 已禁用 0", vehicles(vehicles));
        ((EditText) monitor.getView().findViewById(R.id.et_keyword)).setText("1302");
        // The keyword filters the list as it is typed, leaving only 粤BJ1302.
        app.idle(300);
        assertEquals("粤BJ1302 张技师 正常 4", vehicles(vehicles));
        vehicles.performItemClick(null, 0, 0);

        Activity veh = app.follow(1500);
        assertTrue(veh instanceof VehDetailActivity);
        // The vehicle screen lists the cases of 粤BJ1302 in the order shown.
        assertEquals("RC1012,RC1010,RC1008,RC1006", caseIds((ListView) veh.findViewById(R.id.listView)));
        // The first click on btn2 unbinds the technician; the second click, now on an unbound
        // vehicle, opens the technician picker instead.
        veh.findViewById(R.id.btn2).performClick();
        app.idle(800);
        assertEquals("已解绑", toast());
        veh.findViewById(R.id.btn2).performClick();
        Activity pick = app.follow(1500);
        assertTrue(pick instanceof SelectTechnicianActivity);
        ListView technicians = pick.findViewById(R.id.listView);
        assertEquals("张技师,赵主管", names(technicians));
        // Row 1 is 赵主管; the pick is handed back to the vehicle screen by hand.
        technicians.performItemClick(null, 1, 1);
        shadowOf(veh).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        app.idle(800);
        assertEquals("绑定成功", toast());
        // btn1 disables the vehicle, and the screen then shows 已禁用.
        veh.findViewById(R.id.btn1).performClick();
        app.idle(800);
        assertTrue(AppDriver.texts(veh).containsAll(Arrays.asList("赵主管", "已禁用")));

        veh.onBackPressed();
        // Only the result code is handed back, with no data intent, so home reloads the monitoring
        // data.
        shadowOf(home).receiveResult(veh.getIntent(), shadowOf(veh).getResultCode(), null);
        app.idle(1500);
        ((EditText) monitor.getView().findViewById(R.id.et_keyword)).setText("");
        app.idle(300);
        // The full list now shows 粤BJ1302 with 赵主管 and 已禁用, and the other rows are unchanged.
        assertEquals("粤BJ1301 李技师 正常 4,粤BJ1302 赵主管 已禁用 4,粤BJ1303 null 正常 0,粤BJ1304 null 已禁用 0", vehicles(vehicles));
        // the reload replaces the markers instead of adding a second set
        assertEquals(14, map.getMapScreenMarkers().size());
    }

    /** The list of the home tab's queue page {@code index}. */
    private static ListView queue(Fragment homeTab, int index) {
        // Child fragments are listed in page order, so index 4 is the booked queue.
        Fragment page = homeTab.getChildFragmentManager().getFragments().get(index);
        return (ListView) page.getView().findViewById(R.id.listView);
    }

    private static String names(ListView list) {
        StringBuilder b = new StringBuilder();
        for (Object o : items(list)) {
            // A separator goes before every name except the first, for example "张技师,赵主管"; an empty
            // list gives "".
            b.append(b.length() > 0 ? "," : "").append(((TechnicianSelectListResp.TechnicianSelectEntity) o).getRealName());
        }
        return b.toString();
    }

    private static String vehicles(ListView list) {
        StringBuilder b = new StringBuilder();
        for (Object o : items(list)) {
            MonitorCentorResp.VehList v = (MonitorCentorResp.VehList) o;
            // Each row is plate, technician, status text and task count, separated by spaces.
            b.append(b.length() > 0 ? "," : "").append(v.getVehNo() + " " + v.getJisName() + " " + v.getVehStatusDesc() + " " + v.getTaskNum());
        }
        return b.toString();
    }
}
