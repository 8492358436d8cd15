package com.galdarix.uhome.usdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.ControlApplianceStandIn;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/**
 * The appliance SDK's device manager on a started SDK (the README's "Device SDKs" example): the
 * account's devices come with the gateway session (the user's, or the SDK's own from the smart
 * device service's token), a device that joins the LAN ends a
 * no-password config, binding asks the device (ControlApplianceStandIn) for its bind info and the cloud
 * account (the stand-in server) to take it, unbinding the cloud account, and scans need a started SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ControlApplianceStandIn.class)
public class DeviceManagerTest {
    private static final String WASHER = "0007A8B1C2D3E4F5";
    private static final String DRYER = "0007A8B1C2D3E4F7";
    private static final String PURIFIER = "0007A8B1C2D3E4F8";
    private static final String HEATER = "0007A8B1C2D3E4F9";
    private static final String AIR = "0007A8B1C2D3E4F6";
    private static final String AIR_UPLUS = "0101" + "0123456789abcdef0123456789ab";
    private static final String PURIFIER_UPLUS = "0a1f" + "0123456789abcdef0123456789ab";
    private final uSDKManager sdk = uSDKManager.getSingleInstance();
    private final uSDKDeviceManager manager = uSDKDeviceManager.getSingleInstance();
    private final List<uSDKErrorConst> answers = new ArrayList<>();

    private uSDKErrorConst await() throws InterruptedException {
        int before = answers.size();
        assertTrue(ScreenText.idleUntil(() -> answers.size() > before, 10_000));
        return answers.get(answers.size() - 1);
    }

    private uSDKErrorConst connect(String token, uSDKDeviceInfo... devices) throws InterruptedException {
        manager.connectToGateway(token, "localhost", 56811, Arrays.asList(devices), answers::add);
        answers.add(null);
        return await();
    }

    @Before
    public void startSdk() throws Exception {
        sdk.init(RuntimeEnvironment.getApplication());
        sdk.startSDK(answers::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
    }

    @After
    public void endSession() throws Exception {
        manager.disconnectToGateway(answers::add);
        await();
        manager.setInterestedDeviceTypes(null);
    }

    @Test
    public void theGatewaySessionBringsTheAccountsDevicesAndDisconnectEndsIt() throws Exception {
        List<String> added = new ArrayList<>();
        manager.setDeviceManagerListener(new IuSDKDeviceManagerListener() {
            @Override
            public void onCloudConnectionStateChange(uSDKCloudConnectionState state) {
            }

            @Override
            public void onDeviceBind(String deviceId) {
            }

            @Override
            public void onDeviceUnBind(String deviceId) {
            }

            @Override
            public void onDevicesAdd(List<uSDKDevice> devices) {
                for (uSDKDevice device : devices) {
                    added.add(device.getDeviceId());
                }
            }

            @Override
            public void onDevicesRemove(List<uSDKDevice> devices) {
            }
        });
        assertSame(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED, manager.getCloudConnectionState());

        assertEquals(uSDKErrorConst.RET_USDK_OK, connect("token-1", new uSDKDeviceInfo(DRYER, AIR_UPLUS, true)));
        assertTrue(ScreenText.idleUntil(() -> added.contains(DRYER), 2_000));
        uSDKDevice dryer = manager.getDevice("b1c2d3e4f7");
        assertEquals("a device is found by the end of its id", DRYER, dryer.getDeviceId());
        assertSame(uSDKDeviceNetTypeConst.NET_REMOTE, dryer.getNetType());
        assertTrue(manager.getDeviceList().contains(dryer));
        assertSame("the session exists; no device cloud answers", uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_UNCONNECTED,
                manager.getCloudConnectionState());

        manager.disconnectToGateway(answers::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
        assertSame(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED, manager.getCloudConnectionState());
    }

    @Test
    public void theGatewayRefusesAMalformedDeviceAndASecondAccount() throws Exception {
        assertEquals(uSDKErrorConst.ERR_USDK_INVALID_PARAM, connect("token-1", new uSDKDeviceInfo(WASHER, "1short", true)));
        assertEquals(uSDKErrorConst.RET_USDK_OK, connect("token-1", new uSDKDeviceInfo(WASHER, AIR_UPLUS, true)));
        assertEquals(uSDKErrorConst.ERR_USDK_GATEWAY_IS_CONNECTED, connect("token-2", new uSDKDeviceInfo(WASHER, AIR_UPLUS, true)));
    }

    @Test
    public void theDeviceListKeepsTheInterestedTypes() throws Exception {
        connect("token-1", new uSDKDeviceInfo(PURIFIER, PURIFIER_UPLUS, true), new uSDKDeviceInfo(AIR, AIR_UPLUS, true));
        uSDKDevice purifier = manager.getDevice(PURIFIER);
        assertTrue(manager.getDeviceList().contains(purifier));
        manager.setInterestedDeviceTypes(new ArrayList<>(Collections.singletonList(uSDKDeviceTypeConst.AIR_CONDITIONER)));
        assertTrue(manager.getDeviceList().contains(manager.getDevice(AIR)));
        assertFalse(manager.getDeviceList().contains(purifier));
    }

    @Test
    public void aDeviceThatJoinsTheLanEndsTheNoPasswordConfig() throws Exception {
        List<Object> result = new ArrayList<>();
        manager.configDeviceByNoPassword(HEATER, 30, (device, error) -> {
            result.add(error);
            result.add(device);
        });
        // the appliance stand-in: the SDK's LAN search reports it
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"search_device_update_notify\":{\"devId\":\"" + HEATER
                + "\",\"uplusId\":\"" + AIR_UPLUS + "\",\"ip\":\"localhost\",\"port\":56800,\"securityVer\":0}}"));
        assertTrue(ScreenText.idleUntil(() -> !result.isEmpty(), 10_000));
        assertEquals(uSDKErrorConst.RET_USDK_OK, result.get(0));
        assertSame(manager.getDevice(HEATER), result.get(1));
        assertSame(uSDKDeviceNetTypeConst.NET_LOCAL, manager.getDevice(HEATER).getNetType());

        // a later sighting at a new address replaces what the search had stored
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"search_device_update_notify\":{\"devId\":\"" + HEATER
                + "\",\"uplusId\":\"" + AIR_UPLUS + "\",\"ip\":\"127.0.0.1\",\"port\":56800,\"securityVer\":0}}"));
        assertTrue(ScreenText.idleUntil(() -> "127.0.0.1".equals(manager.getDevice(HEATER).getIp()), 5_000));
    }

    @Test
    public void bindingNeedsTheGatewayAndUnbindingRemovesTheDeviceFromTheCloudAccount() throws Exception {
        connect("token-1", new uSDKDeviceInfo(WASHER, AIR_UPLUS, true));
        uSDKDevice washer = manager.getDevice(WASHER);
        manager.stopBindDevice(washer, answers::add);
        assertEquals(uSDKErrorConst.ERR_USDK_DEVICE_IS_NOT_IN_BINDING, await());
        manager.bindDevice(washer, "{}", 20, answers::add);
        assertEquals("the device gives no bind info", uSDKErrorConst.ERR_USDK_NOT_SUPPORT, await());

        cloudAt(StandInServer.start());
        StandInServer.state().applianceBindings.put("token-1", new java.util.HashSet<>(Collections.singletonList(WASHER)));
        manager.unbindDevice(washer, 20, answers::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
        assertTrue(StandInServer.state().applianceBindings.get("token-1").isEmpty());
        manager.unbindDevice(washer, 20, answers::add);
        assertEquals(uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, await());
    }

    @Test
    public void aLanDeviceGivesItsBindInfoAndIsBoundToTheCloudAccount() throws Exception {
        connect("token-1");
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"search_device_update_notify\":{\"devId\":\"" + HEATER
                + "\",\"uplusId\":\"" + AIR_UPLUS + "\",\"ip\":\"localhost\",\"port\":56800,\"securityVer\":0}}"));
        assertTrue(ScreenText.idleUntil(() -> manager.getDevice(HEATER) != null, 5_000));
        cloudAt(StandInServer.start());
        StandInServer.state().applianceBindings.put("token-1", new java.util.HashSet<>());
        int before = answers.size();
        manager.bindDevice(manager.getDevice(HEATER), "{}", 20, answers::add);
        // the appliance's answers come on the SDK's dispatch thread, which runs when the test idles it
        assertTrue(ScreenText.idleUntil(() -> {
            shadowOf(MainDispatcher.getInstance().getHandler().getLooper()).idle();
            return answers.size() > before;
        }, 10_000));
        assertEquals(uSDKErrorConst.RET_USDK_OK, answers.get(answers.size() - 1));
        assertTrue(StandInServer.state().applianceBindings.get("token-1").contains(HEATER));
    }

    private static void cloudAt(String cloud) {
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (app.metaData == null) {
            app.metaData = new Bundle();
        }
        app.metaData.putString("USDK_CLOUD_URL", cloud.substring(0, cloud.length() - 1));
    }

    @Test
    public void theSmartDeviceServicesAuthTokenOpensAnSdkGatewaySession() throws Exception {
        manager.initUserGateWayDomain("localhost", 56811);
        manager.registerSmartDeviceListener();
        // the native smart module reports the token the cloud issued to the app's own devices
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser(
                "{\"smart_auth_token_notify\":{\"st\":2,\"token\":\"sdk-token\",\"from\":8}}"));
        // the SDK's session is in place once its connect has reported back on the main thread
        assertTrue(ScreenText.idleUntil(() -> manager.getCloudUser() != null
                && "STATE_SDK".equals(String.valueOf((Object) ReflectionHelpers.getField(manager, "connectionState"))), 5_000));
        assertEquals("sdk-token", SdkConfig.getInstance().getToken());
        assertEquals("the user's own session replaces it", uSDKErrorConst.RET_USDK_OK,
                connect("token-1", new uSDKDeviceInfo(WASHER, AIR_UPLUS, true)));
        assertEquals("token-1", SdkConfig.getInstance().getToken());
    }

    @Test
    public void scansStartAndStop() throws Exception {
        manager.startScanConfigurableDevice(RuntimeEnvironment.getApplication(), answers::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
        assertTrue("no configurable device advertises", manager.getConfigurableDeviceList().isEmpty());
        manager.stopScanConfigurableDevice(answers::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
    }
}
