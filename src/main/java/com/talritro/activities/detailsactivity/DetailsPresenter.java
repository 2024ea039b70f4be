/*
 * Empty marker interface; DetailsPresenterImplementation does all its work in its constructor.
 */
package com.talritro.activities.detailsactivity;

interface DetailsPresenter {
}
