/*
 * Carries out the Wi-Fi operations by passing each call unchanged to a WifiUtils built around the
 * system WifiManager, so the presenter never uses the manager directly.
 */
package com.talritro.activities.scanactivity;

import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;

import com.talritro.utils.WifiUtils;

public class ScanInteractorImplementation implements ScanInteractor {

    private final WifiUtils wifiUtils;

    public ScanInteractorImplementation(WifiManager wifiManager) {
        wifiUtils = new WifiUtils(wifiManager);
    }

    @Override
    public boolean isWifiEnable() {
        return wifiUtils.isWifiEnable();
    }

    @Override
    public void startScan() {
        wifiUtils.startScan();
    }

    @Override
    public void setWifiEnable(boolean isEnable) {
        wifiUtils.setWifiEnable(isEnable);
    }

    /**
     * Null means no connected network, and the presenter then skips marking one.
     */
    @Nullable
    @Override
    public String getConnectedSSID() {
        return wifiUtils.getConnectedSSID();
    }
}
