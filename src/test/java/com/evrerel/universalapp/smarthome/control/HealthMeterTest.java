package com.evrerel.universalapp.smarthome.control;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import ble.device.command.MeterStandIn;

import com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth.HealthDeviceMainActivity2;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import standin.server.StandInState;

/**
 * A health meter that the app reads over BLE itself (part sh-sense): a blood-pressure monitor whose brand guide
 * gives it guide type 17, so its page connects to it (BleDeviceController), syncs what it measured, uploads
 * it and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.evrerel.universalapp.webview.WebBridgeTest.RealSeconds.class)
public class HealthMeterTest {
    private static final int TYPE = 30905;
    private static final String BRAND = "hbp";
    /** The meter's code: its third part is its MAC, which it also advertises. */
    private static final String ID = "bp-" + TYPE + "-C80F10A5B0B1";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'" + BRAND + "',brandName:'Hb',brandAleph:'H'}"));
            state.deviceCategories.add(json("{categoryId:'5',categoryName:'Health',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'501',categoryName:'Meters',categoryOrder:1,parentCategoryId:'5'}]}"));
            state.deviceTypes.add(json("{id:" + TYPE + ",name:'Bp Meter',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'" + BRAND + "'},{name:'mainCategoryId',value:'5'},{name:'subCategoryId',value:'501'},{name:'accessType',value:'1'}]}"));
            JsonObject files = new JsonObject();
            files.addProperty(BRAND + ".xml", "<devices><version>1.0</version><device><deviceTypeId>" + TYPE + "</deviceTypeId>"
                    + "<deviceName>Bp Meter</deviceName><deviceType>TYPE_BLOODPRESS</deviceType>" + reading("systolic") + reading("diastolic")
                    + reading("pulseRate") + "</device></devices>");
            files.addProperty(BRAND + "_control.xml", "<controls><version>1.0</version><deviceControl><deviceTypeId>" + TYPE
                    + "</deviceTypeId><controlType>13</controlType><deviceType>TYPE_BLOODPRESS</deviceType><protocolVersion>110</protocolVersion>"
                    + "<healthDeviceControlParameter><bloodPressureHigh>systolic</bloodPressureHigh><bloodPressureLow>diastolic</bloodPressureLow>"
                    + "<heartRate>pulseRate</heartRate></healthDeviceControlParameter></deviceControl></controls>");
            files.addProperty(BRAND + "_guide.xml", "<guides><version>1.0</version><deviceGuide><deviceTypeId>" + TYPE
                    + "</deviceTypeId><deviceName>Bp Meter</deviceName><guideType>17</guideType></deviceGuide></guides>");
            JsonObject pack = new JsonObject();
            pack.addProperty("version", "1.0");
            pack.add("files", files);
            state.devicePackages.put(BRAND, pack);
        }
    }

    /** A property of the meter's readings, which the page's history asks the cloud for. */
    private static String reading(String name) {
        return "<property><name>" + name + "</name><dataType>int</dataType><isHistory>true</isHistory></property>";
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    @Test
    public void aBloodPressureMonitorOfGuideType17IsLinkedByItsPageAndItsReadingsUploaded() throws Exception {
        JsonObject device = ControlPages.seed(ID, TYPE, "血压计", true);
        // the phone's Bluetooth is on and the resident has let the app use it
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        // the first openings only load the meter's type and model; they are left and their BLE scans run out before
        // the meter comes near, so the page that stays links it itself
        BrandDevicesTest.page(ID, TYPE);
        ControlPages.closeAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        MeterStandIn meter = new MeterStandIn();
        meter.measure(128, 82, 71);
        // the meter is in range: it advertises its name (CMB, type, MAC's end), its MAC and "registered" (2)
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remote = adapter.getRemoteDevice("C8:0F:10:A5:B0:B1");
        shadowOf(remote).setName("CMB" + TYPE + "-B0B1");
        shadowOf(remote).setGattConnectionInterceptor(meter::connectTo);
        byte[] advertised = {8, (byte) 0xFF, (byte) 0xC8, 0x0F, 0x10, (byte) 0xA5, (byte) 0xB0, (byte) 0xB1, 2};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, ScanRecord.parseFromBytes(advertised), -50, 0));
        HealthDeviceMainActivity2 health = ControlPages.show(ControlPages.open(ID, TYPE));
        assertTrue(health.extras.getBoolean("is.ble.local.device"));

        // the page finds the meter by its advertisement, links to it, logs in, sets its clock and uploads
        // what the meter says of itself to the cloud
        assertTrue(ScreenText.idleUntil(() -> meter.linked, 30_000));
        assertTrue(ScreenText.idleUntil(() -> "BP-1".equals(ApplianceControlTest.value(device, "firmware")), 30_000));
        assertTrue(meter.credentials != null && meter.clockSeconds > 0);
        // then it syncs the reading the meter holds, uploads it under the control XML's names and shows it
        assertTrue(ScreenText.idleUntil(() -> "128".equals(ApplianceControlTest.value(device, "systolic")), 30_000));
        assertEquals(Arrays.asList("82", "71"), Arrays.asList(ApplianceControlTest.value(device, "diastolic"), ApplianceControlTest.value(device, "pulseRate")));
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(health.getWindow().getDecorView()).contains("128/82"), 30_000));

        // a later reading comes over when the resident pulls the list down
        meter.measure(135, 88, 75);
        ((SmartRefreshLayout) health.findViewById(R.id.sm_device_list_swipe)).autoRefresh();
        assertTrue(ScreenText.idleUntil(() -> "135".equals(ApplianceControlTest.value(device, "systolic")), 30_000));
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(health.getWindow().getDecorView()).contains("135/88"), 30_000));
    }
}
