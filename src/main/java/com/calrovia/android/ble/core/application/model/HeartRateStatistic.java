/*
 * Decodes a heart rate statistics payload into a timestamp and three section times.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class HeartRateStatistic extends AbstractMeasureData {


    private int sectionITime;


    private int sectionIITime;


    private int sectionIIITime;

    @Override
    public void decode(byte[] value) {

        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(3);
        // Fields start at offset 3 in fixed order: a four-byte UTC, then three big-endian shorts.
        utc = buffer.getInt();
        // Each raw short is doubled, so raw 30 becomes 60; raw values above 32767 read negative
        // before doubling.
        sectionITime = buffer.getShort() * 2;
        sectionIITime = buffer.getShort() * 2;
        sectionIIITime = buffer.getShort() * 2;
        ((Buffer) buffer).clear();
    }

    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(DeviceCommand.HEART_RATE_STATISTICS);
    }

    public int getSectionIIITime() {
        return sectionIIITime;
    }

    public int getSectionIITime() {
        return sectionIITime;
    }

    public int getSectionITime() {
        return sectionITime;
    }
}
