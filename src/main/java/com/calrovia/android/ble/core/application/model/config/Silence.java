/*
 * Do-not-disturb setting sent as 13 big-endian bytes with the disturb push command: enable flag,
 * start and end hour and minute, three zero bytes, then the raise-to-wake flag.
 */
package com.calrovia.android.ble.core.application.model.config;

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
public class Silence extends AbstractConfig {

    private boolean enable;

    private short startHour;
    private short startMins;

    private short endHour;
    private short endMins;

    /**
     * 是否开启勿扰模式下抬腕亮屏时间
     */
    private boolean isEnableRaise = false;

    @Override
    public ByteBuffer createBuffer() {
        // Only 9 bytes are written (5 time bytes, 3 zeros, 1 flag); the remaining 4 stay zero from
        // allocate, and the position ends at 9.
        ByteBuffer buff = ByteBuffer.allocate(13).order(ByteOrder.BIG_ENDIAN);
        buff.put((byte) (enable ? 1 : 0))
                .put((byte) this.startHour)
                .put((byte) this.startMins)
                .put((byte) this.endHour)
                .put((byte) this.endMins)
                .put(new byte[3])
                .put((byte) (isEnableRaise ? 1 : 0));

        return buff;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_DISTURB;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }
}
