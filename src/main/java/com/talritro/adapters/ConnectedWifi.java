/*
 * Contract for storing the connected network's SSID and marking its list item.
 */
package com.talritro.adapters;

public interface ConnectedWifi {

    String getConnectedNetwork();

    void setConnectedNetwork(String ssid);

    void setItemConnected(String ssid);

}
