package com.zenritor.community.feature.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * One member card, chosen by the "cardType" extra (1 to 3, as MyMemberActivity and
 * ShopDetailsActivity send it). Its equity entry opens MemberEquityActivity for the same card.
 */
public class MyMemberCardActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {
    private int cardType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_card);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        cardType = getIntent().getIntExtra("cardType", 0);
        ((TopBar) findViewById(R.id.topBar)).setInWhiteStyle(View.GONE);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
        findViewById(R.id.cl_member_equity).setOnClickListener(v -> {
            Intent intent = new Intent(this, MemberEquityActivity.class);
            intent.putExtra("cardType", cardType);
            startActivity(intent);
        });
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }
}
