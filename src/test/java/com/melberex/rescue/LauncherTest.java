package com.melberex.rescue;

import android.app.Activity;

import com.melberex.rescue.ui.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherStartsUnderTheAppAndInflatesItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity welcome = new AppDriver().launch();
        assertTrue(welcome instanceof WelcomeActivity);
        assertNotNull(welcome.findViewById(R.id.ll_tel));
    }
}
