package com.zenritor.community.feature.visitor;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityVisitorBinding;

/**
 * Shown to guests and to users without a verified house when they open a resident-only service.
 */
public class VisitorActivity extends BaseActivity<ActivityVisitorBinding, VisitorViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_visitor;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public VisitorViewModel initViewModel() {
        return new VisitorViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.refresh();
    }
}
