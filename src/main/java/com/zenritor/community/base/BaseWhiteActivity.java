package com.zenritor.community.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.base.viewmodel.AppBaseViewModel;

import com.gyf.immersionbar.ImmersionBar;
import com.zenritor.widget.TopBar;

/**
 * Base of the screens with a white title bar: dark status bar text on a light page, back on the
 * title bar closes the screen, and an expired login shows the logout alert.
 */
public class BaseWhiteActivity extends AppCompatActivity implements TopBar.OnTopBarEventListener {

    private AppBaseViewModel logoutViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentStatusBar().init();
    }

    /** The login has expired: drops the session and asks to log in again. */
    public void showLogout() {
        if (logoutViewModel == null) {
            logoutViewModel = new AppBaseViewModel();
            logoutViewModel.create(this);
        }
        logoutViewModel.showLogout();
    }

    @Override
    public void onTopBarLeftClick(View leftItemView) {
        finish();
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {
    }
}
