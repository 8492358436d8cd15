package com.zenritor.community.feature.scan;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;

import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.threading.StringValidator;

import com.zenritor.community.Community;
import com.zenritor.community.bean.remote.req.SearchDeviceListReq;
import com.zenritor.community.bean.remote.rsp.DeviceRsp;
import com.zenritor.community.feature.lock.CombinedOpenResultHandler;
import com.zenritor.community.feature.lock.ble.BaseBleDoorViewModel;
import com.zenritor.community.feature.lock.ble.data.Utils;
import com.zhouyou.http.EasyHttp;

import java.util.List;

/**
 * The scan screen's door opening: a door QR code names the lock's MAC address; the lock is looked
 * up among the user's doors and opened over Bluetooth.
 */
public class ScanViewModel extends AppBaseViewModel {
    /** Request code of the "switch Bluetooth on" screen. */
    private static final int REQ_ENABLE_BLE = 129;

    private BaseBleDoorViewModel bleDoorViewModel;
    private DeviceRsp pendingDevice;
    private int pendingIdentity;

    public void init(Activity activity) {
        create(activity);
        bleDoorViewModel = new BaseBleDoorViewModel(activity, new CombinedOpenResultHandler());
        bleDoorViewModel.create(activity);
    }

    /** Finds the door with this MAC (12 hex digits) among the user's doors and opens it. */
    public void getBleDeviceList(final String mac, final int identity) {
        showLoading("正在开门");
        SearchDeviceListReq req = new SearchDeviceListReq().setTypeStr("1,2").setIdentity(identity);
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.toMap())
                .execute(new BaseErrorObserver<List<DeviceRsp>>(getMsgHelper()) {
                    @Override
                    public void onSuccess(List<DeviceRsp> devices) {
                        dismissLoading();
                        DeviceRsp door = find(devices, mac);
                        if (door == null) {
                            showToast("您没有该门禁的开门权限");
                            finish();
                        } else {
                            openDoor(door, identity);
                        }
                    }
                });
    }

    private static DeviceRsp find(List<DeviceRsp> devices, String mac) {
        if (devices == null) {
            return null;
        }
        String wanted = StringValidator.normalizeMacAddress(mac);
        for (DeviceRsp device : devices) {
            if (!TextUtils.isEmpty(device.getDeviceMac())
                    && StringValidator.normalizeMacAddress(device.getDeviceMac()).equalsIgnoreCase(wanted)) {
                return device;
            }
        }
        return null;
    }

    private void openDoor(DeviceRsp door, int identity) {
        if (!Utils.INSTANCE.isBleEnabled()) {
            // Opened once the user has switched Bluetooth on (onBleResult).
            pendingDevice = door;
            pendingIdentity = identity;
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQ_ENABLE_BLE);
            return;
        }
        bleDoorViewModel.showLoading("正在开门");
        bleDoorViewModel.bleUnlockDoor(door, identity, "打开手机蓝牙才能开门哦～");
    }

    public void onBleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_ENABLE_BLE || pendingDevice == null) {
            return;
        }
        DeviceRsp door = pendingDevice;
        pendingDevice = null;
        if (resultCode == Activity.RESULT_OK) {
            openDoor(door, pendingIdentity);
        } else {
            showToast("打开手机蓝牙才能开门哦～");
        }
    }

    /** Drops the lock link with the screen. */
    @Override
    public void finish() {
        if (bleDoorViewModel != null) {
            bleDoorViewModel.release();
        }
        super.finish();
    }
}
