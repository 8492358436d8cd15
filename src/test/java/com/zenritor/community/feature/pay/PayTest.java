package com.zenritor.community.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.pay.main.PayMainActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.PropertyFees;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Property fees: the current bills from the server, the total of the chosen ones, and paying them. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static PayMainActivity payScreen(String mobile) {
        StandInState.Account account = StandInServer.state().account(mobile);
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setCommunityName(account.communityName);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(mobile));
        Community.getInstance().getUserState().setUserInfo(user);
        // as the home's property-fee tile starts it
        return Robolectric.buildActivity(PayMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayMainActivity.class)).setup().get();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(PayMainActivity pay, String text) {
        return find(pay.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void theCurrentBillsShowAndPayingOpensTheCashierWithoutPayingThem() throws Exception {
        String me = "13800000311";
        PropertyFees.Bill water = PropertyFees.addBill(me, "2026-11", "水费", "30.50");
        PropertyFees.Bill fee = PropertyFees.addBill(me, "2026-11", "物业费", "120.00");
        PayMainActivity pay = payScreen(me);
        assertTrue(ScreenText.idleUntil(() -> shows(pay, "物业费") && shows(pay, "水费"), 10_000));
        assertTrue(String.valueOf(ScreenText.visibleTexts(pay.getWindow().getDecorView())), shows(pay, "150.50"));

        View button = find(pay.getWindow().getDecorView(), "立即缴费");
        while (!button.isClickable()) {
            button = (View) button.getParent();
        }
        button.performClick();
        final Intent[] next = new Intent[1];
        assertTrue(ScreenText.idleUntil(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null, 5_000));

        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("url"), next[0].getStringExtra("url").startsWith(StandInServer.url() + "pay/cashier?xml="));
        assertEquals(Arrays.asList(water.uuid, fee.uuid), PropertyFees.ORDERS.get(0));
        assertTrue(!water.paid && !fee.paid);
    }
}
