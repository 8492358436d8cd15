package com.bradevio.settings.bean;

import java.io.Serializable;

/**
 * The camera's general settings (profile/general/...); a setting the camera lacks stays null.
 */
@org.simpleframework.xml.Default(required = false)
public class General implements Serializable {

    public CameraImageRotate cameraImageRotate;
    public SoundSensitivity soundSensitivity;
    public MotionSensitivity motionSensitivity;
    public FisheyeInstallPos fisheyeInstallPos;
    public MotionTrackBackTime motionTrackBackTime;
    public SoundIDLocDuration soundIDLocDuration;
    public SoundIDLocVolume soundIDLocVolume;
    public VideoRecordTime videoRecordTime;
    @org.simpleframework.xml.Element(name = "PIRSensitivity", required = false)
    public PIRSensitivity pIRSensitivity;
    public ImageTimingLevel imageTimingLevel;
    public NightVision nightVision;
    public Image image;
    public ImageTimingLevels imageTimingLevels;
    public DeviceType deviceType;
    public WifiNetWork wifiNetWork;
    public Status status;
    public SoundDetection soundDetection;
    public MotionDetection motionDetection;
    public WideDynamic wideDynamic;
    public Title title;
    public StatusLight statusLight;
    public VolumeMute volumeMute;
    public MotionTrack motionTrack;
    public SoundIDLoc soundIDLoc;
    public OfflineSpeechRecongize offlineSpeechRecongize;
    @org.simpleframework.xml.Element(name = "PIRStatus", required = false)
    public PIRStatus pIRStatus;
    public BellRing bellRing;
    public ForceDestroyAlert forceDestroyAlert;
    public PeopleDetection peopleDetection;
    @org.simpleframework.xml.Element(name = "PIRDetection", required = false)
    public PIRDetection pIRDetection;
    public PeopleDetectionNotify peopleDetectionNotify;
    public SoundDetectionCam soundDetectionCam;
    public MotionDetectionCam motionDetectionCam;
    public ScreenShot screenShot;
    @org.simpleframework.xml.Element(name = "HDVideo", required = false)
    public HDVideo hdVideo;
    public PIRDetection pirDetection;
    public SdCard sdCard;
    public MotionRegions motionRegions;
    public ScheduleTurnOff scheduleTurnOff;
    public ImageTimingSchedule imageTimingSchedule;
    public PeopleDetectionRegion peopleDetectionRegion;

    public CameraImageRotate getCameraImageRotate() {
        return cameraImageRotate;
    }

    public void setCameraImageRotate(CameraImageRotate cameraImageRotate) {
        this.cameraImageRotate = cameraImageRotate;
    }

    public SoundSensitivity getSoundSensitivity() {
        return soundSensitivity;
    }

    public void setSoundSensitivity(SoundSensitivity soundSensitivity) {
        this.soundSensitivity = soundSensitivity;
    }

    public MotionSensitivity getMotionSensitivity() {
        return motionSensitivity;
    }

    public void setMotionSensitivity(MotionSensitivity motionSensitivity) {
        this.motionSensitivity = motionSensitivity;
    }

    public FisheyeInstallPos getFisheyeInstallPos() {
        return fisheyeInstallPos;
    }

    public void setFisheyeInstallPos(FisheyeInstallPos fisheyeInstallPos) {
        this.fisheyeInstallPos = fisheyeInstallPos;
    }

    public MotionTrackBackTime getMotionTrackBackTime() {
        return motionTrackBackTime;
    }

    public void setMotionTrackBackTime(MotionTrackBackTime motionTrackBackTime) {
        this.motionTrackBackTime = motionTrackBackTime;
    }

    public SoundIDLocDuration getSoundIDLocDuration() {
        return soundIDLocDuration;
    }

    public void setSoundIDLocDuration(SoundIDLocDuration soundIDLocDuration) {
        this.soundIDLocDuration = soundIDLocDuration;
    }

    public SoundIDLocVolume getSoundIDLocVolume() {
        return soundIDLocVolume;
    }

    public void setSoundIDLocVolume(SoundIDLocVolume soundIDLocVolume) {
        this.soundIDLocVolume = soundIDLocVolume;
    }

    public VideoRecordTime getVideoRecordTime() {
        return videoRecordTime;
    }

    public void setVideoRecordTime(VideoRecordTime videoRecordTime) {
        this.videoRecordTime = videoRecordTime;
    }

    public PIRSensitivity getPIRSensitivity() {
        return pIRSensitivity;
    }

    public void setPIRSensitivity(PIRSensitivity pIRSensitivity) {
        this.pIRSensitivity = pIRSensitivity;
    }

    public ImageTimingLevel getImageTimingLevel() {
        return imageTimingLevel;
    }

    public void setImageTimingLevel(ImageTimingLevel imageTimingLevel) {
        this.imageTimingLevel = imageTimingLevel;
    }

    public NightVision getNightVision() {
        return nightVision;
    }

    public void setNightVision(NightVision nightVision) {
        this.nightVision = nightVision;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public ImageTimingLevels getImageTimingLevels() {
        return imageTimingLevels;
    }

    public void setImageTimingLevels(ImageTimingLevels imageTimingLevels) {
        this.imageTimingLevels = imageTimingLevels;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public WifiNetWork getWifiNetWork() {
        return wifiNetWork;
    }

    public void setWifiNetWork(WifiNetWork wifiNetWork) {
        this.wifiNetWork = wifiNetWork;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public SoundDetection getSoundDetection() {
        return soundDetection;
    }

    public void setSoundDetection(SoundDetection soundDetection) {
        this.soundDetection = soundDetection;
    }

    public MotionDetection getMotionDetection() {
        return motionDetection;
    }

    public void setMotionDetection(MotionDetection motionDetection) {
        this.motionDetection = motionDetection;
    }

    public WideDynamic getWideDynamic() {
        return wideDynamic;
    }

    public void setWideDynamic(WideDynamic wideDynamic) {
        this.wideDynamic = wideDynamic;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public StatusLight getStatusLight() {
        return statusLight;
    }

    public void setStatusLight(StatusLight statusLight) {
        this.statusLight = statusLight;
    }

    public VolumeMute getVolumeMute() {
        return volumeMute;
    }

    public void setVolumeMute(VolumeMute volumeMute) {
        this.volumeMute = volumeMute;
    }

    public MotionTrack getMotionTrack() {
        return motionTrack;
    }

    public void setMotionTrack(MotionTrack motionTrack) {
        this.motionTrack = motionTrack;
    }

    public SoundIDLoc getSoundIDLoc() {
        return soundIDLoc;
    }

    public void setSoundIDLoc(SoundIDLoc soundIDLoc) {
        this.soundIDLoc = soundIDLoc;
    }

    public OfflineSpeechRecongize getOfflineSpeechRecongize() {
        return offlineSpeechRecongize;
    }

    public void setOfflineSpeechRecongize(OfflineSpeechRecongize offlineSpeechRecongize) {
        this.offlineSpeechRecongize = offlineSpeechRecongize;
    }

    public PIRStatus getPIRStatus() {
        return pIRStatus;
    }

    public void setPIRStatus(PIRStatus pIRStatus) {
        this.pIRStatus = pIRStatus;
    }

    public BellRing getBellRing() {
        return bellRing;
    }

    public void setBellRing(BellRing bellRing) {
        this.bellRing = bellRing;
    }

    public ForceDestroyAlert getForceDestroyAlert() {
        return forceDestroyAlert;
    }

    public void setForceDestroyAlert(ForceDestroyAlert forceDestroyAlert) {
        this.forceDestroyAlert = forceDestroyAlert;
    }

    public PeopleDetection getPeopleDetection() {
        return peopleDetection;
    }

    public void setPeopleDetection(PeopleDetection peopleDetection) {
        this.peopleDetection = peopleDetection;
    }

    public PIRDetection getPIRDetection() {
        return pIRDetection;
    }

    public void setPIRDetection(PIRDetection pIRDetection) {
        this.pIRDetection = pIRDetection;
    }

    public PeopleDetectionNotify getPeopleDetectionNotify() {
        return peopleDetectionNotify;
    }

    public void setPeopleDetectionNotify(PeopleDetectionNotify peopleDetectionNotify) {
        this.peopleDetectionNotify = peopleDetectionNotify;
    }

    public SoundDetectionCam getSoundDetectionCam() {
        return soundDetectionCam;
    }

    public void setSoundDetectionCam(SoundDetectionCam soundDetectionCam) {
        this.soundDetectionCam = soundDetectionCam;
    }

    public MotionDetectionCam getMotionDetectionCam() {
        return motionDetectionCam;
    }

    public void setMotionDetectionCam(MotionDetectionCam motionDetectionCam) {
        this.motionDetectionCam = motionDetectionCam;
    }

    public ScreenShot getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(ScreenShot screenShot) {
        this.screenShot = screenShot;
    }

    public HDVideo getHdVideo() {
        return hdVideo;
    }

    public void setHdVideo(HDVideo hdVideo) {
        this.hdVideo = hdVideo;
    }

    public PIRDetection getPirDetection() {
        return pirDetection;
    }

    public void setPirDetection(PIRDetection pirDetection) {
        this.pirDetection = pirDetection;
    }

    public SdCard getSdCard() {
        return sdCard;
    }

    public void setSdCard(SdCard sdCard) {
        this.sdCard = sdCard;
    }

    public MotionRegions getMotionRegions() {
        return motionRegions;
    }

    public void setMotionRegions(MotionRegions motionRegions) {
        this.motionRegions = motionRegions;
    }

    public ScheduleTurnOff getScheduleTurnOff() {
        return scheduleTurnOff;
    }

    public void setScheduleTurnOff(ScheduleTurnOff scheduleTurnOff) {
        this.scheduleTurnOff = scheduleTurnOff;
    }

    public ImageTimingSchedule getImageTimingSchedule() {
        return imageTimingSchedule;
    }

    public void setImageTimingSchedule(ImageTimingSchedule imageTimingSchedule) {
        this.imageTimingSchedule = imageTimingSchedule;
    }

    public PeopleDetectionRegion getPeopleDetectionRegion() {
        return peopleDetectionRegion;
    }

    public void setPeopleDetectionRegion(PeopleDetectionRegion peopleDetectionRegion) {
        this.peopleDetectionRegion = peopleDetectionRegion;
    }
}
