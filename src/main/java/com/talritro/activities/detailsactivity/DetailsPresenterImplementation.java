/*
 * Fills a DetailsView from the ScanResult extra entirely during construction. The synchronous
 * fields go first, then an asynchronous vendor lookup, then the connection-only rows if the
 * scanned SSID matches the connected one. setData must run first, since every later step reads
 * scanResult.
 */
package com.talritro.activities.detailsactivity;

import android.net.wifi.ScanResult;

import com.talritro.R;
import com.talritro.utils.GetString;
import com.talritro.utils.WifiUtils;

class DetailsPresenterImplementation implements DetailsPresenter {

    private final DetailsView<ScanResult> detailsView;
    private final DetailsInteractor detailsInteractor;
    private ScanResult scanResult;

    public DetailsPresenterImplementation(DetailsView<ScanResult> detailsView) {
        this.detailsView = detailsView;
        detailsInteractor = new DetailsInteractorImplementation(detailsView.getWifiManager());
        setData();
        setSSID();
        setMAC();
        setChannel();
        setSecurity();
        setSignal();
        setVendor();
        setMoreDataIfIsConnected();
    }

    private void setData() {
        scanResult = detailsView.getExtra();
    }

    private void setSSID() {
        detailsView.setSSID(scanResult.SSID);
    }

    private void setMAC() {
        detailsView.setMAC(scanResult.BSSID.toUpperCase());
    }

    private void setChannel() {
        // Frequencies below 5000 MHz get the GHZ24 label and all others get GHZ5, so 5180 is shown
        // with the GHZ5 label after its WifiUtils channel number.
        String band = scanResult.frequency < 5000
                ? detailsView.getContext().getResources().getString(R.string.GHZ24) :
                detailsView.getContext().getResources().getString(R.string.GHZ5);
        String channel = String.valueOf(WifiUtils.convertFrequencyToChannel(scanResult.frequency)) + " (" + band + ")";
        detailsView.setChannel(channel);
    }

    private void setSecurity() {
        // Strips the brackets and the ESS flag from the capabilities string, so
        // [WPA2-PSK-CCMP][WPS][ESS] becomes WPA2-PSK-CCMP - WPS. Only tags that start with W get
        // the dash separator.
        String security = scanResult.capabilities.replaceAll("\\[", "")
                .replaceAll("]W", " - W")
                .replaceAll("]", "")
                .replaceAll("ESS", "");
        String wps = detailsView.getContext().getResources().getString(R.string.wps);
        // When the wps text is present, the literal "- WPS" is removed and the wps text is
        // appended in parentheses instead.
        if (security.contains(wps)) {
            security = security.replaceAll("- WPS", "") + " (" + wps + ")";
        }
        detailsView.setSecurity(security);
    }

    private void setSignal() {
        detailsView.setSignal(String.valueOf(scanResult.level) + " " + detailsView.getContext().getResources().getString(R.string.dbm));
    }

    private void setVendor() {
        detailsInteractor.getMACVendor(scanResult.BSSID, new GetString.GetStringListener() {
            @Override
            public void onReceive(String vendor) {
                detailsView.setVendor(vendor);
            }
        });
    }

    private void setSpeedLink() {
        detailsView.setSpeedLink(String.valueOf(detailsInteractor.getSpeedLink()) + " " + detailsView.getContext().getResources().getString(R.string.mbps));
    }

    private void setPublicIP() {
        // Calling with null first reveals the public IP row with its loading text before the
        // request answers.
        detailsView.setPublicIP(null);
        detailsInteractor.getPublicIP(new GetString.GetStringListener() {
            @Override
            public void onReceive(String publicIP) {
                detailsView.setPublicIP(publicIP);
            }
        });
    }

    private void setPrivateIP() {
        detailsView.setPrivateIP(detailsInteractor.getPrivateIP());
    }

    private void setMoreDataIfIsConnected() {
        // The scanned SSID is matched against the connected SSID without regard to case; only on a
        // match are the link speed, private IP and public IP rows filled.
        if (scanResult.SSID.equalsIgnoreCase(detailsInteractor.getConnectedSSID())) {
            setSpeedLink();
            setPrivateIP();
            setPublicIP();
        }
    }

}
