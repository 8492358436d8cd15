package com.zenritor.community.feature.property.epidemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.google.gson.JsonObject;
import com.zenritor.community.Community;
import com.zenritor.utils.SPUtil;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.property.find.DeviceManagerActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Epidemic;
import standin.server.Property;
import standin.server.StandInServer;
import standin.server.StandInState;
import wendu.webviewjavascriptbridge.WVJBWebView;

/** Epidemic isolation: the alarm-device page of the staff's device manager opens a household's devices and handles an alarm. */
@RunWith(RobolectricTestRunner.class)
public class IsolationTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static WVJBWebView webView(View v) {
        if (v instanceof WVJBWebView) {
            return (WVJBWebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WVJBWebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** A staff member's monitoring page (device manager → alarm devices) asks the app for a native page. */
    private static Intent thePageOpens(String mobile, String goNativeData) throws Exception {
        StandInState.Account account = StandInServer.state().account(mobile);
        account.name = "赵管家";
        Property.addStaff(account, "安居物业", "管家", "041").addProperty("deviceManageRole", 1);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setPropertyMember(true);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        devices.initViewModel().onItemClick(devices.getString(R.string.alarm_device));
        Intent page = shadowOf(devices).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        Method receive = WVJBWebView.class.getDeclaredMethod("receive", String.class);
        receive.setAccessible(true);
        receive.invoke(webView(web.getWindow().getDecorView()), "{\"handlerName\":\"goNative\",\"data\":" + goNativeData + "}");
        return shadowOf(web).getNextStartedActivity();
    }

    /** The list's texts, laid out 2000 pixels tall. */
    private static List<String> texts(RecyclerView list) {
        ControlPages.laidOut(list, 2000);
        return ScreenText.visibleTexts(list);
    }

    @Test
    public void aHouseholdsDevicesAreListedWithTheirState() throws Exception {
        long household = Epidemic.addIsolation();
        Epidemic.addDevice(household, "door-1", "门磁", 3, 1);
        Epidemic.addDevice(household, "cam-1", "门口摄像头", 5, 0);
        Intent next = thePageOpens("13800000861", "{\"pageName\":\"quarantineDeviceList\",\"isolateUuid\":\"" + household + "\"}");
        assertEquals(IsolationDeviceActivity.class.getName(), next.getComponent().getClassName());

        IsolationDeviceActivity screen = Robolectric.buildActivity(IsolationDeviceActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.devices);
        assertTrue(ScreenText.idleUntil(() -> texts(list).size() == 4, 20_000));
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("门磁", "在线", "门口摄像头", "离线")));
    }

    @Test
    public void theDeviceListsTopBarAddOpensTheSmartHomeAddDevicePageAsTheCommunitysAdmin() throws Exception {
        long household = Epidemic.addIsolation();
        Intent next = thePageOpens("13800000862", "{\"pageName\":\"quarantineDeviceList\",\"isolateUuid\":\"" + household + "\"}");
        Property.setDeviceAdmin(StandInServer.state().account("13800000862").communityUuid, "13800000869");
        new SPUtil(Community.getInstance()).putEncryptedString("currentHjqAccount", "13800000869"); // the smart-home log-in is the admin's already
        IsolationDeviceActivity screen = Robolectric.buildActivity(IsolationDeviceActivity.class, next).setup().get();
        screen.onTopBarRightClick(null);
        Intent add = ControlPages.next(screen, i -> i.getData() != null);
        assertEquals("com.zenritor.community://hejiaqinsdk/HYAddDevices", add.getDataString());
    }

    private static AlarmHandleActivity alarmPage(String mobile, JsonObject alarm) throws Exception {
        Intent next = thePageOpens(mobile, "{\"pageName\":\"quarantineWarningHandle\",\"warningId\":\"" + alarm.get("id").getAsLong() + "\"}");
        assertEquals(AlarmHandleActivity.class.getName(), next.getComponent().getClassName());
        AlarmHandleActivity screen = Robolectric.buildActivity(AlarmHandleActivity.class, next).setup().get();
        assertTrue(ScreenText.idleUntil(() -> screen.binding.recycler.getAdapter().getItemCount() == 1, 20_000));
        return screen;
    }

    @Test
    public void anAlarmIsShownWithTheHouseholdsCamerasAndHandledWithANote() throws Exception {
        long household = Epidemic.addIsolation();
        Epidemic.addDevice(household, "door-2", "门磁", 3, 1);
        Epidemic.addDevice(household, "cam-2", "门口摄像头", 5, 1);
        JsonObject alarm = Epidemic.addAlarm(household, "door-2", "隔离户房门被打开");
        AlarmHandleActivity screen = alarmPage("13800000862", alarm);
        assertEquals("隔离户房门被打开", screen.binding.tvAlarmHandleSubtitle.getText().toString());
        // the household's one camera is listed (the door sensor is not); its play button opens the recording around the alarm
        texts(screen.binding.recycler);
        screen.binding.recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.zenritor.community.feature.property.work.VideoPlayBackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("sec-cam-2", ((com.zenritor.community.bean.remote.rsp.CameraListRsp.CameraPara) play.getSerializableExtra("cameraParas")).getCameraId());

        // a photo of the handling: the grid's add cell, the camera from the pick dialog writing where it was asked
        new com.zenritor.community.feature.face.FaceAccessTest().forgetFileRoots();
        ControlPages.laidOut(screen.binding.pictures);
        screen.binding.pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picture).performClick();
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(
                (android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        assertTrue(ScreenText.idleUntil(() -> screen.viewModel.pictures.getValue().get(0) != null, 30_000));
        String photo = screen.viewModel.pictures.getValue().get(0);

        screen.binding.result.setText("已电话确认，住户取外卖");
        screen.binding.btnHandle.performClick();
        assertTrue(ScreenText.idleUntil(() -> alarm.get("alarmStatus").getAsInt() == 1, 20_000));
        assertEquals("已电话确认，住户取外卖", alarm.get("alarmDoneContent").getAsString());
        assertEquals(photo, alarm.get("alarmDonePic").getAsString());
        assertTrue(standin.server.FaceAccess.uploaded(photo));
        assertEquals("赵管家", alarm.get("doneUser").getAsString());
        // the "submitted" dialog shows, and a second later the screen closes
        assertTrue(screen.getSupportFragmentManager().getFragments().toString(), ScreenText.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SubmitDialog), 20_000));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAlarmIsNotHandledWithoutANote() throws Exception {
        long household = Epidemic.addIsolation();
        Epidemic.addDevice(household, "cam-3", "门口摄像头", 5, 1);
        JsonObject alarm = Epidemic.addAlarm(household, "cam-3", "隔离户房门被打开");
        AlarmHandleActivity screen = alarmPage("13800000863", alarm);
        screen.binding.btnHandle.performClick();
        assertEquals("请输入处理记录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarm.get("alarmStatus").getAsInt());
    }
}
