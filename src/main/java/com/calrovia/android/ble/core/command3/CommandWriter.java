/*
 * Sends CommandMessage frames to a MedicineDevice. It cuts each frame's payload into write packets
 * of at most 20 bytes and queues them, as one request, on the medicine box's write characteristic
 * through the inherited transceiver queue. Each MedicineDevice builds one of these as its layer,
 * and the DeviceCommand handlers and MedicineDevice pass their outgoing frames to writeValue.
 */
package com.calrovia.android.ble.core.command3;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.serializer.frame.PacketTransceiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class CommandWriter extends PacketTransceiver<CommandPacket, CommandMessage, MedicineDevice> {

    public CommandWriter(MedicineDevice connection) {
        super(connection);
    }

    @Override
    public int getTotalLength(int totalFrame, Command packet) {
        return packet.getTotalLength();
    }

    @Override
    public void onReceiveFullPackage(CommandMessage finalPackage, UUID uuid) {

    }

    @Override
    public void writeValue(CommandMessage commandData, CountDownLatch latch) {
        ByteBuffer buffer = ByteBuffer.wrap(commandData.getPayload()).order(ByteOrder.LITTLE_ENDIAN);

        DeviceType deviceType = DeviceType.MEDICINE_BOX;

        BluetoothGattCharacteristic characteristic = deviceType.getWriteCharacteristicUuid(connection);
        List<CommandPacket> entityList = new ArrayList<>();

        // Packets are cut until the whole message is taken, so longer messages span several. For
        // example, a 7-byte message becomes one 7-byte packet.
        for (int i = 0; i == 0 || buffer.hasRemaining(); i++) {
            // Because of the i == 0 test in the loop condition, at least one packet is made even
            // when the payload is empty.
            int remaining = buffer.limit() - buffer.position();

            //非数据包首包，有包序列号
            if (i != 0) remaining += 1;
            // The first packet carries up to 20 message bytes. Each later packet starts with its
            // index byte, so remaining is raised by one to make room and the packet carries at
            // most 19 message bytes. Example: a 30-byte message gives a 20-byte first packet, then
            // the 10 bytes left become an 11-byte packet that begins with 0x01.
            int packetLength = Math.min(20, remaining);
            byte[] payload = new byte[packetLength];

            //非数据包首包填充包序列号
            if (i != 0) payload[0] = (byte) i;
            buffer.get(payload, i == 0 ? 0 : 1, i == 0 ? packetLength : packetLength - 1);

            CommandPacket msg = new CommandPacket();
            msg.setPayload(payload);
            entityList.add(msg);
        }

        // All packets for the frame go out as a single request with the frame's basic command and
        // the caller's latch; every caller in this code passes null.
        super.enqueueWrite(new WriteRequest(characteristic, entityList, commandData.getBasicCommand(), latch));
    }

}
