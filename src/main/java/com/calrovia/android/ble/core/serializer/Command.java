/*
 * One step of a device protocol over a GATT connection: it carries its numeric value and packet
 * action, decodes a Response2 into measure data, and picks the next or awaited command from the
 * connection.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Response2;

import java.util.List;

public interface Command<P extends GattConnection, T extends Response2> {

    int getCommandValue();

    Command nextCommand(P connection);

    PacketAction<P> getAction();

    List<AbstractMeasureData> decode(T data, P connection);

    Command getWaitCommand(P connection);
}
