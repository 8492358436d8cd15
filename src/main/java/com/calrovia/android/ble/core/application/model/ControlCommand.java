/*
 * Decodes a pedometer-control reply into a ControlState taken from the single byte at index 3,
 * which it converts to an int before passing it to ControlState.valueOf. Shorter packets throw
 * from the buffer read.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.application.model.enums.ControlState;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ControlCommand extends AbstractMeasureData {

    private ControlState controlState;

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(3);
        controlState = ControlState.valueOf(ByteUtils2.toInt(byteBuffer.get()));
    }

    @Override
    public List<Command> getCommand() {
        // This single command is what ties the packet to this decoder.
        return Arrays.asList(DeviceCommand.PEDOMETER_CONTROL);
    }
}
