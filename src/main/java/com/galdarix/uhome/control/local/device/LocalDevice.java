/*
 * Represents one device reached over the local network and forwards each control action to the
 * shared LocalControlService singleton, adding its own id, address, port, token and protocol. The
 * public constructor initializes that service with the given context and registers this device
 * under its id, so the service can find it by id when connecting or disconnecting. Connect,
 * disconnect, attribute reads and writes, operations, gateway setup and bind-info queries all
 * finish through callbacks that the service completes. Destroy disconnects first, then unregisters
 * the device whether or not the disconnect succeeded.
 */
package com.galdarix.uhome.control.local.device;

import android.content.Context;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.control.base.device.AttributeCallback;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.OperationArg;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.local.service.LocalControlService;
import com.galdarix.uhome.trace.api.Trace;

import java.util.ArrayList;

public class LocalDevice extends BaseDevice {

    /**
     * Sent to native login as the connection token; it may be null, which tryConnectDevice3 turns
     * into an empty string.
     */
    private String mToken;
    /**
     * Chooses the port in resolveControlPort, and its name is the protocol string sent at login
     * and in bind-info requests.
     */
    private DevProtocol mDevProtocol;
    private LocalControlService mControlService;

    public LocalDevice(Context ctx, String id, String mac, String ip, int port, String token, DevProtocol proto) {
        super(id, mac, ip, port);

        this.mToken = token;
        this.mDevProtocol = proto;

        // initialize does nothing once the service has a context, so later devices reuse the
        // native module already created; registration follows so the service's connect and
        // disconnect lookups by id find this device.
        mControlService = LocalControlService.getInstance();
        mControlService.initialize(ctx);

        mControlService.registerDevice(id, this);
    }

    @Override
    public BaseControlService getDeviceCache() {
        return mControlService;
    }

    /**
     * Copies the device passed in, not this one, and changes only the port; the service uses it to
     * build sub-devices.
     */
    public LocalDevice copyWithPort(LocalDevice device, int port) {
        LocalDevice copy = new LocalDevice(device);
        copy.setPort(port);
        return copy;
    }

    /**
     * The copy shares id, address, token and protocol but neither calls initialize nor registers
     * with the service, unlike the public constructor.
     */
    private LocalDevice(final LocalDevice device) {
        super(device.getDevId(), device.getMac(), device.getIp(), device.getPort());

        this.mToken = device.getToken();

        this.mDevProtocol = device.getProtocol();

        mControlService = LocalControlService.getInstance();
    }

    // Standard-protocol devices use their own port; the others use the fixed local port,
    // which differs for overseas devices.
    private int resolveControlPort() {
        if (DevProtocol.DEV_PROT_STD == getProtocol()) {
            return getPort();
        } else {
            // Security 0 gives 56800 whatever the type; otherwise the type prefix decides, so a
            // type UHOME_OVERSEAS_X with security 1 gets 56797 and any other type gets 56800.
            if (getSecurity() == 0) {
                return 56800;
            }
            if(!getDevType().startsWith("UHOME_OVERSEAS_")) {
                return 56800;
            } else {
                return 56797;
            }
        }
    }

    /**
     * Used for gateway setup; gives the same value as resolveControlPort.
     */
    private int resolveDevicePort() {
        return resolveControlPort();
    }


    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public DevProtocol getProtocol() {
        return mDevProtocol;
    }

    public void setProtocol(DevProtocol protocol) {
        this.mDevProtocol = protocol;
    }

    @Override
    public void destroy() {
        // Unregistering inside the callback keeps the device findable by id while the service
        // works through the disconnect.
        disconnect(new OperationCallback() {
            @Override
            public void onResult(final ErrorConst error) {
                if (ErrorConst.RET_USDK_OK != error) {
                    Logger2.info("destroy device<id=%s> first call disConnect, but disConnect fail<err id=%d>!!", getDevId(), error.getErrorId());
                }

                LocalDevice.getControlService(LocalDevice.this).unregisterDevice(getDevId());
            }
        });
    }

    @Override
    public String toString() {
        return "LocalDevice{" + super.toString() +
                "mIp=" + getIp() +
                ", mPort=" + getPort() +
                ", mToken=" + mToken +
                ", mControlService=" + mControlService +
                '}';
    }

    /**
     * Static accessor so the anonymous callback in destroy can reach the service field.
     */
    public static LocalControlService getControlService(final LocalDevice device) {
        return device.mControlService;
    }

    @Override
    public void connect(boolean reconnect, OperationCallback callback) {
        // Sub-devices are not connected; callback hears so, as the service answers them.
        if (isSubDevice()) {
            Logger2.debug("LocalDevice<%s>　subid:%d> device can not subscribe!", getDevId(), getSubDeviceInfo().getSubId());
            mControlService.callbackWithError(ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT, callback);
            return;
        }

        Logger2.debug("LocalDevice<%s>　connect ...", getDevId());
        // Sends the device's own port, not resolveControlPort; the service runs the login on
        // MainDispatcher's handler and reports back through the callback.
        mControlService.connectDeviceAsync(getDevId(), getMac(), getIp(), getPort(), getComparedPort(), mDevProtocol, mToken, getSecurity(), reconnect, callback);
    }

    @Override
    public void disconnect(OperationCallback callback) {
        Logger2.debug("LocalDevice<%s>　disConnect ...", getDevId());
        mControlService.disconnectDevice(getDevId(), callback);
    }

    @Override
    public void readAttribute(final String In, final int attrTypes, final Trace trace, final AttributeCallback callback) {
        Logger2.debug("LocalDevice<%s>　readAttribute <%s>...", getDevId(), In);

        // Sub-device ids from BaseDevice go to the service unchanged as the oem call id list.
        ArrayList<Integer> oemCallIDs = getSubDeviceIds();

        mControlService.readDeviceAttribute(getDevId(), In, attrTypes, trace, oemCallIDs, callback);
    }

    @Override
    public void writeAttribute(final String attrName, final String body, final int protocol, final Trace trace, final OperationCallback callback) {
        Logger2.debug("LocalDevice<%s>　writeAttribute <%s> ", getDevId(), attrName);

        ArrayList<Integer> oemCallIDs = getSubDeviceIds();

        mControlService.writeDeviceAttribute(getDevId(), attrName, body, protocol, trace, oemCallIDs, callback);
    }

    @Override
    public void execDeviceOperation(final String deviceId, final ArrayList<OperationArg> In,
                       final int protocol, final Trace trace, final OperationCallback callback) {
        Logger2.debug("LocalDevice<%s> execDeviceOperation <%s> args <%s> ", getDevId(), deviceId, In);

        // prepareOperationArgs from BaseDevice runs on the argument list before the service
        // receives it.
        prepareOperationArgs(In);

        mControlService.execDeviceOperation(getDevId(), deviceId, In, protocol, trace, callback);
    }

    @Override
    public void setGateway(final String gateway, final int gatewayPort, final OperationCallback callback) {
        // The gateway and its port fill the service's wifiPassword and wifiPort parameters; a
        // null, empty or over 64 character gateway is rejected there.
        mControlService.setGatewayAndPort(getDevId(), getIp(), resolveDevicePort(), gateway, gatewayPort, getSecurity(), callback);
    }

    @Override
    public void getDeviceBindInfo(final String wifiPassword, final BindInfoCallback callback, final EventCallback callback2) {
        // Security goes into the service's wifiPort slot, which it writes as the request's
        // security; wifiPassword is sent as the token and must be 1 to 32 characters.
        mControlService.getDeviceBindInfo(getDevId(), getIp(), resolveControlPort(), wifiPassword, getSecurity(), mDevProtocol, callback, callback2);
    }

}
