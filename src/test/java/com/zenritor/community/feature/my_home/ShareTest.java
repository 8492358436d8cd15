package com.zenritor.community.feature.my_home;

import static com.zenritor.community.TestJson.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayTest;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.my_home.view.SelectShareActivity;
import com.zenritor.community.feature.my_home.view.ShareProtocolActivity;
import com.zenritor.community.feature.my_home.view.ShareToOrgActivity;
import com.zenritor.community.feature.my_home.view.ShareToFamilyActivity;
import com.zenritor.community.feature.my_home.view.ShareToPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DeviceShares;
import standin.server.ElderCare;
import standin.server.SmartHomeDevices;
import standin.server.StandInServer;

/** Sharing a smart-home device: the device page's share link, and sharing to a phone number. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void startTheSmartHomeSdkAsTheSplashDoes() {
        StandInServer.start();
        Community.getInstance().initHejiaqin();
    }

    /** The link a device page opens for sharing (e.g. AboutSensorActivity's share row). */
    private static SelectShareActivity openShareOfTheDevicePage() {
        return openShareOfTheDevicePage("dev-1", 7, "客厅灯");
    }

    private static SelectShareActivity openShareOfTheDevicePage(String deviceId, int type, String name) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPackageName()
                + "://home.example/shareDevice?deviceId=" + deviceId + "&deviceType=" + type + "&deviceName=" + Uri.encode(name) + "&type=1"))
                .setPackage(app.getPackageName());
        assertEquals(SelectShareActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(SelectShareActivity.class, link).setup().get();
    }

    private static ShareToPhoneActivity openPhoneShare() {
        SelectShareActivity select = openShareOfTheDevicePage();
        select.binding.clShareToPhone.performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ShareToPhoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShareToPhoneActivity.class, next).setup().get();
    }

    @Test
    public void theDeviceShareLinkLeadsToThePhoneShareWhichConfirmsTheNumber() throws Exception {
        ShareToPhoneActivity phone = openPhoneShare();
        phone.binding.etPhone.setText("13800000061");
        phone.binding.tvShare.performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(ScreenText.visibleTexts(confirm).contains("138 0000 0061"));
    }

    @Test
    public void aNumberThatIsNotAMobileIsRefused() {
        ShareToPhoneActivity phone = openPhoneShare();
        phone.binding.etPhone.setText("12000000061");
        phone.binding.tvShare.performClick();
        assertEquals("输入内容不是一个手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceSharedToATickedFamilyMemberIsHeldAndCanBeUnsharedAgain() throws Exception {
        String me = "13800000064";
        JsonObject lamp = SmartHomeDevices.add("dev-1", 7, "客厅灯", true);
        synchronized (StandInServer.state()) {
            lamp.addProperty("owner", me);
        }
        ElderCare.addFamilyMember(me, "小明", "13800000065");
        SmartHomeEntryTest.residentPastTheSplash(me);

        SelectShareActivity select = openShareOfTheDevicePage();
        select.binding.clShareToFamily.performClick();
        ShareToFamilyActivity family = Robolectric.buildActivity(ShareToFamilyActivity.class, ControlPages.next(select,
                i -> i.getComponent() != null && ShareToFamilyActivity.class.getName().equals(i.getComponent().getClassName()))).setup().get();
        RecyclerView members = family.binding.rvFamilyMember;
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(members) && ScreenText.visibleTexts(members).contains("小明"), 10_000));
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        family.binding.tvShare.performClick();
        assertTrue(ScreenText.idleUntil(() -> !DeviceShares.shares(me).isEmpty(), 10_000));
        assertEquals("13800000065", DeviceShares.shares(me).get(0).get("to").getAsString());
        synchronized (StandInServer.state()) {
            assertEquals("13800000065", lamp.getAsJsonArray("shares").get(0).getAsJsonObject().get("phone").getAsString());
        }

        // the device's share page again: the member is listed, and removing them quits the share in the cloud
        SelectShareActivity again = openShareOfTheDevicePage();
        RecyclerView shared = again.binding.rvShare;
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(shared) && ScreenText.visibleTexts(shared).contains("13800000065"), 10_000));
        shared.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(ScreenText.idleUntil(() -> "".equals(DeviceShares.shares(me).get(0).get("to").getAsString()), 10_000));
        synchronized (StandInServer.state()) {
            assertEquals(0, lamp.getAsJsonArray("shares").size());
        }
    }

    /** The organisation entry waits for the camera SDK's camera info (stubbed here); from its click on. */
    @Test
    public void theOrganisationShareNeedsTheAgreementTicked() {
        SelectShareActivity select = openShareOfTheDevicePage();
        select.binding.clShareToOrg.performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ShareProtocolActivity.class.getName(), next.getComponent().getClassName());
        ShareProtocolActivity protocol = Robolectric.buildActivity(ShareProtocolActivity.class, next).setup().get();
        assertTrue(!protocol.binding.buttonCommit.isEnabled());

        protocol.binding.cbAgreement.setChecked(true);
        protocol.binding.buttonCommit.performClick();
        Intent org = shadowOf(protocol).getNextStartedActivity();
        assertEquals(ShareToOrgActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("dev-1", org.getBundleExtra("bundle").getString("deviceId"));
        assertTrue(protocol.isFinishing());
    }

    /** A camera of the camera cloud, shared from its share entry to a store of the resident's organisation found by its share code. */
    @Test
    public void aCameraIsSharedToTheStoreOfTheOrganisationThatHasTheShareCode() throws Exception {
        JsonObject camera = CameraPlayTest.camera("cam-org-1", "门口");
        synchronized (StandInServer.state()) {
            StandInServer.state().smbRoots.put(CameraPlayTest.MOBILE, json("{orgId:'org-7',username:'store-admin-7'}"));
            StandInServer.state().smbStores.add(json("{storeId:'st-71',storeName:'东门物业',orgId:'org-7',tag:'DM71'}"));
            StandInServer.state().smbStores.add(json("{storeId:'st-72',storeName:'西门物业',orgId:'org-7',tag:'XM72'}"));
            StandInServer.state().smbStores.add(json("{storeId:'st-81',storeName:'东门物业',orgId:'org-8',tag:'DM71'}"));
        }
        CameraPlayTest.cameraHome("cam-org-1");
        SelectShareActivity select = openShareOfTheDevicePage("cam-org-1", 590101, "门口");
        assertEquals(View.VISIBLE, select.binding.clShareToOrg.getVisibility());
        select.binding.clShareToOrg.performClick();
        ShareProtocolActivity protocol = Robolectric.buildActivity(ShareProtocolActivity.class, ControlPages.next(select,
                i -> i.getComponent() != null && ShareProtocolActivity.class.getName().equals(i.getComponent().getClassName()))).setup().get();
        protocol.binding.cbAgreement.setChecked(true);
        protocol.binding.buttonCommit.performClick();
        ShareToOrgActivity org = Robolectric.buildActivity(ShareToOrgActivity.class, ControlPages.next(protocol,
                i -> i.getComponent() != null && ShareToOrgActivity.class.getName().equals(i.getComponent().getClassName()))).setup().get();
        // the resident's store root (its organisation) has come in
        assertTrue(ScreenText.idleUntil(() -> ReflectionHelpers.getField(org, "orgId") != null, 10_000));

        org.binding.etName.setText("东门");
        org.binding.etOrgId.setText("DM71");
        org.binding.tvSearchOrg.performClick();
        assertTrue(ScreenText.idleUntil(() -> org.binding.clOrg.getVisibility() == View.VISIBLE, 10_000));
        assertEquals("东门物业", org.binding.tvOrgName.getText().toString());
        org.binding.tvShare.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertTrue(ScreenText.idleUntil(() -> org.isFinishing(), 10_000));
        synchronized (StandInServer.state()) {
            JsonObject share = camera.getAsJsonArray("shares").get(0).getAsJsonObject();
            assertEquals("st-71", share.get("storeId").getAsString());
            assertEquals("store-admin-7", share.get("mobile").getAsString());
        }
        JsonObject recorded = DeviceShares.shares(CameraPlayTest.MOBILE).get(0);
        assertEquals("cam-org-1", recorded.get("did").getAsString());
        assertEquals("DM71", recorded.get("to").getAsString());
    }
}
