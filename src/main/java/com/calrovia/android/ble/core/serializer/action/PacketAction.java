/*
 * Callback that handles a response for the connection it arrived on; the transceiver may pass a
 * null response.
 */
package com.calrovia.android.ble.core.serializer.action;

import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.frame.Response2;

public interface PacketAction<T extends GattConnection> {
    void doAction(Response2 response, T connection);

}
