/*
 * Screen that lists the devices bound to one isolation record in a two-column grid, with
 * pull-to-refresh and a top-bar action for adding a device. getParams stores the record id in the
 * view model, and initView builds the adapter, grid and refresh control and registers the bind
 * broadcast. initData observes the device list, pushes each new list into the adapter, updates the
 * empty flag, and starts the first fetch. onDestroy unregisters the broadcast that initView
 * registered.
 */
package com.zenritor.community.feature.property.epidemic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util3.NetworkUtil;

import com.zenritor.base.BaseActivity;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDeviceRsp;
import com.zenritor.community.databinding.ActivityIsolationDeviceBinding;
import com.zenritor.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class IsolationDeviceActivity extends BaseActivity<ActivityIsolationDeviceBinding, IsolationDeviceViewModel> implements TopBar.OnTopBarEventListener, SwipeRefreshLayout.OnRefreshListener {

    private IsolationDeviceAdapter isolationDeviceAdapter;

    @Override
    public void getParams(Bundle bundle) {
        super.getParams(bundle);
        if (bundle != null) {
            // The id arrives as a string extra and is parsed here, so a missing or non-numeric
            // value makes parseLong throw; without a bundle the id stays at -1 and getDevice skips
            // the request.
            viewModel.isolateUuid.set(Long.parseLong(bundle.getString("isolateUuid")));
        }
    }

    @Override
    public void initData() {
        super.initData();
        
        // The observer uses the adapter created in initView, so initView must have run before the
        // first list arrives.
        viewModel.deviceList.observe(this, data -> {
            isolationDeviceAdapter.update(data);
            // A null or empty list sets empty to true; a list of three devices sets it to false.
            viewModel.empty.setValue(data == null || data.isEmpty());
        });


        // Does nothing while the record id is still -1.
        viewModel.getDevice();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bindTopBar(binding.topBar);
        binding.topBar.showRightItem();
        binding.setLifecycleOwner(this);

        isolationDeviceAdapter = new IsolationDeviceAdapter(new ArrayList<>(), viewModel);

        binding.devices.setItemAnimator(new DefaultItemAnimator());

        binding.devices.setLayoutManager(new GridLayoutManager(this, 2));
        binding.devices.setAdapter(isolationDeviceAdapter);

        binding.refresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        binding.refresh.setOnRefreshListener(this);

        // Registration here is paired with the unregister call in onDestroy.
        viewModel.registerHJQBroadcast();

    }

    @Override
    public void onDestroy() {
        viewModel.unRegisterHJQBroadcast();
        super.onDestroy();
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            viewModel.showToastWhenNoNetwork();
        } else {
            viewModel.getDevice();
        }
        // The refresh spinner is stopped straight away, whatever the outcome; progress for the
        // request itself comes from the view model's showLoading.
        binding.refresh.setRefreshing(false);
    }

    @Override
    public void onTopBarRightClick(View v) {
        super.onTopBarRightClick(v);
        viewModel.addDevice();
    }

    @Override
    public IsolationDeviceViewModel initViewModel() {
        // Stores the instance in the field as well as returning it.
        viewModel = new IsolationDeviceViewModel();
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_isolation_device;
    }


}
