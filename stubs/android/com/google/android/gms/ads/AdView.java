package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view (the real ads SDK is not served here). Loading a
 * request shows a plain placeholder banner.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Request ignored; the real AdView fetches ads.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad banner (stand-in)");
    }
}
