/*
 * Base for screens that carry a banner: onCreate inflates the layout a subclass names, then loads
 * a fresh renewAd() request into the view with id adView, which that layout must hold as an AdView
 * or the cast fails.
 */
package com.talritro.activities.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talritro.R;

/**
 * Sets the screen's layout from getLayoutResource() and loads the banner into its ad view.
 */
public abstract class BannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which finds nothing until a layout is set.
        setContentView(getLayoutResource());
        ((AdView) findViewById(R.id.adView)).loadAd(renewAd());
    }

    protected abstract int getLayoutResource();

    protected AdRequest renewAd() {
        return new AdRequest.Builder().build();
    }
}
