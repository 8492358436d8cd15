package ble.protocol.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The first frame of a health device's BLE message: its header (frame count, command, sub-command,
 * flag, big-endian unsigned seconds) and the payload after byte 9.
 */
public class FirstFrameTest {

    @Test
    public void headerAndPayloadAreRead() {
        byte[] raw = {0x00, 0x03, 0x21, 0x05, 0x01, (byte) 0xF0, 0x00, 0x00, (byte) 0x81, 0x0A, 0x0B};
        FirstFrame frame = new FirstFrame(raw);
        assertEquals(0, frame.getIndex());
        assertEquals(3, frame.getFrameCount());
        assertEquals(0x21, frame.getCommand());
        assertEquals(0x05, frame.getSubCommand());
        assertTrue(frame.isFlagSet());
        // 0xF0000081 seconds, read unsigned
        assertEquals(0xF0000081L * 1000, frame.getTimestamp());
        assertArrayEquals(new byte[]{0x0A, 0x0B}, frame.getPayload());
    }

    @Test
    public void headerOnlyFrameHasEmptyPayload() {
        byte[] raw = {0x00, 0x01, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02};
        FirstFrame frame = new FirstFrame(raw);
        assertFalse(frame.isFlagSet());
        assertEquals(2000L, frame.getTimestamp());
        assertEquals(0, frame.getPayload().length);
    }
}
