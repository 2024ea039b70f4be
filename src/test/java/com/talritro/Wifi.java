/*
 * Helpers shared by the tests. They set what the shadow WifiManager reports for scans and for the
 * current connection, and they broadcast connection changes. They open screens the way a user
 * reaches them, and they advance or wait on the main looper so posted work has run before a test
 * reads the views.
 */
package com.talritro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talritro.activities.mainactivity.MainActivity;
import com.talritro.activities.scanactivity.ScanActivity;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helpers: the device's Wi-Fi through Robolectric's ShadowWifiManager, and the app's screens. */
final class Wifi {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The cast holds only while the manifest names WifiApplication as the application class.
     */
    static WifiApplication application() {
        return (WifiApplication) RuntimeEnvironment.getApplication();
    }

    static WifiManager manager() {
        return (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Sets only these five public fields; every other ScanResult field keeps its default.
     */
    static ScanResult network(String ssid, String bssid, String capabilities, int level, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = frequency;
        return result;
    }

    /** The next scan finds these networks (a new list, as the device gives on each scan). */
    static void found(ScanResult... results) {
        shadowOf(manager()).setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    static void connectTo(String ssid, String ip, int linkSpeed) throws Exception {
        WifiInfo info = manager().getConnectionInfo();
        // Android reports a UTF-8 SSID wrapped in double quotes, so the name is stored that way.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(info).setLinkSpeed(linkSpeed);
        shadowOf(manager()).setConnectionInfo(info);
    }

    static void broadcastNetworkState(NetworkInfo.State state) {
        // Builds a Wi-Fi NetworkInfo with subtype 0, marked available, that carries the given
        // state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        context().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Idling lets the receivers of the broadcast run before the caller checks the screen.
        idle();
    }

    /** Starts the launcher screen, taps its button and opens the scan screen it asks for. */
    static ScanActivity openScanScreen() {
        // Each call builds a new MainActivity and taps its button, so every call adds one to the
        // click counter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_button).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // Advances the main looper 1500 ms so that work the scan screen posts with a delay has run
        // before the test reads it.
        idleFor(1500);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work on background threads (the web lookups) to come back to the main thread. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about five seconds in all. The looper is
        // idled after each sleep so results posted by background threads get handled, and the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The text of each row of the scan list, "SSID|label". */
    static String rows(ScanActivity activity) {
        RecyclerView list = activity.findViewById(R.id.wifi_recycler);
        // Idling first lets pending adapter updates bind their rows before they are read.
        idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Assumes each position has a bound view holder; a row not laid out gives null here.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.append(rows.length() == 0 ? "" : ", ")
                    .append(((TextView) row.itemView.findViewById(R.id.value_textview)).getText()).append('|')
                    .append(((TextView) row.itemView.findViewById(R.id.encriptation_textview)).getText());
        }
        return rows.toString();
    }

    static String value(android.app.Activity activity, int rowId) {
        return ((TextView) activity.findViewById(rowId).findViewById(R.id.value_textview)).getText().toString();
    }
}
