package com.zenritor.community.feature.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.home_new.HomeNewFragment;
import com.zenritor.community.feature.main.ui.MainActivity;
import com.zenritor.community.feature.splash.SplashActivity;
import com.zenritor.community.feature.web.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.DoorAccess;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Scanning a QR code from the home page, and where each kind of code leads. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static void logIn(String mobile) {
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
    }

    private static ScanActivity scanner() {
        Intent intent = new Intent().putExtra("scanSource", 0);
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    @Test
    public void theHomeScanButtonOpensTheScannerAndATextCodeShowsItsResult() {
        logIn("13800000031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeNewFragment home = (HomeNewFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFrag");
        home.binding.layoutWorkMainToolbar.ivScan.performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();

        scanner.onScanQRCodeSuccess("\uFEFFROOM-1-101");
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DefaultScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(scanner.isFinishing());
        DefaultScanResultActivity shown = Robolectric.buildActivity(DefaultScanResultActivity.class, result).setup().get();
        assertTrue(ScreenText.visibleTexts(shown.getWindow().getDecorView()).contains("ROOM-1-101"));
    }

    @Test
    public void aWebLinkOpensTheWebPage() {
        logIn("13800000031");
        ScanActivity scanner = scanner();
        scanner.onScanQRCodeSuccess("https://example.org/page");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/page", next.getStringExtra("url"));
    }

    @Test
    public void aDoorCodeOfADoorNotMineIsRefused() throws Exception {
        logIn("13800000032");
        DoorAccess.addDoor("1001", 1, "东门").addProperty("deviceMac", "A1B2C3D4E5F6");
        ScanActivity scanner = scanner();
        scanner.onScanQRCodeSuccess("https://weixin.qq.com/r/x/opendoor/001122334455/");
        assertTrue(ScreenText.idleUntil(scanner::isFinishing, 5_000));
        assertEquals("您没有该门禁的开门权限", ShadowToast.getTextOfLatestToast());
    }

    /** My door's code, Bluetooth off (no lock is in reach here): the scanner asks to switch Bluetooth on; refused, it says why. */
    @Test
    public void aDoorCodeOfMyDoorAsksToSwitchBluetoothOnFirst() throws Exception {
        logIn("13800000033");
        DoorAccess.addDoor(StandInServer.state().account("13800000033").communityUuid, 2, "北门").addProperty("deviceMac", "00:11:22:33:44:55");
        ScanActivity scanner = scanner();
        scanner.onScanQRCodeSuccess("https://weixin.qq.com/r/x/opendoor/001122334455/");
        // (the scanner may have asked for the camera first)
        Intent prompt = ControlPages.next(scanner, i -> BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction()));

        shadowOf(scanner).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertEquals("打开手机蓝牙才能开门哦～", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLogInTheScannerSendsToTheSplash() {
        Community.getInstance().getUserState().clear();
        ScanActivity scanner = scanner();
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(scanner).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(SplashActivity.class.getName()));
        assertTrue(scanner.isFinishing());
    }
    @Test
    public void aPassCardIsOpenedFromTheStaffsScanOnlyAndRefusedToAResident() {
        logIn("13800000033");
        String pass = Community.getInstance().getBaseUrl() + "/passcard-h5/#/detail?id=77";
        ScanActivity staff = Robolectric.buildActivity(ScanActivity.class, new Intent().putExtra("scanSource", 1)).setup().get();
        staff.onScanQRCodeSuccess(pass);
        Intent page = shadowOf(staff).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(pass, page.getStringExtra("url"));

        ScanActivity resident = scanner();
        resident.onScanQRCodeSuccess(pass);
        assertEquals("物业端具备扫描通行证权限", ShadowToast.getTextOfLatestToast());
        for (Intent i; (i = shadowOf(resident).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !WebActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }
}
