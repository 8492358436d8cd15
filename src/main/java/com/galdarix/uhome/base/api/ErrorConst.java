package com.galdarix.uhome.base.api;

/**
 * Result codes of the SDK modules. Ids are negative, 0 is success; uSDKErrorConst carries the
 * same names and ids for the public API.
 */
public enum ErrorConst {
    RET_USDK_OK(0, "ok"),
    ERR_INTERNAL(-21103, "internal error"),
    ERR_MODULE_UNSTARTED(-10002, "module not started"),
    ERR_MODULE_STOPPED(-10003, "module stopped"),
    ERR_USDK_INVALID_PARAM(-10001, "invalid parameter"),
    ERR_USDK_UNSTARTED(-10004, "uSDK not started"),
    ERR_USDK_STARTING(-10005, "uSDK is starting"),
    ERR_USDK_NOT_CALL_INIT(-10007, "init was not called"),
    ERR_USDK_APPID_APPKEY_NULL(-10008, "appId or appKey is empty"),
    ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD(-10009, "time consuming call on the main thread"),
    ERR_USDK_NOT_SUPPORT(-10010, "not supported"),
    ERR_USDK_TIMEOUT(-21011, "timeout"),
    ERR_USDK_DEVICE_NOT_FOUND(-10012, "device not found"),
    ERR_USDK_DEVICE_NOT_CONNECTED(-10013, "device not connected"),
    ERR_USDK_DEVICE_NOT_LOCAL(-10014, "device not in the local network"),
    ERR_USDK_DEVICE_NOT_NETQUALITY(-10015, "device has no network quality"),
    ERR_USDK_DEVICE_NOT_GET_NETQUALITY(-10016, "network quality not read"),
    ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT(-10017, "sub device needs no connect"),
    ERR_USDK_INVALID_COMMAND(-10018, "invalid command"),
    ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST(-10019, "connect to the gateway first"),
    ERR_USDK_GATEWAY_IS_CONNECTED(-10020, "gateway already connected"),
    ERR_USDK_CLOUD_COMMON_ERROR(-10021, "cloud error"),
    ERR_USDK_REMOTE_DEVICE_DUPLICATE(-10022, "remote device listed twice"),
    ERR_USDK_DEVICE_SCANNING(-10023, "device scan in progress"),
    ERR_USDK_DEVICE_CONFIG_IN_PROGRESS(-10024, "device config in progress"),
    ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE(-10006, "configured but device not found"),
    ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID(-21954, "configured but phone not back on the configured network"),
    ERR_USDK_CONFIG_BE_CANCELED(-10025, "config cancelled"),
    ERR_USDK_TIMEOUT_WITHOUT_SOFTAPCONFIG_ACK(-21017, "no softap config ack"),
    ERR_USDK_TIMEOUT_WITHOUT_GETCONFIGINFO_ACK(-21018, "no config info ack"),
    ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_SWITCH_TO_CONFIGED_SSID(-21019, "no softap ack and not back on the configured network"),
    ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_FIND_DEVICE(-21020, "no softap ack and device not found"),
    ERR_USDK_SSID_NOT_MATCHING(-21021, "ssid does not match"),
    ERR_USDK_CURRENT_SSID_IS_NOT_IOT(-21022, "phone is not on the device hotspot"),
    ERR_USDK_PASSWORD_LENGTH_INVALID(-21023, "password length invalid"),
    ERR_USDK_UGW_DEVICE_ADDING(-21024, "gateway device being added"),
    ERR_USDK_UGW_DEVICE_ALREADY_ADD(-21025, "gateway device already added"),
    ERR_USDK_BIND_DEVICE_TIMEOUT(-21026, "bind timeout"),
    ERR_USDK_BIND_DEVICE_IS_CANCELED(-21027, "bind cancelled"),
    ERR_USDK_DEVICE_IS_IN_BINDING(-21028, "device is binding"),
    ERR_USDK_DEVICE_IS_NOT_IN_BINDING(-21029, "device is not binding"),
    ERR_USDK_DEVICE_UPLUSID_NOT_MATCH(-21030, "device type id does not match"),
    ERR_USDK_BLE_NOT_OPEN(-21031, "bluetooth is off"),
    ERR_USDK_BLE_OPERATION_NOT_SUPPORT(-21032, "bluetooth operation not supported"),
    ERR_USDK_BLE_CHARACTERISTICS_NOT_FOUND(-21033, "bluetooth characteristic not found");

    private final int errorId;
    private final String value;
    /**
     * The module's own reason of a refused command (ERR_USDK_INVALID_COMMAND).
     */
    private int secondErrorId;

    ErrorConst(int errorId, String value) {
        this.errorId = errorId;
        this.value = value;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getValue() {
        return value;
    }

    public void setSecondErrorId(int secondErrorId) {
        this.secondErrorId = secondErrorId;
    }

    /**
     * The constant of an id; an id the SDK does not know is an internal error.
     */
    public static ErrorConst getErrorConstById(int errorId) {
        for (ErrorConst e : values()) {
            if (e.errorId == errorId) {
                return e;
            }
        }
        return ERR_INTERNAL;
    }

    /**
     * An internal error found by the SDK itself, with its own small code (-1, -2...) for the log.
     */
    public static ErrorConst getCustomInternalErrorConst(int code) {
        return ERR_INTERNAL;
    }
}
