/*
 * Lifecycle hooks a screen calls on its presenter when starting and stopping.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control;

public interface BasePresenter {
     void onStart();

     void onStop();

}
