/*
 * Shows the community's doors as a three-column grid and opens a door when its lock icon is
 * tapped. Each tap picks remote opening (NbSortVM), Bluetooth opening (BaseBleDoorViewModel) or
 * both, based on the device's open type. Before starting, it resets a CombinedOpenResultHandler,
 * shared with the Bluetooth view model, to match the chosen path. Remote results come back through
 * NbSortVM's open-result LiveData and are merged by that handler. A final success or failure
 * dismisses the loading dialog, uploads an opening record and launches OpenResultActivity. The
 * device list reaches the adapter through NbSortVM's device LiveData.
 */
package com.zenritor.community.feature.nb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repo.ApiResult;
import app.repo.NbDeviceRepo;
import app.util3.EventReporter;
import app.logging.LogManager;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.base.BaseWhiteActivity;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.databinding.ActivityNbDoorBinding;
import com.zenritor.community.feature.lock.CombinedOpenResultHandler;
import com.zenritor.community.feature.lock.ble.BaseBleDoorViewModel;
import com.zenritor.community.feature.lock.order.LockOrderActivity;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import java.util.List;

public class NbDoorActivity extends BaseWhiteActivity {

    private ActivityNbDoorBinding binding;

    private NbSortVM vm;
    private NbDoorAdapter adapter;
    private static final String TAG = NbDoorActivity.class.getSimpleName();
    private BaseBleDoorViewModel viewModel;
    private CombinedOpenResultHandler combinedOpenResultHandler;
    private int identify;
    private static final int NB_LIST_COLUMN = 3;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is created before the Bluetooth view model because that view model receives
        // it. The same instance later merges the remote result in dealOpenDoorResult.
        combinedOpenResultHandler = new CombinedOpenResultHandler();
        viewModel = new BaseBleDoorViewModel(this, combinedOpenResultHandler);
        viewModel.create(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_nb_door);
        // The launching intent must carry a bundle extra named "bundle". Its identify value scopes
        // the repository and is sent with every open request and opening record.
        identify = getIntent().getBundleExtra("bundle").getInt("identify");

        // The repository is built for the signed-in user's community and this identify value, so
        // the factory can inject it into NbSortVM.
        vm = ViewModelProviders.of(this,
                new NBSortVMFactory(new NbDeviceRepo(getApplicationContext(),
                        ((Community) getApplicationContext()).getUserState().getUserInfo().getCommunityUuid(),
                        identify
        ))).get(NbSortVM.class);
        vm.setMsgHelper(viewModel.getMsgHelper());

        binding.setLifecycleOwner(this);

        // initView sets the grid layout manager first. initData then creates the adapter before
        // registering the observers, because dealLockData writes into that adapter.
        initView();
        initData();
    }

    private void dealLockData(List<DeviceRsp> data) {
        adapter.setData(data);
    }

    private void dealOpenDoorResult(ApiResult<String> resultMsg) {
        if (resultMsg == null) {
            return;
        }

        // Code 301 leads to logout without touching the open-result handler. Any other code counts
        // as a success only when it is 200.
        if (resultMsg.getCode() == 301) {
            showLogout();
        } else {
            combinedOpenResultHandler.handleCombinedOpenResultForNB(resultMsg.getCode() == 200,
                    new CombinedOpenResultHandler.CombinedResultCallback() {
                        @Override
                        public void onFinish(CombinedOpenResultHandler.CombinedResult combinedResult) {
                            LogManager.getInstance().debug2(NbDoorActivity.class.getName(), "receive open door result");
                            Log.d(TAG, "nb combined result = " + combinedResult.toString());
                            // Only SHOW_SUCCESS and SHOW_FAILURE end the flow here. Any other
                            // combined result does nothing in this callback.
                            if (combinedResult == CombinedOpenResultHandler.CombinedResult.SHOW_SUCCESS) {
                                viewModel.dismissLoading();
                                viewModel.uploadOpeningRecord(true, identify, 1, resultMsg.getDeviceId());

                                startActivity(new Intent(NbDoorActivity.this, OpenResultActivity.class)
                                        .putExtra("open_door_code", resultMsg.getCode())
                                        .putExtra("open_door_result", resultMsg.getData())
                                        .putExtra("open_door_type", "远程")
                                );
                            } else if (combinedResult == CombinedOpenResultHandler.CombinedResult.SHOW_FAILURE) {
                                viewModel.dismissLoading();
                                viewModel.uploadOpeningRecord(false, identify, 1, resultMsg.getDeviceId());
                                startActivity(new Intent(NbDoorActivity.this, OpenResultActivity.class)
                                        .putExtra("open_door_code", resultMsg.getCode())
                                        .putExtra("open_door_result", resultMsg.getData())
                                        .putExtra("open_door_type", "远程")
                                );
                            }
                        }
                    });
        }
    }

    private void initData() {
        adapter = new NbDoorAdapter(this);
        adapter.setOpenDoorListener(new NbDoorAdapter.OnOpenNbLockItemClickListener() {
            @Override
            public void onOpenNbDoorClick(DeviceRsp device, int position) {
                viewModel.showLoading("正在开门");
                LogManager.getInstance().debug2(NbDoorActivity.class.getName(), "begin to open door");
                EventReporter.logEvent(NbDoorActivity.this, "MAIN_DOOR_ONEKEY_OPEN");

                // The open type is checked by substring. For example, "1,2" contains both digits
                // and starts remote and Bluetooth opening together, and "2" starts Bluetooth only
                // with a different hint text. An empty or null type falls back to remote only.
                if (!TextUtils.isEmpty(device.getOpenType())) {
                    if (device.getOpenType().contains(String.valueOf(1))
                            && device.getOpenType().contains(String.valueOf(2))) {
                        combinedOpenResultHandler.resetBoth();
                        vm.openNbDoor(device, identify);
                        viewModel.bleUnlockDoor(device,identify,
                                 "打开手机蓝牙靠近门禁，开门速度会更快哦～");
                    } else if (device.getOpenType().contains(String.valueOf(1))) {
                        combinedOpenResultHandler.resetNbOnly();
                        vm.openNbDoor(device, identify);
                    } else if (device.getOpenType().contains(String.valueOf(2))) {
                        combinedOpenResultHandler.resetBleOnly();
                        viewModel.bleUnlockDoor(device,identify,"打开手机蓝牙才能开门哦～");
                    }
                } else {
                    //默认nb
                    combinedOpenResultHandler.resetNbOnly();
                    vm.openNbDoor(device, identify);
                }
            }
        });
        binding.ryNbLock.setAdapter(adapter);

        Observer<List<DeviceRsp>> lockObserver = new Observer<List<DeviceRsp>>() {
            @Override
            public void onChanged(@NonNull List<DeviceRsp> devices) {
                dealLockData(devices);
            }
        };
        vm.getDevices().observe(this, lockObserver);


        Observer<ApiResult<String>> openResultObserver = new Observer<ApiResult<String>>() {

            @Override
            public void onChanged(@NonNull ApiResult<String> openDoorResultRemoteBaseRsp) {
                dealOpenDoorResult(openDoorResultRemoteBaseRsp);
            }
        };
        vm.getOpenResult().observe(this, openResultObserver);
    }


    private void initView() {
        binding.topBar.applyDefaultStyle();
        binding.topBar.setOnTopBarEventListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, NB_LIST_COLUMN, RecyclerView.VERTICAL, false);
        binding.ryNbLock.setLayoutManager(layoutManager);

        binding.ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort icon opens the ordering screen for the same identify value.
                LockOrderActivity.startActivity(NbDoorActivity.this, identify);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The Bluetooth view model was created by hand rather than through ViewModelProviders, so
        // it is released here explicitly.
        viewModel.release();
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
