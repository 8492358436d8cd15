/*
 * Shows the property user's profile header: the avatar, the name, and a status line. Each time the
 * page becomes visible, it asks MineViewModel to fetch the user's info. The view model stores the
 * result in shared user state and then calls getUserPropertyInfo here. That callback is only
 * reached because initView registers this fragment as the view model's listener.
 */
package com.zenritor.community.feature.property.mine;

import android.os.Bundle;
import android.view.View;

import app.common.base.BaseFragment;
import app.util3.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.MailListRsp;
import com.zenritor.community.databinding.FragMineBinding;

public class MineFragment extends BaseFragment<FragMineBinding, MineViewModel> implements OnGetUserPropertyInfoListener {

    private MineViewModel viewModel;

    /**
     * The view model is built in the constructor, so the instance returned by initViewModel is the
     * same one that initView later registers this fragment with.
     */
    public MineFragment() {
        viewModel = new MineViewModel();
    }

    @Override
    public MineViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public String getPageName() {
        return "PropertyMine";
    }

    @Override
    public int initContentView() {
        return R.layout.frag_mine;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bindTopBar(binding.topBar);
        ScreenUtils.applyStatusBarHeight(getContext(), binding.statusBar);
        // Without this registration, updatePropertyInfo finds no listener and fetched data never
        // reaches the header.
        viewModel.setUserInfoListener(this);
    }

    @Override
    public void onVisible(boolean visible) {
        // Data is refetched on every transition to visible; becoming hidden triggers nothing.
        if (visible) {
            viewModel.getUserPropertyInfoReq();
        }
    }

    @Override
    public void onTopBarRightClick(View rightItemView) {

    }

    @Override
    public void getUserPropertyInfo(MailListRsp.MailList data) {
        // Returning early leaves the header showing whatever it last displayed.
        if (data == null) {
            return;
        }
        // The same default head drawable is used while loading, on load failure, and when the
        // avatar URL is null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .fallback(R.drawable.icon_default_head)
                .centerCrop();
        Glide.with(getContext()).applyDefaultRequestOptions(options).load(data.getAvatar()).into(binding.ivHead);
        binding.name.setText(data.getName());
        // The work_status format string is filled with the role name first and the property
        // company second, so its placeholders must keep that order.
        binding.status.setText(String.format(getString(R.string.work_status), data.getRoleName(), data.getPropertyCompany()));
    }
}
