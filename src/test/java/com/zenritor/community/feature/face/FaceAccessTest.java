package com.zenritor.community.feature.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.utils.SPUtil;
import com.zenritor.community.feature.home_new.HomeTest;
import com.zenritor.community.feature.lock.DoorAccessTest;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.feature.lock.door.OpenDoorVM;
import com.zenritor.community.feature.lock.face.FaceDoorFragment;
import com.zenritor.community.feature.lock.face.add.AddImageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.DoorAccess;
import standin.server.FaceAccess;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Face access: the resident's face page (the door tab's face type) with the members who pass with them. */
@RunWith(RobolectricTestRunner.class)
public class FaceAccessTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Each test has storage folders of its own: the file provider forgets the roots it kept for an earlier one (as UpdateTest). */
    @org.junit.Before
    public void forgetFileRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A resident of that role whose community has a face door, on the face page that
     * DoorTypeViewModel.onDoorTypeClick opens (NewFaceDoorActivity, hosting the FaceDoorFragment that
     * the door tab shows in its pager; nothing in the app calls onDoorTypeClick).
     */
    private static FaceDoorFragment facePage(String mobile, int residentRole) throws Exception {
        StandInState.Account account = StandInServer.state().account(mobile);
        account.communityUuid = "88" + mobile.substring(7); // a community with a face door of its own
        DoorAccess.addDoor(account.communityUuid, 3, "人脸门");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        user.setResidentRole(residentRole);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);

        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        OpenDoorVM vm = new OpenDoorVM();
        vm.create(tab);
        vm.getAllDoorDeviceList(0); // as the door tab loads its doors first
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().getUserState().getFaceDevices(0) != null
                && !Community.getInstance().getUserState().getFaceDevices(0).isEmpty(), 20_000));
        vm.onDoorTypeClick(new DoorTypeWrapper(true, "faceDoor", 0, 0, "刷脸", 3), 0);
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(tab).getNextStartedActivity()) != null, 20_000));
        assertEquals(NewFaceDoorActivity.class.getName(), next[0].getComponent().getClassName());
        NewFaceDoorActivity page = Robolectric.buildActivity(NewFaceDoorActivity.class, next[0]).setup().get();
        return (FaceDoorFragment) page.getSupportFragmentManager().findFragmentByTag("FACE_DOOR");
    }

    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void anOwnersMembersAreListedOneIsRemovedAndAnotherIsAddedOnItsOwnPage() throws Exception {
        FaceAccess.addAccompany("13800000881", "李四", "13900000881");
        com.google.gson.JsonArray members = FaceAccess.addAccompany("13800000881", "王五", "13900000882");
        FaceDoorFragment face = facePage("13800000881", 2);
        RecyclerView list = face.binding.list;
        assertTrue(ScreenText.idleUntil(() -> rows(list) == 2, 20_000));
        assertTrue(ScreenText.visibleTexts(list.findViewHolderForAdapterPosition(0).itemView).contains("李*"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_del).performClick();
        assertTrue(ScreenText.idleUntil(() -> rows(list) == 1, 20_000));
        assertEquals(1, members.size());
        assertEquals("王五", members.get(0).getAsJsonObject().get("name").getAsString());

        face.binding.clAddFamily.performClick();
        Intent add = shadowOf(face.requireActivity()).getNextStartedActivity();
        assertEquals(AddImageActivity.class.getName(), add.getComponent().getClassName());
    }

    private static android.view.View find(android.view.View view, java.util.function.Predicate<android.view.View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewMembersPhotoIsTakenUploadedAndTheMemberAdded() throws Exception {
        com.google.gson.JsonArray members = FaceAccess.addAccompany("13800000883", "李四", "13900000884");
        FaceDoorFragment face = facePage("13800000883", 2);
        assertTrue(ScreenText.idleUntil(() -> rows(face.binding.list) == 1, 20_000));
        face.binding.clAddFamily.performClick();
        Intent add = shadowOf(face.requireActivity()).getNextStartedActivity();
        AddImageActivity page = Robolectric.buildActivity(AddImageActivity.class, add).setup().get();
        page.binding.etName.setText("王五");
        page.binding.etPhone.setText("13900000885");
        assertEquals(false, page.binding.submit.isEnabled()); // no photo yet

        // the face-collection consent (ticked and agreed), then the camera from the pick dialog
        page.binding.ivAddMemberPhoto.performClick();
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View root = consent.getWindow().getDecorView();
        ((android.widget.CheckBox) find(root, v -> v instanceof android.widget.CheckBox)).setChecked(true);
        find(root, v -> v instanceof android.widget.TextView && "确定".contentEquals(((android.widget.TextView) v).getText())).performClick();
        android.app.AlertDialog pick = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(pick).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();

        takePhoto(page, camera);
        assertTrue(ScreenText.idleUntil(() -> page.binding.submit.isEnabled(), 20_000));

        page.binding.submit.performClick();
        assertTrue(ScreenText.idleUntil(page::isFinishing, 20_000));
        assertEquals(2, members.size());
        com.google.gson.JsonObject added = members.get(1).getAsJsonObject();
        assertEquals("王五", added.get("name").getAsString());
        assertEquals("13900000885", added.get("mobile").getAsString());
        assertTrue(FaceAccess.uploaded(added.get("picUrl").getAsString()));
    }

    /** The camera writes its photo where the page asked, and returns to that screen. */
    private static void takePhoto(Activity screen, org.robolectric.shadows.ShadowActivity.IntentForResult camera) throws Exception {
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        java.io.File photo = new java.io.File(com.zenritor.community.utils.FileUtils.Companion.getImageCacheDir(screen) + "result_picture.jpg");
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(480, 640, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** A resident with a house, of that role, whose community has a face door: the face page of the home's door tab. */
    private static FaceDoorFragment doorTabsFacePage(String mobile, int residentRole) throws Exception {
        StandInServer.state().account(mobile).communityUuid = "88" + mobile.substring(7);
        StandInState.Account account = DoorAccessTest.logInResident(mobile);
        Community.getInstance().getUserState().getUserInfo().setResidentRole(residentRole);
        DoorAccess.addDoor(account.communityUuid, 3, "人脸门");
        new SPUtil(Community.getInstance(), "privacy_preferences").putBoolean(mobile, true); // face collection agreed before
        return (FaceDoorFragment) DoorAccessTest.doorPage(DoorAccessTest.doorTab(), "人脸");
    }

    @Test
    public void onTheDoorTabsFacePageTheResidentUploadsTheirFaceAndDeletesIt() throws Exception {
        FaceDoorFragment face = doorTabsFacePage("13800000886", 2);
        View slot = face.binding.uploadView;
        // the slot shows its "+" before the resident's face record has come; a photo is taken after it
        assertTrue(ScreenText.idleUntil(() -> face.initViewModel().getUserFaceData().getValue() != null
                && HomeTest.find(slot, "+") != null, 20_000));
        HomeTest.find(slot, "+").performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        takePhoto(face.requireActivity(), shadowOf(face.requireActivity()).getNextStartedActivityForResult());
        assertTrue(ScreenText.idleUntil(() -> FaceAccess.uploaded(FaceAccess.face("13800000886")), 20_000));
        assertTrue(ScreenText.idleUntil(() -> HomeTest.find(slot, "×") != null, 20_000)); // the photo shows, with its delete mark

        HomeTest.find(slot, "×").performClick();
        HomeTest.click(HomeTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(ScreenText.idleUntil(() -> FaceAccess.face("13800000886") == null, 20_000));
    }

    @Test
    public void aMemberEditedFromTheDoorTabsFacePageGetsANewNameAndPhoto() throws Exception {
        com.google.gson.JsonArray members = FaceAccess.addAccompany("13800000887", "李四", "13900000887");
        FaceDoorFragment face = doorTabsFacePage("13800000887", 2);
        assertTrue(ScreenText.idleUntil(() -> rows(face.binding.list) == 1, 20_000));
        face.binding.list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_publish).performClick();
        Intent edit = shadowOf(face.requireActivity()).getNextStartedActivity();
        assertEquals(AddImageActivity.class.getName(), edit.getComponent().getClassName());
        AddImageActivity page = Robolectric.buildActivity(AddImageActivity.class, edit).setup().get();
        assertEquals("李四", page.binding.etName.getText().toString());
        assertEquals(false, page.binding.submit.isEnabled()); // that member has no photo yet

        page.binding.etName.setText("李小四");
        page.binding.ivAddMemberPhoto.performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        takePhoto(page, shadowOf(page).getNextStartedActivityForResult());
        assertTrue(ScreenText.idleUntil(() -> page.binding.submit.isEnabled(), 20_000));
        page.binding.submit.performClick();
        assertTrue(ScreenText.idleUntil(page::isFinishing, 20_000));
        assertEquals(1, members.size());
        assertEquals("李小四", members.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(FaceAccess.uploaded(members.get(0).getAsJsonObject().get("picUrl").getAsString()));
    }

    @Test
    public void aVisitorHasNoMembersToManage() throws Exception {
        FaceAccess.addAccompany("13800000882", "赵六", "13900000883");
        FaceDoorFragment face = facePage("13800000882", 3);
        com.zenritor.community.feature.lock.face.FaceDoorViewModel vm =
                (com.zenritor.community.feature.lock.face.FaceDoorViewModel) ((app.common.base.BaseFragment<?, ?>) face).viewModel;
        assertTrue(ScreenText.idleUntil(() -> vm.getUserFaceData().getValue() != null, 20_000));
        assertEquals(View.GONE, face.binding.list.getVisibility());
        assertEquals(View.GONE, face.binding.clAddFamily.getVisibility());
    }
}
