/*
 * Shows the pass records for one chosen day, within the last 30 days. initView builds the date
 * picker and the list adapter with its header, and initData loads today's records. Each date
 * picked in the dialog triggers a new load of that day's full range. initData passes the adapter
 * created in initView, so it depends on initView having run first.
 */
package com.zenritor.community.feature.lock.door;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;


import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PassRecordRsp;
import com.zenritor.community.databinding.ActivityOpenDoorRecordBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 通行记录
 */
public class OpenDoorRecordActivity extends BaseActivity<ActivityOpenDoorRecordBinding, OpenDoorRecordViewModel> {
    private OpenDoorRecordViewModel viewModel = new OpenDoorRecordViewModel();

    private OpenDoorRecordAdapter adapter;
    /**
     * Page 1 with a size of 10000 is meant to fetch a whole day in one request, so no paging is
     * done.
     */
    private int pageNum = 1;
    private int pageSize = 10000;

    /**
     * Produces the day part shared by the label and both ends of the query range.
     */
    private DateFormat sdfShort = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The day currently shown. Set to today in initData and replaced by each picker selection.
     */
    private Date chooseDate;

    @Override
    public void initData() {
        chooseDate = new Date();
        viewModel.date.set(sdfShort.format(chooseDate));
        // Loads from the start to the end of today.
        viewModel.getData(getDateStartStr(chooseDate), getDateEndStr(chooseDate), pageNum, pageSize, adapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bindTopBar(binding.topBar);
        binding.topBar.applyDefaultStyle();

        initTimePicker();
        //选择日期
        binding.clDate.setOnClickListener((view) -> {
            // The dialog opens on the day already shown, not on today.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(chooseDate);
            timePickerView.setDate(calendar);
            timePickerView.show();
        });

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpenDoorRecordAdapter(R.layout.item_pass_record, new ArrayList<PassRecordRsp.RecordItem>(), this);
        // The header is attached before the adapter is set on the list, so it sits above the first
        // record.
        adapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.list_open_door_record_header, binding.list, false));
        binding.list.setAdapter(adapter);

    }

    @Override
    public OpenDoorRecordViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_open_door_record;
    }

    /**
     * start time
     *
     * @param chooseDate date
     * @return reault
     */
    private String getDateStartStr(Date chooseDate) {
        // The day string with 00:00:00 appended, the first second of the day.
        return sdfShort.format(chooseDate) + " 00:00:00";
    }

    /**
     * end time
     *
     * @param chooseDate date
     * @return string
     */
    private String getDateEndStr(Date chooseDate) {
        // The day string with 23:59:59 appended, so the range covers the whole day.
        return sdfShort.format(chooseDate) + " 23:59:59";
    }

    /**
     * 时间选
     */
    private TimePickerView timePickerView;

    /**
     * 初始时间选择器
     */
    private void initTimePicker() {
        // Lower limit of the picker: 30 days before now, with today as the upper limit.
        Calendar current = Calendar.getInstance();
        current.add(Calendar.DATE, -30);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking a date updates the label and reloads in the same way as initData.
                chooseDate = date;
                viewModel.date.set(sdfShort.format(chooseDate));
                viewModel.getData(getDateStartStr(chooseDate), getDateEndStr(chooseDate), pageNum, pageSize, adapter);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setBgColor(Color.WHITE)//设置背景色
                .setLineSpacingMultiplier(2)
                .setRangDate(current, Calendar.getInstance())
                .setCancelColor(getResources().getColor(R.color.color_787878))
                .setSubmitColor(getResources().getColor(R.color.appThemeColor))
                .setSubCalSize(17)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isCyclic(false)
                .isDialog(true)
                .build();
    }
}
