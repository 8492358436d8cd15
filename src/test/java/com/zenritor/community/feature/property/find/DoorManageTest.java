package com.zenritor.community.feature.property.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DoorAccess;
import standin.server.Property;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Door management, from the device manager of the find tab: the community's doors by type. */
@RunWith(RobolectricTestRunner.class)
public class DoorManageTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A member of staff with the device-manage right, whose community (its own) has those doors: door management as the device manager opens it. */
    private static DoorManagerActivity doorManager(String mobile, String community, int... openTypes) {
        StandInState.Account account = StandInServer.state().account(mobile);
        account.communityUuid = community; // a community of its own: other tests add doors to the default one
        Property.addStaff(account, "安居物业", "门禁管理员", "021").addProperty("deviceManageRole", 1);
        for (int type : openTypes) {
            DoorAccess.addDoor(account.communityUuid, type, type == 1 ? "东门" : type == 2 ? "北门" : type == 3 ? "人脸门" : "二维码门");
        }
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setPropertyMember(true);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);

        DeviceManagerActivity devices = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        devices.initViewModel().onItemClick(devices.getString(R.string.door_manage));
        Intent next = shadowOf(devices).getNextStartedActivity();
        return Robolectric.buildActivity(DoorManagerActivity.class, next).setup().get();
    }

    @Test
    public void theDoorManagerListsTheNbDoorsThenTheFaceDoors() throws Exception {
        DoorManagerActivity doors = doorManager("13800000801", "880801", 1, 2, 3);
        assertTrue(ScreenText.idleUntil(() -> doors.binding.recycler.getAdapter().getItemCount() == 2, 5_000));
        assertTrue(doors.binding.clNb.isSelected());

        doors.binding.clFace.performClick();
        assertTrue(ScreenText.idleUntil(() -> doors.binding.recycler.getAdapter().getItemCount() == 1, 5_000));
        assertTrue(doors.binding.clFace.isSelected());
        assertEquals("人脸门", ((com.zenritor.community.bean.remote.rsp.DeviceRsp)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) doors.binding.recycler.getAdapter()).getData().get(0)).getDeviceName());
    }

    @Test
    public void theDoorManagersQrCodeTabListsTheQrCodeDoors() throws Exception {
        DoorManagerActivity doors = doorManager("13800000802", "880802", 1, 5, 5);
        assertTrue(ScreenText.idleUntil(() -> doors.binding.recycler.getAdapter().getItemCount() == 1, 10_000)); // the NB door first
        doors.binding.clQrCode.performClick();
        assertTrue(ScreenText.idleUntil(() -> doors.binding.recycler.getAdapter().getItemCount() == 2, 10_000));
        assertTrue(doors.binding.clQrCode.isSelected());
        assertEquals("二维码门", ((com.zenritor.community.bean.remote.rsp.DeviceRsp)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) doors.binding.recycler.getAdapter()).getData().get(1)).getDeviceName());
    }
}
