/*
 * Maps the Wi-Fi command numbers exchanged with a WifiDevice to behaviour. Request constants
 * (0x0000 range) return a PacketAction that builds a little-endian frame and writes it through the
 * device's layer. Event constants (0x1000 range) override process to decode the incoming bytes
 * into a WifiInfo and pass the result to a consumer registered on the device. fromCmd turns a
 * received number back into a constant. Constants that override neither keep the base no-op or
 * null-returning members.
 */
package com.calrovia.android.ble.core.command2;

import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Response2;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public enum WifiCommand implements Command<WifiDevice, CommandFrame> {
    /**
     * Holds -1, a number no constant sends, and serves as the fallback result of fromCmd.
     */
    UNKNOWN(-1),
    /**
     * wifi扫描请求
     */
    PDU_TYPE_CMD_SCAN_REQ(0x0000) {
        private static void sendScanRequest(Response2 response, WifiDevice sender) {
            // The payload is six bytes: the command number and a short 2, both little-endian, then
            // two body bytes, so it reads 00 00 02 00 01 02. The short equals the count of body
            // bytes, as it does (0) in the status and reset requests.
            ByteBuffer buffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).putShort((short) PDU_TYPE_CMD_SCAN_REQ.getCommandValue())
                    .putShort((short) 0x0002)
                    .put((byte) 0x01)
                    .put((byte) 0x02);
            CommandFrame frame = new CommandFrame();
            frame.setAckFrame(false);
            frame.setPayload(buffer.array());
            frame.setAckFrame(false);
            // The frame goes out on the layer's Wi-Fi characteristic path; the response argument
            // is not used by this request.
            sender.getlLayer().writeValueForWifiCharacteristics(frame);
        }

        @Override
        public PacketAction<WifiDevice> getAction() {
            return (response, sender) -> sendScanRequest(response, sender);
        }
    },
    /**
     * wifi请求连接
     */
    PDU_TYPE_CMD_CONNECT_REQ(0x0001) {
        private static void sendConnectRequest(Response2 response, WifiDevice sender) {
            // Unlike the other requests, nothing is built here: the caller must pass an already
            // encoded CommandFrame as the response, otherwise the cast throws ClassCastException.
            sender.getlLayer().writeValueForWifiCharacteristics((CommandFrame) response);
        }

        @Override
        public PacketAction<WifiDevice> getAction() {
            return (response, sender) -> sendConnectRequest(response, sender);
        }
    },
     /**
    * wifi请求连接状态
    */
    PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS(0x0006) {
        private static void sendWifiStatusRequest(Response2 response, WifiDevice sender) {
            // Four bytes with no body, giving 06 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS.getCommandValue())
                    .putShort((short) 0x0000);
            CommandFrame frame = new CommandFrame();
            frame.setAckFrame(false);
            frame.setPayload(buffer.array());
            frame.setAckFrame(false);
            sender.getlLayer().writeValueForWifiCharacteristics(frame);
        }

        @Override
        public PacketAction<WifiDevice> getAction() {
            return (response, sender) -> sendWifiStatusRequest(response, sender);
        }
    },
    /**
    * 清楚设备的Wifi信息
    */
    PDU_TYPE_RESET_WIFI_REQ(0x0007) {
        private static void sendResetWifiRequest(Response2 response, WifiDevice sender) {
            // Same shape as the status request, giving 07 00 00 00.
            ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) PDU_TYPE_RESET_WIFI_REQ.getCommandValue())
                    .putShort((short) 0x0000);
            CommandFrame frame = new CommandFrame();
            frame.setAckFrame(false);
            frame.setPayload(buffer.array());
            frame.setAckFrame(false);
            sender.getlLayer().writeValueForWifiCharacteristics(frame);
        }
       
        @Override
        public PacketAction<WifiDevice> getAction() {
            return (response, sender) -> sendResetWifiRequest(response, sender);
        }
    },
    PDU_TYPE_EVT_SCAN_RSP(0x1000) {
        @Override
        public void process(WifiDevice sender, byte[] data) {
            //创造Wifi 信息
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(data);
            // The consumer is fetched from the device on every event, so one set or cleared
            // between events applies to the next one; with none set, the decoded info is dropped.
            Consumer<WifiInfo> consumer = sender.getWifiInfoConsumer();
            if (consumer != null) {
                try {
                    consumer.accept(wifiInfo);
                } catch (Exception e) {
                    // Exceptions from the consumer are logged and not rethrown, so they never
                    // reach the caller of process.
                    Logger2.e(e, "accept wifi info error");
                }
            }
        }
    },
    PDU_TYPE_EVT_SCAN_END(0x1001) {
        @Override
        public void process(WifiDevice sender, byte[] data) {
            Logger2.i("扫描wifi结束");
            // Only logs, because the base process is empty.
            super.process(sender, data);
        }
    },
    PDU_TYPE_EVT_CONNECT_RSP(0x1002) {
        @Override
        public void process(WifiDevice sender, byte[] data) {
            //创造Wifi 信息
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(data);
            Consumer<WifiConnectState> consumer = sender.getWifiConnectStateConsumer();
            if (consumer != null) {
                try {
                    // Only the connection status reaches the consumer; this same connect-state
                    // consumer also receives status replies (0x1007).
                    consumer.accept(wifiInfo.getStatus());
                } catch (Exception e) {
                    Logger2.e(e, "连接wifi成功");
                }
            }
        }
    },
    PDU_TYPE_BLEWIFI_RSP_WIFI_STATUS(0x1007) {
        
        @Override
        public void process(WifiDevice sender, byte[] data) {
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(data);
            Consumer<WifiConnectState> consumer = sender.getWifiConnectStateConsumer();
            if (consumer != null) {
                try {
                    consumer.accept(wifiInfo.getStatus());
                } catch (Exception e) {
                    Logger2.e(e, "连接wifi成功");
                }
            }            
        }
    },
    /**
     * Has no body, so a reset response gets the base members: a null action and an empty process.
     */
    PDU_TYPE_RESET_WIFI_RES(0x1008)
    ;
    /**
     * Does a linear scan in declaration order. An unmatched number yields UNKNOWN rather than
     * null, so callers can switch on the result directly.
     */
    public static WifiCommand fromCmd(int command) {
        for (WifiCommand mCommand : values()) {
            if (mCommand.getCommandValue() == command) {
                return mCommand;
            }
        }
        return UNKNOWN;
    }

    public int commandValue;

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    WifiCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    @Override
    public List<AbstractMeasureData> decode(CommandFrame packet, WifiDevice sender) {
        return null;
    }

    @Override
    public PacketAction getAction() {
        return null;
    }

    /**
     * The base handler for incoming event payloads does nothing; the scan, connect and status
     * events override it.
     */
    public void process(WifiDevice sender, byte[] data) {

    }

    @Override
    public Command getWaitCommand(WifiDevice sender) {
        return null;
    }

    @Override
    public Command nextCommand(WifiDevice sender) {
        return null;
    }


}
