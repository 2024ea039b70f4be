/*
 * Forwards start-button clicks to the view while it is attached.
 */
package com.talritro.activities.mainactivity;

public class MainPresenterImplementation implements MainPresenter {

    private MainView mainView;

    public MainPresenterImplementation(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onButtonClicked() {
        // After onDestroy clears the view, late clicks are ignored; otherwise each click opens the
        // scan screen and then counts toward the interstitial threshold.
        if(mainView != null) {
            mainView.startScanActivity();
            mainView.getInterstitialApplication().incrementClickCounter();
        }
    }

    @Override
    public void onDestroy() {
        mainView = null;
    }
}
