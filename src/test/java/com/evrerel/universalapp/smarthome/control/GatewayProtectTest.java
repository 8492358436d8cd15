package com.evrerel.universalapp.smarthome.control;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.hardware.check.DeviceTypeCache;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenritor.community.feature.splash.SplashActivity;
import com.google.gson.JsonParser;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Protecting security sensors, one by one (part sh-sense) or all through their zigbee gateway (part sh-appliance), with their types in the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class GatewayProtectTest {
    private static final int GATEWAY = 10074;
    /** A door sensor's type: a security-sensor category, so the gateway can protect it. */
    private static final int DOOR_SENSOR = 21202;
    /** A gateway type of the group 21101, 21118 and 21147, whose sub-devices are offered together. */
    private static final int JOINED_GATEWAY = 21118;
    /** A siren that joins through 21147 only. */
    private static final int JOINED_SIREN = 21946;
    private static final String SIREN_NAME = "i40g1 Siren";
    /** A horn that joins through GATEWAY, named with characters a URL reserves. */
    private static final String HORN_NAME = "i40g1 Horn & Bell #2";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // before the first log-in, which loads the catalogue (devices of types it lacks are then left out)
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.deviceBrands.add(json("{brandId:'b1',brandName:'Acme',brandAleph:'A'}"));
            state.deviceCategories.add(json("{categoryId:'3',categoryName:'Gateways',categoryOrder:1,"
                    + "subCategoryList:[{categoryId:'301',categoryName:'Zigbee',categoryOrder:1,parentCategoryId:'3'}]}"));
            state.deviceCategories.add(json("{categoryId:'4',categoryName:'Security',categoryOrder:2,"
                    + "subCategoryList:[{categoryId:'401',categoryName:'Door sensors',categoryOrder:1,parentCategoryId:'4'}]}"));
            state.deviceTypes.add(json("{id:" + GATEWAY + ",name:'Acme Gateway',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'3'},{name:'subCategoryId',value:'301'},{name:'accessType',value:'1'}]}"));
            state.deviceTypes.add(json("{id:" + DOOR_SENSOR + ",name:'Acme Door',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'4'},{name:'subCategoryId',value:'401'},{name:'accessType',value:'1'},"
                    + "{name:'dependencyDeviceTypes',value:'" + GATEWAY + "'}]}"));
            state.deviceTypes.add(json("{id:" + JOINED_SIREN + ",name:'" + SIREN_NAME + "',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'4'},{name:'subCategoryId',value:'401'},{name:'accessType',value:'1'},"
                    + "{name:'dependencyDeviceTypes',value:'21147'}]}"));
            state.deviceTypes.add(json("{id:21947,name:'" + HORN_NAME + "',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'4'},{name:'subCategoryId',value:'401'},{name:'accessType',value:'1'},"
                    + "{name:'dependencyDeviceTypes',value:'" + GATEWAY + "'}]}"));
            // a sensor that joins through another gateway type, whose id holds this gateway's digits
            state.deviceTypes.add(json("{id:21259,name:'Other Door',attributes:[{name:'SdkQwzn',value:'1'},"
                    + "{name:'brandId',value:'b1'},{name:'mainCategoryId',value:'4'},{name:'subCategoryId',value:'401'},{name:'accessType',value:'1'},"
                    + "{name:'dependencyDeviceTypes',value:'" + GATEWAY + "5'}]}"));
        }
    }

    @After
    public void closePages() {
        ControlPages.closeAll();
    }

    /** The gateway's page, once the catalogue holds the sensor's type. */
    private static GatewayDetailActivity gateway(String id) throws Exception {
        GatewayDetailActivity gateway = ControlPages.show(ControlPages.dispatch(id, GATEWAY, null, 1));
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().getTypeById(DOOR_SENSOR) != null, 10_000));
        return gateway;
    }

    @Test
    public void aGatewayPutsItsOnlineSensorsIntoProtection() throws Exception {
        ControlPages.seed("gw4", GATEWAY, "网关", true);
        JsonObject sensor = ControlPages.seed("door1", DOOR_SENSOR, "门磁", true);
        synchronized (StandInServer.state()) {
            sensor.addProperty("proxyId", "gw4");
        }
        GatewayDetailActivity gateway = gateway("gw4");
        gateway.findViewById(R.id.sm_gateway_one_key_protect_iv).performClick();
        // the gateway writes each sensor's protection as its property
        assertTrue(ScreenText.idleUntil(() -> "1".equals(SmartHomeDevices.property(sensor, "protectionStatus", null)), 5_000));
        assertTrue(ScreenText.idleUntil(() -> gateway.getFragmentManager().findFragmentByTag("SubDeviceInProtectionDialog") != null, 5_000));
    }

    @Test
    public void anOfflineSensorIsNotProtected() throws Exception {
        ControlPages.seed("gw5", GATEWAY, "网关", true);
        JsonObject sensor = ControlPages.seed("door2", DOOR_SENSOR, "门磁", false);
        synchronized (StandInServer.state()) {
            sensor.addProperty("proxyId", "gw5");
        }
        GatewayDetailActivity gateway = gateway("gw5");
        gateway.findViewById(R.id.sm_gateway_one_key_protect_iv).performClick();
        String nothing = gateway.getString(R.string.hardware_no_device_protectable);
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getLatestToast() != null
                && ScreenText.visibleTexts(ShadowToast.getLatestToast().getView()).contains(nothing), 3_000));
        assertTrue(SmartHomeDevices.property(sensor, "protectionStatus", null) == null);
    }

    @Test
    public void aGatewayAddsTheSubDevicesThatJoinThroughIt() throws Exception {
        ControlPages.seed("gw6", GATEWAY, "网关", true);
        GatewayDetailActivity gateway = gateway("gw6");
        gateway.findViewById(R.id.image_view_common_title_bar_add).performClick();
        Intent add = ControlPages.next(gateway, i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity"));
        assertEquals(AddDeviceByParentTypeIdActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("gw6", add.getStringExtra("device.id"));
        AddDeviceByParentTypeIdActivity page = ControlPages.show(add);
        RecyclerView types = page.findViewById(R.id.list_device_types);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(types) && ScreenText.visibleTexts(types).contains("Acme Door"), 5_000));
    }

    @Test
    public void aGatewayOfAJoinedTypeOffersTheSubDevicesOfItsWholeGroup() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().getTypeById(JOINED_SIREN) != null, 10_000));
        // started as the gateway's page starts it; no sub-device joins through 21118 itself, so the page asks for the group's
        AddDeviceByParentTypeIdActivity.start(splash, JOINED_GATEWAY, "i40g1-gw");
        AddDeviceByParentTypeIdActivity page = ControlPages.show(ControlPages.next(splash, i -> i.getComponent() != null
                && AddDeviceByParentTypeIdActivity.class.getName().equals(i.getComponent().getClassName())));
        RecyclerView types = page.findViewById(R.id.list_device_types);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(types) && ScreenText.visibleTexts(types).contains(SIREN_NAME), 30_000));
    }

    @Test
    public void aSubDeviceTypeTappedOnTheGatewaysAddPageReachesTheAddLinkWhole() throws Exception {
        ControlPages.seed("i40g1-gw7", GATEWAY, "网关", true);
        GatewayDetailActivity gateway = gateway("i40g1-gw7");
        gateway.findViewById(R.id.image_view_common_title_bar_add).performClick();
        AddDeviceByParentTypeIdActivity page = ControlPages.show(ControlPages.next(gateway, i -> i.getComponent() != null
                && AddDeviceByParentTypeIdActivity.class.getName().equals(i.getComponent().getClassName())));
        RecyclerView types = page.findViewById(R.id.list_device_types);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(types) && ScreenText.visibleTexts(types).contains(HORN_NAME), 5_000));
        for (int i = 0; i < types.getChildCount(); i++) {
            if (ScreenText.visibleTexts(types.getChildAt(i)).contains(HORN_NAME)) {
                types.getChildAt(i).performClick();
            }
        }
        Intent add = ControlPages.next(page, i -> i.getData() != null && i.getDataString().contains("addCommonDevice"));
        SmartHomeDeviceType type = new Gson().fromJson(add.getData().getQueryParameter("dTypeModel"), SmartHomeDeviceType.class);
        assertEquals(HORN_NAME, type.getName());
    }

    @Test
    public void aGatewayOffersNoSubDeviceOfAnotherGatewayType() throws Exception {
        ControlPages.seed("i40g5-gw7", GATEWAY, "网关", true);
        GatewayDetailActivity gateway = gateway("i40g5-gw7");
        gateway.findViewById(R.id.image_view_common_title_bar_add).performClick();
        AddDeviceByParentTypeIdActivity page = ControlPages.show(ControlPages.next(gateway,
                i -> i.getComponent() != null && !i.getComponent().getClassName().endsWith(".MainActivity")));
        RecyclerView types = page.findViewById(R.id.list_device_types);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(types) && ScreenText.visibleTexts(types).contains("Acme Door"), 5_000));
        assertFalse(ScreenText.visibleTexts(types).contains("Other Door"));
    }

    @Test
    public void aDoorSensorIsArmedFromItsPage() throws Exception {
        JsonObject sensor = ControlPages.seed("door3", DOOR_SENSOR, "门磁", true, "protectionStatus", "0");
        ControlModel model = ControlPages.model(20, "TYPE_DOOR_SENSOR");
        model.setCanNoProtection(true);
        PublicSecurityEquipmentActivity page = ControlPages.show(ControlPages.dispatch("door3", DOOR_SENSOR, model, 1));
        assertTrue(ScreenText.idleUntil(() -> DeviceTypeCache.getInstance().getTypeById(DOOR_SENSOR) != null, 10_000));
        page.findViewById(R.id.public_iv).performClick();
        assertTrue(ScreenText.idleUntil(() -> "1".equals(ApplianceControlTest.value(sensor, "protectionStatus")), 5_000));
    }
}
