/*
 * Describes one alarm slot and encodes it for PUSH_ALARM_CLOCK_TO_PEDOMETER. Slots are identified
 * by index alone, because equals and hashCode ignore every other field, so a set of clocks keeps
 * at most one entry per index.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 闹钟
 * </p>
 */
@Getter
@Setter
@DataType(1)
public class Clock extends AbstractConfig {
    private short index; //序号
    private boolean enable; //是否启用
    private short hour; //小时
    private short min; //分钟
    private List<Day> repeatDays; //重复的周
    private VibrationMode vibrationMode = VibrationMode.CONTINUOUS_VIBRATION; //振动模式
    private short vibrationDuration; //震动时长
    private short vibrationLevel; //震动强度
    private short vibrationLevel1; //振动强度1

    public boolean canEqual(Object o) {
        return o instanceof Clock;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Clock)) {
            return false;
        }
        Clock other = (Clock) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return index == other.index;
    }

    @Override
    public int hashCode() {
        // Matches equals by using index only; index 3 hashes to 62.
        return 59 + index;
    }

    @Override
    public ByteBuffer createBuffer() {
        // Two fixed bytes of 1 come first, then index, enable, hour, minute, the repeat-day
        // encoding from Day.dayByte and the vibration settings; each short is cast to one byte, so
        // only its low eight bits are sent.
        return ByteBuffer.allocate(12).order(ByteOrder.BIG_ENDIAN)
                .put((byte) 1)
                .put((byte) 1)
                .put((byte) index)
                .put((byte) (enable ? 1 : 0))
                .put((byte) hour)
                .put((byte) min)
                .put(Day.dayByte(repeatDays))
                .put((byte) vibrationMode.getValue())
                .put((byte) vibrationDuration)
                .put((byte) vibrationLevel)
                .put((byte) vibrationLevel1);
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {

        // No alarms exist by default, so the list is empty rather than null.
        return Collections.emptyList();
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_ALARM_CLOCK_TO_PEDOMETER;
    }
}
