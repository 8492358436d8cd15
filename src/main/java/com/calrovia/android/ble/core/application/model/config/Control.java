/*
 * Sends a single device control action, such as reboot or find, with PUSH_CONTROL_STATUS.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 控制配置
 */

public class Control extends AbstractConfig{
    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }

    @Override
    public ByteBuffer createBuffer() {
        // Four zero bytes, then the state's ordinal; REBOOT gives 00 00 00 00 03.
        return ByteBuffer.allocate(5).putInt(0).put((byte) state.ordinal());
    }

    private State state;

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_CONTROL_STATUS;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * The position of each constant is its wire code, so reordering or inserting constants changes
     * what the device receives.
     */
    public enum State {
        LOGIN, DISCONNECT, UNBIND, REBOOT, RECOVERY, SHUTDOWN,DISCOVER, STOP_DISCOVER,STOP_DISCOVER_MOBILE,FIND
    }
}
