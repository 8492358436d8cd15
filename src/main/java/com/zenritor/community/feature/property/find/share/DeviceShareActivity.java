/*
 * Shows the device share grid. One view model instance is returned to the base class and also
 * wired to the grid adapter, and the adapter is built over this activity's empty list. Rows appear
 * only if initView has stored the adapter before initData calls getShareInfo, because
 * adapterDataSetting skips a null adapter.
 */
package com.zenritor.community.feature.property.find.share;

import android.os.Bundle;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityDeviceShareBinding;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareActivity extends BaseActivity<ActivityDeviceShareBinding,DeviceShareViewModel> {

    /**
     * initViewModel returns this same instance, so the base class and the adapter wiring share one
     * object.
     */
    private DeviceShareViewModel viewModel = new DeviceShareViewModel();
    private DeviceShareGridViewAdapter adapter;
    private List<HeadItem> list = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        viewModel.getShareInfo();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new DeviceShareGridViewAdapter(this,R.layout.item_device_share,list);
        binding.gridView.setAdapter(adapter);
        viewModel.setAdapter(adapter);
    }

    @Override
    public DeviceShareViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_device_share;
    }

    @Override
    public int initViewId() {
        return 13;
    }
}
