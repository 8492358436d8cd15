/*
 * Abstract contract for the smart-home module, plus the static state used to reach it.
 * init(Context) creates a SmartHomeModuleImpl as the single shared instance and builds three
 * scheme-based URL strings from AppConfig.scheme. Before init runs, getInstance returns null and
 * those three strings are empty. Callers such as SdkSmartGuide get the module through getInstance
 * and call its abstract operations, which report results through callbacks, return values or an
 * RxJava Observable. The remaining string constants are final and need no initialisation.
 */
package com.evrerel.universalapp.sdk;

import android.content.Context;

import app.config3.AppConfig;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.evrerel.universalapp.smarthome.guide.scan.ScaResultInterceptorManager;
import com.evrerel.universalapp.smarthome.impl.SmartHomeModuleImpl;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.v2.nhe.model.CameraInfo;

import compat.annotation.NonNull2;

import io.reactivex.Observable;

public abstract class SmartHomeModuleInterface {

    public static String KEY_ADD_URL = "";

    /**
     * These finals are computed once, when the class is initialised, from the value
     * AppConfig.scheme has at that moment. Unlike the fields filled by init, they never change
     * afterwards.
     */
    public static final String URI_OPEN_ADD_DEVICE_MAIN = AppConfig.scheme + "://hejiaqinsdk/smarthome/adddevice";
    public static final String URI_ADD_ANDLINK_DEVICE = AppConfig.scheme + "://digitalhome/smarthome/addAndlinkDevice";


    public static final  String ICON_VALUE_AP_DEVICE = "ap.device";
    public static final String KEY_ADD_DEVICE_TITLE = "add.device.title";

    public static final String KEY_CMCC_APP_CATEGORY = "cmccAppCategory";
    public static final String KEY_DEVICE_TYPE_CATEGORY = "deviceType";
    public static final String KEY_DEVICE_TYPE_ID = "deviceTypeId";
    public static final String KEY_DEVICE_TYPE_NAME = "deviceTypeName";
    public static final String KEY_DEVICE_TYPE_ICON = "deviceTypeIcon";
    public static final String KEY_DEVICE_BRAND_ID = "brandId";
    public static final String KEY_DEVICE_BRAND_NAME = "brandName";

    public static final String KEY_STORE_URL = "storeUrl";

    public static final String VALUE_TAG_DEVICE_ID = "device.id";
    public static final String VALUE_TAG_DEVICE_MAC = "device.mac";

    public static final String SOURCE_IMS = "from.ims";


    // 以下是控制合家亲打开指定设备的关键字
    public static final String KEY_OPEN_SPECFIC_DEVICE_IS_SCANED = "isScaned";
    public static final String KEY_OPEN_CURRENT_PROGRESS_MODE = "currentProgressMode";
    public static final String KEY_OPEN_SPECIFIC_CONNECTION_MODE = "specificConnectionMode";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_ID = "did";
    public static final String KEY_OPEN_SPECIFIC_SOURCE = "addFrom";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_MODEL = "dModel";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_NAME = "dName";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_TYPE = "dType";
    public static final String KEY_OPEN_SPECIFIC_PARENT_DEVICE_TYPE_ID = "dParentDeviceTypeId";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_BIND_URL = "dBindUrl";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_SELFDISCOV = "dSelfDisCov";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_TIME = "dOpenTime";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_IOTDEVICE = "dIot";
    public static final String KEY_OPEN_SPECIFIC_DEVICE_TYPE_MODEL = "dTypeModel";
    /**
     * 合家亲跳转scheme url
     */
    public static String KEY_OPEN_URL = "";

    /**
     * Empty until init sets it. Unlike KEY_ADD_URL and KEY_OPEN_URL, its value has no trailing ?.
     */
    public static String URI_ADD_DEVICE_BY_BRAND_ID = "";

    public static final String VALUE_TAG_SHOULD_BIND = "should.bind";
    /**
     * Null until init runs. Each further call to init replaces it with a new SmartHomeModuleImpl.
     */
    private static SmartHomeModuleInterface instance;

    public interface UpDateTileListener {
        void upDateTitle(String title);
    }

    public interface onRefreshListener {
        void onRefresh();
    }

    /**
     * Does no lazy creation; it returns null if init has not been called yet.
     */
    public static SmartHomeModuleInterface getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // The instance is built before the three URL fields are assigned. The SmartHomeModuleImpl
        // constructor therefore sees their previous values, which are empty on the first call.
        SmartHomeModuleInterface.instance = new SmartHomeModuleImpl(context);
        KEY_ADD_URL = AppConfig.scheme + "://hejiaqin/smarthome/addCommonDevice?";
        KEY_OPEN_URL = AppConfig.scheme + "://hejiaqin/smarthome/commonDevice?";
        URI_ADD_DEVICE_BY_BRAND_ID = AppConfig.scheme + "://hejiaqin/smarthome/hardwareAddListCategory";

    }

    /**
     * Set only through setApplicationContext; init does not set it.
     */
    private Context applicationContext;


    /**
     * 是否显示可重命名入口
     */

    public abstract void setRenameAvailable(boolean is);

    /**
     * 是否能显示删除入口
     */
    public abstract void setDeleteAvailable(boolean is);

    /**
     * 获取用户绑定的设备列表
     */
    public abstract void getUserBindDevices(SmartHomeResultListener smartHomeResultListener);

    /**
     * 获取HeMu token
     */
    public abstract void getHeMuToken(SmBaseListener<String> listener);


    /**
     * 获取家庭网络及设备信息
     */
    public abstract void getNetInfoFromGateway(SmBaseListener<NetInfo> listener);

    /**
     * 获取ApiKey
     */
    public abstract String getApiKey(StringResultCallback listener);

    /**
     * 获取本地缓存的ApiKey
     */
    public abstract String getLocalApiKey();

    /**
     * 获取设备详细信息
     */
    public abstract void getDeviceParameters(String deviceId, SmBaseListener<SmartHomeDevice> listener);

    public abstract void startDeviceDetailActivity(Context context, String did);

    /**
     * delete device
     */
    public abstract void deleteDevice(final String did, boolean isShareDevice, boolean canDelete, boolean canAutoUnbindDevice, boolean canNotify, final SmBaseListener<String> listener);

    /**
     * 更改设备名称
     */
    public abstract void changeName(String did, String name, final SmCallBackListener smCallBackListener);

    /**
     * 更新设备名称
     */
    public abstract void updateDeviceName(final String mdevId, @NonNull2 final String mtuDevName, final SmBaseListener<String> vodafoneListener);

    public abstract void changeDeviceRoom(String did, String roomId, final SmCallBackListener smCallBackListener);

    public abstract void initData();

    public abstract void updateDeviceInfo(SmartHomeDevice d);

    /**
     * 请求设备列表
     */
    public abstract void requestDevices(SmCallBackListener callBackListener);

    public abstract void requestChildDevices(String childType, int deviceCount, SmCallBackListener callBackListener);


    /**
     * 跳转到设备列表
     */
    public abstract void gotoChildListActivity(Context context, String childType, int deviceCount);

    /**
     * 房间页跳转入口
     */
    public abstract void gotoRoomActivity(Context context);

    /**
     * rule中心跳转入口
     */
    public abstract void gotoRuleMainActivity(Context context, int typeId);

    /**
     * 规则列表
     */
    public abstract void requestRules(SmCallBackListener callBackListener);

    /**
     * 专属业务
     */
    public abstract void requestZhuanshuYewus(SmCallBackListener callBackListener);

    public abstract void executeRuleOfType(int typeId, String ruleType, int deviceCount, SmCallBackListener callBackListener);

    /**
     * 安防Banner
     */
    public abstract void requestAnfangBanners(SmCallBackListener callBackListener);

    /**
     * 设备类型
     */
    public abstract void getDeviceCategories(SmCallBackListener callBackListener);

    /**
     * Returns an RxJava Observable instead of taking a listener, so nothing is delivered until a
     * caller subscribes to it.
     */
    public abstract Observable<SmartHomeDevice> getDeviceFromNetwork(String did);

    public abstract void gotoCloudPackageUrl(Context context, CameraInfo mCameraInfo);

    public abstract void getDeviceSnapShot(String did, SmCallBackListener callBackListener);

    public abstract void getBanners(SmCallBackListener smCallBackListener);


    public abstract SmartHomeDevice findDeviceById(String deviceId);
    /**
     * Getter and setter pair for the scan result interceptor manager; how it is stored is left to
     * the subclass.
     */
    public abstract ScaResultInterceptorManager getScaResultInterceptorManager();

    public abstract void setScaResultInterceptorManager(ScaResultInterceptorManager scaResultInterceptorManager);

    public abstract void goToH5Page(Context baseActivity, String url);

    /**
     * 扫描附近设备
     */
    public abstract void launchScanNearbyDevices(Context baseActivity);
    public abstract void launchScanDevices(Context baseActivity);


    public abstract String searchIotDevices(ScanIotDevicesListener scanIotDevicesListener);
    public abstract String searchHyRouters(ScanIotDevicesListener scanIotDevicesListener, int networkAddrType);
    public abstract void goToHardwareShop(Context baseActivity);

    /**
     * 打开添加设备主页
     */
    public abstract void openAddDeviceMain(Context baseActivity, String urlTags);

    public abstract void gotoAnFangActivity(Context context);

    /**
     * 根据扫码结果url启动硬件页面
     */
    public abstract void launchHardwareByUrl(Context baseActivity, String scanResultContent);

    public abstract void launchHYSmartDeviceHome(Context context);

    public abstract void realLaunchHYMall(Context baseActivity);

    public abstract void realLaunchHYSpecficDeviceMall(Context baseActivity, String specficDevice);

    public abstract void realLaunchHYAddDevices(Context context);

    public abstract void initCommonUtil(Context context);

    public abstract void initHardwareInfo();

    public abstract void stopSearchIotDevices(String requestId);

    public abstract void realLaunchHYControlDeviceWithDeviceType(Context context, String did, String deviceType);

    public abstract void logout();

    public abstract void initBridgeHandle();

    public abstract void realLaunchHYBindDeviceWithDeviceType(Context baseActivity, String deviceType);

    public abstract void shareDeviceInfo(String deviceId,String hejiaqinId, String catgory, SmCallBackListener shareListener);
    /**
     * SdkSmartGuide.shareDeviceToFriends always passes true for isFromNewInterface.
     */
    public abstract void shareDeviceToFriend(String deviceId, String cmei, String userMobile, int category, SmCallBackListener shareListener, boolean isFromNewInterface);

    public abstract void startHJKHSelectDeviceNewActivity(Context context);

    public abstract void queryShareUserInfos(String cmei, String deviceId, SmCallBackListener callBackListener);

    public abstract void quitShareDeviceInfo(String cmei, String mobile, SmCallBackListener callBackListener);

    public abstract void quitShareDevice(String cmei, String mobile, int category, SmCallBackListener callBackListener);

    public abstract void getDeviceInfo(String cmei, SmCallBackListener callBackListener);

    public abstract void getDeviceTypeInfos(SmCallBackListener callBackListener);

    /**
     * The type is an int, matching the int deviceType that SdkSmartGuide.dealSwitchButton
     * forwards.
     */
    public abstract void dealSwitchButton(int type, String cmei, boolean isOn, SmCallBackListener callBackListener);

    public abstract void getServiceStatus(SmCallBackListener callBackListener);

    /**
     * Returns null until setApplicationContext has been called.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Keeps the reference passed in; a later call replaces it.
     */
    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }
}
