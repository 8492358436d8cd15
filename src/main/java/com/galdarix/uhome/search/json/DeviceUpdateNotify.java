package com.galdarix.uhome.search.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.api.DeviceInfo2;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.search.callback.NativeEventDispatcher;

/**
 * A device the native search found on the local network, or found again.
 */
public class DeviceUpdateNotify extends BasicNotify {
    private static final NotifyHandler HANDLER = new NotifyHandler() {
        @Override
        public void handleNotify(BasicNotify notify) {
            NativeEventDispatcher.getInstance().dispatchDeviceUpdate(((DeviceUpdateNotify) notify).toDeviceInfo());
        }
    };

    @JSONField(name = "devId")
    private String devId;
    @JSONField(name = "uplusId")
    private String uplusId;
    @JSONField(name = "ip")
    private String ip;
    @JSONField(name = "port")
    private int port;
    @JSONField(name = "securityVer")
    private int securityVer;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getSecurityVer() {
        return securityVer;
    }

    public void setSecurityVer(int securityVer) {
        this.securityVer = securityVer;
    }

    public DeviceInfo2 toDeviceInfo() {
        DeviceInfo2 info = new DeviceInfo2(devId);
        info.setUplusId(uplusId);
        info.setIp(ip);
        info.setPort(port);
        info.setSecurityVer(securityVer);
        return info;
    }

    @Override
    public NotifyHandler getNotifyHandler() {
        return HANDLER;
    }

    @Override
    public String toString() {
        return "DeviceUpdateNotify{devId=" + devId + ", uplusId=" + uplusId + ", ip=" + ip + ", port=" + port
                + ", securityVer=" + securityVer + "}";
    }
}
