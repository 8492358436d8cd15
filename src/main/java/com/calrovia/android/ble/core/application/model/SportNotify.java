package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sport mode change reported by the wearable: after the command byte, the time, the mode and
 * the state (start, pause, resume, stop).
 */
public class SportNotify extends AbstractMeasureData {
    private int mode;
    private int state;

    @Override
    public void decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        buffer.get();
        utc = buffer.getInt();
        mode = ByteUtils2.toInt(buffer.get());
        state = ByteUtils2.toInt(buffer.get());
    }

    @Override
    public List<Command> getCommand() {
        return Arrays.asList(new Command[]{DeviceCommand.SPORTS_MODE_NOTIFY});
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }
}
