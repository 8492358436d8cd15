/*
 * Sends the 12- or 24-hour clock choice with PUSH_TIME_FORMAT, and compares instances by that
 * choice alone.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 12小时和24小时
 */
public class TimeFormat extends AbstractConfig {

    private int type;

    /**
     * Lets a subclass refuse equality; equals asks the other object too, so both sides must agree.
     */
    public boolean canEqual(Object o) {
        return o instanceof TimeFormat;
    }

    @Override
    public ByteBuffer createBuffer() {
        // Only the type byte is written; the other two bytes of the three-byte buffer stay zero.
        return ByteBuffer.allocate(3).order(ByteOrder.BIG_ENDIAN).put((byte) type);
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Returns this instance unchanged, so the default carries whatever type is currently set,
        // or 0 if none was set.
        return ListUtils.newArrayList(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TimeFormat)) {
            return false;
        }
        TimeFormat other = (TimeFormat) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return getType() == other.getType();
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_TIME_FORMAT;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Depends only on type, which keeps it consistent with equals.
        return 59 + getType();
    }

    public void setType(int type) {
        this.type = type;
    }
}
