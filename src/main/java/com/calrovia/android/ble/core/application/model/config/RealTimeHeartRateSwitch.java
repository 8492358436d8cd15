/*
 * Real-time heart-rate switch carried only as an enable flag; createBuffer returns null, so
 * nothing is serialized from it. defaultValue returns this instance unchanged, and equals and
 * hashCode depend only on enable.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RealTimeHeartRateSwitch extends AbstractConfig {


    private boolean enable;

    @Override
    public ByteBuffer createBuffer() {
        return null;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Unlike Lost, nothing is reset here, so the default keeps whatever enable holds, false
        // for a new instance.
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.REALTIME_HR;
    }

    public boolean canEqual(Object o) {
        return o instanceof RealTimeHeartRateSwitch;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RealTimeHeartRateSwitch)) {
            return false;
        }
        RealTimeHeartRateSwitch other = (RealTimeHeartRateSwitch) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return isEnable() == other.isEnable();
    }

    @Override
    public int hashCode() {
        // True and false map to the fixed values 59+79 and 59+97, so equal objects always share a
        // hash.
        return 59 + (isEnable() ? 79 : 97);
    }

}
