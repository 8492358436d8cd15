package c.n.b.s.h.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import app.core.common.smarthome.bluetooth.GattLink;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Whether the app holds a BLE device (the check the BLE command layer and the device connector make
 * before connecting): known once its GATT link has discovered the services, unknown again once the
 * link drops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnownDeviceTest {

    private final List<String> events = new ArrayList<>();

    private final GattLink.ConnectListener listener = new GattLink.ConnectListener() {
        @Override
        public void onConnected(BleDevice device, BluetoothGatt gatt, int status) {
            events.add("connected");
        }

        @Override
        public void onConnectFailed(BleDevice device, BleException e) {
            events.add("failed");
        }

        @Override
        public void onDisconnected(boolean active, BleDevice device, BluetoothGatt gatt, int status) {
            events.add("disconnected " + active);
        }
    };

    @Test
    public void deviceIsKnownWhileItsLinkIsConnected() {
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BleDevice device = new BleDevice(remote);
        GattLink link = new GattLink(device, listener);
        BluetoothGatt gatt = remote.connectGatt(RuntimeEnvironment.getApplication(), false, link);
        assertFalse(ByteUtils2.isKnownDevice(device));

        link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertFalse("services not discovered yet", ByteUtils2.isKnownDevice(device));
        link.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        assertTrue(ByteUtils2.isKnownDevice(device));
        assertTrue(ByteUtils2.isKnownAddress("00:11:22:33:44:55"));

        link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(ByteUtils2.isKnownDevice(device));
        assertEquals(Arrays.asList("connected", "disconnected false"), events);
    }

    @Test
    public void failedConnectionLeavesDeviceUnknown() {
        BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        BleDevice device = new BleDevice(remote);
        GattLink link = new GattLink(device, listener);
        BluetoothGatt gatt = remote.connectGatt(RuntimeEnvironment.getApplication(), false, link);

        link.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(ByteUtils2.isKnownDevice(device));
        assertEquals(Arrays.asList("failed"), events);
    }
}
