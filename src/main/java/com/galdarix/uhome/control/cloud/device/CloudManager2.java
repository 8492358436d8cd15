/*
 * Wraps CloudControlService. The static create factory runs init with a context and createService
 * with id, key and type on it. createDevice builds CloudDevice objects and registers them there,
 * and findDevice looks them back up by id. The remaining methods pass straight through to the
 * service, three of them behind a null check.
 */
package com.galdarix.uhome.control.cloud.device;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.cloud.service.CloudControlService;

public class CloudManager2 {
    /**
     * Taken from CloudControlService.getInstance when the object is built, so each create call
     * runs init and createService again on whatever instance that returns.
     */
    private CloudControlService service = CloudControlService.getInstance();

    private CloudManager2(Context context, String id, String key, int type) {
        service.init(context);
        service.createService(id, key, type);
    }

    private boolean isServiceMissing() {
        return service == null;
    }


    public static CloudManager2 create(Context context, String id, String key, int type) {
        return new CloudManager2(context, id, key, type);
    }


    /**
     * The device is registered under devId before it is returned; that registration is what
     * findDevice later reads through getDevice.
     */
    public CloudDevice createDevice(String devId, String devType) {
        CloudDevice device = new CloudDevice(this, devId, devType);
        service.registerDevice(devId, device);
        return device;
    }

    public CloudState getCurrentSession() {
        return service.getConnectionState();
    }

    public long getServerTime() {
        return service.getNativeHandle();
    }

    public void destroyAll(OperationCallback callback) {
        if (isServiceMissing()) {
            return;
        }
        service.startService(callback);
    }

    public void stop(OperationCallback callback) {
        if (isServiceMissing()) {
            return;
        }
        service.stopService(callback);
    }

    public void deleteUser(OperationCallback callback) {
        if (isServiceMissing()) {
            return;
        }
        service.deleteService(callback);
    }

    public CloudControlService getService() {
        return service;
    }


    public void registerCallback(CloudEventCallback eventCallback) {
        service.setEventListener(eventCallback);
    }

    /**
     * Null or empty ids skip the lookup. A stored device that is not a CloudDevice counts as
     * missing, and both cases yield null.
     */
    public CloudDevice findDevice(String devId) {
        BaseDevice device;
        if (TextUtils.isEmpty(devId)) {
            device = null;
        } else {
            device = service.getDevice(devId);
        }
        if ((device != null) && ((device instanceof CloudDevice))) {
            return (CloudDevice) device;
        }
        return null;
    }
}
