/*
 * Base activity that starts loading an interstitial ad on creation and shows it once loaded. The
 * ad appears only when the device is connected and the application's click counter has reached its
 * threshold. The Application object must implement InterstitialApplication, which holds the shared
 * counters. Closing the ad resets the click counter, counts a showing and loads a fresh ad, and a
 * failed load retries at once.
 */
package com.talritro.activities.util;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.talritro.R;
import com.talritro.utils.NetworkState;

public abstract class InterstitialActivity extends BannerActivity {
    private InterstitialApplication application;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the application class does not implement
        // InterstitialApplication.
        application = (InterstitialApplication)getApplication();
        interstitialAd = new InterstitialAd(InterstitialActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inters_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                application.resetClickCounter();
                application.incrementShowedCount();
                loadNewAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loadNewAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // If the threshold is not met, the loaded ad is kept but not shown, and this class
                // never retries the show.
                showInterstitialAd();
            }
        });

        loadNewAd();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference makes later ad callbacks reaching loadNewAd or showInterstitialAd
        // do nothing.
        interstitialAd = null;
        super.onDestroy();
    }

    private void loadNewAd() {
        if (NetworkState.isConnected(this) && interstitialAd != null) {
            interstitialAd.loadAd(renewAd());
        }
    }

    private synchronized void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()
                && NetworkState.isConnected(this) && application.getClickCounter() >= application.getClicksToShowInterstitial())
            interstitialAd.show();
    }

    public interface InterstitialApplication {
        int getClickCounter();
        void incrementClickCounter();
        void resetClickCounter();
        void incrementShowedCount();
        int getClicksToShowInterstitial();
    }
}
