/*
 * Models one BLE device connection and routes its GATT callbacks. Notifications and write
 * completions from the A5 DFU service go to the file-transfer layer, and all others go to the
 * PacketWriter created in every constructor. Configs, dial-plate setup, ANCS messages and pairing
 * random numbers are sent as DataPackets through that writer. The real-time heart-rate switch
 * instead toggles notifications on the standard heart-rate characteristic. Battery reads are
 * delivered through a stored consumer once the voltage characteristic read completes. Traffic on
 * the A5 service needs a5FileLLayer to be set first, by setDialPlate or setA5FileLLayer.
 */
package com.calrovia.android.ble.core.command;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.config.FileDialPlate;
import com.calrovia.android.ble.core.application.model.config.RealTimeHeartRateSwitch;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.BleUuids;
import com.calrovia.android.ble.core.serializer.GattUuid;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.valueobject.GattCharacteristic;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BleDevice2 extends GattConnection<PacketWriter>
{

    /**
     * Set by readBatteryInfo and called from afterCharacteristicRead when the voltage
     * characteristic has been read.
     */
    private Consumer<BatteryInfo> batteryReceiver;
    private Consumer<ConfigStatus> dialPlateReceiver;
    /**
     * Latch passed in with the last heart-rate switch config; it is counted down here when the
     * heart-rate descriptor write fails.
     */
    private CountDownLatch latch;
    private boolean confirmBind;
    /**
     * Receives frames and write completions for the A5 DFU service; setDialPlate replaces it with
     * a fresh layer each time.
     */
    private FileTransferLayer a5FileLLayer;

    /**
     * Dial-plate file read fully into memory by setDialPlate.
     */
    private FileDataHolder dfuUpgradeFile;

    public BleDevice2(ScanResult result)
    {
        super(result);
        layer = new PacketWriter(this);
    }

    public BleDevice2(String address)
    {
        super(address);
        layer = new PacketWriter(this);
    }

    public BleDevice2(BluetoothDevice bluetoothDevice, int rssi, byte[] data)
    {
        super(bluetoothDevice, rssi, data);
        layer = new PacketWriter(this);
    }

    @Override
    public void onDescriptorWriteFailed(BluetoothGattDescriptor descriptor)
    {
        // Only a failed write on the heart-rate measurement descriptor releases the latch; other
        // descriptor failures are ignored here.
        if (BleUuids.STANDARD_HEART_RATE_MEASUREMENT_UUID.getUuid().equals(descriptor.getCharacteristic().getUuid()))
        {
            if (latch != null)
            {
                try
                {
                    latch.countDown();
                } catch (Exception e)
                {
                    Logger2.error(e, e.getMessage());
                }
            }
        }
    }

    @Override
    public void afterCharacteristicRead(GattCharacteristic characteristic)
    {
        // Compares by identity against the voltage constant, so reads of any other characteristic
        // never reach batteryReceiver.
        if (characteristic != null && characteristic == GattCharacteristic.VOLTAGE_CHARACTERISTIC_UUID)
        {
            if (this.batteryReceiver != null)
            {
                try
                {
                    batteryReceiver.accept(deviceInfo.getBatteryInfo());
                } catch (Exception e)
                {
                    Logger2.error(e, e.getMessage());
                }
            }
        }
    }

    public FileTransferLayer getA5FileLLayer()
    {
        return a5FileLLayer;
    }

    public FileDataHolder getDfuUpgradeFile()
    {
        return dfuUpgradeFile;
    }

    public Consumer<ConfigStatus> getDialPlateReceiver()
    {
        return dialPlateReceiver;
    }

    @Override
    public boolean isAllowAutoConnect()
    {
        // Auto-connect needs at least one prior connection attempt and a device type other than
        // unknown.
        return connectAttempts > 0 && bluetoothDevice.getType() != BluetoothDevice.DEVICE_TYPE_UNKNOWN;
    }

    public boolean isConfirmBind()
    {
        return confirmBind;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        // The service UUID decides which layer reassembles the value, so A5 DFU traffic never
        // mixes with command packets.
        if (characteristic.getService().getUuid().equals(GattUuid.PEDOMETER_SERVICE_UUID_A5_DFU.getUuid()))
        {
            a5FileLLayer.acceptData(this, characteristic.getValue(), characteristic.getUuid());
        } else
        {
            layer.acceptData(this, characteristic.getValue(), characteristic.getUuid());
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
    {
        // Each write completion is passed to the layer that owns that service, so each layer
        // tracks only its own frames.
        if (characteristic.getService().getUuid().equals(GattUuid.PEDOMETER_SERVICE_UUID_A5_DFU.getUuid()))
        {
            a5FileLLayer.onLLFrameWriteDone();
        } else
        {
            layer.onLLFrameWriteDone();
        }
    }

    /**
     * 发送ANCS提醒信息
     */
    public void sendANCSMessage(byte[] message)
    {
        // No command or serial number is set; PacketWriter sends ANCS payloads raw, split by mtu,
        // without a CRC.
        DataPacket packet = new DataPacket();
        packet.setPayload(message);
        packet.setAckFrame(false);
        packet.setANCSMessage(true);
        layer.writeValue(packet, null);
    }

    public void setA5FileLLayer(FileTransferLayer a5FileLLayer)
    {
        this.a5FileLLayer = a5FileLLayer;
    }

    public void setConfirmBind(boolean confirmBind)
    {
        this.confirmBind = confirmBind;
    }


    public void setDialPlate(FileDialPlate filePlate, Consumer<ConfigStatus> statusReceiver)
    {
        DataPacket packet = new DataPacket();
        // The command packet goes out first, with serial 0x80 0x00; the set high bit is what
        // PacketFrame.fromBytes treats as a first-frame header.
        packet.setCommand((DeviceCommand) filePlate.getCommand());
        packet.wrapBytes(filePlate.createBuffer());
        packet.setPacketSerialNumber(new byte[]{(byte) 0x80, 0x00});
        packet.setAckFrame(false);
        getlLayer().writeValue(packet, null);
        //读取表盘文件并缓存在内存中
        dfuUpgradeFile = new FileDataHolder(new File(filePlate.getFilePath()));
        a5FileLLayer = new FileTransferLayer(this);
        dialPlateReceiver = statusReceiver;
    }

    public void setDialPlateReceiver(Consumer<ConfigStatus> dialPlateReceiver)
    {
        this.dialPlateReceiver = dialPlateReceiver;
    }


    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch latch)
    {
        // The heart-rate switch only toggles notifications, and the latch is kept so a descriptor
        // failure can release it.
        if (config instanceof RealTimeHeartRateSwitch)
        {
            RealTimeHeartRateSwitch heartRateSwitch = (RealTimeHeartRateSwitch) config;
            this.latch = latch;
            BluetoothGattCharacteristic characteristic = gattAttributes.getEnableCharacteristicByUUid(BleUuids.STANDARD_HEART_RATE_MEASUREMENT_UUID.getUuid().toString());
            gattAttributes.notify(characteristic, heartRateSwitch.isEnable());
        } else
        {
            // Other configs become a DataPacket whose wrapBytes prefixes AA 01 and the command
            // value; the latch travels with the write request.
            DataPacket packet = new DataPacket();
            packet.setCommand((DeviceCommand) config.getCommand());
            packet.wrapBytes(config.createBuffer());
            packet.setPacketSerialNumber(new byte[]{(byte) 0x80, 0x00});
            packet.setAckFrame(false);
            getlLayer().writeValue(packet, latch);
        }
    }

    public void writeRandomNumber(String number)
    {
        // Checks run in order: empty user number, empty device number, then a case-insensitive
        // mismatch; each one reports a BindState and stops.
        if (TextUtils.isEmpty(number))
        {
            getBindReceiver().onReceiveBindState(BindState.ILLEGAL_USER_RANDOM_NUMBER);
            return;
        }
        String randomNumber = deviceInfo.getRandomNumber();
        if (TextUtils.isEmpty(randomNumber))
        {
            getBindReceiver().onReceiveBindState(BindState.ILLEGAL_DEVICE_RANDOM_NUMBER);
            return;
        }
        if (!randomNumber.equalsIgnoreCase(number))
        {
            getBindReceiver().onReceiveBindState(BindState.RANDOM_NUMBER_MISS_MATCH);
            // On a mismatch the receiver is also asked for a new random number.
            if (getBindReceiver() != null)
            {
                getBindReceiver().onReceiveRandomNumberRequest();
            }
            return;
        }
        // Builds by hand the header wrapBytes would add (AA 01 command) plus a 00 byte; for "1234"
        // the payload is 8 bytes.
        byte[] data = number.getBytes();
        byte[] bytes = ByteBuffer.allocate(data.length + 4)
                .order(ByteOrder.BIG_ENDIAN)
                .put((byte) 0xAA)
                .put((byte) 0x01)
                .put((byte) DeviceCommand.PEDOMETER_PAIRING_RANDOM.getCommandValue())
                .put((byte) 0x00)
                .put(data)
                .array();
        DataPacket packet = new DataPacket();
        packet.setPacketSerialNumber(new byte[]{(byte) 0x80, 0x00});
        packet.setCommand(DeviceCommand.PEDOMETER_PAIRING_RANDOM);
        packet.setPayload(bytes);
        packet.setAckFrame(false);
        layer.writeValue(packet, null);
    }

    @SuppressLint("CheckResult")
    public void readBatteryInfo(Consumer<BatteryInfo> consumer) throws Exception
    {
        // When not connected, the cached battery info is returned at once without a read.
        if (connectionState != ConnectionState.CONNECTED)
        {
            consumer.accept(deviceInfo.getBatteryInfo());
            return;
        }
        this.batteryReceiver = consumer;
        GattUuid gattUuid = deviceInfo.getAncsService();
        // Without an ANCS service no read is started, so the cached battery info is delivered at
        // once.
        if (gattUuid == null)
        {
            consumer.accept(deviceInfo.getBatteryInfo());
            return;
        }

        // The read is delayed one second and uses the first read characteristic of the ANCS
        // service; the consumer gets the result only if afterCharacteristicRead sees the voltage
        // characteristic.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    BluetoothGattCharacteristic characteristic = gattAttributes.getReadCharacteristicByUUid((String) gattUuid.getReadCharacteristic().get(0));
                    gatt.readCharacteristic(characteristic);
                });
    }

}
