package com.bradevio.smartlinkopt;

/**
 * Answer of an add-camera step.
 */
public interface CLXSmartLinkCallback<T> {

    void onResponse(T response);
}
