/*
 * Turns network state broadcasts into connected and disconnected callbacks, for Wi-Fi only. It
 * ignores intents without NetworkInfo, non-Wi-Fi networks and a missing listener. For a CONNECTED
 * state it asks WifiManager for the current SSID and strips its quotes. States other than
 * CONNECTED and DISCONNECTED are ignored.
 */
package com.talritro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiChangesReceiver extends BroadcastReceiver {

    private final OnWifiStateChanged onWifiStateChanged;

    public WifiChangesReceiver(OnWifiStateChanged onWifiStateChanged) {
        this.onWifiStateChanged = onWifiStateChanged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && onWifiStateChanged != null) {
            // The SSID is read for every Wi-Fi state, though only the connected case uses it.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String ssid = wifiManager.getConnectionInfo().getSSID();
            switch (networkInfo.getState()) {
                case CONNECTED:
                    // getSSID usually wraps the name in double quotes, so "\"Home\"" becomes Home.
                    onWifiStateChanged.onConnected(ssid.replaceAll("\"", ""));
                    break;
                case DISCONNECTED:
                    onWifiStateChanged.onDisconnected();
                    break;
            }
        }
    }

    public interface OnWifiStateChanged {
        void onConnected(String connectedSsid);
        void onDisconnected();
    }
}
