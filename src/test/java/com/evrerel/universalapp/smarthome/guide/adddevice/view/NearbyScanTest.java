package com.evrerel.universalapp.smarthome.guide.adddevice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.recyclerview.widget.RecyclerView;

import app.common.base.R;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.guide.AddDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.zenritor.community.ScreenText;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

/**
 * The add page's nearby discovery. A class of its own: the scan's threads outlive the test, and the next test's page
 * of AddDeviceTest in the same JVM once waited in vain for its catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyScanTest {

    @BeforeClass
    public static void startServer() {
        AddDeviceTest.startServer();
    }

    @Test
    public void aDeviceTheNearbyScanFindsIsListedAndTappingItStartsItsAddFlow() throws Exception {
        AddDeviceMainActivity page = AddDeviceTest.loadedPage();
        // a quick-link device's access point (CMQLINK-<type>-<id>) in the Wi-Fi scan's results
        WifiManager wifi = (WifiManager) page.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("CMQLINK-20601-AB12", "02:00:00:00:06:01", "", -40, 2412)));
        page.findViewById(R.id.hardware_button_scan_iot_devices).performClick();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<NearbyDevicesActivity> shown = Robolectric.buildActivity(NearbyDevicesActivity.class,
                ControlPages.next(page, i -> i.getComponent() != null && NearbyDevicesActivity.class.getName().equals(i.getComponent().getClassName()))).setup();
        NearbyDevicesActivity nearby = shown.get();
        // the system tells the app its scan results are in
        nearby.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        RecyclerView list = nearby.findViewById(R.id.list_nearby_devices);
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(AddDeviceTest.laidOut(nearby)).contains("Acme Lamp"), 30_000));
        // (the list's first row is its header; the device's row follows)
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hardware_button_add_iot_device).performClick();
        Intent link = ControlPages.next(nearby, i -> i.getData() != null);
        assertEquals(AddDeviceControllerActivity.class.getName(), page.getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name);
        AddDeviceControllerActivity controller = Robolectric.buildActivity(AddDeviceControllerActivity.class, link).setup().get();
        Intent next = ControlPages.next(controller, i -> i.getComponent() != null);
        assertEquals(XMLDownFailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20601, ((SmartHomeDeviceType) next.getSerializableExtra("deviceType")).getId());
        shown.pause().stop();
    }
}
