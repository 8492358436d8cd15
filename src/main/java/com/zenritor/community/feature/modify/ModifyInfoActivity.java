/*
 * Screen for editing one profile field. The launching Bundle gives the field label, its current
 * value and the property flag. These are copied into the ModifyViewModel made in the constructor.
 * initViewModel hands back that same instance, so it is the one that holds them.
 */
package com.zenritor.community.feature.modify;

import android.os.Bundle;
import android.text.InputFilter;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityModifyInfoBinding;
import com.zenritor.community.feature.modify.filter.EmojiFilter;

/**
 * 修改页面
 */
public class ModifyInfoActivity extends BaseActivity<ActivityModifyInfoBinding, ModifyViewModel> {

    private ModifyViewModel viewModel;

    public ModifyInfoActivity() {
        viewModel = new ModifyViewModel();
    }

    @Override
    public void getParams(Bundle params) {
        // "userInfoTitle" is both the bar title and the key that ModifyViewModel matches against
        // string resources to pick a save path. binding must already exist here.
        super.getParams(params);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.topBar.setTitle(params.getString("userInfoTitle"));
        viewModel.setKey(params.getString("userInfoTitle"));
        viewModel.value.set(params.getString("userInfoValue"));
        viewModel.setPropertyModify(params.getBoolean("propertyModify",false));
    }

    @Override
    public int initContentView() {
        return R.layout.activity_modify_info;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public ModifyViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // setFilters replaces the field's filter list, so EmojiFilter is the only filter left on
        // etPhone.
        binding.etPhone.setFilters(new InputFilter[]{new EmojiFilter()});
    }
}
