/*
 * Converts a server DeviceBinded record into the app's BindedDeviceModel. It normalises status
 * codes, model-name strings and class numbers into enums, and it delegates recent alarms and
 * unlock history to their own mappers. The preview image comes from DeviceManager's cached
 * property when one exists. Both static helpers are public, so other code can decode status
 * strings and model names in the same way.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import android.text.TextUtils;

import app.net.api.DeviceManager;

import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceBinded;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmModel;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgEntity;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentUnlockMsgModel;

import androidx.annotation.NonNull;

public class BindedDeviceModelMapper extends BaseMapper<BindedDeviceModel, DeviceBinded> {

    /**
     * Any status not listed, and null, falls back to online. For example, "0" gives offline, "3"
     * gives deviceUpdating, and "9" gives online.
     */
    public static DeviceStatus getDeviceStatus(String status){
        if(status == null){
            return DeviceStatus.online;
        } else if (status.equals("1")){
            return DeviceStatus.online;
        } else if (status.equals("2")){
            return DeviceStatus.monitoring;
        } else if (status.equals("0")){
            return DeviceStatus.offline;
        }else if (status.equals("3")){
            return DeviceStatus.deviceUpdating;
        } else if (status.equals("4")) {
            return DeviceStatus.sleep;
        } else {
            return DeviceStatus.online;
        }
    }

    /**
     * Matching is exact and case-sensitive: "U30." with its trailing dot maps to U_30, while "U30"
     * falls to Default. A null macId throws NullPointerException, because Java's switch on a
     * String calls hashCode on it.
     */
    @NonNull
    public static MacModel getMacModel(String macId) {
        switch (macId) {
            case "HDC-55-2":
                return MacModel.HDC_55_2;
            case "HDC-55":
                return MacModel.HDC_55;
            case "HDC-51":
                return MacModel.HDC_51;
            case "HDC-21N":
                return MacModel.HDC_21N;
            case "HDC-61":
                return MacModel.HDC_61;
            case "I9 Max":
                return MacModel.I9_MAX;
            case "CatY-M":
                return MacModel.CAT_Y_M;
            case "L6 Pro":
                return MacModel.L6_Pro;
            case "G26C":
                return MacModel.G26C;
            case "CMTF1":
                return MacModel.CMTF1;
            case "U30.":
                return MacModel.U_30;
            case "U50":
                return MacModel.U_50;
            case "HDC-55-SW":
                return MacModel.HDC_55_SW;
            case "CMTP7C":
                return MacModel.CMTP7C;
            case "U11":
                return MacModel.U_11;
            case "HDC-51-SW":
                return MacModel.HDC_51_SW;
            case "DS-2CD2225C-ZHY":
                return MacModel.DS_2CD2225C_ZHY;
            case "DS-2CD2325C-ZHY":
                return MacModel.DS_2CD2325C_ZHY;
            case "DS-2CD2325CV3-ZHY":
                return MacModel.DS_2CD2325CV3_ZHY;

            case "U50-4G":
                return MacModel.U_50_4G;

            case "G33P":
                return MacModel.G33P;


            default:
                return MacModel.Default;
        }
    }

    @Override
    public BindedDeviceModel transform(DeviceBinded presenter) {
        // The sub-mappers are created on every call because they hold no state.
        BaseMapper<RecentAlarmModel, RecentAlarmEntity> alarmMapper = new RecentAlarmModelMapper();
        BaseMapper<RecentUnlockMsgModel, RecentUnlockMsgEntity> unlockMapper = new RecentUnlockMsgModelMapper();


        BindedDeviceModel model = new BindedDeviceModel();
        model.setDeviceId(presenter.getMac_id());
        model.setDeviceName(presenter.getMac_name());

        // A non-empty DeviceManager property for this mac id takes priority over the server's
        // mac_image. The property is looked up twice, once to test and once to use.
        String previewImg = TextUtils.isEmpty(DeviceManager.getInstance().getProperty(presenter.getMac_id()))
                ?presenter.getMac_image():DeviceManager.getInstance().getProperty(presenter.getMac_id());

        model.setPreviewImg(previewImg);
        model.setIsEncrypt(presenter.getEnc_flag());
        model.setStatus(getDeviceStatus(presenter.getMac_status()));

        // hasMore only records whether there are more than three alarms; all alarms are still
        // mapped. For example, five alarms give hasMore true and a list of five. A null list
        // leaves both fields unset.
        if (presenter.getRecent_alarms() != null) {
            model.setHasMore(presenter.getRecent_alarms().size() > 3);
            model.setRecentAlarms(alarmMapper.transform(presenter.getRecent_alarms()));
        }

        // A share_uid of "0" marks a device the user owns; any other value marks a shared one.
        // share_uid must be non-null.
        model.setSharedDevice(!presenter.getShare_uid().equals("0"));
        // Set to true for every device, whatever the input.
        model.setIs4GMonitorOn(true);

        model.setDeviceType(presenter.getMac_model());
        model.setUnreadCount(presenter.getUnread_alarm_count());
        model.setPtzSupport(presenter.isPtz_support());

        model.setFunctionConfig(presenter.getFunctionConfig());

        model.setCloud_status(presenter.getCloud_status());

        model.setBindtime(presenter.getBindTime());
        // Only standby_status 1 marks the camera as closed; every other value leaves it open.
        if (presenter.getStandby_status() == 1) {
            model.setCameraClosed(true);
        } else {
            model.setCameraClosed(false);
        }


        MacType macType;
        // Class 1 gives CAMERA, 2 gives LOCK and 3 gives CATEYE. Any other number also gives
        // CAMERA.
        if (presenter.getMacClass() == 1) {
            macType = MacType.CAMERA;
        } else if (presenter.getMacClass() == 2) {
            macType = MacType.LOCK;
        } else if (presenter.getMacClass() == 3) {
            macType = MacType.CATEYE;
        } else {
            macType = MacType.CAMERA;
        }
        model.setMacType(macType);

        MacModel macModel;
        // The raw type string is kept alongside the enum, so models that map to Default still keep
        // their real name.
        macModel = getMacModel(presenter.getMac_type());
        model.setMacModelString(presenter.getMac_type());
        model.setMacModel(macModel);
        // Unlike the alarms, this is not null-checked here; a null history becomes an empty list
        // through BaseMapper's list transform.
        model.setRecentUnlockMsgs(unlockMapper.transform(presenter.getRecent_unlock_history()));

        model.setCatEyeElect(presenter.getElect());
        model.setLockElect(presenter.getLock_elect());
        model.setCache_alarm_list(presenter.getCache_alarm_list());
        model.setPrefixMacModel(presenter.getPrefixMacModel());
        model.setH5Url(presenter.getH5Url());
        return model;
    }
}
