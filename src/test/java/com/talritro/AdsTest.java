/*
 * Robolectric tests of the click counter that decides whether StatisticsActivity shows an
 * interstitial. Each test drives the WifiApplication counter, either through the screens or
 * directly, then opens the statistics screen and checks the counter and threshold. Robolectric
 * gives each test a fresh application, so counts start at zero.
 */
package com.talritro;

import static com.talritro.Wifi.found;
import static com.talritro.Wifi.network;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.widget.TextView;

import com.talritro.activities.scanactivity.ScanActivity;
import com.talritro.activities.statisticsactivity.StatisticsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static void openStatistics() {
        Intent intent = new Intent(Wifi.context(), StatisticsActivity.class)
                .putParcelableArrayListExtra(ScanActivity.SCAN_RESULTS_LIST_EXTRA, new ArrayList<ScanResult>());
        Robolectric.buildActivity(StatisticsActivity.class, intent).setup();
        // Runs work posted to the main looper, such as InterstitialAd's load and close callbacks,
        // before the counter is read.
        Wifi.idle();
    }

    @Test
    public void theInterstitialIsShownOnceTheClicksReachTheThresholdWhichThenGrows() {
        found(network("Home", "00:03:93:00:00:02", "[WPA2-PSK-CCMP][ESS]", -45, 2437));
        ScanActivity scan = Wifi.openScanScreen();
        scan.findViewById(R.id.chart_fab).performClick();
        Wifi.idleFor(1200);
        // One click comes from the start button inside openScanScreen and one from the FAB, so the
        // counter meets the threshold of 2.
        assertEquals(2, Wifi.application().getClickCounter());

        Intent statistics = shadowOf(scan).getNextStartedActivity();
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, statistics).setup().get();
        Wifi.idle();

        assertEquals("Ad banner (stand-in)", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertEquals(0, Wifi.application().getClickCounter());
        // Reaching the threshold resets the counter to zero and raises the threshold from 2 to 16.
        assertEquals(16, Wifi.application().getClicksToShowInterstitial());
    }

    @Test
    public void belowTheThresholdNothingIsShown() {
        Wifi.application().incrementClickCounter();
        openStatistics();

        assertEquals(1, Wifi.application().getClickCounter());
        assertEquals(2, Wifi.application().getClicksToShowInterstitial());
    }

    @Test
    public void withoutAConnectionNoAdIsLoaded() {
        ConnectivityManager connectivity = (ConnectivityManager) Wifi.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network NetworkState.isConnected returns false, so the counter and
        // threshold stay unchanged even though 2 clicks meet the threshold.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Wifi.application().incrementClickCounter();
        Wifi.application().incrementClickCounter();
        openStatistics();

        assertEquals(2, Wifi.application().getClickCounter());
        assertEquals(2, Wifi.application().getClicksToShowInterstitial());
    }
}
