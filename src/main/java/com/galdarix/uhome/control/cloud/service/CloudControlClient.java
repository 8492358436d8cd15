/*
 * Wraps the shared native cloud-control object as a process-wide singleton. Construction wires
 * native packages into MainDispatcher, and createUser sets up a user and registers its handle. The
 * remaining methods forward login, control, start, stop and delete straight to native code and
 * return its int result unchanged.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestSender;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.control.base.service.HandleRegistry;
import com.galdarix.uhome.control.base.service.SharedNativeHolder;
import com.galdarix.library.common.log.Logger2;

/**
 * 云控客户端
 */
public class CloudControlClient implements RequestSender {

    private CloudControlNative control;

    public static class CloudControlClientHolder {
        /**
         * Class initialisation creates this exactly once, when CloudControlClientHolder is first
         * loaded by a getInstance call.
         */
        private static CloudControlClient instance = new CloudControlClient();

        private CloudControlClientHolder() {
        }

        public static CloudControlClient getInstance() {
            return instance;
        }
    }

    private CloudControlClient() {
        // the native instance is shared and created only once
        if (SharedNativeHolder.nativeInstance == null) {
            SharedNativeHolder.nativeInstance = new CloudControlNative();
        }
        // The cast needs whatever already sits in SharedNativeHolder.nativeInstance to be a
        // CloudControlNative. Any other BaseNative there causes a ClassCastException.
        control = (CloudControlNative) SharedNativeHolder.nativeInstance;
        control.setUserPackageReceive(MainDispatcher.getInstance());
    }

    public static CloudControlClient getInstance() {
        return CloudControlClientHolder.getInstance();
    }

    public int createUser(String username, String password, String versionCode, int protocolVersion) {
        int ret = control.userCreate(SdkInfo.getInstance().getBuildTime(), username, password, versionCode, protocolVersion);
        // The handle is read only after userCreate returns. It is registered even when ret reports
        // a failure.
        HandleRegistry.register(getHandle());
        return ret;
    }

    public int login(String token, String jsonCfg) {
        return control.devLogin(token, jsonCfg);
    }

    public int logout(String token) {
        return control.devLogout(token);
    }

    @Override
    public int send(BasicReq req) {
        // The request serialises itself, and the same JSON is logged at debug level before it goes
        // to devControl.
        String json = req.buildJson();
        Logger2.debug("CloudControl send req <%s>", json);
        return control.devControl(json);
    }

    public int startUser() {
        return control.userStart();
    }

    public int stopUser() {
        return control.userStop();
    }

    public void deleteUser() {
        control.userDelete();
    }

    public long getHandle() {
        return control.getHandle();
    }

}
