/*
 * Singleton wrapper over one LocalControlNative that turns create, delete, login, logout and user
 * updates into native calls and returns their integer codes. Its constructor routes packages
 * arriving from native code to MainDispatcher. As a RequestSender it serializes each request to
 * JSON and hands the string to devControl, which is how gateway and bind-info requests reach
 * native code. LocalControlService calls createLocal from createService and deleteLocal from
 * tryDelete.
 */
package com.galdarix.uhome.control.local.service;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.control.base.service.SharedNativeHolder;
import com.galdarix.uhome.control.cloud.service.CloudControlNative;

public class LocalControlManager implements RequestSender {

    private LocalControlNative nativeControl;

    private LocalControlManager() {
        nativeControl = new LocalControlNative();
        nativeControl.setUserPackageReceive(MainDispatcher.getInstance());
    }

    public static LocalControlManager getInstance() {
        return LocalControlManagerHolder.getInstance();
    }

    public int createLocal() {
        // The cloud native object lives in SharedNativeHolder and is only built here when nothing
        // has set it yet, so repeated creates pass the same instance to native code.
        if (SharedNativeHolder.nativeInstance == null) {
            SharedNativeHolder.nativeInstance = new CloudControlNative();
        }
        return nativeControl.localCreate(SdkInfo.getInstance().getBuildTime(), SharedNativeHolder.nativeInstance);
    }

    public void deleteLocal() {
        nativeControl.localDelete();
    }

    /**
     * Returns devLogin's code unchanged; LocalControlService marks the device connected only when
     * it equals RET_USDK_OK's id.
     */
    public int login(String devId, String mac, String devIp, int devPort, int comparedPort, String protocol, String token, int security) {
        return nativeControl.devLogin(devId, mac, devIp, devPort, comparedPort, protocol, token, security);
    }

    public int logout(String devId) {
        return nativeControl.devLogout(devId);
    }

    /**
     * Called by the key-path handler with the new user id and the full key file path.
     */
    public void updateUser(long H5UserID, String path) {
        nativeControl.remoteUpdateUser(H5UserID, path);
    }

    public static class LocalControlManagerHolder {
        private static LocalControlManager instance = new LocalControlManager();
        private LocalControlManagerHolder() {
        }
        public static LocalControlManager getInstance() {
            return instance;
        }
    }

    @Override
    public int send(BasicReq request) {
        String str = request.buildJson();
        Logger2.debug("CTL", null, "LocalControl send req <%s>", str);
        return nativeControl.devControl(str);
    }
}
