/*
 * Shows the coupon layout under a transparent status bar. The top bar's left item closes the
 * screen and its right item opens InvalidTicketActivity. imageClick and imageClick2 open
 * PaymentActivity and Payment2Activity respectively.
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
 * 我的卡券页面
 */
public class MyCouponActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        ((TopBar) findViewById(R.id.topBar)).setInWhiteStyle(View.GONE);
        ((TopBar) findViewById(R.id.topBar)).setOnTopBarEventListener(this);
    }


    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {
        startActivity(new Intent(this, InvalidTicketActivity.class));
    }

    /**
     * Public with a single View parameter, the form android:onClick in a layout needs. This class
     * sets no listener for it itself.
     */
    public void imageClick(View view){
        startActivity(new Intent(this, PaymentActivity.class));
    }
    public void imageClick2(View view){
        startActivity(new Intent(this, Payment2Activity.class));
    }
}
