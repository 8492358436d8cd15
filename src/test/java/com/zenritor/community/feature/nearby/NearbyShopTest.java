package com.zenritor.community.feature.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.ui.MyMemberCardActivity;
import com.zenritor.community.feature.user.ui.Payment2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A nearby shop: claiming its member card through the consent screen, and claiming then using a coupon. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopTest {

    private static ShopDetailsActivity shop(int cardType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("cardType", cardType);
        return Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void claimingTheMemberCardThroughConsentShowsTheCardLink() {
        ShopDetailsActivity shop = shop(2);
        shop.findViewById(R.id.bt_1).performClick();
        Intent consentIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(GetMemberCardActivity.class.getName(), consentIntent.getComponent().getClassName());
        assertEquals(2, consentIntent.getIntExtra("cardType", 0));

        GetMemberCardActivity consent = Robolectric.buildActivity(GetMemberCardActivity.class, consentIntent).setup().get();
        consent.findViewById(R.id.bt_1).performClick();
        assertEquals(true, consent.isFinishing());
        shadowOf(shop).receiveResult(consentIntent, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());

        assertEquals(View.GONE, shop.findViewById(R.id.bt_1).getVisibility());
        shop.findViewById(R.id.tv_1).performClick();
        Intent card = shadowOf(shop).getNextStartedActivity();
        assertEquals(MyMemberCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(2, card.getIntExtra("cardType", 0));
        Robolectric.buildActivity(MyMemberCardActivity.class, card).setup();
    }

    @Test
    public void leavingConsentByBackKeepsTheClaimButton() {
        ShopDetailsActivity shop = shop(1);
        shop.findViewById(R.id.bt_1).performClick();
        Intent consentIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
        GetMemberCardActivity consent = Robolectric.buildActivity(GetMemberCardActivity.class, consentIntent).setup().get();
        consent.onTopBarLeftClick(null);
        shadowOf(shop).receiveResult(consentIntent, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.bt_1).getVisibility());
    }

    @Test
    public void aCouponIsClaimedOnTheFirstTapAndUsedOnTheNext() {
        ShopDetailsActivity shop = shop(1);
        shop.findViewById(R.id.iv_5).performClick();
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
        shop.findViewById(R.id.iv_5).performClick();
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals(Payment2Activity.class.getName(), pay.getComponent().getClassName());
    }
}
