package com.galdarix.uhome.usdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.galdarix.uhome.base.handler.RequestTracker;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.trace.api.TraceNode;
import com.galdarix.uhome.trace.manager.SpanType;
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
import java.util.List;

/**
 * BLE config of an appliance (the README's "Device SDKs" example): the home network goes to the
 * appliance over Bluetooth, and its answer names the device it joined as; the rules on the
 * network, the time and Bluetooth come first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleConfigTest {
    private static final String MAC = "C8:47:8C:00:11:22";
    private final List<Object> results = new ArrayList<>();
    private final ResultCallback2<ConfigResult2, SdkError> callback = new ResultCallback2<ConfigResult2, SdkError>() {
        @Override
        public void onResult(uSDKErrorConst error, ConfigResult2 result) {
            results.add(error);
            results.add(result);
        }

        @Override
        public void onError(SdkError error) {
            results.add(error);
        }
    };

    @Before
    public void startSdk() throws Exception {
        uSDKManager.getSingleInstance().init(RuntimeEnvironment.getApplication());
        List<uSDKErrorConst> started = new ArrayList<>();
        uSDKManager.getSingleInstance().startSDK(started::add);
        assertTrue(ScreenText.idleUntil(() -> !started.isEmpty(), 10_000));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static BleConfigInfo config(String password) {
        return new BleConfigInfo.Builder().setDeviceMac(MAC).setWifi("HomeNet", "", password).setTimeout(30)
                .setToken("bind-token").setTraceNode(new TraceNode("t1", "s1", SpanType.CS, null, null)).build();
    }

    @Test
    public void theApplianceAnswersWithTheDeviceItJoinedAs() throws Exception {
        int sn = RequestTracker.getInstance().nextSn() + 1;
        BleConfigurator.getInstance().configDevice(config("secret-1"), new TraceNode[2], callback);
        // the appliance stand-in: the native BLE module hands on its answer to this request
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"ble_user_config_resp\":{\"sn\":" + sn
                + ",\"errNo\":0,\"devId\":\"C8478C001122\",\"uplusId\":\"0101\",\"bindInfo\":\"bk\"}}"));
        assertTrue(ScreenText.idleUntil(() -> !results.isEmpty(), 5_000));
        assertEquals(uSDKErrorConst.RET_USDK_OK, results.get(0));
        assertEquals("C8478C001122", ((ConfigResult2) results.get(1)).getDeviceId());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeBluetoothAndBluetoothOffAfter() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleConfigurator.getInstance().configDevice(config("short"), new TraceNode[2], callback);
        BleConfigurator.getInstance().configDevice(config(""), new TraceNode[2], callback);
        assertTrue(ScreenText.idleUntil(() -> results.size() == 4, 2_000));
        assertEquals(uSDKErrorConst.ERR_USDK_PASSWORD_LENGTH_INVALID, results.get(0));
        assertEquals("an open network needs no password", uSDKErrorConst.ERR_USDK_BLE_NOT_OPEN, results.get(2));
    }
}
