/*
 * Maps each command byte of the medicine box protocol to its behaviour. A constant can supply an
 * action to run for a frame with that command, a next command to follow it, and a wait command;
 * all three default to null at enum level. Handlers that answer the device build a CommandMessage,
 * wrap it and write it through the device's layer. Bind progress drives the binding flag and bind
 * receiver of MedicineDevice. Received medicine records collect in MeasureDataManager's holding
 * store under the Medicine class name until decode returns them, and SYNC_DATA_ACK clears them.
 */
package com.calrovia.android.ble.core.command3;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.DeviceBroadcastMessage;
import com.calrovia.android.ble.core.application.model.Medicine;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataManager;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Response2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public enum DeviceCommand implements Command<MedicineDevice, CommandMessage> {

    /**
     * fromCommand returns this for any value that matches no other constant, and also for 0x00
     * itself.
     */
    UNKNOWN(0x00),

    CHECK_CODE_REQ(0xA3),
    CHECK_CODE_RES(0xA4) {
        private static void handleCheckCodeResult(Response2 response2, MedicineDevice connection) {
            // Payload index 0 holds the command byte, so index 1 is the result code. 0xB0 means
            // the check passed. Any other value disconnects and, during binding, reports FAILED to
            // the bind receiver.
            if (ByteUtils2.toInt(response2.getPayload()[1]) == 0xB0) {
                Logger2.i("校验成功");
            } else {
                connection.disconnect();
                if (connection.isBinding()) {
                    connection.getBindReceiver().onReceiveBindState(BindState.FAILED);
                }
            }
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> handleCheckCodeResult(response2, connection);
        }

        @Override
        public Command nextCommand(MedicineDevice connection) {
            // After the check, a binding session continues with BIND_REQ, while a device that is
            // not binding goes straight to BIND_RES_RESULT.
            return connection.isBinding() ? BIND_REQ : BIND_RES_RESULT;
        }
    },

    /**
     * 绑定请求
     */
    BIND_REQ(0x01) {
        private static void sendBindRequest(Response2 response2, MedicineDevice connection) {
            CommandMessage commandData = new CommandMessage();
            commandData.setCommand(DeviceCommand.BIND_REQ);
            // A null buffer gives a frame with no data, 07 01 01 F7.
            commandData.wrapBytes(null);
            connection.getlLayer().writeValue(commandData, null);
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> sendBindRequest(response2, connection);
        }
    },

    /**
     * 绑定响应
     */
    BIND_RES(0x02) {
        private static void handleBindResponse(Response2 response2, MedicineDevice medicineDevice) {
            // The byte is read as signed. Only 0x02 is acted on: binding stops, the link drops and
            // CANCELED_BY_DEVICE is reported.
            int result = response2.getPayload()[1];
            if (result == 0x02) {
                medicineDevice.setBinding(false);
                medicineDevice.disconnect();
                medicineDevice.getBindReceiver().onReceiveBindState(BindState.CANCELED_BY_DEVICE);
            }
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> handleBindResponse(response2, connection);
        }

        @Override
        public Command nextCommand(MedicineDevice connection) {
            // BIND_RES_RESULT follows whatever the result byte held.
            return BIND_RES_RESULT;
        }
    },

    /**
     * 绑定结果
     */
    BIND_RES_RESULT(0x03) {
        private static void handleBindResult(Response2 response2, MedicineDevice medicineDevice) {
            // Success is reported only while a bind is in progress. The flag is cleared first, so
            // a repeated result frame does not report success again.
            if (medicineDevice.isBinding()) {
                medicineDevice.setBinding(false);
                medicineDevice.getBindReceiver().onReceiveBindState(BindState.BIND_SUCCESS);
            }
            // 绑定结果响应
            CommandMessage commandData = new CommandMessage();
            commandData.setCommand(BIND_RES_RESULT);
            commandData.wrapBytes(null);
            // Whether or not a bind just happened, the result command is echoed back to the device
            // and the link is marked CONNECTED.
            medicineDevice.getlLayer().writeValue(commandData, null);
            //更新设备连接状态
            medicineDevice.updateConnectStatus(ConnectionState.CONNECTED);
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> handleBindResult(response2, connection);
        }
    },

    DEVICE_INFO_REQ(0x04) {
        private static void handleDeviceInfo(Response2 response2, MedicineDevice connection) {
            // The byte after the command is stored as the battery percentage in the device info.
            int batteryLevel = ByteUtils2.toInt(response2.getPayload()[1]);
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.setBatteryPercent(batteryLevel);
            connection.getDeviceInfo().setBatteryInfo(batteryInfo);
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> handleDeviceInfo(response2, connection);
        }

        @Override
        public Command nextCommand(MedicineDevice connection) {
            // Device info is followed by the clock sync.
            return DeviceCommand.SYNC_UTC;
        }
    },

    SYNC_UTC(0x05) {
        private static void sendSyncUtc(Response2 response2, MedicineDevice connection) {
            //同步utc
            CommandMessage commandData = new CommandMessage();
            commandData.setCommand(SYNC_UTC);
            // Seconds since the epoch, cast to int and written as 4 big-endian bytes. This gives
            // an 8-byte frame 07 05 05 t3 t2 t1 t0 checksum. wrapBytes resets the position, so the
            // buffer being left at position 4 after putInt does not matter.
            int time = (int) (System.currentTimeMillis() / 1000);
            commandData.wrapBytes(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(time));
            connection.getlLayer().writeValue(commandData, null);
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> sendSyncUtc(response2, connection);
        }

        @Override
        public Command nextCommand(MedicineDevice connection) {
            // Clock sync is followed by a data sync request.
            return DeviceCommand.SYNC_DATA;
        }
    },

    SYNC_UTC_RES(0x06),

    FIND_DEVICE(0x08) {
        private static void sendFindDevice(Response2 response2, MedicineDevice connection) {
            CommandMessage commandData = new CommandMessage();
            commandData.setCommand(FIND_DEVICE);
            commandData.wrapBytes(null);
            connection.getlLayer().writeValue(commandData, null);
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> sendFindDevice(response2, connection);
        }
    },

    FIND_DEVICE_RESP(0x09) {
        private static void handleFindDeviceResponse(Response2 response2, MedicineDevice connection) {
            DeviceBroadcastMessage message = new DeviceBroadcastMessage();
            // A message of type 1 is passed to the device's consumer. An exception thrown by the
            // consumer is logged and not rethrown.
            message.setMessageType(1);
            try {
                connection.getConsumer().accept(message);
            } catch (Exception e) {
                Logger2.e(e, e.getMessage());
            }
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> handleFindDeviceResponse(response2, connection);
        }
    },

    CLOCK_SET(0x30) {
        @Override
        public Command getWaitCommand(MedicineDevice medicineDevice) {
            // super here is the enum-level getWaitCommand, so this still returns null.
            return super.getWaitCommand(medicineDevice);
        }
    },

    CLOCK_SET_RES(0x31) {
        private static void handleClockSetResponse(Response2 response2, MedicineDevice medicineDevice) {
            CountDownLatch receiver = medicineDevice.getSetClockReceiver();
            // The latch is the one updateConfig stored when a MedicineClock config was sent; it is
            // null if none was. It is counted down only while positive.
            if (receiver != null && receiver.getCount() > 0) {
                receiver.countDown();
            }
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> handleClockSetResponse(response2, connection);
        }
    },

    SYNC_DATA(0x0A) {
        private static void sendSyncData(Response2 response2, MedicineDevice connection) {
            CommandMessage commandData = new CommandMessage();
            commandData.setCommand(DeviceCommand.SYNC_DATA);
            commandData.wrapBytes(null);
            connection.getlLayer().writeValue(commandData, null);
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> sendSyncData(response2, connection);
        }
    },

    SYNC_DATA_RES(0x32) {
        @Override
        public Command nextCommand(MedicineDevice connection) {
            // A data response leads to SYNC_DATA_ACK, whose action decides whether an ack is
            // actually sent.
            return SYNC_DATA_ACK;
        }
    },

    SYNC_DATA_ACK(0x0B) {
        private static void sendSyncDataAck(Response2 response2, MedicineDevice medicineDevice) {
            //判断是否需要回复ACK
            if (MeasureDataManager.getHoldingMeasureData().isReceiveDone(Medicine.class.getName())) {
                // No ack is sent until the holding store reports the Medicine batch complete, so
                // partial batches keep accumulating.
                CommandMessage commandData = new CommandMessage();
                commandData.setCommand(DeviceCommand.SYNC_DATA_ACK);
                // The ack data is the number of held Medicine records cast to one byte, which
                // keeps only the low 8 bits of the count.
                commandData.wrapBytes(ByteBuffer.allocate(1).put((byte) MeasureDataManager.getHoldingMeasureData().getSize(Medicine.class.getName())));
                medicineDevice.getlLayer().writeValue(commandData, null);

                //ack发送后清除数据
                MeasureDataManager.getHoldingMeasureData().clear(Medicine.class.getName());
            }
        }

        @Override
        public PacketAction<MedicineDevice> getAction() {
            return (response2, connection) -> sendSyncDataAck(response2, connection);
        }
    },

    ;

    /**
     * The value CommandMessage.wrapBytes writes as the third frame byte and fromCommand matches
     * against.
     */
    private int commandValue;

    /**
     * Linear scan over values(). The codes are distinct, so the first match is the only one.
     */
    public static DeviceCommand fromCommand(int command) {
        for (DeviceCommand mcd : values())
            if (mcd.getCommandValue() == command)
                return mcd;
        return UNKNOWN;
    }

    public int getCommandValue() {
        return commandValue;
    }

    DeviceCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    @Override
    public List<AbstractMeasureData> decode(CommandMessage message, MedicineDevice connection) {
        try {
            List<AbstractMeasureData> recordList = new ArrayList<>();


            Medicine data = new Medicine();
            // The whole payload, command byte included, is decoded into one Medicine record.
            data.decode(message.getPayload());

            // A record with a count of 0 is neither held nor returned.
            if (data.getCount() == 0) return recordList;

            MeasureDataManager.getHoldingMeasureData().put(data.getClass().getName(), data);

            // While waitReside() is true, the record is only held and the list stays empty.
            // Otherwise every record held under the Medicine class name is returned, each given a
            // fresh random id and the device's info.
            if (!data.waitReside()) {
                recordList.addAll(MeasureDataManager.getHoldingMeasureData().getHoldsMeasureData().get(data.getClass().getName()));

                Stream.of(Optional.ofNullable(recordList).orElse(Collections.emptyList())).forEach(
                        measureData -> {
                            fillMeasureInfo(connection, measureData);
                        }
                );
            }

            return recordList;
        } catch (Exception e) {
            // Any failure while decoding or collecting is logged with the raw payload and yields
            // an empty list instead of propagating.
            Logger2.e(e, e.getMessage() + " for data: " + Arrays.toString(message.getPayload()));
            return Collections.emptyList();
        }

    }

    private static void fillMeasureInfo(MedicineDevice olbDevice, AbstractMeasureData recordList) {
        recordList.setId(UUID.randomUUID().toString());
        recordList.setDeviceInfo(olbDevice.getDeviceInfo());
    }

    @Override
    public Command nextCommand(MedicineDevice medicineDevice) {
        // Enum-level defaults for constants that do not override them: no follow-up command, no
        // wait command and no action.
        return null;
    }

    @Override
    public Command getWaitCommand(MedicineDevice connection) {
        return null;
    }

    @Override
    public PacketAction<MedicineDevice> getAction() {
        return null;
    }
}
