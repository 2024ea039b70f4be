/*
 * Start screen with a banner. Its single button forwards clicks to the presenter, which opens the
 * scan screen and counts the click in the app-wide counter. The presenter is created in onCreate,
 * after the listener is attached, and onDestroy detaches the presenter from this view before the
 * activity is torn down.
 */
package com.talritro.activities.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talritro.R;
import com.talritro.activities.scanactivity.ScanActivity;
import com.talritro.activities.util.BannerActivity;
import com.talritro.activities.util.InterstitialActivity;

public class MainActivity extends BannerActivity implements MainView {

    private Button startButton;
    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initButton();
        presenter = new MainPresenterImplementation(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    private void initView() {
        startButton = findViewById(R.id.start_button);
    }

    private void initButton() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onButtonClicked();
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void startScanActivity() {
        Intent intent = new Intent(this, ScanActivity.class);
        startActivity(intent);
    }

    @Override
    public InterstitialActivity.InterstitialApplication getInterstitialApplication() {
        // The application object must implement InterstitialApplication, as WifiApplication does,
        // or this cast throws ClassCastException.
        return (InterstitialActivity.InterstitialApplication) getApplication();
    }
}
