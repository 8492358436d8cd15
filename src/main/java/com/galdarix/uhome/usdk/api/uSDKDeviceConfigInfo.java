/*
 * Presents device network-configuration settings as a serializable facade over a single
 * DeviceConfigInfo. Every getter and setter reads or writes that wrapped object, and
 * getDeviceConfigInfo hands the same instance out, so changes made on either side are shared.
 * getAplist builds public AP entries from the wrapped list on each call, and getType derives a
 * device type from the wrapped data instead of storing one.
 */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;
import java.util.List;

import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.uhome.config.model.DeviceConfigAp;
import com.galdarix.uhome.config.model.DeviceConfigInfo;

/**
 * 设备配置信息类
 *
 *
 */
public class uSDKDeviceConfigInfo implements Serializable {

    /**
     * A fixed serialVersionUID. Changing it stops earlier serialized instances from deserializing.
     */
    private static final long serialVersionUID = 9022068141696663847L;
    /**
     * Never null. Both constructors assign it, and no setter replaces it.
     */
    private DeviceConfigInfo mDeviceConfigInfo;


    /**
     * Instantiates a new us dk device config info.<br>
     * 初始新的设备配置信息类
     */
    public uSDKDeviceConfigInfo() {
        mDeviceConfigInfo = new DeviceConfigInfo();
    }

    /**
     * Gets the access gateway domain.<br>
     * 获取SLMM灌装文件地址<br>
     *
     * @return 获取SLMM灌装文件地址
     */
    public String getAccessGatewayDomain() {
        return mDeviceConfigInfo.getAccessGatewayDomain();
    }

    /**
     * Access gateway port.<br>
     * 获取SLMM灌装文件端口
     *
     * @return 获取SLMM灌装文件端口
     */
    public int getAccessGatewayPort() {
        return mDeviceConfigInfo.getAccessGatewayPort();
    }

    /**
     * 获取设备ap模式密码<br>
     */
    public String getApPassword() {
        return mDeviceConfigInfo.getGatewayAddress();
    }

    /**
     * 获取设备ap模式SSID<br>
     */
    public String getApSsid() {
        return mDeviceConfigInfo.getIpAddress();
    }

    /**
     * 获取wifi列表<br>
     */
    public List<uSDKDeviceConfigInfoAP> getAplist() {
        Converter<DeviceConfigAp, uSDKDeviceConfigInfoAP> converter =
                new Converter<DeviceConfigAp, uSDKDeviceConfigInfoAP>() {
                    @Override
                    public uSDKDeviceConfigInfoAP convert(DeviceConfigAp t) {
                        return new uSDKDeviceConfigInfoAP(t.getSsid(), t.getPower(),
                                uSDKApEncryptionTypeConst.getInstance(t.getEncryptionType().name()));
                    }
                };
        return CollectionUtil.convert(mDeviceConfigInfo.getApList(), converter);
    }

    /**
     * 获取国家<br>
     */
    public String getCountry() {
        return mDeviceConfigInfo.getCountry();
    }

    /**
     * Gets the device config info.<br>
     * 获取派发的SDK内部封装类。
     *
     * @return the device config info
     */
    public DeviceConfigInfo getDeviceConfigInfo() {
        // Returns the wrapped object itself, not a copy. Edits through it change what this
        // facade's getters return.
        return mDeviceConfigInfo;
    }


    /**
     * 获取设备扫码添加二维码的wEProtocalVer属性值<br>
     */
    public String getEProtocolVer() {
        return mDeviceConfigInfo.getDeviceSn();
    }

    /**
     * 获取mac<br>
     */
    public String getMac() {
        return mDeviceConfigInfo.getMac();
    }

    /**
     * 获取区域串<br>
     *
     * @return the main gateway domain
     */
    public String getMainGatewayDomain() {
        return mDeviceConfigInfo.getMainGatewayDomain();
    }

    /**
     * 获取MLMM的端口.<br>
     */
    public int getMainGatewayPort() {
        return mDeviceConfigInfo.getMainGatewayPort();
    }

    /**
     * 获取WIFI配置模式超时时间<br>
     */
    public int getSeconds() {
        return mDeviceConfigInfo.getTimeout();
    }

    /**
     * 获取连接服务器重连次数 <br>
     */
    public int getServerSeconds() {
        return mDeviceConfigInfo.getRetryCount();
    }

    /**
     * 获取配置的设备类型<br>
     */
    public uSDKDeviceTypeConst getType() {
        // Computed on each call from a value of the wrapped object, so it follows later changes to
        // that object.
        return uSDKDeviceTypeConst.getInstance(mDeviceConfigInfo.getEncryptType().getValue());
    }

    /**
     * 获取设备类型<br>
     * @return 设备厂商定义的设备ID
     */
    public String getTypeIdentifier() {
        return mDeviceConfigInfo.getTypeId();
    }

    /**
     * 设置SLMM灌装文件地址<br>
     */
    public void setAccessGatewayDomain(String AccessGatewayDomain) {
        mDeviceConfigInfo.setAccessGatewayDomain(AccessGatewayDomain);
    }

    /**
     * 设置SLMM灌装文件端口 .<br>
     */
    public void setAccessGatewayPort(int AccessGatewayPort) {
        mDeviceConfigInfo.setAccessGatewayPort(AccessGatewayPort);
    }

    /**
     * 设置设备ap模式密码.<br>
     */
    public void setApPassword(String ApPassword) {
        // Writes the same wrapped property that getApPassword reads, so the two methods form a
        // pair.
        mDeviceConfigInfo.setGatewayAddress(ApPassword);
    }

    /**
     * 设置设备ap模式SSID<br>
     */
    public void setApSid(String ApSid) {
        // Writes the same wrapped property that getApSsid reads, so the two methods form a pair.
        mDeviceConfigInfo.setIpAddress(ApSid);
    }

    /**
     * 设置国家.<br>
     */
    public void setCountry(String Country) {
        mDeviceConfigInfo.setCountry(Country);
    }

    /**
     * 设置mac<br>
     */
    public void setMac(String Mac) {
        mDeviceConfigInfo.setMac(Mac);
    }

    /**
     * 设置区域串.<br>
     */
    public void setMainGatewayDomain(String MainGatewayDomain) {
        mDeviceConfigInfo.setMainGatewayDomain(MainGatewayDomain);
    }

    /**
     *
     * 设置MLMM的端口.<br>
     */
    public void setMainGatewayPort(int MainGatewayPort) {
        mDeviceConfigInfo.setMainGatewayPort(MainGatewayPort);
    }

    /**
     * 设置配置模式超时时间<br>
     */
    public void setSeconds(int Seconds) {
        mDeviceConfigInfo.setTimeout(Seconds);
    }

    /**
     * 设置连接服务器重连次数.<br>
     */
    public void setServerSeconds(int ServerSeconds) {
        mDeviceConfigInfo.setRetryCount(ServerSeconds);
    }


    @Override
    public String toString() {
        // The text format is whatever DeviceConfigInfo produces.
        return mDeviceConfigInfo.toString();
    }

    /**
     *
     * Instantiates a new us dk device config info.<br>
     *
     *
     * @param deviceConfigInfo the device config info
     */
    public uSDKDeviceConfigInfo(DeviceConfigInfo deviceConfigInfo) {
        // A null argument is replaced with an empty DeviceConfigInfo, so no getter meets a null
        // wrapper. A non-null argument is kept by reference, so the caller's object sees every
        // later setter call.
        if (deviceConfigInfo != null) {
            mDeviceConfigInfo = deviceConfigInfo;
        } else {
            mDeviceConfigInfo = new DeviceConfigInfo();
        }
    }
}
