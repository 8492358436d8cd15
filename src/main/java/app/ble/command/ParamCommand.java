/*
 * Sets and queries device parameters over BLE. setSchedule encodes a start time, a mode and an end
 * time as a TLV list and sends it as command 2 through sendTlvList and sendFrame, whose sub-domain
 * depends on PacketUtils.isSpecificDevice. sendStatusQuery sends a two-byte pair through sendPair
 * and decodes the reply, a one-byte state followed by TLV items, into a map keyed by the TAG
 * constants, then calls the listener once. The TAG constants serve both as tags on the wire and as
 * map keys.
 */
package app.ble.command;

import c.n.b.s.h.device.BaseCallback;
import c.n.b.s.h.device.PacketUtils;
import c.n.b.s.h.device.StatusCallback;
import ble.device.command.DeviceCommands;
import ble.protocol.message.IncomingMessage;
import ble.protocol.message.TlvItem;
import c.n.b.s.h.scan.ByteUtils2;

import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Param Command 参数设置
 */
public class ParamCommand extends DeviceCommands {

    /**
     * 0000 00 23   停水阈值
     * 1 byte
     */
    public static final byte[] TAG_35 = {0x00, 0x23};

    /**
     * 0000 00 22 进水电导瞬时值
     * 2 byte
     */
    public static final byte[] TAG_34 = {0x00, 0x22};

    /**
     * 0000 00 20  电加热
     * - 00   自动（根据净水量自动开启和关闭电加热）
     * - 01   开启
     * - 02  关闭
     */
    public static final byte[] TAG_32 = {0x00, 0x20};

    /**
     * 0000 00 12  wifi
     */
    public static final byte[] TAG_18 = {0x00, 0x12};

    /**
     * 0000 00 15  网络状态
     */
    public static final byte[] TAG_21 = {0x00, 0x15};

    /**
     * 0000 00 16  网关的日期
     */
    public static final byte[] TAG_22 = {0x00, 0x16};

    /**
     * 0000 00 17    中心服务器的IP地址
     * 12byte IP地址
     */
    public static final byte[] TAG_23 = {0x00, 0x17};
    /**
     * 0000 00 18    中心服务器端口号
     * 2byte
     */
    public static final byte[] TAG_24 = {0x00, 0x18};


    /**
     * 0000 00 19   修改MAC地址
     * 12byte  MAC 地址
     */
    public static final byte[] TAG_25 = {0x00, 0x19};

    /**
     * 0000 00 1A   SSID      可写入SSID
     * 字符串
     */
    public static final byte[] TAG_26 = {0x00, 0x1A};

    /**
     * 0000 00 1B   静态IP     可写入网关静态IP
     * 12byte IP地址
     */
    public static final byte[] TAG_27 = {0x00, 0x1B};

    /**
     * 0000 00 1C    子网掩码
     * 12byte IP地址
     */
    public static final byte[] TAG_28 = {0x00, 0x1C};

    /**
     * 0000 00 1D   DNS 服务器IP
     * 12byte IP地址
     */
    public static final byte[] TAG_29 = {0x00, 0x1D};

    /**
     * 0000 00 1E
     * 12byte IP地址
     */
    public static final byte[] TAG_30 = {0x00, 0x1E};

    /**
     * 0000 00 1F    自动获取IP
     * 0为关闭自动获取ip
     * 1为开启自动获取ip
     */
    public static final byte[] TAG_31 = {0x00, 0x1F};

    /** A weighing scale's reading in a status query: its date (Long), impedance (Float) and weight (Integer). */
    public static final byte[] TAG_TIMESTAMP = TAG_22;
    /**
     * These aliases share the arrays of TAG_23 and TAG_25, so in the query map they find the
     * entries stored under those tags.
     */
    public static final byte[] TAG_IMPEDANCE = TAG_23;
    public static final byte[] TAG_WEIGHT = TAG_25;

    public ParamCommand(BleDevice device) {
        super(device);
    }

    /**
     * PacketUtils.encodeTlvListDefault encodes the items in list order before the frame is built.
     */
    private void sendTlvList(byte command, List<TlvItem> params, ResultListener<Object> callback) {
        sendFrame(command, PacketUtils.encodeTlvListDefault(params), callback);
    }

    /**
     * The sub-domain is chosen per device by isSpecificDevice, and the StatusCallback in
     * setSchedule repeats the same choice, so both places must change together.
     */
    private void sendFrame(byte command, byte[] param, ResultListener<Object> callback) {
        sender.connectAndSend(device, sender.buildCommand(
                PacketUtils.isSpecificDevice(device) ? (byte) -79 : (byte) -63,
                command, false, param), callback);
    }

    /**
     * Uses a fixed sub-domain and command 1, which must match the numbers given to BaseCallback in
     * sendStatusQuery.
     */
    private void sendPair(byte param1, byte param2, ResultListener<Object> callback) {
        sender.connectAndSend(device, sender.buildCommand((byte) -77, (byte) 1, false, new byte[]{param1, param2}), callback);
    }

    /**
     * 以 TLV 列表下发参数
     *
     * @param hour     启动时间
     * @param dose     工作强度
     * @param period   运行周期
     * @param callback 回调
     */
    @Override
    public void setSchedule(long hour, int dose, long period, ResultListener<Object> callback) {
        // Items are encoded in the order they are added. dose is cast to byte, so only its low 8
        // bits are sent: 260 becomes 4.
        List<TlvItem> params = new Vector<>();
        params.add(new TlvItem(ATTR_START_TIME, PacketUtils.timestampToBytes(hour)));
        params.add(new TlvItem(ATTR_MODE, (byte) dose));
        params.add(new TlvItem(ATTR_END_TIME, PacketUtils.timestampToBytes(period)));
        sendTlvList((byte) 2, params, new StatusCallback(callback,
                PacketUtils.isSpecificDevice(device) ? -79 : -63, 2));
    }

    /**
     * 板子ID :  主板 00   副板 01
     *
     * @param boardId  板子id
     * @param name     第二个命令参数
     * @param callback 回调
     */
    public void sendStatusQuery(byte boardId, byte name, ResultListener<Object> callback) {
        sendPair(boardId, name, new BaseCallback(callback,
                -77, 1) {
            @Override
            public void onStatus(IncomingMessage message) {
                byte[] payload = message.getData();
                // An empty reply returns without calling the listener.
                if (payload == null || payload.length < 1) {
                    return;
                }
                // The state is a single byte, and the cast to int sign-extends it, so 0xFF is
                // stored as -1.
                byte state = payload[0];

                // Every byte after the state byte is parsed as TLV items.
                byte[] detail = new byte[payload.length - 1];
                System.arraycopy(payload, 1, detail, 0, payload.length - 1);
                List<TlvItem> items = PacketUtils.parseTlvListDefault(detail);

                // byte[] keys use identity equality, so lookups must pass these TAG constants
                // themselves.
                Map<Object, Object> data = new HashMap<>();
                data.put(CMD_QUERY_STATE, (int) state);
                for (TlvItem item : items) {

                    // Tags that match no branch are ignored. One-byte tags are stored only when
                    // their value is non-empty, and other values go straight to the ByteUtils2
                    // converters.
                    if (Arrays.equals(item.getKey(), TAG_18)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_18, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_21)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_21, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_22)) {
                        data.put(TAG_22, PacketUtils.bytesToTimestamp(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_23)) {
                        // Stored as a float by ByteUtils2.toFloat. TAG_24 and TAG_26 to TAG_30 are
                        // decoded the same way, while TAG_25 and TAG_31 become ints.
                        data.put(TAG_23, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_24)) {
                        data.put(TAG_24, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_25)) {
                        data.put(TAG_25, ByteUtils2.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_26)) {
                        data.put(TAG_26, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_27)) {
                        data.put(TAG_27, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_28)) {
                        data.put(TAG_28, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_29)) {
                        data.put(TAG_29, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_30)) {
                        data.put(TAG_30, ByteUtils2.toFloat(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_31)) {
                        data.put(TAG_31, ByteUtils2.bytesToInt(item.getValue()));
                    } else if (Arrays.equals(item.getKey(), TAG_32)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_32, item.getValue()[0]);
                        }
                    } else if (Arrays.equals(item.getKey(), TAG_34)) {
                        // The raw integer is scaled by 0.01 and stored as a float, so 1234 becomes
                        // 12.34f.
                        data.put(TAG_34, (float) (ByteUtils2.bytesToInt(item.getValue()) * 0.01));
                    } else if (Arrays.equals(item.getKey(), TAG_35)) {
                        if (item.getValue() != null && item.getValue().length >= 1) {
                            data.put(TAG_35, item.getValue()[0]);
                        }
                    }
                }

                // The listener is called once with code 0 after all items are read.
                if (callback != null) {
                    callback.onSuccess(0, data);
                }
            }
        });
    }
}
