package com.zenritor.community.feature.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.Community;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.ItemPayHisChildBinding;
import com.zenritor.community.databinding.ItemPayMainGroupBinding;
import com.zenritor.community.feature.pay.current.PayCurrentFragment;
import com.zenritor.community.feature.pay.detail.PayDetailActivity;
import com.zenritor.community.feature.pay.history.PayHistoryFragment;
import com.zenritor.community.feature.pay.main.PayMainActivity;
import com.zenritor.community.feature.web.WebActivity;

import java.util.Arrays;
import java.util.Calendar;

import androidx.databinding.DataBindingUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.PropertyFees;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Property fees: the current bills from the server, the total of the chosen ones, paying them, a month's detail and the paid history. */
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
        user.setHousesAddress(account.housesAddress);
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

    /** The binding of the list row that shows {@code text}. */
    private static <T extends androidx.databinding.ViewDataBinding> T row(View v, String text, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && type.isInstance(DataBindingUtil.findBinding(v))) {
            return type.cast(DataBindingUtil.findBinding(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = row(((ViewGroup) v).getChildAt(i), text, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list (R.id.listView / R.id.list) of the page of that type, laid out as on a phone. */
    private static View list(PayMainActivity pay, Class<?> page) {
        for (androidx.fragment.app.Fragment f : pay.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                View list = f.getView().findViewById(com.zenritor.community.R.id.listView);
                ControlPages.laidOut(list);
                return list;
            }
        }
        return pay.getWindow().getDecorView();
    }

    @Test
    public void aMonthsDetailListsItsUnpaidBills() throws Exception {
        String me = "13800000312";
        StandInServer.state().account(me).housesAddress = "3栋302";
        PropertyFees.addBill(me, "2026-10", "电费", "88.20");
        PropertyFees.addBill(me, "2026-11", "物业费", "120.00");
        PayMainActivity pay = payScreen(me);
        assertTrue(ScreenText.idleUntil(() -> row(list(pay, PayCurrentFragment.class), "2026年10月", ItemPayMainGroupBinding.class) != null, 10_000));

        row(list(pay, PayCurrentFragment.class), "2026年10月", ItemPayMainGroupBinding.class).tvDetail.performClick();
        Intent detail = ControlPages.next(pay);
        assertEquals(PayDetailActivity.class.getName(), detail.getComponent().getClassName());
        PayDetailActivity screen = Robolectric.buildActivity(PayDetailActivity.class, detail).setup().get();
        View root = screen.getWindow().getDecorView();
        View rows = screen.findViewById(com.zenritor.community.R.id.list);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(rows) && find(rows, "电费") != null, 10_000));
        assertTrue(ScreenText.visibleTexts(root).toString(), find(rows, "￥88.20") != null && find(root, "3栋302") != null);
        assertTrue(find(rows, "物业费") == null);
    }

    @Test
    public void aPaidBillOfTheHistoryOpensWithItsPayment() throws Exception {
        String me = "13800000313";
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        PropertyFees.Bill gas = PropertyFees.addBill(me, year + "-01", "燃气费", "64.00");
        PropertyFees.settle(gas, "P" + year + "0108", year + "-01-08 09:30", "微信支付");
        PropertyFees.addBill(me, year + "-02", "水费", "18.00");
        PayMainActivity pay = payScreen(me);
        ((com.google.android.material.tabs.TabLayout) pay.findViewById(com.zenritor.community.R.id.tablayout)).getTabAt(1).select();
        assertTrue(ScreenText.idleUntil(() -> row(list(pay, PayHistoryFragment.class), "燃气费", ItemPayHisChildBinding.class) != null, 10_000));
        View page = list(pay, PayHistoryFragment.class);
        assertTrue(find(page, "1月") != null && find(page, "水费") == null);

        row(page, "燃气费", ItemPayHisChildBinding.class).rootLayout.performClick();
        Intent detail = ControlPages.next(pay);
        assertEquals(gas.uuid, detail.getStringExtra("uuid"));
        PayDetailActivity screen = Robolectric.buildActivity(PayDetailActivity.class, detail).setup().get();
        View root = screen.getWindow().getDecorView();
        View rows = screen.findViewById(com.zenritor.community.R.id.list);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(rows) && find(rows, "P" + year + "0108") != null, 10_000));
        assertTrue(find(rows, "微信支付") != null && find(rows, "￥64.00") != null);
    }
}
