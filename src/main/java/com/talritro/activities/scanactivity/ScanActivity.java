/*
 * Runs the Wi-Fi scan screen as the passive view of a presenter. It finds its widgets and wires
 * the floating button, the switch and the list so that user input goes to the presenter. It also
 * carries out the presenter's requests: registering broadcast receivers, setting the switch,
 * building the list adapter and opening other screens. The presenter is built in onCreate after
 * the views are found but before the switch listener and the list are set up, and its constructor
 * calls back into this activity at once. onDestroy unregisters both receivers and then releases
 * the presenter.
 */
package com.talritro.activities.scanactivity;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;

import com.talritro.R;
import com.talritro.activities.detailsactivity.DetailsActivity;
import com.talritro.activities.statisticsactivity.StatisticsActivity;
import com.talritro.activities.util.BannerActivity;
import com.talritro.activities.util.InterstitialActivity;
import com.talritro.adapters.ClickableAdapter;
import com.talritro.adapters.WifiResultAdapter;
import com.talritro.receivers.WifiChangesReceiver;
import com.talritro.receivers.WifiScanReceiver;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class ScanActivity extends BannerActivity implements ScanView<ScanResult> {

    /**
     * Intent extra key for the single tapped scan result sent to the details screen.
     */
    public static final String SCAN_RESULT_EXTRA = "scanResultExtra";
    /**
     * Intent extra key for the whole result list sent to the statistics screen as a parcelable
     * array list.
     */
    public static final String SCAN_RESULTS_LIST_EXTRA = "scanResults";

    /**
     * Stays null until setAdapter runs on the first batch of results, and the presenter checks for
     * that null.
     */
    private ClickableAdapter<ScanResult> adapter;


    private RecyclerView recyclerView;
    private SwitchCompat wifiSwitch;
    private FloatingActionButton refreshFAB;
    private ScanPresenter scanPresenter;
    /**
     * Both receivers are kept in fields so onDestroy can unregister the same instances that were
     * registered.
     */
    private WifiScanReceiver wifiScanReceiver;
    private WifiChangesReceiver wifiChangesReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the presenter is built, because its constructor calls
        // checkSwitch on wifiSwitch right away.
        initView();
        initFAB();
        // Building the presenter registers both receivers, may switch Wi-Fi on and queues the
        // first scan, all through callbacks into this activity.
        scanPresenter = new ScanPresenterImplementation(this);
        // The listener is attached after the presenter's first checkSwitch calls, so those changes
        // do not reach onSwitchChanged; later setChecked calls that change the value do.
        initSwitch();
        initRecyclerView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scan;
    }

    private void initView() {
        refreshFAB = findViewById(R.id.chart_fab);
        wifiSwitch = findViewById(R.id.wifi_switch);
        recyclerView = findViewById(R.id.wifi_recycler);
    }

    private void initFAB() {
        // Kept hidden until setAdapter reveals it, once the first results are shown.
        refreshFAB.setVisibility(View.GONE);
        refreshFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The circular reveal API exists only from Lollipop, so older devices go straight
                // to the presenter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    revealAnimation();
                } else {
                    scanPresenter.onFabClicked();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void revealAnimation() {
        final View frameBackground = findViewById(R.id.accentBackground);
        final View contentScan = findViewById(R.id.content_scan);
        // Centre of the button in its parent's coordinates, used as the reveal origin; e.g. x 900
        // with measured width 112 gives 900 + 56 = 956.
        final int x = (int) refreshFAB.getX() + refreshFAB.getMeasuredWidth() / 2;
        final int y = (int) refreshFAB.getY() + refreshFAB.getMeasuredHeight() / 2;
        // Without the content view there is no size for the radius, so nothing happens, not even
        // the presenter call.
        if (contentScan != null) {
            // The end radius is the content's diagonal, so the circle covers it from any point
            // inside; e.g. 1080 by 1920 gives hypot 2202.
            Animator animator = ViewAnimationUtils.createCircularReveal(frameBackground, x, y, 0, (int) Math.hypot(contentScan.getWidth(), contentScan.getHeight()));
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    refreshFAB.hide();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Navigation starts only after the accent layer has fully covered the screen.
                    scanPresenter.onFabClicked();
                    // After another 500 ms the accent layer is hidden and the button shown again,
                    // so the list is not left covered.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (frameBackground != null)
                                        frameBackground.setVisibility(View.GONE);
                                    refreshFAB.show();
                                }
                            });
                        }
                    }, 500);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The layer is made visible just before the start so that the reveal is drawn on it.
            if (frameBackground != null)
                frameBackground.setVisibility(View.VISIBLE);
            animator.start();
        }
    }

    private void initSwitch() {
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle, whether by the user or by a later setChecked, makes the presenter
                // switch Wi-Fi and show or hide the button.
                scanPresenter.onSwitchChanged(isChecked);
            }
        });
    }

    @Override
    public InterstitialActivity.InterstitialApplication getInterstitialApplication() {
        // Casts the application object, so the app's Application class must implement
        // InterstitialApplication or this throws ClassCastException.
        return (InterstitialActivity.InterstitialApplication) getApplication();
    }

    private void initRecyclerView() {
        // New rows slide up with a slight overshoot, each taking 500 ms to appear.
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerView.getItemAnimator().setAddDuration(500);
        // The list's size may change as networks are added or cleared.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void registerWifiScanReceiver(WifiScanReceiver.WifiScanListener wifiResultsListener) {
        // The presenter is told when the system broadcasts fresh scan results.
        wifiScanReceiver = new WifiScanReceiver(wifiResultsListener);
        registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    public void registerWifiStateChanges(WifiChangesReceiver.OnWifiStateChanged wifiStateChangesListener) {
        // One receiver covers three actions: Wi-Fi state, supplicant connection and network state.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiChangesReceiver = new WifiChangesReceiver(wifiStateChangesListener);
        registerReceiver(wifiChangesReceiver, intentFilter);
    }

    @Override
    public WifiManager getWifiManager() {
        return (WifiManager) getSystemService(WIFI_SERVICE);
    }

    @Override
    public void checkSwitch(boolean check) {
        // If the value changes and the listener is attached, this fires onCheckedChanged and so
        // the presenter's onSwitchChanged.
        wifiSwitch.setChecked(check);
    }

    @Override
    public void setAdapter() {
        // The presenter calls this only while getAdapter is null, so the adapter is built once, on
        // the first batch of results.
        adapter = new WifiResultAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter maps the tapped row's position back to its scan result.
                scanPresenter.onItemClicked(recyclerView.getChildAdapterPosition(view));
            }
        });
        // The scale factors start at the button's measured width and height in pixels and shrink
        // to 1 over 600 ms; fillAfter keeps the final scale.
        ScaleAnimation scaleAnimation = new ScaleAnimation(refreshFAB.getMeasuredWidth(), 1, refreshFAB.getMeasuredHeight(), 1);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(600);
        // Visibility is set before animating because initFAB left the button GONE.
        refreshFAB.setVisibility(View.VISIBLE);
        refreshFAB.startAnimation(scaleAnimation);
    }

    @Override
    public ClickableAdapter<ScanResult> getAdapter() {
        return adapter;
    }

    @Override
    public void startDetailsActivity(ScanResult scanResult) {
        Intent intent = new Intent(this, DetailsActivity.class);
        // ScanResult is Parcelable, so it can travel in the intent.
        intent.putExtra(SCAN_RESULT_EXTRA, scanResult);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The receivers stop and the presenter releases its references before the activity is torn
        // down.
        unregisterReceiver(wifiScanReceiver);
        unregisterReceiver(wifiChangesReceiver);
        scanPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The presenter handles this menu's refresh item.
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is forwarded, but the presenter acts only on refresh, and the superclass
        // still gets the item.
        scanPresenter.onOptionItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void navigateToStatistics(List<ScanResult> scanResults) {
        Intent intent = new Intent(this, StatisticsActivity.class);
        // The cast needs the presenter's list to be an ArrayList at runtime, or it throws
        // ClassCastException.
        intent.putParcelableArrayListExtra(SCAN_RESULTS_LIST_EXTRA, (ArrayList<ScanResult>) scanResults);
        startActivity(intent);
    }

    @Override
    public void hideFAB() {
        // The animated hide is paired with an explicit GONE, which showFAB mirrors with VISIBLE.
        refreshFAB.hide();
        refreshFAB.setVisibility(View.GONE);
    }

    @Override
    public void showFAB() {
        refreshFAB.show();
        refreshFAB.setVisibility(View.VISIBLE);
    }

}
