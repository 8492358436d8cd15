/*
 * Plain placeholder screen with a top bar and no data of its own. It uses the base view model and
 * hands top bar events to the base activity's handlers.
 */
package com.zenritor.community.feature.empty;

import android.os.Bundle;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityDefaultEmptyBinding;

public class DefaultEmptyActivity extends BaseActivity<ActivityDefaultEmptyBinding, AppBaseViewModel> {

    @Override
    public AppBaseViewModel initViewModel() {
        return new AppBaseViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_default_empty;
    }

    @Override
    public int initViewId() {
        // data-binding variable id of the view model
        return 13;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Styles the top bar through setInWhiteStyle with argument 0, where the door screens use
        // applyDefaultStyle.
        binding.topBar.setInWhiteStyle(0);
        binding.topBar.setOnTopBarEventListener(this);
    }
}
