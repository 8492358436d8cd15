/*
 * Starts or stops a skipping-rope session; the start flag chooses both the command, START or STOP,
 * and the frame layout. Unlike the other configs here, the command byte itself leads a
 * little-endian buffer, followed by a 16-bit payload length. defaultValue returns null.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.skiprope.SkipRopeCommand;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SkippingRopeControl extends AbstractConfig {

    private int mode;

    private int targetValue;

    private int utc;

    private boolean start;

    @Override
    public ByteBuffer createBuffer() {
        ByteBuffer byteBuffer;
        if (start){
            // Start frame of 12 bytes: command, length 9 (mode 1 + target 2 + time 4 + trailing
            // short 2), mode, target as 16 bits, current Unix seconds, then 3.
            byteBuffer = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put((byte) this.getCommand().getCommandValue()).putShort((short) 9).put((byte) mode)
                    .putShort((short) targetValue).putInt((int) (System.currentTimeMillis() / 1000)).putShort((short) 3);
        }else {
            // Stop frame of 3 bytes: the command followed by a zero payload length.
            byteBuffer = ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put((byte) this.getCommand().getCommandValue()).putShort((short) 0);
        }
        return byteBuffer;
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        return null;
    }

    @Override
    public Command getCommand() {
        return start ? SkipRopeCommand.START : SkipRopeCommand.STOP;
    }
}
