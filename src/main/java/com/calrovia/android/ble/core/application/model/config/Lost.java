/*
 * Anti-lost switch encoded as one byte: 0x01 when enabled and 0x02 when disabled, not 0.
 * defaultValue turns the switch on and returns this instance as the only default.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Lost extends AbstractConfig {

    private boolean enable;

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(1).order(ByteOrder.BIG_ENDIAN).put((byte) (enable ? 0x01 : 0x02));
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // This mutates the current object, so any earlier enable value is replaced with true
        // before the instance is wrapped in the list.
        this.enable = true;
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_ANTI_LOST;
    }
}
