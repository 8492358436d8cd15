/*
 * Decides, per camera setting, whether the app should show it by combining device support with a
 * comma-separated visibility string. Support comes either from a Profile sub-object whose support
 * value must equal "1" ignoring case, or from CameraInfo through a CLXCameraCapability built on
 * each call. Most visibility methods AND their support check with containsFeature for one
 * VISIBLE_FEATURE_ key, so a missing sub-object, null input or absent key gives false. Some checks
 * differ: the PIR push check reads only the list, the night-vision check ORs two paths, and the
 * people-detection and anti-tamper checks log their results.
 */
package app.net.api;

import android.text.TextUtils;

import app.log2.TagLogger;

import com.bradevio.settings.bean.Profile;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.model.CameraInfo;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 摄像机功能集合
 */
public class CameraFeatures {

    /**
     * Tagged with the simple class name; the people-detection and anti-tamper checks write through
     * it at error level.
     */
    private static final TagLogger logger = TagLogger.getLogger(CameraFeatures.class.getSimpleName());


    /**
     * Only static members are used, so no instances are created.
     */
    private CameraFeatures() {

    }


    /**
     * 支持彩色夜视
     *
     * @param targetUserCamera
     * @return
     */
    public static boolean isFullColorSupported(@NonNull CameraInfo targetUserCamera) {
        // A null camera short-circuits to false before any CLXCameraCapability is built; otherwise
        // a fresh one wraps the camera info on each call.
        return hasCameraInfo(targetUserCamera) && new CLXCameraCapability(targetUserCamera).isSupportFullColorSwitch();
    }

    /**
     * 彩色夜视的显隐
     *
     * @param cameraInfo
     * @param visibility
     * @return
     */
    public static boolean isAllColorNightVisionVisible(@NonNull CameraInfo cameraInfo, @NonNull String visibility) {
        return isFullColorSupported(cameraInfo) && containsFeature(visibility, VISIBLE_FEATURE_ALL_COLOR_NIGHT_VISION);
    }


    public static boolean isRotateImageSupported(@NonNull Profile profile, @NonNull CameraInfo cameraInfo) {
        // && binds tighter than ||, so this reads (camera present and alias equals "G26C" ignoring
        // case) or (profile's cameraImageRotate support is "1"). A matching alias is enough even
        // when the profile lacks the flag, and a null cameraInfo still lets the profile decide.
        return hasCameraInfo(cameraInfo) && "G26C".equalsIgnoreCase(cameraInfo.getCameraModelAlias()) || hasGeneral(profile) && profile.getGeneral().getCameraImageRotate() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getCameraImageRotate().getSupport());
    }

    /**
     * 支持图像旋转180度的显隐
     *
     * @param profile
     * @param cameraInfo
     * @param visibility
     * @return
     */
    public static boolean isRotateImageVisible(@NonNull Profile profile, @NonNull CameraInfo cameraInfo, @NonNull String visibility) {
        return isRotateImageSupported(profile, cameraInfo) && containsFeature(visibility, VISIBLE_FEATURE_ROTATE_IMAGE);
    }

    /**
     * 移动侦测的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportMotionDetection(@NonNull Profile profile) {
        // Typical Profile check: the general section and its motionDetection entry must both
        // exist, and support must be "1" ignoring case. A value of "0", a null support, or a
        // missing section all give false.
        return hasGeneral(profile) && profile.getGeneral().getMotionDetection() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getMotionDetection().getSupport());
    }

    /**
     * 移动侦测的显隐
     *
     * @param profile
     * @param visibleFeatures
     * @return
     */
    public static boolean isMoveDetectionPushVisible(@NonNull Profile profile, @NonNull String visibleFeatures) {
        return isSupportMotionDetection(profile) && containsFeature(visibleFeatures, VISIBLE_FEATURE_MOVE_DETECTION_PUSH);
    }

    /**
     * 支持人形侦测的判断
     *
     * @param profile
     * @return
     */
    public static boolean isSupportPeopleDetection(@NonNull Profile profile) {
        // The message recomputes the same expression that is returned, so the logged value always
        // matches the result; the log line is written on every call.
        logger.e("#isSupportPeopleDetection#[people_detection] support:" + (hasGeneral(profile)
                && profile.getGeneral().getPeopleDetection() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getPeopleDetection().getSupport())));
        return hasGeneral(profile) && profile.getGeneral().getPeopleDetection() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getPeopleDetection().getSupport());
    }

    /**
     * 人形侦测的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isVisiblePeopleDetection(@NonNull Profile profile, @NonNull String visibleFeature) {
        // Building this message calls isSupportPeopleDetection, which logs too, and the return
        // line calls it again, so a single call writes three log lines.
        logger.e("#isVisiblePeopleDetection#[people_detection] support:" + isSupportPeopleDetection(profile) + " visible:" + containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION));
        return isSupportPeopleDetection(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION);
    }

    /**
     * 人形侦测区域的显隐
     *
     * @param cameraInfo
     * @param visibleFeature
     * @return
     */
    public static boolean isVisiblePeopleDetectionArea(@NonNull CameraInfo cameraInfo, @NonNull String visibleFeature) {
        // Same pattern as above: isSupportPeopleDetectionArea logs inside the message and again on
        // return, and each of those calls builds its own capability object.
        logger.e("#isVisiblePeopleDetectionArea#[support_people_detection_area&light] support:" + isSupportPeopleDetectionArea(cameraInfo) + " visible:" + containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION_AREA));
        return isSupportPeopleDetectionArea(cameraInfo) && containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION_AREA);
    }

    /**
     * 支持人形侦测区域的判断
     *
     * @param cameraInfo
     * @return
     */
    public static boolean isSupportPeopleDetectionArea(@NonNull CameraInfo cameraInfo) {
        logger.e("#isSupportPeopleDetectionArea#[support_people_detection_area] support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectionRegion()));
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectionRegion();
    }

    /**
     * 支持人形侦测区域的判断（不打印日志）
     *
     * @param cameraInfo
     * @return
     */
    public static boolean isSupportPeopleDetectionRegion(@NonNull CameraInfo cameraInfo) {
        // Same result as isSupportPeopleDetectionArea, without writing to the log.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportPeopleDetectionRegion();
    }

    /**
     * 人形侦测区域的显隐（不打印日志）
     *
     * @param cameraInfo
     * @param visibleFeature
     * @return
     */
    public static boolean isPeopleDetectionRegionVisible(@NonNull CameraInfo cameraInfo, @NonNull String visibleFeature) {
        // Same result and key as isVisiblePeopleDetectionArea, but without logging.
        return isSupportPeopleDetectionRegion(cameraInfo) && containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION_AREA);
    }

    /**
     * 支持人形侦测推送的判断
     *
     * @param profile
     * @return
     */
    public static boolean isSupportPeopleDetectionPush(@NonNull Profile profile) {
        logger.e("#isSupportPeopleDetectionPush#[people_detection_push] support:" + (hasGeneral(profile)
                && profile.getGeneral().getPeopleDetectionNotify() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getPeopleDetectionNotify().getSupport())));
        // Reads the peopleDetectionNotify entry of the general section, not the peopleDetection
        // entry used by isSupportPeopleDetection.
        return hasGeneral(profile) && profile.getGeneral().getPeopleDetectionNotify() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getPeopleDetectionNotify().getSupport());
    }

    /**
     * 人形侦测推送的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isVisiblePeopleDetectionPush(@NonNull Profile profile, @NonNull String visibleFeature) {
        logger.e("#isVisiblePeopleDetectionPush#[people_detection_push] support:" + isSupportPeopleDetectionPush(profile) + " visible:" + containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION_PUSH));

        return isSupportPeopleDetectionPush(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_PEOPLE_DETECTION_PUSH);
    }

    /**
     * 免打扰相关功能的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportScheduleNotSend(@NonNull Profile profile) {
        // Unlike the general-section checks, this reads profile.getAlerts() and its
        // scheduleNotSendAlerts entry, with its own null check at each level.
        return profile != null && profile.getAlerts() != null
                && profile.getAlerts().getScheduleNotSendAlerts() != null
                && "1".equalsIgnoreCase(profile.getAlerts().getScheduleNotSendAlerts().getSupport());
    }

    /**
     * 消息推送的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isMessagePushScheduleVisible(@NonNull Profile profile, @NonNull String visibleFeature) {

        return isSupportScheduleNotSend(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_MESSAGE_PUSH_SCHEDULE);
    }

    /**
     * 支持声音侦测的判断
     *
     * @param profile
     * @return
     */
    public static boolean isSupportSoundDetection(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getSoundDetection() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getSoundDetection().getSupport());
    }

    /**
     * 声音侦测推送的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isSoundDetectionPushVisible(@NonNull Profile profile, @NonNull String visibleFeature) {
        return isSupportSoundDetection(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_SOUND_DETECTION_PUSH);
    }

    /**
     * PIR移动侦测推送显隐
     *
     * @param visibleFeature
     * @return
     */
    public static boolean isPirMoveDetectionPushVisible(@NonNull String visibleFeature) {
        // Depends only on the visibility string: no profile or camera support is checked, so the
        // key alone shows the PIR push setting.
        return containsFeature(visibleFeature, VISIBLE_FEATURE_PIR_MOVE_DETECTION_PUSH);
    }

    /**
     * PIR灵敏度的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportPirSensitivity(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getPIRSensitivity() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getPIRSensitivity().getSupport());
    }

    /**
     * PIR移动侦测灵敏度显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isPirMoveSensitivityVisible(@NonNull Profile profile, @NonNull String visibleFeature) {
        return isSupportPirSensitivity(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_PIR_MOVE_SENSITIVITY);
    }

    /**
     * 侦测区域的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportMotionRegions(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getMotionRegions() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getMotionRegions().getSupport());
    }

    /**
     * 移动侦测区域的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isMoveDetectAreaVisible(@NonNull Profile profile, @NonNull String visibleFeature) {
        return isSupportMotionRegions(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_MOVE_DETECTION_AREA);
    }

    /**
     * 移动侦测灵敏度的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportMotionSensitivity(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getMotionSensitivity() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getMotionSensitivity().getSupport());
    }

    /**
     * 移动侦测灵敏度的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isMoveSensitivityVisible(@NonNull Profile profile, @NonNull String visibleFeature) {
        return isSupportMotionSensitivity(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_MOVE_SENSITIVITY);
    }


    /**
     * 灯光状态的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportStatusLight(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getStatusLight() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getStatusLight().getSupport());
    }

    /**
     * 指示灯的显隐
     *
     * @param targetUserDevice
     * @param visibleFeature
     * @return
     */
    public static boolean isIndicatorLightVisible(@NonNull Profile targetUserDevice, @NonNull String visibleFeature) {
        return isSupportStatusLight(targetUserDevice) && containsFeature(visibleFeature, VISIBLE_FEATURE_INDICATOR_LIGHT);
    }


    /**
     * 支持夜视
     *
     * @param profile
     * @return
     */
    public static boolean isSupportNightVision(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getNightVision() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getNightVision().getSupport());
    }

    /**
     * 夜视的显隐
     *
     * @param camera
     * @param visibleFeature
     * @return
     */
    public static boolean isNightVisionVisible(@NonNull Profile camera, @NonNull String visibleFeature) {
        return isSupportNightVision(camera) && containsFeature(visibleFeature, VISIBLE_FEATURE_NIGHT_VISION);
    }

    /**
     * 夜视 或 彩色夜视的显隐
     *
     * @param camera
     * @param cameraInfo
     * @param visibleFeatures
     * @return
     */
    public static boolean isNightVisionOrColorVisible(@NonNull Profile camera, @NonNull CameraInfo cameraInfo, @NonNull String visibleFeatures) {
        // Either path qualifies: plain night vision from the profile, or full-colour night vision
        // from the camera capability under its own key. The profile path runs first and skips the
        // camera check when it is true.
        return isNightVisionVisible(camera, visibleFeatures) || isAllColorNightVisionVisible(cameraInfo, visibleFeatures);
    }

    /**
     * 防拆报警的支持情况
     *
     * @param cameraInfo
     * @return
     */
    public static boolean isSupportAntitamper2(@NonNull CameraInfo cameraInfo) {
        logger.e("#isSupportAntitamper#[support_sound&light] support:" + (hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAntitamper()));
        // The capability is created twice per call, once for the log message and once for the
        // returned value.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAntitamper();
    }

    /**
     * 防拆报警的显隐
     *
     * @param cameraInfo
     * @param visibleFeature
     * @return
     */
    public static boolean isAntitamperVisible(@NonNull CameraInfo cameraInfo, @NonNull String visibleFeature) {
        // Calls isSupportAntitamper2 twice, each call writing its own log line, and matches
        // VISIBLE_FEATURE_ANTITAMPER, whose key is "soundAndLightAlarmSwitch".
        logger.e("#isVisibleAntitamper#[support_sound&light] support:" + isSupportAntitamper2(cameraInfo) + " visible:" + containsFeature(visibleFeature, VISIBLE_FEATURE_ANTITAMPER));
        return isSupportAntitamper2(cameraInfo) && containsFeature(visibleFeature, VISIBLE_FEATURE_ANTITAMPER);
    }

    /**
     * 对讲音量的支持情况
     *
     * @param cameraInfo
     * @return
     */
    public static boolean isSupportAudioTalkVolume2(@NonNull CameraInfo cameraInfo) {
        // Capability-based, like the bell volume check below; the profile is not consulted.
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportAudioTalkVolume();
    }

    /**
     * 通话音量的显隐
     *
     * @param cameraInfo
     * @param visibleFeature
     * @return
     */
    public static boolean isTalkVolumeVisible(@NonNull CameraInfo cameraInfo, @NonNull String visibleFeature) {
        return isSupportAudioTalkVolume2(cameraInfo) && containsFeature(visibleFeature, VISIBLE_FEATURE_TALK_VOLUME);
    }

    /**
     * 声音侦测灵敏度的支持情况
     *
     * @param profile
     * @return
     */
    public static boolean isSupportSoundSensitivity(@NonNull Profile profile) {
        return hasGeneral(profile) && profile.getGeneral().getSoundSensitivity() != null
                && "1".equalsIgnoreCase(profile.getGeneral().getSoundSensitivity().getSupport());
    }

    /**
     * 声音侦测灵敏度的显隐
     *
     * @param profile
     * @param visibleFeature
     * @return
     */
    public static boolean isSoundSensitivityVisible(@NonNull Profile profile, @NonNull String visibleFeature) {
        return isSupportSoundSensitivity(profile) && containsFeature(visibleFeature, VISIBLE_FEATURE_SOUND_SENSITIVITY);
    }

    /**
     * 门铃响铃音量的支持情况
     *
     * @param cameraInfo
     * @return
     */
    public static boolean isSupportBellRingVolume2(@NonNull CameraInfo cameraInfo) {
        return hasCameraInfo(cameraInfo) && new CLXCameraCapability(cameraInfo).isSupportBellRingVolume();
    }

    /**
     * 门铃铃声音量的显隐
     *
     * @param cameraInfo
     * @param visibleFeature
     * @return
     */
    public static boolean isBellVolumeVisible(@NonNull CameraInfo cameraInfo, @NonNull String visibleFeature) {
        return isSupportBellRingVolume2(cameraInfo) && containsFeature(visibleFeature, VISIBLE_FEATURE_BELL_VOLUME);
    }

    /**
     * 门铃铃声类型的支持情况
     *
     * @param cameraInfo
     * @return
     */
    public static boolean isBellRingTypeSupported(@NonNull CameraInfo cameraInfo) {
        return false;
    }

    /**
     * 门铃铃声类型的显隐
     *
     * @param cameraInfo
     * @param visibleFeatures
     * @return
     */
    public static boolean isBellRingTypeVisible(@NonNull CameraInfo cameraInfo, @NonNull String visibleFeatures) {
        // isBellRingTypeSupported always returns false, so this is false for any input and
        // containsFeature is never reached.
        return isBellRingTypeSupported(cameraInfo) && containsFeature(visibleFeatures, VISIBLE_FEATURE_BELL_RING_TYPE);
    }

    /**
     * 用户可见的 feature 功能集合
     */
    public static final String VISIBLE_FEATURE_ROTATE_IMAGE = "rotateImage"; // 图像翻转

    /**
     * These string values, not the constant names, are what the visibility string must contain;
     * containsFeature matches them exactly and case-sensitively.
     */
    public static final String VISIBLE_FEATURE_INDICATOR_LIGHT = "indicatorLight"; // 指示灯
    public static final String VISIBLE_FEATURE_TALK_VOLUME = "talkVolume";  // 对讲音量

    public static final String VISIBLE_FEATURE_NIGHT_VISION = "nightVision"; // 夜视
    public static final String VISIBLE_FEATURE_ALL_COLOR_NIGHT_VISION = "allColorNightVision"; // 彩色夜视

    public static final String VISIBLE_FEATURE_MESSAGE_PUSH_SCHEDULE = "messagePushSchedule"; // 免打扰
    public static final String VISIBLE_FEATURE_MOVE_DETECTION_PUSH = "moveDetectionPush"; // 移动侦测推送
    public static final String VISIBLE_FEATURE_MOVE_SENSITIVITY = "moveSensitivity";  // 移动侦测灵敏度
    public static final String VISIBLE_FEATURE_MOVE_DETECTION_AREA = "moveDetectArea"; // 移动侦测区域

    public static final String VISIBLE_FEATURE_PEOPLE_DETECTION = "humanShapeDetection";  // 人形侦测
    public static final String VISIBLE_FEATURE_PEOPLE_DETECTION_AREA = "humanShapeDetectArea";  // 人形侦测区域

    public static final String VISIBLE_FEATURE_PEOPLE_DETECTION_PUSH = "humanShapeDetectionPush";  // 人形侦测推送

    /**
     * Note the lower-case m here against the upper-case M in PIRMoveSensitivity; a list has to
     * spell each key exactly as written.
     */
    public static final String VISIBLE_FEATURE_PIR_MOVE_DETECTION_PUSH = "PIRmoveDetectionPush"; // PIR移动侦测推送
    public static final String VISIBLE_FEATURE_PIR_MOVE_SENSITIVITY = "PIRMoveSensitivity";  // PIR侦测灵敏度
    public static final String VISIBLE_FEATURE_SOUND_DETECTION_PUSH = "soundDetectionPush";  // 声音侦测推送
    public static final String VISIBLE_FEATURE_SOUND_SENSITIVITY = "soundSensitivity";  // 声音侦测灵敏度

    public static final String VISIBLE_FEATURE_BELL_VOLUME = "bellVolume"; // 铃声音量
    public static final String VISIBLE_FEATURE_BELL_RING_TYPE = "bellRingType"; // 铃声类型
    /**
     * The key differs from the constant name, so a list must contain "soundAndLightAlarmSwitch" to
     * show the anti-tamper setting.
     */
    public static final String VISIBLE_FEATURE_ANTITAMPER = "soundAndLightAlarmSwitch";  // 防拆报警


    private static boolean hasCameraInfo(@NonNull CameraInfo cameraInfo) {

        return cameraInfo != null;
    }

    /**
     * Shared guard for the general-section checks; returns false when either the profile or its
     * general section is null.
     */
    private static boolean hasGeneral(@NonNull Profile profile) {
        return profile != null && profile.getGeneral() != null;
    }
    /**
     * 判断以逗号分隔的 feature 列表中是否包含目标 Feature，出现异常时返回 false
     *
     * @param feature       以逗号分隔的 feature 列表
     * @param targetFeature 目标特征
     * @return
     */
    public static boolean containsFeature(String feature, String targetFeature) {
        // A null or empty list returns false before any splitting.
        if (TextUtils.isEmpty(feature)) {
            return false;
        }
        try {
            // split(",") keeps spaces and case. For "nightVision,talkVolume", the target
            // "talkVolume" matches, but "nightVision, talkVolume" yields " talkVolume" and does
            // not. A trailing comma adds nothing, because split drops trailing empty strings.
            return Arrays.asList(feature.split(",")).contains(targetFeature);
        } catch (Exception e) {
            return false;
        }
    }
}
