/*
 * Holds app-wide counters of clicks and shown interstitials behind the InterstitialApplication
 * interface, and derives how many clicks are needed before the next interstitial.
 */
package com.talritro;

import android.app.Application;

import com.talritro.activities.util.InterstitialActivity;

public class WifiApplication extends Application implements InterstitialActivity.InterstitialApplication {

    private int clickCounter = 0;
    private static final int CLICKS_TO_SHOW_INTERSTITIAL = 2;
    private int showedCount = 0;

    @Override
    public void resetClickCounter() {
        clickCounter = 0;
    }

    @Override
    public void incrementShowedCount() {
        ++showedCount;
    }

    @Override
    public int getClicksToShowInterstitial() {
        // Before any interstitial has been shown the threshold is 2 clicks; after that it is
        // (shown + 1) * 2 * 4, so 16 after one show and 24 after two.
        if (showedCount == 0) {
            return CLICKS_TO_SHOW_INTERSTITIAL;
        }
        return (showedCount + 1) * CLICKS_TO_SHOW_INTERSTITIAL * 4;
    }

    @Override
    public int getClickCounter() {
        return clickCounter;
    }

    @Override
    public void incrementClickCounter() {
        ++clickCounter;
    }
}
