/*
 * Sends multi-frame writes over one GATT connection and rebuilds multi-frame notifications into
 * responses. Outgoing `WriteRequest`s wait in a queue; `writeNext` writes one frame, then waits
 * for `onLLFrameWriteDone` before the next. When a request runs out of frames, its latch is
 * counted down, it is removed, the next request starts, and a follow-up command's action runs once
 * the queue is empty. Incoming chunks are parsed into the first type argument, buffered by frame
 * number, joined and trimmed, then turned into the second type argument and handed to
 * `onReceiveFullPackage` and `process`.
 */
package com.calrovia.android.ble.core.serializer.frame;

import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.util.ByteArrays;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.Logger2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public abstract class PacketTransceiver<T extends Command, R extends Response2, P extends GattConnection> {


    /**
     * One logical write: the frames to send to one characteristic, a cursor over them, an optional
     * latch for a waiting thread, and the command whose follow-up runs afterwards.
     */
    public static class WriteRequest {
        private List<? extends Frame> commands;
        private BluetoothGattCharacteristic characteristic;
        private int index;
        private com.calrovia.android.ble.core.serializer.Command command;
        private CountDownLatch latch;

        public WriteRequest(BluetoothGattCharacteristic characteristic, List<? extends Frame> commands, com.calrovia.android.ble.core.serializer.Command command, CountDownLatch latch) {
            this.characteristic = characteristic;
            this.commands = commands;
            this.command = command;
            this.latch = latch;
        }

        /**
         * Advances the cursor and returns null once every frame has been handed out; elements that
         * are not `Command` instances throw `ClassCastException`.
         */
        public Command nextCommand2() {
            if(index < commands.size()) {
                return (Command) commands.get(index++);
            } else {
                return null;
            }
        }

        public static BluetoothGattCharacteristic getCharacteristic(WriteRequest writeRequest) {
            return writeRequest.characteristic;
        }

        public static CountDownLatch getLatch(WriteRequest writeRequest) {
            return writeRequest.latch;
        }

        public static com.calrovia.android.ble.core.serializer.Command getCommand(WriteRequest writeRequest) {
            return writeRequest.command;
        }
    }

    /**
     * 设备回传的数据包的缓存
     */
    public Map<Integer, T> receiveBuffer = new HashMap<>();
    /**
     * 当前数据包应该拥有的数据包的数量 -1-未初始化
     */
    public int expectedFrames = -1;

    /**
     * Holds the computed length only during reassembly, and is reset to -1 after each packet.
     */
    public int payloadLength = 0;

    /**
     * The default of 20 is passed to `fromBytes` unless `setMtu` changes it.
     */
    public int mtu = 20;

    public P connection;
    /**
     * The request being written stays at the head (peeked, not polled) until all its frames are
     * done.
     */
    public Queue<WriteRequest> writeQueue = new ConcurrentLinkedQueue<>();

    public WriteRequest currentWrite = null;

    /**
     * The last frame handed to the GATT; no further frame is sent until its write-done flag is
     * set.
     */
    public T currentCommand;

    public PacketTransceiver(P connection) {
        this.connection = connection;

    }

    /**
     * Starts sending at once when idle; otherwise `writeNext` returns false and the request waits
     * for the write callbacks.
     */
    public synchronized void enqueueWrite(WriteRequest writeRequest) {
        writeQueue.offer(writeRequest);
        writeNext();
    }

    public void acceptData(P connection, byte[] data, final UUID characteristicUuid) {
        // `characteristicUuid` must not be null, since it is logged before anything else.
        Logger2.info("accept data from uuid : " + characteristicUuid.toString() + " data package: " + ByteCodec.byte2hexString(data));
        if (interceptorAccept(connection, data, characteristicUuid)) {
            return;
        }
        // The type arguments come from the direct superclass of the runtime class, so only a
        // subclass that directly gives concrete types reaches the parsing below; any other gets
        // its data ignored.
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return;
        }
        Type[] ts = ((ParameterizedType) superclass).getActualTypeArguments();
        if (ts == null || ts.length == 0) {
            return;
        }

        T value = null;
        try {
            // Needs a public no-argument constructor; any failure is logged and leaves `value`
            // null, which is rejected below.
            value = (T) ((Class<T>) ts[0]).newInstance().fromBytes(data, getMtu());
        } catch (Exception e) {
            Logger2.error(e, "could not create instance");
        }
        // A frame is accepted only if its number is at most the buffer size plus one. Example:
        // with an empty buffer, frame 1 is accepted but frame 2 is dropped.
        if (value == null || value.getFrameSerialNumber() > receiveBuffer.size() + 1) {
            Logger2.info("illegal deSerializer, unreginized value");
            return;
        }
        // Frame 0 discards any partial packet; a total of 0 frames leaves nothing to assemble.
        if (value.getFrameSerialNumber() == 0) {
            //发现一个新包
            receiveBuffer.clear();

            expectedFrames = value.getTotalFrame();
            if(expectedFrames == 0) {
                return;
            }
        }
        // A repeated frame number overwrites the earlier one and does not grow the buffer.
        receiveBuffer.put(value.getFrameSerialNumber(), value);

        // -1 means no frame 0 has been seen since the last packet, so frames only collect until
        // one arrives.
        if (expectedFrames < 0 || receiveBuffer.size() < expectedFrames) {
            //等待下一个数据包
            return;
        }
        // The packet serial number is taken from frame 0 only.
        byte[] payload = receiveBuffer.get(0).getPayload();
        byte[] packetSerialNumber = receiveBuffer.get(0).getPacketSerialNumber();
        for (int i = 1; i < receiveBuffer.size(); i++) {
            payload = ByteArrays.concat(payload, receiveBuffer.get(i).getPayload());
        }
        // Example: three 20-byte frames join to 60 bytes; if the subclass returns 50, trimming
        // leaves 46.
        payloadLength = getTotalLength(payload.length, receiveBuffer.get(0));
        byte[] payload2 = Command.trimPayload(payloadLength, expectedFrames, payload);

        // State is reset before the response is built, so an exception below still leaves the
        // transceiver ready for the next packet.
        receiveBuffer.clear();
        expectedFrames = payloadLength = -1;
        try {
            com.calrovia.android.ble.core.serializer.frame.Response2 frame = ((Class<Response2>) ts[1]).newInstance();

            frame.acceptPayloadFromDevice(payload2);
            frame.setPacketSerialNumber(packetSerialNumber);
            // The subclass sees the response before `process` decodes it or runs its actions.
            this.onReceiveFullPackage((R)frame, characteristicUuid);
            frame.process(connection);
        } catch (Exception e) {
            Logger2.error(e, "could not create instance");
        }
    }

    public abstract void onReceiveFullPackage(R response, final UUID characteristicUuid);

    /**
     * Runs the action of the command that follows the response's command, if both exist.
     */
    public void afterAccept(final P connection, R frame) {
        if (frame.getBasicCommand() != null && frame.getBasicCommand().nextCommand(connection) != null) {
            com.calrovia.android.ble.core.serializer.Command command = frame.getBasicCommand().nextCommand(connection);
            if (command.getAction() != null) {
                command.getAction().doAction(frame, connection);
            }
        }
    }

    public abstract int getTotalLength(int totalFrameLength, Command abstractCommand);

    /**
     * Leaves the receive buffer, `expectedFrames` and the MTU untouched.
     */
    public void clear() {
        writeQueue.clear();
        currentWrite = null;
        currentCommand = null;
    }

    public int getMtu() {
        return mtu;
    }

    /**
     * 每一帧写入完成后调用，继续写下一帧；当前写请求的全部帧写完后通知等待方并处理下一个命令
     */
    public synchronized void onLLFrameWriteDone() {
        // Marks the frame as written so that `writeNext` may send the next one.
        if(currentCommand != null) {
            currentCommand.setWriteDone(true);
        }
        //当前任务已完成，发送下一个数据
        if (writeNext()) {
            return;
        }

        if (currentWrite == null) {
            return;
        }
        // Counts down only while the count is positive, so a latch is released at most once here.
        if (WriteRequest.getLatch(currentWrite) != null && WriteRequest.getLatch(currentWrite).getCount() > 0) {
            try {
                //发送已完成，通知等待的线程
                Logger2.info("countDownLatch");
                WriteRequest.getLatch(currentWrite).countDown();
            } catch (Exception e) {
                Logger2.error(e,e.getMessage());
            }
        }

        com.calrovia.android.ble.core.serializer.Command command = null;
        if (WriteRequest.getCommand(currentWrite) != null) {
            // The follow-up command is read before the request is dropped.
            command = WriteRequest.getCommand(currentWrite).nextCommand(connection);
        }

        writeQueue.remove(currentWrite);
        currentWrite = null;
        writeNext();
        //如果当前命令执行完成则执行下一个命令
        if (this.writeQueue.isEmpty() && command != null && command.getAction() != null) {
            command.getAction().doAction(null, connection);
        }

    }

    /**
     * 写下一帧的数据
     *
     * @return 是否写出了一帧
     */
    public synchronized boolean writeNext() {
        //无帧数据需要同步时，返回false
        if (currentWrite == null) {
            if (writeQueue.isEmpty()) {
                Logger2.info("当前无需要处理的写命令包");
                return false;
            }
            // Peeked, not polled; `onLLFrameWriteDone` removes it.
            currentWrite = writeQueue.peek();
        }

        //当前帧还没发送完成，等待当前帧写入完成再操作
        if(currentCommand != null && !currentCommand.isWriteDone()) {
            return false;
        }
        Command command = currentWrite.nextCommand2();

        if (command != null) {
            Logger2.info("write value to characteristic " + WriteRequest.getCharacteristic(currentWrite).getUuid().toString() + "payload " + ByteCodec.byte2hexString(command.getPayload()));
            // `writeCharacteristic` sends the characteristic's stored value, so the value must be
            // set first.
            WriteRequest.getCharacteristic(currentWrite).setValue(command.getPayload());
            this.currentCommand = (T)command;
            // When the state is neither `CONNECTED` nor `CONNECT_GATT`, the queue is cleared
            // instead of writing, yet true is still returned.
            if (connection.getConnectionState() != ConnectionState.CONNECTED && connection.getConnectionState() != ConnectionState.CONNECT_GATT) {
                clear();
            } else {
                connection.getBluetoothGatt().writeCharacteristic(WriteRequest.getCharacteristic(currentWrite));
            }
            return true;
        }
        return false;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public abstract void writeValue(R response, CountDownLatch latch);

    /**
     * return true 表示截取数据，false 表示继续执行下面正常解析逻辑
     */
    public boolean interceptorAccept(P connection, byte[] data, UUID characteristicUuid) {
        // By default nothing is intercepted, so every chunk goes through normal reassembly.
        return false;

    }
}
