/*
 * Robolectric tests of the channel and vulnerability statistics for a scan with networks on 2.4
 * GHz channels 1, 6, 6 and 11 and one network on 5 GHz channel 36.
 */
package com.talritro;

import static com.talritro.Wifi.found;
import static com.talritro.Wifi.network;
import static com.talritro.Wifi.value;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;

import com.talritro.activities.scanactivity.ScanActivity;
import com.talritro.activities.statisticsactivity.StatisticsActivity;
import com.talritro.utils.WifiUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private static final ScanResult[] ON_1_6_11 = {
            network("One", "00:00:0c:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
            network("SixA", "00:03:93:00:00:02", "[WEP][ESS]", -60, 2437),
            network("SixB", "00:09:5b:00:00:03", "[WPA2-PSK-CCMP][WPS][ESS]", -70, 2437),
            network("Eleven", "00:50:f2:00:00:04", "[WPA2-PSK-CCMP][ESS]", -80, 2462),
            network("Cafe", "00:0c:29:00:00:05", "[ESS]", -65, 5180)};

    @Test
    public void theFabRevealsAndOpensTheStatisticsOfTheScan() {
        found(ON_1_6_11);
        ScanActivity scan = Wifi.openScanScreen();

        scan.findViewById(R.id.chart_fab).performClick();
        // Lets delayed main-looper work from the FAB click run before the started intent is read.
        Wifi.idleFor(1200);
        Intent statistics = shadowOf(scan).getNextStartedActivity();
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class, statistics).setup().get();

        assertEquals("14", value(activity, R.id.best_channel_row));
        assertEquals("4, 5, 6, 7, 8", value(activity, R.id.worst_channel_row));
        // WEP, open and WPS-enabled networks are listed in that order, one per line; WPA2 networks
        // without WPS are left out.
        assertEquals("SixA (WEP)\nCafe (Open)\nSixB (WPS)", value(activity, R.id.vulnerble_network_row));
    }

    @Test
    public void channelsAreScoredByTheNetworksWhoseBandOverlapsThem() {
        // Indexes 0, 1 and 3 give one network each on channels 1, 6 and 11.
        List<ScanResult> oneEach = Arrays.asList(ON_1_6_11[0], ON_1_6_11[1], ON_1_6_11[3]);
        // With those three networks, every channel from 1 to 13 is reported as worst and only 14
        // stays free.
        assertEquals(Arrays.asList("14"), WifiUtils.getBestChannels(oneEach));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"),
                WifiUtils.getWorstChannels(oneEach));
    }
}
