/*
 * Entry screen of the elder-care section. It styles the top bar and opens either the contacts
 * screen or the reminder list, depending on which of its two tiles is tapped.
 */
package com.zenritor.community.feature.user.elder.robot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityElderCareBinding;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;

public class ElderCareActivity extends BaseActivity<ActivityElderCareBinding, ElderCareViewModel> implements View.OnClickListener {

    private ElderCareViewModel viewModel = new ElderCareViewModel();

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.clContact.setOnClickListener(this);
        binding.clRemind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Any other view sent to this listener does nothing.
        int viewId = v.getId();
        if (viewId == R.id.cl_contact) {
            startActivity(new Intent(this, ContactsDisplayActivity.class));
        }
        if (viewId == R.id.cl_remind) {
            startActivity(new Intent(this, ReminderManagementActivity.class));
        }
    }

    @Override
    public ElderCareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_elder_care;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
