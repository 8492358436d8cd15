package com.evrerel.universalapp.device.ability.apgroupsetting.view;

/** Loads one AP group's devices and speed for an ApGroupDetailView. */
public interface ApGroupDetailPresenter {
    String getTitle();

    void onStart();

    void onStop();
}
