package com.zenritor.community.feature.user.ui;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivitySettingBinding;
import com.zenritor.community.feature.property.mine.UpdateCacheSizeListener;
import com.zenritor.community.feature.user.UserSettingViewModel;

import java.text.DecimalFormat;

/**
 * The resident's settings (from the Me tab): notices, cache size and clearing, about, feedback,
 * switch to the property side, log out, close the account.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding, UserSettingViewModel> implements UpdateCacheSizeListener {

    @Override
    public int initContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public UserSettingViewModel initViewModel() {
        return new UserSettingViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        viewModel.setListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.checkPropertyState();
        viewModel.calculateCacheSize(binding.itemCache);
    }

    @Override
    public void onUpdateCacheSize(long cacheSize) {
        binding.itemCache.setRightTxt(new DecimalFormat("#0.00MB").format(cacheSize * 1.00 / (1024 * 1024)));
    }
}
