/*
 * Shows one scanned network as labelled key/value rows, each an included layout that reuses the
 * ids key_textview and value_textview, so every lookup is scoped to its row. onCreate builds the
 * views and then creates the presenter, whose constructor pushes values through the setters below
 * right away. The vendor and public IP answers arrive later through listeners, which is why those
 * rows start with the loading text. The link speed, private IP and public IP rows start hidden and
 * appear only when the presenter calls their setters.
 */
package com.talritro.activities.detailsactivity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritro.R;
import com.talritro.activities.scanactivity.ScanActivity;
import com.talritro.activities.util.InterstitialActivity;

/**
 * Shows the details of one ScanResult, read from the ScanActivity.SCAN_RESULT_EXTRA intent extra.
 * The presenter fills every row.
 */
public class DetailsActivity extends InterstitialActivity implements DetailsView<ScanResult> {

    private TextView ssidTextView, macTextView, securityTextView, channelTextView, vendorTextView, signalTextView;
    /**
     * Whole row layouts are kept here, not just their value views, so that the setters can switch
     * the row's visibility.
     */
    private LinearLayout linkSpeedLayout;
    private LinearLayout privateIPLayout;
    private LinearLayout publicIPLayout;

    private DetailsPresenter detailsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the presenter is built, because the presenter constructor calls
        // the setters at once; the other order would call setText on fields that are still null.
        initView();
        detailsPresenter = new DetailsPresenterImplementation(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_details;
    }

    private void initView() {
        ssidTextView = findViewById(R.id.ssid_row).findViewById(R.id.value_textview);
        macTextView = findViewById(R.id.mac_row).findViewById(R.id.value_textview);
        securityTextView = findViewById(R.id.security_row).findViewById(R.id.value_textview);
        channelTextView = findViewById(R.id.channel_row).findViewById(R.id.value_textview);
        signalTextView = findViewById(R.id.signal_row).findViewById(R.id.value_textview);
        vendorTextView = findViewById(R.id.vendor_row).findViewById(R.id.value_textview);
        linkSpeedLayout = findViewById(R.id.linkspeed_row);
        privateIPLayout = findViewById(R.id.privateip_row);
        publicIPLayout = findViewById(R.id.publicip_row);

        ((TextView)(findViewById(R.id.ssid_row).findViewById(R.id.key_textview))).setText(getResources().getString(R.string.ssid));
        ((TextView)(findViewById(R.id.mac_row).findViewById(R.id.key_textview))).setText(getResources().getString(R.string.mac));
        ((TextView)(findViewById(R.id.security_row).findViewById(R.id.key_textview))).setText(getResources().getString(R.string.security));
        ((TextView)(findViewById(R.id.channel_row).findViewById(R.id.key_textview))).setText(getResources().getString(R.string.channel));
        ((TextView)(findViewById(R.id.vendor_row).findViewById(R.id.key_textview))).setText(getResources().getString(R.string.vendor));
        ((TextView)(findViewById(R.id.signal_row).findViewById(R.id.key_textview))).setText(getResources().getString(R.string.signal));
        ((TextView)(linkSpeedLayout.findViewById(R.id.key_textview))).setText(getResources().getString(R.string.link_speed));
        ((TextView)(publicIPLayout.findViewById(R.id.key_textview))).setText(getResources().getString(R.string.public_ip));
        ((TextView)(privateIPLayout.findViewById(R.id.key_textview))).setText(getResources().getString(R.string.private_ip));

        ((TextView)(publicIPLayout.findViewById(R.id.value_textview))).setText(getResources().getString(R.string.loading));
        // The vendor keeps this placeholder until the asynchronous lookup reports back through
        // setVendor.
        vendorTextView.setText(getResources().getString(R.string.loading));
        // These three rows stay hidden for networks the device is not connected to, because their
        // setters are the only place that shows them.
        linkSpeedLayout.setVisibility(View.GONE);
        privateIPLayout.setVisibility(View.GONE);
        publicIPLayout.setVisibility(View.GONE);
    }

    @Override
    public ScanResult getExtra() {
        // Reads back the ScanResult parcelable that the scan screen stored under
        // ScanActivity.SCAN_RESULT_EXTRA.
        return getIntent().getParcelableExtra(ScanActivity.SCAN_RESULT_EXTRA);
    }

    @Override
    public void setSSID(String SSID) {
        ssidTextView.setText(SSID);
    }

    @Override
    public void setMAC(String MAC) {
        macTextView.setText(MAC);
    }

    @Override
    public void setSecurity(String security) {
        securityTextView.setText(security);
    }

    @Override
    public void setSignal(String signal) {
        signalTextView.setText(signal);
    }

    @Override
    public void setChannel(String channel) {
        channelTextView.setText(channel);
    }

    @Override
    public void setVendor(String vendor) {
        // A null or empty lookup result falls back to the localized unknown text.
        if (vendor == null || vendor.isEmpty()) {
            vendor = getResources().getString(R.string.unknown);
        }
        vendorTextView.setText(vendor);
    }

    @Override
    public void setPublicIP(String publicIP) {
        publicIPLayout.setVisibility(View.VISIBLE);
        // The presenter first calls this with null, which only reveals the row and keeps the
        // loading text; the later call with the result fills it in.
        if (publicIP != null) {
            TextView publicIPTextView = publicIPLayout.findViewById(R.id.value_textview);
            publicIPTextView.setText(publicIP);
        }
    }

    @Override
    public void setPrivateIP(String privateIP) {
        privateIPLayout.setVisibility(View.VISIBLE);
        TextView privateIPTextView = privateIPLayout.findViewById(R.id.value_textview);
        privateIPTextView.setText(privateIP);
    }

    @Override
    public void setSpeedLink(String speedLink) {
        linkSpeedLayout.setVisibility(View.VISIBLE);
        TextView speedLinkTextView = linkSpeedLayout.findViewById(R.id.value_textview);
        speedLinkTextView.setText(speedLink);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public WifiManager getWifiManager() {
        // Cast from the generic system-service lookup; the presenter passes this manager on to the
        // interactor.
        return (WifiManager) getSystemService(Context.WIFI_SERVICE);
    }
}
