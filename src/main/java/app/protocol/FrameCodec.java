/*
 * Splits a payload into frames of up to 16 data bytes, each behind a 4-byte header. It strips that
 * header on receipt and builds the 4-byte acknowledgement for a received frame. The header bytes
 * are a rolling sequence, the total frame count, the frame index and the data length.
 */
package app.protocol;

import app.util3.ByteUtils2;

import java.util.ArrayList;

public class FrameCodec {

    /**
     * Shared across all splitFrames calls and bumped once per frame, so frame[0] cycles through 0,
     * 1, 2 and 3 across successive frames and messages.
     */
    private static int sequence;

    public static ArrayList splitFrames(byte[] data) {
        int n = 16;
        // One more frame than the number of whole 16-byte chunks. 20 bytes gives frames with 16
        // and 4 data bytes; 32 bytes gives 16, 16 and an empty final frame; an empty array gives
        // one header-only frame.
        int count = data.length / n + 1;
        int last = data.length % n;
        ArrayList frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] frame;
            if (i == count - 1) {
                frame = new byte[data.length % n + 4];
                System.arraycopy(data, i * n, frame, 4, last);
            } else {
                frame = new byte[n + 4];
                System.arraycopy(data, i * n, frame, 4, n);
            }
            frame[0] = (byte) (sequence % 4); //序列号
            frame[1] = (byte) (count); //总帧数
            frame[2] = (byte) (i); //帧序号
            frame[3] = (byte) (frame.length - 4); //数据长度
            frames.add(frame);
            sequence++;
        }
        return frames;
    }

    public static byte[] stripHeader(byte[] frame) {
        // A frame shorter than 4 bytes makes the array size negative and throws.
        byte[] data = new byte[frame.length - 4];
        System.arraycopy(frame, 4, data, 0, frame.length - 4);
        return data;
    }

    public static int getFrameNumber(byte[] data) {
        if (isFrameValid(data)) {
            return data[2];
        }
        return -1;
    }

    /**
     * Accepts frames whose length byte is zero, which is what buildResponse writes. getFrameNumber
     * therefore yields the echoed index for acknowledgements and -1 for any other frame.
     */
    private static boolean isFrameValid(byte[] data) {
        return ByteUtils2.bytesEqual(data[3], (byte) 0);
    }

    /**
     * 帧序号不是最后一帧时返回 true
     */
    public static boolean isSequenceBroken(byte[] valid) {
        byte[] packHead = new byte[4];
        System.arraycopy(valid, 0, packHead, 0, 4);
        byte packTotal = packHead[1];
        byte packNumber = packHead[2];
        // Total 3 with index 2 returns false; index 0 or 1 returns true.
        if (packNumber != packTotal - 1) {
            return true;
        }
        return false;
    }

    public static byte[] buildResponse(byte[] data) {
        byte seq = data[0];
        // Rewrites bit slot 0 of the received sequence byte through ByteUtils2; if fromBits
        // throws, byte 0 stays 0.
        byte[] bits = ByteUtils2.toBits(seq);
        byte[] response = new byte[4];
        bits[0] = 1; //帧响应
        try {
            response[0] = ByteUtils2.fromBits(bits);
        } catch (Exception e) {
            e.printStackTrace();
        }
        response[1] = 1; //总帧数
        response[2] = data[2]; //id
        response[3] = 0; //数据长度
        return response;
    }
}
