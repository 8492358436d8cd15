/*
 * Decodes a step packet into a timestamp, a frequency byte and a list of 4-byte step values. Bytes
 * 0–2 are passed over, utc is at 3–6 and frequency at 7. Two shorts at 8–11 are read and
 * discarded, and a signed short at 12–13 gives how many ints follow.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Step extends AbstractMeasureData {
    /**
     * Shadows the inherited timestamp; getUtc and setUtc are overridden to use this field.
     */
    private int utc;
    public List<Integer> steps = new ArrayList<>();
    private int frequency;

    @Override
    public void decode(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(3);
        utc = byteBuffer.getInt();
        frequency = ByteUtils2.toInt(byteBuffer.get());
        byteBuffer.getShort();
        byteBuffer.getShort();
        short length = byteBuffer.getShort();
        // A count of 3 consumes 12 more bytes, and a negative count adds nothing. The list is
        // appended to and never cleared, so decoding twice into the same instance accumulates
        // values.
        for (int i = 0; i < length; i++) {
            steps.add(byteBuffer.getInt());
        }
    }

    @Override
    public List<Command> getCommand() {
        return Arrays.asList(new Command[]{
                DeviceCommand.STEP_HISTORY,
                DeviceCommand.STEP_TODAY
        });
    }

    @Override
    public int getUtc() {
        return utc;
    }

    @Override
    public void setUtc(int utc) {
        this.utc = utc;
    }

    public List<Integer> getSteps() {
        return steps;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setSteps(List<Integer> steps) {
        this.steps = steps;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
