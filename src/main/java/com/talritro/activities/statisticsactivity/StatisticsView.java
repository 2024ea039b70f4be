/*
 * Contract the statistics activity fulfils so the presenter can read scan results and display its
 * strings.
 */
package com.talritro.activities.statisticsactivity;

import android.net.wifi.ScanResult;

import java.util.List;

interface StatisticsView {

    List<ScanResult> getScanResults();
    void setData(String bestChannel, String worstChannel, String vulnerableNetwork);

}
