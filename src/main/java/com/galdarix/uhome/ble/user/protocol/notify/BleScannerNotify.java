/*
 * JSON-mapped notification for one scanned BLE device, with fields tied to JSON keys through
 * fastjson's JSONField names. Besides the device data it carries an error number and text.
 * getNotifyHandler binds this type to DeviceUpdateNotifyHandler, which reads the fields and
 * publishes them through DeviceUpdateDispatcher. The flags stay integers here and become booleans
 * only in that handler.
 */
package com.galdarix.uhome.ble.user.protocol.notify;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.ble.user.handler.DeviceUpdateNotifyHandler;

public class BleScannerNotify extends BasicNotify {
    @JSONField(name = "errNo")
    private int errNo;
    @JSONField(name = "errInfo")
    private String errInfo;
    @JSONField(name = "bleMac")
    private String bleMac;
    @JSONField(name = "bleName")
    private String bleName;
    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "typeMain")
    private int typeMain;
    @JSONField(name = "typeMinor")
    private int typeMinor;
    /**
     * Kept as the raw int. DeviceUpdateNotifyHandler treats only 1 as true, and it applies the
     * same rule to isApConnected and isSelfBound.
     */
    @JSONField(name = "isConfigurable")
    private int isConfigurable;
    @JSONField(name = "isApConnected")
    private int isApConnected;
    @JSONField(name = "isSelfBound")
    private int isSelfBound;

    public String getBleMac() {
        return bleMac;
    }

    public String getBleName() {
        return bleName;
    }

    public String getDevId() {
        return devId;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public int getErrNo() {
        return errNo;
    }

    public int getIsApConnected() {
        return isApConnected;
    }

    public int getIsConfigurable() {
        return isConfigurable;
    }

    public int getIsSelfBound() {
        return isSelfBound;
    }

    /**
     * Returns the shared singleton, so every BleScannerNotify is handled by the same
     * DeviceUpdateNotifyHandler.
     */
    @Override
    public NotifyHandler getNotifyHandler() {
        return DeviceUpdateNotifyHandler.getInstance();
    }

    public int getTypeMain() {
        return typeMain;
    }

    public int getTypeMinor() {
        return typeMinor;
    }

    public void setBleMac(String bleMac) {
        // A non-empty MAC is upper-cased, so aa:bb:cc becomes AA:BB:CC whatever case the sender
        // used. Null and empty values are stored as given, and the isEmpty check keeps toUpperCase
        // from being called on null.
        if (!TextUtils.isEmpty(bleMac)){
            this.bleMac = bleMac.toUpperCase();
        } else {
            this.bleMac = bleMac;
        }
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setIsApConnected(int isApConnected) {
        this.isApConnected = isApConnected;
    }

    public void setIsConfigurable(int isConfigurable) {
        this.isConfigurable = isConfigurable;
    }

    public void setIsSelfBound(int isSelfBound) {
        this.isSelfBound = isSelfBound;
    }

    public void setTypeMain(int typeMain) {
        this.typeMain = typeMain;
    }

    public void setTypeMinor(int typeMinor) {
        this.typeMinor = typeMinor;
    }

    @Override
    public String toString() {
        return "BleScannerNotify{" +
                "errNo=" + errNo +
                ", errInfo=" + errInfo +
                ", bleMac=" + bleMac +
                ", bleName=" + bleName +
                ", devId=" + devId +
                ", typeMain=" + typeMain +
                ", typeMinor=" + typeMinor +
                ", isConfigurable=" + isConfigurable +
                ", isApConnected=" + isApConnected +
                ", isSelfBound=" + isSelfBound +
                '}';
    }
}
