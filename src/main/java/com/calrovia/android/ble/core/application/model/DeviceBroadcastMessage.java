package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;

import java.util.Collections;
import java.util.List;

/**
 * An event the device announces by itself (1: the device was found), handed to the data consumer.
 */
public class DeviceBroadcastMessage extends AbstractMeasureData {
    private int messageType;

    @Override
    public void decode(byte[] data) {
        if (data != null && data.length > 0) {
            messageType = data[0] & 0xff;
        }
    }

    @Override
    public List<Command> getCommand() {
        return Collections.emptyList();
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
