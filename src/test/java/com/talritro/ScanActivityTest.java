/*
 * Robolectric tests of the scan screen. Each test sets the scan results and connection on the
 * shadow WifiManager and opens the screen through the start button. It then reads the list back
 * with Wifi.rows as "SSID|label" pairs, where the label is the security, "open" or "connected".
 */
package com.talritro;

import static com.talritro.Wifi.found;
import static com.talritro.Wifi.network;
import static com.talritro.Wifi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import com.talritro.activities.scanactivity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier lets the RecyclerView lay out every row. Wifi.rows and the icon loop
 * read a view holder for each position and would get null for a row off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class ScanActivityTest {

    private static void foundThree() {
        found(network("Cafe", "00:00:0c:00:00:01", "[ESS]", -85, 2412),
                network("Home", "00:03:93:00:00:02", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
                network("Office", "00:09:5b:00:00:03", "[WEP][ESS]", -65, 2462));
    }

    @Test
    public void theScanListsTheNetworksStrongestFirstAndMarksTheConnectedOne() throws Exception {
        // Wi-Fi starts off so that the test shows the screen turning it on when opened.
        Wifi.manager().setWifiEnabled(false);
        Wifi.connectTo("Home", "192.168.1.23", 72);
        foundThree();

        ScanActivity activity = Wifi.openScanScreen();

        assertTrue(Wifi.manager().isWifiEnabled());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.wifi_switch)).isChecked());
        // Rows are sorted by level: Home at -45, Office at -65, Cafe at -85. The connected row
        // shows "connected" in place of its security, and a bare [ESS] reads "open".
        assertEquals("Home|connected, Office|WEP, Cafe|open", rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chart_fab).getVisibility());
    }

    @Test
    public void eachRowGetsTheIconForItsLevelAndLock() {
        // The levels sit on the icon boundaries: -60 still gets four bars while -61 gets three. A
        // lock is drawn for WPA2 and WEP, but not for a network with only WPS.
        found(network("A", "a", "[WPA2-PSK-CCMP][ESS]", -60, 2412),
                network("B", "b", "[ESS]", -61, 2412),
                network("C", "c", "[WPS][ESS]", -75, 2412),
                network("D", "d", "[WEP]", -81, 2412));
        ScanActivity activity = Wifi.openScanScreen();

        assertEquals("A|WPA2-PSK-CCMP, B|open, C|open, D|WEP", rows(activity));
        RecyclerView list = activity.findViewById(R.id.wifi_recycler);
        int[] icons = {R.drawable.ic_signal_wifi_4_bar_lock, R.drawable.ic_signal_wifi_3_bar,
                R.drawable.ic_signal_wifi_2_bar, R.drawable.ic_signal_wifi_1_bar_lock};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.signal_icon_imageview);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void refreshStartsANewScanWhoseResultsReplaceTheList() {
        foundThree();
        ScanActivity activity = Wifi.openScanScreen();
        // Replaces the shadow's results after the first scan, so only a new scan can show Library.
        found(network("Library", "00:50:f2:00:00:04", "[WPA2-PSK-CCMP][ESS]", -70, 2437));

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Wifi.idle();

        assertEquals("Library|WPA2-PSK-CCMP", rows(activity));
    }

    @Test
    public void theSwitchTurnsWifiOffAndOn() {
        foundThree();
        ScanActivity activity = Wifi.openScanScreen();
        SwitchCompat wifiSwitch = activity.findViewById(R.id.wifi_switch);

        wifiSwitch.setChecked(false);
        assertFalse(Wifi.manager().isWifiEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.chart_fab).getVisibility());
        // With Wi-Fi off the list is emptied, so rows returns an empty string.
        assertEquals("", rows(activity));

        wifiSwitch.setChecked(true);
        assertTrue(Wifi.manager().isWifiEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chart_fab).getVisibility());
    }

    @Test
    public void connectionChangesMoveAndClearTheConnectedMark() throws Exception {
        Wifi.connectTo("Home", "192.168.1.23", 72);
        foundThree();
        ScanActivity activity = Wifi.openScanScreen();

        Wifi.connectTo("Cafe", "10.0.0.8", 54);
        Wifi.broadcastNetworkState(NetworkInfo.State.CONNECTED);
        // The connection info now names Cafe and the broadcast says connected, so the mark moves
        // from Home to Cafe while the strongest-first order stays.
        assertEquals("Home|WPA2-PSK-CCMP, Office|WEP, Cafe|connected", rows(activity));

        Wifi.broadcastNetworkState(NetworkInfo.State.DISCONNECTED);
        // The connection info still names Cafe here, so the DISCONNECTED state in the broadcast
        // alone clears the mark.
        assertEquals("Home|WPA2-PSK-CCMP, Office|WEP, Cafe|open", rows(activity));
    }
}
