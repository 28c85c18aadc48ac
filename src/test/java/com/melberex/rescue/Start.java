package com.melberex.rescue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start: runs it from its launcher intent in Robolectric and prints the screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        AppDriver app = new AppDriver();
        app.launch();
        Activity screen = app.follow(Long.getLong("start.seconds", 5) * 1000);
        System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
