/*
 * Sends a data-sync request to a BLE device and decodes its reply into a map keyed by tag arrays.
 * syncData passes two tag bytes and an optional timestamp to sendWithPayload, which builds the
 * frame and sends it through the inherited sender. The anonymous BaseCallback then reads a
 * two-byte state and a TLV list from the reply and calls the listener once with the map. Each
 * *_COPY constant holds the same array object as its plain TAG constant, so either name finds the
 * same map entry.
 */
package app.ble.command;

import app.log2.TagLogger;
import c.n.b.s.h.device.BaseCallback;
import c.n.b.s.h.device.PacketUtils;
import ble.device.command.DeviceCommands;
import ble.protocol.message.IncomingMessage;
import ble.protocol.message.TlvItem;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙数据同步，通信命令，主机控制命令，数据同步
 * send 'C3 01 tag [timestamp]'
 */
public class DataSyncCommand extends DeviceCommands {

    /**
     * 0000 00 12 wifi 模式 ，主机 -》 从机，下发
     * 00 12 1 byte
     */
    public static final byte[] TAG_18 = {0x00, 0x12};
    /**
     * 0000 00 15 网络状态，主机 -》 从机，下发
     */
    public static final byte[] TAG_21 = {0x00, 0x15};
    /**
     * 0000 00 16  网关时间，主机 -》 从机，下发
     */
    public static final byte[] TAG_22 = {0x00, 0x16};
    /**
     * 0000 00 29  温度，从机 -》 主机  上报
     */
    public static final byte[] TAG_41 = {0x00, 0x29};
    /**
     * 0000 00 30  湿度，从机 -》 主机 上报
     */
    public static final byte[] TAG_48 = {0x00, 0x30};
    /**
     * 0000 00 31 总电量，从机 -》 主机 上报
     */
    public static final byte[] TAG_49 = {0x00, 0x31};
    /**
     * 0000 00 32 电压，从机 -》 主机 上报
     */
    public static final byte[] TAG_50 = {0x00, 0x32};
    /**
     * 0000 00 33 电流，从机 -》 主机 上报
     */
    public static final byte[] TAG_51 = {0x00, 0x33};
    /**
     * 0000 00 34 功率，从机 -》 主机 上报
     */
    public static final byte[] TAG_52 = {0x00, 0x34};
    /**
     * 0000 00 35 功率因数，从机 -》 主机 上报
     */
    public static final byte[] TAG_53 = {0x00, 0x35};
    /**
     * 辐射量，从机 -》 主机 上报
     */
    public static final byte[] TAG_54 = {0x00, 0x36};
    /**
     * 0000 00 41 温度传感器错误，从机 -》 主机 上报
     */
    public static final byte[] TAG_65 = {0x00, 0x41};
    /**
     * 0000 00 42 湿度传感器错误，从机 -》 主机 上报
     */
    public static final byte[] TAG_66 = {0x00, 0x42};
    /**
     * 0000 00 43 计量传感器错误，从机 -》 主机 上报
     */
    public static final byte[] TAG_67 = {0x00, 0x43};

    /**
     * 0000 00 12 wifi 模式 ，主机 -》 从机，下发
     * 00 12 1 byte
     */
    public static final byte[] TAG_18_COPY = TAG_18;
    /**
     * 0000 00 15 网络状态，主机 -》 从机，下发
     */
    public static final byte[] TAG_21_COPY = TAG_21;
    /**
     * 0000 00 16  网关时间，主机 -》 从机，下发
     */
    public static final byte[] TAG_22_COPY = TAG_22;
    /**
     * 0000 00 20  电加热，从机 -》 主机，上报
     */
    public static final byte[] TAG_32 = {0x00, 0x20};

    /**
     * 0000 00 29  温度，从机 -》 主机  上报
     */
    public static final byte[] TAG_41_COPY = TAG_41;
    /**
     * 0000 00 30  湿度，从机 -》 主机 上报
     */
    public static final byte[] TAG_48_COPY = TAG_48;
    /**
     * 0000 00 31 总电量，从机 -》 主机 上报
     */
    public static final byte[] TAG_49_COPY = TAG_49;
    /**
     * 0000 8C 01 电量清零
     */
    public static final byte[] TAG_ENERGY = {(byte) 0x8C, 0x01};
    /**
     * 0000 00 32 电压，从机 -》 主机 上报
     */
    public static final byte[] TAG_50_COPY = TAG_50;
    /**
     * 0000 00 35 功率因数，从机 -》 主机 上报
     */
    public static final byte[] TAG_53_COPY = TAG_53;
    /**
     * 0000 00 41 温度传感器错误，从机 -》 主机 上报
     */
    public static final byte[] TAG_65_COPY = TAG_65;
    /**
     * 0000 00 42 湿度传感器错误，从机 -》 主机 上报
     */
    public static final byte[] TAG_66_COPY = TAG_66;

    /**
     * 辐射量，从机 -》 主机 上报
     */
    public static final byte[] TAG_54_COPY = TAG_54;

    /**
     * A logger shared by syncData and its reply callback.
     */
    private TagLogger log = TagLogger.getLogger(DataSyncCommand.class.getSimpleName());

    public DataSyncCommand(BleDevice device) {
        super(device);
    }


    private void sendWithPayload(byte subDomain, byte command, byte tag1, byte tag2, long timestamp,
                                 ResultListener<Object> callback) {
        byte[] flagData = null;
        // A timestamp of 0 means no time is sent: for tags 0x00,0x16 the payload is just those two
        // bytes, and any other value puts the encoded time after the tags.
        if (timestamp == 0L) {
            flagData = new byte[]{tag1, tag2};
        } else {
            byte[] bsTime = PacketUtils.timestampToBytes(timestamp);
            // Two extra slots hold the tag bytes ahead of the time bytes, whatever length
            // timestampToBytes returns.
            flagData = new byte[bsTime.length + 2];
            flagData[0] = tag1;
            flagData[1] = tag2;
            System.arraycopy(bsTime, 0, flagData, 2, bsTime.length);
        }
        sender.connectAndSend(device, sender.buildCommand(subDomain, command, false, flagData), callback);
    }

    /**
     * 数据同步
     * tag 2字节数据标识，用于标识上报的数据
     *
     * @param callback 同步数据
     */
    public void syncData(byte tag1, byte tag2, long timestamp, ResultListener<Object> callback) {
        log.warning("[bluetooth sync data] main send control command!");
        // The sub-domain and command passed to sendWithPayload must match the numbers given to
        // BaseCallback, or the reply would not be matched to this request.
        sendWithPayload((byte) -61, (byte) 1, tag1, tag2, timestamp, new BaseCallback(callback, -61, 1) {
            @Override
            public void onStatus(IncomingMessage message) {
                log.debug("syncData....." + message + "payload....." + message.getData());
                byte[] payload = message.getData();
                // A reply shorter than the two state bytes ends here, and the listener is not
                // called.
                if (payload == null || payload.length < 2) {
                    return;
                }
                // The first two bytes form the state, and the rest from offset 2 is parsed as a
                // TLV list.
                int state = PacketUtils.bytesToInt(new byte[]{payload[0], payload[1]});
                byte[] detail = new byte[payload.length - 2];
                System.arraycopy(payload, 2, detail, 0, payload.length - 2);
                List<TlvItem> items = PacketUtils.parseTlvListDefault(detail);

                // The keys are the tag arrays themselves, and byte[] uses identity for hashCode
                // and equals, so callers must look entries up with these same constants and not
                // with new arrays of equal content.
                Map<Object, Object> data = new HashMap<>();
                // The state is stored under CMD_QUERY_STATE next to the tag values.
                data.put(CMD_QUERY_STATE, state);
                for (TlvItem item : items) {
                    // Tags are compared by content with Arrays.equals, and a tag that matches no
                    // branch is left out of the map.
                    if (Arrays.equals(item.getKey(), TAG_18_COPY)) {
                        // A one-byte tag is stored as its first byte only, and only when its value
                        // is non-empty; multi-byte tags go straight to the converters without that
                        // check.
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_18_COPY, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_21_COPY)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_21_COPY, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_22_COPY)) {
                        data.put(TAG_22_COPY, PacketUtils.bytesToTimestamp(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_32)) {
                        data.put(TAG_32, PacketUtils.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_53_COPY)) {
                        data.put(TAG_53_COPY, PacketUtils.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_65_COPY)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_65_COPY, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_41_COPY)) {
                        data.put(TAG_41_COPY, PacketUtils.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_48_COPY)) {
                        data.put(TAG_48_COPY, PacketUtils.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_66_COPY)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_66_COPY, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_49_COPY)) {
                        // The first byte of this value carries a flag as well as the reading. The
                        // result of shiftRightBits on that byte is stored under TAG_ENERGY before
                        // clearBit rewrites the byte, and the TAG_49 reading is taken from the
                        // rewritten value, so TAG_ENERGY is always read from the byte as received.
                        byte[] tag49Value = item.getValue();
                        if (tag49Value != null && tag49Value.length >= 1) {
                            data.put(TAG_ENERGY, PacketUtils.shiftRightBits(tag49Value[0], 1));
                            tag49Value[0] = PacketUtils.clearBit(tag49Value[0], 1);
                            //把电量消除清零指示位
                            data.put(TAG_49_COPY, PacketUtils.bytesToInt(tag49Value));
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_50_COPY)) {
                        data.put(TAG_50_COPY, PacketUtils.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_54_COPY)) {
                        //辐射量
                        data.put(TAG_54_COPY, PacketUtils.bytesToInt(item.getValue()));
                    }
                }

                // The listener is called once with code 0 after all items are decoded.
                if (callback != null) {
                    callback.onSuccess(0, data);
                }
            }
        });
    }

}
