package com.galdarix.uhome.ble.user.handler;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.ble.user.protocol.BleUserInitializer;
import com.galdarix.uhome.ble.user.protocol.request.BleUserRequest;
import com.galdarix.uhome.ble.user.protocol.response.BleUserResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The native BLE module's notifies reach the config and scan listeners, and its config answer is
 * read as the answer to a BLE config request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleUserNotifyTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void listen() {
        BleUserInitializer.init();
        ConfigProcessDispatcher.getInstance().addListener(new ConfigProcessListener() {
            @Override
            public void onProgress(int sn, int state, int error) {
                heard.add("progress " + sn + " " + state + " " + error);
            }
        });
        DeviceUpdateDispatcher.getInstance().addListener(new BleScanCallback() {
            @Override
            public void onDeviceUpdate(String bleMac, String bleName, String devId, int typeMain, int typeMinor,
                    boolean configurable, boolean apConnected, boolean selfBound) {
                heard.add("device " + bleMac + " " + devId + " " + typeMain + "/" + typeMinor + " " + configurable
                        + " " + apConnected + " " + selfBound);
            }

            @Override
            public void onDeviceRemoved(String devId) {
                heard.add("removed " + devId);
            }
        });
    }

    @Test
    public void configProgressAndScannedDevicesReachTheListeners() throws Exception {
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser(
                "{\"ble_config_process_notify\":{\"sn\":5,\"state\":2,\"error\":0}}"));
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser(
                "{\"ble_scanner_notify\":{\"errNo\":0,\"bleMac\":\"C8:47:8C:00:11:22\",\"bleName\":\"U-AC\","
                        + "\"devId\":\"C8478C001122\",\"typeMain\":1,\"typeMinor\":3,\"isConfigurable\":1,"
                        + "\"isApConnected\":0,\"isSelfBound\":1}}"));
        DeviceUpdateDispatcher.getInstance().dispatchMacUpdate("C8478C001122");
        assertEquals("progress 5 2 0", heard.get(0));
        assertEquals("device C8:47:8C:00:11:22 C8478C001122 1/3 true false true", heard.get(1));
        assertEquals("removed C8478C001122", heard.get(2));
    }

    @Test
    public void configAnswerIsReadForTheConfigRequest() throws Exception {
        Object answer = ProtocolProcessor.parser(
                "{\"ble_user_config_resp\":{\"sn\":5,\"errNo\":0,\"devId\":\"C8478C001122\",\"uplusId\":\"1013\",\"bindInfo\":\"bk\"}}");
        assertEquals("C8478C001122", ((BleUserResponse) answer).getDevId());
        assertEquals("1013", ((BleUserResponse) answer).getUplusId());
        assertEquals("bk", ((BleUserResponse) answer).getBindInfo());
        assertEquals(BleUserResponse.class, ProtocolProcessor.getResponseClass(BleUserRequest.class));
    }
}
