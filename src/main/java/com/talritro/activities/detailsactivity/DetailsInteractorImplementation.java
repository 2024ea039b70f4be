/*
 * Fetches the public IP and MAC vendor as text through GetString, which reports to the given
 * listener, and answers connection queries through a WifiUtils built around the WifiManager. Each
 * lookup creates and starts its own GetString.
 */
package com.talritro.activities.detailsactivity;

import android.net.wifi.WifiManager;

import com.talritro.utils.GetString;
import com.talritro.utils.WifiUtils;

public class DetailsInteractorImplementation implements DetailsInteractor {

    private static final String CHECK_IP = "http://checkip.amazonaws.com/";
    private static final String CHECK_MAC = "http://api.macvendors.com/";

    private final WifiUtils wifiUtils;

    public DetailsInteractorImplementation(WifiManager wifiManager) {
        wifiUtils = new WifiUtils(wifiManager);
    }

    @Override
    public void getPublicIP(GetString.GetStringListener getStringListener) {
        GetString getString = new GetString(getStringListener, CHECK_IP);
        getString.execute();
    }

    @Override
    public void getMACVendor(String bssid, GetString.GetStringListener getStringListener) {
        // Colons in the BSSID become dashes before it is appended to the vendor lookup base, so
        // aa:bb:cc:dd:ee:ff is sent as aa-bb-cc-dd-ee-ff.
        String bssidString = bssid.replaceAll(":", "-");
        GetString getString = new GetString(getStringListener, CHECK_MAC + bssidString);
        getString.execute();
    }

    @Override
    public String getConnectedSSID() {
        return wifiUtils.getConnectedSSID();
    }

    @Override
    public int getSpeedLink() {
        return wifiUtils.getSpeedLink();
    }

    @Override
    public String getPrivateIP() {
        return wifiUtils.getPrivateIP();
    }
}
