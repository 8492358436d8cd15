package com.zenritor.community.feature.my_home;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.smarthome.util.FileHelper;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.main.ui.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Controlling the smart-home devices from the "my home" tab's device list. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceControlTest {
    private static final int LAMP = 20601;
    /** A zigbee gateway's type (SmartHomeDeviceUtil.isGatewayDevice). */
    private static final int GATEWAY = 21101;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The catalogue: brand b1's lamp, gateway and a sensor that joins through that gateway. */
    private static void catalogue() {
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'b1',brandName:'Acme',brandAleph:'A'}"));
            state.deviceCategories.add(json("{categoryId:'1',categoryName:'Home',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'101',categoryName:'Lamps',categoryOrder:1,parentCategoryId:'1'}]}"));
            String common = "{name:'SdkQwzn',value:'1'},{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'1'},"
                    + "{name:'subCategoryId',value:'101'}";
            state.deviceTypes.add(json("{id:" + LAMP + ",name:'Acme Lamp',attributes:[" + common + "]}"));
            state.deviceTypes.add(json("{id:" + GATEWAY + ",name:'Acme Gateway',attributes:[" + common + "]}"));
            state.deviceTypes.add(json("{id:21201,name:'Acme Sensor',attributes:[" + common
                    + ",{name:'dependencyDeviceTypes',value:'" + GATEWAY + "'}]}"));
        }
    }

    /** The lamp's device package, as a download leaves it: its XML names the switch. */
    private static void lampPackage() throws IOException {
        // DownloadManager.getDownloadDir(), before the SDK start has set its host
        File dir = new File(FileHelper.getInstance().getCacheDirPath(RuntimeEnvironment.getApplication()), "device");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "b1.xml"))) {
            out.write("<devices><device><deviceTypeId>" + LAMP + "</deviceTypeId><deviceName>Lamp</deviceName>"
                    + "<property><name>brightness</name><controllable>true</controllable></property>"
                    + "<property><name>switch</name><controllable>true</controllable><instantSwitch>true</instantSwitch></property>"
                    + "</device></devices>");
        }
    }

    private static String parameter(String device, String name) {
        synchronized (StandInServer.state()) {
            for (JsonElement p : StandInServer.state().devices.get(device).getAsJsonArray("parameters")) {
                if (name.equals(p.getAsJsonObject().get("name").getAsString())) {
                    return p.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void aLampIsSwitchedOffAndOnFromItsRow() throws Exception {
        SmartHomeDevices.add("lamp-0201", LAMP, "Lamp", true, "switch", "1").addProperty("owner", "13800000201");
        catalogue();
        lampPackage();
        MainActivity main = HomeDeviceListTest.myHomeTab("13800000201");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(HomeDeviceListTest.list(main)).contains("Lamp"), 10_000));

        SwitchButton light = HomeDeviceListTest.row(main, "Lamp").findViewById(R.id.switch_btn_light);
        assertEquals(View.VISIBLE, light.getVisibility());
        assertTrue(light.isChecked());

        light.performClick();
        assertTrue(ScreenText.idleUntil(() -> "0".equals(parameter("lamp-0201", "switch")) && light.isEnabled(), 10_000));
        assertEquals(false, light.isChecked());

        light.performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(parameter("lamp-0201", "switch")) && light.isEnabled(), 10_000));
        assertTrue(light.isChecked());
    }

    @Test
    public void aGatewayRowOpensTheChildDevicesThatJoinThroughIt() throws Exception {
        SmartHomeDevices.add("gw-0202", GATEWAY, "Hub", true).addProperty("owner", "13800000202");
        catalogue();
        MainActivity main = HomeDeviceListTest.myHomeTab("13800000202");
        assertTrue(ScreenText.idleUntil(() -> ScreenText.visibleTexts(HomeDeviceListTest.list(main)).contains("Hub"), 10_000));

        View add = HomeDeviceListTest.row(main, "Hub").findViewById(R.id.iv_add_child);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDeviceByParentTypeIdActivity.class.getName(), intent.getComponent().getClassName());
        AddDeviceByParentTypeIdActivity page = Robolectric.buildActivity(AddDeviceByParentTypeIdActivity.class, intent).setup().get();
        RecyclerView types = page.findViewById(R.id.list_device_types);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 2000);
        assertEquals(java.util.Collections.singletonList("Acme Sensor"), ScreenText.visibleTexts(types));

        types.getChildAt(0).performClick();
        Uri link = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("gw-0202", link.getQueryParameter("dParentDeviceTypeId"));
    }
}
