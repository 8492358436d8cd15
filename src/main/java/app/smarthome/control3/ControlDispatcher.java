package app.smarthome.control3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.main.core.R;
import app.config3.AppConfig;
import app.session2.AppSession;
import app.device.manager.SmartHomeDeviceManager;
import app.hardware.check.DeviceTypeCache;
import app.net.api.DeviceManager;
import app.device.model.MacModelMapper;
import app.hardware.version.VersionReporter;
import app.smarthome.util.SmartHomeDeviceUtil;
import app.smarthome.util.SmartHomeUtil;
import app.log2.TagLogger;
import app.log2.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.callback3.IndexCallback;
import com.evrerel.universalapp.smarthome.control.XMLDownFailedActivity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.SirenActivity;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth.HealthDeviceMainActivity2;
import com.evrerel.universalapp.smarthome.control.kapaqi.childtemp.view.BluetoothTempActivity;
import com.evrerel.universalapp.smarthome.control.lamp.LampLightActivity;
import com.evrerel.universalapp.smarthome.control.newpowerstrip.BriviTixActivity;
import com.evrerel.universalapp.smarthome.control.newswitch.SwitchActivity;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.THSensorDetailActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.smarthome.control.waterpurifier.activity.WaterPurifierControlActivity;
import com.evrerel.universalapp.smarthome.devices.melnolin.view.MelnoLinActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.brivitix.PublicBriviTixActivity;
import com.evrerel.universalapp.smarthome.devices.sceneswitch.SceneSwitchActivity;
import com.evrerel.universalapp.smarthome.devices.security.PublicSecurityEquipmentActivity;
import com.evrerel.universalapp.smarthome.devices.tempcontrol.view.HonyarTempHumActivity;
import com.evrerel.universalapp.smarthome.devices.zigbeegateway.GatewayDetailActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.DataCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.AlarmMessageActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.activity.VideoPlayActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.CameraPlayActivity;
import com.evrerel.universalapp.smarthome.http.manager.SmartHomeHttpManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.FinishControlEvent;
import com.evrerel.universalapp.smarthome.model.FinishProgressEvent;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ControlDispatcher {

    private static final TagLogger logger = TagLogger.getLogger(ControlDispatcher.class.getSimpleName());

    private static boolean isModelPresent(ControlModel controlModel, int deviceTypeId) {
        return controlModel != null;
    }

    /**
     * Opens the control web page configured on the model, or the generic H5/default page when
     * there is no usable link. controlModel must be non-null; it is read before any check.
     */
    public static void openHardwareControlPage(int deviceTypeId, String deviceId, Activity attachedActivity, ControlModel controlModel) {
        // Builds whose build type contains "xianshang" use the control link, all others the test
        // link. Template placeholders are filled before the link is checked.
        String link = fillUrlTemplate(AppConfig.buildType.contains("xianshang")
                ? controlModel.getControlLink()
                : controlModel.getControlTestLink(), deviceId, deviceTypeId);
        logger.debug("link = " + link);
        // An empty link, or one that is exactly "lightapp", goes to the generic H5/default page
        // instead of the configured one.
        if (!TextUtils.isEmpty(link) && !link.equals("lightapp")) {
            SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
            SmartHomeDevice shd = manager.findDeviceInCache(deviceId);
            String title = "";
            // The title is the cached device's description, or the model's device name when the
            // device is not in the cache.
            if (shd == null) {
                title = controlModel.getDeviceName();
            }else {
                title = shd.getDesc();
            }
            Intent intent = new Intent(attachedActivity, HardwareControlWebviewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", link);
            intent.putExtra("title_fixed", true);
            intent.putExtra("hardware_device_id", deviceId);
            intent.putExtra("res_id", R.drawable.nav_icon_more_black_nor);
            attachedActivity.startActivity(intent);
        } else {
            openH5OrDefaultPage(deviceTypeId, deviceId, attachedActivity);
        }
    }

    /**
     * 开始家居控制界面
     *
     * @param device
     * @param controlModel
     * @param deviceId
     * @param deviceTypeId
     * @param attachedActivity
     */
    public static void dispatchControl(final SmartHomeDevice device, ControlModel controlModel, String deviceId, final int deviceTypeId, Activity attachedActivity
            , int mode, IndexCallback callback) {

        //当打开设备失败时 是否需要关闭progress
        boolean progressCtrl = true;

        // Mode 2 with no model: open the H5/default page only when the HTTP manager's data list
        // has entries. Either way, report the outcome with FinishProgressEvent 2 or 1 and stop.
        if (mode == 2) {
            if (!isModelPresent(controlModel, deviceTypeId)) {
                if (SmartHomeHttpManager.getInstance().getDataList() != null && SmartHomeHttpManager.getInstance().getDataList().size() > 0) {
                    openH5OrDefaultPage(deviceTypeId, deviceId, attachedActivity);
                    EventBus.getDefault().post(new FinishProgressEvent(2));
                }else {
                    EventBus.getDefault().post(new FinishProgressEvent(1));
                }

                if (callback != null) {
                   callback.onIndexSelected(4);
                }
                // This path posts no FinishControlEvent from this method. Only
                // openH5OrDefaultPage, when reached, posts one.
                return;
            }
        }

        if (callback != null) {
            callback.onIndexSelected(8);
        }

        // In mode 2 the model is always non-null here, so the else branch only runs for other
        // modes.
        if (controlModel != null) {
            switch (controlModel.getControlType()) {
                case 27:
                case 28:
                case 29:
                    openCameraPlayPage(attachedActivity, deviceTypeId, deviceId);
                    break;
                case 14:
                    openLockControl(deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 1:
                    SocketActivity.startWithModel(attachedActivity, deviceId, deviceTypeId, controlModel);
                    break;
                case 20:
                    openSecurityEquipment(deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 2:
                    openSwitchControl(deviceId, deviceTypeId, controlModel, attachedActivity);
                    break;
                case 10:
                    openSirenControl(attachedActivity, deviceTypeId, deviceId, controlModel);
                    break;
                case 7:
                    openLampControlPage(attachedActivity, deviceTypeId, deviceId, controlModel);
                    break;
                case 8:
                case 18:
                    openTemperatureControl(attachedActivity, deviceTypeId, deviceId, controlModel);
                    break;
                case 31:
                    HonyarTempHumActivity.launch(attachedActivity, deviceId, deviceTypeId, controlModel);
                    break;
                case 11:
                    openSceneSwitch(deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 22:
                    openMelnoLin(deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 13:
                    openHealthDevice(deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 3:
                    openSensorDetail(deviceId, controlModel, attachedActivity);
                    break;
                case 6:
                    openHardwareControlPage(deviceTypeId, deviceId, attachedActivity, controlModel);
                    break;
                case 5:
                    openPublicDeviceHistory(deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 32:
                    WaterPurifierControlActivity.start(attachedActivity, deviceId, controlModel);
                    break;
                case 21:
                    queryDeviceTypeAndOpen(device, deviceId, deviceTypeId, attachedActivity, controlModel);
                    break;
                case 36: //卡帕奇婴儿温度仪
                    BluetoothTempActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
                    break;
                case 19:
                    VersionReporter.reportVersion(attachedActivity, deviceTypeId, deviceId);
                    break;
                // An unknown control type still counts as opened: event 5 is sent, and event 9
                // follows later because progressCtrl stays true.
                default:
                    openFallbackControlPage(attachedActivity, mode, deviceId, deviceTypeId);
                    if (callback != null) {
                        callback.onIndexSelected(5);
                    }
                    break;
            }
        } else {
            if (SmartHomeDeviceUtil.isSensorDevice(deviceTypeId)) {
                openSecurityEquipment(deviceId, deviceTypeId, attachedActivity, controlModel);
            } else if (SmartHomeDeviceUtil.isParentDevice(deviceTypeId)) {
                openGatewayDetail(deviceId, deviceTypeId, attachedActivity);
            } else if (SmartHomeDeviceUtil.isTemperatureHumiditySensor(deviceTypeId)) {
                openSensorDetail(deviceId, controlModel, attachedActivity);
            } else {
                openFallbackControlPage(attachedActivity, mode, deviceId, deviceTypeId);
                if (callback != null) {
                    callback.onIndexSelected(4);
                }
                // Event 9 is skipped only on this path, after event 4 has already been sent.
                progressCtrl = false;
            }
        }
        if (mode == 2) EventBus.getDefault().post(new FinishProgressEvent(0));
        if (progressCtrl && callback != null) {
            callback.onIndexSelected(9);
        }

        TagLogger.getLogger("OpenDeviceControllerActivity").error("post FinishControlEvent");
        EventBus.getDefault().post(new FinishControlEvent());
    }

    /**
     * Loads the device type asynchronously, then opens the video or alarm page from a JSON built
     * out of the type's subCategoryId and the device's state. shd1 must be non-null.
     */
    public static void queryDeviceTypeAndOpen(SmartHomeDevice shd1, String deviceId, int deviceTypeId, final Activity attachedActivity,
                                               ControlModel controlModel) {
        DeviceTypeCache dc = ((DeviceTypeCache) null).getInstance();
        dc.loadTypeById(deviceTypeId, new DataCallback<SmartHomeDeviceType>() {

            @Override
            public void onSuccess(SmartHomeDeviceType dType) {
                JSONObject deviceInfoObj = new JSONObject();
                deviceInfoObj.put("deviceType", DeviceGuideLauncher.getAttributeValue(dType, "subCategoryId"));
                // The macId is the text after the last '-': "gw-01-AB12" gives "AB12". An id
                // without '-' is used whole, because lastIndexOf gives -1 and +1 makes the start
                // 0.
                String macId = deviceId.substring(deviceId.lastIndexOf("-")+1, deviceId.length());
                deviceInfoObj.put("macId", macId);
                deviceInfoObj.put("isDeviceClosed", false);
                deviceInfoObj.put("isShared", shd1.isShared());
                deviceInfoObj.put("deviceStatus", shd1.isConnected());
                deviceInfoObj.put("typeId", shd1.getDeviceTypeId());
                openVideoOrAlarmPage(attachedActivity, deviceInfoObj.toJSONString());
            }

            @Override
            public void onFailed(String msg) {
                ((ToastUtil) null).showShortMessage("设备信息获取异常");
            }
        });
    }

    /**
     * 根据不同platform及类型判断是进入H5还是Native
     *
     * @param deviceId
     * @param deviceTypeId
     * @param attachedActivity
     */
    public static void resolveAndControl(final SmartHomeDevice shd, String deviceId, int deviceTypeId, Activity attachedActivity, String platform, int mode, IndexCallback callback) {
        // An empty platform or the platform "2" goes straight to H5. Any other value fetches the
        // control model first, and that result reaches dispatchControl on the main thread through
        // ControlModelCallback.
        if (TextUtils.isEmpty(platform) || String.valueOf(2).equals(platform)) {
            openH5OrDefaultPage(deviceTypeId, deviceId, attachedActivity);
        } else {
            logger.debug("deviceId = " + deviceId + ";deviceTypeId =" + deviceTypeId);
            // The same callback is passed to the fetch as well as being stored in the
            // ControlModelCallback.
            DeviceConfigManager.getInstance().fetchControlModel(String.valueOf(deviceTypeId),
                    new ControlModelCallback(shd, deviceId, deviceTypeId, attachedActivity, mode, callback), callback);
        }
    }

    /**
     * 打开H5或者默认页面
     *
     * @param deviceTypeId
     * @param deviceId
     * @param attachedActivity
     */
    public static void openH5OrDefaultPage(int deviceTypeId, String deviceId, Activity attachedActivity) {
        // Always posts FinishControlEvent after starting a page, so callers that post their own
        // may produce two.
        logger.error("goToH5OrDefaultPage---");
        String link = buildControlUrl(deviceTypeId, deviceId);
        TagLogger.getLogger("devtag").debug("devtag+"+link);
        if(link.isEmpty()){
            AboutSensorActivity.start(attachedActivity,deviceId);
        }else {
            openH5Webview(link, deviceId, attachedActivity);
        }
        EventBus.getDefault().post(new FinishControlEvent());
    }

    private static String buildControlUrl(int deviceTypeId, String deviceId) {
        String hardwareConfigValue = SmartHomeUtil.getHardwareConfigValue(SmartHomeConstant.SM_CONTROL_DEVICE_LINK_KEY);
        if (TextUtils.isEmpty(hardwareConfigValue)) {
            hardwareConfigValue = "https://devices.example/ioe/h5/";
        }else {
            if (!hardwareConfigValue.endsWith("/")) {
                hardwareConfigValue += "/";
            }
        }
        return hardwareConfigValue + deviceTypeId + "/?deviceId="+deviceId;
    }

    /**
     * Replaces every "${deviceId}" and then every "${deviceTypeId}". The type placeholder is only
     * filled when a deviceId placeholder was found. Example: "u/${deviceId}/${deviceTypeId}" with
     * "a-1" and 7 gives "u/a-1/7".
     */
    public static String fillUrlTemplate(String link,String deviceId, int deviceTypeId) {
        // Any exception, such as a null link or a '$' or '\' in deviceId that replaceAll reads as
        // a group reference, is caught. The link is then returned as it stood before the failing
        // step.
        try {
            Pattern deviceIdPattern = Pattern.compile("(\\$\\{deviceId\\})");
            Matcher matcher = deviceIdPattern.matcher(link);
            if (matcher.find()) {
                link = matcher.replaceAll(deviceId);
                Pattern deviceTypePattern = Pattern.compile("(\\$\\{deviceTypeId\\})");
                matcher = deviceTypePattern.matcher(link);
                if (matcher.find()) {
                    link = matcher.replaceAll(deviceTypeId + "");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return link;
    }

    /**
     * The XML-download-failed page is shown only in mode 1 when no guide model exists for the type
     * and the device is cached. Every other case opens the H5/default page.
     */
    private static void openFallbackControlPage(Activity attachedActivity, int mode, String deviceId, int deviceTypeId) {
        SmartHomeDeviceManager sm = SmartHomeDeviceManager.getInstance();
        // 没有引导数据且 mode 为 1 时，打开 XML 下载失败页
        if (sm.getGuideModel(deviceTypeId + "") == null && mode == 1) {
           SmartHomeDevice shd =  sm.findDeviceInCache(deviceId);
           if (shd != null){
               XMLDownFailedActivity.startForDevice(attachedActivity, shd);
               return;
           }
        }
        openH5OrDefaultPage(deviceTypeId, deviceId, attachedActivity);
    }

    public static void openSceneSwitch(String deviceId, int deviceTypeId, Activity attachedActivity,
                                         ControlModel controlModel) {
        SceneSwitchActivity.start4(attachedActivity, deviceId, deviceTypeId, controlModel);
    }

    public static void openMultipleSwitch(String deviceId, int deviceTypeId, ControlModel controlModel, Activity attachedActivity) {
        MultipleSwitchActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
    }

    public static void openLampControlPage(Activity attachedActivity, int deviceTypeId, String deviceId, ControlModel controlModel) {
        // Only these five device-type strings use LampLightActivity. A null or any other type
        // opens XmLampActivity.
        if (controlModel.getDeviceType() != null &&
                (controlModel.getDeviceType().equals("TYPE_LAMP1")
                        || controlModel.getDeviceType().equals("TYPE_LAMP2")
                || controlModel.getDeviceType().equals("TYPE_LAMP3")
                || controlModel.getDeviceType().equals("TYPE_SD_DEVICE")
                || controlModel.getDeviceType().equals("TYPE_LAMP_PRO"))) {
            LampLightActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
        } else {
            XmLampActivity.launch(attachedActivity, deviceTypeId, deviceId, controlModel);
        }
    }

    public static void openMelnoLin(String deviceId, int deviceTypeId, Activity attachedActivity,
                                    ControlModel controlModel) {
        MelnoLinActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
    }

    public static void openHealthDevice(String deviceId, int deviceTypeId, Activity attachedActivity,
                                         ControlModel controlModel) {
        HealthDeviceMainActivity2.start(attachedActivity, deviceId, deviceTypeId, controlModel);
    }

    /**
     * 开始报警器控制界面
     *
     * @param attachedActivity
     * @param deviceTypeId
     * @param deviceId
     */
    private static void openSirenControl(Activity attachedActivity, int deviceTypeId, String deviceId, ControlModel controlModel) {
        SirenActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
    }

    /**
     * 开始安防设备界面
     *
     * @param deviceId
     * @param deviceTypeId
     * @param attachedActivity
     * @param controlModel
     */
    public static void openSecurityEquipment(String deviceId, int deviceTypeId, Activity attachedActivity, ControlModel controlModel) {
        PublicSecurityEquipmentActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
    }


    /**
     * 开始智能插排
     *
     */
    public static void openPublicBriviTix(String deviceId, int deviceTypeId, ControlModel controlModel, Activity activity) {
        PublicBriviTixActivity.start(activity, deviceId, deviceTypeId, controlModel);
    }

    private static void openTemperatureControl(Activity activity, int deviceTypeId, String deviceId,
                                                ControlModel controlModel) {
        TemperatureControlDeviceControlActivity.start(activity, deviceTypeId, deviceId, controlModel);
    }

    public static void openLockControl(String deviceId, int deviceTypeId, Activity attachedActivity, ControlModel controlModel) {
        LockControlActivity.launchWithModel(attachedActivity, deviceId, deviceTypeId, controlModel);
    }

    public static void openSensorDetail(String deviceId, ControlModel controlModel, Activity attachedActivity) {
        THSensorDetailActivity.launch(attachedActivity, deviceId, controlModel);
    }

    /**
     * 网关详情页
     */
    public static void openGatewayDetail(String deviceId, int deviceTypeId, Activity activity) {
        GatewayDetailActivity.launch(activity, deviceId, deviceTypeId);
    }

    /**
     * 开关控制
     *
     * @param deviceId
     * @param deviceTypeId
     * @param controlModel
     * @param attachedActivity
     */
    public static void openSwitchControl(String deviceId, int deviceTypeId, ControlModel controlModel, Activity attachedActivity) {
        // Named device types take priority. For other types the timing-function flag picks the
        // power strip page over the multiple switch page.
        if (controlModel.getDeviceType() != null && controlModel.getDeviceType().equals("TYPE_NEW_SWITCH")) {
            SwitchActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
        } else if (controlModel.getDeviceType() != null && controlModel.getDeviceType().equals("TYPE_NEW_POWER_STRIP")) {
            BriviTixActivity.start(attachedActivity, deviceId, deviceTypeId, controlModel);
        } else {
            if (controlModel.getControlParameter().isSupportTimingFunction()) {
                openPublicBriviTix(deviceId, deviceTypeId, controlModel, attachedActivity);
            } else {
                openMultipleSwitch(deviceId, deviceTypeId, controlModel, attachedActivity);
            }
        }
    }

    /**
     * 打开设备历史页面
     *
     * @param deviceId
     * @param deviceTypeId
     * @param attachedActivity
     * @param controlModel
     */
    public static void openPublicDeviceHistory(String deviceId, int deviceTypeId, Activity attachedActivity, ControlModel controlModel) {
        PublicDeviceActivity.startWithModel(attachedActivity, deviceId, deviceTypeId,
                PublicDeviceActivity.HistoryInfoType.DEVICE_HISTORY, controlModel);
    }

    public static TagLogger getLogger() {
        return logger;
    }

    /**
     * If the camera manager has not yet loaded the device, a wait toast is shown and the camera
     * list is reloaded. The play page is not opened on this call.
     */
    public static void openCameraPlayPage(Activity activity, int deviceTypeId, String deviceId) {
        SmartHomeDevice smartHomeDevice = CameraDeviceManager.getInstance().findDevice(deviceId);
        if (null == smartHomeDevice) {
            ToastUtil.showShortToast(AppSession.getInstance().getContext(), AppSession.getInstance().getContext().getString(R.string.hardware_initialized_please_wait));
            CameraDeviceManager.getInstance().reloadDevices();
            return;
        }
        CameraPlayActivity.launch(activity, deviceTypeId, deviceId);
    }


    /**
     * 根据设备信息打开视频播放或告警消息页面
     *
     * @param jsonStr 包含 deviceType, macId, deviceStatus, typeId 等参数
     */
    public static void openVideoOrAlarmPage(final Context context, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonStr);
        final String deviceType = jsonObject.getString("deviceType");
        final String macId = jsonObject.getString("macId");
        jsonObject.getBoolean("deviceStatus").booleanValue();

        if (TextUtils.isEmpty(macId)) {
            ((ToastUtil) null).showShortMessage("设备序列号为空");
            return;
        }
        ((DeviceManager) null).getInstance().refreshDevices(new SmCallBackListener() {
            @Override
            public void onSuccess(String s, Object o) {
                BindedDeviceModel deviceBean = ((DeviceManager) null).getInstance().getDeviceById(macId);
                if (deviceBean == null){
                    return;
                }
                MacModel currentMacModel = ((MacModelMapper) null).parseMacModel(jsonObject.getString("typeId"));
                if (currentMacModel == null) return;
                // deviceType "13" always goes to video playback. Otherwise only the L6_Pro model
                // opens the alarm message page.
                if ("13".equals(deviceType) || !currentMacModel.equals(MacModel.L6_Pro)) {
                    VideoPlayActivity.start11(context, macId, "appscheme://digitalhome.example/switch/tab?tabbarId=hardware");
                } else {
                    AlarmMessageActivity.launch(context, macId, deviceBean);
                }
            }

            @Override
            public void onFailure(String s, Object o) {

            }
        });
    }

    /**
     * Unlike openHardwareControlPage, the title stays empty when the device is not cached.
     */
    public static void openH5Webview(final String url, final String deviceId, final Activity attachedActivity) {
        SmartHomeDeviceManager manager = SmartHomeDeviceManager.getInstance();
        SmartHomeDevice shd = manager.findDeviceInCache(deviceId);
        String title = "";
        if (shd != null){
            title = shd.getDesc();
        }

        Intent intent = new Intent(attachedActivity, HardwareControlWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("res_id", R.drawable.nav_icon_more_black_nor);
        intent.putExtra("title_fixed", true);
        intent.putExtra("hardware_device_id", deviceId);
        attachedActivity.startActivity(intent);
    }
}
