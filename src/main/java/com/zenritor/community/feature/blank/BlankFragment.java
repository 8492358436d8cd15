/*
 * Fragment that inflates frag_blank, applies the default style to its top bar, uses a plain
 * BaseViewModel, and does nothing when its visibility changes.
 */
package com.zenritor.community.feature.blank;

import android.os.Bundle;

import app.common.base.BaseFragment;
import app.core.base.BaseViewModel;

import com.zenritor.community.R;
import com.zenritor.community.databinding.FragBlankBinding;

public class BlankFragment extends BaseFragment<FragBlankBinding, BaseViewModel> {
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.applyDefaultStyle();
    }

    @Override
    public void onVisible(boolean visibleToUser) {

    }


    @Override
    public BaseViewModel initViewModel() {
        return new BaseViewModel();
    }

    @Override
    public int initContentView() {
        return R.layout.frag_blank;
    }

    /**
     * Returns the fixed id 13 that the base fragment asks for, the same value
     * CloudTalkManagerActivity returns.
     */
    @Override
    public int initViewId() {
        return 13;
    }
}
