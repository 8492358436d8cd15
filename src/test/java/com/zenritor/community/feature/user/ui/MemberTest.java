package com.zenritor.community.feature.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My member cards and their benefits; my coupons and the invalid ones. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Test
    public void aChosenCardShowsItsOwnShopsBenefits() {
        MyMemberActivity members = Robolectric.buildActivity(MyMemberActivity.class).setup().get();
        members.findViewById(R.id.image_4).performClick();
        Intent cardIntent = shadowOf(members).getNextStartedActivity();
        MyMemberCardActivity card = Robolectric.buildActivity(MyMemberCardActivity.class, cardIntent).setup().get();
        card.findViewById(R.id.cl_member_equity).performClick();
        Intent equityIntent = shadowOf(card).getNextStartedActivity();
        assertEquals(MemberEquityActivity.class.getName(), equityIntent.getComponent().getClassName());

        Activity equity = Robolectric.buildActivity(MemberEquityActivity.class, equityIntent).setup().get();
        String texts = String.join("|", ScreenText.visibleTexts(equity.getWindow().getDecorView()));
        assertTrue(texts, texts.contains("示例生鲜店电子会员卡"));
    }

    @Test
    public void theCouponsTopBarOpensTheInvalidCoupons() {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        coupons.onTopBarRightClick(null);
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(InvalidTicketActivity.class, Robolectric.buildActivity(InvalidTicketActivity.class, next).setup().get().getClass());
    }
}
