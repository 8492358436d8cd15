package com.evrerel.universalapp.device.ability.apgroupsetting.view;

/** Loads the devices of an AP group and its banner for an ApGroupListView. */
public interface ApGroupListPresenter {
    void onStart();

    void onStop();
}
