package com.galdarix.uhome.usdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.network.dns.SafeDnsSwitch;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.search.manager.SearchManager;
import com.galdarix.uhome.search.service.SearchService;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.trace.manager.TraceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.zenritor.community.ScreenText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The appliance SDK's start-up rules that hold before its native library is reached (that library
 * is not in the tree, so a started stack can't be had on the JVM): what init accepts, what start
 * and stop answer without init, where the log level may be set, and which subsystem each feature
 * bit switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsdkManagerTest {
    private final uSDKManager sdk = uSDKManager.getSingleInstance();
    private final List<uSDKErrorConst> answers = new ArrayList<>();

    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, answers.size());
    }

    @Test
    public void initTakesOnlyTheApplicationAndStartWithoutInitIsRefused() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(uSDKErrorConst.ERR_USDK_INVALID_PARAM, sdk.init(screen));

        // a process where init has not run yet
        ReflectionHelpers.setField(SdkConfig.getInstance(), "context", null);
        sdk.startSDK(answers::add);
        sdk.stopSDK(answers::add);
        awaitAnswers(2);
        assertTrue(answers.contains(uSDKErrorConst.ERR_USDK_NOT_CALL_INIT));
        assertTrue("stopping a stack that never started is fine", answers.contains(uSDKErrorConst.RET_USDK_OK));
        assertEquals(uSDKState.STATE_UNSTART, sdk.getSDKState());
    }

    @Test
    public void logLevelIsSetOnlyOffTheMainThreadAndWithALevel() throws Exception {
        assertEquals(uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD,
                uSDKManager.initLogWith(sdk, uSDKLogLevelConst.USDK_LOG_DEBUG));
        sdk.initLog(null, true, answers::add);
        awaitAnswers(1);
        assertEquals(uSDKErrorConst.ERR_USDK_INVALID_PARAM, answers.get(0));
    }

    @Test
    public void eachFeatureBitSwitchesItsOwnSubsystem() {
        sdk.enableFeatures(uSDKManager.SDK_FEATURE_DEFAULT);
        assertTrue(TraceManager.getInstance().isTraceStarted());
        assertTrue(TraceManager.getInstance().isModuleStarted());
        assertTrue(SafeDnsSwitch.isEnabled());

        sdk.enableFeatures(uSDKManager.SDK_FEATURE_TRACE_DNS);
        assertFalse(TraceManager.getInstance().isTraceStarted());
        assertFalse(SafeDnsSwitch.isEnabled());
        assertEquals(uSDKManager.SDK_FEATURE_TRACE_DNS, sdk.getFeatures());
        sdk.enableFeatures(uSDKManager.SDK_FEATURE_DEFAULT);
    }

    @Test
    public void aStartedSdkTakesItsLogLevelAndProfileUrlFollowsTheAppAndTheScreenAndStops() throws Exception {
        assertEquals(uSDKErrorConst.RET_USDK_OK, sdk.init(RuntimeEnvironment.getApplication()));
        sdk.startSDK(answers::add);
        sdk.initLog(uSDKLogLevelConst.USDK_LOG_ERROR, true, answers::add);
        assertTrue(ScreenText.idleUntil(() -> answers.size() == 2, 10_000));
        assertEquals(Arrays.asList(uSDKErrorConst.RET_USDK_OK, uSDKErrorConst.RET_USDK_OK), answers);
        assertEquals(uSDKState.STATE_STARTED, sdk.getSDKState());
        assertEquals(uSDKLogLevelConst.USDK_LOG_ERROR.getLevelId(), Logger2.logLevel);

        assertEquals(uSDKErrorConst.ERR_USDK_INVALID_PARAM, sdk.setProfileServiceUrl("profiles"));
        assertEquals(uSDKErrorConst.RET_USDK_OK, sdk.setProfileServiceUrl("http://localhost/profiles"));
        assertEquals("http://localhost/profiles", SdkInfo.getInstance().getVersionName());

        // an appliance on the LAN is dropped when the app goes to the background, as the search stops
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"search_device_update_notify\":{\"devId\":\"0007A8B1C2D3E4F5\","
                + "\"uplusId\":\"01010123456789abcdef0123456789ab\",\"ip\":\"localhost\",\"port\":56800,\"securityVer\":0}}"));
        assertTrue(ScreenText.idleUntil(() -> !SearchManager.getInstance().getDeviceList().isEmpty(), 2_000));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<>());
        screen.pause().stop();
        assertTrue(ScreenText.idleUntil(() -> SearchManager.getInstance().getDeviceList().isEmpty(), 2_000));
        // back in the foreground (onScreenStateChanged(true)) the LAN search runs again
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ScreenText.idleUntil(() -> ReflectionHelpers.<Boolean>getField(SearchService.getInstance(), "running"), 2_000));
        // the screen going off reaches the SDK's visibility listener (onAppVisibilityChanged), which leaves it started
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(uSDKState.STATE_STARTED, sdk.getSDKState());

        sdk.stopSDK(answers::add);
        assertTrue(ScreenText.idleUntil(() -> answers.size() == 3, 10_000));
        assertEquals(uSDKErrorConst.RET_USDK_OK, answers.get(2));
        assertEquals(uSDKState.STATE_UNSTART, sdk.getSDKState());
        uSDKDeviceManager.getSingleInstance().startScanConfigurableDevice(RuntimeEnvironment.getApplication(), answers::add);
        assertTrue(ScreenText.idleUntil(() -> answers.size() == 4, 2_000));
        assertEquals("a stopped SDK scans for nothing", uSDKErrorConst.ERR_USDK_UNSTARTED, answers.get(3));
    }
}
