/*
 * Drives cloud-connected devices through a native cloud client and opens per-device resource data
 * channels through a separate resource client, as one process-wide singleton. A lifecycle field
 * moves from created to started to stopped to deleted. createService, runTryStart, runTryStop and
 * tryDelete each accept only the preceding state and refuse to run on the main looper.
 * Notifications from the dispatcher arrive in cloudListener and are forwarded to the single
 * eventListener. Resource data is Base64-decoded and handed to the owning device's listener on the
 * main-thread queue. subscribeResource asks the device for connection details, and
 * subscribeResourceHandle connects, or reuses a connection with the same channel id, and records
 * it in resourceHandles keyed by native handle. Account events trigger resubscribeAll, which
 * reconnects every recorded handle and re-keys the map.
 */
package com.galdarix.uhome.control.cloud.service;

import android.os.Looper;
import android.util.Base64;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.BackgroundTask;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.library.common.thread.SerialRunnableQueue;
import com.galdarix.library.common.util.ClientIdUtils;
import com.galdarix.library.common.util.ObserverRegistry;
import com.galdarix.library.common.util.AccountObserver;
import com.galdarix.uhome.account.manager.AccountManager;
import com.galdarix.uhome.base.api.DevProtocol;
import com.galdarix.uhome.base.api.DeviceManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.EventCallback;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.service.HandlerHolder;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.control.base.device.AttributeCallback;
import com.galdarix.uhome.control.base.device.BaseDevice;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.OperationArg;
import com.galdarix.uhome.control.base.json.OperArgs;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;
import com.galdarix.uhome.control.base.result.OperationResult;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.device.CloudEventCallback;
import com.galdarix.uhome.control.cloud.device.CloudState;
import com.galdarix.uhome.control.cloud.device.CloudDeviceListener;
import com.galdarix.uhome.control.cloud.json.ControlCloudProtocol;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.control.cloud.notify.CloudListener;
import com.galdarix.uhome.control.cloud.notify.CloudListenerDispatcher;
import com.galdarix.uhome.trace.api.DITraceNode;
import com.galdarix.uhome.trace.api.Trace;
import com.galdarix.uhome.trace.manager.SpanSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理所有的云和云直连类型设备与本服务器的通讯请求
 */
public class CloudControlService extends BaseControlService {

    /**
     * service state
     */
    public enum ServiceState {

        /**
         * already create
         */
        ALREADY_CREATE ,
        /**
         * already start
         */
        ALREADY_START ,

        /**
         * already STOP
         */
        ALREADY_STOP ,

        /**
         * already DELETE
         */
        ALREADY_DELETE
    }

    /**
     *
     * 单例对象持有者
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which is on the first getInstance call.
         * The JVM runs class initialization once, so the constructor's side effects (client lookup
         * and listener registration) also happen exactly once.
         */
        private static CloudControlService instance = new CloudControlService();

        /**
         * The private constructor keeps anyone from creating a holder; only the static instance is
         * used.
         */
        private SingletonHolder() {

        }

        /**
         * Returns the same object on every call, so all callers share one lifecycle state and one
         * resourceHandles map.
         */
        public static CloudControlService getInstance() {
            return instance;
        }
    }

    /**
     * resource handle
     */
    public static class ResourceHandle {

        /**
         * deviceId
         */
        private String deviceId;

        /**
         * channelId
         */
        private String channelId;

        /**
         * address
         */
        private String address;

        /**
         * port
         */
        private int port;

        /**
         * password
         */
        private String password;

        /**
         * handle
         */
        private long handle;

        /**
         * resources
         */
        private ArrayList<String> resources = new ArrayList<String>();

        /**
         * set deviceId
         * @param deviceId device Id
         */
        public static String setDeviceId(ResourceHandle resourceHandle, String deviceId) {
            // Each static setter writes the value into the given handle and returns it. Passing a
            // null handle throws NullPointerException. The device id set here is the link
            // notifyResourceData and the unsubscribe methods use to find a handle's device.
            resourceHandle.deviceId = deviceId;
            return resourceHandle.deviceId;
        }

        /**
         * get deviceId
         * 
         *            resourceHandle
         * @return the deviceId
         */
        public static String getDeviceId(ResourceHandle resourceHandle) {
            // Used by notifyResourceData to look the device up in devices, and compared against
            // the caller's id by both unsubscribe methods.
            return resourceHandle.deviceId;
        }

        /**
         * setChannelId
         * 
         * @param channelId channel id
         */
        public static String setChannelId(ResourceHandle resourceHandle, String channelId) {
            // The channel id from the getResInfo response. findHandleByTransId compares against it
            // so a second subscription on the same channel reuses the open connection.
            resourceHandle.channelId = channelId;
            return resourceHandle.channelId;
        }

        /**
         * getChannelId
         * 
         *            resourceHandle
         * @return the channelId
         */
        public static String getChannelId(ResourceHandle resourceHandle) {
            return resourceHandle.channelId;
        }

        /**
         * setAddress
         *
         * @param address address
         */
        public static String setAddress(ResourceHandle resourceHandle, String address) {
            // Address, port, channel id and password are kept so resubscribeAll can call connect2
            // again without asking the device.
            resourceHandle.address = address;
            return resourceHandle.address;
        }

        /**
         * getAddress
         *
         *            resourceHandle
         * @return the address
         */
        public static String getAddress(ResourceHandle resourceHandle) {
            return resourceHandle.address;
        }

        /**
         * setPort
         * 
         * @param port port
         */
        public static int setPort(ResourceHandle resourceHandle, int port) {
            // Port stored as received from the getResInfo response; no range check is made here.
            resourceHandle.port = port;
            return resourceHandle.port;
        }

        /**
         * getPort
         * 
         *            resourceHandle
         * @return the port
         */
        public static int getPort(ResourceHandle resourceHandle) {
            return resourceHandle.port;
        }

        /**
         * setPassword
         *
         * @param password password
         */
        public static String setPassword(ResourceHandle resourceHandle, String password) {
            resourceHandle.password = password;
            return resourceHandle.password;
        }

        /**
         * getPassword
         *
         *            resourceHandle
         * @return the password
         */
        public static String getPassword(ResourceHandle resourceHandle) {
            return resourceHandle.password;
        }

        /**
         * The native connection handle. It must equal this record's key in resourceHandles;
         * resubscribeAll changes both together when it reconnects.
         */
        public static long setHandle(ResourceHandle resourceHandle, long handle) {
            resourceHandle.handle = handle;
            return resourceHandle.handle;
        }

        /**
         * get Handle
         * 
         *            resourceHandle
         *
         * @return the handle
         */
        public static long getHandle(ResourceHandle resourceHandle) {
            return resourceHandle.handle;
        }

        /**
         * Guarded by the handle's own lock. ArrayList allows duplicates, so subscribing the same
         * resource twice records it twice.
         */
        public synchronized void addResource(String resource) {
            this.resources.add(resource);
        }

        /**
         * ArrayList.remove drops only the first matching entry, so a resource added twice needs
         * two removals before the list is empty.
         */
        public synchronized void removeResource(String resource) {
            this.resources.remove(resource);
        }

        /**
         * Returns a snapshot copy, so callers can loop over it while other threads add or remove
         * resources. Changes to the copy do not reach the handle.
         */
        public synchronized ArrayList<String> getResources() {
            return new ArrayList<String>(this.resources);
        }
    }

    /**
     * service state
     */
    private ServiceState state;

    /**
     * event Listener
     */
    private CloudEventCallback eventListener;

    /**
     * ConnectionState
     */
    private CloudState connectionState;

    /**
     * cloud control client
     */
    private CloudControlClient nativeService;

    /**
     * Client for resource data connections: connect2, subscribe, unsubscribe and disconnect. It is
     * taken in the constructor and used by all subscription methods.
     */
    private ResourceClient resourceService;

    /**
     * resource handle
     */
    private ConcurrentHashMap<Long, ResourceHandle> resourceHandles = new ConcurrentHashMap<Long, ResourceHandle>();

    /**
     * native notify listener
     */
    public CloudListener cloudListener = new CloudListener() {

        // Stores the new state before notifying, so getConnectionState already returns it inside
        // the callback. The listener receives the stored connectionState field.
        @Override
        public void notifyCloudState(CloudState state) {
            applyConnectionState(CloudControlService.this, state);

            if (null != eventListener) {
                eventListener.onCloudStateChange(connectionState);
            }
        }

        // Forwards the transaction id unchanged. No local state is touched, and with no listener
        // set the notification is dropped.
        @Override
        public void notifyInvalidToken(String transId) {
            if (null != eventListener) {
                eventListener.onInvalidToken(transId);
            }
        }

        // Pure forwarding, like the other notify methods; nothing is queued if eventListener is
        // null at that moment.
        @Override
        public void notifyCloudBusiness(String transId) {
            if (null != eventListener) {
                eventListener.onCloudMessage(transId);
            }
        }

        // Passes the user, device and proxy device ids in the order received. The devices map is
        // not updated here.
        @Override
        public void notifyDeviceBind(String userId, String devId, String proxyDevId) {
            if (null != eventListener) {
                eventListener.onDeviceBind(userId,devId,proxyDevId);
            }
        }

        @Override
        public void notifyDeviceUnbind(String userId, String devId) {
            if (null != eventListener) {
                eventListener.onDeviceUnbind(userId,devId);
            }
        }

        // The device list is handed over as received; this service does not merge it into its own
        // devices map.
        @Override
        public void notifyDeviceList(List<CloudDeviceInfo> deviceInfoList) {
            if (null != eventListener) {
                eventListener.onDeviceListSync(deviceInfoList);
            }
        }

        // Resource connection state changes are only logged. resourceHandles keeps the entry
        // whatever connectState is.
        @Override
        public void notifyResourceConnectState(long handle, String uri,
                                               int connectState) {
            Logger2.info("notifyResourceConnectState handle %d, transId %s, status %d", handle, uri, connectState);
        }
        // Resolves the data along the chain native handle, then ResourceHandle, then device id,
        // then device. A missing link at any step logs an error and drops the data.
        @Override
        public void notifyResourceData(long handle, final String transId,
                                       String base64Data) {
            final ResourceHandle resourceHandle = resourceHandles.get(handle);
            if(resourceHandle == null){
                Logger2.error("get handle<%d> from mResMap fail!!", handle);
                return;
            }

            final BaseDevice device = devices.get(ResourceHandle.getDeviceId(resourceHandle));
            if(device == null){
                Logger2.error("No this device<%s>!!!", ResourceHandle.getDeviceId(resourceHandle));
                return;
            }

            // Devices reached through this service are expected to be CloudDevice instances; any
            // other type stored under that id would throw ClassCastException here.
            final CloudDevice cloudDevice =  (CloudDevice) device ;
            byte[] data;
            try {
                // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input,
                // which is caught so one bad payload only drops that message.
                data = Base64.decode(base64Data, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Logger2.error("Base64 decode fail when notifyResourceData!!!");
                return;
            }

            final byte[] finalData = data;
            // Delivery is posted to the main-thread queue. The device listener is read when the
            // runnable runs, not when data arrives, so a listener set or cleared in between is the
            // one used.
            MainThreadExecutor.drain().enqueue(new Runnable() {
                @Override
                public void run() {
                    CloudDeviceListener receiver = cloudDevice.getListener();
                    if(receiver == null){
                        Logger2.error("receiver is null");
                        return;
                    }else{
                        receiver.onData(transId, finalData);
                    }
                }
            });
        }

        @Override
        public void notifyResourceEvent(long handle, int event) {
            Logger2.info("notifyResourceEvent handle %d, event %d", handle, event);

        }
    };

    /**
     * Does nothing when no handle is recorded. Otherwise it reconnects every recorded connection
     * off the calling thread, using the current account's user id.
     */
    private void resubscribeAll() {
        if (null == resourceHandles || resourceHandles.size() == 0) {
            return;
        }

        new BackgroundTask<Void,Void,Void>(-2){
            @Override
            public Void doInBackground2(Void... params) {
                // The loop walks a copy of the keys, so it can run in the background while
                // handles are added, removed or re-keyed.
                for (Iterator<Long> itr = new ArrayList<Long>(resourceHandles.keySet()).iterator(); itr.hasNext();) {
                    Long id = itr.next();
                    ResourceHandle resourceHandle = resourceHandles.get(id);
                    if (resourceHandle == null) {
                        continue;
                    }

                    // The old connection is closed before connect2 opens a new one with the stored
                    // address, port, channel id and password.
                    resourceService.disconnect(ResourceHandle.getHandle(resourceHandle));
                    long handle = resourceService.connect2(AccountManager.getInstance().getUserId(),
                            ResourceHandle.getAddress(resourceHandle),
                            ResourceHandle.getPort(resourceHandle),
                            ResourceHandle.getChannelId(resourceHandle),
                            ResourceHandle.getPassword(resourceHandle)
                    );
                    // A positive value is a new handle. When connect2 returns zero or a negative
                    // value, the entry keeps its old key and handle and its resources are not
                    // resubscribed.
                    if (handle > 0) {
                        // Removes the old key before putting the new one, so the key matches the
                        // handle field. For example, an entry under 7 that reconnects as 12 ends
                        // up only under 12, with its handle field set to 12.
                        resourceHandles.remove(id);
                        ResourceHandle.setHandle(resourceHandle,handle);
                        resourceHandles.put(handle, resourceHandle);
                        // Every recorded resource is subscribed again on the new handle. Each
                        // return code is only logged and does not change the record.
                        ArrayList<String> resources = resourceHandle.getResources();
                        for (String res : resources) {
                            int ret = resourceService.subscribe(ResourceHandle.getHandle(resourceHandle),res);
                            Logger2.debug("reSubscribe handle:%d, res:%s, return:%d", ResourceHandle.getHandle(resourceHandle),res,ret);
                        }
                    }
                }

                return null;
            }
        }.execute();
    }

    /**
     * Login, logout, token refresh and account change all call resubscribeAll, so connections are
     * reopened under the current user id. onError does nothing.
     */
    private void registerAccountListener(){
        ObserverRegistry.getInstance().register(AccountManager.getInstance().getAccountNotifier(), new AccountObserver() {
            @Override
            public void onLogin() {
                resubscribeAll();

            }

            @Override
            public void onLogout() {
                resubscribeAll();

            }

            @Override
            public void onTokenRefresh() {
                resubscribeAll();
            }

            @Override
            public void onAccountChanged() {
                resubscribeAll();
            }

            @Override
            public void onError() {}
        });
    }

    /**
     * constructor
     */
    private CloudControlService() {
        // Both clients are fetched before cloudListener and the account observer are registered.
        // Callbacks that arrive right after registration therefore find nativeService and
        // resourceService set.
        nativeService = CloudControlClient.getInstance();
        resourceService = ResourceClient.getInstance();
        // Starts as unconnected until the first notifyCloudState arrives.
        setConnectionState(CloudState.CLOUD_CONNECTION_STATE_UNCONNECTED);
        taskExecutor = new SerialRunnableQueue();
        ControlCloudProtocol.register();
        // Registering cloudListener here means it happens once per process, because the
        // constructor runs only through the holder.
        CloudListenerDispatcher.getInstance().addListener(cloudListener);
        registerAccountListener();
    }

    /**
     * getInstance
     * 
     * @return CloudControlService
     */
    public static CloudControlService getInstance() {
        // Delegates to the holder, so the first call to this method constructs the service.
        return SingletonHolder.getInstance();
    }

    /**
     * setEventListener
     * 
     * @param listener ControlCloudListener
     */
    public void setEventListener(CloudEventCallback listener) {
        // Holds a single listener; a new call replaces the previous one, and null stops all
        // forwarding from cloudListener.
        this.eventListener = listener;
    }

    /**
     * process start service result
     * @param errorConst result
     * @param callback callback
     */
    private void notifyStartResult(final ErrorConst errorConst,
                                  final OperationCallback callback) {
        // Forwards to the inherited callbackWithError with the result of runTryStart.
        callbackWithError(errorConst,callback);
    }

    /**
     * processing start service，Cloud service, does not need to manually start the application
     * @param callback callback
     */
    public void startService(final OperationCallback callback) {
        // runTryStart runs inside the posted runnable. If that handler's thread is the main
        // looper, it returns the main-thread error instead of starting.
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst errorConst = runTryStart();

                // A null callback does not stop the attempt; the start still runs and only its
                // result is discarded.
                if (callback == null) {
                    Logger2.info("userStart callback is null,so give up this callback.");
                    return;
                }
                notifyStartResult(errorConst, callback);
            }
        });
    }

    /**
     * process stop service result
     * @param errorConst result
     * @param callback callback
     */
    private void notifyStopResult(final ErrorConst errorConst,
                                final OperationCallback callback) {
        callbackWithError(errorConst,callback);
    }

    /**
     * processing stop service，Cloud service, does not need to manually start the application
     * @param callback callback
     */
    public void stopService(final OperationCallback callback) {
        // Same pattern as startService. Stopping succeeds only from ALREADY_START, and the result
        // goes to the callback if one is given.
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst errorConst = runTryStop();

                if (callback == null) {
                    Logger2.info("userStop callback is null,so give up this callback.");
                    return;
                }
                notifyStopResult(errorConst, callback);
            }
        });
    }

    /**
     * process delete service result
     * @param callback callback
     */
    private void notifyDeleteResult(final ErrorConst errorConst,
                                   final OperationCallback callback) {
        callbackWithError(errorConst,callback);
    }

    /**
     * processing delete service，Cloud service, does not need to manually start the application
     * @param callback callback
     */
    public void deleteService(final OperationCallback callback) {
        // Deletion runs on the handler thread and succeeds only after a successful stop. A null
        // callback still deletes.
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst errorConst = tryDelete();

                if (callback == null) {
                    Logger2.info("userDelete callback is null,so give up this callback.");
                    return;
                }
                notifyDeleteResult(errorConst, callback);
            }
        });
    }


    /**
     * connect device Asynchronous
     * @param deviceId device unique align
     * @param callback  callback
     */
    public void connectDeviceAsync(final String deviceId, final String channelId,final boolean auto,
                                   final OperationCallback callback) {
        // auto is passed as autosub, which tryConnectDevice2 stores on the device with
        // setConnectRequested before logging in.
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst errorConst = tryConnectDevice2(deviceId,channelId,auto);
                if (callback == null) {
                    Logger2.info("connectDevice callback is null,so give up this callback.");
                    return;
                }
                notifyConnectResult(errorConst, callback);
            }
        });
    }

    /**
     * notify connect result,asynchronous call back
     * @param errorConst result
     * @param callback callback
     */
    private void notifyConnectResult(final ErrorConst errorConst,
                                    final OperationCallback callback) {
        callbackWithError(errorConst,callback);
    }

    /**
     * disconnect from local device
     * @param callback callback
     */
    public void disconnectLocal(final OperationCallback callback){
    	// No device is looked up or touched. Every call reports ERR_USDK_DEVICE_NOT_LOCAL through
    	// the main-thread queue.
    	MainThreadExecutor.drain().enqueue(new Runnable() {
			
			@Override
			public void run() {
				notifyLocalDisconnectResult(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL , callback);
			}
		});
    }
    
    /**
     * notifyLocalDisconnectResult
     * 
     * @param errorConst
     *            error
     * @param callback
     *            callback
     */
    private void notifyLocalDisconnectResult(final ErrorConst errorConst, final OperationCallback callback) {
    	callbackWithError(errorConst,callback);
    }

    /**
     * disconnect device
     * @param deviceId device unique align
     */
    @Override
    public ErrorConst checkDeviceStatus(final String deviceId) {
        // Logs the device out of the cloud client. The checks run in a fixed order: not the main
        // thread, device exists, not a sub-device. Only then does it lock the device.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryDisConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }
        //get device from deviceMap
        BaseDevice device = getDevice(deviceId);
        if (null == device) {
            Logger2.error(
                    "try to disconnect a not find device<id=%s>!!",
                    deviceId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        if (device.isSubDevice()) {
            Logger2.error(
                    "try to disconnect a sub device<id=%s, sub=%d!!",
                    deviceId, device.getSubDeviceInfo().getSubId());
            return ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        }

        // Locking the device object serializes this logout with tryConnectDevice2 on the same
        // device, so the connected flag and the native login state change together.
        synchronized (device) {
            // Disconnecting a device that is not connected counts as success and makes no native
            // call.
            if (!device.isConnected()) {
                Logger2.debug(
                        "try disconnect un connect device id : %s, return ok", deviceId);
                return ErrorConst.RET_USDK_OK;
            }

            // After deletion the native client is not called; only the local flag is cleared and
            // OK returned.
            if (state == ServiceState.ALREADY_DELETE) {
                device.setConnected(false);
                return ErrorConst.RET_USDK_OK;
            }

            Logger2.debug("CloudControlService tryDisConnectDevice(%s)", deviceId);
            int r = nativeService.logout(deviceId);
            Logger2.debug(
                    "CloudControlService tryDisConnectDevice(%s) ret %d.", deviceId, r);

            // The flag is cleared only on success. On any other native code the device stays
            // marked connected and that code is mapped to an ErrorConst.
            if (r == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(false);
            }
            return ErrorConst.getErrorConstById(r);
        }
    }

    /**
     * get connection state
     * @return state
     */
    public CloudState getConnectionState() {
        // Returns the last value stored by the constructor or by notifyCloudState.
        return connectionState;
    }

    /**
     * set connection state
     */
    public static void applyConnectionState(CloudControlService control, CloudState state) {
        // Static wrapper used by cloudListener to reach the private setter on the given instance.
        control.setConnectionState(state);
    }

    /**
     * is channel available?
     * @param channel channel Id
     * @return true is available, otherwise is unavailable
     */
    @Override
    public boolean isChannelAvailable(int channel) {
        // Returns true only when channel equals 1; every other value is reported unavailable.
        Logger2.debug("This is CloudControlService, to is %d", channel);
        return 1 == channel;
    }

    /**
     * set connection state
     */
    private void setConnectionState(CloudState state) {
        connectionState = state;
    }

    /**
     * get cloud service native handle
     * @return handle
     */
    public long getNativeHandle(){
        // Delegates to the native client's handle.
        return nativeService.getHandle();
    }

    /**
     * creat service
     * @param dataUrl data url
     * @param logUrl logUrl
     * @param industryId industryId
     * @return ErrorConst Result
     */
    public ErrorConst createService(String dataUrl, String logUrl, int industryId) {
        // In ALREADY_CREATE or ALREADY_START, returns OK without calling createUser again. From
        // ALREADY_STOP, ALREADY_DELETE or the initial null state it creates the user again.
        if (isModuleStarted()){
            Logger2.debug("CloudControlService create already create");
            return ErrorConst.RET_USDK_OK;
        }

        // The client id comes from the inherited context, so that context must be available before
        // createService is called.
        String clientId = ClientIdUtils.createClientId(getContext());
        Logger2.debug("CloudControlService create(%s,%s,%s,%d)",clientId,dataUrl,logUrl,industryId);
        final int r = nativeService.createUser(clientId,dataUrl,logUrl,industryId);
        Logger2.debug("CloudControlService create(%s,%s,%s,%d) ret %d.",clientId,dataUrl,logUrl,industryId,r);

        // A nonzero native result is mapped to an ErrorConst, and state is left as it was.
        if (r != 0){
            return ErrorConst.getErrorConstById(r);
        }

        // The state must be ALREADY_CREATE before the call below, because runTryStart accepts no
        // other state.
        state = ServiceState.ALREADY_CREATE;

        // A successful create immediately attempts a start, so the caller sees the start result.
        // If start fails, state stays ALREADY_CREATE.
        return runTryStart();
    }

    /**
     * is service started
     * @return boolean  true started, otherwise false
     */
    @Override
    public boolean isModuleStarted() {
        // Counts both created and started as started. After a create whose start failed, calls
        // guarded by this check still go ahead.
        return (ServiceState.ALREADY_CREATE == state) || (ServiceState.ALREADY_START == state);
    }

    /**
     * notify subscribe handle failed
     * @param errorConst result
     * @param callback callback
     */
    public static void notifySubscribeHandleFailed(CloudControlService control, final ErrorConst errorConst,
                                            final OperationCallback callback) {
        // Static wrapper so the anonymous background task can report a connect failure through the
        // inherited callback helper.
        control.callbackWithError(errorConst,callback);
    }

    /**
     * Static entry point into the private subscribeResourceHandle, called from the response
     * callback of subscribeResource.
     */
    public static void openResource(CloudControlService control, final String deviceId, final DeviceOperResp resp, final String resource, final OperationCallback callback) {
        control.subscribeResourceHandle(deviceId,resp,resource,callback);
    }

    /**
     * subscribe resource
     * @param deviceId deviceId
     * @param resourceName resource name
     * @param callback callback
     */
    public void subscribeResource(final String deviceId, final String resourceName,
                                  final OperationCallback callback) {
        // Checks run in order: module started, device known, resource name not null. Each failure
        // reports its own error and returns without sending a request.
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED,callback);
            return;
        }

        BaseDevice device = devices.get(deviceId);
        if (device == null) {
            Logger2.error("subscribeResource device not found in deviceMap ");
            callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND,callback);
            return;
        }

        if (resourceName == null) {
            Logger2.error("subscribeResource resName is null ");
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM,callback);
            return;
        }

        // Builds a getResInfo operation with one argument whose name and value are both the
        // resource name. The reply carries the connection details needed to open the resource.
        DeviceOperReq req = newDeviceOperReq();
        req.setNativeSender(nativeService);
        req.setDevId(deviceId);
        req.setOp("getResInfo");
        ArrayList<OperArgs> operArgs = new ArrayList<OperArgs>(1);
        operArgs.add(new OperArgs(resourceName,resourceName));
        req.setArgs(operArgs);
        // The 15 here and the 15 passed to send below go together; both are timeouts for this one
        // request.
        req.setTimeout(15);
        req.setTraceId(null);

        RequestManager.getInstance().send(req, 15, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                DeviceOperResp rsp = (DeviceOperResp) resp;

                Trace trace = null;
                if (trace != null) {
                    DITraceNode node = new DITraceNode("opack", "getResInfo", deviceId,
                            String.valueOf(resp.getErrNo()), AccountManager.getInstance().getUserId());
                    node.add("sys", SpanSource.USDK.name());
                    node.add("prot", getDeviceKey(CloudControlService.this,device));
                    trace.addDITraceNode(node);
                }

                // A nonzero error number from the device is mapped to an ErrorConst and ends the
                // flow with no connection attempt.
                if (rsp.getErrNo() != 0) {
                    notifySubscribeError(ErrorConst.getErrorConstById(rsp.getErrNo()), callback);
                    return;
                }

                // On success the response supplies address, port, channel id and password, which
                // subscribeResourceHandle uses to connect or reuse a connection.
                openResource(CloudControlService.this, deviceId, rsp, resourceName, callback);
            }
        });

    }

    /**
     * notify subscribe error
     * @param errorConst result
     * @param callback callback
     */
    private void notifySubscribeError(final ErrorConst errorConst,
                                              final OperationCallback callback) {
        // Forwards to the inherited callbackWithError.
        callbackWithError(errorConst,callback);
    }

    /**
     * notify subscribe result
     * @param errorConst errorConst
     * @param callback callback
     */
    private void notifySubscribeResult(final ErrorConst errorConst,
                                             final OperationCallback callback) {
        callbackWithError(errorConst,callback);
    }

    /**
     * subscribe cloud resource handle
     * @param deviceId deviceId
     * @param resp DeviceOperResp
     * @param resourceName resource name
     * @param callback callback
     */
    private void subscribeResourceHandle(final String deviceId, final DeviceOperResp resp,
                                                 final String resourceName, final OperationCallback callback) {
        // Runs off the calling thread, because connect2 and subscribe are called directly here.
        new BackgroundTask<Void,Void,Void>(-2){
            @Override
            public Void doInBackground2(Void... params) {
                // Reuses an existing connection whose channel id matches the response's channel
                // id. Only when none is found is a new connection opened.
                Long handle = findHandleByTransId(resp.getChannelId());
                if (null == handle || handle == 0){
                    handle = resourceService.connect2(AccountManager.getInstance().getUserId(),resp.getAddr(),
                            resp.getPort(),
                            resp.getChannelId(), resp.getPassword());

                    // connect2 reports failure as zero or a negative value, and that value is
                    // turned into an ErrorConst. For example, a result of -3 becomes
                    // getErrorConstById(-3), and no record is stored.
                    if(handle <=0 ){ //连接资源失败
                        notifySubscribeHandleFailed(CloudControlService.this,
                                ErrorConst.getErrorConstById(handle.intValue()),
                                callback);
                        return null;
                    }

                    // A record is created only if none exists under the new handle. The new
                    // record's key and handle field are both set to that handle.
                    ResourceHandle resourceHandle = resourceHandles.get(handle);
                    if (null == resourceHandle) {
                        resourceHandle = new ResourceHandle();
                        ResourceHandle.setChannelId(resourceHandle,resp.getChannelId());
                        ResourceHandle.setAddress(resourceHandle,resp.getAddr());
                        ResourceHandle.setPort(resourceHandle,resp.getPort());
                        ResourceHandle.setPassword(resourceHandle, resp.getPassword());
                        ResourceHandle.setHandle(resourceHandle, handle);
                        ResourceHandle.setDeviceId(resourceHandle, deviceId);
                        resourceHandles.put(handle, resourceHandle);
                    }
                }
                // The resource name is recorded before subscribe is called, so it stays in the
                // list even if subscribe fails, and resubscribeAll will try it again later.
                ResourceHandle record = resourceHandles.get(handle);
                if (null != record) {
                    record.addResource(resourceName);
                }

                // The subscribe return code is mapped and reported as the callback's result; a
                // reused connection goes through the same step.
                int ret = resourceService.subscribe(handle, resourceName);
                notifySubscribeResult(ErrorConst.getErrorConstById(ret),callback);

                return null;
            }
        }.execute();
    }

    /**
     * unsubscribe resource
     * @param deviceId device Id
     * @param resource resource
     * @param callback callback
     */
    public void unsubscribeResource(final String deviceId,final String resource, final OperationCallback callback) {
        // Runs on the handler thread. If several records match, the last one found in the scan is
        // used.
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ResourceHandle resourceHandle = null;
                for (Iterator<Long> itr = resourceHandles.keySet().iterator(); itr.hasNext();) {
                    Long id = itr.next();
                    ResourceHandle res = resourceHandles.get(id);
                    if (ResourceHandle.getDeviceId(res).equals(deviceId) && res.getResources().contains(resource)) {
                        resourceHandle = res;
                    }
                }

                // No record for this device holds the resource, so the internal error is reported
                // and nothing is closed.
                if(null == resourceHandle){
                    notifyUnsubscribeError(ErrorConst.ERR_INTERNAL , callback);
                    return;
                }

                // The unsubscribe return value is not checked; the resource is removed from the
                // record either way.
                resourceService.unsubscribe(ResourceHandle.getHandle(resourceHandle),resource);
                resourceHandle.removeResource(resource);
                // When the last resource is removed, the connection is closed and the record
                // removed from the map. A later subscription then has to connect again.
                if(resourceHandle.getResources().isEmpty()){
                    resourceService.disconnect(ResourceHandle.getHandle(resourceHandle));
                    resourceHandles.remove(ResourceHandle.getHandle(resourceHandle));
                }
                notifyUnsubscribeResult(ErrorConst.RET_USDK_OK,callback);
            }
        });
    }

    /**
     * unsubscribe all resource
     * @param deviceId deviceId
     * @param callback callback
     */
    public void unsubscribeAllResources(String deviceId, OperationCallback callback){
        // Runs on the caller's thread. ConcurrentHashMap's key iterator tolerates the removals
        // made inside the loop.
        Logger2.debug("try to unsubscribeAllResource device<%s>", deviceId);

        ResourceHandle resourceHandle = null;
        // Runs on the caller's thread. It matches the device id ignoring case and closes every
        // connection found for it.
        for (Iterator<Long> itr = resourceHandles.keySet().iterator(); itr.hasNext();) {
            Long id = itr.next();
            ResourceHandle res = resourceHandles.get(id);
            if (null != res &&
                    ResourceHandle.getDeviceId(res).equalsIgnoreCase(deviceId)) {
                resourceService.disconnect(ResourceHandle.getHandle(res));
                resourceHandles.remove(ResourceHandle.getHandle(res));
                resourceHandle = res;
            }
        }

        // Both outcomes report OK; finding at least one connection only adds the debug log.
        if(null == resourceHandle){
            callbackWithError(ErrorConst.RET_USDK_OK,callback);
            return;
        }

        Logger2.debug("unsubscribeAllResource device<%s>, handle<%d> down",
                deviceId,
                ResourceHandle.getHandle(resourceHandle));

        callbackWithError(ErrorConst.RET_USDK_OK,callback);
    }

    /**
     * notify unsubscribe result
     * @param errorConst result
     * @param callback callback
     */
    private void notifyUnsubscribeResult(final ErrorConst errorConst,final OperationCallback callback) {
        // Forwards to the inherited callbackWithError.
        callbackWithError(errorConst,callback);
    }

    /**
     * notify unsubscribe error
     * @param errorConst result
     * @param callback callback
     */
    private void notifyUnsubscribeError(final ErrorConst errorConst,final OperationCallback callback) {
        // Forwards to the inherited callbackWithError; used when no matching record is found.
        callbackWithError(errorConst,callback);
    }

    /**
     * create a copy of the device with the given sub id
     * @param device device
     */
    @Override
    public BaseDevice createSubDevice(BaseDevice device, int subId){
        // The argument must be a CloudDevice or the cast throws ClassCastException. The copy comes
        // from copyWithSubId.
        return ((CloudDevice)device).copyWithSubId(subId);
    }

    /**
     * start service attempt
     * @return  ErrorConst result
     */
    private ErrorConst runTryStart() {
        // Only ALREADY_CREATE can start. A stopped service cannot be restarted here; it must go
        // through createService again, which creates the user anew.
        if (state != ServiceState.ALREADY_CREATE) {
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        // Calling from the main looper returns an error without touching state.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryStart error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger2.debug("CloudControlService tryStart.");
        final int r = nativeService.startUser();
        Logger2.debug("CloudControlService tryStart ret %d.", r);

        ErrorConst service = ErrorConst.getErrorConstById(r);
        // State advances to ALREADY_START only on OK. On any other code it stays ALREADY_CREATE,
        // so a later start can try again.
        if (service == ErrorConst.RET_USDK_OK){
            state = ServiceState.ALREADY_START;
        }
        return service;
    }

    /**
     * stop service attempt
     * @return  ErrorConst result
     */
    private ErrorConst runTryStop(){
        // Only a started service can stop; any other state returns ERR_MODULE_STOPPED with no
        // native call.
        if (this.state != ServiceState.ALREADY_START) {
            return ErrorConst.ERR_MODULE_STOPPED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()){
            Logger2.error("tryStop error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger2.debug("CloudControlService tryStop");
        final int r = nativeService.stopUser();
        Logger2.debug("CloudControlService tryStop ret %d.", r);

        ErrorConst service = ErrorConst.getErrorConstById(r);
        // State moves to ALREADY_STOP only when the native stop returns OK; otherwise it stays
        // started.
        if(service == ErrorConst.RET_USDK_OK){
            state = ServiceState.ALREADY_STOP;
        }
        return service;
    }


    /**
     * delete service attempt
     * @return  ErrorConst result
     */
    private ErrorConst tryDelete() {
        // Deletion is allowed only after a successful stop; any other state returns
        // ERR_MODULE_STOPPED.
        if (this.state != ServiceState.ALREADY_STOP) {
            return ErrorConst.ERR_MODULE_STOPPED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()){
            Logger2.error("tryDelete error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger2.debug("CloudControlService tryDelete");
        // deleteUser returns nothing, so this always reports OK and sets ALREADY_DELETE once the
        // checks pass.
        nativeService.deleteUser();
        Logger2.debug("CloudControlService tryDelete ret <void>.");
        state = ServiceState.ALREADY_DELETE;
        return ErrorConst.RET_USDK_OK;
    }

    /**
     * find handle by transId
     * @param transId transId
     * @return  handle
     */
    private Long findHandleByTransId(String transId){
        // Linear scan over the current keys. It returns the key of the first record whose channel
        // id equals the argument, or null when none matches.
        Long handle = null;
        for (Iterator<Long> itr = resourceHandles.keySet().iterator(); itr.hasNext();) {
            Long id = itr.next();
            ResourceHandle res = resourceHandles.get(id);
            if (res == null) {
                return null;
            }
            if (ResourceHandle.getChannelId(res).equals(transId)) {
                return id;
            }
        }
        return handle;
    }


    /**
     * connect device attempt
     * @param deviceId deviceId
     * @param autosub autosub
     * @return  ErrorConst result
     */
    public ErrorConst tryConnectDevice2(String deviceId, String channelId,boolean autosub) {
        // Requires ALREADY_START; unlike isModuleStarted, ALREADY_CREATE alone is not enough to
        // log in.
        if (this.state != ServiceState.ALREADY_START) {
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.error("tryConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        BaseDevice device = getDevice(deviceId);
        if (null == device) {
            Logger2.error(
                    "try to connect a not find device<id=%s>!!",
                    deviceId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        if (device.isSubDevice()) {
            Logger2.error(
                    "try to connect a sub device<id=%s, sub=%d>!!",
                    deviceId, device.getSubDeviceInfo().getSubId());
            return ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        }

        // Locks on the device object, the same lock checkDeviceStatus uses, so a login and a
        // logout of one device never interleave.
        synchronized (device) {
            if (device.isConnected()) {
                Logger2.debug(
                        "try connect connected device id : %s, return ok", deviceId);
                return ErrorConst.RET_USDK_OK;
            }

            // Stored before login and kept even if login fails.
            device.setConnectRequested(autosub);

            Logger2.debug("CloudControlService tryConnectDevice(%s,%s).",deviceId, channelId);
            final int r = nativeService.login(deviceId,channelId);
            Logger2.debug("CloudControlService tryConnectDevice(%s,%s) ret %d.",deviceId, channelId, r);

            // The device is marked connected only on OK. Any other native code is mapped and
            // returned while the device stays unconnected.
            if (r == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(true);
            }

            return ErrorConst.getErrorConstById(r);
        }
    }

    /**
     * get device unique Key
     * @param device device
     * @return key
     */
    public static String getDeviceKey(CloudControlService control, BaseDevice device){
        // Static wrapper around the inherited getProtocolName; subscribeResource uses its result
        // as the "prot" trace field.
        return control.getProtocolName(device);
    }

    /**
     * send read device attribute message
     * @param deviceId deviceId
     * @param operName operation name
     */
    @Override
    public void readDeviceAttribute(String deviceId, String operName, int seq, Trace trace,ArrayList<Integer> args, AttributeCallback callback) {
        // Passes the cloud client to the inherited overload, so attribute reads for these devices
        // go through the cloud connection.
        readDeviceAttribute(nativeService, deviceId, operName, seq, trace, args, callback);
    }

    /**
     * send write device attribute message
     * @param deviceId deviceId
     * @param operName operation name
     * @param cmd message
     */
    @Override
    public void writeDeviceAttribute(String deviceId, String operName, String cmd, int seq,  Trace trace,ArrayList<Integer> args, OperationCallback callback) {
        // Same as reads: the inherited overload sends the write through nativeService.
        writeDeviceAttribute(nativeService, deviceId, operName, cmd, seq, trace,args ,callback);
    }

    /**
     * send device operation message
     * @param deviceId deviceId
     * @param operName operation name
     * @param args operation args
     */
    @Override
    public void execDeviceOperation(String deviceId, String operName, ArrayList<OperationArg> args, int seq, Trace trace, OperationCallback callback){
        // Operations are sent through the cloud client by the inherited overload.
        execDeviceOperation(nativeService, deviceId, operName, args, seq, trace, callback);
    }

    /**
     * Get device binding information
     * @param deviceId deviceId
     * @param operName operation name
     * @param seq message sequence
     * @param args operation args
     * @param timeout timeout
     * @param protocol DevProtocol
     * @param resultCallback result callback
     * @param eventCallback event callback
     */
    @Override
    public void getDeviceBindInfo(String deviceId, String operName, int seq, String args, int timeout,
                                  DevProtocol protocol, BindInfoCallback resultCallback, EventCallback eventCallback) {

        // Every call reports ERR_USDK_NOT_SUPPORT through the main-thread queue. The device id,
        // operation, args, timeout, protocol and event callback are not read.
        MainThreadExecutor.drain().enqueue(new Runnable() {
            @Override
            public void run() {
                OperationResult result = new OperationResult();
                result.errorCode = ErrorConst.ERR_USDK_NOT_SUPPORT;
                if (resultCallback != null) {
                    resultCallback.onBindInfo(result.errorCode, result.data);
                } else {
                    Logger2.warn("getDeviceBindInfo callback is null,so give up callback");
                }
            }
        });
    }

    @Override
    public int getPipeType() {
        // Returns the constant 1 on every call.
        return 1;
    }

}
