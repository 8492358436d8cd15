/*
 * Shows the robot-association layout and only binds and styles its top bar. It supplies its own
 * ElderCareViewModel and adds no listeners or data loading.
 */
package com.zenritor.community.feature.user.elder.robot.ui;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityRobotAssociationBinding;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;

public class RobotAssociationActivity extends BaseActivity<ActivityRobotAssociationBinding, ElderCareViewModel> {

    private ElderCareViewModel viewModel = new ElderCareViewModel();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // applyDefaultStyle gives the top bar the same styling that the other screens here apply
        // after bindTopBar.
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
    }

    @Override
    public ElderCareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_robot_association;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
