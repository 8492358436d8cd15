/*
 * Callback through which a component is handed an AndroidX LoaderManager to use.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import androidx.loader.app.LoaderManager;

public interface LoaderManagerHolder {
    void initLoaderManager(LoaderManager loaderManager);
}
