/*
 * Presenter contract for the statistics screen, triggered from the activity's onCreate.
 */
package com.talritro.activities.statisticsactivity;

interface StatisticsPresenter {

    void onCreate();

}
