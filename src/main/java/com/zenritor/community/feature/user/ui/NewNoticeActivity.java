package com.zenritor.community.feature.user.ui;

import android.os.Bundle;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityNewNoticeBinding;
import com.zenritor.community.utils.NotificationUtil;

/**
 * New-message notices: shows whether the app may post notifications and opens the system
 * setting to change it.
 */
public class NewNoticeActivity extends BaseActivity<ActivityNewNoticeBinding, AppBaseViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_new_notice;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public AppBaseViewModel initViewModel() {
        return new AppBaseViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.itemNotice.setOnClickListener(v -> NotificationUtil.getInstance(this).openNotificationSettings());
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.itemNotice.setRightTxt(NotificationUtil.getInstance(this).areNotificationsEnabled() ? "已开启" : "未开启");
    }
}
