/*
 * Runs a quick-connect flow for devices and gateways, reporting each outcome to a JS bridge
 * callback as a JSON string with resultCode and resultCodeMessage. startAndlink checks the gateway
 * module and Wi-Fi, then checkGateway confirms that the account owns a cached gateway and asks the
 * config manager whether the current network's gateway is that account's own. connectDevice stores
 * the requested type and a callback, then lets the config manager prepare the device and run a
 * countdown, with one shared listener turning its events into results. Bind results from EventBus
 * reach the same connect callback. deviceId, deviceType, bound and the two callbacks are state
 * shared across these paths.
 */
package andlink.gateway;

import android.content.Context;
import android.text.TextUtils;

import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.network.tracking.TrackingReporter;
import app.user.UserInfo2;
import smarthome.devicetype.data.DeviceProperty;
import smarthome.devicetype.data.SmartHomeDeviceTypeData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.sdk.GatewayModuleInterface;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkConfigManager;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceTypeEventRepository;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AndlinkHandler {

    /**
     * Created once by getInstance; its constructor also registers it with EventBus so that onEvent
     * receives bind results.
     */
    private static AndlinkHandler instance;
    private EventBus eventBus;
    /**
     * Static but assigned in the constructor, so it can only be used after getInstance has run.
     */
    private static AndlinkConfigManager manager;
    private GatewayModuleInterface gatewayModule;
    private static final TagLogger logger = TagLogger.getLogger(AndlinkHandler.class.getSimpleName());
    private CallBackFunction connectCallback;
    /**
     * Set from quick-connect events and read later by posted runnables and onEvent, so a runnable
     * reports the value held when it runs.
     */
    private String deviceId;
    /**
     * Requested type from connectDevice; registration events for any other type are ignored.
     */
    private String deviceType;

    private CallBackFunction gatewayCallback;
    /**
     * Set by checkGateway only when the current network's gateway is cached and bound to this
     * account.
     */
    public boolean ownGateway = false;
    /**
     * True once the device has registered or its bind succeeded, which stops a countdown of "0"
     * from reporting a timeout; connectDevice resets it.
     */
    private boolean bound = false;
    public String gatewayId;

    /**
     * Shared listener passed to prepareDevice and startCountdown; the reports it makes are posted
     * to the main thread and go through connectCallback.
     */
    private AndlinkCallback listener = new AndlinkCallback() {
        @Override
        public void onFailed(String event, Map<String, String> map) {
            ThreadUtil.postOnMainHandler(new Runnable() {
                @Override
                public void run() {
                    logger.debug("jdoe failed");
                    // Every failure event is reported as code -1 with an empty deviceId, whatever
                    // the event name.
                    connectCallback.onCallBack(buildResultJsonWithDeviceId("-1","系统错误",""));
                }
            });
        }

        @Override
        public void onProgress(String event, Map<String, String> map) {
            if ("time.left.update".equals(event)) {
                String delta = map.get("time.left");
                // Only the countdown reaching "0" counts, and if registration has already set
                // bound, the timeout report (code 1) is skipped.
                if ("0".equals(delta) && !bound) {
                    ThreadUtil.postOnMainHandler(new Runnable() {
                        @Override
                        public void run() {
                            logger.debug("jdoe failed");
                            connectCallback.onCallBack(buildResultJsonWithDeviceId("1","连接超时",""));
                        }
                    });
                }
            }
        }

        @Override
        public void onSuccess(String event, Map<String, String> map) {
            switch (event) {
                case "qlink/success":
                    boolean isOldDevice = "1".equals(map.get("is.old.device"));
                    // The device is bound here only when the manager's gateway check failed or the
                    // device is flagged old; otherwise this event reports nothing.
                    if (manager.isGatewayCheckFailed() || isOldDevice) {
                        deviceId = map.get("device.id");
                        List<DeviceProperty> deviceProperties = new ArrayList<>();
                        // Adds the fixed prefix only once: an id "123" gains it, while an id that
                        // already starts with it is kept as it is.
                        if (!deviceId.startsWith("CMCC")){
                            deviceId = "CMCC" + deviceId;
                        }
                        // Only type 20601 gets the login account as a phone property; a
                        // non-numeric deviceType throws here, the exception is swallowed, and
                        // binding goes ahead with no properties.
                        try {
                            if(20601 == Integer.parseInt(deviceType)){
                                deviceProperties.add(new DeviceProperty("phone", UserInfo2.getInstance().getLoginAccount()));
                            }
                        } catch(Exception e){
                        }
                        SmartHomeDeviceTypeData.getInstance().bindDevice(deviceId, deviceType, deviceProperties);
                    }
                    break;
                case "qlink/regist":
                    String type = map.get("device.type");
                    if (deviceType.equals(type)) {
                        deviceId = map.get("device.id");
                        // Set before posting, so a later countdown tick of "0" no longer reports a
                        // timeout.
                        bound = true;
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                logger.debug("jdoe success deviceId="+deviceId);
                                connectCallback.onCallBack(buildResultJsonWithDeviceId("0","快联成功",deviceId));
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AndlinkHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AndlinkHandler();
        }
        return instance;
    }

    private AndlinkHandler() {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        manager = new AndlinkConfigManager();
    }

    /**
     * Always includes a deviceId key, which failures fill with an empty string; for example ("0",
     * msg, "D1") yields resultCode "0", resultCodeMessage msg and deviceId "D1".
     */
    private String buildResultJsonWithDeviceId(String code, String message, String deviceId) {
        JSONObject result = new JSONObject();
        result.put("resultCode", code);
        result.put("resultCodeMessage", message);
        result.put("deviceId",deviceId);
        return result.toJSONString();
    }

    private String buildResultJson(String code, String message) {
        JSONObject result = new JSONObject();
        result.put("resultCode", code);
        result.put("resultCodeMessage", message);
        return result.toJSONString();
    }

    /**
     * 识别判断是否是自己添加的网关
     */
    public void checkGateway() {
        // Answers gatewayCallback, which startAndlink must have set: 2 when no cached gateway
        // belongs to this account, 4 when the availability check fails, 5 for a gateway shared
        // with the user, 0 for the user's own gateway.
        ownGateway = false;
        List<GateWayModel> gatewayList = GatewayModuleInterface.getInstance().getLocalGatewayList();
        logger.debug("jdoe addsmartgateway onEvent: ");
        // 本地网关缓存为空
        if (gatewayList == null || gatewayList.size() <= 0) {
            logger.debug("jdoe getgatewaylist failed ");
            gatewayCallback.onCallBack(buildResultJson("2", "当前账户未绑定网关"));
            return;
        }

        // 判断缓存列表中是否存在账户自己的网关
        boolean flag = false;
        // The account id used in every ownership comparison comes from getAvatar and is matched
        // against each gateway's userId.
        String userId = UserInfo2.getInstance().getAvatar();
        for (GateWayModel gw : gatewayList) {
            if (userId.equals(gw.getUserId())) {
                flag = true;
                break;
            }
        }

        // 账户自己的网关不在绑定网关缓存列表中
        if (!flag) {
            logger.debug("jdoe no gateway");
            gatewayCallback.onCallBack(buildResultJson("2", "当前账户未绑定网关"));
            return;
        }
        //有自己网关,判断依据路由器网关是否在线
        manager.checkAnyGatewayAvailability(new AndlinkCallback() {

            @Override
            public void onFailed(String s, Map<String, String> map) {
                logger.debug("jdoe checkGateway failed ");
                TrackingReporter.report("jdoe from andlink:" + s, "failed", JSON.toJSONString(map));
                logger.debug("jdoe getgatewaylist failed ");
                gatewayCallback.onCallBack(buildResultJson("4", "当前连接的wifi与绑定网关的ssid不符"));
            }

            @Override
            public void onProgress(String s, Map<String, String> map) {

            }

            @Override
            public void onSuccess(String s, Map<String, String> map) {
                logger.debug("jdoe checkGateway success ");
                TrackingReporter.report("from andlink:" + s, "success", JSON.toJSONString(map));
                // Only the is.gateway.available event answers gatewayCallback; any other success
                // event leaves it unanswered.
                switch (s) {
                    case "is.gateway.available":
                        ThreadUtil.postOnMainHandler(new Runnable() {
                            @Override
                            public void run() {
                                gatewayId = map.get("gateway.id");
                                ownGateway = false;
                                logger.debug("当前wifi的网关id" + gatewayId);
                                String avaterId = UserInfo2.getInstance().getAvatar();
                                // 获取对应的路由器网关信息中缓存列表中相符的网关信息
                                for (GateWayModel gw : gatewayList) {
                                    logger.debug("网关列表中获取的ID为" + gw.getDid());
                                    // Stops at the first cached gateway whose did equals the
                                    // current network's gateway id, and ownGateway becomes true
                                    // only if that gateway's userId is this account; code 5 is
                                    // also returned when no did matches.
                                    if (gatewayId.equals(gw.getDid())) {
                                        //此网关是用户绑定的再做处理
                                        if (avaterId.equals(gw.getUserId())) {
                                            logger.debug("是用户自己绑定的" + gw.getDid());
                                            ownGateway = true;
                                        }
                                        break;
                                    }
                                }
                                if(ownGateway){
                                    //与自己网关连接，直接返回快连
                                    gatewayCallback.onCallBack(buildResultJson("0","可以快连"));
                                }else{
                                    //与分享的网关连接
                                    logger.debug("jdoe getgatewaylist not mine");
                                    gatewayCallback.onCallBack(buildResultJson("5","当前网关是分享的网关"));
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

        });
    }

    public void startAndlink( CallBackFunction callback) {
        // Code 2 if there is no gateway module, code 1 if Wi-Fi is off; otherwise checkGateway
        // answers through the same callback.
        gatewayModule = GatewayModuleInterface.getInstance();
        gatewayCallback = callback;
        if (gatewayModule == null) {
            logger.debug("jdoe mGatewayInterface null");
            gatewayCallback.onCallBack(buildResultJson("2", "当前账户未绑定网关"));
            return;
        }
        if (WifiUtil.getInstance().isWifiNetworkActive()) {
            checkGateway();
        } else {
            logger.debug("jdoe 手机未打开wifi");
            gatewayCallback.onCallBack(buildResultJson("1", "手机未打开wifi"));
        }
    }

    public void connectDevice(String type,int seconds, CallBackFunction callback) {

        // Stored first so that parameter errors also reach the caller, and so the listener can
        // report to it later.
        connectCallback = callback;
        if(TextUtils.isEmpty(type)){
            connectCallback.onCallBack(
                    buildResultJsonWithDeviceId(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE
                            ,SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC,""));
            return;
        }
        deviceType = type;
        // A type that does not parse as an integer reports the parameter error. The same listener
        // receives both preparation and countdown events.
        Integer typeValue;
        try {
            typeValue = Integer.valueOf(deviceType);
        } catch (NumberFormatException e) {
            connectCallback.onCallBack(
                    buildResultJsonWithDeviceId(SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_CODE
                            ,SmartHomeConstant.SM_ANDLINK_H5_PARAM_FAILED_DESC,""));
            return;
        }
        // Reset before preparing, so a previous device's binding can't suppress this attempt's
        // timeout.
        bound = false;
        manager.prepareDevice(typeValue, listener, listener);
        // The listener treats a time.left.update event with time.left "0" as the end of this
        // countdown.
        manager.startCountdown(seconds, listener);
    }

    /**
     * Priority 4 delivers this before lower-priority subscribers to the same event. It acts only
     * after connectDevice has set a callback: success reports the stored deviceId and marks bound,
     * failure reports -1, and other types are ignored.
     */
    @Subscribe(priority = 4)
    public void onEvent(SmartHomeDeviceTypeEventRepository.ConnectDeviceResultEvent event) {
        if (connectCallback != null) {
            event.getValue();
            switch (event.getType()) {
                case "connect.device.bind.success":
                    connectCallback.onCallBack(buildResultJsonWithDeviceId("0", "快联成功",deviceId));
                    bound = true;
                    break;
                case "connect.device.bind.failed":
                    connectCallback.onCallBack(buildResultJsonWithDeviceId("-1", "系统错误",""));
                    break;
            }
        }
    }

}
