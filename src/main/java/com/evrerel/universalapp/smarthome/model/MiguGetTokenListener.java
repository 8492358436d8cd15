/*
 * Callback interface through which a MiguSessionInfo is delivered to a listener.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;

public interface MiguGetTokenListener {
    void getMiguToken(MiguSessionInfo info);
}
