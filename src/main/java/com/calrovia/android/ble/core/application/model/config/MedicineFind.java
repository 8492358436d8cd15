/*
 * Find-device request for the medicine box; only the command is defined, as both createBuffer and
 * defaultValue return null.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command3.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

public class MedicineFind extends AbstractConfig {

    @Override
    public Command getCommand() {
        return DeviceCommand.FIND_DEVICE;
    }

    @Override
    public ByteBuffer createBuffer() {
        return null;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }
}
