/*
 * Represents one cloud-connected device and forwards each device action to the CloudControlService
 * held by its CloudManager2. Connect, disconnect, resource subscription, attribute reads and
 * writes, operations and bind-info queries all call client.getService() with this device's devId.
 * Their results come back through the callbacks passed in. destroy chains a disconnect with
 * unregistering the device, so it stays registered until the disconnect callback runs.
 */
package com.galdarix.uhome.control.cloud.device;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.control.base.device.AttributeCallback;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.OperationArg;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.trace.api.Trace;

import java.util.ArrayList;

public class CloudDevice extends BaseDevice {
    /**
     * Set only through setListener and read only by getListener within this class.
     */
    private CloudDeviceListener listener;
    /**
     * Every forwarding method dereferences it without a check, so it must be non-null before any
     * of them runs; getDeviceCache is the one place that tolerates null.
     */
    public CloudManager2 client;

    public CloudDevice(CloudManager2 client, String devId, String devType) {
        super(devId, devType);
        this.client = client;
    }

    public CloudManager2 getClient() {
        return this.client;
    }

    public CloudDeviceListener getListener() {
        return this.listener;
    }

    @Override
    public void connect(boolean reconnect, OperationCallback callback) {
        // Sub-devices return here without invoking the callback, so a caller waiting on it gets no
        // result for them.
        if (isSubDevice()) {
            Logger2.debug("CloudDevice<%s> subid:%d device can not subscribe!", getDevId(), getSubDeviceInfo().getSubId());
            return;
        }
        Logger2.debug("CloudDevice<%s>　connect ...", getDevId());
        client.getService().connectDeviceAsync(getDevId(), getDevType(), reconnect, callback);
    }

    public void unsubscribe(OperationCallback callback) {
        client.getService().unsubscribeAllResources(getDevId(), callback);
    }

    @Override
    public String getIp() {
        Logger2.debug("get ip form cloud device so return nothing");
        return "";
    }

    @Override
    public int getSubId() {
        // Returns whatever setSubId stored.
        return super.getSubId();
    }

    public void configure(String resource, OperationCallback callback) {
        client.getService().subscribeResource(getDevId(), resource, callback);
    }

    /**
     * The copy shares client, id and type and differs only in sub id. Unlike devices from
     * CloudManager2.createDevice, it is not registered with the service by this method.
     */
    public CloudDevice copyWithSubId(int subId) {
        CloudDevice cloudDevice = new CloudDevice(getClient(), getDevId(), getDevType());
        cloudDevice.setSubId(subId);
        return cloudDevice;
    }

    @Override
    public void destroy() {
        // Unregistering happens inside the disconnect callback and runs whatever the result, so
        // the service drops the device only after disconnect reports back; a failure is just
        // logged.
        disconnect(new OperationCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger2.error("destroy device<id=%s> first call disConnect, but disConnect fail<err id=%d>!!", CloudDevice.this.getDevId(), Integer.valueOf(errorConst.getErrorId()));
                }
                CloudDevice.this.client.getService().unregisterDevice(CloudDevice.this.getDevId());
            }
        });
    }

    @Override
    public BaseControlService getDeviceCache() {
        // Returns null instead of throwing when no client is set.
        CloudManager2 cloudManager2 = this.client;
        if (cloudManager2 == null) {
            return null;
        }
        return cloudManager2.getService();
    }

    @Override
    public boolean canSubscribe() {
        // Reports false for every cloud device, regardless of any connect or subscribe call made
        // on it.
        return false;
    }

    public void subscribe(String resource, OperationCallback operationCallback) {
        this.client.getService().subscribeResource(getDevId(), resource, operationCallback);
    }

    @Override
    public void disconnect(OperationCallback callback) {
        Logger2.debug("CloudDevice<%s>　disConnect ...", getDevId());
        client.getService().disconnectDevice(getDevId(), callback);
    }

    @Override
    public void readAttribute(String name, int timeout, Trace trace, AttributeCallback attributeCallback) {
        Logger2.debug("CloudDevice<%s>　readAttribute <%s>...", getDevId(), name, new Object[0]);
        // The base class's sub-device ids go along with the read, as they do in writeAttribute;
        // execDeviceOperation sends none.
        ArrayList<Integer> subDeviceIds = getSubDeviceIds();
        client.getService().readDeviceAttribute(getDevId(), name, timeout, trace, subDeviceIds, attributeCallback);
    }

    @Override
    public void writeAttribute(String name, String value, int timeout, Trace trace, OperationCallback operationCallback) {
        Logger2.debug("CloudDevice<%s>　writeAttribute <%s> without subdeviceList ", getDevId(), name, new Object[0]);
        ArrayList<Integer> subDeviceIds = getSubDeviceIds();
        client.getService().writeDeviceAttribute(getDevId(), name, value, timeout, trace, subDeviceIds, operationCallback);
    }

    @Override
    public void execDeviceOperation(String op, ArrayList<OperationArg> args, int timeout, Trace trace, OperationCallback operationCallback) {
        Logger2.debug("CloudDevice<%s> execDeviceOperation <%s> args <%s> without subdeviceList", getDevId(), op, new Object[]{args});
        // prepareOperationArgs works on the caller's own list before the service call, so whatever
        // it changes in args is what the service receives.
        prepareOperationArgs(args);
        client.getService().execDeviceOperation(getDevId(), op, args, timeout, trace, operationCallback);
    }

    @Override
    public void getDeviceBindInfo(String token, BindInfoCallback resultCallback, EventCallback eventCallback) {
        client.getService().getDeviceBindInfo(getDevId(), null, 0, null, 0, null, resultCallback, eventCallback);
    }

    @Override
    public void queryStatus(String name, int timeout, OperationCallback operationCallback) {
        client.getService().disconnectLocal(operationCallback);
    }

    public void setListener(CloudDeviceListener cloudDeviceListener) {
        this.listener = cloudDeviceListener;
    }
}
