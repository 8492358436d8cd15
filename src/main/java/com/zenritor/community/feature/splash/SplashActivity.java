/*
 * Start-up screen that hands its logic to a SplashViewModel it creates itself and returns from
 * initViewModel. initView passes in whether the launch came from the shortcut_one_key data URI and
 * registers this activity as the callback before the privacy check starts. The order matters
 * because the view model calls the listener without a null check once start-up work is done.
 * onCallback then starts navigation.
 */
package com.zenritor.community.feature.splash;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivitySplashBinding;
import com.zenritor.interfaces.OnCallbackListener;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> implements CancelAdapt, OnCallbackListener {

    private SplashViewModel viewModel = new SplashViewModel();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewModel.setFromOneKey(isFromShortcuts());
        viewModel.setListener(this);
        viewModel.checkPrivacyAgreement();
    }
    private boolean isFromShortcuts() {
        return getIntent() != null && TextUtils.equals("shortcut_one_key", getIntent().getDataString());
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public SplashViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCallback() {
        viewModel.gotoNextActivity();
    }

}
