package com.evrerel.universalapp.smarthome.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络状态的Domain Class
 *
 */
public class NetInfo {

    @JSONField(name = "SSID")
    private String ssid;// 路由器名字
    private String password;// 路由器密码
    private String encrypt;

    private int channel = 0;
    @JSONField(name = "CGW")
    private CGW cgw;

    private Map<String, Object> extra;// 扩展组件：用来保存需要的字段

    /**
     * The no-arg constructor leaves cgw and extra null, so callers must null-check getCgw and
     * getExtra. Only the three-argument constructor creates them.
     */
    public NetInfo() {
    }

    /**
     * 初始化属性
     *
     * @param ssid
     * @param password
     * @param encrypt  加密方式
     */
    public NetInfo(String ssid, String password, String encrypt) {
        this.ssid = ssid;
        this.password = password;
        this.encrypt = encrypt;

        this.cgw = new CGW();
        this.extra = new HashMap<String, Object>();

    }

    /**
     * @return the cgw
     */
    public CGW getCgw() {
        return this.cgw;
    }

    /**
     * @return the channel
     */
    public int getChannel() {
        return this.channel;
    }

    /**
     * @return the encrypt
     */
    public String getEncrypt() {
        return this.encrypt;
    }

    /**
     * @return the extra
     */
    public Map<String, Object> getExtra() {
        // Returns the live map, so changes made through it alter this object.
        return this.extra;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return this.password;
    }

    /**
     * @return the ssid
     */
    public String getSsid() {
        return this.ssid;
    }

    /**
     * @param cgw the cgw to set
     */
    public void setCgw(CGW cgw) {
        this.cgw = cgw;
    }

    /**
     * @param channel the channel to set
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * @param encrypt the encrypt to set
     */
    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * @param ext the extra to set
     */
    public void setExtra(Map<String, Object> ext) {
        // The map is created lazily, then cleared and refilled, so the argument replaces the
        // contents rather than merging into them. Entries are copied, so later edits to ext are
        // not seen here. A null ext leaves an empty map, not null.
        if (this.extra == null)
            this.extra = new HashMap<String, Object>();
        this.extra.clear();
        if (ext != null) {
            this.extra.putAll(ext);
        }
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param ssid the ssid to set
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "NetInfo{" + "ssid='" + ssid + '\'' + ", password='" + password + '\'' + ", encrypt='" + encrypt + '\'' + ", channel=" + channel + ", cgw=" + cgw + ", extra=" + extra + '}';
    }
}
