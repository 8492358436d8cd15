/*
 * Bootstraps the camera cloud SDK as a process-wide singleton and exposes device-list, token,
 * logout and message-listener operations on it. Loading the class loads the native libraries. init
 * then builds the single instance, whose constructor prepares directories, DNS, server files, HTTP
 * clients and the API manager, and starts an asynchronous global-domain refresh. Only when that
 * refresh reports does onResult set up statistics and both session routers and call the callback
 * given to enableAutoDns, so enableAutoDns has to run before init. Two TCPBufferCallback
 * implementations route native stream and websocket events to message processing, relay updates
 * and event logging, and uninit tears the shared managers down so init can run again.
 */
package com.v2.nhe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import nhe.session.NheFacade;

import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetRelayIpInfoListResult;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clhttpclient.utils.GsonUtils;
import com.bradevio.clsdk.CLMessageManager;
import com.v3.clsdk.FullRelayProxy;
import com.bradevio.clsdk.WebSocketSessionParam;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.bradevio.clsdk.session.HolePunchManager;
import com.bradevio.clsdk.session.WebsocketSession;
import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.CLOnFailureCallback;
import com.bradevio.iot.IOT;
import com.bradevio.smartlinkopt.CLXSmartLinkOpt;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.NHEHttpClientManager;
import com.bradevio.v4.httpclient.OnResultListener;
import com.nmmf.MediaPlayer.CMMFMediaPlayer;
import com.nmmf.fullrelayjni.Mp4MuxProxy;
import com.ts.fullrelayjni.AudioBufferProxy;
import com.ts.fullrelayjni.TCPBufferCallback;
import com.ts.fullrelayjni.TCPBufferProxy;
import com.v2.nhe.api.APIManager;
import com.v2.nhe.api.model.AssignRelayIpResult;
import com.v2.nhe.api.model.GetGlobalDomainsResult;
import com.v2.nhe.api.model.GlobalCheckResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.common.utils.DirectoryUtils;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.common.utils.LocaleUtils;
import com.v2.clsdk.common.utils.MD5Utils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.dns.ServerConfigWrapper;
import com.v2.nhe.elk.CLGPManager;
import com.v2.nhe.elk.CLStatistic;
import com.v2.nhe.elk.CLStatisticSender;
import com.v2.nhe.model.CLGPAVFluencyMessage;
import com.v2.nhe.model.CLGPSessionCmdMessage;
import com.v2.nhe.model.DnsDomain;
import com.v2.nhe.model.DnsDomainInfos;
import com.v2.nhe.xmpp.MessageProcessor;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SDKProtocolBase;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CLSDK extends BaseSDK implements SDKProtocolBase {


    /**
     * Written once under the class lock in init and read without locking in getInstance. volatile
     * makes that double-checked locking see a fully constructed object.
     */
    private static volatile CLSDK instance;

    /**
     * Device API that the smart-link binder forwards to. It is read on each call, so a later
     * setDeviceApi changes the target without re-registering the binder.
     */
    private static IDevice mDevice;

    /**
     * Drives the startup countdown toast. It is static so uninit can cancel pending messages
     * without an instance.
     */
    private static UIHandler handler;

    private Context mContext;

    private static final String TAG = "NHESDK";

    /**
     * Optional DNS-ready callback. It is read twice: once in the constructor to decide whether the
     * refresh reports back, and again when the refresh finishes.
     */
    private static CLXSDKInitCallback mCLXSDKInitCallback;

    /**
     * Retry count passed to CLDNS.updateGlobalDomains. It stays 3 unless enableAutoDns sets it
     * before init.
     */
    private static int sRetryTimes = 3;

    static {
        // Runs once, when the class is first initialized, before any static method or constructor.
        // The libraries are loaded in the listed order, so the native version getters and JNI
        // proxies used below have their code available.
        CLXSoLoader.loadLibrary("mv5_platform");
        CLXSoLoader.loadLibrary("mv5_common");
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("mv5_OKHttpNative");
        CLXSoLoader.loadLibrary("IoTP2P");
        CLXSoLoader.loadLibrary("streambuffer");
        CLXSoLoader.loadLibrary("protobuf");
        CLXSoLoader.loadLibrary("audrecbuffer");
        CLXSoLoader.loadLibrary("mv5_sourceparser");
        CLXSoLoader.loadLibrary("mv5_freetype");
        CLXSoLoader.loadLibrary("mv5_mpplat");
        CLXSoLoader.loadLibrary("mv5_mp4mux");
        CLXSoLoader.loadLibrary("mv5_mp4muxproxy");
        CLXSoLoader.loadLibrary("mv5_playerbase");
        CLXSoLoader.loadLibrary("mv5_rtplayer");
        CLXSoLoader.loadLibrary("mv5_playerutils");
        CLXSoLoader.loadLibrary("mv5_mediarecorder");
        CLXSoLoader.loadLibrary("mv5_jni_4.0");
    }

    /**
     * Only stores both values. They take effect only if this runs before init, because the
     * constructor reads them when it starts the DNS refresh.
     */
    public static void enableAutoDns(final CLXSDKInitCallback xsdkInitCallback, int retryTimes) {
        CLLog.d(TAG,"enableAutoDns callback : " + (xsdkInitCallback == null) + " retryTimes : " + retryTimes );
        mCLXSDKInitCallback = xsdkInitCallback;
        sRetryTimes = retryTimes;
    }

    /**
     * Forwards the flag to CLXSoLoader unchanged.
     */
    public static void enableSoLoader(boolean enable) {
        CLXSoLoader.enableSoLoder(enable);
    }

    /**
     * Private: instances come only from init. If the manifest meta-data "SN" is non-empty, the
     * constructor logs and returns early and sets up nothing. init still stores that object and
     * returns true.
     */
    private CLSDK(Context paramContext, String productKey, String productSecret,
            CLDNS.ServerEnv env) {
         super(productKey, productSecret);
        try {
            PackageManager pm = paramContext.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
            String SN = info.metaData.getString("SN");
            if (!TextUtils.isEmpty(SN) && (!SN.equalsIgnoreCase(""))) {
                CLLog.e(TAG, "error: SN not match");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // mContext is assigned only after the SN check passes. Every later step reads it.
        mContext = paramContext;
        CLLog.d(TAG, String.format("SDK version=[%s]", getSdkVersion()));

        // Must come before CLDNS.init, which is handed the app files directory that this call
        // prepares.
        DirectoryUtils.init(paramContext);

        CLDNS.init(DirectoryUtils.getAppFilesDir(), env);

        // The international environments (ProInt, StgInt) use only the abroad domain set. The same
        // flag later picks which DNS list is returned and marks the locale as non-domestic.
        boolean onlyGlobal = env == CLDNS.ServerEnv.ProInt || env == CLDNS.ServerEnv.StgInt;
        initServerFiles(paramContext, true, onlyGlobal);
        // Player and full-relay files are prepared on a worker thread, so the constructor does not
        // wait for them. Server files were prepared synchronously just above.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                initPlayerFiles(paramContext, true);
                initFullrelayFiles(paramContext, true);
            }
        });

        LocaleUtils.setIsDomestic(!onlyGlobal);
        // FlowUtils must be initialized here because the APIManager.init call below reads its flow
        // info and user agent.
        FlowUtils.init(paramContext, "Android_SDK", LocaleUtils.getLocale(), "");

        CloudManager.getInstance().setProductKey(getProductKey());
        // Both getters read BaseSDK's static key and secret on each call instead of capturing them
        // now.
        APIManager.getInstance().init(new BaseConfiguration.BaseConfigDataSource() {
            @Override
            public String getProductKey() {
                return BaseSDK.getProductKey();
            }

            @Override
            public String getProductSecret() {
                return BaseSDK.getProductSecret();
            }
        }, FlowUtils.getFlowInfo(mContext), FlowUtils.mUserAgent, SessionDef.getSelfSrcId(mContext));

        // The boolean is true only for Pro and ProInt and false for every other environment. Both
        // HTTP client managers get the same domain list and flag.
        if (env != CLDNS.ServerEnv.Pro && env !=  CLDNS.ServerEnv.ProInt){
            CLHttpClientManager.init(CLDNS.getDomainList(), false);
            NHEHttpClientManager.init(CLDNS.getDomainList(), false);
        } else {
            CLHttpClientManager.init(CLDNS.getDomainList(), true);
            NHEHttpClientManager.init(CLDNS.getDomainList(), true);
        }

        // Captured once, at construction. A callback registered after init does not change whether
        // the refresh reports back, although onResult reads the field again before calling it.
        final boolean isCallback = mCLXSDKInitCallback != null;
        final boolean finalOnlyGlobal = onlyGlobal;
        // The data source fetches domains on the refresh's own schedule. onResult is where the
        // session stack is built, so no session is usable before this refresh reports.
        CLDNS.updateGlobalDomains(isCallback, sRetryTimes, new CLDNS.CLDNSDataSource() {
            @Override
            public List<DnsDomain> getDnsDomains() {
                // begin to get global domains
                String nonce = MD5Utils.md5(String.valueOf(System.currentTimeMillis()));
                // The sign is the device's own source id from SessionDef. It is paired with a
                // nonce made from the MD5 of the current time.
                String sign = SessionDef.getSelfSrcId(mContext);
                GetGlobalDomainsResult globalDomainsResult = APIManager.getInstance().
                        getDnsRequestAPI().getGlobalDomains(nonce, sign, "3.2.0.74-05e51d436", new String[]{"all"});
                // Any non-200 code, missing data or missing address block returns null, which the
                // refresh treats as no domains fetched. Otherwise the abroad or the China list is
                // returned, depending on the environment flag.
                if (globalDomainsResult != null && globalDomainsResult.getCode() == 200 && globalDomainsResult.getData() != null && globalDomainsResult.getData().getAddresses() != null) {
                    DnsDomainInfos addresses = globalDomainsResult.getData().getAddresses();
                    return finalOnlyGlobal ? addresses.getAbroad() : addresses.getChina();
                }
                return null;
            }

            @Override
            public void onResult(boolean success, List<DnsDomain> list) {
                CLLog.d(TAG,"onResult method start success : " + success + " list size : " + (list == null ? 0 : list.size()));
                // Statistics are sent over the websocket session owned by CLSessionRouter. sendLog
                // returns that session's sendData result unchanged.
                CLStatistic.init(mContext, SessionDef.getSelfSrcId(mContext), "", 0, new CLStatisticSender() {
                    @Override
                    public int sendLog(byte [] data) {
                        int result = CLSessionRouter.getInstance().getWebsocketSession().sendData(data);
                        CLLog.d(TAG, String.format("Fullink send log result = %s, data length = %s", result, data != null ? data.length : 0));
                        return result;                    }
                });

                // The main session router receives the config and cert paths from CLDNS, the
                // audio-talk plugin ini in the app files dir, a logon-info provider and the two
                // callbacks defined below. The websocket callback is passed before the TCP-buffer
                // one.
                CLSessionRouter.getInstance().init(paramContext, BaseSDK.getProductKey(), CLDNS.getConfigFilePath(), CLDNS.getCertFilePath(), DirectoryUtils.getAppFilesDir() + "AudioTalkPlugin.ini", CLDNS.getLookupServer(), new SessionDef.IGetLogonServerInfo() {
                    @Override
                    public int getP2PChannel() {
                        // The P2P channel is always reported as 1.
                        return 1;
                    }

                    @Override
                    public String getRelayIpPort(String token, String deviceid, int channelNum, String nodeAddr, String serialNumber) {
                        // The relay list is fetched synchronously and handed back to the native
                        // side as a JSON string.
                        GetRelayIpInfoListResult result = APIManager.getInstance().getEsdAPI().getRelayIpInfoList(serialNumber, nodeAddr, token, deviceid, channelNum, null);
                        String strResult = GsonUtils.toJson(result);
                        CLLog.d(TAG, String.format("getRelayIpPort result = %s", strResult));
                        return strResult;
                    }
                }, new CLWebsocketCallback(), new CLTCPBufferCallback());
                // The stream sessions' router (the players' and device sessions') is set up with it.
                com.v3.clsdk.session.CLSessionRouter.getInstance().init(paramContext, BaseSDK.getProductKey(), CLDNS.getConfigFilePath(), CLDNS.getCertFilePath(), DirectoryUtils.getAppFilesDir() + "AudioTalkPlugin.ini", CLDNS.getLookupServer(), null, null, null, null);
                CLLog.d(TAG,"onResult method end interface is null : " + (mCLXSDKInitCallback == null));
                // The user callback runs last, after both routers are initialized, so it can open
                // sessions at once.
                if (mCLXSDKInitCallback != null) {
                    mCLXSDKInitCallback.onResult(success, list);
                }
            }
        });

        // The handler is created before the global check is sent, because the check's result
        // callback posts to it.
        handler = new UIHandler(mContext);
        // The package name is checked remotely. When a 200 reply carries a result other than 1,
        // the UIHandler countdown starts one second later. Errors are ignored, so a failed request
        // starts nothing.
        APIManager.getInstance().getSoulRequestAPI().getGlobalCheck(paramContext.getPackageName(), new OnResultListener<GlobalCheckResult>() {
            @Override
            public void onResult(GlobalCheckResult result) {
                if (result != null && result.getCode() == 200 && result.getData() != null && result.getData().getResult() != 1){
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void onError(NHEError error) {

            }
        });
    }

    /**
     * Throws instead of creating an instance, because init needs a context and credentials.
     */
    public static CLSDK getInstance() {
        if (instance == null)
            throw new IllegalStateException("Not initialized yet!!!");
        return instance;
    }

    /**
     * All four arguments are mandatory: any null or empty one throws InvalidParameterException
     * before locking. Returns true only for the call that creates the instance, and false with a
     * warning for every later call until uninit.
     */
    public static boolean init(final Context paramContext, String productKey, String productSecret,
            CLDNS.ServerEnv env) {
        if (paramContext == null || TextUtils.isEmpty(productKey)
                || TextUtils.isEmpty(productSecret) || env == null) {
            throw new InvalidParameterException("Params can not be null or empty.");
        }
        if (instance == null) {
            synchronized (CLSDK.class) {
                if (instance == null) {
                    // The application context is stored, not the caller's context, so an Activity
                    // passed in is not retained by the singleton.
                    instance = new CLSDK(paramContext.getApplicationContext(), productKey,
                            productSecret, env);
                    return true;
                }
            }
        }
        CLLog.w(TAG, "Initialize failed: already initialized");
        return false;
    }

    public static void setAPIConfig(String key,String value){
        APIManager.getInstance().setConfig(key,value);
    }

    /**
     * Registers a binder with smart-link setup that proxies to the static device API. When no
     * device API is set, each proxied call answers its callback with null instead of failing.
     */
    public static void setDeviceApi(IDevice iDevice) {
        mDevice = iDevice;
        CLXSmartLinkOpt.init(new IBinder() {
            @Override
            public boolean setConfig(String key, String value) {
                // Config writes through this binder are never applied; it always reports false.
                return false;
            }

            @Override
            public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String token, String deviceid, String channelno, String channelname, String ieee_address, int pan_id, CLCallback<T> callback) {
                if (mDevice != null) {
                    mDevice.bindWiredCameraInfo(token, deviceid, channelno, channelname, ieee_address, pan_id, callback);
                } else {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                }
            }

            @Override
            public <T extends GetCheckIdResultInfo> void getCheckId(String token, String deviceid, String channelname, CLCallback<T> callback) {
                if (mDevice != null) {
                    mDevice.getCheckId(token, deviceid, channelname, callback);
                } else {
                    if (callback != null) {
                        callback.onResponse(null);
                    }
                }
            }
        });
    }

    /**
     * Stops any running countdown first, then clears the instance so init can build a new one.
     * After that it shuts down the message manager, cloud manager, both session routers,
     * statistics, HTTP client and server config.
     */
    public static void uninit() {
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CLSDK.instance = null;
        CLMessageManager.getInstance().clear();
        CloudManager.getInstance().uninit();
        CLSessionRouter.getInstance().uninit();
        com.v3.clsdk.session.CLSessionRouter.getInstance().uninit();
        CLStatistic.unit();
        CLHttpClientManager.getInstance().uninit();
        ServerConfigWrapper.getInstance().uninit();
    }

    /**
     * Only type 2 is turned into an event. logMsg is expected to be JSON with "reqid" and "data".
     * If parsing fails, the event message becomes the exception text and the request id stays
     * null.
     */
    private void uploadTcpBufferLog(int code, String logMsg) {
        CLLog.d(TAG, String.format("uploadTcpBufferLog, type = %s, data = %s", code, logMsg));
        if (code != 2) {
            return;
        }
        CLGPAVFluencyMessage gpMes = (CLGPAVFluencyMessage) CLGPManager
                .getInstance().newEventMsg("70004");
        gpMes.setType(101);
        String reqId = null;
        try {
            JSONObject jsonObj = new JSONObject(logMsg);
            reqId = jsonObj.optString("reqid");
            gpMes.setMsg(jsonObj.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            gpMes.setMsg(e.toString());
        }
        CLGPManager.getInstance().onEvent("70004", gpMes, reqId);
    }

    /**
     * Each websocket common message is recorded as a session command event with cmd -1 and type 2,
     * with the raw text as its response.
     */
    private void uploadWebsocketLog(String logMsg) {
        CLGPSessionCmdMessage gpMes = (CLGPSessionCmdMessage) CLGPManager
                .getInstance().newEventMsg("71000");
        gpMes.setCmd(-1);
        gpMes.setType(2);
        gpMes.setRes(logMsg);
        CLGPManager.getInstance().onEvent("71000", gpMes, "");
    }

    public void addOnFailureCallback(CLOnFailureCallback cLOnFailureCallback) {
        CLHttpClientManager.getInstance().addOnFailureCallback(cLOnFailureCallback);
    }

    /**
     * An empty token is only logged; it is still written to the account info, replacing the
     * previous one.
     */
    @Override
    public void changeCloudToken(String token) {
        if (TextUtils.isEmpty(token)) {
            CLLog.d(TAG, "input token is null");
        }
        CloudManager.getInstance().getAccountInfo().setToken(token);
    }

    @Override
    public IDeviceData createDeviceData() {
        return null;
    }


    /**
     * Fetches devices filtered by imeino and statuses, then enriches them with attachments for the
     * given keys. The callback always receives the original result object: unchanged when the list
     * is empty, keys are empty or the attachment call fails, and with attachments filled in place
     * otherwise.
     */
    @Override
    public void getDeviceListByAttachment(String imeino, final String[] keys, List<Integer> statuses, final CLCallback<GetDeviceListResult> callback) {
        IOT.getInstance().getDeviceList(null, null, imeino, statuses, new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(final GetDeviceListResult resultObj) {
                if (resultObj == null || resultObj.getDevicelist() == null || resultObj.getDevicelist().size() == 0) {
                    if (callback != null) {
                        callback.onResponse(resultObj);
                    }
                } else {
                    if (keys == null || keys.length == 0) {
                        if (callback != null) {
                            callback.onResponse(resultObj);
                        }
                    } else {
                        ArrayList<GetDeviceListResult.EsdDeviceInfo> eslDeviceInfoList = resultObj.getDevicelist();
                        String imei_data;
                        JSONArray valueJson = new JSONArray();
                        JSONObject childObject = null;
                        // One query entry per device per key. Two devices and keys {"a","b"} give
                        // four {"imei","key"} objects.
                        for (GetDeviceListResult.EsdDeviceInfo eslDeviceInfo : eslDeviceInfoList) {
                            imei_data = eslDeviceInfo.getSerialNumber();
                            try {
                                for (String key : keys) {
                                    childObject = new JSONObject();
                                    childObject.put("imei", imei_data);
                                    childObject.put("key", key);
                                    valueJson.put(childObject);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        IOT.getInstance().getAttachmentDeviceDetail(valueJson, new OnResultListener<NHEDeviceAttachment>() {


                            @Override
                            public void onResult(NHEDeviceAttachment nheDeviceAttachment) {
                                if (nheDeviceAttachment != null && nheDeviceAttachment.getData() != null && nheDeviceAttachment.getData().getDevices() != null && nheDeviceAttachment.getData().getDevices().size() > 0) {
                                    List<NHEDeviceAttachment.BeanDevice> devices = nheDeviceAttachment.getData().getDevices();
                                    for (NHEDeviceAttachment.BeanDevice device : devices) {
                                        String imei = device.getImei();
                                        // Matching is by serial number against the returned imei.
                                        // Every listed device with that serial gets the same
                                        // attachments, and devices missing from the reply keep
                                        // whatever they had.
                                        for (GetDeviceListResult.EsdDeviceInfo eslDeviceInfo : resultObj.getDevicelist()) {
                                            if (eslDeviceInfo.getSerialNumber().equals(imei)) {
                                                eslDeviceInfo.setAttachments(device.getAttachments());
                                            }
                                        }

                                    }
                                    if (callback != null) {
                                        callback.onResponse(resultObj);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onResponse(resultObj);
                                    }
                                }
                            }

                            @Override
                            public void onError(NHEError nheError) {
                                // An attachment failure still delivers the device list, just
                                // without attachments.
                                if (callback != null) {
                                    callback.onResponse(resultObj);
                                }
                            }
                        });
                    }

                }

            }
        });
    }

    /**
     * Same flow as the imeino overload, but the device list is requested without an imeino filter.
     */
    @Override
    public void getDeviceListByAttachment(final String[] keys, List<Integer> statuses, final CLCallback<GetDeviceListResult> callback) {
        IOT.getInstance().getDeviceList(null, null, null, statuses, new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(final GetDeviceListResult resultObj) {
                if (resultObj == null || resultObj.getDevicelist() == null || resultObj.getDevicelist().size() == 0) {
                    if (callback != null) {
                        callback.onResponse(resultObj);
                    }
                } else {
                    if (keys == null || keys.length == 0) {
                        if (callback != null) {
                            callback.onResponse(resultObj);
                        }
                    } else {
                        ArrayList<GetDeviceListResult.EsdDeviceInfo> eslDeviceInfoList = resultObj.getDevicelist();
                        String imei_data;
                        JSONArray valueJson = new JSONArray();
                        JSONObject childObject = null;
                        // Builds the imei-by-key cross product. n devices and k keys give n·k
                        // query entries.
                        for (GetDeviceListResult.EsdDeviceInfo eslDeviceInfo : eslDeviceInfoList) {
                            imei_data = eslDeviceInfo.getSerialNumber();
                            try {
                                for (String  key: keys) {
                                    childObject = new JSONObject();
                                    childObject.put("imei", imei_data);
                                    childObject.put("key", key);
                                    valueJson.put(childObject);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        IOT.getInstance().getAttachmentDeviceDetail(valueJson, new OnResultListener<NHEDeviceAttachment>() {


                            @Override
                            public void onResult(NHEDeviceAttachment nheDeviceAttachment) {
                                if (nheDeviceAttachment != null && nheDeviceAttachment.getData() != null && nheDeviceAttachment.getData().getDevices() != null && nheDeviceAttachment.getData().getDevices().size() > 0) {
                                    List<NHEDeviceAttachment.BeanDevice> devices = nheDeviceAttachment.getData().getDevices();
                                    for (NHEDeviceAttachment.BeanDevice device : devices) {
                                        String imei = device.getImei();
                                        // Attachments are copied onto the objects inside
                                        // resultObj, so the callback sees them without building a
                                        // new result.
                                        for (GetDeviceListResult.EsdDeviceInfo eslDeviceInfo : resultObj.getDevicelist()) {
                                            if (eslDeviceInfo.getSerialNumber().equals(imei)) {
                                                eslDeviceInfo.setAttachments(device.getAttachments());
                                            }
                                        }


                                    }
                                    if (callback != null) {
                                        callback.onResponse(resultObj);
                                    }
                                }else{
                                    if (callback != null) {
                                        callback.onResponse(resultObj);
                                    }
                                }
                            }

                            @Override
                            public void onError(NHEError nheError) {
                                if (callback != null) {
                                    callback.onResponse(resultObj);
                                }
                            }
                        });
                    }

                }

            }
        });
    }

    /**
     * Builds a newline-separated report of each native component's version plus the app SDK and
     * websocket versions. The string starts and ends with a newline.
     */
    @Override
    public String getSDKVersion() {
        return "\nVideoPlayer: " + CMMFMediaPlayer.getVersion() + "\nTcpBuffer: " + 
                TCPBufferProxy.AM_Tcp_Buffer_Get_Version() + "\nAudioBuffer: " +
                AudioBufferProxy.AM_Audio_Buffer_Get_Version() + "\nMp4Mux: " +
                Mp4MuxProxy.AM_mp4mux_Get_Version() + "\nMp4MuxProxy: " + 
                Mp4MuxProxy.AM_mp4mux_proxy_Get_Version() + "\nAppSDK: " + BaseSDK.sdkVersion + 
                "\nWebSocket: " + NheFacade.getVersion() + "\n";
    }

    /**
     * The session router disconnects before the cloud logout, then listeners are dropped and the
     * proxy token is blanked, so later calls go out without a token.
     */
    @Override
    public void logout() {
        CLSessionRouter.getInstance().disconnect();
        CloudManager.getInstance().logoutCloud();
        CLMessageManager.getInstance().clear();
        CLInvocationHandler.setConfig("token", "");
    }

    @Override
    public void registerCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().addMessageListener(listener);
    }

    public void removeOnFailureCallback(CLOnFailureCallback cLOnFailureCallback) {
        CLHttpClientManager.getInstance().removeOnFailureCallback(cLOnFailureCallback);
    }

    @Override
    public void unRegisterCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().removeMessageListener(listener);
    }

    /**
     * Inner (non-static) because type 17 events call the outer uploadTcpBufferLog. It is built
     * only by the constructor and handed to CLSessionRouter as its TCP-buffer callback.
     */
    public class CLTCPBufferCallback implements TCPBufferCallback {

        private static final String TAG = "CLTCPBufferCallback";

        private CLTCPBufferCallback() {}

        @Override
        public void HandleTCPBufferCB(int result, String info) {
            CLLog.d(TAG, "HandleTCPBufferCB result: " + result);

            // Note the argument order: the info string goes first and the result code second.
            FullRelayProxy.getInstance().notifyAudioTalkStatusChanged(info, result);
        }

        @Override
        public void HandleTCPBufferCBCommon(String msg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBCommon, data=[%s]", msg));

            // A non-empty message is offered to MessageProcessor first. If it is consumed,
            // FullRelayProxy is not notified. Empty or null messages always go to FullRelayProxy.
            if (!TextUtils.isEmpty(msg)) {
                if (MessageProcessor.processTCPBufferCommon(msg, TAG)) {
                    return;
                }
            }

            FullRelayProxy.getInstance().notifyTCPBufferCommonMsg(msg);
        }

        @Override
        public void HandleTCPBufferCBInternal(int code, String result) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBInternal, type = [%s], data = [%s]", code, result));
            // type 1: relay ip/port requested
            if (code == 1) {
                // The raw result is handed to the router unparsed, with no callback.
                CLSessionRouter.getInstance().startUpdateRelayIpPort(result, null);
            }
        }

        @Override
        public void HandleTCPBufferCBType(int iAudio, int iVideo, String msg, byte[] data) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBType, type=[%s],code=[%s],data=[%s]", iAudio, iVideo, msg));
            // 18: new P2P channel status, 19: new P2P channel RTT, 17: log upload
            if (iAudio == 18) {
                HolePunchManager.getInstance().handleNewP2PChannelStatusMsg(iVideo, msg);
            } else if (iAudio == 19) {
                HolePunchManager.getInstance().handleNewP2PChannelRTTMsg(iVideo, msg);
            } else if (iAudio == 17) {
                uploadTcpBufferLog(iVideo, msg);
            }

            FullRelayProxy.getInstance().notifyTCPBufferTypeMsg(iAudio, iVideo, msg, data);
        }

        /**
         * User-data events are only logged.
         */
        @Override
        public void HandleTCPBufferCBUserData(int cmd, long result) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBUserData, type=[%s], code=[%s] ", cmd, result));

        }
    }

    /**
     * Callback for the websocket session. Unlike the TCP-buffer one, most events are only logged.
     * Common messages are processed and uploaded, and type 0 internal events request a relay.
     */
    public class CLWebsocketCallback implements TCPBufferCallback {

        private static final String TAG = "CLWebsocketCallback";

        @Override
        public void HandleTCPBufferCB(int result, String info) {
            CLLog.d(TAG, String.format("HandleTCPBufferCB msg=[%s]", info));
        }

        @Override
        public void HandleTCPBufferCBCommon(String commonMsg) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBCommon msg=[%s]", commonMsg));
            // Empty messages are neither processed nor uploaded.
            if (TextUtils.isEmpty(commonMsg)) {
                return;
            }
            // If the message is not a TCP-buffer common message, it is tried as a connection
            // message. Either way it is then logged as a websocket event.
            boolean processResult = MessageProcessor.processTCPBufferCommon(commonMsg, TAG);
            if (!processResult) {
                MessageProcessor.processConnectionMessage(commonMsg, TAG);
            }

            uploadWebsocketLog(commonMsg);
        }

        @Override
        public void HandleTCPBufferCBInternal(int code, String result) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBInternal, type = [%s], data = [%s]", code, result));
            // type 0: relay ip assignment requested
            if (code == 0) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The request JSON supplies deviceid, channelname, channelno and token.
                        // The token value is passed in the API's first (serial) position.
                        // Malformed JSON is printed and the request is dropped.
                        JSONObject object = new JSONObject(result);
                        String deviceid = object.optString("deviceid");
                        String channelname = object.optString("channelname");
                        String channelno = object.optString("channelno");
                        String serial = object.optString("token");
                        APIManager.getInstance().getEsdAPI().assignRelayIp(serial, channelname, channelno, deviceid, new CLCallback<AssignRelayIpResult>() {
                            @Override
                            public void onResponse(AssignRelayIpResult result) {
                                // A null reply is ignored, so the session keeps its current relay.
                                // Otherwise the host and port are stored in WebSocketSessionParam
                                // before the session is told to switch.
                                if (result != null) {
                                    WebSocketSessionParam.getInstance().setIp(result.getRelayhost());
                                    WebSocketSessionParam.getInstance().setPort(result.getRelayport());
                                    JSONObject json = new JSONObject();
                                    try {
                                        // The session expects an envelope with sdkCode 0 and the
                                        // serialized assignment as sdkData, passed with -1 as the
                                        // second argument.
                                        json.put("sdkCode", 0);
                                        json.put("sdkData", GsonUtils.toJson(result));
                                        WebsocketSession.getInstance().updateRelayIPAndPort(json.toString(), -1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void HandleTCPBufferCBType(int iAudio, int iVideo, String msg, byte[] data) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBType msg=[%s]", msg));
        }

        @Override
        public void HandleTCPBufferCBUserData(int channel, long errorCode) {
            CLLog.d(TAG, String.format("HandleTCPBufferCBUserData msg=[%s]", channel));
        }
    }

    /**
     * Posts to the main looper so the toast is shown on the UI thread whichever thread started the
     * countdown.
     */
    public static class UIHandler extends Handler{
        private Context mContext;

        /**
         * Remaining ticks before the process exits.
         */
        private int count = 10;
        public UIHandler(Context context){
            super(Looper.getMainLooper());
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext.getApplicationContext(), "Initialization exception, error code is 59001", Toast.LENGTH_LONG).show();
            // The next tick is queued before the count check, so each message schedules the
            // following one a second later. With count 10, the tenth message reaches 0 about ten
            // seconds after the first and exits the process.
            sendEmptyMessageDelayed(0, 1000);
            if (--count == 0){
                CLLog.e(TAG,"Initialization exception, error code is 59001");
                Runtime.getRuntime().exit(0);
            }
        }
    }

}
