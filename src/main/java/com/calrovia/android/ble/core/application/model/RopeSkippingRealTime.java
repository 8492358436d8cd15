package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.skiprope.SkipRopeCommand;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live skip rope count: command byte, two-byte length, mode, then seconds and jumps so far.
 */
public class RopeSkippingRealTime extends AbstractMeasureData {
    private int mode;
    private int duration;
    private int count;

    @Override
    public void decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.get();
        buffer.getShort();
        mode = ByteUtils2.toInt(buffer.get());
        duration = buffer.getShort() & 0xffff;
        count = buffer.getShort() & 0xffff;
    }

    @Override
    public List<Command> getCommand() {
        return Arrays.asList(new Command[]{SkipRopeCommand.REALTIME_DATA});
    }

    public int getMode() {
        return mode;
    }

    public int getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }
}
