package com.zenritor.community.feature.user.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import app.common.base.BaseFragment;

import com.zenritor.community.BR;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.databinding.FragUserGdBinding;
import com.zenritor.community.feature.user.UserViewModel;

/**
 * The "Me" tab: the user's name, number and avatar, counts of houses, devices and cars, and the
 * entries of the user centre (its clicks go to UserViewModel through the layout's bindings). The
 * user's info is asked for again each time the tab shows.
 */
public class UserFragment extends BaseFragment<FragUserGdBinding, UserViewModel>
        implements UserViewModel.OnGetUserInfoListener {

    @Override
    public int initContentView() {
        return R.layout.frag_user_gd;
    }

    @Override
    public int initViewId() {
        return BR.viewModel;
    }

    @Override
    public UserViewModel initViewModel() {
        return new UserViewModel();
    }

    @Override
    public String getPageName() {
        return "Mine";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewModel.setListener(this);
    }

    @Override
    public void onVisible(boolean visible) {
        if (visible) {
            viewModel.checkPropertyState();
            viewModel.getUserInfoReq();
        }
    }

    @Override
    public void getUserInfo(UserInfo.UserBean userBean) {
        if (!TextUtils.isEmpty(userBean.getResidentAvatar())) {
            Glide.with(this).load(userBean.getResidentAvatar()).into(binding.ivHead);
        } else {
            binding.ivHead.setImageResource(R.mipmap.ic_cmcc_hxq_logo);
        }
    }
}
