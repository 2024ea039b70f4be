/*
 * Display contract the presenter drives: getExtra supplies the item, the setters fill rows, and
 * getContext and getWifiManager give access to resources and Wi-Fi.
 */
package com.talritro.activities.detailsactivity;

import android.content.Context;
import android.net.wifi.WifiManager;

interface DetailsView<E> {
    E getExtra();
    void setSSID(String SSID);
    void setMAC(String MAC);
    void setSecurity(String security);
    void setSignal(String signal);
    void setChannel(String channel);
    void setVendor(String vendor);
    void setSpeedLink(String speedLink);
    void setPublicIP(String publicIP);
    void setPrivateIP(String privateIP);

    Context getContext();
    WifiManager getWifiManager();
}
