/*
 * Drives the scan screen and talks to the activity only through ScanView. Its constructor
 * registers for state changes, turns Wi-Fi on if it is off, registers for scan results and queues
 * the first scan, in that order. Results arrive in onGetScanResults, which sorts them, keeps them
 * for the statistics screen and fills the adapter. Connection changes arrive in onConnected and
 * onDisconnected. The activity unregisters the receivers before calling onDestroy, which nulls the
 * view and interactor.
 */
package com.talritro.activities.scanactivity;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.view.MenuItem;

import com.talritro.R;
import com.talritro.adapters.ClearableAdapter;
import com.talritro.adapters.ClickableAdapter;
import com.talritro.adapters.ConnectedWifi;
import com.talritro.receivers.WifiChangesReceiver;
import com.talritro.receivers.WifiScanReceiver;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanPresenterImplementation implements ScanPresenter, WifiChangesReceiver.OnWifiStateChanged, WifiScanReceiver.WifiScanListener {

    private ScanView scanView;
    private ScanInteractor wifiInteractor;
    private List<ScanResult> scanResults;
    /**
     * True only when the constructor has just turned Wi-Fi on, so the first scan waits; it is
     * cleared once that scan runs.
     */
    private boolean needTurnOnWifi = false;
    /**
     * Created on the thread that builds the presenter, the main thread in onCreate, so queued
     * scans run there.
     */
    private final Handler handler = new Handler();

    @SuppressWarnings("unchecked")
    public ScanPresenterImplementation(ScanView scanView) {
        this.scanView = scanView;
        this.wifiInteractor = new ScanInteractorImplementation(scanView.getWifiManager());
        scanView.registerWifiStateChanges(this);
        needTurnOnWifi = false;
        // The switch first shows the real state; if Wi-Fi was off, Wi-Fi is turned on and the
        // switch is shown checked.
        scanView.checkSwitch(wifiInteractor.isWifiEnable());
        if (!wifiInteractor.isWifiEnable()) {
            wifiInteractor.setWifiEnable(true);
            scanView.checkSwitch(true);
            needTurnOnWifi = true;
        }
        // Registered before loadData queues the first scan, so its results have a listener.
        scanView.registerWifiScanReceiver(this);
        loadData();
    }

    @Override
    public void loadData() {
        // The delay is fixed when posting: 500 ms just after turning Wi-Fi on, otherwise 0; e.g.
        // starting with Wi-Fi off schedules the scan at 500 ms, then clears the flag.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                        needTurnOnWifi = false;
                    }
                },
                needTurnOnWifi ? 500 : 0
        );
    }

    @Override
    public void onFabClicked() {
        scanView.getInterstitialApplication().incrementClickCounter();
        // Passes the list from the latest results, which is null until the first results arrive.
        scanView.navigateToStatistics(scanResults);
    }


    private void startScan() {
        wifiInteractor.startScan();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwitchChanged(boolean isChecked) {
        // Turning off also hides the button and empties the list, so old networks are not left on
        // screen.
        wifiInteractor.setWifiEnable(isChecked);
        if (!isChecked) {
            scanView.hideFAB();
            // The adapter is null before the first results, so then there is nothing to clear.
            if (scanView.getAdapter() != null)
                ((ClearableAdapter) scanView.getAdapter()).clear();
        } else {
            scanView.showFAB();
        }
    }

    @Override
    public void onItemClicked(int pos) {
        scanView.getInterstitialApplication().incrementClickCounter();
        scanView.startDetailsActivity((ScanResult) scanView.getAdapter().getItemByPos(pos));
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onGetScanResults(List<ScanResult> scanResults) {
        // Sorts the received list in place; that same list is then kept for statistics.
        sortBySignal(scanResults);
        this.scanResults = scanResults;
        ClearableAdapter<ScanResult> adapter = (ClearableAdapter) scanView.getAdapter();
        // The first batch creates the adapter through the view, and later batches clear it and
        // refill it.
        if (adapter == null) {
            scanView.setAdapter();
            adapter = (ClearableAdapter) scanView.getAdapter();
        } else
            adapter.clear();
        adapter.add(scanResults);
        // After each refill the connected network, if there is one, is marked again.
        if (wifiInteractor.getConnectedSSID() != null)
            onConnected(wifiInteractor.getConnectedSSID());
    }

    private void sortBySignal(List<ScanResult> scanResults) {
        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult scanResult, ScanResult other) {
                // Strongest signal first: for levels -40 and -70, compare gives -70 - (-40) = -30,
                // so the -40 network sorts first.
                return other.level - scanResult.level;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops a scan still waiting, then releases the view and interactor when the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        scanView = null;
        wifiInteractor = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onConnected(String connectedSSID) {
        ClickableAdapter<ScanResult> adapter = scanView.getAdapter();
        // Only adapters that implement ConnectedWifi can mark a network; others are left as they
        // are.
        if (adapter instanceof ConnectedWifi) {
            ((ConnectedWifi) adapter).setItemConnected(connectedSSID);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDisconnected() {
        ClickableAdapter<ScanResult> adapter = scanView.getAdapter();
        if (adapter instanceof ConnectedWifi) {
            ((ConnectedWifi) adapter).setItemConnected(null);
        }
    }

    @Override
    public void onOptionItemSelected(MenuItem item) {
        // Only the refresh item starts a scan, with no delay and no change to the flag.
        if (item.getItemId() == R.id.action_refresh) {
            startScan();
        }
    }
}
