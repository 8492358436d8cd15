/*
 * Sends the connection's upgrade file over its file-transport characteristics and routes the
 * device's replies. writeHeaderFile splits the file header into numbered frames. writeBinFile
 * sends the next chunk of file data from currentOffset as MTU-sized frames, followed by a command
 * frame carrying the chunk length, checksum and end offset; once the offset reaches fileLength it
 * sends a 3-byte frame instead. The offsets, frame limit and length come only from the setters, so
 * callers must set them before each writeBinFile. acceptData hands frames with header 0x10 to a
 * FileTransferAction.
 */
package com.calrovia.android.ble.core.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.serializer.action.PacketAction;
import com.calrovia.android.ble.core.serializer.frame.Command;
import com.calrovia.android.ble.core.serializer.frame.PacketTransceiver;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.util.Logger2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class FileTransferLayer extends PacketTransceiver<TransferPacket, NoopPacket, BleDevice2> {

    /**
     * Wrapped around the upgrade file's data on the first writeBinFile and reused until reset sets
     * it back to null.
     */
    private ByteBuffer binBuffer;
    private int startOffset;
    private int currentOffset;
    /**
     * Caps the frames sent per chunk. After reset it is 0 until setFrameMax, and with 0
     * writeBinFile sends no data frames and a command frame with length 0.
     */
    private int frameMax;
    private int fileLength;


    public FileTransferLayer(BleDevice2 connection) {
        super(connection);
        startOffset = 0;
        currentOffset = 0;
        fileLength = 0;
    }

    @Override
    public void onReceiveFullPackage(NoopPacket pak, UUID uuid) {

    }

    /**
     * Brings the layer back to its starting state, with mtu back to 20, so the next writeBinFile
     * wraps the file data again.
     */
    public void reset() {
        binBuffer = null;
        super.clear();
        startOffset = 0;
        currentOffset = 0;
        frameMax = 0;
        fileLength = 0;
        mtu = 20;
    }

    public void setCurrentOffset(int currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFrameMax(int frameMax) {
        this.frameMax = frameMax;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * Sends one chunk starting at currentOffset but does not advance currentOffset. The next chunk
     * depends on the caller passing the new offset to setCurrentOffset, for example the end offset
     * carried in the command frame.
     */
    public void writeBinFile() {
        if (binBuffer == null) {
            binBuffer = ByteBuffer.wrap(connection.getDfuUpgradeFile().getFileData()).order(ByteOrder.LITTLE_ENDIAN);
        }
        Logger2.i("currentOffset" + currentOffset + "fileLength:" + fileLength);
        // An offset at or past fileLength, or a negative one, ends the transfer. Only the 3-byte
        // frame 4, 1, 0 is queued, on the file-transport characteristic.
        if (currentOffset >= fileLength || currentOffset < 0) {
            TransferPacket packet = new TransferPacket();
            packet.setPayload(ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN).put((byte) 4).put((byte) 0x01).put((byte) 0x00).array());
            enqueueWrite(new WriteRequest(connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection), ListUtils.newArrayList(packet), FileTransferAction.SEND_HEADER, null));
            return;
        }
        binBuffer.position(currentOffset); //定位到当前偏移值
        // The chunk is the smallest of mtu × frameMax, fileLength and the bytes left in the
        // buffer. For example, mtu 20 and frameMax 10 with 500 bytes left give a 200-byte chunk.
        int packetLength = Math.min(getMtu() * frameMax, Math.min(fileLength, binBuffer.limit() - binBuffer.position()));
        byte[] fileData = new byte[packetLength];
        binBuffer.get(fileData);
        ByteBuffer binData = ByteBuffer.wrap(fileData);
        List<TransferPacket> packetList = new ArrayList<>();
        int _frameMax = this.frameMax;
        // The frame count rounds up: 200 bytes at mtu 20 give 10 frames, and 205 bytes would give
        // 11, each frame taking at most mtu bytes and the last taking the rest.
        int fileEachLength = packetLength % mtu != 0 ? packetLength / mtu + 1 : packetLength / mtu;
        fileEachLength = Math.min(_frameMax, fileEachLength);
        for (int i = 0; i < fileEachLength; i++) {
            int mtu = this.mtu;
            byte[] single_data = new byte[Math.min(mtu, packetLength - i * mtu)];
            TransferPacket packet = new TransferPacket();
            binData.get(single_data);
            packet.setPayload(single_data);
            packetList.add(packet);
        }
        // The 15-byte command frame is 3, 1, 12, the chunk length as a big-endian int, the four
        // bytes from get_crc32_string, and the offset just past this chunk as a big-endian int.
        byte[] crc32 = ByteCodec.get_crc32_string(fileData);
        byte[] commandBytes = ByteBuffer.allocate(15)
                .put((byte) 0x03) //0
                .put((byte) 0x01)//1
                .put((byte) 12)//2
                .putInt(packetLength)//3-6
                .put(crc32)//7-10
                .putInt(this.currentOffset + packetLength)//11-14
                .array();
        TransferPacket packet = new TransferPacket();
        packet.setPayload(commandBytes);
        // Data frames go to the no-response characteristic and are queued before the command
        // frame, which goes to the other characteristic.
        enqueueWrite(new WriteRequest(connection.getDeviceInfo().getDeviceType().getFileTransportNoResCharacteristic(connection), packetList, FileTransferAction.SEND_HEADER, null));
        enqueueWrite(new WriteRequest(connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection), ListUtils.newArrayList(packet), FileTransferAction.SEND_HEADER, null));
    }

    /**
     * Splits the header into frames, each starting with 2 and a running index. The first frame
     * adds the header length as one byte and carries 17 header bytes; later frames carry up to 18.
     * For example, a 50-byte header gives 17, 18 and 15.
     */
    public void writeHeaderFile() {
        byte[] headerBinData = connection.getDfuUpgradeFile().getFileHeader();
        ByteBuffer buffer = ByteBuffer.wrap(headerBinData).order(ByteOrder.LITTLE_ENDIAN);
        BluetoothGattCharacteristic characteristic = connection.getDeviceInfo().getDeviceType()
                .getFileTransportCharacteristic(connection);
        List<TransferPacket> packetList = new ArrayList<>();
        int i = 1;
        while (buffer.hasRemaining()) {
            // A header shorter than 17 bytes makes buffer.get throw. A length or an index above
            // 255 keeps only its low byte.
            int mtu = i == 1 ? 17 : Math.min(18, buffer.limit() - buffer.position());
            byte[] item = new byte[mtu];
            ByteBuffer byteBuffer = ByteBuffer.allocate(i == 1 ? mtu + 3 : mtu + 2).order(ByteOrder.LITTLE_ENDIAN);
            buffer.get(item);
            byteBuffer.put((byte) 2); // 头文件传输
            byteBuffer.put((byte) i);
            if (i == 1) {
                byteBuffer.put((byte) buffer.limit());
            }
            byteBuffer.put(item);
            TransferPacket packet = new TransferPacket();
            packet.setPayload(byteBuffer.array());
            packetList.add(packet);
            i++;
        }
        enqueueWrite(new WriteRequest(characteristic, packetList, FileTransferAction.SEND_HEADER, null));
    }

    @Override
    public void acceptData(BleDevice2 sender, byte[] data, UUID uuid) {
        Logger2.i("accept data from uuid : " + uuid.toString() + " data package: " + ByteCodec.byte2hexString(data));
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int header = ByteUtils2.toInt(buffer.get());
        int address = ByteUtils2.toInt(buffer.get());
        int type = ByteUtils2.toInt(buffer.get());
        if (0x10 == header) {
            FileTransferAction action = FileTransferAction.fromCommand(ByteUtils2.toInt(buffer.get()));
            byte[] content = new byte[buffer.limit() - buffer.position()];
            buffer.get(content);
            NoopPacket packet = new NoopPacket();
            packet.setPayload(content);
            PacketAction<BleDevice2> packetAction = action.getAction();
            if (null != packetAction) {
                packetAction.doAction(packet, sender);
            }
        }
    }

    @Override
    public void writeValue(NoopPacket pak, CountDownLatch latch) {
        TransferPacket transferPacket = new TransferPacket();
        transferPacket.setPayload(pak.getPayload());
        enqueueWrite(new WriteRequest(connection.getDeviceInfo().getDeviceType().getFileTransportCharacteristic(connection), ListUtils.newArrayList(transferPacket), null, null));
    }

    @Override
    public int getTotalLength(int refLen, Command packet) {
        return 0;
    }
}
