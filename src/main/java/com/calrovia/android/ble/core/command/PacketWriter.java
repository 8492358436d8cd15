/*
 * Frames DataPackets for BLE writes and handles fully reassembled incoming packets. ANCS payloads
 * are split by mtu with a sequence byte and no CRC. Other packets get a CRC appended and are cut
 * into a 16-byte first chunk and 19-byte chunks after it. Incoming values pass interceptorAccept
 * first, which takes ANCS and standard heart-rate data. Full packages then get an acknowledgement
 * unless they are excluded by the checks in onReceiveFullPackage.
 */
package com.calrovia.android.ble.core.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.HeartRates;
import com.calrovia.android.ble.core.command2.AncsCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.BleUuids;
import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.serializer.frame.Frame;
import com.calrovia.android.ble.core.serializer.frame.PacketTransceiver;
import com.calrovia.android.ble.core.util.ByteArrays;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.Logger2;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class PacketWriter extends PacketTransceiver<PacketFrame, DataPacket, BleDevice2>
{

    public PacketWriter(BleDevice2 bleDevice)
    {
        super(bleDevice);
    }

    /**
     * 获取数据总长度
     *
     * @param mtu     一个包的数据长度，协商之后MUT最大长度
     * @param command 指令发送的具体数据
     * @return 数据总长度
     */
    @Override
    public int getTotalLength(int mtu, Command command)
    {
        // The mtu is ignored; the length comes from the packet itself.
        return command.getTotalLength();
    }

    @Override
    public void afterAccept(BleDevice2 device, DataPacket packet)
    {
        DeviceCommand command = packet.getBasicCommand();
        if (DeviceCommand.SPORTS_MODE_NOTIFY == command)
        {

        }
    }

    /**
     * 指令拦截器，处理ANCS指令和标准心率数据
     *
     * @return 如果被处理了，则返回true,否则继续进行默认流程处理
     */
    @Override
    public boolean interceptorAccept(BleDevice2 device, byte[] value, UUID uuid)
    {
        // ANCS notifications bypass frame reassembly; byte index 2 holds the ANCS command.
        if (uuid.toString().equalsIgnoreCase(BleUuids.PEDOMETER_ANCS_READ_CHARACTERISTIC_UUID.getUuid().toString()))
        {
            int command = value[2] & 0xFF;

            AncsCommand ancsCommand = AncsCommand.fromCommand(command);
            PacketAction<BleDevice2> action = ancsCommand.getAction();
            if (action != null)
            {
                DataPacket packet = new DataPacket();
                packet.setANCSMessage(true);
                packet.setPayload(value);
                action.doAction(packet, device);
            }
            // Returns true even when the command has no action, so the default flow never sees
            // ANCS data.
            return true;
        } else if (uuid.toString().equalsIgnoreCase(BleUuids.STANDARD_HEART_RATE_MEASUREMENT_UUID.getUuid().toString()))
        {
            HeartRates heartRates = new HeartRates();
            heartRates.setDeviceInfo(device.getDeviceInfo());
            // Heart-rate values are decoded and passed to the device's measure-data consumer;
            // consumer exceptions are logged, not rethrown.
            heartRates.setType(6);
            heartRates.decode(value);
            Consumer<AbstractMeasureData> dataConsumer = device.getConsumer();
            if (dataConsumer != null)
            {
                try
                {
                    dataConsumer.accept(heartRates);
                } catch (Exception e)
                {
                    Logger2.error(e, e.getMessage());
                }
            }
            return true;
        }
        // Returning false lets the default reassembly flow handle the value.
        return false;
    }

    @Override
    public void onReceiveFullPackage(DataPacket packet, UUID uuid)
    {
        // Packets from the A5 indicate characteristic are tagged LOGIN and get no acknowledgement.
        if (uuid.equals(BleUuids.PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID.getUuid()))
        {
            packet.setCommand(DeviceCommand.LOGIN);
            return;
        }
        if (packet.getBasicCommand() == DeviceCommand.PEDOMETER_PAIRING_RANDOM)
        {
            return;
        }
        // Commands that have an action are not acknowledged here, and neither are pairing-random
        // packets.
        if (packet.getBasicCommand().getAction() != null)
            return;
        //回复确认帧
        DataPacket notifier = new DataPacket();
        // The acknowledgement reuses the received serial number, and its payload is AA 01 cmd 01.
        notifier.setPacketSerialNumber(packet.getPacketSerialNumber());
        notifier.setAckFrame(false);
        notifier.setPayload(
                ByteBuffer.allocate(4)
                        .put(ByteCodec.hexStringToBytes("AA01"))
                        .put((byte) packet.getBasicCommand().getCommandValue())
                        .put((byte) 1)
                        .array());
        notifier.setCommand(packet.getBasicCommand());
        writeValue(notifier, null);
    }

    @Override
    public void writeValue(DataPacket packet, CountDownLatch latch)
    {
        List<Frame> frames = new ArrayList<>();
        BluetoothGattCharacteristic characteristic = null;
        if (packet.isANCSMessage())
        {
            byte[] payload = packet.getPayload();
            ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.BIG_ENDIAN);
            //首帧携带mtu-2字节数据，后续每帧mtu-1字节
            int totalFrame = (int) Math.ceil((payload.length - (mtu - 2)) / (double) (mtu - 1)) + 1;
            int sequence = 1;
            int offset;
            while (sequence <= totalFrame)
            {
                Frame frame = new PacketFrame();
                byte[] bytes;
                if (sequence == 1)
                {
                    // The first frame holds a sequence byte, a length byte and up to mtu-2 payload
                    // bytes.
                    offset = Math.min(mtu, (payload.length + 2)) - 2;
                    bytes = new byte[offset + 2];
                    // Only the low 8 bits of the payload length are sent.
                    bytes[1] = (byte) (payload.length & 0xFF);
                    buffer.get(bytes, 2, offset);
                } else
                {
                    // Each later frame holds a sequence byte and up to mtu-1 bytes of the
                    // remaining payload.
                    offset = Math.min(mtu - 1, (payload.length - (mtu - 2) - (sequence - 2) * (mtu - 1)));
                    bytes = new byte[offset + 1];
                    buffer.get(bytes, 1, offset);
                }
                bytes[0] = (byte) (sequence & 0xFF);//sequence
                frame.setFrameSerialNumber(sequence);
                frame.setPayload(bytes);
                frames.add(frame);
                // The ANCS write characteristic is resolved from the device type.
                characteristic = connection.getDeviceInfo().getDeviceType().getANCSWriteCharacteristic(connection);
                sequence++;
            }
        } else
        {
            // The CRC bytes are appended after the payload and count in the length byte and in the
            // framing.
            byte[] value = ByteCodec.get_crc32_string(packet.getPayload());
            byte[] payload = ByteArrays.concat(packet.getPayload(), value);
            //首帧携带16字节数据，后续每帧19字节
            int totalFrame = (int) Math.ceil((payload.length - 16) / 19.0) + 1;
            for (int index = 1; index <= totalFrame; index++)
            {
                Frame frame = new PacketFrame();
                byte[] packetData;
                int length;
                if (index == 1)
                {
                    length = Math.min(payload.length, 16);
                    ByteBuffer buffer = ByteBuffer.allocate(length + 4);
                    // First frame layout: two-byte serial, total-length byte, index byte, then
                    // data, at most 20 bytes in all.
                    buffer.put(packet.getPacketSerialNumber());
                    buffer.put((byte) payload.length);
                    buffer.put((byte) index);
                    buffer.put(payload, 0, length);
                    packetData = buffer.array();
                } else
                {
                    // Frames before the last carry a full 19 bytes; the last carries the
                    // remainder.
                    if (totalFrame - index > 0)
                    {
                        length = 19;
                    } else
                    {
                        length = Math.min(payload.length - 16 - (index - 2) * 19, 19);
                    }
                    ByteBuffer buffer = ByteBuffer.allocate(length + 1);
                    buffer.put((byte) index);
                    buffer.put(payload, (index - 2) * 19 + 16, length);
                    packetData = buffer.array();
                }
                frame.setPayload(packetData);
                frame.setFrameSerialNumber(index);//set serial number
                frames.add(frame);
            }
            characteristic = connection.getDeviceInfo().getDeviceType().getWriteCharacteristicUuid(connection);
        }
        // All frames are queued as one request with the latch, so the base transceiver sends them
        // in order.
        super.enqueueWrite(new WriteRequest(characteristic, frames, packet.getBasicCommand(), latch));
    }
}
