package com.zenritor.community.feature.cloudtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.GetCloudTalkNumberRsp;
import com.zenritor.community.bean.remote.rsp.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.CloudIntercom;
import standin.server.StandInServer;
import standin.server.StandInState;

/** The cloud intercom settings (the door tab's cloud-talk entry): an owner's call slots, a member's shown numbers. */
@RunWith(RobolectricTestRunner.class)
public class CloudIntercomTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The resident (of that role) logged in, and the settings screen as the door tab opens it. */
    private static CloudTalkManagerActivity settings(String mobile, int residentRole) throws Exception {
        StandInState.Account account = StandInServer.state().account(mobile);
        account.residentRole = residentRole;
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        user.setResidentRole(residentRole);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        CloudTalkManagerActivity screen = Robolectric.buildActivity(CloudTalkManagerActivity.class,
                new Intent(Community.getInstance(), CloudTalkManagerActivity.class)).setup().get();
        assertTrue(ScreenText.idleUntil(() -> Boolean.TRUE.equals(screen.initViewModel().hasGetData.get()), 20_000));
        ScreenText.idleUntil(() -> false, 100);
        return screen;
    }

    private static List<String> roles(CloudTalkManagerViewModel vm) {
        List<String> out = new ArrayList<>();
        for (GetCloudTalkNumberRsp number : vm.numberRsp) {
            out.add(number.getTelRole());
        }
        return out;
    }

    @Test
    public void anOwnerPutsAHouseholdNumberInACallSlotAndTheOtherSlotNoLongerOffersIt() throws Exception {
        CloudIntercom.addNumber("13800000851", "13700000850", "", false); // no role: not offered
        CloudIntercom.addNumber("13800000851", "13800000851", "本人", false);
        CloudIntercom.addNumber("13800000851", "13900000852", "妻子", false);
        CloudIntercom.addNumber("13800000851", "02088880000", "座机", true);
        CloudTalkManagerActivity screen = settings("13800000851", 2);
        CloudTalkManagerViewModel vm = screen.initViewModel();
        assertEquals(View.VISIBLE, screen.binding.clAdmin.getVisibility());
        assertEquals("不填充", screen.binding.itemTel.getRightTxt());
        assertEquals("请选择", screen.binding.itemPhone1.getRightTxt());

        screen.binding.itemPhone1.performClick();
        assertTrue(ScreenText.idleUntil(() -> roles(vm).equals(Arrays.asList("本人", "妻子")), 5_000));
        vm.onOptionsSelect(2, 0, 0, null); // the picker's choice: "妻子"
        assertTrue(ScreenText.idleUntil(() -> "妻子".equals(screen.binding.itemPhone1.getRightTxt()), 5_000));
        assertEquals("13900000852", CloudIntercom.slot("13800000851", 1));

        screen.binding.itemPhone2.performClick();
        assertTrue(ScreenText.idleUntil(() -> roles(vm).equals(Arrays.asList("本人")), 5_000));
        screen.binding.itemTel.performClick();
        assertTrue(ScreenText.idleUntil(() -> roles(vm).equals(Arrays.asList("座机")), 5_000));
        vm.onOptionsSelect(0, 0, 0, null); // "不填充" leaves the fixed-line slot empty
        assertTrue(ScreenText.idleUntil(() -> "不填充".equals(screen.binding.itemTel.getRightTxt()), 5_000));
    }

    @Test
    public void aMemberSeesTheirNumbersAndHidesOneFromCallers() throws Exception {
        CloudIntercom.addNumber("13800000853", "13800000853", "本人", false);
        com.google.gson.JsonObject line = CloudIntercom.addNumber("13800000853", "02088880001", "座机", true);
        line.addProperty("visible", 0);
        CloudTalkManagerActivity screen = settings("13800000853", 1);
        assertEquals(View.VISIBLE, screen.binding.clMember.getVisibility());
        assertEquals("13800000853", screen.binding.tvPhoneValue.getText().toString());
        assertEquals("02088880001", screen.binding.tvTelValue.getText().toString());
        assertTrue(screen.binding.btSwitchPhoneState.isChecked());
        assertTrue(!screen.binding.btSwitchTelState.isChecked());

        screen.binding.btSwitchTelState.setChecked(true);
        assertTrue(ScreenText.idleUntil(() -> line.get("visible").getAsInt() == 1, 5_000));
    }

    @Test
    public void aVisitorHasNoCloudIntercom() throws Exception {
        CloudTalkManagerActivity screen = settings("13800000854", 0);
        assertEquals(View.VISIBLE, screen.binding.empty.getVisibility());
        assertTrue(ScreenText.visibleTexts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.cloud_talk_has_no_permission)));
    }
}
