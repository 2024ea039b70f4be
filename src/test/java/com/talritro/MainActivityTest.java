/*
 * Robolectric tests of the launcher screen's start button. On a live screen it starts the scan
 * screen and adds one to the application's click counter. On a destroyed screen it does neither.
 */
package com.talritro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talritro.activities.mainactivity.MainActivity;
import com.talritro.activities.scanactivity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startButtonOpensTheScanScreenAndCountsAClick() {
        Intent launcher = Wifi.context().getPackageManager().getLaunchIntentForPackage("com.talritro");
        // Checks that the manifest makes MainActivity the launcher for the package, so the test
        // opens the screen users start from.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        activity.findViewById(R.id.start_button).performClick();

        assertEquals(ScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Wifi.application().getClickCounter());
    }

    @Test
    public void afterTheScreenIsDestroyedAClickIsIgnored() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the screen through its full teardown so that the click below reaches a destroyed
        // activity.
        controller.pause().stop().destroy();

        controller.get().findViewById(R.id.start_button).performClick();

        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(0, Wifi.application().getClickCounter());
    }
}
