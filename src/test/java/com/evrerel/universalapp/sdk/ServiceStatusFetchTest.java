package com.evrerel.universalapp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import okhttp3.mockwebserver.MockResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/**
 * The host's service status (SdkSmartGuide.getServiceStatus, as the my-home tab and the home's security
 * entry ask for it): the number of the resident's devices with the service, and a fetch that fails.
 * (One test: it takes the status endpoint down for the rest of its JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStatusFetchTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void theStatusCountsTheDevicesWithTheServiceAndAFailedFetchReachesTheCallerAsAFailure() throws Exception {
        JsonObject lock = SmartHomeDevices.add("lock-0335", 20601, "Door lock", true);
        lock.addProperty("owner", "13800000335");
        lock.addProperty("service", "zhgj");
        SmartHomeEntryTest.residentPastTheSplash("13800000335");

        Object[] heard = {null};
        // as the app's callers declare it (an Integer status)
        SmCallBackListener<Integer> status = new SmCallBackListener<Integer>() {
            @Override
            public void onSuccess(String message, Integer count) {
                heard[0] = count;
            }

            @Override
            public void onFailure(String message, Integer count) {
                heard[0] = "failed";
            }
        };
        SdkSmartGuide.getServiceStatus(status);
        assertTrue(ScreenText.idleUntil(() -> heard[0] != null, 10_000));
        assertEquals(1, heard[0]);

        StandInServer.route("/base/device/queryDeviceCount/*", exchange -> new MockResponse().setResponseCode(503));
        heard[0] = null;
        SdkSmartGuide.getServiceStatus(status);
        assertTrue(ScreenText.idleUntil(() -> heard[0] != null, 10_000));
        assertEquals("failed", heard[0]);
    }
}
