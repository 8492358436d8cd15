/*
 * Shows the card-bag layout with three tappable images and a top bar whose left item closes the
 * screen. This activity is the shared click listener for the three images. Each tap opens
 * MyMemberCardActivity with a cardType extra of 1, 2 or 3.
 */
package com.zenritor.community.feature.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * 会员卡包页面
 */
public class MyMemberActivity extends AppCompatActivity implements View.OnClickListener, TopBar.OnTopBarEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_bag);
        ((TopBar) findViewById(R.id.topBar)).setInWhiteStyle(View.GONE);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
        // image_2, image_4 and image_6 map to card types 1, 2 and 3 in onClick.
        findViewById(R.id.image_2).setOnClickListener(this);
        findViewById(R.id.image_4).setOnClickListener(this);
        findViewById(R.id.image_6).setOnClickListener(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is built for each tap. A click from any other view id falls through the
        // switch, and nothing is started.
        Intent intent = new Intent(this, MyMemberCardActivity.class);
        switch (v.getId()) {
            case R.id.image_2:
                // The "cardType" key is the same one MemberEquityActivity reads, where 1, 2 and 3
                // are its three text cases.
                intent.putExtra("cardType", 1);
                startActivity(intent);
                break;

            case R.id.image_4:
                intent.putExtra("cardType", 2);
                startActivity(intent);
                break;
            case R.id.image_6:
                intent.putExtra("cardType", 3);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }
}
