/*
 * Robolectric tests of the details screen reached by tapping the first row of the scan list. Each
 * test sets the connection and scan result, opens the row through Wifi.openScanScreen, and waits
 * for the web lookups before reading each row as "key: value". WebServicesStandIn answers those
 * lookups on a local port.
 */
package com.talritro;

import static com.talritro.Wifi.found;
import static com.talritro.Wifi.network;
import static com.talritro.Wifi.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talritro.activities.detailsactivity.DetailsActivity;
import com.talritro.activities.scanactivity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webstandin.WebServicesStandIn;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private HttpServer webServices;

    @Before
    public void startWebServices() throws Exception {
        webServices = WebServicesStandIn.startAsProxy();
    }

    @After
    public void stopWebServices() {
        webServices.stop(0);
    }

    private static DetailsActivity openDetailsOfFirstRow() throws Exception {
        ScanActivity scan = Wifi.openScanScreen();
        RecyclerView list = scan.findViewById(R.id.wifi_recycler);
        // Position 0 is the strongest network, and with a single found network it is that one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(scan).getNextStartedActivity();
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        String loading = activity.getString(R.string.loading);
        // The vendor row shows the loading text until the background lookup's result reaches the
        // main thread.
        Wifi.waitUntil(() -> !value(activity, R.id.vendor_row).equals(loading));
        return activity;
    }

    private static String row(DetailsActivity activity, int rowId) {
        View row = activity.findViewById(rowId);
        return ((TextView) row.findViewById(R.id.key_textview)).getText() + ": " + value(activity, rowId);
    }

    @Test
    public void aTappedConnectedNetworkShowsEveryRow() throws Exception {
        Wifi.connectTo("Home", "192.168.1.23", 72);
        found(network("Home", "b8:27:eb:12:34:56", "[WPA2-PSK-CCMP][WPS][ESS]", -50, 5180));

        DetailsActivity activity = openDetailsOfFirstRow();
        String loading = activity.getString(R.string.loading);
        // The public IP comes from a separate lookup, so it is awaited on its own after the
        // vendor.
        Wifi.waitUntil(() -> !value(activity, R.id.publicip_row).equals(loading));

        assertEquals("SSID: Home", row(activity, R.id.ssid_row));
        assertEquals("MAC: B8:27:EB:12:34:56", row(activity, R.id.mac_row));
        // The ESS flag is dropped and WPS is appended in parentheses after two spaces.
        assertEquals("Security: WPA2-PSK-CCMP  (WPS)", row(activity, R.id.security_row));
        // 5180 MHz is channel 36 by the 5 GHz mapping (5000 + 5 × 36).
        assertEquals("Channel: 36 (5 GHz)", row(activity, R.id.channel_row));
        assertEquals("Signal: -50 dBm", row(activity, R.id.signal_row));
        assertEquals("Vendor: Raspberry Pi Foundation", row(activity, R.id.vendor_row));
        assertEquals("Link speed: 72 Mbps", row(activity, R.id.linkspeed_row));
        assertEquals("Private IP: 192.168.1.23", row(activity, R.id.privateip_row));
        // WebServicesStandIn answers "/" with the caller's own address, and the caller here
        // reaches it over the loopback interface.
        assertEquals("Public IP: 127.0.0.1", row(activity, R.id.publicip_row));
    }

    @Test
    public void anotherNetworkOn24GHzWithAnUnknownVendorShowsNoConnectionRows() throws Exception {
        // The connection is to "Home" while the tapped row is "Street", so the rows that belong
        // only to the connection must stay hidden.
        Wifi.connectTo("Home", "192.168.1.23", 72);
        found(network("Street", "12:34:56:78:9a:bc", "[WPA-PSK-TKIP][ESS]", -77, 2437));

        DetailsActivity activity = openDetailsOfFirstRow();

        assertEquals("Security: WPA-PSK-TKIP", row(activity, R.id.security_row));
        assertEquals("Channel: 6 (2.4 GHz)", row(activity, R.id.channel_row));
        // An unlisted prefix gets a 404 from WebServicesStandIn, which the screen shows as
        // Unknown.
        assertEquals("Vendor: Unknown", row(activity, R.id.vendor_row));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.linkspeed_row).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.privateip_row).getVisibility());
    }
}
