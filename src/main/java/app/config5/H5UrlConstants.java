package app.config5;

/**
 * Paths of the community H5 pages, relative to the community base URL (Community.getBaseUrl());
 * WebActivity opens them. A trailing "=" takes the value appended by the caller, %s the values of
 * String.format.
 */
public class H5UrlConstants {
    public static final String H5_ROOT = "h5/#/";

    public static final String SECURITY_TIPS_URL = H5_ROOT + "securityTips";
    public static final String APP_SECURITY_TIPS_URL = H5_ROOT + "appSecurityTips";
    public static final String FACE_SECURITY_TIPS_URL = H5_ROOT + "faceSecurityTips";
    public static final String SHARE_TIPS_URL = H5_ROOT + "shareTips";
    public static final String USER_GUIDANCE_URL = H5_ROOT + "userGuidance";
    public static final String GUIDE_URL = H5_ROOT + "guide";
    public static final String QA_LIST_URL = H5_ROOT + "qaList";
    public static final String MESSAGE_GROUP_URL = H5_ROOT + "messageGroup?type=";
    public static final String ORDERS_URL = H5_ROOT + "orders";
    public static final String MALL_URL = H5_ROOT + "mall";
    public static final String MY_HOUSES_URL = H5_ROOT + "myHouses";
    public static final String REGISTER_HOUSE_URL = H5_ROOT + "registerHouse?communityUuid=%s&communityName=%s&mobile=%s";
    public static final String SHARE_HOUSE_HISTORY_URL = H5_ROOT + "shareHouseHistory";
    public static final String MY_CAR_URL = H5_ROOT + "myCar";
    public static final String MY_CARPARK_URL = H5_ROOT + "myCarpark";
    public static final String MONITORING_URL = H5_ROOT + "monitoring";
    public static final String MISSION_DETAIL_URL = H5_ROOT + "missionDetail";
    public static final String MISSION_DETAIL_TYPE3_URL = H5_ROOT + "missionDetailType3?uuid=";
    public static final String Rubbish_MISSION_URL = H5_ROOT + "rubbishMission?uuid=";
    public static final String END_TASK_URL = H5_ROOT + "endTask?uuid=";
    public static final String SECURITY_ARMING_URL = H5_ROOT + "securityArming";
    public static final String SECURITY_RECORD_URL = H5_ROOT + "securityRecord";
    public static final String LOCK_ALARM_URL = H5_ROOT + "lockAlarm";
    public static final String SCENE_DAILY_URL = H5_ROOT + "sceneDaily?houseUuid=";
}
