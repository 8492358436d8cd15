/*
 * Defines the string keys used to pass add-device data between screens as Intent or Bundle extras.
 * In ProgressType it also defines string identifiers for the steps of the add-device guide. The
 * string values are what actually get stored, so renaming a constant is harmless, but changing a
 * value breaks reading extras that were written under the old string.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

public class AddProgressConstant {

    // WiFi信息
    public static final String EXTRA_TAG_WIFI_PREFIX = "wifi.prefix";
    public static final String EXTRA_TAG_WIFI_PASSOWRD = "wifi.password";
    public static final String EXTRA_TAG_WIFI_NAME = "wifi.ssid";
    // 当前步骤
    public static final String EXTRA_TAG_GUIDE_PAGE = "guide.page";
    // 跳过某一步骤
    public static final String EXTRA_TAG_IS_GOTO_NEXT = "is.goto.next";
    public static final String EXTRA_TAG_STORE_URL = "store.url";
    public static final String EXTRA_TAG_IOT_DEVICE = "iot.device";
    /**
     * Unlike the other keys, this value uses underscores rather than dots, so reads must use this
     * exact string.
     */
    public static final String EXTRA_TAG_PARENT_DEVICE_ID = "tag_parent_device_id";
    public static final String EXTRA_TAG_DEVICE_TYPE_ID = "device.type.id";
    public static final String EXTRA_TAG_DEVICE_TYPE_NAME = "device.type.name";

    // 引导的rule
    public static final String EXTRA_TAG_GUIDE_RULE = "guide.rule";
    // 引导的model
    public static final String EXTRA_TAG_GUIDE_MODEL = "guide.model";
    /**
     * Key for the AndlinkDataSet parcelable that AddDeviceFailedActivity2 writes in startActivity
     * and reads back in initViewsAndEvents.
     */
    public static final String EXTRA_TAG_DATA_SET = "data.set";

    /**
     * 引导流程中流程
     */
    public static class ProgressType {

        /**
         * Step identifiers are compared as plain strings, so each value must stay distinct from
         * every other one.
         */
        public static final String MANUALLY_INPUT_DEVICE_ID = "manually.input.device.id";

        public static final String SCAN_TO_OTHER_STYLE = "scan.to.other.style";
        // 扫描
        public static final String SCAN_DEVICE = "scan.device";
        //声波对码
        public static final String SOUND_WAVE = "sound.wave";

        // 链接设配
        public static final String CONNECTING_DEVICE = "connecting.device";

        public static final String LC_CONNECT_DEVICE = "lc.connect.device";

        public static final String ZIGBEE_CONNECT_DEVICE = "zigbee.connect.device";

        public static final String AP_CONNECT_DEVICE = "ap.connect.device";

        // 准备入网
        public static final String PREPARE_DEVICE = "prepare.device";

        public static final String WAITING_CONNECT = "waiting.connect";

        // 二维码对码
        public static final String QRCODE_TO_DEVICE = "qrcode.to.device";

        // 输入key
        public static final String INPUT_KEY = "input.key";

        // 检查wifi
        public static final String CHECK_WIFI = "check.wifi";

        // 用户命令输入wifi
        public static final String INPUT_WIFI = "input.wifi";

        // 切换wifi
        public static final String SWITCH_WIFI = "switch.wifi";

    }
}
