/*
 * Carries a smart-link configuration reply that fastjson maps from JSON. Each field is bound to
 * the key named in its JSONField annotation and filled through its setter. Device identity,
 * address, protocol and network fields sit beside what BasicResp already holds, and toString lists
 * them for logging.
 */
package com.galdarix.uhome.config.json.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicResp;

public class SmartLinkConfigResp extends BasicResp {

    @JSONField(name = "devId")
    private String devId;
    /**
     * 品类编号
     */
    @JSONField(name = "devTypeId")
    private String devTypeId;
    @JSONField(name = "eProtocolVer")
    private String eProtocolVer;
    /**
     * 错误信息
     */
    @JSONField(name = "errInfo")
    private String errInfo;

    /**
     * 设备ip地址
     */
    @JSONField(name = "ip")
    private String ip;

    /**
     * passwd has no getter or setter in this class, so within this class only toString reads it.
     */
    @JSONField(name = "passwd")
    private String passwd;

    @JSONField(name = "scm")
    private String scm;

    @JSONField(name = "ssid")
    private String ssid;
    @JSONField(name = "usn")
    private String usn;

    public String getDevId() {
        return devId;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getIp() {
        return ip;
    }

    public String getScm() {
        return scm;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUsn() {
        return usn;
    }

    /**
     * This accessor pair is named geteProtocolVer and seteProtocolVer, keeping the field name
     * exactly as written instead of capitalising its first letter.
     */
    public String geteProtocolVer() {
        return eProtocolVer;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setUsn(String usn) {
        this.usn = usn;
    }

    public void seteProtocolVer(String eProtocolVer) {
        this.eProtocolVer = eProtocolVer;
    }

    @Override
    public String toString() {
        // Values are printed without quotes, so a null field shows as the text null. The order
        // here differs from the declaration order, with devTypeId after ip.
        return "SmartLinkConfigResp{" +
                "devId=" + devId +
                ", errInfo=" + errInfo +
                ", ip=" + ip +
                ", devTypeId=" + devTypeId +

                ", eProtocolVer=" + eProtocolVer +
                ", ssid=" + ssid +
                ", passwd=" + passwd +
                ", scm=" + scm +
                ", usn=" + usn +

                '}';
    }
}
