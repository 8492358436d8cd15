/*
 * Sends a BasePacket to a BLE device as a framed byte stream and turns the device's replies into
 * ResultListener calls. buildFrames splits the packet's JSON into an 11-byte header and numbered
 * data frames. send caches those frames on the packet, joins them and writes them to one
 * characteristic. Incoming values on two other characteristics all pass through handleResponse.
 * Every outcome reaches the caller as an integer code on the listener passed in, so one listener
 * can see codes from connecting, writing and replies.
 */
package smarthome.ble.command;

import android.bluetooth.BluetoothGatt;
import android.util.SparseArray;

import app.log2.TagLogger;

import c.n.b.s.h.packet.BasePacket;
import c.n.b.s.h.scan.ByteUtils2;
import app.core.module.smarthome.bluetooth.BleManager;
import app.core.module.smarthome.bluetooth.callback.BleGattCallback;
import app.core.module.smarthome.bluetooth.callback.IndicateCallback;
import app.core.module.smarthome.bluetooth.callback.NotifyCallback;
import app.core.module.smarthome.bluetooth.callback.WriteCallback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.io.ByteArrayOutputStream;

/**
 * 发送数据协议类
 * 1. 握手建连 connect()
 * 2. 打开接收数据通道enableNotify、enableIndicate
 * 3. 通过发送通道，向蓝牙设备发送数据包 send()
 * 4. 打开接收数据通道后，回调中接收由蓝牙设备返回的数据，调用handleResponse()处理接收到的数据
 */

public class BleFrameSender {

    private static final TagLogger logger = TagLogger.getLogger(BleFrameSender.class.getSimpleName());


    /**
     * 把数据封装成协议数据包：0号为包头，其后为每包最多18字节的数据帧
     * **/
    private SparseArray<byte[]> buildFrames(BasePacket bd) {
        // The JSON text is the payload. The CRC, the length field and the frame contents are all
        // taken from its getBytes() form, so they agree with each other.
        String data = bd.toJson();

        byte seq = (byte)bd.getSequence();

        byte[] address = BleDeviceUtils.packAddressAndFlags(bd.getLength(), bd.getChannel());
        byte slave = 0;// 0，代表是主机发起的消息。

        int byteLength = data.getBytes().length;    // 数据长度
        // The frame count is the payload length divided by 18, rounded up. 40 bytes give 2 + 1 = 3
        // frames, 36 give exactly 2, and an empty payload gives 0, which leaves only the header.
        byte frames = (byte)(byteLength/18 + (byteLength%18 == 0 ? 0 : 1));    // 分包数量
        byte[] byteDataLength = new byte[2];
        byte[] alldate = ByteUtils2.intToBytes(byteLength);
        // Only the last two of the bytes produced for the length are kept.
        System.arraycopy(alldate, alldate.length - 2, byteDataLength, 0, 2);// 数据长度（取低两字节）
        byte[] crc32 = BleDeviceUtils.computeCrc32Tail(data);
        // Header layout is sequence, sender flag, the two address bytes, frame count, two length
        // bytes and four CRC bytes, 11 bytes in all.
        byte[] head = new byte[1+1+address.length+1+byteDataLength.length+crc32.length];
        head[0] = seq;  // 序列号
        head[1] = slave;    // 主从标识
        System.arraycopy(address, 0, head, 2, address.length);
        head[2+address.length] = frames;
        System.arraycopy(byteDataLength, 0, head, 1+1+address.length+1, byteDataLength.length);
        System.arraycopy(crc32, 0, head, 1+1+address.length+1+2, crc32.length);

        SparseArray<byte[]> resultData = new SparseArray<>();
        // Key 0 holds the header and keys 1 to frames hold the data frames, so send can read them
        // back in order by key.
        resultData.put(0, head);
        /** 每帧最大长度为20，去掉2字节帧头后有效负载长度为18 **/
        byte[] byteData = data.getBytes();
        int index = 0;
        int curLength = 0;
        while(index++ < frames){
            // Full frames are 20 bytes, and the last frame shrinks to its remaining payload plus
            // the two-byte sequence/index prefix. Tracing 40 bytes: frame 1 copies bytes 0–17 and
            // frame 2 copies 18–35. That leaves 4 bytes, so frame 3 is 6 bytes long.
            int curLen = byteLength<18 ? byteLength+2 : 20;
            byte[] datas = new byte[curLen];
            datas[0] = seq;  // 序列号
            // The loop test has already incremented index, so data frames are numbered from 1.
            datas[1] = (byte)index;
            System.arraycopy(byteData, curLength, datas, 2, byteLength>18 ? 18 : byteLength);
            curLength += 18;
            byteLength -= 18;
            resultData.put(index, datas);
        }
        return resultData;
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * 处理接收到的数据，根据返回的帧数据判断执行结果，并调用回调方法回传
     *
     * @param data
     */
    private void handleResponse(byte[] data, ResultListener<Object> onResultListener) {
        logger.debug("接受到数据：" + ByteUtils2.bytesToHex(data));
        // A reply needs more than two bytes, even in branches that read only data[0] and data[1].
        // Anything shorter is reported as failure -6.
        if (data.length > 2) {
            // data[0] picks the reply group and data[1] the event. Combinations not listed here
            // are dropped without any callback.
            switch (data[0]) {
                case 2:
                    switch (data[1]) {
                        case 0x02:
                            onResultListener.onStatus(6, null);
                            break;
                        case 0x08: // 通讯完成
                            onResultListener.onSuccess(7, null);
                            break;
                        case 0x09: // 通讯异常
                            onResultListener.onFailure(-7, null);
                            break;
                        default:
                            break;
                    }
                    break;

                case 1:
                    switch (data[1]) {
                        case 0x01:
                            onResultListener.onStatus(5, null);
                            break;
                        case 0x02:
                            // The bytes after the two-byte prefix are converted into an int array
                            // and passed as the status payload.
                            byte[] numData = new byte[data.length-2];
                            System.arraycopy(data, 2, numData, 0, data.length-2);
                            int[] nums = ByteUtils2.bytesToIntArray(numData);

                            onResultListener.onStatus(5, nums);
                            break;
                    }
                    break;

            }
        } else {
            // 帧数据错误
            logger.debug("帧数据不足：");
            onResultListener.onFailure(-6, "帧数据不足：");
        }

    }

    /**
     * 发送数据帧，并接收回传数据，调用回传数据的处理方法（handleResponse）解析数据，并回调获取的数据
     *
     * @param bleDevice
     * @param packet
     * @param onResultListener
     */
    public void send(BleDevice bleDevice, final BasePacket packet, final ResultListener<Object> onResultListener) {
        byte[] bytesData = null;
        // Frames are built once per packet and kept in its cache. A repeated send of the same
        // packet therefore reuses the same sequence number and frames.
        if(packet.getCache()==null || packet.getCache().size()==0){
            packet.setCache(buildFrames(packet));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        SparseArray<byte[]> dataList = packet.getCache();
        try {
            int index = 0;
            // Reading keys 0 to size-1 relies on the cache holding contiguous keys from 0, as
            // buildFrames stores them. The result is the header followed by frames 1 to n.
            while(index<dataList.size()){
                bos.write(dataList.get(index++));
            }
            // 获得需要写入设备的最终数据
            bytesData = bos.toByteArray();

            logger.debug("即将发送的数据: " + ByteUtils2.bytesToHex(bytesData));
        } catch (Exception e) {
            logger.debug("拼接帧出错");
            e.printStackTrace();
            onResultListener.onFailure(-2, null);
            return;
        }

        // Frames go to the write characteristic named here under service 0000d459. Replies arrive
        // on the other two characteristics of that service, registered in enableNotify and
        // enableIndicate. The split size of 20 equals the largest frame length built above.
        BleManager.getInstance().setSplitWriteNum(20).write(bleDevice, "0000d459-0000-1000-8000-00805f9b34fb", "00000013-0000-1000-8000-00805f9b34fb", bytesData, new WriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                logger.debug("已发送的数据(" + current + "/" + total + "): " + ByteUtils2.bytesToHex(justWrite));
                // Success code 2 is reported once, when the last chunk is written. Earlier chunks
                // are only logged.
                if (current == total) {
                    logger.debug("发送数据结束");
                    onResultListener.onSuccess(2, null);
                }
            }


            @Override
            public void onWriteFailure(BleException exception) {
                logger.debug("发送数据失败: " + exception.toString());

                onResultListener.onFailure(-3, null);
            }
        });
    }


    /**
     * 连接蓝牙设备
     *
     * @param bleDevice
     * @param onResultListener
     */
    public void connect(final BleDevice bleDevice, final ResultListener<Object> onResultListener) {
        // A device that ByteUtils2 reports as known skips connecting and gets success code 1 at
        // once, the same code a fresh connection reports.
        boolean isKnown = ByteUtils2.isKnownDevice(bleDevice);
        if (isKnown) {
            onResultListener.onSuccess(1, "");
        } else {
            BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
                @Override
                public void onStartConnect() {
                    logger.debug("开始连接蓝牙设备");
                    onResultListener.onStatus(4, "开始连接蓝牙设备");
                }


                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    logger.debug("连接蓝牙设备失败: " + exception.toString());
                    onResultListener.onFailure(-1, "连接蓝牙设备失败" + exception.toString());
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    logger.debug("连接蓝牙设备成功");
                    onResultListener.onSuccess(1, "连接蓝牙设备成功");
                }

                @Override
                public void onDisConnected(boolean isActiveDisconnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    logger.debug("断开蓝牙设备连接");
                    // Disconnection reuses status code 4, the same code as connect start and
                    // notify/indicate start, so the code alone does not tell these events apart.
                    onResultListener.onStatus(4, "断开蓝牙设备连接");
                }

            });
        }
    }

    /**
     * 开启接收设备返回数据的通道
     *
     * @param bleDevice
     */
    public void enableIndicate(final BleDevice bleDevice, final ResultListener<Object> onResultListener) {

        BleManager.getInstance().registerIndicate(bleDevice,
                "0000d459-0000-1000-8000-00805f9b34fb",
                "00000015-0000-1000-8000-00805f9b34fb", new IndicateCallback() {
                    @Override
                    public void onIndicateFailure(BleException exception) {

                        logger.debug("启动indicate失败: " + exception.toString());
                        onResultListener.onFailure(-4, null);
                    }

                    @Override
                    public void onIndicateSuccess() {
                        logger.debug("启动indicate成功");
                        onResultListener.onStatus(4, null);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Indicate and notify values both go through handleResponse with the same
                        // listener, so a reply is handled the same way whichever channel carries
                        // it.
                        handleResponse(data, onResultListener);
                    }
                });
    }

    /**
     * 开启接收设备返回数据的通道
     *
     * @param bleDevice
     */
    public void enableNotify(final BleDevice bleDevice, final ResultListener<Object> onResultListener) {

        BleManager.getInstance().registerNotify(bleDevice,
                "0000d459-0000-1000-8000-00805f9b34fb",
                "00000014-0000-1000-8000-00805f9b34fb", new NotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        logger.debug("启动notify成功");
                        onResultListener.onStatus(4, null);
                    }


                    @Override
                    public void onNotifyFailure(BleException exception) {
                        logger.debug("启动notify失败: " + exception.toString());
                        onResultListener.onFailure(-5, null);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        handleResponse(data, onResultListener);
                    }


                });
    }
}
