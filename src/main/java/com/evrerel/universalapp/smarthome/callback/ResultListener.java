/*
 * Extends the base listener with a status callback carrying a code and payload.
 */
package com.evrerel.universalapp.smarthome.callback;

import com.evrerel.universalapp.smarthome.model.SmBaseListener;

public interface ResultListener<T> extends SmBaseListener<T> {
    void onStatus(int what, T obj);
}
