/*
 * A GATT connection to the medicine box. Each of its three constructors installs a CommandWriter
 * as the write layer, so its frames are written through that writer. It starts the check-code
 * exchange when a descriptor write fails. It also sends configuration frames and keeps a latch for
 * clock settings, which CLOCK_SET_RES counts down.
 */
package com.calrovia.android.ble.core.command3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.config.MedicineClock;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class MedicineDevice extends GattConnection<CommandWriter> {

    public MedicineDevice(String macAddress) {
        super(macAddress);
        layer = new CommandWriter(this);
    }

    public MedicineDevice(ScanResult result) {
        super(result);
        layer = new CommandWriter(this);
    }

    public MedicineDevice(BluetoothDevice scanDevice, int rssi, byte[] scanRecordBytes) {
        super(scanDevice, rssi, scanRecordBytes);
        layer = new CommandWriter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onDescriptorWriteFailed(BluetoothGattDescriptor descriptor) {
        CommandMessage commandData = new CommandMessage();
        commandData.setCommand(DeviceCommand.CHECK_CODE_REQ);
        // 16字节校验码
        commandData.wrapBytes(ByteBuffer.allocate(16).put(new byte[]{(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00}));
        this.layer.writeValue(commandData, null);
    }

    /**
     * Stored so that CLOCK_SET_RES can count it down when the device answers a clock setting.
     */
    public CountDownLatch setClockReceiver;

    public CountDownLatch getSetClockReceiver() {
        return setClockReceiver;
    }

    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch setClockSyncLatch) {
        if (config instanceof MedicineClock) {
            // Only a MedicineClock config replaces the stored latch; other configs leave any
            // earlier latch in place.
            this.setClockReceiver = setClockSyncLatch;
        }
        CommandMessage commandData = new CommandMessage();
        commandData.setCommand((DeviceCommand) config.getCommand());
        commandData.wrapBytes(config.createBuffer());
        // Ack framing is turned off for config writes and the write passes no latch. For a clock
        // setting, the stored latch is counted down later by CLOCK_SET_RES.
        commandData.setAckFrame(false);
        this.getlLayer().writeValue(commandData, null);
    }


}
