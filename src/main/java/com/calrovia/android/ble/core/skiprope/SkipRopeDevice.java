/*
 * Represents a skip-rope GATT connection whose writes go through a SkipRopeWriter, which every
 * constructor creates. When the descriptor-write callback fires as failed, it sends a sync-time
 * message carrying the current Unix seconds. While binding, it also waits on a latch handed to the
 * writer and reports the bind outcome to the bind receiver on the main thread. updateConfig turns
 * an AbstractConfig into a checksummed message and writes it with the caller's latch.
 */
package com.calrovia.android.ble.core.skiprope;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SkipRopeDevice extends GattConnection<SkipRopeWriter> {

    public SkipRopeDevice(ScanResult scanResult) {
        super(scanResult);
        this.layer = new SkipRopeWriter(this);
    }

    public SkipRopeDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        this.layer = new SkipRopeWriter(this);
    }

    public SkipRopeDevice(String address) {
        super(address);
        this.layer = new SkipRopeWriter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onDescriptorWriteFailed(BluetoothGattDescriptor descriptor) {
        SkipRopeMessage message = new SkipRopeMessage();
        message.setCommand(SkipRopeCommand.SYNC_TIME);
        int timeSecond = (int) (System.currentTimeMillis() / 1000);
        // Eight bytes: two fixed bytes, the seconds as an int, and a trailing short. No byte order
        // is set, so the int and short are big-endian.
        ByteBuffer timeBuffer = ByteBuffer.allocate(8)
                .put((byte) 0x80)
                .put((byte) 0x05)
                .putInt(timeSecond)
                .putShort((short) 0x50);
        int sum = 0;
        // flip sets the limit to 8 so the loop sums exactly those bytes, each taken as unsigned.
        timeBuffer.flip();
        while (timeBuffer.hasRemaining()) {
            sum += ByteUtils2.toInt(timeBuffer.get());
        }
        message.setTotalFrame(1);
        // Prefixes fc a0 and the low 16 bits of the sum, giving 12 bytes, which fit in a single
        // frame.
        message.setPayload(ByteBuffer.allocate(timeBuffer.limit() + 4).put((byte) 0xfc)
                .put((byte) 0xa0)
                .putShort((short) (sum & 0xffff))
                .put(timeBuffer.array())
                .array());
        if (binding) {
            // The wait is subscribed before the write is queued. Success is reported only if the
            // latch reaches zero within three seconds; otherwise the outcome is FAILED.
            CountDownLatch latch = new CountDownLatch(1);
            Observable.<BindState>create(emitter -> waitForBind(latch, emitter)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::dispatchBindState);
            this.layer.writeValue(message, latch);
        } else {
            // Outside binding, the device is marked connected at once, without waiting for the
            // write.
            updateConnectStatus(ConnectionState.CONNECTED);
            this.layer.writeValue(message, null);
        }
    }

    /**
     * Runs on the io scheduler and blocks it for up to three seconds. On success it also marks the
     * device connected. It emits one state and never completes.
     */
    private void waitForBind(CountDownLatch countDownLatch, ObservableEmitter emitter) throws Exception {
        if (countDownLatch.await(3, TimeUnit.SECONDS)) {
            emitter.onNext(BindState.BIND_SUCCESS);
            updateConnectStatus(ConnectionState.CONNECTED);
        } else {
            emitter.onNext(BindState.FAILED);
        }
    }

    private void dispatchBindState(BindState bindState) throws Exception {
        getBindReceiver().onReceiveBindState(bindState);
    }

    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch latch) {
        SkipRopeMessage message = new SkipRopeMessage();
        message.setCommand((SkipRopeCommand) config.getCommand());
        message.wrapBytes(config.createBuffer());
        message.setAckFrame(false);
        getlLayer().writeValue(message, latch);
    }
}
