/*
 * Maps each command byte of the device protocol to an enum constant and carries the per-command
 * behaviour for a BLE wearable link. Incoming packets go through decode, which asks
 * MeasureDataFactory for a deserializer keyed by the constant, then stamps each record with a
 * random id and the device's info. Constants that override getAction react to a device frame,
 * mostly by building a payload and writing a DataPacket through the device's lLayer. The
 * nextCommand overrides chain the pairing steps: random number or pairing state, then confirm,
 * then control status. Most constants keep the defaults: no action and no next command.
 */
package com.calrovia.android.ble.core.command;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.config.SynchronizeData;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataFactory;
import com.calrovia.android.ble.core.serializer.ListMeasureData;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Response2;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.TimeUtils;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * fromCommand compares the constructor argument, and several actions write it as one byte through
 * a (byte) cast, so 0xFF, for example, goes out as the byte -1.
 */
public enum DeviceCommand implements Command<BleDevice2, DataPacket> {
    /**
     * 错误
     */
    EXCEPTION(0xFF),
    /**
     * fromCommand returns this when no constant's value matches, so its callers get a non-null
     * result.
     */
    UNKNOWN(0xFE),
    /**
     * 实时心率数据
     */
    REALTIME_HR(0x00),
    /**
     * 心率全集
     */
    HEART_RATE_ALL(0x10),
    PITCH_DATA(0x13),
    /**
     * 运动汇报数据
     */
    SPORT_REPORT_NEW(0x14),
    NEW_DAILY_MEASURE_DATA(0x1B),

    PRESSURE_DATA(0x1D),

    LOGIN(0x62) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> sendLoginPacket(response, context);
        }

        // Builds one of three payloads, each starting with the two bytes decoded from "AA01".
        // While binding with recovery set, the payload is the ASCII text "check mode" (12 bytes in
        // all). While binding without recovery, it is the one-byte bind code (3 bytes). Otherwise
        // it is 0x01, the UTC bytes, the time zone and 2, in a 9-byte buffer, so the UTC and
        // time-zone bytes must fit the 5 bytes left.
        private static void sendLoginPacket(Response2 response2, BleDevice2 sender) {
            byte[] data = sender.isBinding() ? (sender.getRecovery() ?
                            ByteBuffer.allocate("check mode".getBytes().length + 2)
                                    .put(ByteCodec.hexStringToBytes("AA01"))
                                    .put("check mode".getBytes())
                                    .array() :
                            ByteBuffer.allocate(3)
                                    .order(ByteOrder.BIG_ENDIAN)
                                    .put(ByteCodec.hexStringToBytes("AA01"))
                                    .put(sender.getDeviceInfo().getBindCode())
                                    .array()) :
                    ByteBuffer.allocate(9)
                            .order(ByteOrder.BIG_ENDIAN)
                            .put(ByteCodec.hexStringToBytes("AA01"))
                            .put((byte) 0x01)
                            .put(TimeUtils.getUtcBytes())
                            .put(TimeUtils.getTimeZone())
                            .put((byte) 2)
                            .array();
            DataPacket dataPacket = new DataPacket();
            // The login frame uses the fixed serial bytes 0x80 0x01 rather than the serial of the
            // response.
            dataPacket.setPacketSerialNumber(new byte[]{(byte) 0x80, (byte) 0x01});
            dataPacket.setPayload(data);
            // The recovery flag is read before it is cleared below, so the frame is tagged
            // RECOVERY only for the attempt whose check-mode payload was built above.
            if(sender.getRecovery()) {
                dataPacket.setCommand(RECOVERY);
            }else {
                dataPacket.setCommand(LOGIN);
            }
            dataPacket.setAckFrame(false);
            // Clearing recovery after use means a later login while binding sends the bind code,
            // not the check-mode text.
            sender.setRecovery(false);
            sender.getlLayer().writeValue(dataPacket, null);
        }
    },
    TLV_SETTINGS(0xFB),
    RECOVERY(0xFD){
        // After a recovery frame this clears the flag and calls tempDisconnect, then falls through
        // to the default, which returns null, so no command follows.
        @Override
        public Command<BleDevice2, DataPacket> nextCommand(BleDevice2 device) {
            device.setRecovery(false);
            device.tempDisconnect();
            return super.nextCommand(device);
        }
    },
    PACKET_RESPONSE_COMMAND(0x01),
    PUSH_CALL_MESSAGE(0x02),
    PUSH_ANCS_MESSAGE(0x03),
    PUSH_USER_INFO_TO_PEDOMETER(0x68),
    PUSH_ALARM_CLOCK_TO_PEDOMETER(0x69),
    PUSH_CALLS_TO_REMIND_TO_PEDOMETER(0x6A),
    PUSH_HEART_RATE_DETECTION_PEDOMETER(0x6D),
    PUSH_SEDENTARY_TO_PEDOMETER(0x6E),
    PUSH_ANTI_LOST(0x6F),

    PUSH_HEART_DETECTION(0x76),
    PUSH_ATNIGHT(0x77),
    PUSH_DISTURB(0xB3),
    PUSH_MESSAGE_REMINDER_APP_ID_ENABLE(0xB6),
    NEW_EVENT_REMINDER(0xB8),

    PUSH_WEARING_WAY(0x7A),
    PUSH_SCREEN_MODE(0x7D),

    PUSH_PAGE_CUSTOM(0x7E),

    SLEEP_ANALYSIS_RESULT(0x82),

    BLOOD_OXYGEN(0x83),

    MEDITATION(0x84),
    RESTING_HEART_RATE(0x85),
    /**
     * 历史步数数据
     */
    STEP_HISTORY(0x86),
    /**
     * 今天步数
     */
    STEP_TODAY(0x88),

    /**
     * 今天心率
     */
    HEARTRATE_TODAY(0x89),

    /**
     * 数据接收结束
     */
    DATA_RECEIVE_END(0x8B) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> handleDataReceiveEnd(response, context);
        }

        // Reads the synchronized data type only to log it. It then acknowledges with a 4-byte
        // payload: the two prefix bytes, the response's command byte and 0x01, echoing the
        // response's serial number.
        private static void handleDataReceiveEnd(Response2 response2, BleDevice2 sender) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(response2.getPayload())
                    .order(ByteOrder.BIG_ENDIAN);
            // The type byte sits at payload index 3; a payload shorter than 4 bytes makes the
            // buffer calls throw, which this method does not catch.
            byteBuffer.position(3);
            // Type.valueOf may give null for a value it does not list; the log line below allows
            // for that.
            SynchronizeData.Type type = SynchronizeData.Type.valueOf(ByteUtils2.toInt(byteBuffer.get()));
            Logger2.i("synchronize data finish: " + (type != null ? type.name() : "unregonized data type"));
            byte[] data = ByteBuffer.allocate(4).put(ByteCodec.hexStringToBytes("AA01"))
                    .put((byte) response2.getBasicCommand().getCommandValue())
                    .put((byte) 0x01).array();
            DataPacket dataPacket = new DataPacket();
            dataPacket.setPacketSerialNumber(response2.getPacketSerialNumber());
            dataPacket.setAckFrame(false);
            dataPacket.setPayload(data);
            // The cast requires the response's basic command to be a DeviceCommand; any other
            // Command type throws ClassCastException.
            dataPacket.setCommand((DeviceCommand) response2.getBasicCommand());
            sender.getlLayer().writeValue(dataPacket, null);
        }
    },
    SLEEP_BLOOD_OXYGEN(0x8E),
    PUSH_CLOCK_DIA_STYLE(0xA1),
    PUSH_AUTO_RECOGNITION(0xA2),
    PUSH_EVENT_REMINDER(0xA3),

    PUSH_ENCOURAGE_MULTI(0xA5),
    PUSH_WEATHER(0xA6),

    PUSH_UNIT(0x78),
    PUSH_TIME_FORMAT(0x79),
    PUSH_HEART_RATE_ALERT(0xA8),
    PUSH_GPS_STATE(0xA7),
    PUSH_CONTROL_STATUS(0xA9) {
        // Ignores the response's content and sends an 8-byte payload with the fixed serial 0x80
        // 0x03. The payload is the prefix, this command's byte 0xA9, a big-endian int 0 and a 0
        // byte (2 + 1 + 4 + 1).
        private static void sendControlStatus(Response2 response2, BleDevice2 sender) {
            byte[] data = ByteBuffer.allocate(8)
                    .order(ByteOrder.BIG_ENDIAN)
                    .put(ByteCodec.hexStringToBytes("AA01"))
                    .put((byte) PUSH_CONTROL_STATUS.getCommandValue())
                    .putInt(0x00)
                    .put((byte) 0x00)
                    .array();
            DataPacket dataPacket = new DataPacket();
            dataPacket.setAckFrame(false);
            dataPacket.setCommand(PUSH_CONTROL_STATUS);
            dataPacket.setPayload(data);
            dataPacket.setPacketSerialNumber(new byte[]{(byte) 0x80, (byte) 0x03});
            sender.getlLayer().writeValue(dataPacket, null);
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> sendControlStatus(response, context);
        }
    },
    PUSH_SPORTS_INFO(0xAB),
    PUSH_SWIMMING_INFO(0xAC),

    PUSH_LANGUAGE(0xAA),

    PUSH_FUNCTION_SWITCH(0xAD),

    PUSH_MOMBO_PLUS_ENCOURAGE_INFO(0x70),

    PUSH_MOMBO_PLUS_HEART_RATE_RANGE(0x71),

    PUSH_MOMBO_PLUS_HEART_RATE_RANGE_FOR_AGE(0x74),

    /**
     * The empty body gives this constant its own subclass but changes none of the defaults.
     */
    QUERY_DEVICE_CONFIG_INFO(0x66) {

    },
    PEDOMETER_DEVICE_INFO(0x50) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> sendDeviceInfo(response, context);
        }

        // Sends a 30-byte payload echoing the response's serial. It holds the prefix, this
        // command's byte and the UTC bytes, then fixed values: 75f, 1.80f, a 1, 7000, 0 and single
        // bytes.
        private static void sendDeviceInfo(Response2 response2, BleDevice2 sender) {
            byte[] data = ByteBuffer.allocate(30)
                    .order(ByteOrder.BIG_ENDIAN)
                    .put(ByteCodec.hexStringToBytes("AA01"))
                    .put((byte) PEDOMETER_DEVICE_INFO.getCommandValue())
                    .put(TimeUtils.getUtcBytes())
                    .putFloat(75f)
                    .putFloat(1.80f)
                    .put((byte) 0x01)
                    .putInt(7000)
                    .putInt(0x00)
                    .put((byte) 0x00)
                    .put((byte) 0x01)
                    .put((byte) 0x08)
                    .put((byte) 0x00)
                    .put((byte) 0x16)
                    .put((byte) 0x00)
                    .array();
            // The connection state becomes CONNECTED as soon as this request is handled, before
            // the reply is queued.
            sender.updateConnectStatus(ConnectionState.CONNECTED);
            DataPacket dataPacket = new DataPacket();
            dataPacket.setAckFrame(false);
            dataPacket.setCommand(PEDOMETER_DEVICE_INFO);
            dataPacket.setPayload(data);
            dataPacket.setPacketSerialNumber(response2.getPacketSerialNumber());
            sender.getlLayer().writeValue(dataPacket, null);
        }
    },
    DAILY_MEASUREMENT_DATA(0x51),
    SLEEP_DATA(0x52),

    /**
     * 心率数据
     */
    HEART_RATE_DATA(0x53),

    PER_HOUR_MEASUREMENT_DATA(0x57),

    SWIMMING_LAPS(0x64),

    UPLOAD_DEVICE_CONFIG_INFO(0x67),
    RUNNING_STATUS_DATA(0x72),
    RUNNING_HEART_RATE_DATA(0x73),
    HEART_RATE_STATISTICS(0x75),
    RUNNING_CALORIE_DATA(0x7F),

    SPORT_CONTROL(0xAF),
    PEDOMETER_CONTROL(0xC0),
    PEDOMETER_REPORT_APPLY_SPORT_STATUS(0xEB),
    SPORTS_MODE_NOTIFY(0xE1),
    SPORTS_STATUS_DATA(0xE2),
    PEDOMETER_PARING_STATE(0xE3) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> handleBindState(response, context);
        }

        // Continues to PEDOMETER_PAIRING_CONFIRM only while the device's confirmBind flag is set,
        // which handleBindState does for any state other than 1 or 2; otherwise null ends the
        // chain.
        @Override
        public Command<BleDevice2, DataPacket> nextCommand(BleDevice2 device) {
            return device.isConfirmBind() ? PEDOMETER_PAIRING_CONFIRM : null;
        }

        // The state byte is at payload index 3. A 1 reports CANCELED_BY_DEVICE and disconnects, a
        // 2 reports UNBIND_SUCCESS and disconnects, and any other value, such as 0, sets
        // confirmBind.
        private static void handleBindState(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.BIG_ENDIAN);
            buffer.position(3);
            int state = ByteUtils2.toInt(buffer.get());
            if (state == 1) {
                device.getBindReceiver().onReceiveBindState(BindState.CANCELED_BY_DEVICE);
                device.disconnect();
            } else if (state == 2) {
                device.getBindReceiver().onReceiveBindState(BindState.UNBIND_SUCCESS);
                device.disconnect();
            } else {
                device.setConfirmBind(true);
            }
        }
    },
    SPORTS_PACE_DATA(0xE4),
    SPORTS_HEART_RATE_DATA(0xE5),
    SPORTS_CALORIE_DATA(0xE6),
    HEART_BEAT_DATA(0xE8),
    DEVICE_LOG_INFO(0xEA),
    NEW_MEASURE_DATA(0xE9),

    PEDOMETER_PAIRING_RANDOM(0x7B) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> handlePairingRandom(response, context);
        }

        // A bind code of 0x05 goes straight to the pairing confirm. For any other code the chain
        // stops here, and handlePairingRandom asks the bind receiver for the random number
        // instead.
        @Override
        public Command<BleDevice2, DataPacket> nextCommand(BleDevice2 device) {
            return device.getDeviceInfo().getBindCode() == 0x05 ? PEDOMETER_PAIRING_CONFIRM : null;
        }

        // Reads six bytes from index 3 and stores them as ASCII text in the device info's random
        // number, so the payload must hold at least 9 bytes.
        private static void handlePairingRandom(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload())
                    .order(ByteOrder.BIG_ENDIAN);
            buffer.position(3);
            byte[] _byte = new byte[6];
            buffer.get(_byte);
            Logger2.i(new String(_byte));
            device.getDeviceInfo().setRandomNumber(ByteCodec.asciiCodeBytes2String(_byte));
            // The receiver is told only when one is set and the bind code is not 0x05, which
            // matches nextCommand taking the 0x05 case by itself.
            if (null != device.getBindReceiver() && device.getDeviceInfo().getBindCode() != 0x05) {
                device.getBindReceiver().onReceiveRandomNumberRequest();
            }
        }
    },

    /**
     * This shares 0xE3 with PEDOMETER_PARING_STATE, and fromCommand(0xE3) returns the earlier
     * constant, PEDOMETER_PARING_STATE. The shown code reaches this constant only as the
     * nextCommand of the pairing-state and random-number steps.
     */
    PEDOMETER_PAIRING_CONFIRM(0xE3) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> sendPairingConfirm(response, context);
        }

        // Every pairing confirm is followed by PUSH_CONTROL_STATUS, the last step of the chain.
        @Override
        public Command<BleDevice2, DataPacket> nextCommand(BleDevice2 device) {
            return PUSH_CONTROL_STATUS;
        }

        // Sends an 18-byte payload echoing the response's serial: the prefix, 0xE3, 0, the UTC and
        // time-zone bytes, 2 and two floats. It then clears binding, records the device id as
        // bonded with the default manager and reports BIND_SUCCESS.
        private static void sendPairingConfirm(Response2 response2, BleDevice2 sender) {
            byte[] bytes = ByteBuffer
                    .allocate(18)
                    .order(ByteOrder.BIG_ENDIAN)
                    .put(ByteCodec.hexStringToBytes("AA01"))
                    .put((byte) PEDOMETER_PAIRING_CONFIRM.getCommandValue())
                    .put((byte) 0)
                    .put(TimeUtils.getUtcBytes())
                    .put(TimeUtils.getTimeZone())
                    .put((byte) 2)
                    .putFloat(75f)
                    .putFloat(1.8f)
                    .array();
            DataPacket dataPacket = new DataPacket();
            dataPacket.setAckFrame(false);
            dataPacket.setPayload(bytes);
            dataPacket.setPacketSerialNumber(response2.getPacketSerialNumber());
            dataPacket.setCommand(PEDOMETER_PAIRING_CONFIRM);
            sender.getlLayer().writeValue(dataPacket, null);
            // With binding cleared after the write is queued, a later LOGIN takes the 9-byte
            // non-binding branch.
            sender.setBinding(false);
            BleDeviceManager.getDefaultManager().addBondedMac(sender.getId());
            sender.getBindReceiver().onReceiveBindState(BindState.BIND_SUCCESS);
        }

    },

    REQUEST_DATA(0xF0),
    MUSIC_CONTROL(0xF2),
    DRINK_WATER_REMINDER(0xF4),
    HEART_PERIOD(0xF6),
    /**
     * Hands off to the device's file-transfer layer, which splits and queues the file header; the
     * response itself is not read.
     */
    FILE_DIAL_PUSH(0xF9) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> writeHeaderFile(response, context);
        }

        private static void writeHeaderFile(Response2 resp, BleDevice2 sender){
            sender.getA5FileLLayer().writeHeaderFile();
        }
    },
    FILE_DIAL_CONFIRM(0xFA) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, context) -> handleFileDialConfirm(response, context);
        }
        private static void handleFileDialConfirm(Response2 resp, BleDevice2 sender){
        }
    }
    ;

    /**
     * Scans values() in declaration order, so when two constants share a value the first one wins.
     * A value with no match gives UNKNOWN, never null.
     */
    public static DeviceCommand fromCommand(int commandValue) {
        for (DeviceCommand command : DeviceCommand.values()) {
            if (command.getCommandValue() == commandValue) return command;
        }
        return UNKNOWN;
    }

    public int commandValue;

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    DeviceCommand(int cmd) {
        this.commandValue = cmd;
    }

    /**
     * The factory picks the deserializer by this constant. A null deserializer, or any exception
     * while decoding, gives an empty list; the exception is logged with the payload instead of
     * being thrown.
     */
    @Override
    public List<AbstractMeasureData> decode(DataPacket response, BleDevice2 device) {
        try {
            AbstractMeasureData deserializer = MeasureDataFactory.getInstance().create(this);
            if (null == deserializer) return Collections.emptyList();
            // 1.解析数据
            List<AbstractMeasureData> dataList = null;
            // A ListMeasureData yields many records from one payload. Any other deserializer
            // decodes into itself as the single record.
            if (deserializer instanceof ListMeasureData) {
                dataList = ((ListMeasureData) deserializer).decodeList(response.getPayload());
            } else {
                deserializer.decode(response.getPayload());
                dataList = Collections.singletonList(deserializer);
            }
            // 2.解析完成后需要的操作
            Stream.of(Optional.ofNullable(dataList).orElse(Collections.emptyList()))
                .forEach(abstractMeasureData -> {
                    prepareMeasureData(device, (AbstractMeasureData) abstractMeasureData);
                });
            // If decodeList returned null, the stream above treats it as empty, but that null is
            // what this line returns.
            return dataList;
        } catch (Exception e) {
            Logger2.e(e, e.getMessage() + " for data: " + Arrays.toString(response.getPayload()));
        }
        return Collections.emptyList();
    }

    @Override
    public PacketAction<BleDevice2> getAction() {
        return null;
    }

    @Override
    public Command getWaitCommand(BleDevice2 device) {
        return null;
    }

    @Override
    public Command<BleDevice2, DataPacket> nextCommand(BleDevice2 context) {
        return null;
    }

    /**
     * Each record gets a fresh random UUID, so decoding the same payload twice gives records with
     * different ids.
     */
    private static void prepareMeasureData(BleDevice2 device, AbstractMeasureData measureData) {
        measureData.setId(UUID.randomUUID().toString());
        measureData.setDeviceInfo(device.getDeviceInfo());
    }
}
