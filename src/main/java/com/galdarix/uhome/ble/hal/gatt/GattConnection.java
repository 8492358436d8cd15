/*
 * Wraps one BluetoothGatt handle together with a connect/disconnect state flag. Each GATT
 * operation forwards to the handle and returns false when the handle is null, and the flag lets
 * the connection callback tell a requested disconnect from an unrequested one.
 */
package com.galdarix.uhome.ble.hal.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

public class GattConnection {

	private BluetoothGatt gatt;
	/**
	 * Starts as CONNECT and becomes DISCONNECT in disconnect(); GattManager reads it in
	 * onConnectionStateChange to choose between continuing setup and reporting a disconnect.
	 */
	private ConnectState state;

	public GattConnection(BluetoothGatt gatt) {
		this.gatt = gatt;
		setState(ConnectState.CONNECT);
	}

	public BluetoothGatt getGatt() {
		return gatt;
	}

	public ConnectState getState() {
		return state;
	}

	public boolean discoverServices() {
		return null != gatt && gatt.discoverServices();
	}

	public void disconnect() {
		// Set before gatt.disconnect() so that the resulting state-change callback already sees
		// DISCONNECT.
		setState(ConnectState.DISCONNECT);
		if (null != gatt) {
			gatt.disconnect();
		}
	}

	public void setState(ConnectState state) {
		this.state = state;
	}

	public boolean writeCharacteristic(
			BluetoothGattCharacteristic gattCharacteristic) {
		return null != gatt && gatt.writeCharacteristic(gattCharacteristic);
	}

	public boolean readCharacteristic(
			BluetoothGattCharacteristic gattCharacteristic) {
		return null != gatt && gatt.readCharacteristic(gattCharacteristic);
	}

	public boolean setNotification(
			BluetoothGattCharacteristic gattCharacteristic, boolean enable) {
		return null != gatt
				&& gatt.setCharacteristicNotification(gattCharacteristic, enable);
	}

	public boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
		return null != gatt && gatt.writeDescriptor(descriptor);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public boolean requestMtu(int mtu) {
		return null != gatt && gatt.requestMtu(mtu);
	}
}
