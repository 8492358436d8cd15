/*
 * Shows the benefit terms for one card type. onCreate reads the cardType extra and finds the tv_3
 * text view, then initData writes into it the text chosen for that type. Types 1, 2 and 3 each
 * have their own text. Any other value, including the default 0 when the extra is missing, leaves
 * tv_3 with whatever the layout defines. Tapping the top bar's left item closes the screen.
 */
package com.zenritor.community.feature.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * 会员权益页面
 */
public class MemberEquityActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {
    private int cardType = 0;
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_equity);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // Uses the same "cardType" key that MyMemberActivity puts on its intents; 0 matches no
        // case in initData.
        cardType = getIntent().getIntExtra("cardType", 0);
        ((TopBar) findViewById(R.id.topBar)).setInWhiteStyle(View.GONE);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
        // Must be found before initData runs, because initData writes into it directly.
        textView = findViewById(R.id.tv_3);
        initData();
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }

    private void initData() {
        // The three texts differ only in the store name inside them. For example, cardType 2
        // selects the second block, and a value of 4 matches no case, so nothing is written.
        switch (cardType) {
            case 3:
                textView.setText("结账前需出示示例熟食店电子会员卡，会员积分根据实际支付金额累积（每消费1元积1分）\n" +
                        "会员优惠：活动详见示例熟食店公众号促销活动快讯\n" +
                        "有效期：长期有效\n" +
                        "电话：400-000-0000\n" +
                        "使用须知：每个支付宝用户限领1张请在卡包中查看会员卡。会员卡领取成功后即可生成会员卡二维码，在示例熟食店门店结账时向收银员出示二维码或提供与会员卡绑定的手机号即可积分或使用积分。\n" +
                        "以上内容最终解释权归示例熟食店所有");
                break;

            case 2:
                textView.setText("结账前需出示示例生鲜店电子会员卡，会员积分根据实际支付金额累积（每消费1元积1分）\n" +
                        "会员优惠：活动详见示例生鲜店公众号促销活动快讯\n" +
                        "有效期：长期有效\n" +
                        "电话：400-000-0000\n" +
                        "使用须知：每个支付宝用户限领1张请在卡包中查看会员卡。会员卡领取成功后即可生成会员卡二维码，在示例生鲜店门店结账时向收银员出示二维码或提供与会员卡绑定的手机号即可积分或使用积分。\n" +
                        "以上内容最终解释权归示例生鲜店所有");
                break;

            case 1:
                textView.setText("结账前需出示示例美容店电子会员卡，会员积分根据实际支付金额累积（每消费1元积1分）\n" +
                        "会员优惠：活动详见示例美容店公众号促销活动快讯\n" +
                        "有效期：长期有效\n" +
                        "电话：400-000-0000\n" +
                        "使用须知：每个支付宝用户限领1张请在卡包中查看会员卡。会员卡领取成功后即可生成会员卡二维码，在示例美容店门店结账时向收银员出示二维码或提供与会员卡绑定的手机号即可积分或使用积分。\n" +
                        "以上内容最终解释权归示例美容店所有");
                break;
        }
    }
}
