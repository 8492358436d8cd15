package com.evrerel.universalapp.smarthome.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceTest;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.NearbyDevicesActivity;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import app.hardware.check.HardwareChecker;
import app.host.AppHost;
import app.home.hardware.R;
import standin.server.StandInServer;

/** The warning that Wi-Fi, location or Bluetooth is off, as the add-device pages' HardwareChecker shows it. */
@RunWith(RobolectricTestRunner.class)
public class CheckServiceTest {
    private Application app;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void grant() throws Exception {
        SmartHomeEntryTest.residentPastTheSplash();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // WifiUtil keeps the Wi-Fi manager of the first test's application: let it take this one's, as in a new process
        java.lang.reflect.Field cached = WifiUtil.class.getDeclaredField("wifiManager");
        cached.setAccessible(true);
        cached.set(WifiUtil.getInstance(), null);
    }

    /** Runs the checks as the nearby-devices page does; answers the dialog they start (the result code heard). */
    private CheckServiceDialog checkAll(int[] heard) throws InterruptedException {
        new HardwareChecker().checkAll(new SmBaseListener<Object>() {
            @Override
            public void onSuccess(int code, Object result) {
                heard[0] = 0;
            }

            @Override
            public void onFailure(int code, Object error) {
                heard[0] = 1;
            }
        });
        return dialogStarted();
    }

    private CheckServiceDialog dialogStarted() throws InterruptedException {
        final Intent[] started = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started[0] = CheckServiceDialog.class.getName().equals(next.getComponent().getClassName()) ? next : started[0];
            }
            return started[0] != null;
        }, 3_000));
        return Robolectric.buildActivity(CheckServiceDialog.class, started[0]).setup().get();
    }

    /** The nearby-devices page, opened as the add-device page opens it, warns that Wi-Fi is off; OK opens the Wi-Fi settings. */
    @Test
    public void wifiOffIsWarnedByTheNearbyDevicesPageAndOkOpensTheWifiSettings() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Bluetooth on: with it off the page's scanner retries at once, each retry's second only moving Robolectric's clock
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AddDeviceMainActivity page = AddDeviceTest.addDevicePage();
        page.findViewById(R.id.hardware_button_scan_iot_devices).performClick();
        ActivityController<NearbyDevicesActivity> nearby = Robolectric.buildActivity(NearbyDevicesActivity.class,
                ControlPages.next(page, i -> NearbyDevicesActivity.class.getName().equals(i.getComponent().getClassName()))).setup();
        CheckServiceDialog dialog = dialogStarted();

        assertEquals(app.getString(R.string.hardware_check_service_wifi_not_open),
                ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        Intent settings = shadowOf(dialog).getNextStartedActivity();
        assertEquals("com.android.settings.WirelessSettings", settings.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        // leaving the page ends its scan
        nearby.pause().stop();
    }

    @Test
    public void cancelOnlyClosesTheWarning() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        CheckServiceDialog dialog = checkAll(new int[] {-1});
        dialog.findViewById(R.id.dialog_btn_cancel).performClick();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(!"com.android.settings".equals(next.getComponent().getPackageName()));
        }
        assertTrue(dialog.isFinishing());
    }

    /** With Wi-Fi on but no scan results (none come without location), the checks go on to GPS and Bluetooth. */
    private void wifiOnWith(boolean gps, boolean bluetooth) {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((LocationManager) AppHost.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
    }

    @Test
    public void locationOffIsWarnedAndOkOpensTheLocationSettings() throws Exception {
        wifiOnWith(false, true);
        int[] heard = {-1};
        CheckServiceDialog dialog = checkAll(heard);

        assertEquals(1, heard[0]);
        assertEquals(app.getString(R.string.hardware_check_service_location_not_open),
                ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(dialog).getNextStartedActivity().getAction());
    }

    @Test
    public void bluetoothOffIsWarnedAndOkOpensTheBluetoothSettings() throws Exception {
        wifiOnWith(true, false);
        int[] heard = {-1};
        CheckServiceDialog dialog = checkAll(heard);

        assertEquals(1, heard[0]);
        assertEquals(app.getString(HardwareChecker.bluetoothFailedMessage),
                ((TextView) dialog.findViewById(R.id.dialog_description)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(dialog).getNextStartedActivity().getAction());
    }
}
