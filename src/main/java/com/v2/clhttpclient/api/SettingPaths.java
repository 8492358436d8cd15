/*
 * Defines a fixed set of public string constants. Nearly all of them are slash-separated paths
 * under a "profile" root, in either a "general" group or an "alerts" group, while two are short
 * digit strings. The class keeps no shared state and has no call order. Every field is a static
 * final String initialised from a literal, so Java treats each one as a compile-time constant and
 * copies its text into any class that refers to it. A changed value therefore only reaches callers
 * after those callers are recompiled. Several differently named constants hold identical text and
 * can be used interchangeably.
 */
package com.v2.clhttpclient.api;

/**
 * Holds only fields and no methods, so callers read the values statically. String equality in Java
 * is case-sensitive, so any comparison against these paths must match their exact mixed casing,
 * such as "HDR", "SDKVersion" or "PIRDetection", character for character.
 */
public class SettingPaths {

    /////////////////////// 常用协议服务器类 /////////////////////////////
    public static final String GENERAL_DEVICETYPE = "profile/general/deviceType";
    
    ////////////////////// 摄像头设置类 //////////////////////////////////
    public static final String GENERAL_TIMEZONE = "profile/general/timeZone";// 时区
    public static final String GENERAL_CAMERAIMAGEROTATE = "profile/general/cameraImageRotate";// 摄像机翻转
    public static final String GENERAL_OFFLINECONFIG = "profile/general/offlineConfig";// 离线配置
    public static final String GENERAL_TIMEOSD = "profile/general/timeOSD";// 时间水印
    public static final String GENERAL_EXTOSD = "profile/general/extOSD";// 扩展OSD
    public static final String GENERAL_TitleOSD = "profile/general/titleOSD";// 标题水印
    public static final String GENERAL_RICHTEXT = "profile/general/richText";// 富媒体
    /**
     * Holds the same text as GENERAL_LIVE_CTRL further down, so an equals check or a map lookup
     * treats the two constants as one key.
     */
    public static final String GENERAL_LIVECTRL = "profile/general/liveCtrl";// 视频流控制
    public static final String GENERAL_CAMERASOUND = "profile/general/cameraSound";// 摄像头声音模式
    public static final String GENERAL_SELFUNREG = "profile/general/selfUnreg";// 主设备初始化
    /**
     * Holds the same text as GENERAL_FULLDUPLEX_TALK below. Either name produces the same path,
     * and a map keyed by one finds entries stored under the other.
     */
    public static final String GENERAL_FULLDUPLEXTALK = "profile/general/fullDuplexTalk";// 全双工语音对讲
    public static final String GENERAL_REBOOT = "profile/general/reboot";// 重启摄像机
    public static final String GENERAL_VOLUMEMUTE = "profile/general/volumeMute";//主机喇叭静音
    public static final String GENERAL_SubStatusLight = "profile/general/subStatusLight"; // 子设备状态灯


    ////////////////////画质设置类 //////////////////////////////////////
    public static final String GENERAL_RECORDTO = "profile/general/recordTo";
    /**
     * The last segment is upper-case "HDR". Because matching is case-sensitive, the text
     * "profile/general/hdr" would not equal this constant.
     */
    public static final String GENERAL_HDR = "profile/general/HDR";	  // HDR模式
    public static final String GENERAL_LIGHT_FEATURE = "profile/general/lightFeature";// 补光模式
    public static final String GENERAL_NIGHTVISION = "profile/general/nightVision";// 夜视
    public static final String GENERAL_LOG = "profile/general/log";//主机日志
    
    
    ////////////////////// 常规设置 ///////////////////////////////////////
    public static final String GENERAL_TITLE = "profile/general/title";	  // 摄像机名称
    public static final String GENERAL_LIGHT_CONTROL = "profile/general/light";	  //  灯控制
    public static final String GENERAL_DEVICEID = "profile/general/deviceId";	  // 设备ID
    public static final String GENERAL_DESCRIPTION = "profile/general/description";// 摄像机描述
    /**
     * Despite its GENERAL_ prefix, this value sits under "profile/alerts" like the ALERTS_
     * constants. Any grouping by path prefix places it with the alerts entries, not with the
     * general ones.
     */
    public static final String GENERAL_SCHEDULENOTSENDALERTS = "profile/alerts/scheduleNotSendAlerts"; // 日程推送
    public static final String GENERAL_SCHEDULEMUTE = "profile/general/scheduleMute";// 日程关闭喇叭
    public static final String GENERAL_SCHEDULETURNOFF = "profile/general/scheduleTurnOff";// 日程关闭摄像机
    public static final String GENERAL_SDCARD = "profile/general/sdCard";// sd卡
    /**
     * Same text as GENERAL_FULLDUPLEXTALK above, so both constants address one path.
     */
    public static final String GENERAL_FULLDUPLEX_TALK = "profile/general/fullDuplexTalk";// 全双工语音对讲
    

    ////////////////////  报警通知设置类 ////////////////////////////////
    public static final String ALERTS_SENDMOTIONALERTS = "profile/alerts/sendMotionAlerts";// 移动侦测推送
    public static final String ALERTS_SENDALERTS = "profile/alerts/sendAlerts";//推送消息
    public static final String ALERTS_SENDSOUNDALERTS = "profile/alerts/sendSoundAlerts";//声音推送
    public static final String ALERTS_SENDOFFLINEALERTS = "profile/alerts/sendOfflineAlerts";//离线推送


    ////////////////////  TF卡设置 //////////////////////////////////////
    public static final String GENERAL_SDCARDFEATURE = "profile/general/sdcardFeature";//tf卡信息
    public static final String GENERAL_CLOUDRECORD = "profile/general/cloudRecord";//云录像列表信息
    public static final String GENERAL_SCHEDULECLOUDRECORD = "profile/general/scheduleCloudRecord";//云录像日程
    
    ///////////////////// 状态灯设置 /////////////////////////////////////
    public static final String GENERAL_STATUSLIGHT = "profile/general/statusLight";//设备状态灯开关

    ///////////////////// 新增标签规范      ///////////////////////////////
    public static final String GENERAL_P2P_THUMBNAIL = "profile/general/p2pthumb";
    /**
     * Same text as GENERAL_NewP2P further down. Both constants equal "profile/general/newp2p".
     */
    public static final String GENERAL_NEWP2P = "profile/general/newp2p";
    /**
     * The constant name and the path segment differ: the value ends in "image", and that text is
     * what any comparison or request sees.
     */
    public static final String GENERAL_SCREENSHOT = "profile/general/image";
    /**
     * Unlike the surrounding entries, this value is a plain digit string rather than a "profile/"
     * path. Code that assumes every constant here starts with "profile/" must handle this one and
     * SETTINGCODE_LIVESTRATEGY separately. The value is text, so comparing it with a number needs
     * a parse first: Integer.parseInt on it gives 1000.
     */
    public static final String SETTINGCODE_BITRATE = "1000";
    /**
     * Also a digit string kept as text. Parsing it gives 999, one less than the
     * SETTINGCODE_BITRATE value, and a string comparison of "999" with "1000" orders it after
     * "1000" because '9' sorts above '1'.
     */
    public static final String SETTINGCODE_LIVESTRATEGY = "999";
    public static final String GENERAL_NOTIFICATIONINTERVAL = "profile/general/notificationInterval";
    public static final String GENERAL_STATUS = "profile/general/status";
    /**
     * Duplicates GENERAL_LIVECTRL; both resolve to "profile/general/liveCtrl".
     */
    public static final String GENERAL_LIVE_CTRL = "profile/general/liveCtrl";
    /**
     * Shares its exact text with GENERAL_MECHICALSHUTTER below, so either constant addresses the
     * same path.
     */
    public static final String GENERAL_MECHICAL_SHUTTER = "profile/general/mechicalShutter";
    public static final String GENERAL_CallSwitch = "profile/general/callSwitch"; 
    public static final String GENERAL_MODEL = "profile/general/model";
    /**
     * The segment "SDKVersion" starts with three upper-case letters, and a lookup must use that
     * exact casing to match.
     */
    public static final String GENERAL_SDKVERSION = "profile/general/SDKVersion";
    public static final String GENERAL_DeviceLensPTZ = "profile/general/deviceLensPTZ";
    public static final String GENERAL_MECHICALSHUTTER = "profile/general/mechicalShutter";
    
	public static final String GENERAL_ACOUSTOOPTICFEATURE = "profile/general/acoustoOpticFeature"; //声光功能
	public static final String GENERAL_ACOUSTO_OPTIC = "profile/general/acoustoOptic"; //声光功能
	public static final String GENERAL_BOOTSOUND = "profile/general/bootSound"; //开机声音选项
	/**
	 * The path segment reads "g4NetWork", with the letter before the digit and an upper-case W.
	 * Only that exact text equals this constant.
	 */
	public static final String GENERAL_4GNet = "profile/general/g4NetWork"; //4G网络
	public static final String GENERAL_InstallStatus = "profile/general/installStatus"; //安装状态
	/**
	 * Same text as GENERAL_WIFI_NETWORK on the next line. The two names are interchangeable in
	 * comparisons and map keys.
	 */
	public static final String GENERAL_WIFINETWORK = "profile/general/wifiNetWork";
    public static final String GENERAL_WIFI_NETWORK = "profile/general/wifiNetWork";

    /**
     * The path segment "offlineSpeechRecongize" is spelled differently from the constant name.
     * Only the segment text matters when the value is compared or sent.
     */
    public static final String GENERAL_SpeechRecognition = "profile/general/offlineSpeechRecongize";
    public static final String GENERAL_Andlink = "profile/general/andlink";
    public static final String GENERAL_MOTIONREGIONS = "profile/general/motionRegions";
    public static final String GENERAL_CameraFocus = "profile/general/cameraFocus";
    public static final String GENERAL_PTZPANO = "profile/general/ptzPano";

    public static final String GENERAL_AcoustoOpticAlarmFeature = "profile/general/acoustoOpticAlarmFeature";
    public static final String GENERAL_AcoustoOpticAlarmDur = "profile/general/acoustoOpticAlarmDur";
    public static final String GENERAL_SOUNDDETECTION = "profile/general/soundDetection";
    public static final String GENERAL_SOUNDSENSITIVITY = "profile/general/soundSensitivity";

    public static final String GENERAL_MOTIONSENSITIVITY = "profile/general/motionSensitivity";
    public static final String GENERAL_MotionTrack = "profile/general/motionTrack";
    public static final String GENERAL_MotionDetectionSchedules = "profile/general/motionDetectionSchedules";
    public static final String GENERAL_NoPtzPreset = "profile/general/noPtzPreset";
    public static final String GENERAL_ALARMBUZZ = "profile/general/alarmBuzz";
    public static final String GENERAL_CruiseInterval = "profile/general/cruiseInterval";
    public static final String GENERAL_AutoCruise = "profile/general/autoCruise";
    public static final String GENERAL_ZoomRatio = "profile/general/zoomRatio";
    public static final String GENERAL_LowPowerMode = "profile/general/lowPowerMode";
    public static final String GENERAL_AudioVideo = "profile/general/audioVideo";
    public static final String GENERAL_RecordTime = "profile/general/recordTime";
    public static final String GENERAL_EMAILNOTIFICATION = "profile/general/emailNotification";
    public static final String GENERAL_PERSON_STATUS = "profile/general/personStatus";
    public static final String GENERAL_PERSON_SCHEDULES = "profile/general/personSchedules";

    public static final String GENERAL_LowPowerRecordDuration = "profile/general/lowPowerRecordDuration";
    public static final String GENERAL_FISHEYE_INSTALL_POS = "profile/general/fisheyeInstallPos";
    public static final String GENERAL_DirectStorage = "profile/general/directStorage";
    public static final String GENERAL_NIGHTVISIONSENSITIVITY = "profile/general/nightVisionSensitivity";
    public static final String GENERAL_WIFIQUALITY = "profile/general/wifiQuality";
    public static final String GENERAL_VIDEOQUALITY = "profile/general/videoQuality";
    public static final String GENERAL_FACEDETECTION = "profile/general/faceDetection";
    public static final String GENERAL_VideoAdjust = "profile/general/videoAdjust";

    public static final String GENERAL_VideoRecord = "profile/general/videoRecord";
    public static final String GENERAL_MotionTrackSensitivity = "profile/general/motionTrackSensitivity";
    public static final String GENERAL_NETWORKQUALITY = "profile/general/networkQuality";
    /**
     * The segment "DVRPlan" begins with three upper-case letters, so a lower-case spelling would
     * not match it.
     */
    public static final String GENERAL_DVRPLAN = "profile/general/DVRPlan";
    public static final String GENERAL_DoorbellStatus = "profile/general/doorbellStatus";
    public static final String GENERAL_LightIntensity = "profile/general/lightIntensity";
    public static final String GENERAL_HDVIDEO = "profile/general/HDVideo";
    public static final String GENERAL_SCREENSHOTWATERMARK = "profile/general/screenshotWatermark";
    public static final String GENERAL_IdLocBackTime = "profile/general/idLocBackTime";
    public static final String GENERAL_SOUNDIDLOC = "profile/general/soundIDLoc";
    public static final String GENERAL_SoundIDLocVolume = "profile/general/soundIDLocVolume";
    public static final String GENERAL_SoundIDLocDuration = "profile/general/soundIDLocDuration";

    public static final String GENERAL_FaceRecognitionArgs = "profile/general/faceRecognitionArgs";
    public static final String GENERAL_BellRing = "profile/general/bellRing";

    // 子设备麦克风
    public static final String GENERAL_SubDeviceMic = "profile/general/mic";
    // 子设备喇叭
    public static final String GENERAL_SubDeviceSpeaker = "profile/general/speaker";
    // 子设备云台
    public static final String GENERAL_SubDevicePtz = "profile/general/ptz";
    public static final String GENERAL_TalkVolume = "profile/general/talkVolume";

    public static final String GENERAL_Battery = "profile/general/battery";
    public static final String GENERAL_INFRAREDLIGHT = "profile/general/infraredLight";

    public static final String GENERAL_BinoParam = "profile/general/binoParam";
    public static final String GENERAL_BinoCam = "profile/general/binoCam";

    public static final String GENERAL_IMAGETIMINGLEVEL = "profile/general/imageTimingLevel";
    /**
     * Differs from GENERAL_IMAGETIMINGLEVEL only by a trailing "s". The two are distinct keys, and
     * using the wrong one silently addresses the other path.
     */
    public static final String GENERAL_IMAGETIMINGLEVELS = "profile/general/imageTimingLevels";
    public static final String GENERAL_IMAGETIMINGSCHEDULE = "profile/general/imageTimingSchedule";
    public static final String GENERAL_IMAGETYPE = "profile/general/imageType";
    public static final String GENERAL_TelephoneService = "profile/general/telephoneService";
    public static final String GENERAL_PHONENOTIFICATION = "profile/general/phoneNotification";
    public static final String GENERAL_PhoneNumber = "profile/general/phoneNumber";

    public static final String GENERAL_PERSON_REGION = "profile/general/personRegion";
    public static final String GENERAL_PrivacyRegion = "profile/general/privacyRegion";

    public static final String GENERAL_ANTIFLICKER = "profile/general/antiFlicker";

    public static final String GENERAL_MOTIONTRACKBACKTIME = "profile/general/motionTrackBackTime";
    public static final String GENERAL_MAGICZOOM = "profile/general/magicZoom";

    public static final String GENERAL_VideoAdjustData = "profile/general/videoAdjustData";

    public static final String GENERAL_AUTOTRACKING = "profile/general/autoTracking";
    public static final String GENERAL_CruiseMode = "profile/general/cruiseMode";
    public static final String GENERAL_CruisePoint = "profile/general/cruisePoint";
    public static final String GENERAL_CruiseSchedules = "profile/general/cruiseSchedules";
    public static final String GENERAL_CruiseSpeed = "profile/general/cruiseSpeed";
    public static final String GENERAL_DeviceAngle = "profile/general/deviceAngle";
    public static final String GENERAL_ForceDestroyAlert = "profile/general/forceDestroyAlert";
    public static final String GENERAL_G4Location = "profile/general/g4Location";
    public static final String GENERAL_HLFREQUENCY = "profile/general/hlFrequency";
    public static final String GENERAL_HLPEROID = "profile/general/hlPeroid";
    public static final String GENERAL_HLSTATUS = "profile/general/hlStatus";
    /**
     * The segment "IMSNumber" opens with three upper-case letters and must be matched with that
     * casing.
     */
    public static final String GENERAL_IMSNumber = "profile/general/IMSNumber";
    public static final String GENERAL_LOCALRECORDING = "profile/general/localRecording";
    public static final String GENERAL_LocalPlaybackMode = "profile/general/localPlaybackMode";
    public static final String GENERAL_LowPowerPirDetectInterval = "profile/general/lowPowerPirDetectInterval";
    public static final String GENERAL_MACADDRESS = "profile/general/macAddress";
    public static final String GENERAL_MOTIONDETECTION = "profile/general/motionDetection";
    /**
     * Identical text to GENERAL_NEWP2P, so either constant can be used for this path.
     */
    public static final String GENERAL_NewP2P = "profile/general/newp2p";
    public static final String GENERAL_OPTICAL_ZOOM = "profile/general/opticalZoom";
    /**
     * Identical text to GENERAL_P2P_THUMBNAIL; both equal "profile/general/p2pthumb".
     */
    public static final String GENERAL_P2PTHUMB = "profile/general/p2pthumb";
    /**
     * This constant and the two after it use an upper-case "PIR" at the start of the segment. A
     * case-sensitive lookup with "pir" finds none of them.
     */
    public static final String GENERAL_PIRDetection = "profile/general/PIRDetection";
    public static final String GENERAL_PIRSensitivity = "profile/general/PIRSensitivity";
    public static final String GENERAL_PIRStatus = "profile/general/PIRStatus";
    public static final String GENERAL_PeopleDetection = "profile/general/peopleDetection";
    public static final String GENERAL_PeopleDetectionNotify = "profile/general/peopleDetectionNotify";
    public static final String GENERAL_PersonDirection = "profile/general/personDirection";
    public static final String GENERAL_Resolution = "profile/general/resolution";
    public static final String GENERAL_SDCardRecordDuration = "profile/general/sdCardRecordDuration";
    public static final String GENERAL_SELFDEFINE = "profile/general/selfDefine";
    public static final String GENERAL_TAMPERDETECTION = "profile/general/tamperDetection";
    public static final String GENERAL_VIDEORECORDTIME = "profile/general/videoRecordTime";
    public static final String GENERAL_VIEW_TIMELINE = "profile/general/viewTimeline";
    public static final String GENERAL_WEBSOCKET = "profile/general/webSocket";
    public static final String GENERAL_WideDynamic = "profile/general/wideDynamic";
    /**
     * Separate from GENERAL_WIFIQUALITY and GENERAL_WIFINETWORK: the three values share only the
     * "profile/general/wifi" prefix and are distinct keys.
     */
    public static final String GENERAL_WifiSignal = "profile/general/wifiSignal";

}
