/*
 * Singleton that owns the local control module: it creates the native side, tracks whether it is
 * started, keeps registered devices and runs their connect, disconnect, read, write, operation,
 * gateway and bind-info calls through LocalControlManager. initialize, called by each LocalDevice
 * constructor, sets the context, creates the native module and installs the key-path handler only
 * while no context is set; tryDelete, queued by destroyAsync, undoes creation and clears the
 * context so a later initialize starts over. Login and logout are refused on the main thread and
 * run under a lock on the device object. Results reach callers through callbackWithError, request
 * response callbacks or MainThreadExecutor.
 */
package com.galdarix.uhome.control.local.service;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.thread.SerialRunnableQueue;
import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.util.SecurityTypeResolver;
import com.galdarix.uhome.control.base.device.AttributeCallback;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.OperationArg;
import com.galdarix.uhome.control.base.json.req.DeviceBindInfoReq;
import com.galdarix.uhome.control.base.json.req.DeviceSetGatewayReq;
import com.galdarix.uhome.control.base.json.resp.DeviceBindInfoResp;
import com.galdarix.uhome.control.base.result.BindInfoResult;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.base.service.HandleRegistry;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.json.ControlLocalProtocol;
import com.galdarix.uhome.control.local.registry.LocalDeviceListener;
import com.galdarix.uhome.control.local.registry.LocalDeviceListenerRegistry;
import com.galdarix.uhome.trace.api.Trace;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocalControlService extends BaseControlService {

    private LocalControlManager manager;
    /**
     * True only after createLocal returned 0; isModuleStarted reads it and tryDelete resets it.
     */
    private AtomicBoolean created = new AtomicBoolean(false);

    private LocalControlService() {
        // destroyAsync queues each delete here, so deletes run one at a time in order.
        taskExecutor = new SerialRunnableQueue();
        manager = LocalControlManager.getInstance();
        ControlLocalProtocol.register();

        // deviceListener2 is a field initializer and has already been assigned when the
        // constructor body runs, so a non-null listener is added.
        LocalDeviceListenerRegistry.getInstance().addListener(deviceListener2);
    }

    public static LocalControlService getInstance() {
        return LocalControlServiceHolder.getInstance();
    }

    @Override
    public int getPipeType() {
        return 2;
    }

    /**
     * Appended to the per-user key directory to form the path that native updateUser receives.
     */
    private static String keyFileName = "localkey";

    /**
     * The key-path handler of the latest initialize; handlers left from earlier ones do nothing.
     */
    private volatile HandleRegistry keyPathHandler;

    /**
     * 设置密钥路径
     */
    private void setupKeyPath() {
        // The handler runs on every user update and points native code at the key file for that
        // user; registering it also hands the current user to the native module just created.
        keyPathHandler = new HandleRegistry() {
            @Override
            public void onUserUpdated(long userID) {
                // tryDelete clears the context, so user updates arriving after a delete are
                // ignored; a handler replaced by a later initialize stays silent.
                if (keyPathHandler != this || getContext(LocalControlService.this) == null) return;

                // With a key directory of /data/keys the path sent becomes /data/keys/localkey.
                String localKeyPath = SecurityTypeResolver.getKeyDir(getCacheContext(LocalControlService.this)).getPath();
                localKeyPath += "/" + getKeyFileName();
                Logger2.debug("localKeyPath = " + localKeyPath);
                getManager(LocalControlService.this).updateUser(userID, localKeyPath);
            }
        };
        HandleRegistry.register(keyPathHandler);
    }

    public static String getKeyFileName() {
        return keyFileName;
    }




    /**
     * Synchronized alongside tryDelete so a create and a delete never overlap; when already
     * started it returns RET_USDK_OK without calling native code. A non-zero native code leaves
     * created false and comes back as the matching ErrorConst, which initialize does not check.
     */
    private synchronized ErrorConst createService() {
        ErrorConst err = ErrorConst.RET_USDK_OK;
        int errId;
        if (isModuleStarted()) {
            Logger2.debug("LocalControlService create already create");
        } else {
            Logger2.debug("LocalControlService create ");
            errId = manager.createLocal();
            Logger2.debug("LocalControlService create ret %d.", errId);
            created.set(0 == errId);
            err = ErrorConst.getErrorConstById(errId);
        }
        return err;
    }

    /**
     * Static bridge that lets the runnable in destroyAsync reach the private tryDelete.
     */
    public static ErrorConst runDelete(final LocalControlService service) {
        return service.tryDelete();
    }

    /**
     * Refused on the main thread. After a delete, the cleared context lets the next initialize run
     * init, createService and setupKeyPath again; the new key-path handler replaces the old one, so
     * updateUser runs once per user update.
     */
    private synchronized ErrorConst tryDelete() {
        ErrorConst err = ErrorConst.RET_USDK_OK;
        if (!isModuleStarted()) {
            Logger2.debug("LocalControlService tryDelete already not create");
        } else if(Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryDelete error, this thread is UI Thread!");
            err = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            Logger2.debug("LocalControlService tryDelete");
            manager.deleteLocal();
            Logger2.debug("LocalControlService tryDelete ret <void>.");
            created.set(false);
            context = null;
        }
        return err;
    }

    /**
     * getContext and getCacheContext both return the same context field.
     */
    public static Context getContext(final LocalControlService service) {
        return service.context;
    }

    public static Context getCacheContext(final LocalControlService service) {
        return service.context;
    }

    public static LocalControlManager getManager(final LocalControlService service) {
        return service.manager;
    }

    /**
     * notifyConnectResult and notifyBindResult both just forward to callbackWithError for use from
     * inner classes.
     */
    public static void notifyConnectResult(final LocalControlService service, final ErrorConst error, final OperationCallback callback) {
        service.callbackWithError(error, callback);

    }

    public static void notifyBindResult(final LocalControlService service, final ErrorConst error, final OperationCallback callback) {
        service.callbackWithError(error, callback);
    }

    /**
     * init runs before setupKeyPath so the context is set before the handler is registered, since
     * onUserUpdated returns early while the context is null; after tryDelete clears it, the next
     * call repeats all three steps.
     */
    public void initialize(final Context ctx) {
        if (this.context == null) {
            init(ctx);
            createService();
            setupKeyPath();
        }

    }

    /**
     * The delete runs on the serial task queue and its result is posted to the main thread; with a
     * null callback the delete still runs and only the result is dropped.
     */
    public void destroyAsync(final OperationCallback callback){
        taskExecutor.enqueue(new Runnable() {
            @Override
            public void run() {
                final ErrorConst error = runDelete(LocalControlService.this);
                if (callback == null) {
                    Logger2.info("localDelete callback is null,so give up this callback.");
                } else {
                    MainThreadExecutor.drain().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Performs the disconnect for one id: refuses the UI thread, rejects unknown ids and
     * sub-devices, and answers OK for a device already disconnected. With the module not started
     * it only clears the connected flag; otherwise native logout runs and the flag is cleared only
     * when its code equals RET_USDK_OK's id, with that code returned either way.
     */
    @Override
    public ErrorConst checkDeviceStatus(String devId) {
        ErrorConst checkResult = ErrorConst.RET_USDK_OK;
        if(Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryDisConnectDevice error, this thread is UI Thread!");
            checkResult = ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        } else {
            final BaseDevice device = getDevice(devId);
            if (null == device) {
                Logger2.error("try to disconnect a not find device<id=%s>!!", devId);
                checkResult = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
            } else if (device.isSubDevice()) {
                Logger2.error("try to disconnect a sub device<id=%s, sub=%d>!!", devId, device.getSubDeviceInfo().getSubId());
                checkResult = ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
            } else {
                // Locking the device object orders this against tryConnectDevice3, which holds the
                // same lock while it checks and sets the connected flag.
                synchronized (device) {
                    if (!device.isConnected()) {
                        Logger2.debug("try disconnect un connect device id : %s, return ok", devId);
                        checkResult = ErrorConst.RET_USDK_OK;
                    } else {
                        if (!isModuleStarted()) {
                            device.setConnected(false);
                            checkResult = ErrorConst.RET_USDK_OK;
                        } else {
                            Logger2.debug("LocalControlService tryDisConnectDevice(%s)", devId);
                            int errno = manager.logout(devId);
                            Logger2.debug("LocalControlService tryDisConnectDevice(%s) ret %d.", devId, errno);
                            if (errno == ErrorConst.RET_USDK_OK.getErrorId()) {
                                device.setConnected(false);
                            }
                            checkResult = ErrorConst.getErrorConstById(errno);
                        }
                    }
                }
            }
        }
        return checkResult;
    }

    /**
     * Posts the connect to MainDispatcher's handler; since tryConnectDevice3 returns a main-thread
     * error on the main looper, a login only happens when that handler runs on another thread. A
     * null callback drops the result after the attempt.
     */
    public void connectDeviceAsync(final String devId, final String mac, final String devIp, final int devPort, final int comparedPort, final DevProtocol protocol, final String token, final int security, final boolean reconnect, final OperationCallback callback) {
        MainDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst error = tryConnectDevice3(devId, mac, devIp, devPort, comparedPort, protocol, token, security, reconnect);
                if (callback == null) {
                    Logger2.info("connectDevice callback is null,so give up this callback.");
                } else {
                    notifyConnectResult(LocalControlService.this, error, callback);
                }
            }
        });
    }


    /**
     * Checks run in order: module started, not on the main looper, device found, not a sub-device;
     * an already connected device returns OK without a second login, and the reconnect flag is
     * stored before login is tried.
     */
    public ErrorConst tryConnectDevice3(String devId, String mac, String devIp, int devPort, int comparedPort, DevProtocol protocol, String token, int security, boolean reconnect) {
        if (!isModuleStarted()) {
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if(Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        ErrorConst checkResult = ErrorConst.RET_USDK_OK;
        final BaseDevice device = getDevice(devId);
        if (null == device) {
            Logger2.error("try to connect a not find device<id=%s>!!", devId);
            checkResult = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        } else if (device.isSubDevice()) {
            Logger2.error("try to connect a sub device<id=%s, sub=%d>!!", devId, device.getSubDeviceInfo().getSubId());
            checkResult = ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        } else {
            synchronized (device) {
                if (device.isConnected()) {
                    Logger2.debug("try connect connected device id : %s, return ok", devId);
                    checkResult = ErrorConst.RET_USDK_OK;
                } else {
                    device.setReconnect(reconnect);

                    // Native login receives an empty string in place of a null token.
                    if ((token == null)) {
                        token = "";
                    }

                    Logger2.debug("LocalControlService tryConnectDevice(%s,%s,%s,%d,%s).", devId, mac, devIp, devPort, protocol);
                    // protocol must be non-null here, since its enum name is the string native
                    // code gets.
                    int errno = manager.login(devId, mac, devIp, devPort, comparedPort, protocol.name(), token, security);
                    Logger2.debug("LocalControlService tryConnectDevice(%s,%s,%s,%d,%s) ret %d.", devId, mac, devIp, devPort, protocol, errno);
                    if (errno == ErrorConst.RET_USDK_OK.getErrorId()) {
                        device.setConnected(true);
                    }
                    checkResult = ErrorConst.getErrorConstById(errno);
                }
            }
        }

        return checkResult;
    }

    @Override
    public boolean isModuleStarted() {
        return created.get();
    }

    @Override
    public boolean isChannelAvailable(int channel) {
        Logger2.debug("This is LocalControlService,  is %d", channel);
        // Only channel 2, the value getPipeType returns, belongs to this service.
        return 2 == channel;
    }

    @Override
    public void readDeviceAttribute(final String devId, final String attrNames, final int protocol, final Trace trace,
                                    final ArrayList<Integer> oemCallIds, final AttributeCallback callback)  {
        // These three overrides pass manager along to the BaseControlService helpers of the same
        // name, along with the caller's arguments.
        readDeviceAttribute(manager, devId, attrNames, protocol, trace, oemCallIds, callback);
    }

    @Override
    public void writeDeviceAttribute(final String devId, final String attrName, final String valueList, final int protocol, final Trace trace,
                                     final ArrayList<Integer> oemCallIds, final OperationCallback callback)  {

        writeDeviceAttribute(manager, devId, attrName, valueList, protocol, trace, oemCallIds, callback);
    }

    @Override
    public void execDeviceOperation(final String devId, final String cmdName, final ArrayList<OperationArg> args,
                                    final int protocol, final Trace trace, final OperationCallback callback)  {

        execDeviceOperation(manager, devId, cmdName, args, protocol, trace, callback);
    }


    /**
     * LocalDevice passes the gateway as wifiPassword and the gateway port as wifiPort, and they
     * are set as the request's gateway and gatewayport. Lengths 1 to 64 pass, so a 65-character
     * gateway fails with ERR_USDK_INVALID_PARAM before any request is built.
     */
    public void setGatewayAndPort(final String devId, final String devIp, final int devPort, final String wifiPassword,
                                  final int wifiPort, final int security, final OperationCallback callback)  {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }
        if ((wifiPassword == null) ||
                (wifiPassword.length() <= 0) ||
                (wifiPassword.length() > 64)) {
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
        } else {
            DeviceSetGatewayReq req = new DeviceSetGatewayReq();
            try {
                req.setNativeSender(manager);
                // set parameter, build request and send
                req.setDevId(devId);
                req.setIp4hostaddress(devIp);
                req.setPort(devPort);
                req.setGateway(wifiPassword);
                req.setGatewayport(wifiPort);
                req.setSecurity(security);
                // The response's errNo is mapped to an ErrorConst for the caller; an
                // IllegalArgumentException from the setters or the send is reported as invalid
                // param instead.
                RequestManager.getInstance().send(req, new ResponseCallback() {
                    @Override
                    public void onResponse(BasicResp response) {
                        notifyBindResult(LocalControlService.this, ErrorConst.getErrorConstById(response.getErrNo()), callback);
                    }
                });
            } catch (IllegalArgumentException e) {
                Logger2.error("trySetDeviceGatewayAndPort error:" + e.getMessage());
                callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            }
        }
    }

    /**
     * wifiPassword is sent as the request token and wifiPort as its security. Every outcome is
     * handed to callback on the main thread through MainThreadExecutor, and a null callback is
     * skipped inside each posted runnable, not up front.
     */
    @Override
    public void getDeviceBindInfo(final String devId, final String devIp, final int devPort, final String wifiPassword,
                           final int wifiPort, final DevProtocol protocol, final BindInfoCallback callback, final EventCallback callback2)  {
        // Shared by every callback below: its error is filled in on whichever path finishes, and
        // its info only on a successful response.
        final BindInfoResult result = new BindInfoResult();

        if (!isModuleStarted()) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    callback.onBindInfo(result.error = ErrorConst.ERR_MODULE_UNSTARTED, result.info);
                }
            });
            return;
        }
        // A null or empty ip gives ERR_USDK_NOT_SUPPORT before the password is checked.
        if ((devIp == null) || devIp.equals("")) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    callback.onBindInfo(result.error = ErrorConst.ERR_USDK_NOT_SUPPORT, result.info);
                }
            });
            return;
        }

        // Accepts 1 to 32 characters: null, empty or a 33-character value gives
        // ERR_USDK_INVALID_PARAM.
        if (TextUtils.isEmpty(wifiPassword) ||
                (wifiPassword.length() > 32)) {
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    callback.onBindInfo(result.error = ErrorConst.ERR_USDK_INVALID_PARAM, result.info);
                }
            });
            return;
        } else {

            DeviceBindInfoReq req = new DeviceBindInfoReq();
            try {
                req.setNativeSender(manager);
                // set parameter, build request and send
                req.setDevId(devId);
                req.setIp4hostaddress(devIp);
                req.setPort(devPort);
                req.setToken(wifiPassword);
                req.setSecurity(wifiPort);
                // A null protocol falls back to DEV_PROT_EPP's name.
                req.setDevProtocolType(protocol == null ? DevProtocol.DEV_PROT_EPP.name() : protocol.name());
                // onComplete runs before the request is sent, so it fires before any response
                // exists.
                if (null != callback2) {
                    callback2.onComplete();
                }
                RequestManager.getInstance().send(req, new ResponseCallback() {
                    @Override
                    public void onResponse(BasicResp response) {
                        // info is copied from the response only when the mapped error is
                        // RET_USDK_OK; on other errors result.info stays at its initial value.
                        if ((result.error = ErrorConst.getErrorConstById(response.getErrNo()))
                                == ErrorConst.RET_USDK_OK) {
                            result.info = ((DeviceBindInfoResp) response).getInfo();
                        }
                        // onEvent runs directly inside onResponse with the raw errNo, before
                        // onBindInfo is posted to the main thread.
                        EventCallback callback2Dup = callback2;
                        if (null != callback2Dup) {
                            callback2Dup.onEvent(response.getErrNo(), result.info);
                        }

                        MainThreadExecutor.drain().enqueue(new Runnable() {
                            @Override
                            public void run() {
                                if (callback == null) {
                                    return;
                                }
                                callback.onBindInfo(result.error, result.info);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Any exception while building or sending, not only IllegalArgumentException, is
                // reported as invalid param, and onComplete may already have run by then.
                MainThreadExecutor.drain().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        callback.onBindInfo(result.error = ErrorConst.ERR_USDK_INVALID_PARAM, result.info);
                    }
                });
            }
        }
    }

    @Override
    public BaseDevice createSubDevice(final BaseDevice device, final int port) {
        // Both casts need a LocalDevice; the copy carries the device's data with the given port
        // and is not registered by copyWithPort.
        return ((LocalDevice)device).copyWithPort((LocalDevice)device, port);
    }

    /**
     * Listener with no overridden methods; the constructor adds it to LocalDeviceListenerRegistry.
     */
    public LocalDeviceListener deviceListener2 = new LocalDeviceListener() {
    };

    public static class LocalControlServiceHolder {
        /**
         * Built when the holder class loads on the first getInstance call, which also runs the
         * constructor's listener registration once.
         */
        private static LocalControlService instance = new LocalControlService();

        private LocalControlServiceHolder() {
        }

        public static LocalControlService getInstance() {
            return instance;
        }
    }
}
