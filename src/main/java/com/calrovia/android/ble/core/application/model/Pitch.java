/*
 * Decodes a pitch record. The command byte at offset 2 decides whether the sport mode is fixed or
 * read from two extra bytes. The same UTC, offset and reside header then precedes a run of 16-bit
 * pitch samples.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import io.reactivex.Observable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Pitch extends AbstractMeasureData {
    /**
     * 1字节，运动类型
     */
    private SportMode sportMode;

    /**
     * 1字节，运动子模式
     */
    private int subMode;

    private int reside;

    /**
     * 1字节，UTC补偿值
     */
    private int utcOffset;

    private List<Short> pitches;

    @Override
    public void decode(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(2);

        // RUNNING_CALORIE_DATA sets running with sub mode 1 and reads no mode bytes.
        // SPORTS_CALORIE_DATA reads mode and sub mode from the next two bytes. Any other value
        // reads neither, leaving sportMode null and subMode 0, with the UTC read straight after
        // the command byte.
        int by7 = ByteUtils2.toInt(buffer.get());
        if(by7 == DeviceCommand.RUNNING_CALORIE_DATA.getCommandValue()) {
            sportMode = SportMode.RUNNING;
            subMode = 0x01;
        }
        if(by7 == DeviceCommand.SPORTS_CALORIE_DATA.getCommandValue()) {
            sportMode = SportMode.fromType(ByteUtils2.toInt(buffer.get()));
            subMode = ByteUtils2.toInt(buffer.get());
        }
        utc = buffer.getInt();
        // The unsigned offset byte is multiplied by 5, so raw 6 gives 30.
        utcOffset = ByteUtils2.toInt(buffer.get()) * 5;
        reside = buffer.getShort();

        ((Buffer) buffer).position( buffer.position() +2);
        pitches = new ArrayList<>();
        // Two bytes after reside are skipped and the rest is read as signed shorts. The count
        // rounds down, so an odd trailing byte is left unread, and an empty tail gives an empty
        // list.
        Observable.range(0, (buffer.limit() - buffer.position())/2)
                .subscribe(integer -> pitches.add(buffer.getShort()));
    }

    @Override
    public List<Command> getCommand() {
        return Collections.singletonList(DeviceCommand.PITCH_DATA);
    }

    public List<Short> getPitches() {
        return pitches;
    }

    public int getReside() {
        return reside;
    }

    public SportMode getSportMode() {
        return sportMode;
    }

    public int getSubMode() {
        return subMode;
    }

    public int getUtcOffset() {
        return utcOffset;
    }

    public void setPitches(List<Short> pitches) {
        this.pitches = pitches;
    }

    public void setReside(int reside) {
        this.reside = reside;
    }

    public void setSportMode(SportMode sportMode) {
        this.sportMode = sportMode;
    }

    public void setSubMode(int subMode) {
        this.subMode = subMode;
    }

    public void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }
}
