/*
 * Computes the statistics screen's values in a single pass. It reads scan results from the view
 * and has WifiUtils reduce them to best channels, worst channels and vulnerable networks. It then
 * joins each list into display text and hands all three to the view.
 */
package com.talritro.activities.statisticsactivity;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.talritro.utils.WifiUtils;

import java.util.List;

public class StatisticsPresenterImplementation implements StatisticsPresenter {

    private List<ScanResult> scanResults;
    private final StatisticsView statisticsView;

    public StatisticsPresenterImplementation(StatisticsView statisticsView) {
        this.statisticsView = statisticsView;
    }

    @Override
    public void onCreate() {
        scanResults = statisticsView.getScanResults();
        String bestChannels = TextUtils.join(", ", WifiUtils.getBestChannels(scanResults));
        String worstChannels = TextUtils.join(", ", WifiUtils.getWorstChannels(scanResults));
        // Vulnerable networks are joined one per line, while channels use a comma separator, so
        // two entries a and b become "a, b".
        String vulnerables = TextUtils.join("\n", WifiUtils.getVulnerableNetworks(scanResults));
        statisticsView.setData(bestChannels, worstChannels, vulnerables);
    }

}
