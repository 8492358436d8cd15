/*
 * Callbacks for showing and hiding a progress indicator.
 */
package com.evrerel.universalapp.devicelist.view;

public interface ProgressView2 {
    void showProgress();
    void hideProgress();
}
