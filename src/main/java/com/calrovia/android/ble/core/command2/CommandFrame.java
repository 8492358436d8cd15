/*
 * Carries one configuration command. Its payload starts with the command code as a big-endian
 * 16-bit value, followed by the command's body.
 */
package com.calrovia.android.ble.core.command2;

import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.frame.Response2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CommandFrame extends Response2<ConfigCommand> {
    @Override
    public void process(GattConnection connection) {
        super.process(connection);
    }

    /**
     * The ack flag makes FrameChannel.writeValue send this fixed 3-byte payload to the ack
     * characteristic as one unsplit chunk.
     */
    public static CommandFrame createAck() {
        CommandFrame frame = new CommandFrame();
        frame.setAckFrame(true);
        frame.setCommand(ConfigCommand.ACK_COMMAND);
        frame.setPayload(new byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x01});
        return frame;
    }

    @Override
    public void wrapBytes(ByteBuffer buffer) {
        // Prepends the code, so command 0x0102 with body AA gives 01 02 AA. The whole backing
        // array is copied, so it must not be longer than the buffer's limit.
        this.payload = ByteBuffer.allocate(buffer.limit() + 2).order(ByteOrder.BIG_ENDIAN)
                .putShort((short) command.getCommandValue())
                .put(buffer.array())
                .array();
    }

    @Override
    public void acceptPayloadFromDevice(byte[] payload) {
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
        // A payload shorter than 2 bytes throws; the bytes after the code become this frame's
        // payload.
        this.command = ConfigCommand.fromCommand(buffer.getShort());
        this.payload = new byte[buffer.limit() - buffer.position()];
        buffer.get(this.payload, 0, this.payload.length);
    }
}
