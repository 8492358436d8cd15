/*
 * Pause and resume callbacks that an adapter passes on to the holders registered with it.
 */
package com.evrerel.universalapp.devicelist.adapter;

public interface AdapterLifecycleListener {
    void onPause();

    void onResume();
}
