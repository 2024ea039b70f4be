/*
 * Contract for the start screen: click handling and teardown.
 */
package com.talritro.activities.mainactivity;

interface MainPresenter {
    void onButtonClicked();
    void onDestroy();
}
