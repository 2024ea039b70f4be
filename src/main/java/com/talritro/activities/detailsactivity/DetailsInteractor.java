/*
 * Data source for the details screen: lookups report through listeners, connection values return
 * directly.
 */
package com.talritro.activities.detailsactivity;

import com.talritro.utils.GetString;

interface DetailsInteractor {
    void getPublicIP(GetString.GetStringListener getStringListener);
    void getMACVendor(String bssid, GetString.GetStringListener getStringListener);

    String getConnectedSSID();
    int getSpeedLink();
    String getPrivateIP();
}
