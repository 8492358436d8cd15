package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The answer of the wearable to a sport status request: after the command byte, the mode and
 * the result (1 granted).
 */
public class SportApplyResult extends AbstractMeasureData {
    private int mode;
    private int result;

    @Override
    public void decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        buffer.get();
        mode = ByteUtils2.toInt(buffer.get());
        result = ByteUtils2.toInt(buffer.get());
    }

    @Override
    public List<Command> getCommand() {
        return Arrays.asList(new Command[]{DeviceCommand.PEDOMETER_REPORT_APPLY_SPORT_STATUS});
    }

    public int getMode() {
        return mode;
    }

    public int getResult() {
        return result;
    }
}
