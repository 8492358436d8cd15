/*
 * Finds a local gateway, sends it Wi-Fi and central-gateway settings, registers a user with it and
 * sends it acks, all as CoAP requests. It also finds devices on the subnet and binds to a local
 * CoAP server service that reports incoming device messages. To locate the gateway, it first pings
 * the saved address. If that fails, it broadcasts a search, and whichever comes first, the first
 * valid reply or a 3 s timeout task, settles the result through the shared volatile gatewayFound
 * flag. The gateway address is read lazily from shared preferences and cached in memory. The
 * synchronous post/get/ping calls block the calling thread until a reply or the timeout. Results
 * go back through AndlinkCallback as progress, success or failure events keyed by the request
 * path.
 */
package andlink.gateway.coap;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.host.AppHost;
import app.device.session.RequestParams;
import app.smarthome.util.SharedPrefsCache;
import app.log2.TagLogger;
import app.log2.ThreadUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.util.WifiUtil;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.server.resources.CoapExchange;

// 关于与网关的通信
public class CoapGatewayClient {

    /**
     * Single static logger shared by all instances. Every logProgress message is written here even
     * when no callback is given.
     */
    private static TagLogger logger = TagLogger.getLogger(CoapGatewayClient.class.getSimpleName());

    // 如果搜索到本地网关了
    private volatile boolean gatewayFound;
    // 网关ip地址
    private String gatewayAddress;
    // 默认的网关ip地址
    private String defaultAddress;
    // 配置信息，主要保存网管的ip地址
    private SharedPrefsCache.Prefs mConfig;

    /**
     * Kept from startService; only the connection, not this intent, is needed later to unbind.
     */
    private Intent serviceIntent;
    // 服务连接
    private CoapServiceConnection connection;
    // 服务绑定对象
    private CoapServerService.LocalBinder serverBinder = null;

    /**
     * Opens the "andlink.config" preferences through the host application context, so the host
     * must already be initialised before this object is built. The stored gateway address is read
     * from these preferences lazily, not here.
     */
    public CoapGatewayClient() {
        mConfig = SharedPrefsCache.getPrefs(getContext(), "andlink.config");
    }

    private Context getContext() {
        return AppHost.getInstance().getContext();
    }

    /**
     * 搜索网关
     *
     * @param callback 回调
     */
    public void searchGateway(final AndlinkCallback callback) {
        // Clearing the flag first lets the response handler and the timeout task of this search
        // each decide who reports the result; both treat true as "already settled".
        gatewayFound = false;
        // 先 ping 已保存的网关地址，失败时再广播搜索
        pingGateway(new GatewaySearchCallback(callback));
    }

    /**
     * 测试是否可以接收到网关信息
     *
     * @param callback 回调
     */
    public void testWlan(final AndlinkCallback callback) {
        // Uses the cached or stored gateway address, which falls back to a fixed default when
        // nothing is saved, not the address set through setDefaultAddress.
        final String url = url() + "qlink/wlantest";
        logProgress(callback, "[send wlantest] url: " + url);
        // 构建请求数据
        JSONObject req = new JSONObject();
        // ssid
        req.put("SSID", 4);
        // The body is fixed; no caller data is sent with this test.
        req.put("Enable", 1);
        req.put("adEnable", 1);
        logProgress(callback, "[send wlantest] post data: " + req.toJSONString());
        CoapClient client = new CoapClient(url);
        CoapResponse response;
        try {
            // Blocking post that waits up to 30 s. Californium's synchronous post returns null on
            // timeout, so a timeout lands in the null branch below rather than the catch.
            response = client.setTimeout(30000L).post(req.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            logProgress(callback, "[send wlantest] response exception.");
            notifyFailure(callback, "qlink/wlantest", null);
            return;
        }
        // Any non-empty reply counts as success; the reply text is logged but never parsed.
        if (response != null) {
            String text = response.getResponseText();
            logProgress(callback, "[send wlantest] get response text: " + text);
            if (!TextUtils.isEmpty(text)) {
                notifySuccess(callback, "qlink/wlantest", null);
                return;
            }
        } else {
            logProgress(callback, "[send wlantest] response is null.");
        }
        notifyFailure(callback, "qlink/wlantest", null);
    }

    /**
     * 启动网关通信服务
     *
     * @param callback 回调
     */
    public void startService(final AndlinkCallback callback) {
        // Binding is asynchronous: messages from devices only reach the callback after
        // onServiceConnected installs the exchange handler. The log line below is written before
        // that happens.
        serviceIntent = new Intent(getContext(), CoapServerService.class);
        connection = new CoapServiceConnection(callback);
        // BIND_AUTO_CREATE creates the service if it is not running, and it lives while this
        // binding exists.
        getContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        logProgress(callback, "[start service] service started at localhost:5683");
    }

    /**
     * 停止网关通信服务
     *
     * @param callback 回调
     */
    public synchronized void stopService(final AndlinkCallback callback) {
        // Synchronized with the null check, so repeated or concurrent stop calls unbind once.
        // Clearing the connection's callback makes any messages still queued on its handler log
        // only, since the notify helpers skip a null callback.
        if (connection != null) {
            getContext().unbindService(connection);
            connection.setCallback(null);
            connection = null;
            logProgress(callback, "[stop service] service stopped.");
        }
    }

    /**
     * 构建ssid密码方式等请求数据
     *
     * @param isBLEAntlink 为 true 时不写入 CGW 数据
     * @param netInfo      网络信息
     */
    public String buildNetinfo(boolean isBLEAntlink, NetInfo netInfo) {

        //config wifi
        JSONObject root = new JSONObject();
        // The Wi-Fi block is written only when an SSID is present; with an empty SSID the result
        // may hold only CGW and extra. For example, SSID "home" with isBLEAntlink true gives
        // {"SSID":"home","password":…,"encrypt":…,"channel":…}.
        if (!TextUtils.isEmpty(netInfo.getSsid())) {
            root.put("SSID", netInfo.getSsid());
            // wifi 密码
            root.put("password", netInfo.getPassword());
            // 密码加密方式
            root.put("encrypt", netInfo.getEncrypt());
            // 信道号
            root.put("channel", netInfo.getChannel());
        }

        // netInfo.getCgw() is dereferenced without a check here, so it must be non-null whenever
        // isBLEAntlink is false.
        if (!isBLEAntlink) {
            //for central gateway
            JSONObject cgw = new JSONObject();
            //中心网关key
            cgw.put("user_key", netInfo.getCgw().getUserKey());
            //中心网关地址
            cgw.put("gwAddress", netInfo.getCgw().getGwAddress());
            //中心网关地址2
            cgw.put("gwAddress2", netInfo.getCgw().getGwAddress2());
            root.put("CGW", cgw);
        }

        // Extra entries are copied as-is into a nested "extra" object; a null or empty map adds no
        // "extra" key at all.
        Map<String, Object> ext = netInfo.getExtra();
        if (ext != null && ext.size() > 0) {
            JSONObject ext2 = new JSONObject();
            //扩展字段:key=value
            Iterator<Map.Entry<String, Object>> iterator = ext.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                ext2.put(entry.getKey(), entry.getValue());
            }
            root.put("extra", ext2);
        }


        // The returned string carries the real password; only the logged copy below is masked.
        String postData = root.toJSONString();
        // Passes a null callback, so this message goes only to the logger.
        logProgress(null, "format netinfo: " + maskPassword(root));

        return postData;
    }

    /**
     * 发送网络请求数据到默认网关地址
     *
     * @param callback 回调
     */
    public void sendNetInfo(int cmdindex,
                            boolean isBLEAntlink,
                            String ssid,
                            String password,
                            String encrypt,
                            int channel,
                            String userkey,
                            String gwAddress,
                            String gwAddress2,
                            Map<String, Object> ext,
                            final AndlinkCallback callback) {
        // Targets the default address (setDefaultAddress or the built-in fallback), not the
        // discovered or saved gateway address used by most other requests.
        final String url = defaultUrl() + "qlink/netinfo";
        logProgress(callback, "[send netinfo] url: " + url);
        // 构建请求数据
        JSONObject req = new JSONObject();
        // Builds the same JSON layout as buildNetinfo, but from separate arguments instead of a
        // NetInfo.
        if (!TextUtils.isEmpty(ssid)) {
            req.put("SSID", ssid);
            // wifi 密码
            req.put("password", password);
            // 密码加密方式
            req.put("encrypt", encrypt);
            // 信道号
            req.put("channel", channel);
        }
        if (!isBLEAntlink) {
            //for central gateway
            JSONObject cgw = new JSONObject();
            //中心网关key
            cgw.put("user_key", userkey);
            //中心网关地址
            cgw.put("gwAddress", gwAddress);
            //中心网关地址2
            cgw.put("gwAddress2", gwAddress2);
            req.put("CGW", cgw);
        }
        if (ext != null && ext.size() > 0) {
            JSONObject ext2 = new JSONObject();
            //扩展字段:key=value
            Iterator<Map.Entry<String, Object>> iterator = ext.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                ext2.put(entry.getKey(), entry.getValue());
            }
            req.put("extra", ext2);
        }
        // Masking works on a clone, so req still carries the real password when it is serialised
        // for the post below.
        logProgress(callback, "[send netinfo] post data: " + maskPassword(req));
        CoapClient client = new CoapClient(url);
        CoapResponse response;
        // 发送post请求
        try {
            // Allows 61 s for the reply, longer than the 30 s used by the other requests here.
            response = client.setTimeout(61000L).post(req.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            logProgress(callback, "[send netinfo] " + "response exception");
            notifyFailure(callback, "qlink/netinfo", null);
            return;
        }

        // 获取响应
        if (response != null) {
            String responseText = response.getResponseText();
            logProgress(callback, "[send netinfo] get response text: " + responseText);
            try {
                // A null or non-JSON reply makes parseObject fail or return null; either way the
                // catch reports failure.
                JSONObject respJson = JSON.parseObject(responseText);
                // Starts at -1 so that a reply with neither "result" nor "respCode" falls through
                // to failure. For example, {"respCode":1} succeeds, while {"result":0} or
                // {"code":1} both end at the final notifyFailure.
                int rescode = -1;
                if (respJson.containsKey("result")) {
                    // "result" is checked before "respCode"; if both are present, only "result"
                    // counts.
                    rescode = respJson.getInteger("result");
                } else if (respJson.containsKey("respCode")) {
                    rescode = respJson.getInteger("respCode");
                }
                // 1 表示成功
                if (1 == rescode) {
                    notifySuccess(callback, "qlink/netinfo", null);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                logProgress(callback, "[send netinfo] " + "response data error");
                notifyFailure(callback, "qlink/netinfo", null);
                return;
            }
        } else {
            logProgress(callback, "[send netinfo] " + "response is null");
        }
        notifyFailure(callback, "qlink/netinfo", null);
    }

    /**
     * 搜索局域网内的设备
     *
     * @param timeout  coap客户端超时
     * @param callback 回调
     */
    public void searchDevice(final long timeout, final AndlinkCallback callback) {
        // Sends one non-confirmable post to the WLAN broadcast address, so several devices may
        // answer. The call returns at once and replies arrive asynchronously on the handler below.
        String ip = WifiUtil.getWlanBroadcastIp();
        if (TextUtils.isEmpty(ip)) {
            logProgress(callback, "[search device] get broadcast address null.");
            notifyFailure(callback, "qlink/searchdevice", null);
        } else {
            // The URL has no port, so the default CoAP port is used.
            String url = url(ip) + "qlink/searchdevice";
            logProgress(callback, "[search device] url: " + url);
            // 构建请求数据
            JSONObject req = new JSONObject();
            // 搜索标识，固定传 ANDLINK-APP
            req.put("searchKey", "ANDLINK-APP");
            // 版本固定传 V3
            req.put("andlinkVersion", "V3");
            logProgress(callback, "[search device] post data: " + req.toJSONString());
            CoapClient client = new CoapClient(url);
            // 向广播地址发起请求
            client.useNONs().setTimeout(timeout).post(new CoapHandler() {
                // Runs once per reply received before the timeout. Each valid device reply fires
                // its own onSuccess, so one search can report several devices. Nothing signals
                // that the search has ended without replies.
                @Override
                public void onLoad(CoapResponse response) {
                    // The sender's IP is taken from the reply packet and becomes "source.address"
                    // in the result, so the caller can address that device directly.
                    String ip = response.advanced().getSource().getHostAddress();
                    String text = response.getResponseText();
                    logProgress(callback, "[search device] get response text from " + ip + ": " + text);
                    if (!TextUtils.isEmpty(text)) {
                        try {
                            JSONObject respJson = JSON.parseObject(text);
                            // 判断是否响应ANDLINK-DEVICE
                            if ("ANDLINK-DEVICE".equals(respJson.getString("searchAck"))) {
                                String deviceType = respJson.getString("deviceType");
                                // 有效的设备类型，有效的源ip
                                if (!TextUtils.isEmpty(deviceType) && !TextUtils.isEmpty(ip)) {
                                    logProgress(callback, "[search device] get device response: deviceTypeId[" + deviceType + "] sourceAddress[" + ip + "]");
                                    notifySuccess(callback, "qlink/searchdevice", new RequestParams("device.type", deviceType).addParam("source.address", ip).getParams());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logProgress(callback, "[search device] convert response data to json object error.");
                        }
                    }
                }

                // Only logged: the callback gets no onFailed from this asynchronous path.
                @Override
                public void onError() {
                    logProgress(callback, "[search device] error");
                }
            }, req.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        }
    }

    /**
     * 获取网关内的网络信息
     *
     * @param callbackArg 回调
     */
    public void getNetInfo(final AndlinkCallback callbackArg) {
        // The "?1" is part of the path string passed to the client and is also used as the
        // callback path.
        final String url = url() + "qlink/wlantest?1";
        logProgress(callbackArg, "[get net info] url: " + url);
        // 首先ping网关
        pingGateway(new AndlinkCallback() {
            @Override
            public void onProgress(String path, Map<String, String> data) {

            }

            @Override
            public void onSuccess(String path, Map<String, String> data) {
                // This callback runs synchronously inside ping2, so the GET below is issued on the
                // same thread that called getNetInfo.
                CoapClient client = new CoapClient(url);
                CoapResponse response;
                try {
                    response = client.setTimeout(30000L).get();
                } catch (Exception e) {
                    e.printStackTrace();
                    logProgress(callbackArg, "[get net info] " + "response exception");
                    notifyFailure(callbackArg, "qlink/wlantest?1", null);
                    return;
                }
                if (response != null) {
                    String responseText = response.getResponseText();
                    logProgress(callbackArg, "[get net info] get response text: " + responseText);
                    try {
                        JSONObject respJson = JSON.parseObject(responseText);
                        String ssid = respJson.getString("SSID");
                        String password = respJson.getString("password");
                        String encrypt = respJson.getString("encrypt");
                        // Only SSID, password and encrypt are read; any other fields in the reply
                        // are ignored.
                        NetInfo netInfo = new NetInfo(ssid, password, encrypt);
                        // The password is hidden in the log but is returned unmasked inside the
                        // "net.info" JSON given to the callback.
                        logProgress(callbackArg, "[get net info] get netinfo: [SSID]" + ssid + " [password]******" + " [encrypt]" + encrypt);
                        notifySuccess(callbackArg, "qlink/wlantest?1", new RequestParams("net.info", JSON.toJSONString(netInfo)).getParams());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        logProgress(callbackArg, "[get net info] " + "response data error");
                    }
                } else {
                    logProgress(callbackArg, "[get net info] " + "response is null");
                }
                notifyFailure(callbackArg, "qlink/wlantest?1", null);
            }

            @Override
            public void onFailed(String path, Map<String, String> data) {
                notifyFailure(callbackArg, "qlink/wlantest?1", null);
            }
        });
    }

    /**
     * 发送ack信息给网关
     *
     * @param ack      数据
     * @param callback 回调
     */
    public void sendAck(final String ack, final AndlinkCallback callback) {
        // The ack string is posted verbatim; callers are expected to supply JSON because the
        // content type says so.
        final String url = url() + "qlink/ack";
        logProgress(callback, "[send ack] url: " + url + ", post data: " + ack);
        CoapClient client = new CoapClient(url);
        CoapResponse response;
        try {
            response = client.setTimeout(30000L).post(ack, MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            logProgress(callback, "[send ack] " + "response exception");
            notifyFailure(callback, "qlink/ack", null);
            return;
        }
        // Any non-null reply counts as success; its content is never examined.
        if (response != null) {
            logProgress(callback, "[send ack] " + "ok");
            notifySuccess(callback, "qlink/ack", null);
        } else {
            logProgress(callback, "[send ack] " + "response is null");
            notifyFailure(callback, "qlink/ack", null);
        }
    }

    /**
     * 发送ack信息给网关
     *
     * @param deviceId   设备id
     * @param deviceType 设备类型
     * @param callback   回调
     */
    public void sendDeviceInfo(String deviceId, String deviceType, AndlinkCallback callback) {
        // 构建请求数据
        JSONObject req = new JSONObject();
        // 设备id
        req.put("deviceId", deviceId);
        // 设备类型
        req.put("deviceType", deviceType);
        // Sends {"deviceId":…,"deviceType":…} as the ack body, so the result is reported under the
        // "qlink/ack" path.
        sendAck(req.toJSONString(), callback);
    }

    /**
     * 获取网关config配置的网关ip地址
     *
     * @return 网关ip地址
     */
    private String gatewayAddress() {
        // The in-memory value wins. Only when it is empty are the preferences consulted.
        if (TextUtils.isEmpty(gatewayAddress)) {
            gatewayAddress = mConfig.getString("local.gateway.address", "");
        }
        // When nothing is stored either, a fixed fallback is used and also persisted, so later
        // reads from preferences return the same value.
        if (TextUtils.isEmpty(gatewayAddress)) {
            gatewayAddress = "192.168.1.1";
            mConfig.putString("local.gateway.address", gatewayAddress);
        }


        return gatewayAddress;
    }

    /**
     * GateWay的Ip地址
     *
     * @param address ip地址
     * @return gateway 地址
     */
    private String url(String address) {
        // No port is given, so requests go to the default CoAP port; the trailing slash lets
        // callers append paths such as "qlink/netinfo".
        return "coap://" + address + "/";
    }

    /**
     * GateWay的URL
     *
     * @return gateway url
     */
    private String url() {
        // May touch preferences on first use, through gatewayAddress().
        return url(gatewayAddress());
    }

    /**
     * GateWay的默认URL
     *
     * @return gateway url
     */
    private String defaultUrl() {
        return url(defaultAddress());
    }

    /**
     * 默认的网关地址
     *
     * @return 默认网关地址
     */
    private String defaultAddress() {
        // Lazily filled with a built-in default when setDefaultAddress was never called.
        if (TextUtils.isEmpty(defaultAddress)) {
            defaultAddress = "192.168.188.1";
        }
        return defaultAddress;
    }

    /**
     * 设置默认的网关IP地址
     *
     * @param address gateway address
     */
    public void setDefaultAddress(String address) {
        // Empty or null input resets to the built-in default instead of clearing the field.
        defaultAddress = TextUtils.isEmpty(address) ? "192.168.188.1" : address;
    }

    /**
     * ping网关
     *
     * @param address  网关ip
     * @param callback 回调
     */
    public void ping2(String address, AndlinkCallback callback) {
        // Uses a CoAP ping, an empty confirmable message that the peer answers with a reset. The
        // call blocks for up to 1 s and returns false when no answer arrives.
        String url = url(address);
        logProgress(callback, "[ping] url: " + url);
        CoapClient client = new CoapClient(url);
        boolean result;
        try {
            result = client.setTimeout(1000L).ping();
        } catch (Exception e) {
            e.printStackTrace();
            logProgress(callback, "[ping] " + "ping exception");
            notifyFailure(callback, "ping", null);
            return;
        }
        logProgress(callback, "[ping] result: " + result);
        if (result) {
            notifySuccess(callback, "ping", null);
        } else {
            notifyFailure(callback, "ping", null);
        }
    }

    /**
     * Pings the cached or stored gateway address, which is also what searchGateway and getNetInfo
     * rely on first.
     */
    public void pingGateway(AndlinkCallback callback) {
        ping2(gatewayAddress(), callback);
    }

    /**
     * 注册网关
     *
     * @param userId   用户id
     * @param password 用户密码
     * @param callback 回调
     */
    public void registGateway(final String userId, final String password, final AndlinkCallback callback) {
        // Posts to "basic/regist" on the current gateway address, with the password masked only in
        // the log.
        final String url = url() + "basic/regist";
        logProgress(callback, "[regist gateway] url: " + url);
        // 构建请求数据
        JSONObject req = new JSONObject();
        // 用户id
        req.put("userId", userId);
        // 用户密码
        req.put("password", password);
        logProgress(callback, "[regist gateway] post data: " + maskPassword(req));
        CoapClient client = new CoapClient(url);
        CoapResponse response;
        try {
            response = client.setTimeout(30000L).post(req.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            logProgress(callback, "[regist gateway] " + "response exception");
            notifyFailure(callback, "basic/regist", null);
            return;
        }
        if (response != null) {
            String text = response.getResponseText();
            logProgress(callback, "[regist gateway] get response text: " + text);
            try {
                JSONObject respJson = JSON.parseObject(text);
                // A missing "result" yields null, and unboxing it throws into the catch below,
                // which ends in failure.
                int rescode = respJson.getInteger("result");
                String gwId = respJson.getString("gwId");
                // Success needs both result 1 and a non-empty gwId. Only then is "gateway.id"
                // passed to the callback.
                if (1 == rescode && !TextUtils.isEmpty(gwId))
                {
                    notifySuccess(callback, "basic/regist", new RequestParams("gateway.id", gwId).getParams());
                    return;
                }
                // Failure paths inside this try write only to the logger, not to the callback's
                // progress.
                logger.debug("jdoe registGateway failed");
            } catch (Exception e) {
                e.printStackTrace();
                logger.debug("jdoe registGateway failed Exception");
            }
        } else {
            logProgress(callback, "[regist gateway] " + "response is null");
            logger.debug("jdoe registGateway failed null");
        }
        notifyFailure(callback, "basic/regist", null);
    }

    /**
     * 设置gateway的ip地址
     *
     * @param address ip
     */
    public void setGatewayAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            // Changes only the in-memory address; an empty value is ignored. Persisting is done
            // separately by the search handler.
            gatewayAddress = address;
        }
    }

    /**
     * Turns the ping of the saved address into a gateway search result. When the ping succeeds,
     * that address is reported; when it fails, a broadcast search starts. The inner handler and
     * timeout task use this instance as the lock that decides which of them reports.
     */
    public class GatewaySearchCallback implements AndlinkCallback {
        private final AndlinkCallback callback;

        GatewaySearchCallback(AndlinkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onProgress(String path, Map<String, String> data) {
        }

        @Override
        public void onSuccess(String path, Map<String, String> data) {
            // 已保存的网关地址可以 ping 通，直接使用
            gatewayFound = true;
            // gatewayAddress() returns the same cached value that was just pinged, so the reported
            // address is the one that answered.
            logProgress(callback, "[search gateway] get gateway address: " + gatewayAddress());
            notifySuccess(callback, "qlink/searchgw", new RequestParams("gateway.address", gatewayAddress()).getParams());
        }

        @Override
        public void onFailed(String path, Map<String, String> data) {
            // With no broadcast address the search cannot run. The flag is set so that nothing
            // else reports, and failure is returned at once.
            String ip = WifiUtil.getWlanBroadcastIp();
            if (TextUtils.isEmpty(ip)) {
                gatewayFound = true;
                logProgress(callback, "[search gateway] get broadcast address null.");
                notifyFailure(callback, "qlink/searchgw", null);
            } else {
                // The broadcast URL reuses url(), so replies come from any gateway listening on
                // the default CoAP port in the subnet.
                String url = url(ip) + "qlink/searchgw";
                logProgress(callback, "[search gateway] url: " + url);
                // 构建请求数据
                JSONObject req = new JSONObject();
                // 请求查找网关，固定传 ANDLINK-APP
                req.put("searchKey", "ANDLINK-APP");
                // 网关版本固定传 V2
                req.put("andlinkVersion", "V2");
                logProgress(callback, "[search gateway] post data: " + req.toJSONString());
                // The non-confirmable post and the 3 s timeout task run in parallel. Whichever
                // settles gatewayFound first under the shared lock reports the single outcome.
                CoapClient client = new CoapClient(url);
                // 发送请求，
                client.useNONs().setTimeout(3 * 1000L).post(new SearchResponseHandler(), req.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
                // 启动计时器，防止 3s后依然没有搜索到网关
                ThreadUtil.execute(new SearchTimeoutTask());
            }
        }

        /**
         * 处理网关搜索的响应
         *
         */
        public class SearchResponseHandler implements CoapHandler {
            /**
             * The method itself locks the handler, but the claim step below locks the outer
             * GatewaySearchCallback. That is the lock the timeout task uses, so only one of them
             * can report.
             */
            @Override
            public synchronized void onLoad(CoapResponse response) {
                if (!gatewayFound) {
                    if (response != null) {
                        // The gateway's address comes from the sender of the reply, not from the
                        // reply body.
                        String ip = response.advanced().getSource().getHostAddress();
                        String text = response.getResponseText();
                        logProgress(callback, "[search gateway] get response text from " + ip + ": " + text);
                        if (!TextUtils.isEmpty(text)) {
                            // 如果不为空
                            JSONObject json;
                            try {
                                // 解析json内容
                                json = JSON.parseObject(text);
                            } catch (Exception e) {
                                e.printStackTrace();
                                logProgress(callback, "[search gateway] response data error.");
                                return;
                            }
                            // json内容有效的情况
                            if (json != null && json.containsKey("searchAck") && "ANDLINK-GW".equals(((String) json.get("searchAck")).toUpperCase())) {
                                // 检验是否搜到网关
                                synchronized (GatewaySearchCallback.this) {
                                    // Checked again inside the lock because the timeout task may
                                    // have settled the search between the first check and this
                                    // point.
                                    if (!gatewayFound) {
                                        logProgress(callback, "[search gateway] set new gateway address: " + ip);
                                        gatewayFound = true;
                                        // 设置配置中的网关地址
                                        setGatewayAddress(ip);
                                        // Stored so that the next searchGateway can ping this
                                        // address before broadcasting again.
                                        mConfig.putString("local.gateway.address", ip);
                                        notifySuccess(callback, "qlink/searchgw", new RequestParams("gateway.address", ip).getParams());
                                    }
                                }
                            }
                            else {
                                // Replies whose searchAck is not "ANDLINK-GW" (compared in upper
                                // case) are logged and ignored; the search keeps waiting for other
                                // replies or the timeout.
                                logProgress(callback, "[search gateway] response data error.");
                            }
                        } else {
                            logProgress(callback, "[search gateway] response data empty.");
                        }
                    }
                }
            }

            /**
             * Only logged; failure is reported by the timeout task instead.
             */
            @Override
            public void onError() {
                logProgress(callback, "[search gateway] error");
            }
        }

        /**
         * 实现关于处理网关搜索超时的逻辑
         *
         */

        public class SearchTimeoutTask implements Runnable {
            /**
             * Polls the flag every 100 ms for up to 3000 ms (30 rounds), which matches the
             * client's 3 s timeout. For example, a reply at 1.2 s sets the flag and ends the loop
             * after about 13 rounds.
             */
            @Override
            public void run() {
                int count = 3000;
                while (!gatewayFound && count > 0) {
                    SystemClock.sleep(100);
                    count -= 100;
                }
                // Holds the same lock as the reply handler, so a reply arriving right at the
                // deadline cannot also report success.
                synchronized (GatewaySearchCallback.this) {
                    if (!gatewayFound) {
                        logProgress(callback, "[search gateway] not found available gateway.");
                        notifyFailure(callback, "qlink/searchgw", null);
                    }
                    // Set even on failure, so any late replies are ignored by the handler's first
                    // check.
                    gatewayFound = true;
                }
            }
        }
    }

    /**
     * The three notify helpers make every callback optional; a null callback turns them into
     * no-ops.
     */
    private void notifySuccess(AndlinkCallback callback, String path, Map<String, String> data) {
        if (callback != null) {
            callback.onSuccess(path, data);
        }
    }

    private void notifyFailure(AndlinkCallback callback, String path, Map<String, String> data) {
        if (callback != null) {
            callback.onFailed(path, data);
        }
    }

    private void notifyProgress(AndlinkCallback callback, String path, Map<String, String> data) {
        if (callback != null) {
            callback.onProgress(path, data);
        }
    }

    /**
     * Every message goes to the logger. With a callback it is also passed to onProgress, under
     * path "log" with the text under key "log".
     */
    private void logProgress(AndlinkCallback callback, String log) {
        logger.debug(log);
        if (callback != null) {
            RequestParams params = new RequestParams("log", log);
            callback.onProgress("log", params.getParams());
        }
    }

    // 日志中隐藏密码
    private static String maskPassword(JSONObject json) {
        // Works on a clone so the caller's object keeps the real password for sending. Only a
        // top-level "password" key is masked; nested objects such as "CGW" and "extra" are logged
        // as they are.
        JSONObject copy = (JSONObject) json.clone();
        if (copy.containsKey("password")) {
            copy.put("password", "******");
        }
        return copy.toJSONString();
    }

    public class CoapServiceConnection implements ServiceConnection {
        /**
         * Bound to the main looper, so every incoming server message reaches the callback on the
         * main thread, whichever thread the service used to receive it.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The keys read here match those written into the Bundle by the exchange handler
                // in onServiceConnected.
                String path = msg.getData().getString("path");
                String data = msg.getData().getString("data");
                String source = msg.getData().getString("source");
                logProgress(callback, "[coap server] receive data from " + source + "/" + path + " :\n" + data);
                // A device's search message is reported as progress, not success, with its key,
                // version, type and source address, so that one session can receive several of
                // them.
                switch (path) {
                    case "qlink/searchgw":
                        try {
                            JSONObject searchgw = JSON.parseObject(data);
                            String searchKey = searchgw.getString("searchKey");
                            String version = searchgw.getString("andlinkVersion");
                            String deviceType = searchgw.getString("deviceType");
                            RequestParams params = new RequestParams("search.key", searchKey).addParam("andlink.version", version).addParam("device.type", deviceType).addParam("source.address", source);
                            notifyProgress(callback, path, params.getParams());
                        } catch (Exception e) {
                            e.printStackTrace();
                            logProgress(callback, "[coap server] data error.");
                        }
                        break;
                    // respCode 1 gives success, and any other value gives failure; both carry the
                    // same device fields. A missing respCode unboxes null and ends in the catch.
                    case "qlink/regist":
                        try {
                            JSONObject regist = JSON.parseObject(data);
                            int rescode = regist.getInteger("respCode");
                            String respcont = regist.getString("respCont");
                            String deviceId = regist.getString("deviceId");
                            String deviceType = regist.getString("deviceType");
                            RequestParams params = new RequestParams("resp.cont", respcont).addParam("device.id", deviceId).addParam("device.type", deviceType);
                            if (1 == rescode) {
                                notifySuccess(callback, path, params.getParams());
                            } else {
                                notifyFailure(callback, path, params.getParams());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure(callback, path, null);
                        }
                        break;
                    // "deviceMac" is checked first. When it is present, the device is reported as
                    // new ("is.old.device" = "0"); otherwise "deviceId" marks an old device ("1").
                    // With neither key, failure is reported.
                    case "qlink/success":
                        try {
                            JSONObject success = JSON.parseObject(data);
                            // 新设备
                            if (success.containsKey("deviceMac")) {
                                String deviceMac = success.getString("deviceMac");
                                String deviceType = success.getString("deviceType");
                                notifySuccess(callback, path, new RequestParams("device.mac", deviceMac).addParam("device.type", deviceType).addParam("is.old.device", "0").getParams());
                            }
                            // 旧设备
                            else if (success.containsKey("deviceId")) {
                                String deviceId = success.getString("deviceId");
                                notifySuccess(callback, path, new RequestParams("device.id", deviceId).addParam("is.old.device", "1").getParams());
                            } else {
                                notifyFailure(callback, path, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure(callback, path, null);
                        }
                        break;
                    // Other paths are logged only and never reach the callback's success or
                    // failure.
                    default:
                        logProgress(callback, "[coap server] no need to handle " + path + " message");
                        break;
                }
            }
        };

        private AndlinkCallback callback;

        /**
         * The callback can be replaced or cleared later through setCallback or by a disconnect.
         */
        public CoapServiceConnection(AndlinkCallback callback) {
            this.callback = callback;
        }

        /**
         * stopService passes null here so that messages still queued after unbinding produce no
         * callback events.
         */
        public void setCallback(AndlinkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works when the service runs in this process and returns its
            // LocalBinder.
            serverBinder = (CoapServerService.LocalBinder) service;
            // Installs a handler that the service calls for each request it receives; this is what
            // links the local server to the callback.
            serverBinder.getService().setHandler(new CoapServerService.CoapExchangeHandler() {
                @Override
                public void handle(CoapExchange exchange) {
                    // Runs on whatever thread the service uses. It copies only the strings it
                    // needs into a Bundle and posts them to the main-thread handler above.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    String path = exchange.getRequestOptions().getUriPathString();
                    String data = exchange.getRequestText();
                    // The sender's IP is forwarded as "source" and ends up as "source.address" in
                    // search-message results.
                    String source = exchange.getSourceAddress().getHostAddress();
                    bundle.putString("path", path);
                    bundle.putString("data", data);
                    bundle.putString("source", source);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // On an unexpected disconnect, the binder and the callback are both cleared, so later
            // messages from the server are logged only.
            serverBinder = null;
            callback = null;
        }
    }
}
