/*
 * Routes a tap on a smart-home device to the page that controls it and posts a FinishControlEvent
 * on the EventBus once a page has been chosen. onControl first drops taps within a second of the
 * last one, then tries camera playback, a token-based web player for one type, a set of shared
 * detail pages, and a switch mapping type ids to dedicated activities. Any other id starts an
 * asynchronous type lookup whose answer runs on the main handler, trying maker-specific rules
 * before falling back to ControlDispatcher with the cached type's access type. The last tap time
 * is static, so all instances share one debounce window.
 */
package app.smarthome.control;

import android.app.Activity;
import android.text.TextUtils;

import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.smarthome.control3.ControlDispatcher;
import app.smarthome.control3.DeviceGuideLauncher;
import app.smarthome.util.SmartHomeDeviceUtil;
import camera.device.CameraDeviceListManager;

import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.lexin.LeXinWristbandActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.devices.freshaircontroller.view.HonyarNewWindActivity;
import com.evrerel.universalapp.smarthome.devices.honyar.curtain.view.HonyarCurtainActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.TVInfraredControlActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.HonyarTempControlActivity;
import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;
import com.evrerel.universalapp.smarthome.http.model.listener.GetDeviceTypeListener;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.MiguGetTokenListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class DeviceControlDispatcher {

    /**
     * One logger for all instances, tagged with the class's simple name and also handed out by
     * getLog.
     */
    private static final TagLogger LOG = TagLogger.getLogger(DeviceControlDispatcher.class.getSimpleName());

    /**
     * Static, so the one-second debounce spans every dispatcher in the process; it starts at zero,
     * so the very first tap always passes.
     */
    private static long lastClickTime;
    /**
     * The activity every page is launched from, fixed for the dispatcher's whole life.
     */
    private Activity activity;

    private DeviceControlDispatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new dispatcher bound to the given activity; only the static tap time
     * carries over between instances.
     */
    public static DeviceControlDispatcher of(Activity activity){
        return new DeviceControlDispatcher(activity);
    }

    /**
     * Opens the shared detail page, with device history and the final flag true, for the nine
     * listed type ids and returns true; any other id launches nothing and returns false. The
     * caller posts the finish event.
     */
    private boolean handlePublicDevice(int deviceType, SmartHomeDevice device) {
        if (deviceType == 10096
                || deviceType == 20120
                || deviceType == 10107
                || deviceType == 30189
                || deviceType == 30137
                || deviceType == 30360
                || deviceType == 30525
                || deviceType == 21106
                || deviceType == 10083
                ) {
            PublicDeviceActivity.startWithAnimator(activity, device.getId(), deviceType, PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY, true);
            return true;
        }
        return false;
    }


    /**
     * Carries the tapped device's id, type id, controlType and callback across the asynchronous
     * type lookup so the answer is acted on for that device; as an inner class it also reaches the
     * dispatcher's activity.
     */
    private class DeviceTypeCallback implements GetDeviceTypeListener {
        String deviceId;
        int deviceTypeId;
        SmartHomeDevice device;
        IndexCallback indexCallback;
        int controlType;

        public DeviceTypeCallback(String deviceId, int deviceTypeId, SmartHomeDevice device, int controlType, IndexCallback indexCallback) {
            this.deviceId = deviceId;
            this.deviceTypeId = deviceTypeId;
            this.device = device;
            this.controlType = controlType;
            this.indexCallback = indexCallback;
        }

        /**
         * The result is not handled here but wrapped in a runnable and passed to
         * ThreadUtil.postOnMainHandler, so the page launches and finish events below come from the
         * main handler rather than the callback's own thread.
         */
        @Override
        public void getDeviceType(String deviceType, String deviceFactory) {
            ThreadUtil.postOnMainHandler(new OpenDeviceRunnable(deviceType, deviceFactory));
        }

        /**
         * Chooses a page from the maker string first and, when no maker rule returns, from the
         * cached type's access type.
         */
        private class OpenDeviceRunnable implements Runnable {
            String deviceType;
            String deviceFactory;

            public OpenDeviceRunnable(String deviceType, String deviceFactory) {
                this.deviceType = deviceType;
                this.deviceFactory = deviceFactory;
            }

            @Override
            public void run() {
                TagLogger.getLogger("open").debug("zhangsan deviceId="+deviceId+"deviceTypeId = "+deviceTypeId+"deviceType="+deviceType+"deviceFactory = "+deviceFactory);
                // Within each maker the checks run top to bottom and the first match wins, so a
                // type id test placed before the TYPE_POWER_SOCKET test takes precedence over it.
                // Every branch that returns has already posted the finish event; a break, or an
                // unknown maker, falls through to the generic path below.
                switch (deviceFactory) {
                    case "FACTORY_XHY":

                        if (deviceTypeId == 30192) {
                            SocketActivity.start(activity, deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        } else if (deviceTypeId == 30194) {//智能门锁
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        } else if ("TYPE_POWER_SOCKET".equals(deviceType)) {
                            SocketActivity.start(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if(deviceTypeId == 30943){
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if (deviceTypeId == 30948){
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;

                    case "FACTORY_ROYALSTAR":

                        // For this maker, id 12002 reaches the socket page even if its type string
                        // is not TYPE_POWER_SOCKET.
                        if(deviceTypeId ==12002){
                            SocketActivity.start(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if ("TYPE_POWER_SOCKET".equals(deviceType)) { //插座
                            SocketActivity.start(activity, deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if(deviceTypeId == 30920){
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;

                    case "FACTORY_KONKA":

                        if(deviceTypeId == 21001){
                            SocketActivity.start(activity,deviceId, deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if(deviceTypeId == 31221){
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    case "FACTORY_KINGCARTA":
                        if(deviceTypeId == 31327){
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    // Five ids for this maker end the tap with only the finish event; 20218 and
                    // 20259 open the lock page.
                    case "FACTORY_HAIER":
                        if (deviceTypeId == 20216) {
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        } else if (deviceTypeId == 20218 || deviceTypeId == 20259){
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if(deviceTypeId == 20214
                                ||deviceTypeId == 20220
                                ||deviceTypeId == 20215
                                ||deviceTypeId == 20222){
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    case "FACTORY_JIANGSUTIETONG":
                        if("TYPE_AIR_CLEANER".equals(deviceType)){
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if("TYPE_POWER_SOCKET".equals(deviceType)){
                            SocketActivity.start(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    case "FACTORY_NJWULIAN":
                        // These ids are tested before 10100 and the socket type, so they always
                        // reach the lock page.
                        if( deviceTypeId == 10095 ||
                                deviceTypeId == 10102 ||
                                deviceTypeId == 10112){
                            LockControlActivity.launch(activity,deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if (deviceTypeId == 10100){
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if ("TYPE_POWER_SOCKET".equals(deviceType)) {
                            SocketActivity.start(activity, deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if (deviceTypeId == 10101){
                            AboutSensorActivity.start(activity,deviceId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if (deviceTypeId == 10094){
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    case  "FACTORY_HAIXIN":
                        if(deviceTypeId == 21106){
                            // Unlike handlePublicDevice, this opens the shared detail page with
                            // the final flag false.
                            PublicDeviceActivity.startWithAnimator(activity, deviceId, deviceTypeId, PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY, false);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if(deviceTypeId == 21102
                                || deviceTypeId == 21143
                                || deviceTypeId == 21124
                                || deviceTypeId == 21125
                                || deviceTypeId == 21126
                                || deviceTypeId == 21127){
                            LockControlActivity.launch(activity, deviceId, deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }else if(deviceTypeId == 21110){
                            SocketActivity.start(activity, deviceId,deviceTypeId);
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    case "FACTORY_AQARA":
                        // The only rule for this maker posts the finish event and opens nothing.
                        if(deviceTypeId == 31284){
                            EventBus.getDefault().post(new FinishControlEvent());
                            return;
                        }
                        break;
                    default:

                        TagLogger.getLogger("open").debug("zhangsan default");
                        break;
                }

                // 厂商未特殊处理时，按设备类型的接入方式打开
                SmartHomeDeviceType deviceTypeByDeviceTypeId = DeviceTypeCache.getInstance().getDeviceTypeById(deviceTypeId);
                // This path posts no finish event from this class; any further handling is left to
                // ControlDispatcher.
                if (deviceTypeByDeviceTypeId != null) {
                    LOG.error("zhangsan getDeviceTypeByDeviceTypeId onSuccess---");

                    // The accessType attribute of the cached type goes to resolveAndControl
                    // together with the device, controlType and indexCallback from the original
                    // onControl call, unchanged.
                    String accessType = DeviceGuideLauncher.getAttributeValue(deviceTypeByDeviceTypeId, "accessType");
                    ControlDispatcher.resolveAndControl(device, deviceId,
                            deviceTypeId, activity, accessType, controlType, indexCallback);
                } else {
                    LOG.error("zhangsan getDeviceTypeByDeviceTypeId onFailed---");
                    // A type missing from the cache falls back to openH5OrDefaultPage, which
                    // receives only the ids and the activity.
                    ControlDispatcher.openH5OrDefaultPage(deviceTypeId, deviceId, activity);
                }
            }
        }
    }

    /**
     * Compares now with the shared last tap time and stores now even when the tap is rejected, so
     * steady tapping stays blocked: after an idle spell, taps at t, t+900 and t+1800 ms pass, fail
     * (900 < 1000) and fail again (1800 - 900 = 900).
     */
    private boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean isRapidClick = currentClickTime - lastClickTime < 1000;
        lastClickTime = currentClickTime;
        return isRapidClick;
    }

    /**
     * 当控制点击时
     *
     * @param device        设备数据
     * @param devicePower   设备控制数据
     * @param controlType   控制类型，传给后续控制流程
     * @param indexCallback 回调，传给后续控制流程
     */
    public void onControl(SmartHomeDevice device, boolean devicePower, int controlType, IndexCallback indexCallback) {

        // 快速点击时，忽略掉该次响应
        if (isRapidClick()) {
            // A rejected tap still posts the finish event, the same as a tap that opens a page.
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }

        String deviceId = device.getId();
        int deviceTypeId = device.getDeviceTypeId();

        // Camera playback is tried first, for owned and then for shared devices; either returning
        // true ends the tap.
        if (CameraDeviceListManager.getInstance().playDevice(activity, device)) {
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }
        if (CameraDeviceListManager.getInstance().playSharedDevice(activity, device)) {
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }
        // This type needs a session token before its web player can open, so the method returns
        // right after starting the fetch and the finish event is posted later from inside the
        // listener.
        if (deviceTypeId == 31123) {  // 智能音箱
            SmartHomeDeviceManager.getInstance().fetchMiguToken(deviceId, deviceTypeId + "", new MiguGetTokenListener() {
                @Override
                public void getMiguToken(MiguSessionInfo info) {
                    if (info != null) {
                        String accessToken = info.getAccessToken();
                        if (!TextUtils.isEmpty(accessToken)) {
                            // The template goes through fillUrlTemplate with the device id and
                            // type id; the session placeholder is handled separately just below.
                            String h5Url = ControlDispatcher.fillUrlTemplate("https://media.example:8084/musesplatform/index.html?sessionId=${sessionId}&deviceTypeId=${deviceTypeId}&os=10&deviceId=${deviceId}#/player", deviceId, deviceTypeId);
                            // Matches the literal ${sessionId}; if it is absent the filled URL
                            // opens as it is, otherwise every occurrence is replaced by the token.
                            Matcher m = Pattern.compile("(\\$\\{sessionId\\})").matcher(h5Url);
                            boolean find = m.find();
                            if (find) {
                                h5Url = m.replaceAll(accessToken);
                            }
                            // getActivity reads this dispatcher's activity field from inside the
                            // anonymous listener.
                            ControlDispatcher.openH5Webview(h5Url, deviceId, getActivity(DeviceControlDispatcher.this));
                            EventBus.getDefault().post(new FinishControlEvent());
                        } else {
                            // An empty token, like a null info further down, falls back to the
                            // default page for the type.
                            ControlDispatcher.openH5OrDefaultPage(deviceTypeId, deviceId, getActivity(DeviceControlDispatcher.this));
                            EventBus.getDefault().post(new FinishControlEvent());
                        }
                    } else {
                        ControlDispatcher.openH5OrDefaultPage(deviceTypeId, deviceId, getActivity(DeviceControlDispatcher.this));
                        EventBus.getDefault().post(new FinishControlEvent());
                    }
                }
            });
            return;
        }
        /*control page*/
        //公共设备打开
        if (handlePublicDevice(deviceTypeId, device)) {
            // Public types are checked before the switch, so an id listed in handlePublicDevice
            // never reaches the switch or the asynchronous lookup.
            EventBus.getDefault().post(new FinishControlEvent());
            return;
        }

        // Fixed ids open their dedicated page at once and post the finish event; any other id goes
        // to the asynchronous lookup.
        switch (deviceTypeId) {
            //开关插座
            case 30135:
                // Only this type receives devicePower; every other path ignores that argument.
                SocketActivity.startWithNewFlag(activity, deviceId, deviceTypeId, devicePower);
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            case 30675:
                SocketActivity.start(activity, deviceId,deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            //红外转发器
            case 21305:
                MyInfraredDevicesListActivity.start(activity, deviceId, String.valueOf(deviceTypeId), true);
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            //电视设备
            case 21306:
                TVInfraredControlActivity.start(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                break;

            //智能门锁
            case 30707:
                LockControlActivity.launch(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            //智能手环
            case 501951:
                // This page is given only the device id, with no type id.
                LeXinWristbandActivity.start(activity, device.getId());
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            //窗帘
            case 30788:
            // Both ids share one page, which is passed the type id.
            case 30797:
                HonyarCurtainActivity.start(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            //恒温控制器
            case 30800:
            // Both ids open the same temperature control page with their own type id.
            case 30801:
                HonyarTempControlActivity.launch(activity, deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                break;
            //新风
            case 30799:
                HonyarNewWindActivity.start(activity,deviceId, deviceTypeId);
                EventBus.getDefault().post(new FinishControlEvent());
                break;

            default:
                // No finish event is posted here; OpenDeviceRunnable posts it only when one of its
                // maker rules matches.
                SmartHomeDeviceUtil.fetchDeviceType(deviceTypeId, new DeviceTypeCallback(deviceId, deviceTypeId, device, controlType, indexCallback));
                break;
        }
    }

    /**
     * Static accessor for a dispatcher's activity, used from the anonymous token listener in
     * onControl.
     */
    public static Activity getActivity(DeviceControlDispatcher activity) {
        return activity.activity;
    }

    /**
     * Exposes the shared class logger to other code.
     */
    public static TagLogger getLog() {
        return LOG;
    }
}
