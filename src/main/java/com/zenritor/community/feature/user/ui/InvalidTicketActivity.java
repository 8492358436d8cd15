/*
 * Shows the activity_invalid_ticket layout under a transparent status bar with dark status-bar
 * text. Tapping the top bar's left item closes the screen; the right item does nothing.
 */
package com.zenritor.community.feature.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * 失效卡券页面
 */
public class InvalidTicketActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_ticket);
        // fitsSystemWindows(false) with a transparent status bar lets the layout draw beneath the
        // status bar.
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

    }
}
