package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * uSDK设备信息对象。其中包含了设备ID，设备类型，是否在线等设备信息。
 *
 */
public class uSDKDeviceInfo implements Serializable {

    private String mDeviceId;
    private String mUplusId;

    private String mSoftwareType;

    private boolean mOnline;



    private void setSoftwareType(String softwareType) {
        this.mSoftwareType = softwareType;
    }

    /**
     * @return 设备ID
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * @return 获取uplus版设备类型
     */
    public String getSoftwareType() {
        return mSoftwareType;
    }

    /**
     * @return 设备关联的有家账号
     */
    public String getUplusId() {
        return mUplusId;
    }

    /**
     * @return 设备是否在线
     */
    public boolean isOnline() {
        return mOnline;
    }

    /**
     * 设备ID字段支持大小写,但 绑定时查询到的存储在有家设备列表中的数据,全是大写.<br>
     * 这样会导致, 因大小写的差异, 后续操作时,数据存储产生问题. <br>
     * <p>
     * <br>
     * 最好是大写, <br>
     *
     * @param mDeviceId the device id
     */
    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = !TextUtils.isEmpty(mDeviceId) ? mDeviceId.toUpperCase() : mDeviceId;
    }

    /**
     * Sets the online.
     *
     * @param mOnline the online
     */
    public void setOnline(boolean mOnline) {
        this.mOnline = mOnline;
    }

    /**
     * Sets the uplus id.
     *
     * @param mUplusId the uplus id
     */
    public void setUplusId(String mUplusId) {
        this.mUplusId = mUplusId;
    }

    @Override
    public String toString() {
        return "uSDKDeviceInfo{" +
                ", mDeviceId=" + mDeviceId +
                ", mUplusId=" + mUplusId +
                ", mUplusId=" + mUplusId +
                ", mSoftwareType=" + mSoftwareType +
                ", mOnline=" + mOnline +
                '}';
    }

    /**
     * Instantiates a new us dk device info.
     *
     * @param deviceId the device id
     * @param uplusId  the uplus id
     * @param online   the online
     */
    public uSDKDeviceInfo(String deviceId, String uplusId, boolean online) {
        setDeviceId(deviceId);
        setUplusId(uplusId);
        mOnline = online;
    }

    /**
     * Instantiates a new us dk device info.
     *
     * @param deviceId     the device id
     * @param uplusId      the uplus id
     * @param softwareType the uplus device type
     * @param online       the online
     */
    public uSDKDeviceInfo(String deviceId, String uplusId, String softwareType, boolean online) {
        this(deviceId, uplusId, online);
        setSoftwareType(softwareType);
    }
    
    public uSDKDeviceInfo(){}


}
