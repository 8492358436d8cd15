/*
 * Holds one sedentary-reminder setting and packs it into a fixed 15-byte big-endian payload for
 * the sedentary push command. Every field is cast to a single byte, so a short above 255 keeps
 * only its low eight bits. defaultValue supplies no entries.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.application.model.enums.VibrationMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LongSit extends AbstractConfig {


    private short index;

    private boolean enable;

    private short startHour;

    private short startMins;

    private short endHour;

    private short endMins;

    private short duration;

    private List<Day> repeatDays;

    private VibrationMode vibrationMode = VibrationMode.CONTINUOUS_VIBRATION;

    private short vibrationDuration;

    private short vibrationLevel;

    private short vibrationLevel1;

    @Override
    public ByteBuffer createBuffer() {
        // Three leading 1 bytes, then twelve one-byte fields: index, enable, start hour and
        // minute, end hour and minute, duration, the repeat days folded into one byte by
        // Day.dayByte, vibration mode, vibration duration and two levels, which makes 3 + 12 = 15.
        ByteBuffer byteBuffer = ByteBuffer.allocate(15).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put((byte) 1).put((byte) 1).put((byte) 1).put((byte) this.index)
                .put((byte) (enable ? 1 : 0)).put((byte) startHour).put((byte) startMins)
                .put((byte) endHour).put((byte) endMins)
                .put((byte) duration).put(Day.dayByte(repeatDays))
                .put((byte) vibrationMode.getValue()).put((byte) vibrationDuration)
                .put((byte) vibrationLevel).put((byte) vibrationLevel1);

        // The buffer comes back with its position at 15, right after the last put.
        return byteBuffer;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_SEDENTARY_TO_PEDOMETER;
    }
    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }
}
