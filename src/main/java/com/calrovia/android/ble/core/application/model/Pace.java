/*
 * Decodes a sport pace record: a header with sport mode, sub mode, UTC, offset and reside,
 * followed by a run of 16-bit speed samples.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;

import io.reactivex.Observable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class Pace extends AbstractMeasureData {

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

    private List<Short> speeds;

    @Override
    public void decode(byte[] value) {
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(3);
        // The header starts at offset 3; the mode byte is read unsigned and mapped through
        // SportMode.fromType.
        sportMode = SportMode.fromType(ByteUtils2.toInt(buffer.get()));
        subMode = ByteUtils2.toInt(buffer.get());
        utc = buffer.getInt();
        // The unsigned offset byte is multiplied by 5, so raw 4 gives 20.
        utcOffset = ByteUtils2.toInt(buffer.get()) * 5;
        reside = buffer.getShort();

        ((Buffer) buffer).position(buffer.position() +2);
        speeds = new ArrayList<>();
        // After two skipped bytes, the remaining bytes are read as signed shorts. The count rounds
        // down, so with 7 bytes left, three speeds are read and the last byte is ignored.
        Observable.range(0, (buffer.limit() - buffer.position() ) / 2)
                .subscribe(integer -> speeds.add(buffer.getShort()));
    }

    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(DeviceCommand.SPORTS_PACE_DATA);
    }

    public int getReside() {
        return reside;
    }

    public List<Short> getSpeeds() {
        return speeds;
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
}
