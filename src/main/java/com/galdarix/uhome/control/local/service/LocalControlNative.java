/*
 * Declares the JNI entry points of the local network control module, each implemented in native
 * code. It logs under main module CTL, keeps the parent's sub-module and reports 2 from getTo, the
 * same value LocalControlService returns as its pipe type.
 */
package com.galdarix.uhome.control.local.service;

import com.galdarix.uhome.base.service.BaseNative;

/**
 *
 * 局域网的Native类
 *
 */
public class LocalControlNative extends BaseNative {

    private long handle;

    @Override
    public String getLogMainModule() {
        return "CTL";
    }

    @Override
    public String getLogSubModule() {
        return super.getLogSubModule();
    }

    @Override
    public int getTo() { return 2; }

    /**
     * 更新key的存储路径和user id
     */
    public native void remoteUpdateUser(long H5UserID, String path);

    /**
     * Takes the build time and the shared cloud native object; a return of 0 is what
     * LocalControlService records as the module being created.
     */
    public native int localCreate(long buildTime, Object cloudNativeObj);

    public native void localDelete();

    /**
     * android调用此接口发送连接指令
     */
    public native int devLogin(String devId, String mac, String devIp, int devPort, int comparedPort, String protocol, String token, int security);

    /**
     * Receives the request JSON built by LocalControlManager.send.
     */
    public native int devControl(String json);

    public native int devLogout(String devId);

}
