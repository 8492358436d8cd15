/*
 * Shows the current alarm phone number, masked, and prepares the phone field of the alarm view
 * model. The number arrives in the launch bundle under "phone". A missing bundle or key counts as
 * no number, and the title then reads "not set".
 */
package com.zenritor.community.feature.user.elder.alarm.ui;

import android.os.Bundle;
import android.text.TextUtils;

import app.util3.PayParamUtil;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityAlarmPhoneSettingBinding;
import com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel;

public class AlarmPhoneSettingActivity extends BaseActivity<ActivityAlarmPhoneSettingBinding, SmartAlarmViewModel> {
    /**
     * Returned from initViewModel, so the layout and this activity work on one instance.
     */
    private SmartAlarmViewModel viewModel = new SmartAlarmViewModel();

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        String phone = "";
        if (bundle != null){
            phone = bundle.getString("phone", "");
        }
        binding.tvPhoneTitle.setText(TextUtils.isEmpty(phone) ?
                "当前手机号：未设置" :
                "当前手机号：" + PayParamUtil.maskPhone(phone, true));

        viewModel.phone.set(TextUtils.isEmpty(phone) ? viewModel.getUserInfo().getMobile():"");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);


    }

    @Override
    public SmartAlarmViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_alarm_phone_setting;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
