package com.calrovia.android.ble.core.skiprope;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataFactory;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.util.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One-byte commands of the skip rope. Result and real-time frames decode through
 * MeasureDataFactory; the others carry no data.
 */
public enum SkipRopeCommand implements Command<SkipRopeDevice, SkipRopeMessage> {
    UNKNOWN(-1),
    SYNC_TIME(0x80),
    START(0x81),
    STOP(0x82),
    REALTIME_DATA(0x83),
    REALTIME_RESULT(0x84),
    HISTORY_RESULT(0x85);

    private final int commandValue;

    SkipRopeCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    public static SkipRopeCommand fromCommand(int command) {
        for (SkipRopeCommand value : values()) {
            if (value.commandValue == command) {
                return value;
            }
        }
        return UNKNOWN;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    @Override
    public List<AbstractMeasureData> decode(SkipRopeMessage message, SkipRopeDevice device) {
        AbstractMeasureData data = MeasureDataFactory.getInstance().create(this);
        if (data == null) {
            return Collections.emptyList();
        }
        try {
            data.decode(message.getPayload());
        } catch (RuntimeException e) {
            Logger2.e(e, "undecodable " + this);
            return Collections.emptyList();
        }
        data.setId(UUID.randomUUID().toString());
        data.setDeviceInfo(device.getDeviceInfo());
        return Collections.singletonList(data);
    }

    @Override
    public PacketAction<SkipRopeDevice> getAction() {
        return null;
    }

    @Override
    public Command nextCommand(SkipRopeDevice device) {
        return null;
    }

    @Override
    public Command getWaitCommand(SkipRopeDevice device) {
        return null;
    }
}
