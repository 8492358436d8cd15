/*
 * Callbacks for a device firmware screen: a presenter reports whether a newer or forced upgrade
 * exists along with its FirmWare data, the device detail, a renamed device name with a flag for
 * local update, and upgrade progress per version, success or failure.
 */
package com.evrerel.universalapp.smarthome.alarmlock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWare;

public interface FirmwareView extends BaseView {

    /**
     * 固件信息
     */
    void showFirmwareInfo(boolean hasNewVersion, boolean isForceUpgrade, FirmWare firmWare);

    /**
     * 设备信息
     */
    void showDeviceDetail(DeviceSimpleInfoEntity deviceInfo);

    /**
     * 更新信息
     */
    void showNameUpdate(String deviceName, boolean updateLocal);

    /**
     * 显示升级进度
     */
    void showUpgradeProgress(String version, int progress);

    /**
     * 显示升级成功
     */
    void showUpgradeSuccess();

    /**
     * 显示升级失败
     */
    void showUpgradeFailure();
}
