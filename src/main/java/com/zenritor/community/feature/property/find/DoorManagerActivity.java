/*
 * Lists door-access devices by type. Tapping one of three type panels writes 1, 3 or 5 into the
 * view model's selected value. Its observer marks the matching panel and asks for that type's
 * devices, and the devices observer fills the adapter. initData registers both observers before
 * calling getDoorServiceState, whose result sets the selection to 1 and so triggers the first
 * load.
 */
package com.zenritor.community.feature.property.find;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util3.EventReporter;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.databinding.ActivityDoorManagerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁管理
 */
public class DoorManagerActivity extends BaseActivity<ActivityDoorManagerBinding, DoorManagerViewModel> {

	private DoorManagerViewModel viewModel = new DoorManagerViewModel();

	private DoorManagerAdapter adapter;

	/**
	 * Writes the type code for the tapped panel. setValue notifies observers even when the value
	 * is unchanged, so tapping the current panel reloads its list.
	 */
	private View.OnClickListener doorTypeClickListener = view -> {
		switch (view.getId()) {
			//NB门禁
			case R.id.cl_nb:
				EventReporter.logEvent(this, "PROPERTY_DOOR_MANAGE_NB");
				viewModel.getSelectedLiveData().setValue(1);
				break;
			case R.id.cl_face:
				EventReporter.logEvent(this, "PROPERTY_DOOR_MANAGE_FACE");
				viewModel.getSelectedLiveData().setValue(3);
				break;
			case R.id.cl_qr_code:
				EventReporter.logEvent(this, "PROPERTY_DOOR_MANAGE_QRCODE");
				viewModel.getSelectedLiveData().setValue(5);
				break;
		}
	};

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		bindTopBar(binding.topBar);
		binding.topBar.applyDefaultStyle();
		binding.recycler.setLayoutManager(new LinearLayoutManager(this));
		adapter = new DoorManagerAdapter(R.layout.list_door_manager, new ArrayList<>(), this);
		binding.recycler.setAdapter(adapter);
		binding.clNb.setOnClickListener(doorTypeClickListener);
		binding.clFace.setOnClickListener(doorTypeClickListener);
		binding.clQrCode.setOnClickListener(doorTypeClickListener);

	}

	@Override
	public void initData() {
		viewModel.getSelectedLiveData().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer type) {
				// Exactly one panel ends up selected for 1, 3 or 5, and none for any other value.
				binding.clNb.setSelected(type == 1);
				binding.clFace.setSelected(type == 3);
				binding.clQrCode.setSelected(type == 5);
				viewModel.getDeviceList(type);
			}
		});
		viewModel.getDevicesLiveData().observe(this, new Observer<List<DeviceRsp>>() {
			@Override
			public void onChanged(List<DeviceRsp> deviceRsps) {
				// Maps the result to a door state before filling the list: null, which the view
				// model publishes when the door service is disabled, gives -1; an empty list gives
				// 0; any devices give 1.
				if (deviceRsps == null) {
					viewModel.updateDoorState(-1);
					adapter.setList(new ArrayList<>());
				} else if (deviceRsps.isEmpty()) {    //空列表
					viewModel.updateDoorState(0);
					adapter.setList(new ArrayList<>());
				} else {    //有数据
					viewModel.updateDoorState(1);
					adapter.setNewData(deviceRsps);
				}
			}
		});
		// Must come after the observers above, because its callback sets the first selection and
		// starts the device load.
		viewModel.getDoorServiceState();
	}

	@Override
	public DoorManagerViewModel initViewModel() {
		return viewModel;
	}

	@Override
	public int initContentView() {
		return R.layout.activity_door_manager;
	}

	@Override
	public int initViewId() {
		//布局中 ViewModel 变量的 BR id
		return 13;
	}
}
