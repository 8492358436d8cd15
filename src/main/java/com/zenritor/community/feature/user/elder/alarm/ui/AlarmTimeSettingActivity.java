/*
 * Lets the user pick an alarm duration for one smart-lock device and submits it. getParams reads
 * the device passed as "NoticeData", copies its id, name and phones into an edit request, and maps
 * the stored duration to one of five options. initData then builds the option list with that
 * option checked. Taps come back from TimeOptionAdapter through onClick(int), which moves the
 * single check mark. Submit converts the chosen position back to hours and hands the request to
 * the view model; the fifth option is custom, and its hours come from the view model's time field.
 */
package com.zenritor.community.feature.user.elder.alarm.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model3.CheckableEntry;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.EditSmsNoticeReq;
import com.zenritor.community.bean.remote.rsp.SmartLockDeviceRsp;
import com.zenritor.community.databinding.ActivityAlarmTimeSettingBinding;
import com.zenritor.community.feature.user.elder.alarm.adapter.TimeOptionAdapter;
import com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel;
import com.zenritor.interfaces.OnCommonClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 设置告警时长
 * </pre>
 */
public class AlarmTimeSettingActivity extends BaseActivity<ActivityAlarmTimeSettingBinding, SmartAlarmViewModel> implements OnCommonClickListener, View.OnClickListener {

    private SmartAlarmViewModel viewModel = new SmartAlarmViewModel();
    private List<CheckableEntry> list = new ArrayList<>();
    private TimeOptionAdapter adapter;
    /**
     * Filled in getParams and completed with the hours on submit; if the device had no config
     * entries, only the hours get set.
     */
    private EditSmsNoticeReq editReq = new EditSmsNoticeReq();
    /**
     * Index of the checked option, 0 to 4; it stays at the first option when no device config was
     * passed.
     */
    private int position = 0;
    private SmartLockDeviceRsp data = new SmartLockDeviceRsp();

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        // The extra must be a SmartLockDeviceRsp or null, otherwise the cast throws.
        Serializable obtainData = getIntent().getSerializableExtra("NoticeData");
        data = (SmartLockDeviceRsp) obtainData;
        if (data != null && data.getConfigDatas().size()>0) {
            editReq.setPhone(viewModel.getUserInfo().getMobile());
            editReq.setAssertPhone(data.getConfigDatas().get(0).getAssertPhone());
            editReq.setDeviceId(data.getDeviceId());
            editReq.setDeviceName(data.getDeviceName());
            // Durations under 2 hours, including an unset 0, are raised to 4, so a stored 1
            // selects "4 hours". A stored 24 matches no preset, so it selects custom with time
            // "24".
            int time = data.getConfigDatas().get(0).getTime() < 2 ? 4 : data.getConfigDatas().get(0).getTime();
            viewModel.time.set(String.valueOf(time));
            position = getTimePosition(time);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // initTimeOptionData uses the adapter built in initView and the position set in getParams,
        // so it relies on the base class running those first.
        initTimeOptionData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimeOptionAdapter(R.layout.item_time_select, new ArrayList<>(), this);
        binding.recycler.setAdapter(adapter);
        binding.btSubmit.setOnClickListener(this);
        binding.btCancel.setOnClickListener(this);
    }

    private void initTimeOptionData() {
        list.clear();
        list.add(new CheckableEntry("4小时", false));
        list.add(new CheckableEntry("8小时", false));
        list.add(new CheckableEntry("12小时", false));
        list.add(new CheckableEntry("48小时", false));
        list.add(new CheckableEntry("自定义时长", false));
        // Exactly one entry is checked; position 4 also turns on the custom input through
        // isCustom.
        list.get(position).setChecked(true);
        viewModel.isCustom.set(position == 4);
        adapter.setList(list);
    }

    @Override
    public void onClick(int position) {
        this.position = position;
        viewModel.isCustom.set(position == 4);
        // Unchecks every other entry so only the tapped one stays checked, then redraws all rows.
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setChecked(true);
            } else {
                list.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public SmartAlarmViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_submit) {
            // The hours are taken from the selection only at submit time, so switching options
            // before submitting costs nothing.
            editReq.setTime(getTimeNum(position));
            viewModel.editSmsNotice(editReq);
        } else if (v.getId() == R.id.bt_cancel) {
            finish();
        }
    }

    /**
     * Reverses getTimePosition for the presets: indexes 0 to 3 give 4, 8, 12 and 48 hours, index 4
     * parses the custom hours in viewModel.time, and any other index falls back to 4.
     */
    private int getTimeNum(int position){
        int timeNum = 4;
        switch (position) {
            case 0:
                timeNum = 4;
                break;
            case 1:
                timeNum = 8;
                break;
            case 2:
                timeNum = 12;
                break;
            case 3:
                timeNum = 48;
                break;
            case 4:
                timeNum = Integer.parseInt(viewModel.time.get());
                break;
        }
        return timeNum;
    }

    /**
     * Maps hours to an option index: 4, 8, 12 and 48 pick their preset, and any other value picks
     * custom.
     */
    private int getTimePosition(int time){
        int position = 4;
        switch (time) {
            case 4:
                position = 0;
                break;
            case 8:
                position = 1;
                break;
            case 12:
                position = 2;
                break;
            case 48:
                position = 3;
                break;
            default:
                position = 4;
                break;
        }
        return position;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_alarm_time_setting;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
