/*
 * Navigation and application-access hooks that the start presenter calls.
 */
package com.talritro.activities.mainactivity;

import com.talritro.activities.util.InterstitialActivity;

interface MainView {
    void startScanActivity();
    InterstitialActivity.InterstitialApplication getInterstitialApplication();
}
