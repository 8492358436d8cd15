/*
 * Handles the device's replies for a file transfer: fromCommand maps a reply's command value to a
 * constant, and that constant's getAction returns a handler that reads the reply payload and
 * drives the device's A5FileLLayer. Each handler first reads a status byte; any non-zero status
 * resets A5FileLLayer and reports ConfigStatus.FILE_ERROR to the dial plate receiver. On success
 * the header replies store transfer parameters and call writeBinFile, and BLOCK_VERIFY updates the
 * offset and calls writeBinFile again. FILE_VERIFY and COMPLETE_NOTIFY each answer with a
 * three-byte frame. STATUS_NOTIFY finishes by resetting, sending a FILE_DIAL_CONFIRM packet on
 * lLayer and reporting SUCCESS.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Response2;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public enum FileTransferAction implements Command<BleDevice2, NoopPacket> {
    SEND_HEADER(0x02) {
        private static void handleSendHeader(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload());
            // The status is a signed byte, so any value other than 0, including bytes 0x80 to 0xFF
            // read as negatives, takes the error path. An empty payload throws
            // BufferUnderflowException here, outside the try, so it reaches the action's caller.
            int status = buffer.get();
            if (status != 0) {
                //status error
                try {
                    // Exceptions from reset or from the receiver are only logged; the handler
                    // returns either way without reading further.
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                } catch (Exception e) {
                    Logger2.e(e.getMessage());
                }
                return;
            }
            // After the status, read in ByteBuffer's default big-endian order: one byte each for
            // MTU and frame maximum, then three 4-byte ints for start offset, current offset and
            // file length, 15 bytes in all. For example, bytes 00 00 10 00 at positions 11 to 14
            // give a file length of 4096. All five values are stored before writeBinFile is
            // called.
            device.getA5FileLLayer().setMtu(ByteUtils2.toInt(buffer.get()));
            device.getA5FileLLayer().setFrameMax(ByteUtils2.toInt(buffer.get()));
            device.getA5FileLLayer().setStartOffset(buffer.getInt());
            device.getA5FileLLayer().setCurrentOffset(buffer.getInt());
            device.getA5FileLLayer().setFileLength(buffer.getInt());
            device.getA5FileLLayer().writeBinFile();
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, device) -> handleSendHeader(response, device);
        }
    },
    RECEIVE_FILE_SENDER_RESPONSE(0x10) {
        private static void handleReceiveFileSenderResponse(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload());
            // Same payload layout and handling as SEND_HEADER: a status byte, two single bytes and
            // three big-endian ints.
            int status = buffer.get();
            if (status != 0) {
                //status error
                try {
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                } catch (Exception e) {
                    Logger2.e(e, e.getMessage());
                }
                return;
            }
            device.getA5FileLLayer().setMtu(ByteUtils2.toInt(buffer.get()));
            device.getA5FileLLayer().setFrameMax(ByteUtils2.toInt(buffer.get()));
            device.getA5FileLLayer().setStartOffset(buffer.getInt());
            device.getA5FileLLayer().setCurrentOffset(buffer.getInt());
            device.getA5FileLLayer().setFileLength(buffer.getInt());
            device.getA5FileLLayer().writeBinFile();
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, device) -> handleReceiveFileSenderResponse(response, device);
        }

    },
    BLOCK_VERIFY(0x03) {
        private static void handleBlockVerify(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload());
            int status = buffer.get();
            if (status != 0) {
                //status error
                try {
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                } catch (Exception e) {
                    Logger2.e(e, e.getMessage());
                }
                return;
            }
            // Only a 4-byte big-endian current offset follows the status; it is stored before
            // writeBinFile is called.
            int currentOffset = buffer.getInt();
            device.getA5FileLLayer().setCurrentOffset(currentOffset);
            device.getA5FileLLayer().writeBinFile();
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, device) -> handleBlockVerify(response, device);
        }
    },
    FILE_VERIFY(0x04) {
        private static void handleFileVerify(Response2 response, BleDevice2 device) {
            // Only the status byte is read, so the little-endian order set here has no effect on
            // the result.
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
            int status = buffer.get();
            try {
                if (status != 0) {
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                    return;
                }
                NoopPacket frame = new NoopPacket();
                // Fixed three-byte reply sent on A5FileLLayer; any exception from building or
                // writing it is logged and not rethrown.
                frame.setPayload(ByteBuffer.allocate(3)
                        .put((byte) 5)
                        .put((byte) 1)
                        .put((byte) 0)
                        .array());
                device.getA5FileLLayer().writeValue(frame, null);
            } catch (Exception e) {
                Logger2.e(e, e.getMessage());
            }
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, device) -> handleFileVerify(response, device);
        }
    },
    COMPLETE_NOTIFY(0x05) {
        private static void handleCompleteNotify(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
            int status = buffer.get();
            try {
                if (status != 0) {
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                    return;
                }
                NoopPacket frame = new NoopPacket();
                frame.setPayload(ByteBuffer.allocate(3)
                        .put((byte) 6)
                        .put((byte) 1)
                        .put((byte) 0)
                        .array());
                device.getA5FileLLayer().writeValue(frame, null);
            } catch (Exception e) {
                Logger2.e(e, e.getMessage());
            }
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, device) -> handleCompleteNotify(response, device);
        }
    },
    STATUS_NOTIFY(0x06) {
        private static void handleStatusNotify(Response2 response, BleDevice2 device) {
            ByteBuffer buffer = ByteBuffer.wrap(response.getPayload()).order(ByteOrder.LITTLE_ENDIAN);
            int status = buffer.get();
            try {
                if (status != 0) {
                    device.getA5FileLLayer().reset();
                    device.getDialPlateReceiver().accept(ConfigStatus.FILE_ERROR);
                    return;
                }
                // A5FileLLayer is reset before the closing packet is built, so the reset has
                // happened even if the write below fails.
                device.getA5FileLLayer().reset();
                // Four bytes: the bytes from the hex string followed by -6 and 1. If the
                // conversion gave more than two bytes, put would throw BufferOverflowException,
                // which the catch below logs.
                ByteBuffer sendBuffer = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN)
                        .put(ByteCodec.hexStringToBytes("AA01"))
                        //0xFA
                        .put((byte) -6)
                        .put((byte) 1);
                DataPacket dataPacket = new DataPacket();
                dataPacket.setPacketSerialNumber(new byte[]{-128, 0});
                dataPacket.setPayload(sendBuffer.array());
                dataPacket.setCommand(DeviceCommand.FILE_DIAL_CONFIRM);
                dataPacket.setAckFrame(false);
                device.setRecovery(false);
                device.getlLayer().writeValue(dataPacket, null);
                // SUCCESS is reported only after writeValue returns; if anything above throws, the
                // catch logs it and the receiver gets neither SUCCESS nor FILE_ERROR.
                device.getDialPlateReceiver().accept(ConfigStatus.SUCCESS);
            } catch (Exception e) {
                Logger2.e(e, e.getMessage());
            }
        }

        @Override
        public PacketAction<BleDevice2> getAction() {
            return (response, device) -> handleStatusNotify(response, device);
        }

    },;
    private int command;

    /**
     * 转换返回值
     *
     * @param value
     * @return 匹配的命令, 可能为null
     */
    public static FileTransferAction fromCommand(int value) {
        // Linear scan over all constants; the values are distinct, so the first match is the only
        // one. For example, 0x03 gives BLOCK_VERIFY and 0x07 gives null, which callers must
        // handle.
        for (FileTransferAction at : FileTransferAction.values()) {
            if (at.command == value) {
                return at;
            }
        }
        return null;
    }

    @Override
    public int getCommandValue() {
        return command;
    }

    FileTransferAction(int cmd) {
        this.command = cmd;
    }

    @Override
    public PacketAction<BleDevice2> getAction() {
        return null;
    }

    /**
     * nextCommand, getWaitCommand and decode return null for every constant, since no constant
     * overrides them.
     */
    @Override
    public Command nextCommand(BleDevice2 device) {
        return null;
    }

    @Override
    public Command getWaitCommand(BleDevice2 device) {
        return null;
    }

    @Override
    public List<AbstractMeasureData> decode(NoopPacket frame, BleDevice2 device) {
        return null;
    }

}
