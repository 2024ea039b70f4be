/*
 * On every broadcast it receives, fetches the latest scan results from WifiManager and hands them
 * to the listener. It does not inspect the intent, so which broadcasts trigger it depends on how
 * it is registered.
 */
package com.talritro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiScanReceiver extends BroadcastReceiver {

    private final WifiScanListener wifiScanListener;

    public WifiScanReceiver(WifiScanListener wifiScanListener) {
        this.wifiScanListener = wifiScanListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();
        // Unlike the changes receiver, this makes no null check on the listener, so one must be
        // supplied.
        wifiScanListener.onGetScanResults(results);
    }

    public interface WifiScanListener {
        void onGetScanResults(List<ScanResult> results);
    }
}
