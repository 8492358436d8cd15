/*
 * Night-mode window with an enable flag and the start and end hour and minute, five big-endian
 * bytes for the at-night push command; defaultValue supplies nothing.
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
public class NightMode extends AbstractConfig {

    private boolean enable;

    private short startHour;
    private short startMins;

    private short endHour;
    private short endMins;

    @Override
    public ByteBuffer createBuffer() {
        ByteBuffer buff = ByteBuffer.allocate(5).order(ByteOrder.BIG_ENDIAN);
        // Enabled is sent as 1 and disabled as 2, whereas Silence sends 0 for off, so the encoding
        // is specific to each class; times keep only their low byte.
        buff.put((byte) (enable ? 1 : 2))
                .put((byte) this.startHour)
                .put((byte) this.startMins)
                .put((byte) this.endHour)
                .put((byte) this.endMins);

        return buff;
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_ATNIGHT;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return Collections.emptyList();
    }
}
