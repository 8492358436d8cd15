/*
 * Runs the about screen. initViewModel sets up a CheckVersionPresenter and puts it on the binding,
 * then returns the AboutViewModel. initView hides the two QR code items and the deviceDm row and
 * fills in the update item's right-hand text. getParams copies an isFromProperty flag into both
 * models.
 */
package com.zenritor.community.feature.about;

import android.os.Bundle;
import android.view.View;

import app.base.viewmodel.CheckVersionPresenter;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityAboutBinding;

/**
 * 关于
 */

public class AboutActivity extends BaseActivity<ActivityAboutBinding, AboutViewModel> {

    /**
     * Made together with the activity and returned by initViewModel, so the flag set in getParams
     * reaches the same instance the screen uses.
     */
    private AboutViewModel viewModel = new AboutViewModel();
    private CheckVersionPresenter checkVersionViewModel = new CheckVersionPresenter();

    @Override
    public AboutViewModel initViewModel() {
        checkVersionViewModel.create(this);
        binding.setVariable(2, checkVersionViewModel);
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.itemPublicQrcode.setVisibility(View.GONE);
        binding.itemAppQrcode.setVisibility(View.GONE);
        binding.deviceDm.setVisibility(View.GONE);
        binding.itemCheckUpdate.setRightTxt("v2.9.0");
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);

        // When there is no bundle, neither model's setFromProperty is called, and this view
        // model's flag stays false.
        if (bundle != null) {
            boolean isFromProperty = bundle.getBoolean("isFromProperty", false);
            viewModel.setFromProperty(isFromProperty);
            checkVersionViewModel.setFromProperty(isFromProperty);
        }
    }
}
