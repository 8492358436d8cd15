/*
 * Shows the community's NB door devices in a three-column grid and opens a door when an item is
 * tapped, either by a remote NB request, by Bluetooth, or by both at once. openDoor picks the
 * route from the device's open-type string. The Bluetooth routes first pass location and Bluetooth
 * checks, and the settings screens they open return through onActivityResult to resume the
 * attempt. NB results arrive through NbSortVM's open-result LiveData and are merged by the
 * CombinedOpenResultHandler that is shared with BaseBleDoorViewModel.
 */
package com.zenritor.community.feature.lock.nb;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.location.LocationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.base.BaseFragment;
import app.repo.ApiResult;
import app.repo.NbDeviceRepo;
import app.util3.EventReporter;
import app.util3.PermissionHelper;
import com.evrerel.universalapp.util.PermissionUtils;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.databinding.FragNbDoorBinding;
import com.zenritor.community.feature.lock.CombinedOpenResultHandler;
import com.zenritor.community.feature.lock.DoorFragmentMessage;
import com.zenritor.community.feature.lock.ble.BaseBleDoorViewModel;
import com.zenritor.community.feature.lock.ble.data.Utils;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.feature.nb.NBSortVMFactory;
import com.zenritor.community.feature.nb.NbDoorAdapter;
import com.zenritor.community.feature.nb.NbSortVM;
import com.zenritor.community.feature.nb.OpenResultActivity;
import com.zenritor.interfaces.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class NBDoorFragment extends BaseFragment<FragNbDoorBinding, BaseBleDoorViewModel> implements DoorFragmentMessage {

    private static final int NB_LIST_COLUMN = 3;

    private static final String TAG = NBDoorFragment.class.getSimpleName();

    private NbDoorAdapter adapter;
    private BaseBleDoorViewModel viewModel;
    private NbSortVM vm;

    /**
     * identify is handed to the NB repo when onCreate runs, and to every later open and upload
     * call, so setIdentify must be called before onCreate for the repo to see the value.
     */
    private int identify = 0;
    private CombinedOpenResultHandler combinedOpenResultHandler;

    /**
     * Door-type messages from onMessage are posted here, which lets them be sent from any thread
     * while the observer set in initData receives them on the main thread.
     */
    private MutableLiveData<DoorTypeWrapper> doorTypeLive = new MutableLiveData<>();
    /**
     * Set only when the combined route fell back to NB alone. Together with dealDevice, it tells
     * dealOpenDoorResult to retry over Bluetooth if the NB attempt fails.
     */
    private boolean isNeedHandleResultByNb = false;
    private DeviceRsp dealDevice;

    @Override
    public BaseBleDoorViewModel initViewModel() {
        // Returns the instance built in onCreate, which was created with the same combined result
        // handler that this fragment resets before each open.
        return viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.frag_nb_door;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initData() {

        adapter = new NbDoorAdapter(getContext());
        adapter.setOpenDoorListener(new NbDoorAdapter.OnOpenNbLockItemClickListener() {
            @Override
            public void onOpenNbDoorClick(DeviceRsp data, int position) {
                EventReporter.logEvent(getContext(), "MAIN_DOOR_ONEKEY_OPEN");
                openDoor(data);
            }
        });
        binding.ryNbLock.setAdapter(adapter);


        Observer<List<DeviceRsp>> nbObserver = new Observer<List<DeviceRsp>>() {
            @Override
            public void onChanged(@Nullable List<DeviceRsp> lockResp) {
                dealLockData(lockResp);
            }
        };
        vm.getDevices().observe(this, nbObserver);

        Observer<ApiResult<String>> observer = new Observer<ApiResult<String>>() {
            @Override
            public void onChanged(@Nullable ApiResult<String> stringRemoteBaseRsp) {
                dealOpenDoorResult(stringRemoteBaseRsp);
            }
        };
        vm.getOpenResult().observe(this, observer);
        // A door type that is not open sets the door state to -1; an open one reloads through
        // onVisible(true).
        doorTypeLive.observe(this, doorType -> {
            if (!doorType.isOpen()) {
                viewModel.updateDoorState(-1);
            } else {
                onVisible(true);
            }
        });


    }

    /**
     * Null and empty lists are treated alike: they set state 0 and give the adapter an empty list,
     * so a stale grid is cleared. Any non-empty list sets state 1.
     */
    private void dealLockData(List<DeviceRsp> listListRemoteBaseRsp) {
        if (listListRemoteBaseRsp != null && !listListRemoteBaseRsp.isEmpty()) {
            viewModel.updateDoorState(1);
        } else {
            viewModel.updateDoorState(0);
        }
        //不论是否影藏,数据都要刷新
        if (listListRemoteBaseRsp != null && !listListRemoteBaseRsp.isEmpty()) {
            adapter.setData(listListRemoteBaseRsp);
        } else {
            adapter.setData(new ArrayList<>());
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), NB_LIST_COLUMN, GridLayoutManager.VERTICAL, false);
        binding.ryNbLock.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectedDevice is set only when the user confirms a settings alert, so results from
        // other activities are ignored. Request 129 resumes only on RESULT_OK. Request 130 resumes
        // whatever the result code, because the check reads the location state again. In both
        // cases the wording flag is false.
        if (selectedDevice != null) {
            if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
                checkLocationPermissionBeforeBleOpenDoor(selectedDevice, true, false);
            } else if (requestCode == 130) {
                checkLocationPermissionBeforeBleOpenDoor(selectedDevice, true, false);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is built first because viewModel and the three open routes must share one
        // instance. vm then reuses viewModel's message helper.
        combinedOpenResultHandler = new CombinedOpenResultHandler();
        viewModel = new BaseBleDoorViewModel(getContext(), combinedOpenResultHandler);

        // The repo receives the current user's community uuid and the identify value held at this
        // moment.
        NBSortVMFactory factory = new NBSortVMFactory(new NbDeviceRepo(Community.getInstance(), Community.getInstance().getUserState().getUserInfo().getCommunityUuid(), identify));
        vm = ViewModelProviders.of(this, factory).get(NbSortVM.class);
        vm.setMsgHelper(viewModel.getMsgHelper());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.release();
    }

    @Override
    public void onVisible(boolean visible) {
        if (visible) {
            // The returned LiveData is not used here; only the getDevices call itself is made.
            vm.getDevices();
        }
    }

    @Override
    public void onMessage(DoorTypeWrapper doorType) {
        doorTypeLive.postValue(doorType);
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    /**
     * 打开门禁
     */
    private void openDoor(DeviceRsp data) {
        // Clears any device left over from an earlier settings round trip, so that a later
        // onActivityResult cannot resume an old request.
        selectedDevice = null;
        if (!TextUtils.isEmpty(data.getOpenType())) {
            // The route depends on the digits in the open type. For example, "1,2" contains both
            // digits and takes the combined check (bleOnly false). "2" alone takes the
            // Bluetooth-only checks. "1", any other string, or an empty value goes NB only.
            if (data.getOpenType().contains(String.valueOf(1)) && data.getOpenType().contains(String.valueOf(2))) {
                checkLocationPermissionBeforeBleOpenDoor(data, false, false);
            } else if (data.getOpenType().contains(String.valueOf(2))) {
                checkLocationPermissionBeforeBleOpenDoor(data, true, false);
            } else {
                openDoorNbOnly(data);
            }
        } else {
            openDoorNbOnly(data);
        }
    }

    private DeviceRsp selectedDevice = null;

    /**
     * With bleOnly true, the method checks the location service, then the location permission,
     * then Bluetooth before opening by Bluetooth only. With false, it opens both ways when all
     * three are ready, and otherwise opens by NB while remembering the device for a retry.
     * isCallbackByNbResult only switches the alert text to say the remote attempt failed.
     */
    private void checkLocationPermissionBeforeBleOpenDoor(DeviceRsp requestBleObj, boolean bleOnly, boolean isCallbackByNbResult) {
        LocationManager lm = (LocationManager) mActivity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnable = LocationManagerCompat.isLocationEnabled(lm);
        boolean isLocationGranted = PermissionUtils.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (bleOnly) {
            // If location services are off, confirming the alert stores the device and opens the
            // location settings with request 130; cancelling ends the attempt.
            if (lm != null && !isLocationEnable) {
                viewModel.showAlert(isCallbackByNbResult ? "远程开门失败，蓝牙开门需要开启定位功能，如需使用蓝牙开门请在“设置”中启用定位" : "蓝牙开门需要开启定位功能，如仍需使用请在“设置”中启用定位",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedDevice = requestBleObj;
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 130);
                            }
                        }, "确定", "取消", true);
            } else {
                // Once fine location is granted, the callback continues to the Bluetooth check.
                PermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, mActivity, new OnCallbackListener() {
                    @Override
                    public void onCallback() {
                        checkBluetoothStateBeforeBleOpenDoor(requestBleObj, isCallbackByNbResult);
                    }
                });
            }
        } else {
            if (Utils.INSTANCE.isBleEnabled() && isLocationEnable && isLocationGranted) {
                openDoorBoth(requestBleObj);
            } else {
                // For example, with "1,2" while Bluetooth is off, the NB request is sent alone. If
                // it fails, dealOpenDoorResult calls back here with bleOnly true, which prompts
                // for location and Bluetooth with the failure wording.
                isNeedHandleResultByNb = true;
                dealDevice = requestBleObj;
                openDoorNbOnly(requestBleObj);
            }
        }

    }

    private void checkBluetoothStateBeforeBleOpenDoor(DeviceRsp requestBleObj, boolean isCallbackByNbResult) {
        // If Bluetooth is off, confirming the alert stores the device and launches the system
        // enable request with code 129, which onActivityResult resumes only on RESULT_OK.
        if (!Utils.INSTANCE.isBleEnabled()) {
            viewModel.showAlert(isCallbackByNbResult ? "远程开门失败，如需使用蓝牙开门，请在“设置”中启用蓝牙授权" : "蓝牙功能未启用，如仍需使用请在“设置”中启用蓝牙",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedDevice = requestBleObj;
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, 129);
                        }
                    }, "授权", "取消", true);
        } else {
            openDoorBleOnly(requestBleObj);
        }
    }

    /**
     * 通过蓝牙和nb同时开门
     */
    private void openDoorBoth(DeviceRsp pushLocalLockInfo) {
        viewModel.showLoading("正在开门");
        // The shared handler is reset before either request is issued, so no result can reach it
        // ahead of the reset for this attempt.
        combinedOpenResultHandler.resetBoth();
        vm.openNbDoor(pushLocalLockInfo, identify);
        viewModel.bleUnlockDoor(pushLocalLockInfo, identify, "打开手机蓝牙靠近门禁，开门速度会更快哦～");
    }

    /**
     * 通过蓝牙开门
     */
    private void openDoorBleOnly(DeviceRsp pushLocalLockInfo) {
        viewModel.showLoading("正在开门");
        combinedOpenResultHandler.resetBleOnly();
        viewModel.bleUnlockDoor(pushLocalLockInfo, identify, "打开手机蓝牙才能开门哦～");
    }

    /**
     * NB开门
     */
    private void openDoorNbOnly(DeviceRsp data) {
        viewModel.showLoading("正在开门");
        combinedOpenResultHandler.resetNbOnly();
        vm.openNbDoor(data, identify);
    }

    /**
     * 蓝牙和NB开门结果处理
     */
    private void dealOpenDoorResult(final ApiResult<String> remoteBaseRsp) {
        // Code 301 shows the logout prompt and bypasses the handler; any other code counts as an
        // NB success only when it is 200.
        if (remoteBaseRsp == null) return;
        if (remoteBaseRsp.getCode() == 301) {
            viewModel.showLogout();
        } else {

            combinedOpenResultHandler.handleCombinedOpenResultForNB(remoteBaseRsp.getCode() == 200, new CombinedOpenResultHandler.CombinedResultCallback() {
                @Override
                public void onFinish(CombinedOpenResultHandler.CombinedResult combinedResult) {
                    Log.d(TAG, "nb combined result = " + combinedResult.toString());
                    // On success, the loading dialog is dismissed, any pending Bluetooth fallback
                    // is dropped, and the success is recorded.
                    if (combinedResult == CombinedOpenResultHandler.CombinedResult.SHOW_SUCCESS) {
                        viewModel.dismissLoading();
                        isNeedHandleResultByNb = false;
                        dealDevice = null;
                        uploadRecord(true, remoteBaseRsp);
                    } else if (combinedResult == CombinedOpenResultHandler.CombinedResult.SHOW_FAILURE) {
                        viewModel.dismissLoading();
                        // On failure with a pending fallback, the Bluetooth-only route runs
                        // instead of recording. The flags are cleared after the call, and the
                        // retry path never sets them again, so it cannot loop.
                        if (isNeedHandleResultByNb && dealDevice != null) {
                            checkLocationPermissionBeforeBleOpenDoor(dealDevice, true, true);
                            isNeedHandleResultByNb = false;
                            dealDevice = null;
                        } else {
                            uploadRecord(false, remoteBaseRsp);
                        }
                    } else {
                        isNeedHandleResultByNb = false;
                        dealDevice = null;
                    }
                }
            });
        }


    }


    private void uploadRecord(boolean isSuccess, ApiResult<String> remoteBaseRsp) {
        //代开门记录上传
        viewModel.uploadOpeningRecord(isSuccess, identify, 1, remoteBaseRsp.getDeviceId());
        Intent intent = new Intent(getContext(), OpenResultActivity.class)
                .putExtra("open_door_code", remoteBaseRsp.getCode())
                .putExtra("open_door_result", remoteBaseRsp.getData())
                .putExtra("open_door_type", "远程");
        startActivity(intent);
    }
}
