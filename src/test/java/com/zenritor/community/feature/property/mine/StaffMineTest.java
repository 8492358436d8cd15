package com.zenritor.community.feature.property.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.about.AboutActivity;
import com.zenritor.community.feature.modify.ModifyInfoActivity;
import com.zenritor.community.feature.property.PropertyMainActivity;
import com.zenritor.community.feature.share.ShareAppActivity;
import com.zenritor.community.feature.suggest.SuggestActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Property;
import standin.server.PropertyContacts;
import standin.server.StandInServer;
import standin.server.StandInState;

/** The property staff's mine tab: the profile, the contact directory with its letter index, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class StaffMineTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** A staff member logged in as the splash leaves one; returns the home's mine tab. */
    private static MineFragment mineTab(String mobile) throws Exception {
        StandInState.Account account = StandInServer.state().account(mobile);
        account.name = "陈主管";
        Property.addStaff(account, "安居物业", "客服主管", "012");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setPropertyMember(true);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        PropertyMainActivity home = Robolectric.buildActivity(PropertyMainActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.property_tab)).getTabAt(2).select();
        ScreenText.idleUntil(() -> false, 200);
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String texts(Activity a) {
        return String.join("|", ScreenText.visibleTexts(a.getWindow().getDecorView()));
    }

    @Test
    public void theContactsAreIndexedByLetterFoundByPhoneAndDialled() throws Exception {
        String community = StandInServer.state().account("13800000701").communityUuid;
        PropertyContacts.add(community, "张师傅", "维修", "13911110001");
        PropertyContacts.add(community, "李保安", "保安", "13911110002");
        PropertyContacts.add(community, "王管家", "管家", "13911110003");
        MineFragment mine = mineTab("13800000701");
        mine.binding.itemContact.performClick();
        PropertyContactActivity contacts = (PropertyContactActivity) open(mine.requireActivity());
        assertTrue(ScreenText.idleUntil(() -> contacts.initViewModel().list.size() == 3, 5_000));

        List<String> order = Arrays.asList(contacts.initViewModel().list.get(0).getName(),
                contacts.initViewModel().list.get(1).getName(), contacts.initViewModel().list.get(2).getName());
        assertEquals(Arrays.asList("李保安", "王管家", "张师傅"), order);
        assertEquals(2, contacts.initViewModel().getPositionForLetter("z"));
        assertEquals(-1, contacts.initViewModel().getPositionForLetter("A"));
        RecyclerView list = contacts.binding.mailList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("L|13911110002|李保安|保安", String.join("|", ScreenText.visibleTexts(first)));

        contacts.binding.etSearch.setText("10003");
        assertTrue(ScreenText.idleUntil(() -> list.getAdapter().getItemCount() == 1, 3_000));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911110003", dial.getDataString());
    }

    @Test
    public void theHeadOpensTheProfileAndFeedbackItsPage() throws Exception {
        MineFragment mine = mineTab("13800000702");
        // a phone shorter than a mobile number (a landline's) is shown as it is
        Property.addStaff(StandInServer.state().account("13800000702"), "安居物业", "客服主管", "012").addProperty("phone", "8123456");
        mine.binding.rlHead.performClick();
        Activity profile = open(mine.requireActivity());
        assertEquals(PropertyInfoActivity.class, profile.getClass());
        assertTrue(ScreenText.idleUntil(() -> texts(profile).contains("陈主管") && texts(profile).contains("客服主管"), 5_000));
        assertTrue(texts(profile), texts(profile).contains("8123456"));

        // a new avatar: the picker's camera cell, its photo uploaded and saved on the profile, which the screen reloads
        profile.findViewById(R.id.user_image).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, asked.intent).setup().get();
        android.widget.GridView grid = (android.widget.GridView) ((android.view.ViewGroup)
                ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data",
                android.graphics.Bitmap.createBitmap(120, 160, android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(profile).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(ScreenText.idleUntil(() -> Community.getInstance().getUserState().getPropertyUserInfo().getAvatar() != null, 30_000));
        assertTrue(standin.server.FaceAccess.uploaded(Community.getInstance().getUserState().getPropertyUserInfo().getAvatar()));

        mine.binding.itemSuggest.performClick();
        assertEquals(SuggestActivity.class, open(mine.requireActivity()).getClass());
    }

    /** The staff's about, share and name rows open the pages they share with the residents' app, marked as the staff's. */
    @Test
    public void theAboutShareAndNameRowsOpenTheirPages() throws Exception {
        MineFragment mine = mineTab("13800000703");
        mine.binding.itemAbout.performClick();
        Activity about = open(mine.requireActivity());
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(about.getIntent().getBundleExtra("bundle").getBoolean("isFromProperty"));
        mine.binding.itemShare.performClick();
        assertEquals(ShareAppActivity.class, open(mine.requireActivity()).getClass());

        mine.binding.rlHead.performClick();
        PropertyInfoActivity profile = (PropertyInfoActivity) open(mine.requireActivity());
        assertTrue(ScreenText.idleUntil(() -> texts(profile).contains("陈主管"), 5_000));
        profile.binding.userName.performClick();
        Activity modify = open(profile);
        assertEquals(ModifyInfoActivity.class, modify.getClass());
        assertTrue(texts(modify), texts(modify).contains("陈主管"));
    }
}
