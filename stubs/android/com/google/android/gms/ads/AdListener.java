package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the real ads SDK is not served here). Every callback
 * does nothing unless overridden.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
