/*
 * Shows the best channels, worst channels and vulnerable networks for the Wi-Fi scan results
 * passed in through the launching intent. onCreate labels the three rows, then creates a presenter
 * with this activity as its view. The presenter pulls the results through getScanResults and
 * pushes three display strings back through setData. Each row is a layout with a key and a value
 * text view, found by row id and then child id.
 */
package com.talritro.activities.statisticsactivity;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talritro.R;
import com.talritro.activities.scanactivity.ScanActivity;
import com.talritro.activities.util.InterstitialActivity;

import java.util.List;

public class StatisticsActivity extends InterstitialActivity implements StatisticsView {

    private StatisticsPresenter statisticsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row labels are written before the presenter fills in the values.
        initView();
        statisticsPresenter = new StatisticsPresenterImplementation(this);
        statisticsPresenter.onCreate();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_statistics;
    }

    @Override
    public List<ScanResult> getScanResults() {
        // Returns null when the intent has no scan results extra.
        return getIntent().getParcelableArrayListExtra(ScanActivity.SCAN_RESULTS_LIST_EXTRA);
    }

    /**
     * Writes each string into the value text view of its row, leaving the key text views set by
     * initView untouched.
     */
    @Override
    public void setData(String bestChannel, String worstChannel, String vulnerableNetwork) {
        ((TextView) findViewById(R.id.best_channel_row).findViewById(R.id.value_textview)).setText(bestChannel);
        ((TextView) findViewById(R.id.worst_channel_row).findViewById(R.id.value_textview)).setText(worstChannel);
        ((TextView) findViewById(R.id.vulnerble_network_row).findViewById(R.id.value_textview)).setText(vulnerableNetwork);
    }

    /**
     * Sets the fixed label of each of the three rows once per creation.
     */
    private void initView() {
        ((TextView) findViewById(R.id.vulnerble_network_row).findViewById(R.id.key_textview)).setText(getResources().getString(R.string.vulnerable_network));
        ((TextView) findViewById(R.id.worst_channel_row).findViewById(R.id.key_textview)).setText(getResources().getString(R.string.worst_channel));
        ((TextView) findViewById(R.id.best_channel_row).findViewById(R.id.key_textview)).setText(getResources().getString(R.string.best_channel));
    }
}
