package com.zenritor.community.feature.my_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.zenritor.community.Community;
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
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPackageName()
                + "://home.example/shareDevice?deviceId=dev-1&deviceType=7&deviceName=" + Uri.encode("客厅灯") + "&type=1"))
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
    public void sharingToTheFamilyOpensItForTheSameDevice() {
        SelectShareActivity select = openShareOfTheDevicePage();
        select.binding.clShareToFamily.performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ShareToFamilyActivity.class.getName(), next.getComponent().getClassName());
        ShareToFamilyActivity family = Robolectric.buildActivity(ShareToFamilyActivity.class, next).setup().get();
        assertTrue(!family.isFinishing());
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
}
