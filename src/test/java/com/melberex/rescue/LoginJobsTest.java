package com.melberex.rescue;

import android.app.Activity;

import com.melberex.rescue.ui.activities.DispatchHomeActivity;
import com.melberex.rescue.ui.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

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
    }
}
