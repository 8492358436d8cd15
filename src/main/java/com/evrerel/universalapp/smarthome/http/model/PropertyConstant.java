/*
 * Holds only public static final String constants, most of them prefixed PROPERTY_, and no other
 * members. Because they are compile-time constants, the compiler copies their values into every
 * class that uses them, so a changed value takes effect only where that code is recompiled.
 * Comparisons with equals match exact strings, so each value's spelling and capitalisation must
 * stay as written.
 */
package com.evrerel.universalapp.smarthome.http.model;

public class PropertyConstant {
    public static final String PROPERTY_CLOUD_STORAGE = "cloudStorage";
    public static final String PROPERTY_SCHEDULE_SWITCH = "scheduleSwitch";
    public static final String PROPERTY_SCHEDULE_TIME_SETTING = "scheduleTimeSetting";
    public static final String PROPERTY_SCHEDULE_REPEAT_SETTING = "scheduleRepeatSetting";
    public static final String PROPERTY_NIGHT_VISION = "nightVision";
    public static final String PROPERTY_FIRMWARE_VERSION = "firmwareVersion";
    public static final String PROPERTY_FACE_DETECTION = "faceDetection";
    public static final String PROPERTY_SHARE_DEVICE = "shareDevice";
    public static final String PROPERTY_CARD_STORAGE = "cardStorage";
    public static final String PROPERTY_DETECTION_AREA = "moveDetectArea";
    public static final String PROPERTY_FACE_DETECT_AREA = "faceDetectArea";
    public static final String PROPERTY_HUMAN_SHAPE_DETECT_AREA = "humanShapeDetectArea";
    /**
     * Same string as PROPERTY_HUMAN_SHAPE_DETECT_AREA above, so either name refers to one key.
     */
    public static final String PROPERTY_HUMAN_SHAPE_DETECT_AERA = "humanShapeDetectArea";
    public static final String PROPERTY_FIRMWARE_UPDATE = "firmwareUpdate";
    public static final String PROPERTY_BUFFERING_OFFLINE = "bufferingOffline";
    public static final String PROPERTY_ROTATE_IMAGE = "rotateImage";
    public static final String PROPERTY_EMBEDDED_VERSION = "embeddedVersion";
    public static final String PROPERTY_DEVICE_MODEL = "deviceModel";
    public static final String PROPERTY_DEVICE_SN = "deviceSN";
    public static final String PROPERTY_INDICATOR_LIGHT = "indicatorLight";
    public static final String PROPERTY_DEVICE_ALIAS = "deviceAlias";
    public static final String PROPERTY_PTZ_DIRECTION = "ptzDirection";
    /**
     * The value keeps the spelling Positon, and lookups must use it exactly.
     */
    public static final String PROPERTY_NOT_SUPPORT_PTZPOSITON_SET = "notSupportPtzPositonSet";
    public static final String PROPERTY_MOVE_TRACKING = "moveTracking";
    /**
     * Ends in upper-case WIFI, while PROPERTY_WIFI_NAME uses wifiName.
     */
    public static final String PROPERTY_CHANGE_WIFI = "changeWIFI";
    public static final String PROPERTY_CHANGE_VOICE = "changeVoice";
    /**
     * The constant name says PEOPLE, but the value is humanShapeDetection, matching the
     * HUMAN_SHAPE area keys.
     */
    public static final String PROPERTY_PEOPLE_DETECTION = "humanShapeDetection";
    /**
     * Capital PIR followed by lower-case move, unlike PIRMoveSensitivity further down; each must
     * be kept exactly.
     */
    public static final String PROPERTY_PIR_MOVE_DETECTION = "PIRmoveDetection";
    /**
     * Same value as PROPERTY_SOUND_AND_LIGHT_ALARM_SWITCH, so the two names are interchangeable.
     */
    public static final String PROPERTY_SOUND_LIGHT_ALARM_SWITCH = "soundAndLightAlarmSwitch";
    public static final String PROPERTY_MOVE_DETECTION = "moveDetection";
    public static final String PROPERTY_IMAGE_AND_VOICE = "imageAndVoice";
    /**
     * Formed by appending Push to the detection key; the other Push-suffixed constants below
     * follow the same pattern.
     */
    public static final String PROPERTY_PIR_MOVE_DETECTION_PUSH = "PIRmoveDetectionPush";
    public static final String PROPERTY_IS_NEED_PLAYTIME_VIEW = "isNeedPlayTimeView";
    public static final String PROPERTY_IS_NEED_SHOW_FLOWTIPS = "isNeedShowFlowTips";
    public static final String PROPERTY_MESSAGE_PUSH_SWITCH = "messagePushSwitch";
    public static final String PROPERTY_WIFI_NAME = "wifiName";
    public static final String PROPERTY_TALK_VOLUME = "talkVolume";
    public static final String PROPERTY_SOUND_SENSITIVITY = "soundSensitivity";
    public static final String PROPERTY_BELL_RING_TYPE = "bellRingType";
    public static final String PROPERTY_CALL_SETTING = "callSetting";
    public static final String PROPERTY_SOUND_AND_LIGHT_ALARM_SWITCH = "soundAndLightAlarmSwitch";
    public static final String PROPERTY_UPDATE_DESC = "updateDesc";
    public static final String PROPERTY_BELL_VOLUME = "bellVolume";
    public static final String PROPERTY_UPDATE_IMG = "updateImageHttpUrl";
    public static final String PROPERTY_CONNECTOR_MATCH = "connectorMatch";
    /**
     * Unlike the rest, this name has no PROPERTY_ prefix, and its value uses an underscore.
     */
    public static final String LIVE_NEEDCLOUD = "live_needCloud";
    /**
     * 右上角开关字段
     */
    public static final String PROPERTY_SWITCH = "switch";

    /**
     * 灵星定制灵瞳上的字段集合
     */
    public static final String PROPERTY_ALL_FUNCTIONS = "allFunctions";
    /**
     * The value begins with capital letters FAQ, unlike the camel-case keys around it.
     */
    public static final String PROPERTY_FAQ_LINK = "FAQLink";

    /**
     * 灵瞳共享用户的功能集合
     */
    public static final String PROPERTY_SHARED_ALL_FUNCTIONS = "sharedAllFunctions";
    //猫眼产品相关字段
    public static final String PROPERTY_MESSAGE_CLOSE_PUSH_SWITCH = "closePushSwitch";
    public static final String PROPERTY_MESSAGE_PUSH_SCHEDULE = "messagePushSchedule";

    /**
     * 设备绑定门锁的外接类型
     */
    public static final String PROPERTY_CONNECTOR_MATCH_LINK = "connectorMatchLink";//内部状态;
    public static final String PROPERTY_MAC = "mac";

    //猫眼全彩产品相关字段
    public static final String PROPERTY_SOUND_DETECTION = "soundDetection";
    public static final String PROPERTY_MOVE_DETECTION_PUSH = "moveDetectionPush";
    /**
     * Built on humanShapeDetection, the value behind PROPERTY_PEOPLE_DETECTION, rather than on the
     * constant's own PEOPLE wording.
     */
    public static final String PROPERTY_PEOPLE_DETECTION_PUSH = "humanShapeDetectionPush";
    public static final String PROPERTY_SOUND_DETECTION_PUSH = "soundDetectionPush";
    public static final String PROPERTY_ALL_COLOR_NIGHT_VISION = "allColorNightVision";
    public static final String PROPERTY_MOVE_SENSITIVITY = "moveSensitivity";
    /**
     * Matches the PIR detection keys in meaning but is capitalised as PIRMove, so an equals check
     * against one spelling will not match the other.
     */
    public static final String PROPERTY_PIR_SENSITIVITY = "PIRMoveSensitivity";
    public static final String PROPERTY_FACE_SENSITIVITY = "faceSensitivity";
    public static final String PROPERTY_CAN_NOTICE_PLAY = "canNoticePlay";

    /**
     * Starts with a capital T, unlike lowBattery on the next line.
     */
    public static final String PROPERTY_TAMPER_ALARM = "TamperAlarm";
    public static final String PROPERTY_LOW_BATTERY = "lowBattery";
}
