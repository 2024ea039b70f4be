/*
 * Declares what the presenter may ask of the scan screen: registering broadcast receivers, setting
 * the switch, creating and reading the list adapter, showing or hiding the button, and opening the
 * details or statistics screens. E is the item type of the adapter.
 */
package com.talritro.activities.scanactivity;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.talritro.activities.util.InterstitialActivity;
import com.talritro.adapters.ClickableAdapter;
import com.talritro.receivers.WifiChangesReceiver;
import com.talritro.receivers.WifiScanReceiver;

import java.util.List;

interface ScanView<E> {
    void registerWifiScanReceiver(WifiScanReceiver.WifiScanListener wifiResultsListener);

    void registerWifiStateChanges(WifiChangesReceiver.OnWifiStateChanged wifiStateChangesListener);

    void navigateToStatistics(List<ScanResult> scanResults);

    void checkSwitch(boolean isEnable);

    /**
     * In ScanActivity, getAdapter returns null until this has been called.
     */
    void setAdapter();

    ClickableAdapter<E> getAdapter();

    void startDetailsActivity(ScanResult scanResult);

    WifiManager getWifiManager();

    void hideFAB();

    void showFAB();

    InterstitialActivity.InterstitialApplication getInterstitialApplication();
}
