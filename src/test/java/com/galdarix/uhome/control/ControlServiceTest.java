package com.galdarix.uhome.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.control.base.device.DeviceAlarm;
import com.galdarix.uhome.control.base.device.DeviceAttr;
import com.galdarix.uhome.control.base.device.DeviceDataListener;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.service.CloudControlService;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.trace.api.Trace;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.zenritor.community.ScreenText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device control through the local (LAN) and cloud control services of a started SDK (the README's
 * "Device SDKs" example): a LAN appliance (ControlApplianceStandIn) is logged in and out, its
 * attributes are read and written and its attribute and alarm reports reach the device's listener; the cloud service lives as long as
 * the gateway session and logs in its devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ControlApplianceStandIn.class)
public class ControlServiceTest {
    private static final String WASHER = "0007A8B1C2D3E4F5";
    private final List<Object> results = new ArrayList<>();

    private Object await() throws InterruptedException {
        int before = results.size();
        assertTrue(ScreenText.idleUntil(() -> results.size() > before, 10_000));
        return results.get(results.size() - 1);
    }

    @Before
    public void startSdk() throws Exception {
        uSDKManager.getSingleInstance().init(RuntimeEnvironment.getApplication());
        uSDKManager.getSingleInstance().startSDK(results::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
    }

    @Test
    public void aLanApplianceIsLoggedInAndOutAndTheCloudServiceLivesAsLongAsTheGatewaySession() throws Exception {
        LocalDevice washer = new LocalDevice(RuntimeEnvironment.getApplication(), WASHER, "C8:47:8C:00:11:22",
                "localhost", 56800, "device-token", DevProtocol.DEV_PROT_EPP);
        washer.connect(false, null);
        assertTrue(ScreenText.idleUntil(washer::isConnected, 5_000));
        // a read without a trace is refused at once while tracing runs; the appliance (its stand-in
        // on the native library's channel 2, whose answers the SDK's dispatch thread takes when the
        // test idles its looper) answers a traced read with its value, and refuses an attribute it lacks
        ControlApplianceStandIn.attributes.put(WASHER, new ConcurrentHashMap<>(Collections.singletonMap("60w001", "0")));
        List<Object> reads = new ArrayList<>();
        washer.readAttribute("60w001", 5, null, (error, value) -> reads.add(error));
        washer.readAttribute("60w001", 5, Trace.createDITrace(), (error, value) -> reads.add(value));
        washer.readAttribute("60w0ff", 5, Trace.createDITrace(), (error, value) -> reads.add(error));
        shadowOf(MainDispatcher.getInstance().getHandler().getLooper()).idle();
        assertTrue(ScreenText.idleUntil(() -> reads.size() == 3, 5_000));
        assertTrue(reads.containsAll(Arrays.asList(ErrorConst.ERR_USDK_INVALID_PARAM, "0", ErrorConst.ERR_USDK_INVALID_COMMAND)));
        // a write is stored by the appliance, which reports the change; its alarms reach the listener too
        List<Object> heard = new ArrayList<>();
        washer.setDataListener(new DeviceDataListener() {
            @Override
            public void onAttrChanged(HashMap<String, DeviceAttr> attributes) {
                heard.add(attributes.get("60w001").getValue());
            }

            @Override
            public void onAlarmChanged(List<DeviceAlarm> alarms) {
                heard.add(alarms.get(0).getName());
            }
        });
        List<ErrorConst> writes = new ArrayList<>();
        washer.writeAttribute("60w001", "1", 5, Trace.createDITrace(), writes::add);
        MainDispatcher.getInstance().onReceive(2, "{\"device_alarm_notify\":{\"devId\":\"" + WASHER
                + "\",\"alarms\":[{\"name\":\"50w00a\",\"value\":\"1\"}]}}");
        shadowOf(MainDispatcher.getInstance().getHandler().getLooper()).idle();
        assertTrue(ScreenText.idleUntil(() -> writes.size() == 1 && heard.size() == 2, 5_000));
        assertEquals(ErrorConst.RET_USDK_OK, writes.get(0));
        assertTrue(heard.containsAll(Arrays.asList("1", "50w00a")));
        assertEquals("1", ControlApplianceStandIn.attributes.get(WASHER).get("60w001"));
        assertEquals("1", washer.getAttributes().get("60w001").getValue());
        washer.disconnect(null);
        assertTrue(ScreenText.idleUntil(() -> !washer.isConnected(), 5_000));

        // (one test: the SDK's dispatch thread does not outlive a test)
        uSDKDeviceManager manager = uSDKDeviceManager.getSingleInstance();
        manager.connectToGateway("token-1", "localhost", 56811, Collections.singletonList(
                new uSDKDeviceInfo(WASHER, "0101" + "0123456789abcdef0123456789ab", true)), results::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
        assertTrue(CloudControlService.getInstance().isModuleStarted());
        CloudDevice remote = manager.getCloudUser().createDevice(WASHER, "0101");
        assertEquals(remote, manager.getCloudUser().findDevice(WASHER));
        remote.connect(false, null);
        assertTrue(ScreenText.idleUntil(remote::isConnected, 5_000));

        manager.disconnectToGateway(results::add);
        assertEquals(uSDKErrorConst.RET_USDK_OK, await());
        assertFalse(CloudControlService.getInstance().isModuleStarted());
    }
}
