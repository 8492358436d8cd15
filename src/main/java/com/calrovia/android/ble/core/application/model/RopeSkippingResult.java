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
 * A finished skip rope session: command byte, two-byte length, mode, start time, seconds,
 * jumps and trips.
 */
public class RopeSkippingResult extends AbstractMeasureData {
    private int mode;
    private int duration;
    private int count;
    private int trips;

    @Override
    public void decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.get();
        buffer.getShort();
        mode = ByteUtils2.toInt(buffer.get());
        utc = buffer.getInt();
        duration = buffer.getShort() & 0xffff;
        count = buffer.getShort() & 0xffff;
        trips = buffer.getShort() & 0xffff;
    }

    @Override
    public List<Command> getCommand() {
        return Arrays.asList(new Command[]{SkipRopeCommand.HISTORY_RESULT, SkipRopeCommand.REALTIME_RESULT});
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

    public int getTrips() {
        return trips;
    }
}
