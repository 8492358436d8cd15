package com.evrerel.universalapp.smarthome.model;

/**
 * Keys, codes and category pairs shared by the smart-home screens. SERVER_DOMAIN and SERVER_PORT
 * are set from the request settings when the SDK is initialised.
 */
public class SmartHomeConstant {

    /** Switch state of a device's control panel. */
    public enum DeviceState {
        ON, OFF, OFFLINE
    }

    // Resource modules of the configurable image sets
    public static final String SM_CONTROL = "control";
    public static final String SM_BIND = "bind";
    public static final String SM_PIC_PREFIX = "pic/";
    public static final String STATIC_PREFIX = "static/";
    public static final String COMMON_RES_URL_KEY = "common.res.url";

    public static String SERVER_DOMAIN = "";
    public static String SERVER_PORT = "";

    // Result codes handed back to the H5 pages
    public static final String SM_ANDLINK_H5_PARAM_FAILED_CODE = "-1001";
    public static final String SM_ANDLINK_H5_PARAM_FAILED_DESC = "参数错误";
    public static final String SM_ANDLINK_H5_INTERNET_FAILED_CODE = "-1002";
    public static final String SM_ANDLINK_H5_INTERNET_FAILED_DESC = "网络异常";
    public static final String SM_INVALID_LINK = "-1003";
    public static final int SM_ANDLINK_DEFAULT_TIME_LIMIT = 60;

    // Intent extras and stored preferences
    public static final String SM_ROOM_SETTING_OR_LIST = "sm.room.setting.or.list";
    public static final String SM_ROOM_SETTING_ROOM = "sm.room.setting.room";
    public static final String SM_ROOM_LIST = "sm.room.list";
    public static final String SM_DEFAULT_ROOMS_TAG = "sm.default.rooms";

    public static final int CAMERA_PERMISSION_REQUEST_CODE = 1001;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 1002;

    // Keys of the hardware module's configuration
    public static final String SM_YIJI_SDK_VERSION = "yiji.sdk.version";
    public static final String SM_KEY_BIND_SN_WHITE_LIST = "bind.sn.white.list";
    public static final String SM_KEY_SHOW_HE_HUI_YAN = "show.he.hui.yan";
    public static final String SM_KEY_SHARE_DEVICE_BLACK_LIST = "share.device.black.list";
    public static final String SM_KEY_NJWL_MINI_GATEWAY_ROMOTE_CLOUD_ADDRESS = "njwl.mini.gateway.remote.cloud.address";
    public static final String SM_CONTROL_DEVICE_LINK_KEY = "control.device.link";
    public static final String SM_ADD_DEVICE_LINK_KEY = "add.device.link";
    public static final String HARDWARE_BLOCK_CID = "block.cid";
    public static final String HARDWARE_BLOCK_MS = "block.ms";
    public static final String HARDWARE_NO_ROOM_ATTR = "no.room.device.types";
    public static final String HARDWARE_NO_ONLINE_STATUS = "no.online.status.device.types";
    public static final String HEJIAKANHU_CONFIG = "hejiakanhu.config";
    public static final String HARDWARE_ALIAS_TO_DEVICETYPE = "alias.to.devicetype";

    public static final String HUIYAN_ID = "huiyan";
    public static final String HUIYAN_DESC = "和慧眼";

    // {mainCategoryId, subCategoryId} pairs of the device catalogue
    public static final String[] DEVICE_CATEGORY_CAMERA = {"1", "101"};
    public static final String[] DEVICE_CATEGORY_SMART_CAMERA = {"1", "102"};
    public static final String[] DEVICE_CATEGORY_CAT_EYE = {"1", "103"};
    public static final String[] DEVICE_CATEGORY_DOORBELL = {"1", "104"};
    public static final String[] DEVICE_CATEGORY_SMART_LOCK = {"2", "201"};
    public static final String[] DEVICE_CATEGORY_GATEWAY = {"3", "301"};
    public static final String[] DEVICE_CATEGORY_DOOR_WINDOW_SENSOR = {"4", "401"};
    public static final String[] DEVICE_CATEGORY_WATER_SENSOR = {"4", "402"};
    public static final String[] DEVICE_CATEGORY_SMOKE_SENSOR = {"4", "403"};
    public static final String[] DEVICE_CATEGORY_GAS_SENSOR = {"4", "404"};
    public static final String[] DEVICE_CATEGORY_INFRARED_SENSOR = {"4", "405"};
    public static final String[] DEVICE_CATEGORY_TEMPERATURE_HUMIDITY_SENSOR = {"4", "406"};
    public static final String[] DEVICE_CATEGORY_INFRARED_TRANSPONDER = {"5", "501"};
    public static final String[] DEVICE_CATEGORY_INFRARED_REPEATER = {"5", "502"};
    public static final String[] DEVICE_CATEGORY_SMART_SPEAKER = {"6", "601"};
    public static final String[] DEVICE_CATEGORY_SET_TOP_BOX = {"6", "602"};
}
