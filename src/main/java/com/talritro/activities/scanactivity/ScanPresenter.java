/*
 * Events the scan screen sends its presenter: loading, taps, switch, menu, teardown.
 */
package com.talritro.activities.scanactivity;

import android.view.MenuItem;

interface ScanPresenter {
    void loadData();

    void onFabClicked();

    void onSwitchChanged(boolean isChecked);

    void onItemClicked(int pos);

    void onDestroy();

    void onOptionItemSelected(MenuItem item);
}
