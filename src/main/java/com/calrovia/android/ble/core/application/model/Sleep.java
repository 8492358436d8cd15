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
 * Sleep samples from utc: after the header (AA 01) and the command byte, the start time, the
 * minutes between samples, a two-byte count, then one status byte per sample.
 */
public class Sleep extends AbstractMeasureData {
    private int interval;
    private List<Integer> states = new ArrayList<>();

    @Override
    public void decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        buffer.position(3);
        utc = buffer.getInt();
        interval = ByteUtils2.toInt(buffer.get());
        int count = buffer.getShort();
        for (int i = 0; i < count && buffer.hasRemaining(); i++) {
            states.add(ByteUtils2.toInt(buffer.get()));
        }
    }

    @Override
    public List<Command> getCommand() {
        return Arrays.asList(new Command[]{DeviceCommand.SLEEP_DATA});
    }

    public int getInterval() {
        return interval;
    }

    public List<Integer> getStates() {
        return states;
    }
}
