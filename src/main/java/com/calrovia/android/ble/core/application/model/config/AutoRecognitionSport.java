/*
 * Holds the list of sport modes the device may recognise automatically, each paired with an on/off
 * flag, and turns that list into the payload sent with PUSH_AUTO_RECOGNITION.
 */
package com.calrovia.android.ble.core.application.model.config;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * <p>
 * 自动识别的运动模式
 * </p>
 */
@DataType
public class AutoRecognitionSport extends AbstractConfig {
    public List<Pair<Boolean, SportMode>> getSportModes() {
        return sportModes;
    }

    public void setSportModes(List<Pair<Boolean, SportMode>> sportModes) {
        this.sportModes = sportModes;
    }

    public List<Pair<Boolean, SportMode>> sportModes;

    @Override
    public ByteBuffer createBuffer() {
        // Each pair becomes two bytes, the sport type and then 1 or 0 for the flag, so the three
        // default pairs give a six-byte buffer and an empty list gives an empty one.
        ByteBuffer buffer = ByteBuffer.allocate(sportModes.size() * 2).order(ByteOrder.BIG_ENDIAN);
        Stream.of(sportModes).forEach(pair -> {
            buffer.put((byte)pair.second.getType()).put((byte)(pair.first?1:0));
        });
        return buffer;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Replaces the current list on this instance with three enabled modes, then returns a list
        // holding this same object as its only default.
        sportModes = ListUtils.newArrayList(
                new Pair<>(true, SportMode.RUNNING),
                new Pair<>(true, SportMode.NEW_RUNNING),
                new Pair<>(true, SportMode.HEALTH_WALKING)
                );
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return DeviceCommand.PUSH_AUTO_RECOGNITION;
    }
}
