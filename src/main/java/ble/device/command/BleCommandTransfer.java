/*
 * Runs request/response exchanges with a BLE device over one GATT service: it connects, writes a
 * command's frames to one characteristic, and parses what arrives on the indicate or notify
 * characteristics. Received bytes go from handleReceivedData, which separates ACK/NACK packets
 * from data frames, through handleFrame, which gathers multi-frame messages in SessionManager, to
 * dispatchCommand, which checks the result against the last pending request. Outcomes reach a
 * ResultListener as integer codes: mostly positive for success stages, 4 for progress text and
 * negative for failures. connectAndSend stores its message as the pending request before writing,
 * so the reply is checked against that message.
 */
package ble.device.command;

import android.bluetooth.BluetoothGatt;
import android.os.SystemClock;
import android.util.SparseArray;

import app.log2.TagLogger;

import c.n.b.s.h.device.DeviceConnector;
import c.n.b.s.h.device.PacketUtils;
import app.main.base.ble.manager.BleManager;
import app.main.base.ble.manager.callback.BleGattCallback;
import app.main.base.ble.manager.callback.IndicateCallback;
import app.main.base.ble.manager.callback.NotifyCallback;
import app.main.base.ble.manager.callback.WriteCallback;
import ble.protocol.message.BaseMessage;
import ble.protocol.message.ContinuationFrame;
import ble.protocol.message.DataMessage;
import ble.protocol.message.FirstFrame;
import ble.protocol.message.Frame;
import ble.protocol.message.IncomingMessage;
import ble.protocol.message.MultiFrameMessage;
import ble.protocol.message.ProbeMessage;

import c.n.b.s.h.scan.ByteUtils2;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.callback.ResultListener;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class BleCommandTransfer {
    private static final TagLogger logger = TagLogger.getLogger(BleCommandTransfer.class.getSimpleName());

    // ACK / NACK packets start with three zero bytes, followed by the key id
    private static final byte[] ackPrefix = {0x00, 0x00, 0x00};

    /**
     * The three notify helpers let every callback path pass a null listener; with a null listener
     * the event is simply dropped.
     */
    private void notifyFailure(ResultListener<Object> resultListener, int code, Object data) {
        if (resultListener != null) {
            resultListener.onFailure(code, data);
        }
    }

    private void notifyProgress(ResultListener<Object> resultListener, int code, Object data) {
        if (resultListener != null) {
            resultListener.onStatus(code, data);
        }
    }

    private void notifySuccess(ResultListener<Object> resultListener, int code, Object data) {
        if (resultListener != null) {
            resultListener.onSuccess(code, data);
        }
    }

    /**
     * Requests and responses are paired on two fields only, command and status, both compared with
     * equals; the log text calls the status a key id.
     */
    private boolean isResponseMatch(BaseMessage request, BaseMessage response) {
        logger.debug("isFit == > request.getCommandId() = " + request.getCommand() + ", response.getCommandId() = " + response.getCommand() + ", request.getKeyId() = " + request.getStatus() + ", response.getKeyId() = " + response.getStatus());
        return request.getCommand().equals(response.getCommand()) && request.getStatus().equals(response.getStatus());
    }

    /**
     * A single-frame message is dispatched at once from a fresh one-entry array keyed 0. A longer
     * message waits in SessionManager until a continuation brings the stored count up to the first
     * frame's frame count.
     */
    private void handleFrame(final BleDevice device, Frame frame, ResultListener<Object> resultListener) {
        IncomingMessage msg = null;
        if (frame instanceof FirstFrame) {
            FirstFrame firstFrame = (FirstFrame) frame;
            SessionManager.getInstance().putFrame(firstFrame);
            if (firstFrame.getFrameCount() == 1) {
                SparseArray<Frame> frames = new SparseArray<>(1);
                frames.put(0, firstFrame);
                msg = new IncomingMessage(frames);
                dispatchCommand(device, msg, resultListener);
            }
        } else if (frame instanceof ContinuationFrame) {
            SparseArray<Frame> frames = SessionManager.getInstance().getFrames();
            // Key 0 of the stored frames must hold the first frame; without it the continuation
            // cannot be placed and is dropped with only a log line and no listener callback.
            FirstFrame firstFrame = (FirstFrame) frames.get(0);
            if (firstFrame == null) {
                logger.debug("接受到错误的后续帧：没有头帧");
                return;
            }
            ContinuationFrame contFrame = (ContinuationFrame) frame;
            int count = firstFrame.getFrameCount();
            // Indices run from 0 to count-1, so for a count of 3 an index of 3 or more is logged
            // and discarded.
            if (contFrame.getIndex() > count - 1) {
                logger.debug("接受到错误的后续帧：后续帧编号大于总包数");
                return;
            }
            SessionManager.getInstance().putFrame(contFrame);
            // Completion is judged by size alone: with a count of 3, the message is dispatched
            // once the first frame and two continuations are stored.
            if (frames.size() == count) {
                msg = new IncomingMessage(frames);
                dispatchCommand(device, msg, resultListener);
            }
        } else {
            logger.debug("接受到错误的数据帧");
        }
    }

    /**
     * Every call first clears the stored frames, so a partly gathered message is lost whenever any
     * message is dispatched, an ACK included. A valid message takes one of four routes: a special
     * response reports success 7, command 0xC2 is posted on the EventBus as a DeviceConnector, a
     * match with the last pending request reports success 3, and anything else fails.
     */
    private void dispatchCommand(final BleDevice device, BaseMessage msg, final ResultListener<Object> resultListener) {
        SessionManager.getInstance().clearFrames();
        if (msg != null && msg.isValid()) {
            if (PacketUtils.isSpecialResponse(msg)) {
                logger.debug("收到请求");
                notifySuccess(resultListener, 7, msg);
            } else {
                SessionManager.PendingRequest pendingRequest = SessionManager.getInstance().getLastRequest();
                // command 0xC2 is forwarded as an event instead of answering a pending request
                if (msg.getCommand() != null && msg.getCommand().equals((byte) 194)) {
                    EventBus.getDefault().post(new DeviceConnector(device, msg));
                } else if (pendingRequest == null || !isResponseMatch(pendingRequest.getMessage(), msg)) {
                    String reason;
                    int failCode;
                    if (PacketUtils.isReady(msg)) {
                        logger.debug("收到全部重传NACK响应");
                        reason = "收到全部重传NACK响应";
                        failCode = -9;
                    } else {
                        logger.debug("收到ACK、部分重传NACK、或其它无效指令");
                        reason = "收到ACK、部分重传NACK、或其它无效指令";
                        failCode = -6;
                    }
                    notifyFailure(resultListener, failCode, reason);
                } else {
                    logger.debug("收到响应");
                    // A PendingRequest wrapping the response is handed to onRequestDone before
                    // success 3 goes to the listener.
                    SessionManager.getInstance().onRequestDone(new SessionManager.PendingRequest(msg));
                    notifySuccess(resultListener, 3, msg);
                }
            }
        } else {
            logger.debug("收到的指令不可用：数据错误");
            // A null or invalid message fails with code 3, the same number the matched-response
            // path uses for success, so listeners tell the two apart by which callback fires.
            notifyFailure(resultListener, 3, "收到的指令不可用：数据错误");
        }
    }

    /**
     * Packets are sorted by length and leading bytes. One byte or none fails. Four or more bytes
     * starting with three zero bytes form an ACK/NACK packet keyed by byte 3. All others are data
     * frames, whose first byte picks a first frame (0) or a continuation.
     */
    private void handleReceivedData(BleDevice device, byte[] receivedData, ResultListener<Object> resultListener) {
        logger.debug("接受到数据：" + ByteUtils2.bytesToHex(receivedData));
        notifyProgress(resultListener, 4, "接受到数据：" + ByteUtils2.bytesToHex(receivedData));
        int dataLen = receivedData.length;
        if (dataLen <= 1) {
            logger.debug("帧数据不足：");
            notifyFailure(resultListener, -6, "帧数据不足：");
            return;
        } else if (dataLen >= 4) {
            byte[] tmp = new byte[3];
            System.arraycopy(receivedData, 0, tmp, 0, 3);
            if (Arrays.equals(ackPrefix, tmp)) {
                logger.debug("接受到ACK类指令");
                notifyProgress(resultListener, 4, "接受到ACK类指令");
                // Key id 0 is a probe ACK, valid only at exactly four bytes; key id 1 is a NACK;
                // any other key id fails with -6.
                switch (receivedData[3]) {
                    case 0:
                        BaseMessage msg;
                        if (dataLen == 4) {
                            msg = new ProbeMessage();
                            dispatchCommand(device, msg, resultListener);
                            return;
                        }
                        logger.debug("ACK数据有误");
                        notifyFailure(resultListener, -6, "ACK数据有误");
                        return;
                    case 1:
                        // A bare four-byte NACK dispatches an empty DataMessage.
                        if (dataLen == 4) {
                            msg = new DataMessage();
                            dispatchCommand(device, msg, resultListener);
                            return;
                        } else if (dataLen < 6) {
                            logger.debug("NACK数据有误");
                            notifyFailure(resultListener, -6, "NACK数据有误");
                            return;
                        } else if (receivedData[4] != 0) {
                            try {
                                // Byte 4 counts the bytes after it, and the copy takes that byte
                                // plus the count. For 00 00 00 01 02 0A 0B the count is 2, so the
                                // three bytes 02 0A 0B go to DataMessage. A count running past the
                                // array end, or a byte of -2 or lower giving a negative size,
                                // throws and is reported as -6. So is any exception from
                                // DataMessage or from dispatch inside the try.
                                int nackLen = receivedData[4] + 1;
                                byte[] nack = new byte[nackLen];
                                System.arraycopy(receivedData, 4, nack, 0, nackLen);
                                msg = new DataMessage(nack);
                                dispatchCommand(device, msg, resultListener);
                                return;
                            } catch (Exception e) {
                                logger.debug("NACK(Partial)数据有误");
                                e.printStackTrace();
                                notifyFailure(resultListener, -6, "NACK(Partial)数据有误");
                                return;
                            }
                        } else if (dataLen == 6 && receivedData[5] == 0) {
                            msg = new DataMessage();
                            dispatchCommand(device, msg, resultListener);
                            return;
                        } else {
                            logger.debug("NACK(ALL)数据有误");
                            notifyFailure(resultListener, -6, "NACK(ALL)数据有误");
                            return;
                        }
                    default:
                        logger.debug("错误的ACK类KEY ID");
                        notifyFailure(resultListener, -6, "错误的ACK类KEY ID");
                        return;
                }
            }
        }
        Frame frame;
        // The ACK check runs first, so data of four or more bytes that begins with three zero
        // bytes is never parsed as a frame here.
        if (receivedData[0] == 0) {
            // A first frame needs at least 9 bytes; a shorter one fails with -6 before FirstFrame
            // is built.
            if (dataLen >= 9) {
                frame = new FirstFrame(receivedData);
            } else {
                logger.debug("首帧数据错误");
                notifyFailure(resultListener, -6, "首帧数据错误");
                return;
            }
        } else {
            // Any nonzero first byte is taken as a continuation, with no length check at this
            // point.
            frame = new ContinuationFrame(receivedData);
        }
        handleFrame(device, frame, resultListener);
    }

    /**
     * Only wraps the MultiFrameMessage constructor; the result is the kind of message
     * connectAndSend writes out.
     */
    public MultiFrameMessage buildCommand(byte cmdId, byte keyId, boolean ack, byte[] data) {
        return new MultiFrameMessage(cmdId, keyId, ack, data);
    }

    /**
     * Disconnects only when ByteUtils2.isKnownDevice accepts the device; otherwise nothing
     * happens.
     */
    public void disconnect(BleDevice device) {
        if (ByteUtils2.isKnownDevice(device)) {
            BleManager.getInstance().disconnect(device);
        }
    }

    /**
     * When isKnownDevice accepts the device, progress and success 1 are reported at once with no
     * new GATT connection. Otherwise the BleManager callback reports success 1 on connect, -1 on
     * failure and -8 on disconnect. The same listener can still receive -8 after an earlier
     * success.
     */
    public void connect(final BleDevice device, final ResultListener<Object> resultListener) {
        if (ByteUtils2.isKnownDevice(device)) {
            logger.debug("蓝牙设备已连接");
            notifyProgress(resultListener, 1, "蓝牙设备已连接");
            notifySuccess(resultListener, 1, "蓝牙设备已连接");
            return;
        }
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onConnectStart() {
                logger.debug("开始连接蓝牙设备");
                notifyProgress(resultListener, 4, "开始连接蓝牙设备");
            }

            @Override
            public void onConnected(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
                logger.debug("连接蓝牙设备成功");
                notifyProgress(resultListener, 4, "连接蓝牙设备成功");
                notifySuccess(resultListener, 1, "连接蓝牙设备成功");
            }

            @Override
            public void onConnectFailed(BleDevice bleDevice, BleException bleException) {
                logger.debug("连接蓝牙设备失败: " + bleException.toString());
                notifyFailure(resultListener, -1, "连接蓝牙设备失败" + bleException.toString());
            }

            @Override
            public void onDisconnected(boolean active, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
                logger.debug("断开蓝牙设备连接");
                notifyProgress(resultListener, 4, "断开蓝牙设备连接");
                notifyFailure(resultListener, -8, "断开蓝牙设备连接");
            }
        });
    }

    /**
     * Sending starts only after connect succeeds. The wrapper passes status and failure codes
     * through unchanged, a later -8 disconnect included.
     */
    public void connectAndSend(final BleDevice device, final BaseMessage msg, final ResultListener<Object> resultListener) {
        connect(device, new ResultListener<Object>() {
            @Override
            public void onStatus(int code, Object data) {
                notifyProgress(resultListener, code, data);
            }

            @Override
            public void onFailure(int code, Object data) {
                notifyFailure(resultListener, code, data);
            }

            @Override
            public void onSuccess(int code, Object data) {
                byte[] sendData;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                SparseArray<Frame> frames = msg.getFrames();
                try {
                    // frames.get(index) looks up by key, so keys must run from 0 to size-1 with no
                    // gaps. A missing key yields null, whose getRaw throws, and that is reported
                    // as -2.
                    for (int index = 0; index < frames.size(); index++) {
                        Frame frame = frames.get(index);
                        output.write(frame.getRaw());
                    }
                    sendData = output.toByteArray();
                    notifyProgress(resultListener, 4, "即将发送的数据: " + ByteUtils2.bytesToHex(sendData));
                } catch (Exception e) {
                    logger.debug("拼接帧出错");
                    e.printStackTrace();
                    notifyFailure(resultListener, -2, "拼接帧出错");
                    return;
                }
                // The pending request is stored before the write so a response coming through
                // handleReceivedData can be matched against it. An empty concatenation fails with
                // -2 instead.
                if (sendData.length > 0) {
                    SessionManager.getInstance().addRequest(new SessionManager.PendingRequest(msg, resultListener));
                    // Blocks the current thread for 300 ms before the write starts.
                    SystemClock.sleep(300);
                    // The write uses a packet size of 20. Each onWritten call produces a progress
                    // message, and success 2 fires only when sent equals total.
                    BleManager.getInstance().withPacketSize(20).write(device, "0000d459-0000-1000-8000-00805f9b34fb", "00000013-0000-1000-8000-00805f9b34fb", sendData, new WriteCallback() {
                        @Override
                        public void onWritten(int sent, int total, byte[] written) {
                            String text = "已发送数据 " + sent + "/" + total + " :" + ByteUtils2.bytesToHex(written);
                            logger.debug(text);
                            notifyProgress(resultListener, 4, text);
                            if (sent == total) {
                                logger.debug("发送数据结束");
                                notifySuccess(resultListener, 2, "发送数据结束");
                            }
                        }

                        @Override
                        public void onWriteFailed(BleException bleException) {
                            logger.debug("发送数据失败: " + bleException.toString());
                            notifyFailure(resultListener, -3, "发送数据失败: " + bleException.toString());
                        }
                    });
                    return;
                }
                logger.debug("没有帧数据");
                notifyFailure(resultListener, -2, "没有帧数据");
            }
        });
    }

    /**
     * Turns on indications for the 00000015 characteristic of the same service and passes every
     * received packet to handleReceivedData with this listener. Parsed responses, ACK results and
     * parse failures therefore all arrive here, while success 5 and failure -4 report on the
     * enabling step itself.
     */
    public void connectAndIndicate(final BleDevice device, final ResultListener<Object> resultListener) {
        connect(device, new ResultListener<Object>() {
            @Override
            public void onStatus(int code, Object data) {
                notifyProgress(resultListener, code, data);
            }

            @Override
            public void onFailure(int code, Object data) {
                notifyFailure(resultListener, code, data);
            }

            @Override
            public void onSuccess(int code, Object data) {
                BleManager.getInstance().enableIndicate(device, "0000d459-0000-1000-8000-00805f9b34fb", "00000015-0000-1000-8000-00805f9b34fb", new IndicateCallback() {
                    @Override
                    public void onIndicateFailed(BleException bleException) {
                        logger.debug("启动indicate失败" + bleException.toString());
                        notifyFailure(resultListener, -4, "启动indicate失败" + bleException.toString());
                    }

                    @Override
                    public void onDataReceived(byte[] received) {
                        handleReceivedData(device, received, resultListener);
                    }

                    @Override
                    public void onIndicateSuccess() {
                        logger.debug("启动indicate成功");
                        notifySuccess(resultListener, 5, "启动indicate成功");
                    }
                });
            }
        });
    }

    /**
     * Works like connectAndIndicate but uses notifications on the 00000014 characteristic, with
     * success 6 and failure -5 for the enabling step.
     */
    public void connectAndNotify(final BleDevice device, final ResultListener<Object> resultListener) {
        connect(device, new ResultListener<Object>() {
            @Override
            public void onStatus(int code, Object data) {
                notifyProgress(resultListener, code, data);
            }

            @Override
            public void onFailure(int code, Object data) {
                notifyFailure(resultListener, code, data);
            }

            @Override
            public void onSuccess(int code, Object data) {
                BleManager.getInstance().enableNotify(device, "0000d459-0000-1000-8000-00805f9b34fb", "00000014-0000-1000-8000-00805f9b34fb", new NotifyCallback() {
                    @Override
                    public void onNotifyFailed(BleException bleException) {
                        logger.debug("启动notify失败" + bleException.toString());
                        notifyFailure(resultListener, -5, "启动notify失败" + bleException.toString());
                    }

                    @Override
                    public void onDataReceived(byte[] received) {
                        handleReceivedData(device, received, resultListener);
                    }

                    @Override
                    public void onNotifySuccess() {
                        logger.debug("启动notify成功");
                        notifySuccess(resultListener, 6, "启动notify成功");
                    }
                });
            }
        });
    }
}
