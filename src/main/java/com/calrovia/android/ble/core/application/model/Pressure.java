/*
 * Decodes a batch of pressure scores, each with its UTC, into pressureDataList.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 压力数据
 */
public class Pressure extends AbstractMeasureData {

    /**
     * Appended to on every decode, so reusing an instance accumulates entries from each payload.
     */
    private List<PressureData> pressureDataList = new ArrayList<>();

    @Override
    public void decode(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(11);

        // The record count is an unsigned byte at offset 11, so at most 255. Each record is five
        // bytes, a four-byte UTC then an unsigned score byte; for a count of 2 the records span
        // offsets 12 to 21. A short payload throws BufferUnderflowException, leaving earlier
        // records in the list.
        int pressureCount = ByteUtils2.toInt(buffer.get());
        for (int i = 0; i < pressureCount; i++) {
            PressureData pressureData = new PressureData();
            pressureData.setUtc(buffer.getInt());
            pressureData.setPressureScore(ByteUtils2.toInt(buffer.get()));
            pressureDataList.add(pressureData);
        }
    }

    @Override
    public List<Command> getCommand() {
        return Collections.singletonList(DeviceCommand.PRESSURE_DATA);
    }

    public List<PressureData> getPressureDataList() {
        return pressureDataList;
    }


    public void setPressureDataList(List<PressureData> pressureDataList) {
        this.pressureDataList = pressureDataList;
    }

    public static class PressureData {
        private int utc;
        private int pressureScore;


        public int getPressureScore() {
            return pressureScore;
        }

        public int getUtc() {
            return utc;
        }

        public void setPressureScore(int pressureScore) {
            this.pressureScore = pressureScore;
        }

        public void setUtc(int utc) {
            this.utc = utc;
        }
    }
}
