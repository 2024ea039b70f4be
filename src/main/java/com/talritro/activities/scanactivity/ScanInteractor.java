/*
 * Wi-Fi actions the presenter uses: radio state, scanning, connected name.
 */
package com.talritro.activities.scanactivity;

interface ScanInteractor {
    boolean isWifiEnable();

    void startScan();

    void setWifiEnable(boolean isEnable);

    String getConnectedSSID();
}
