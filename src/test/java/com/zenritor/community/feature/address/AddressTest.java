package com.zenritor.community.feature.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.home_new.HomeNewFragment;
import com.zenritor.community.feature.login.LoginActivity;
import com.zenritor.community.feature.main.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.StandInState;

/** Choosing my house from the home page's title, and the rules of the address list. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private static final String PHONE = "13800000021";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static JsonObject house(StandInState.Account account, String address, long housesUuid) {
        JsonObject house = new JsonObject();
        house.addProperty("uuid", StandInServer.state().newId());
        house.addProperty("communityUuid", account.communityUuid);
        house.addProperty("communityName", account.communityName);
        house.addProperty("housesAddress", address);
        house.addProperty("housesUuid", String.valueOf(housesUuid));
        house.addProperty("residentRole", "1");
        return house;
    }

    /** A resident logged in as the log-in leaves it, owning two houses of the sample community. */
    private static StandInState.Account logInWithTwoHouses() {
        StandInState.Account account = StandInServer.state().account(PHONE);
        account.housesUuid = 2001L;
        account.housesAddress = "1栋101";
        List<JsonObject> houses = new ArrayList<>();
        houses.add(house(account, "1栋101", 2001));
        houses.add(house(account, "2栋202", 2002));
        StandInServer.state().houses.put(PHONE, houses);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(PHONE);
        user.setCommunityUuid(account.communityUuid);
        user.setCommunityName(account.communityName);
        user.setHousesAddress(account.housesAddress);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(PHONE));
        Community.getInstance().getUserState().setUserInfo(user);
        return account;
    }

    private static AddSelectActivity openFromTheHomeTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeNewFragment home = (HomeNewFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFrag");
        TextView title = home.binding.layoutWorkMainToolbar.tvTitle;
        assertTrue(ScreenText.idleUntil(title::isClickable, 5_000));
        title.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(AddSelectActivity.FROM_MAIN, false));
        AddSelectActivity select = Robolectric.buildActivity(AddSelectActivity.class, next).setup().get();
        assertTrue(ScreenText.idleUntil(() -> select.binding.list.getAdapter().getItemCount() == 2, 5_000));
        return select;
    }

    @Test
    public void theHomeTitleOpensMyHousesAndChoosingOneSwitchesTheHome() throws Exception {
        StandInState.Account account = logInWithTwoHouses();
        AddSelectActivity select = openFromTheHomeTitle();
        RecyclerView list = select.binding.list;
        ControlPages.laidOut(list, 2000);
        assertEquals("示例社区 1栋101 业主", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_select).getVisibility());

        list.getChildAt(1).performClick();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null, 5_000));

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(Long.valueOf(2002L), account.housesUuid);
        assertEquals("2栋202", Community.getInstance().getUserState().getUserInfo().getHousesAddress());
        assertTrue(select.isFinishing());
    }

    @Test
    public void searchKeepsTheHousesWhoseAddressMatchesAndAnEmptyQueryRestoresAll() throws Exception {
        logInWithTwoHouses();
        AddSelectActivity select = openFromTheHomeTitle();
        select.binding.searchView.setQuery("2栋", false);
        assertEquals(1, select.binding.list.getAdapter().getItemCount());
        select.binding.searchView.setQuery("", false);
        assertEquals(2, select.binding.list.getAdapter().getItemCount());
    }

    @Test
    public void withOneHouseTheHomeTitleDoesNotOpenTheChoice() throws Exception {
        StandInState.Account account = StandInServer.state().account("13800000022");
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeNewFragment home = (HomeNewFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFrag");
        ScreenText.idleUntil(() -> StandInServer.state().houses.containsKey(account.mobile), 5_000);
        ScreenText.idleUntil(() -> false, 300);
        assertFalse(home.binding.layoutWorkMainToolbar.tvTitle.isClickable());
    }

    @Test
    public void leavingTheChoiceDuringLogInLogsOutAndRestartsTheLogIn() {
        Community.getInstance().getUserState().setToken("t");
        Intent intent = new Intent().putExtra(AddSelectActivity.FROM_LOGIN, true);
        AddSelectActivity select = Robolectric.buildActivity(AddSelectActivity.class, intent).setup().get();
        select.onTopBarLeftClick(null);

        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Community.getInstance().getUserState().isLogin());
    }
}
