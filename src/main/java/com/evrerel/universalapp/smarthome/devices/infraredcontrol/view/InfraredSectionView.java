/*
 * Section screen contract: swap in a fragment, show the section list, and show or hide an empty
 * placeholder.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Fragment;

import com.evrerel.universalapp.base.view.BaseView;

public interface InfraredSectionView extends BaseView {
    void showFragment(Fragment fragment);
    void showSectionList();
    void showEmptyView();
    void hideEmptyView();
}
