/*
 * The first frame of a multi-frame message, which carries the header. Byte 0 is the index, byte 1
 * the frame count, bytes 2 and 3 the command and sub-command, byte 4 the flag and bytes 5 to 8 a
 * timestamp, with the payload from byte 9 on. It is either parsed from received bytes or built
 * field by field by MultiFrameMessage.
 */
package ble.protocol.message;

public class FirstFrame extends Frame {

    private int frameCount;
    private byte command;
    private byte subCommand;
    private boolean flag;
    private long timestamp;

    public FirstFrame(int frameCount, byte command, byte subCommand, boolean flag, long timestamp, byte[] payload, byte[] raw) {
        super(0, payload);
        this.frameCount = frameCount;
        this.command = command;
        this.subCommand = subCommand;
        this.flag = flag;
        this.timestamp = timestamp;
        setRaw(raw);
    }


    public FirstFrame(byte[] raw) {
        super(raw);
        setIndex(0);
        // A raw of exactly 9 bytes gives an empty payload; with fewer than 9 the header reads
        // below fail.
        if (raw.length > 9) {
            byte[] payload = new byte[raw.length - 9];
            System.arraycopy(raw, 9, payload, 0, payload.length);
            setPayload(payload);
        } else {
            setPayload(new byte[0]);
        }
        // Sign-extended, so a count above 127 reads back negative.
        frameCount = raw[1];
        command = raw[2];
        subCommand = raw[3];
        flag = raw[4] == 0x01;
        // Bytes 5 to 8 are read big-endian and unsigned, then multiplied by 1000: 00 00 01 00
        // gives 256 and a timestamp of 256000.
        timestamp = (((raw[5] & 0x00000000FFL) << 24) + ((raw[6] & 0x00000000FFL) << 16) + ((raw[7] & 0x00000000FFL) << 8) + (raw[8] & 0x00000000FFL)) * 1000;

    }

    public byte getCommand() {
        return command;
    }

    public byte getSubCommand() {
        return subCommand;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public boolean isFlagSet() {
        return this.flag;
    }
}
