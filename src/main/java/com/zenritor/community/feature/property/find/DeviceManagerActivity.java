/*
 * Screen for DeviceManagerVM: sets up the top bar, hides the video entry and returns its own view
 * model instance to the base class.
 */
package com.zenritor.community.feature.property.find;

import android.os.Bundle;
import android.view.View;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.databinding.ActivityDeviceManagerBinding;

public class DeviceManagerActivity extends BaseActivity<ActivityDeviceManagerBinding, DeviceManagerVM> {

	/**
	 * Created with the activity and handed to the base class by initViewModel, so the layout binds
	 * to this same instance.
	 */
	private DeviceManagerVM viewModel=new DeviceManagerVM();

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		bindTopBar(binding.topBar);
		binding.topBar.applyDefaultStyle();
		binding.clVideo.setVisibility(View.GONE);

	}

	@Override
	public DeviceManagerVM initViewModel() {
		return viewModel;
	}

	@Override
	public int initContentView() {
		return R.layout.activity_device_manager;
	}

	@Override
	public int initViewId() {
		//布局中 ViewModel 变量的 BR id
		return 13;
	}
}
