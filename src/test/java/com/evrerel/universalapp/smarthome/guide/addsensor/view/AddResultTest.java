package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import app.device.manager.DeviceCache;
import app.speaker.AppResources;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagFlowLayout;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.AddDeviceFailedActivity2;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkDataSet;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuideTip;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.zenritor.community.ScreenText;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import standin.server.StandInState;

/** How an add ends: the failure screen (with its retry and help), "already bound", and the success page. */
@RunWith(RobolectricTestRunner.class)
public class AddResultTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static Activity home() throws Exception {
        Activity from = SmartHomeEntryTest.residentPastTheSplash();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // the splash's own next screens
        }
        return from;
    }

    private static AndlinkDataSet lamp() {
        SmartHomeDeviceType type = new SmartHomeDeviceType();
        type.setId(20601);
        type.setName("Acme Lamp");
        GuideModel guide = new GuideModel();
        guide.setGuideType(2);
        guide.setDeviceTypeId("20601");
        guide.setDeviceAddFailedRetryShow(true);
        GuideTip tip = new GuideTip();
        tip.setMainTips("Hold the button for 5 s");
        guide.setCannotConnectTips(Arrays.asList(tip));
        guide.setCannotConnectDesc("Is the light blinking?");
        return new AndlinkDataSet(type, false, null, guide, "", "mode.wifi", "", "", false);
    }

    private static <T extends Activity> T shown(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ScreenText.idleUntil(() -> false, 300);
        return activity;
    }

    /** The next start of that screen (started screens are listed app-wide: the splash's may come in between). */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** The texts of the screen's window, laid out 2400 pixels tall. */
    private static List<String> texts(Activity shown) {
        ControlPages.laidOut(shown.getWindow().getDecorView(), 2400);
        return ScreenText.visibleTexts(shown.getWindow().getDecorView());
    }

    @Test
    public void aFailedAddShowsWhyAndRetryStartsTheAddLinkAgain() throws Exception {
        Activity from = home();
        DeviceCache.getInstance().setCurrentDeviceId("20601");
        AddDeviceFailedActivity2.startActivity(from, lamp(), 0, "The device did not answer", "Acme Lamp", false, "");
        Intent failedIntent = shadowOf(from).getNextStartedActivity();
        // reported once: a second report for the same add opens nothing
        AddDeviceFailedActivity2.startActivity(from, lamp(), 0, "again", "Acme Lamp", false, "");
        assertNull(shadowOf(from).getNextStartedActivity());

        AddDeviceFailedActivity2 failed = shown(AddDeviceFailedActivity2.class, failedIntent);
        assertTrue(texts(failed).contains("The device did not answer"));
        failed.findViewById(AppResources.IdRes.button_retry).performClick();
        Intent retry = shadowOf(failed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, retry.getAction());
        assertTrue(retry.getDataString().startsWith("com.zenritor.community://hejiaqin/smarthome/addCommonDevice?dTypeModel="));
        assertTrue(retry.getDataString().contains("specificConnectionMode=mode.wifi"));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theHelpOfAFailedAddShowsTheGuidesTipsAndItsRetryLeavesTheFailure() throws Exception {
        Activity from = home();
        DeviceCache.getInstance().setCurrentDeviceId("20601");
        AddDeviceFailedActivity2.startActivity(from, lamp(), 0, "", "Acme Lamp", false, "");
        AddDeviceFailedActivity2 failed = shown(AddDeviceFailedActivity2.class, shadowOf(from).getNextStartedActivity());
        failed.findViewById(AppResources.IdRes.button_cancel_setup).performClick();
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(help).contains("Is the light blinking?"));
        help.findViewById(AppResources.IdRes.dialog_camera_ensure_retry).performClick();
        assertTrue(failed.isFinishing());
        assertTrue(!help.isShowing());
    }

    @Test
    public void aDeviceBoundByAnotherUserSaysWhoHoldsIt() throws Exception {
        Activity from = home();
        AlreadyBindActivity.startActivity(from, "20601", "138****0021", "Acme Lamp");
        AlreadyBindActivity shown = shown(AlreadyBindActivity.class, shadowOf(from).getNextStartedActivity());
        assertTrue(texts(shown).containsAll(Arrays.asList("Acme Lamp", "138****0021")));
    }

    @Test
    public void theSuccessPageNamesTheDeviceAndPutsItInTheChosenRoom() throws Exception {
        Activity from = home();
        // the add flow notes the type it is binding; only that type's success opens the page
        AddDeviceSuccessActivity.startDeviceSuccess(from, "dev-1", 20601, "Acme Lamp", 0, null, "1", "wifi");
        assertNull(started(from, AddDeviceSuccessActivity.class));
        DeviceCache.getInstance().saveDeviceType("20601");
        AddDeviceSuccessActivity.startDeviceSuccess(from, "dev-1", 20601, "Acme Lamp", 0, null, "1", "wifi");
        AddDeviceSuccessActivity page = shown(AddDeviceSuccessActivity.class, started(from, AddDeviceSuccessActivity.class));
        assertTrue(ScreenText.idleUntil(() -> texts(page).contains("Acme Lamp") && texts(page).size() > 2, 5_000));

        TagFlowLayout rooms = page.findViewById(AppResources.IdRes.id_flowlayout);
        TextView first = (TextView) rooms.getChildAt(0);
        String room = first.getText().toString();
        first.performClick();
        StandInState state = StandInServer.state();
        assertTrue(ScreenText.idleUntil(() -> {
            synchronized (state) {
                List<JsonObject> mine = state.rooms.get("13800000021");
                return mine != null && mine.stream().anyMatch(r -> room.equals(r.get("name").getAsString()));
            }
        }, 5_000));
    }
}
