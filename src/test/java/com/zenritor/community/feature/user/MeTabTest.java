package com.zenritor.community.feature.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.about.AboutActivity;
import com.zenritor.community.feature.about.QrcodeActivity;
import com.zenritor.community.feature.modify.ModifyInfoActivity;
import com.zenritor.community.feature.modify.ModifyViewModel;
import com.zenritor.community.feature.share.ShareAppActivity;
import com.zenritor.community.feature.user.elder.ElderSecurityActivity;
import com.zenritor.community.feature.user.elder.alarm.ui.DoorAlarmActivity;
import com.zenritor.community.feature.user.elder.robot.ui.ElderCareActivity;
import com.zenritor.community.feature.user.elder.robot.ui.RobotAssociationActivity;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.community.feature.visitor.VisitorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.ElderRobot;
import standin.server.StandInServer;
import standin.server.StandInState;
import standin.server.UserCentre;

/** The "Me" tab's entries (UserViewModel, as the tab's bindings call it) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The Me tab's view model for a logged-in user of {@code userType} (2 resident, 0 guest). */
    private static UserViewModel meTab(String mobile, int userType) {
        Community.getInstance().initHejiaqin(); // as the splash starts the SDKs
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setName(account.name);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(userType);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        UserViewModel vm = new UserViewModel();
        vm.create(Robolectric.buildActivity(Activity.class).setup().get());
        return vm;
    }

    private static Intent next(UserViewModel vm) {
        return shadowOf(vm.getContext()).getNextStartedActivity();
    }

    /** Starts the screen the intent names and returns it once it shows. */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String screen(Activity a) {
        return String.join("|", ScreenText.visibleTexts(a.getWindow().getDecorView()));
    }

    @Test
    public void aboutShowsTheAppVersionAndTheAppsQrCode() throws Exception {
        UserViewModel vm = meTab("13800000301", 2);
        vm.gotoAbout();
        Activity about = open(next(vm));
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(screen(about), screen(about).contains("v2.9.0"));

        ((AboutActivity) about).initViewModel().goToAppQrcode();
        Activity qrcode = open(shadowOf(about).getNextStartedActivity());
        assertEquals(QrcodeActivity.class, qrcode.getClass());
        assertTrue(screen(qrcode), screen(qrcode).contains(qrcode.getString(R.string.app_qrcode)));
    }

    @Test
    public void shareCopiesTheReleasesDownloadAddress() throws Exception {
        String link = UserCentre.publish("2.9.0");
        UserViewModel vm = meTab("13800000302", 2);
        vm.onItemClick(vm.getStrFromRes(R.string.share));
        Activity share = open(next(vm));
        assertEquals(ShareAppActivity.class, share.getClass());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // copied again until the server's answer has replaced the screen's initial link
        assertTrue(ScreenText.idleUntil(() -> {
            share.findViewById(R.id.tvCopyUrl).performClick();
            return link.contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText());
        }, 5_000));
    }

    @Test
    public void elderSecurityLeadsAnUnboundResidentToBindTheRobotThenToElderCare() throws Exception {
        UserViewModel guest = meTab("13800000303", 0);
        guest.onItemClick(guest.getStrFromRes(R.string.elder_security));
        assertEquals(VisitorActivity.class.getName(), next(guest).getComponent().getClassName());

        UserViewModel vm = meTab("13800000304", 2);
        vm.onItemClick(vm.getStrFromRes(R.string.elder_security));
        ElderSecurityActivity elder = (ElderSecurityActivity) open(next(vm));
        ScreenText.idleUntil(() -> false, 500);
        elder.initViewModel().gotoRobotDeviceActivity();
        Activity association = open(shadowOf(elder).getNextStartedActivity());
        assertEquals(RobotAssociationActivity.class, association.getClass());
        ElderCareViewModel robot = ((RobotAssociationActivity) association).initViewModel();
        robot.sn.set("YBX0001");
        robot.bindRobot();
        assertTrue(ScreenText.idleUntil(association::isFinishing, 5_000));
        assertEquals("YBX0001", ElderRobot.BOUND.get("13800000304"));
        assertEquals(ElderCareActivity.class, open(shadowOf(association).getNextStartedActivity()).getClass());

        ElderSecurityActivity again = (ElderSecurityActivity) open(new Intent(elder, ElderSecurityActivity.class));
        assertTrue(ScreenText.idleUntil(() -> again.initViewModel().isBind.get(), 5_000));
        again.initViewModel().gotoRobotDeviceActivity();
        assertEquals(ElderCareActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        elder.initViewModel().gotoElderSecurityDeviceActivity();
        assertEquals(DoorAlarmActivity.class, open(shadowOf(elder).getNextStartedActivity()).getClass());
    }

    @Test
    public void myNameOpensTheEditorWithTheCurrentName() throws Exception {
        UserViewModel vm = meTab("13800000305", 2);
        String name = StandInServer.state().account("13800000305").name;
        vm.onItemClick(vm.getStrFromRes(R.string.user_name));
        Intent intent = next(vm);
        assertEquals(name, intent.getStringExtra("userInfoValue"));
        Activity modify = open(intent);
        assertEquals(ModifyInfoActivity.class, modify.getClass());
        assertTrue(screen(modify), screen(modify).contains(name));

        // typed text with an emoji and a refused symbol, as a keyboard commits it (with a span):
        // both are dropped, and the letters around them stay
        EditText field = ScreenText.find(modify.getWindow().getDecorView(), EditText.class);
        SpannableStringBuilder typed = new SpannableStringBuilder("a\uD83D\uDE00;b");
        typed.setSpan(new UnderlineSpan(), 0, typed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        field.setText(typed);
        assertEquals("ab", field.getText().toString());

        ModifyViewModel editor = ((ModifyInfoActivity) modify).initViewModel();
        editor.value.set("李 四");
        editor.modifyInfoClick();
        ScreenText.idleUntil(() -> false, 300);
        assertEquals(name, StandInServer.state().account("13800000305").name);

        editor.value.set("李四");
        editor.modifyInfoClick();
        assertTrue(ScreenText.idleUntil(modify::isFinishing, 5_000));
        assertEquals("李四", StandInServer.state().account("13800000305").name);
    }

    @Test
    public void theEIdCardAfterConsentOpensTheAddCardFormWhichRefusesItsInputWithTheSdkLicenceRefused() throws Exception {
        UserViewModel vm = meTab("13800000306", 2);
        vm.onItemClick(vm.getStrFromRes(R.string.network_card));
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.visibleTexts(consent).toString(), ScreenText.visibleTexts(consent).containsAll(java.util.Arrays.asList("网证", "同意")));
        com.zenritor.community.feature.home_new.HomeTest.click(com.zenritor.community.feature.home_new.HomeTest.find(consent.getWindow().getDecorView(), "同意"));

        Intent intent = next(vm);
        assertEquals(com.jalvevia.cassdk.ui.card.CardAddActivity.class.getName(), intent.getComponent().getClassName());
        Activity add = open(intent);
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.et_name).getVisibility());
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.et_idcard).getVisibility());
        // no licence ships, so the SDK took no server or keys from one
        assertEquals(null, app.config.AppConfig.baseUrl);
        assertEquals(null, app.config.AppConfig.appKey);

        // the form, checked before any request: the permissions first, then the name and the ID number's check character
        android.view.View submit = add.findViewById(R.id.btn_submit);
        submit.performClick();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(add).getLastRequestedPermission().requestedPermissions[2]);
        shadowOf(add.getApplication()).grantPermissions(android.Manifest.permission.INSTALL_SHORTCUT, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        submit.performClick();
        assertEquals("请输入姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((android.widget.EditText) add.findViewById(R.id.et_idcard)).setText("110105194912310021"); // the check character is X
        submit.performClick();
        assertEquals("身份证号格式错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
    }
}
