/*
 * Shows the suggestion screen by handing the base activity its layout, a plain BaseViewModel and a
 * view id, then binding the top bar and giving it the default style.
 */
package com.zenritor.community.feature.suggest;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivitySuggestBinding;
import app.core.base.BaseViewModel;

public class SuggestActivity extends BaseActivity<ActivitySuggestBinding, BaseViewModel> {


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The top bar is bound to the base activity before its default style is applied.
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
    }

    @Override
    public BaseViewModel initViewModel() {
        return new BaseViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_suggest;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
