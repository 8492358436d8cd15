package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.application.model.enums.Day;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewEventReminder extends EventReminder {

    private int type;

    @Override
    public ByteBuffer createBuffer() {
        String content = StringUtils.trimWithByteLen(this.getContent(), 24); // content is limited to 24 bytes

        // Twelve fixed bytes: the leading 1, index, type and length, then enable, hour, min, the
        // day byte, vibration mode, duration and two levels. With content capped at 24 bytes, the
        // buffer is at most 36.
        ByteBuffer buff = ByteBuffer.allocate(12 + content.getBytes().length).order(ByteOrder.BIG_ENDIAN);
        // The length byte is taken from the trimmed content, so it matches the bytes written after
        // it.
        buff.put((byte) 1).put((byte) this.getIndex()).put((byte) this.getType()).put((byte) content.getBytes().length).put(content.getBytes());
        buff.put((byte) (this.isEnable() ? 1 : 0)).put((byte) this.getHour()).put((byte) this.getMin()).put(Day.dayByte(this.getRepeatDays()))
                .put((byte) this.getVibrationMode().getValue())
                .put((byte) this.getVibrationDuration())
                .put((byte) this.getVibrationLevel())
                .put(((byte) this.getVibrationLevel1()));

        return buff;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.NEW_EVENT_REMINDER;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }
}
