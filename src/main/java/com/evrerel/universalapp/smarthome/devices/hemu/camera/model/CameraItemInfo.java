/*
 * Extends the SDK camera model with the checks the camera screens need: model-alias tests, a
 * parsed channel number, a normalized MAC string, a type code per model, and share, selection and
 * service-state flags. Several answers short-circuit when srcId equals "all", so that entry
 * reports no MAC, no private share, no AI and no rotation. Selection is kept locally through
 * ISelectModel, while the other state is read from the inherited CameraInfo getters.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import android.text.TextUtils;

import com.v2.clhttpclient.api.model.DeviceUpdateInfo;
import com.v2.clhttpclient.api.model.GetDeviceListResult;
import com.v2.clsdk.model.CameraInfo;

public class CameraItemInfo extends CameraInfo implements ISelectModel {
    /**
     * Selection flag for ISelectModel; it starts unselected and changes only through setSelect.
     */
    private boolean isSelected = false;
    /**
     * The user's share state, kept for the "all" entry: 3 when every camera in the list is a
     * private share, -1 otherwise.
     */
    private int shareState = -1;
    /** The firmware update this camera is being upgraded to. */
    private DeviceUpdateInfo cameraUpdateInfo;

    /**
     * Builds the item from one entry of a device-list reply; the parent constructor maps the
     * fields.
     */
    public CameraItemInfo(GetDeviceListResult.EsdDeviceInfo info) {
        super(info);
    }

    public CameraItemInfo(String account) {
        super(account);
    }

    /**
     * Parses getChannelNo as a decimal int and gives -1 when it is empty or not a number; for
     * example "03" gives 3, while "ch1" prints a stack trace and gives -1.
     */
    public int getChannelNum() {
        int channelNum = -1;
        if (TextUtils.isEmpty(getChannelNo())) {
            return channelNum;
        }
        try {
            channelNum = Integer.parseInt(getChannelNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelNum;
    }

    public String getMac() {
        // The "all" entry answers "all" before any MAC lookup.
        if ("all".equals(srcId)) {
            return "all";
        }
        if (TextUtils.isEmpty(getMacAddress())) {
            return "";
        }
        // Lowercases and removes colons, so "AA:BB:CC:11:22:33" becomes "aabbcc112233"; an empty
        // or missing address yields "".
        String macAddr = getMacAddress().toLowerCase();
        if (!TextUtils.isEmpty(macAddr)) {
            macAddr = macAddr.replaceAll(":", "");
        } else {
            macAddr = "";
        }
        return macAddr;
    }

    public boolean isC50() {
        return "C50".equalsIgnoreCase(getCameraModelAlias());
    }

    public boolean isC52() {
        return "C52".equalsIgnoreCase(getCameraModelAlias());
    }

    public boolean isCatEye() {
        return "C80".equalsIgnoreCase(getCameraModelAlias().toLowerCase()) || "D1".equalsIgnoreCase(getCameraModelAlias().toLowerCase());
    }

    public boolean isDoorBellD1() {
        return "D1".equalsIgnoreCase(getCameraModelAlias().toLowerCase());
    }

    /**
     * 判断播放是否开启分享
     */
    public boolean isPlaybackEnableShared() {
        // privView is turned into a string so it can be matched against "2" and "3", the values
        // ShareInfo names PLAYBACK and BOTH; a live-only share ("1") or a camera that is not a
        // private share gives false.
        String type = String.valueOf(getPrivView());
        return isPrivateShare() && ("2".equals(type) || "3".equals(type));
    }

    @Override
    public boolean isPrivateShare() {
        // The "all" entry is never a private share, whatever the parent would report.
        if ("all".equals(srcId)) {
            return false;
        }
        return super.isPrivateShare();
    }

    public void setShareState(int shareState) {
        this.shareState = shareState;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Recordings are played from the SD card when the camera has no cloud service days, the same
     * rule the play screen gives its player.
     */
    public boolean isPlayRecordWithSDCard() {
        return getServiceDays() <= 0;
    }

    public boolean isSupportAi() {
        if ("all".equals(srcId)) {
            return false;
        }
        // Only the C31Pro alias, in any letter case, supports AI.
        return "C31Pro".equalsIgnoreCase(getCameraModelAlias().toLowerCase());
    }

    public boolean isSupportRotate() {
        if ("all".equals(srcId)) {
            return false;
        }
        // Every model except C60 can rotate; the alias is upper-cased first, so "c60" is excluded
        // too.
        return !"C60".equals(getCameraModelAlias().toUpperCase());
    }

    /**
     * Maps the exact, case-sensitive model alias to a fixed type code. An alias that is not
     * listed, a differently cased one such as "c11", or null falls through to 1.
     */
    public int parseCameraType() {
        String model = getCameraModelAlias();
        if ("C11".equals(model)) {
            return 10086;
        } else if ("C12".equals(model)) {
            return 10087;
        } else if ("C12e".equals(model)) {
            return 20124;
        } else if ("C13".equals(model)) {
            return 10088;
        } else if ("C13c".equals(model)) {
            return 12201;
        } else if ("C15".equals(model)) {
            return 10089;
        } else if ("C16".equals(model)) {
            return 12208;
        } else if ("C20".equals(model)) {
            return 10090;
        } else if ("C21".equals(model)) {
            return 12200;
        } else if ("C21hub".equals(model)) {
            return 20122;
        } else if ("C31".equals(model)) {
            return 12202;
        } else if ("C31Pro".equals(model)) {
            return 12203;
        } else if ("C50".equals(model)) {
            return 12205;
        } else if ("C60".equals(model)) {
            return 20125;
        } else if ("C71".equals(model)) {
            return 12206;
        } else if ("C80".equals(model)) {
            return 12207;
        } else if ("C15-4G".equals(model)) {
            return 12204;
        } else if ("V1".equals(model)) {
            return 20126;
        } else if ("CMCC-V2".equals(model)) {
            return 12209;
        } else if ("HDC_63".equals(model)) {
            return 12304;
        } else if ("HDC_51".equals(model)) {
            return 12307;
        } else if ("C52".equals(model)) {
            return 12211;
        }
        return 1;
    }

    @Override
    public void setSelect(boolean isSelect) {
        isSelected = isSelect;
    }

    public void setCameraUpdateInfo(DeviceUpdateInfo cameraUpdateInfo) {
        this.cameraUpdateInfo = cameraUpdateInfo;
    }

    /** The cloud service has run out: status 3 (short expired) or 4 (long expired). */
    public boolean isExpired() {
        return getServiceStatusNew() == 3 || getServiceStatusNew() == 4;
    }
}
