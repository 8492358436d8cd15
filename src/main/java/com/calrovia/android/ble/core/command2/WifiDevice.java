/*
 * Holds a GATT connection to a device set up over BLE, with a FrameChannel bound to it as its
 * layer by every constructor. Configuration writes become CommandFrames handed to that layer. The
 * Wi-Fi methods store the caller's consumer in a field exposed by a getter, then run the matching
 * WifiCommand action. Auto-connect is off, and a failed descriptor write starts device-id
 * registration unless the register status is 1.
 */
package com.calrovia.android.ble.core.command2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.util.Logger2;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

import lombok.Getter;
import lombok.Setter;

public class WifiDevice extends GattConnection<FrameChannel> {

    public WifiDevice(ScanResult result) {
        super(result);
        layer = new FrameChannel(this);
    }

    @Override
    public boolean isAllowAutoConnect() {
        return false;
    }

    @Override
    public void onDescriptorWriteFailed(BluetoothGattDescriptor descriptor) {
        if (deviceInfo.getRegisterStatus() != 1) {
            Logger2.i("no device id, start registry");
            ConfigCommand.DEVICE_REGISTE_DEVICE_ID.getAction().doAction(null, this);
        }
    }

    public WifiDevice(String mac) {
        super(mac);
        layer = new FrameChannel(this);
    }

    public WifiDevice(BluetoothDevice btDevice, int rssi, byte[] scanRecord) {
        super(btDevice, rssi, scanRecord);
        layer = new FrameChannel(this);
    }

    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch latch) {
        CommandFrame frame = new CommandFrame();
        // The config's command must be a ConfigCommand or the cast throws. wrapBytes puts its code
        // before the body, and the cleared ack flag makes writeValue split the payload into frames
        // on the write characteristic.
        frame.setCommand((ConfigCommand) config.getCommand());
        frame.wrapBytes(config.createBuffer());
        frame.setAckFrame(false);
        this.getlLayer().writeValue(frame, latch);
    }


    @Getter
    @Setter
    private byte[] validationCode;

    @Getter
    private Consumer<WifiInfo> wifiInfoConsumer;
    @Getter
    private Consumer<WifiConnectState> wifiConnectStateConsumer;


    public int getBpSyncUserNo() {
        return bpSyncUserNo;
    }

    public void setBpSyncUserNo(int bpSyncUserNo) {
        this.bpSyncUserNo = bpSyncUserNo;
    }

    private int bpSyncUserNo;

    @Getter
    @Setter
    private ConfigCommand.AuthInit authInitForA6;

    public void scanWifi(Consumer<WifiInfo> consumer) {
        // Outside CONNECTED nothing happens, and the consumer is not stored. The other Wi-Fi
        // methods store theirs whatever the state.
        if (this.connectionState != ConnectionState.CONNECTED) {
            return;
        }
        this.wifiInfoConsumer = consumer;
        PacketAction<WifiDevice> action = WifiCommand.PDU_TYPE_CMD_SCAN_REQ.getAction();
        // A null action sends nothing, though the consumer has already been stored.
        if (null != action) {
            action.doAction(null, this);
        }
    }

    public void configWifi(byte[] mac, String ssid, int type, Consumer<WifiConnectState> stateConsumer) {
        this.wifiConnectStateConsumer = stateConsumer;
        // getBytes uses the platform's default charset, so the length fields count the SSID's
        // encoded bytes, not its characters.
        byte[] ssidBytes = ssid.getBytes();
        // Layout, little-endian: command code (2), body length (2), MAC, type (1), SSID length
        // (1), SSID. The fixed 12 and the 8 in the length count a 6-byte MAC; a longer MAC
        // overflows the buffer, and a shorter one leaves zero bytes at the end. E.g. SSID "home"
        // gives a 16-byte packet with body length 12.
        ByteBuffer buffer = ByteBuffer.allocate(ssidBytes.length + 12).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer byteBuffer = buffer.putShort((short) WifiCommand.PDU_TYPE_CMD_CONNECT_REQ.getCommandValue())
                .putShort((short) (8 + ssidBytes.length))
                .put(mac)
                .put((byte) type)
                .put((byte) ssidBytes.length)
                .put(ssidBytes);
        CommandFrame frame = new CommandFrame();
        frame.setPayload(byteBuffer.array());
        PacketAction<WifiDevice> action = WifiCommand.PDU_TYPE_CMD_CONNECT_REQ.getAction();
        if (null != action) {
            action.doAction(frame, this);
        }
    }

    public void getWifiConnectStatus(Consumer<WifiConnectState> wifiState) {
        this.wifiConnectStateConsumer = wifiState;
        PacketAction<WifiDevice> action = WifiCommand.PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS.getAction();
        if (null != action) {
            action.doAction(null, this);
        }
    }

    public void resetWifi() {
        PacketAction<WifiDevice> action = WifiCommand.PDU_TYPE_RESET_WIFI_REQ.getAction();
        if (null != action) {
            action.doAction(null, this);
        }
    }


    @Override
    public void updateConnectStatus(ConnectionState connectionState) {
        super.updateConnectStatus(connectionState);
    }


}
