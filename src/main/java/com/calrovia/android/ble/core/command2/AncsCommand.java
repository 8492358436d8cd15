/*
 * Maps command codes from ANCS-related device packets to handlers and answers the device through
 * BleDevice2.sendANCSMessage. fromCommand finds the constant for a code. The three real constants
 * override getAction with a method reference that reads the Response2 payload, while UNKNOWN keeps
 * the base getAction, which returns null. Call control replies at once. The two message handlers
 * look up an AppMessage in the AncsManager singleton and change its state (content requested,
 * write success, resend count), so both work on the objects the manager holds.
 */
package com.calrovia.android.ble.core.command2;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.tools.CallControl;
import com.calrovia.android.ble.core.ancs.model.AppMessage;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.command.BleDevice2;
import com.calrovia.android.ble.core.command.DataPacket;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Response2;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum AncsCommand implements Command<BleDevice2, DataPacket> {

    UNKNOWN(-1),
    CALL_STOP(0xa0) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return this::handleCallStop;
        }

        private void handleCallStop(Response2 response, BleDevice2 connection) {
            byte[] payload = response.getPayload();
            byte[] callControlRspData = new byte[5];
            //校验和
            int checkSum1 = ((payload[5] & 0xff) << 8) + (payload[6] & 0xff);
            int checkSum2 = (payload[2] & 0xff) + (payload[3] & 0xff) + (payload[4] & 0xff);
            // Reply layout is 0xC0, the echoed byte 3, a result flag, a zero byte and a one-byte
            // sum. The result flag stays 0 unless a call action returns true.
            callControlRspData[0] = (byte) 0xc0;
            callControlRspData[1] = (byte) payload[3];
            callControlRspData[2] = (byte) 0x0;
            if (checkSum1 == checkSum2) {
                // An action runs only when byte 3 is 1: byte 4 equal to 1 answers the call, and
                // any other value ends it. Any other byte 3, or a bad checksum, still gets a reply
                // with result 0.
                if (payload[3] == (byte) 0x01) {
                    if (payload[4] == (byte) 0x01) {
                        if (CallControl.receiveCall()) {
                            callControlRspData[2] = (byte) 0x01;
                        }
                    } else if (CallControl.stopCall(ApplicationContext.context)) {
                        callControlRspData[2] = (byte) 0x01;
                    }
                }
            }
            callControlRspData[3] = (byte) 0x0;
            // The sum keeps only its low 8 bits: 0xC0 + 0x01 + 0x01 = 0xC2, while 0xC0 + 0xFF +
            // 0x01 = 0x1C0 becomes 0xC0.
            callControlRspData[4] = (byte) ((callControlRspData[0] & 0xff) + (callControlRspData[1] & 0xff) + (callControlRspData[2] & 0xff));
            connection.sendANCSMessage(callControlRspData);
        }
    },
    GET_APP_MSG_CONTENT(0xa1) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return this::handleAppMessageRequest;
        }

        private void handleAppMessageRequest(Response2 response, BleDevice2 connection) {
            byte[] payload = response.getPayload();
            // AppMessageContentRspData
            AppMessage appMessage = buildAppMessage(payload);
            connection.sendANCSMessage(appMessage.serialize());
        }

        private AppMessage buildAppMessage(byte[] payload) {
            byte[] notificationUID = new byte[4];
            // Bytes 4 to 7 hold the message id; ByteBuffer reads them big-endian, so 00 00 01 02
            // gives 258.
            System.arraycopy(payload, 4, notificationUID, 0, 4);

            ByteBuffer lengthBuffer = ByteBuffer.allocate(4).put(notificationUID);
            ((Buffer) lengthBuffer).flip();
            int messageID = lengthBuffer.getInt();

            AppMessage appMessage = AncsManager.getInstance().queryAppMessage(messageID);
            // Marks the message held by AncsManager as having had its content requested before the
            // length entries are applied.
            appMessage.setGetContent(true);

            // The entries run from byte 8 and leave out the last two bytes, so a 16-byte payload
            // gives 6 bytes of entries.
            int dataLength = payload.length - 8 - 2;
            if (dataLength > 0) {
                byte[] appMessageData = new byte[dataLength];
                System.arraycopy(payload, 8, appMessageData, 0, dataLength);

                // entries of one type byte followed by a two byte length
                int typeByteIndex = 0;
                // Each step moves 3 bytes and reads no value bytes, so the data must consist of
                // whole 3-byte headers; an entry starting in the last two bytes makes arraycopy
                // throw. E.g. 02 00 20 03 01 00 sets title length 32 and content length 256.
                while (typeByteIndex < appMessageData.length) {
                    byte commandType = appMessageData[typeByteIndex];
                    byte[] byteLength = new byte[2];
                    System.arraycopy(appMessageData, typeByteIndex + 1, byteLength, 0, 2);
                    ByteBuffer lengthBuffer2 = ByteBuffer.allocate(2).put(byteLength);
                    ((Buffer) lengthBuffer2).flip();
                    short currentTypeLength = lengthBuffer2.getShort();
                    switch (commandType) {
                        case (byte) 0x02:
                            appMessage.setTitleLength((int) currentTypeLength);
                            break;
                        case (byte) 0x03:
                            appMessage.setContentLength((int) currentTypeLength);
                            break;
                        default:
                            // Any type other than 2 or 3 ends the walk, because the index is
                            // pushed to the end before the extra 3 is added.
                            typeByteIndex = appMessageData.length;
                            break;
                    }
                    typeByteIndex += 3;
                }
            }
            return appMessage;
        }
    },
    APP_MSG_RESPONSE(0x04) {
        @Override
        public PacketAction<BleDevice2> getAction() {
            return this::handleAppMessageResponse;
        }

        private void handleAppMessageResponse(Response2 response, BleDevice2 connection) {
            byte[] data = response.getPayload();
            byte[] byteLength = new byte[4];
            // Same id layout as the content request: a big-endian int at bytes 4 to 7.
            System.arraycopy(data, 4, byteLength, 0, 4);
            ByteBuffer buffer = ByteBuffer.allocate(4).put(byteLength);
            ((Buffer) buffer).flip();
            //消息内容id
            int messageID = buffer.getInt();
            //校验位
            boolean isDataValidation = data[8] == (byte) 0x01 || data[8] == (byte) 0x04;
            //校验和
            isDataValidation = isDataValidation && isChecksumValid(data);
            AppMessage appMessage = AncsManager.getInstance().queryAppMessage(messageID);
            // The write counts as successful only when byte 8 is 1 or 4 and the checksum matches.
            // The stored message's flag is set from that on every response.
            appMessage.setWriteSuccess(isDataValidation);
            if (!isDataValidation) {
                // A failed write is resent while fewer than 3 resends have been made, and the
                // count rises after the send. On the fourth failure nothing is sent and the
                // counter returns to 0, so a later failure starts another round of 3.
                if (appMessage.getResendCount() < 3) {
                    connection.sendANCSMessage(appMessage.serialize());
                    appMessage.setResendCount(appMessage.getResendCount() + 1);
                } else {
                    appMessage.setResendCount(0);
                }
            }

        }


        private boolean isChecksumValid(byte[] data) {
            boolean result = false;
            try {
                int checksum = 0;
                // Byte 1 gives the index where the checksum starts. Bytes 2 up to that index are
                // summed and compared with the big-endian pair there; e.g. data[1]=5 with bytes 10
                // 20 30 sums to 0x60, so bytes 5 and 6 must be 00 60.
                int dataLength = data[1] & 0xff;
                for (int i = 2; i < dataLength; i++) {
                    checksum += data[i] & 0xff;
                }
                if (((data[dataLength] & 0xff) << 8) + (data[dataLength + 1] & 0xff) == checksum) {
                    result = true;
                }
            } catch (Exception ex) {
                // A too-short array throws inside the try and the check yields false; the log text
                // falls back to "NPE" when the exception has no message.
                Logger2.e(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
            return result;
        }
    },
    ;


    public static AncsCommand fromCommand(int command) {
        // A linear scan returns the first constant whose code matches, and any unmatched code
        // yields UNKNOWN.
        for (AncsCommand value : AncsCommand.values()) {
            if (value.commandValue == command) {
                return value;
            }
        }
        return UNKNOWN;
    }

    /**
     * Set by the Lombok all-arguments constructor from each constant's argument. It is public and
     * not final, so changing it alters what fromCommand matches.
     */
    public int commandValue;

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    @Override
    public PacketAction<BleDevice2> getAction() {
        // Used only by UNKNOWN, the one constant without an override, so callers get null for it.
        return null;
    }

    @Override
    public Command nextCommand(BleDevice2 connection) {
        // No constant overrides this method or the two below, so each returns null for every
        // constant.
        return null;
    }

    @Override
    public List<AbstractMeasureData> decode(DataPacket connection, BleDevice2 stateHandler) {
        return null;
    }

    @Override
    public Command getWaitCommand(BleDevice2 connection) {
        return null;
    }
}
