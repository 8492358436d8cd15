/*
 * A settings screen whose data loading checks the owner state and starts a cache-size calculation
 * for the cache row. The view model reports the size in bytes through onUpdateCacheSize, and this
 * activity formats it as megabytes for that row.
 */
package com.zenritor.community.feature.property.mine;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityPropertySettingBinding;

import java.text.DecimalFormat;

public class PropertySettingActivity extends BaseActivity<ActivityPropertySettingBinding, PropertySettingViewModel> implements UpdateCacheSizeListener {

    private PropertySettingViewModel viewModel = new PropertySettingViewModel();

    @Override
    public int initContentView() {
        return R.layout.activity_property_setting;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public PropertySettingViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.checkOwnerState();
        viewModel.calculateCacheSize(binding.itemCache);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();

        // Registers for cache-size updates so onUpdateCacheSize can fill the cache row.
        viewModel.setListener(this);
    }

    @Override
    public void onUpdateCacheSize(long cacheSize) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00MB");
        // Multiplying by 1.00 forces floating-point division before formatting. For example,
        // 5242880 bytes divided by 1048576 gives 5.0, which is shown as 5.00MB.
        binding.itemCache.setRightTxt(decimalFormat.format(cacheSize * 1.00 / (1024 * 1024)));
    }
}
