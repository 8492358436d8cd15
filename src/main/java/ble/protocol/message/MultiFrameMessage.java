/*
 * Splits an outgoing payload into one FirstFrame and as many ContinuationFrames as needed, or
 * rebuilds a message from received frames. The sending constructor stamps the current time and
 * stores the frames through setFrames. The receiving constructor copies the header of frame 0 into
 * command, status and timestamp and joins the payloads of all frames in key order. isValid then
 * reports whether that produced a header and non-empty data.
 */
package ble.protocol.message;

import android.util.SparseArray;

import c.n.b.s.h.device.PacketUtils;

import java.util.Calendar;

public class MultiFrameMessage extends BaseMessage {


    /**
     * Null until a constructor sets it, and still null if reassembly fails before the first frame
     * is read.
     */
    private Long timestamp;


    public MultiFrameMessage(byte attr, byte cmd, boolean withTs, byte[] data) {
        // attr becomes the command and cmd the status, matching header bytes 2 and 3, which
        // reassemble reads back into the same fields.
        super(attr, cmd, data);
        timestamp = Calendar.getInstance().getTimeInMillis();

        splitIntoFrames(attr, cmd, withTs, timestamp, data);

    }

    public MultiFrameMessage(SparseArray<Frame> frames) {
        super(frames);

        reassemble();
    }


    private void splitIntoFrames(byte cmd, byte subcmd, boolean flag, Long ts, byte[] payload) {
        Frame frame;
        byte[] payloadSaucer = payload == null ? new byte[0] : payload;
        int total = payloadSaucer.length;

        // the first frame carries up to 11 payload bytes, each following frame up to 19
        int frameCount = 1;
        // Example: 40 bytes gives 29 / 19 + 1 + 1 = 3 frames, carrying 11, 19 and 10 bytes; 30
        // bytes gives exactly 2 frames; 11 bytes or fewer gives 1.
        if (total > 11) {
            frameCount = (total - 11) / 19
                    + 1
                    + ((total - 11) % 19 == 0 ? 0 : 1);
        }

        int consumed = 0;
        int left = total;

        byte[] segmentData;

        byte[] estream;
        int elen;

        SparseArray<Frame> frames = new SparseArray<>();

        for (int i = 0; i < frameCount; i++) {


            // The first frame is 9 header bytes plus up to 11 payload bytes, so an empty payload
            // still makes a 9-byte frame; each later frame is 1 index byte plus up to 19 payload
            // bytes.
            if (i == 0) {
                elen = 20;
                if (total < 11) {
                    elen = total + 9;
                }
            } else {
                elen = left < 19 ? left + 1 : 20;
            }

            estream = new byte[elen];
            estream[0] = (byte) i;
            if (i == 0) {
                estream[1] = (byte) frameCount;
                estream[2] = cmd;
                estream[3] = subcmd;

                estream[4] = flag ? (byte) 1 : (byte) 0;

                byte[] tmp = PacketUtils.timestampToBytes(ts);
                // Only the first four bytes returned by timestampToBytes are copied, into bytes 5
                // to 8.
                System.arraycopy(tmp, 0, estream, 5, 4);

                if (left >= 11) {
                    segmentData = new byte[11];
                } else {
                    segmentData = new byte[left];
                }
                System.arraycopy(payloadSaucer, consumed, segmentData, 0, segmentData.length);

                System.arraycopy(segmentData, 0, estream, 9, segmentData.length);

                frame = new FirstFrame(frameCount, cmd, subcmd, flag, ts, segmentData, estream);

                // The counters advance by a full segment even when fewer bytes were copied, which
                // happens only on the last frame, so the overshoot never reaches a later copy.
                consumed += 11;
                left -= 11;

            } else {

                if (left > 19) {
                    segmentData = new byte[19];
                } else {
                    segmentData = new byte[left];
                }

                System.arraycopy(payloadSaucer, consumed, segmentData, 0, segmentData.length);
                System.arraycopy(segmentData, 0, estream, 1, segmentData.length);

                frame = new ContinuationFrame(i, segmentData, estream);

                consumed += 19;
                left -= 19;
            }

            frames.put(i, frame);
        }
        setFrames(frames);
    }


    private void reassemble() {

        try {
            SparseArray<Frame> frames = getFrames();
            // Frame 0 must be a FirstFrame. If it is missing, the exception is caught and printed,
            // the command stays null, and isValid returns false.
            FirstFrame firstFrame = (FirstFrame) frames.get(0);
            setCommand(firstFrame.getCommand());
            setStatus(firstFrame.getSubCommand());
            firstFrame.isFlagSet();
            timestamp = firstFrame.getTimestamp();


            int total = 0;
            // Frames are read by keys 0 to size-1, so the keys must run from 0 without gaps.
            for (int i = 0; i < frames.size(); i++) {
                total += frames.get(i).getPayload().length;
            }

            // Two passes: the first sums payload lengths to size the buffer, and the second copies
            // each payload at the running offset, so frames of 11, 19 and 10 bytes yield 40 data
            // bytes.
            byte[] data = new byte[total];
            int offset = 0;
            for (int i = 0; i < frames.size(); i++) {
                byte[] payload = frames.get(i).getPayload();
                System.arraycopy(payload, 0, data, offset, payload.length);
                offset += payload.length;
            }

            setData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        // Empty data makes a message invalid even when its header was read, and this includes any
        // outgoing message built with an empty payload.
        return getCommand() != null && getStatus() != null && timestamp != null && getData().length > 0;
    }
}
