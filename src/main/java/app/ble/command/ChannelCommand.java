/*
 * Sends channel commands to a BLE device and turns the multi-frame replies to the state query and
 * the level command into lists of BleUnlockRecord. Each public method packs its arguments into
 * bytes, and sendRaw frames them with the class's one sub-domain byte through the inherited
 * sender. The callback object carries the matching sub-domain and command number, and replies to
 * commands 3 and 5 go through dispatchResponse to parseChannelList, which calls the listener with
 * the list.
 */
package app.ble.command;

import android.util.SparseArray;

import c.n.b.s.h.device.BaseCallback;
import c.n.b.s.h.device.PacketUtils;
import c.n.b.s.h.device.StatusCallback;
import ble.device.command.DeviceCommands;
import ble.protocol.message.Frame;
import ble.protocol.message.IncomingMessage;
import app.ble.record.BleUnlockRecord;
import c.n.b.s.h.scan.ByteUtils2;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 通道命令
 */
public class ChannelCommand extends DeviceCommands {

    public ChannelCommand(BleDevice device) {
        super(device);
    }

    /**
     * Every command of this class uses this one sub-domain byte, and the callbacks below are built
     * with the same value, so changing it here means changing them too.
     */
    private void sendRaw(byte command, byte[] param, ResultListener<Object> callback) {
        sender.connectAndSend(device, sender.buildCommand((byte) -85, command, false, param), callback);
    }

    private void parseChannelList(IncomingMessage message, ResultListener<Object> callback) {
        SparseArray<Frame> frames = message.getFrames();
        frames.get(0).getPayload();
        // No record is built from the frame at key 0; records come from keys 1 to size-1, so five
        // frames give at most four records.
        int channelCount = frames.size() - 1;
        List<BleUnlockRecord> channels = new ArrayList<>();
        for (int i = 1; i <= channelCount; i++) {
            Frame sub = frames.get(i);
            byte[] d = sub.getPayload();
            // A frame with fewer than six bytes is skipped without notice, because bytes 0 to 5
            // are fixed fields read below.
            if (d == null || d.length < 6) {
                continue;
            }
            int number = ByteUtils2.toUnsigned(d[0]);
            byte[] timestampData = new byte[4];
            System.arraycopy(d, 1, timestampData, 0, 4);
            byte status = d[5];
            // A record exists only when the upper nibble is exactly 0x80, and the lower nibble is
            // passed on as an int: 0x83 gives true and 3, while 0xC3 gives false and 3.
            int res = status & 0xf0;
            boolean exists = res == 0x80;
            // Bytes from offset 6 on form the length-prefixed tail, so a six-byte frame gives an
            // empty array here.
            byte[] payloadData = new byte[d.length - 6];
            System.arraycopy(d, 6, payloadData, 0, d.length - 6);
            // Only the first byte of the first length-prefixed entry is kept, or 0 when there is none.
            List<?> entries = PacketUtils.decodeLengthPrefixed(payloadData);
            byte fp = 0;
            if (!entries.isEmpty() && ((byte[]) entries.get(0)).length > 0) {
                fp = ((byte[]) entries.get(0))[0];
            }
            channels.add(new BleUnlockRecord(number, PacketUtils.bytesToTimestamp(timestampData), exists, status & 0x0f, fp));
        }
        // The listener gets code 0 and the list even when every frame was skipped and the list is
        // empty.
        if (callback != null) {
            callback.onSuccess(0, channels);
        }
    }

    /**
     * A static bridge that lets the anonymous callbacks of setLevel and queryState reach the
     * private parser with the raw listener.
     */
    public static void dispatchResponse(ChannelCommand command, IncomingMessage message, ResultListener callback) {
        command.parseChannelList(message, callback);
    }

    /**
     * 道闸锁升降控制（命令 5），响应解析为通道记录列表
     */
    public void setLevel(int channel, int level, ResultListener<Object> callback) {
        // A cast to byte keeps only the low 8 bits, so a channel of 300 is sent as 44.
        byte[] temp = new byte[2];
        temp[0] = (byte) channel;
        temp[1] = (byte) level;
        sendRaw((byte) 5, temp, new BaseCallback(callback, -85, 5) {
            @Override
            public void onStatus(IncomingMessage message) {
                dispatchResponse(ChannelCommand.this, message, callback);
            }
        });
    }

    /**
     * 车道别名设置（命令 1）
     */
    public void sendName(String name, ResultListener<Object> callback) {
        // The reply is handled by StatusCallback and is not turned into a record list.
        sendRaw((byte) 1, PacketUtils.stringToBytes(name), new StatusCallback(callback, -85, 1));
    }

    /**
     * 查询通道状态（命令 3），响应解析为通道记录列表
     */
    public void queryState(int channelId, int channelMode, ResultListener<Object> callback) {
        byte[] temp = new byte[2];
        temp[0] = (byte) channelId;
        temp[1] = (byte) channelMode;
        sendRaw((byte) 3, temp, new BaseCallback(callback, -85, 3) {
            @Override
            public void onStatus(IncomingMessage message) {
                dispatchResponse(ChannelCommand.this, message, callback);
            }
        });
    }
}
