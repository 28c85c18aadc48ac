/*
 * Robolectric tests of the dispatcher's task and technician bottom tabs. They cover paging through
 * all tasks, the status pages, dialing from a row, opening a case, task search with filters and
 * with a month picker, technician counters, one technician's task pages, and technician search by
 * name and date range. Each test logs in and selects a bottom tab through bottomTab. menu() then
 * opens a search screen from the home toolbar, and the result screen is followed and read by its
 * case ids or counters. One test recreates the home activity first and checks that the status
 * pages still load.
 */
package com.melberex.rescue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.melberex.rescue.entities.response.TechnicianEntity;
import com.melberex.rescue.ui.activities.DispatchTaskDetailActivity;
import com.melberex.rescue.ui.activities.TaskSearchResultActivity;
import com.melberex.rescue.ui.activities.TechnicianSearchResultActivity;
import com.melberex.rescue.ui.activities.TechnicianTaskActivity;
import com.melberex.rescue.ui.fragments.DispatchTabTaskFragment;
import com.melberex.rescue.ui.fragments.DispatchTabTechnicianFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.melberex.rescue.AppDriver.caseIds;
import static com.melberex.rescue.AppDriver.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dispatcher's task tab and task search, technician tab, technician search and one technician's tasks. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTasksTest {
    /**
     * A new driver for each test instance.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void taskTabPagesByStatusDialsOpensAndSearches() {
        Activity home = app.login("diaodu", "dd123456");
        // Bottom tab 2 is the task tab.
        Fragment tasks = bottomTab(home, 2, DispatchTabTaskFragment.class);
        assertTrue(AppDriver.texts(home).contains("全部(17)"));
        ListView all = list(tasks.getChildFragmentManager().getFragments().get(0).getView());
        // The first load shows 15 of the 17 cases; scrolling to the end loads the remaining 2.
        assertEquals(15, items(all).size());
        scrollToEnd(all);
        app.idle(1000);
        assertEquals(17, items(all).size());
        // The extra page appends the last two cases at the end.
        assertTrue(caseIds(all).endsWith("RC1014,RC1013"));

        ((TabLayout) tasks.getView().findViewById(R.id.tabs)).getTabAt(4).select();
        app.idle(1000);
        assertTrue(AppDriver.texts(home).contains("救援中(6)"));
        ListView rescuing = list(tasks.getChildFragmentManager().getFragments().get(4).getView());
        assertEquals("RC1012,RC1011,RC1010,RC1009,RC1008,RC1007", caseIds(rescuing));
        // Lays out the list rows so that getChildAt(0) returns a row view.
        shadowOf(rescuing).populateItems();
        rescuing.getChildAt(0).findViewById(R.id.iv_phone).performClick();
        // The dial intent is started through the application, so it is read from the application's
        // shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000112", dial.getDataString());
        app.idle(500);
        // Dialing is recorded on the server, where a "dial" entry appears among the case's
        // handles.
        assertTrue(String.valueOf(AppDriver.serverCase("RC1012").get("handles")).contains("dial"));
        rescuing.performItemClick(null, 1, 1);
        Activity detail = app.follow(1500);
        assertTrue(detail instanceof DispatchTaskDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("RC1011"));

        // Opens the task search from the home toolbar.
        Activity search = menu(home);
        ((Spinner) search.findViewById(R.id.spr_task_type)).setSelection(5);
        ((Spinner) search.findViewById(R.id.spr_rescue_reason)).setSelection(1);
        ((Spinner) search.findViewById(R.id.spr_rescue_type)).setSelection(3);
        ((EditText) search.findViewById(R.id.et_veh_no)).setText("b8a1");
        ((EditText) search.findViewById(R.id.et_phone)).setText("139");
        // The combined spinner and text filters are expected to match only RC1015.
        search.findViewById(R.id.btn_search).performClick();
        Activity result = app.follow(1500);
        assertTrue(result instanceof TaskSearchResultActivity);
        // The result list is looked up under the activity's content view.
        ListView found = list(result.findViewById(android.R.id.content));
        assertEquals("RC1015", caseIds(found));
        found.performItemClick(null, 0, 0);
        assertTrue(AppDriver.texts(app.follow(1500)).contains("RC1015"));
    }

    @Test
    public void taskSearchInAnotherMonthFindsNothing() {
        Activity home = app.login("diaodu", "dd123456");
        bottomTab(home, 2, DispatchTabTaskFragment.class);
        Activity search = menu(home);
        ((EditText) search.findViewById(R.id.et_task_no)).setText("RC1015");
        // Opens the month picker dialog; the two clicks below pick a different month.
        search.findViewById(R.id.btn_time).performClick();
        app.idle(100);
        Dialog months = ShadowDialog.getLatestDialog();
        months.findViewById(R.id.iv_month_min).performClick();
        months.findViewById(R.id.m1).performClick();
        search.findViewById(R.id.btn_search).performClick();
        Activity result = app.follow(1500);
        assertTrue(result instanceof TaskSearchResultActivity);
        // RC1015 does not fall in the picked month, so the list is empty and the no-data view is
        // shown.
        assertEquals("", caseIds(list(result.findViewById(android.R.id.content))));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void technicianTabCountsTasksAndSearchByNameAndDays() {
        Activity home = app.login("diaodu", "dd123456");
        Fragment roster = bottomTab(home, 3, DispatchTabTechnicianFragment.class);
        ListView technicians = list(roster.getView());
        // Each row is name, then sign, finish, empty-drive and cancel counts.
        assertEquals("李技师 6 2 1 0,张技师 5 1 1 0,赵主管 0 0 0 0", counts(technicians));
        technicians.performItemClick(null, 0, 0);
        Activity jis = app.follow(1500);
        assertTrue(jis instanceof TechnicianTaskActivity);
        // 接单(6) matches 李技师's sign count of 6 in the roster.
        assertTrue(AppDriver.texts(jis).contains("接单(6)"));
        TabLayout tabs = jis.findViewById(R.id.tabs);
        // Pages 1 and 2 are only created once their tabs are selected, so both are selected before
        // any page is read.
        tabs.getTabAt(1).select();
        app.idle(800);
        tabs.getTabAt(2).select();
        app.idle(800);
        // 完成(2) and 空驶(1) match the finish and empty-drive counts in the roster.
        assertTrue(AppDriver.texts(jis).containsAll(Arrays.asList("完成(2)", "空驶(1)")));
        List<Fragment> pages = ((FragmentActivity) jis).getSupportFragmentManager().getFragments();
        assertEquals("RC1013,RC0901", caseIds(list(pages.get(1).getView())));
        ListView empty = list(pages.get(2).getView());
        assertEquals("RC1015", caseIds(empty));
        empty.performItemClick(null, 0, 0);
        assertTrue(app.follow(1500) instanceof DispatchTaskDetailActivity);

        Activity search = menu(home);
        ((EditText) search.findViewById(R.id.et_name)).setText("李");
        // Opens the date-range dialog; each date field is then confirmed with the default value of
        // its picker.
        search.findViewById(R.id.btn_time).performClick();
        app.idle(100);
        Dialog range = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_startTime, R.id.tv_endTime}) {
            range.findViewById(id).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.idle(100);
        }
        // Applies the range; the search then combines it with the name filter 李.
        range.findViewById(R.id.btn_ok).performClick();
        search.findViewById(R.id.btn_search).performClick();
        Activity result = app.follow(1500);
        assertTrue(result instanceof TechnicianSearchResultActivity);
        // Under this range, 李技师's sign count is 5 instead of the roster's 6.
        assertEquals("李技师 5 1 1 0", counts(list(result.findViewById(android.R.id.content))));
    }

    /** Selects the home's bottom tab and returns its fragment. */
    @Test
    public void taskTabPagesKeepTheirStatusAfterRotation() {
        // Recreates the home activity right after login, as a configuration change does, before
        // any tab is used.
        Activity home = app.recreate(app.login("diaodu", "dd123456"));
        Fragment tasks = bottomTab(home, 2, DispatchTabTaskFragment.class);
        ((TabLayout) tasks.getView().findViewById(R.id.tabs)).getTabAt(4).select();
        app.idle(1000);
        assertTrue(AppDriver.texts(home).contains("救援中(6)"));
        // The status page still lists the six rescuing cases after recreation.
        assertEquals("RC1012,RC1011,RC1010,RC1009,RC1008,RC1007", caseIds(list(tasks.getChildFragmentManager().getFragments().get(4).getView())));
    }

    private <T extends Fragment> T bottomTab(Activity home, int index, Class<T> cls) {
        ((TabLayout) home.findViewById(R.id.mainActivity_tabs)).getTabAt(index).select();
        app.idle(1000);
        // Looks up the fragment of the selected bottom tab by its class after idling.
        return AppDriver.fragment(home, cls);
    }

    /** Taps the toolbar's search icon and returns the screen it opens. */
    private Activity menu(Activity home) {
        // Makes home the driver's current screen, so follow() finds the screen the menu opens.
        app.current = home;
        Menu menu = ((Toolbar) home.findViewById(R.id.lib_toolbar)).getMenu();
        // Runs the toolbar's first menu item as if it were tapped.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        return app.follow(1000);
    }

    private static ListView list(View root) {
        return (ListView) root.findViewById(R.id.listView);
    }

    /** Lets the list report a scroll to its last row, as a user's fling does. */
    private static void scrollToEnd(ListView list) {
        // Reads the list's private scroll listener by reflection, because ListView exposes no
        // getter for it.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Reports the first row as 0, with every row both visible and counted, so the listener
        // sees the end of the list.
        l.onScroll(list, 0, list.getCount(), list.getCount());
        // The idle state comes after the scroll, matching the order of a real fling.
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String counts(ListView list) {
        StringBuilder b = new StringBuilder();
        for (Object o : items(list)) {
            TechnicianEntity t = (TechnicianEntity) o;
            // Builds the same name-and-counts format that the roster assertions compare against.
            b.append(b.length() > 0 ? "," : "").append(t.getJisName() + " " + t.getSignTaskCount() + " " + t.getFinishTaskCount()
                    + " " + t.getEmptyDriveTaskCount() + " " + t.getCancelTaskCount());
        }
        return b.toString();
    }
}
