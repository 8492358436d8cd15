/*
 * Reacts to Bluetooth system broadcasts for adapter state changes and ACL link events. On turning
 * off it marks connections as user-disconnected and clears the connect queue; on turning on it
 * waits two seconds and asks BleDeviceManager to reconnect bonded devices. It also keeps a queue
 * of MAC addresses to connect one at a time: add enqueues, connect starts the head, and an
 * ACL-connected broadcast removes that address and moves on to the next.
 */
package com.calrovia.android.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 监听蓝牙系统广播
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    /**
     * Static, so the last seen state is shared across receiver instances and a repeated broadcast
     * of the same state is ignored.
     */
    private static int lastBluetoothState;
    /**
     * 等待连接的队列
     */
    private Queue<String> pendingMacs = new LinkedBlockingQueue<>();
    private String connectingMac = "";

    public BluetoothStateReceiver() {

    }

    private static void connectBondedDevicesDelayed(Long x) throws Exception {
        BleDeviceManager.getDefaultManager().connectBondedDevices();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || action.length() == 0) {
            return;
        }
        Logger2.i(action);
        // 蓝牙状态发生改变,BluetoothAdapter.ACTION_STATE_CHANGED
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equalsIgnoreCase(action)) {
            // A broadcast without the extra yields BluetoothAdapter.ERROR.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            Logger2.i("bluetooth state : " + state);

            if (lastBluetoothState == state) {
                Logger2.i("bluetooth state  same state: " + state);
                return;
            }
            if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                BleDeviceManager.getDefaultManager().markUserDisconnect(); // 关闭蓝牙 清理连接中的状态
                pendingMacs.clear();
                connectingMac = "";
            }
            if (state == BluetoothAdapter.STATE_ON) {
                // 延迟2秒后连接记录中的手环
                Observable.timer(2000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .subscribe(BluetoothStateReceiver::connectBondedDevicesDelayed);
            }
            lastBluetoothState = state;
        }
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equalsIgnoreCase(action)) {
            // 连接建立的有关操作
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String mac = device.getAddress();
            Logger2.i(mac + " acl connected");
            // 移除队列
            remove(mac);
            // 成功连接一台手环 再连接下一台
            connect();
            BleDeviceManager.getDefaultManager().getPeripheral(mac);
        }
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equalsIgnoreCase(action)) {
            // 断开连接有关操作
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Logger2.i(device.getAddress() + " acl disconnected");
        }
    }

    public void add(String mac) {
        // Duplicates are ignored, so each address sits in the queue at most once.
        if (!pendingMacs.contains(mac)) {
            pendingMacs.add(mac);
        }
    }

    public void connect() {
        if (pendingMacs.isEmpty()) {
            return;
        }
        // A non-empty connectingMac means an attempt is in flight, so nothing starts until remove
        // clears it.
        if (connectingMac != null && !connectingMac.isEmpty()) {
            return;
        }
        // peek leaves the address at the head; it leaves the queue only when remove runs on ACL
        // connect or the peripheral lookup fails.
        connectingMac = pendingMacs.peek();
        Logger2.i("start connect mac : " + connectingMac);
        GattConnection peripheral = BleDeviceManager.getDefaultManager().getPeripheral(connectingMac);
        if (peripheral != null) {
            peripheral.connect();
        } else {
            pendingMacs.remove(connectingMac);
            connectingMac = "";
            connect();
        }
    }

    public void remove(String mac) {
        // Clears connectingMac whatever address is passed, which lets the following connect call
        // start the new head.
        connectingMac = "";
        pendingMacs.remove(mac);
    }

}
