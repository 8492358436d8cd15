package com.belvilor.app.push;

/**
 * Controls of a running live pusher: capture, audio, picture effects and background music.
 */
public interface AcLiveController {
    void startScreenCapture();
    void stopScreenCapture();
    void switchMute(boolean mute);
    void setVideoQuality(int quality);
    boolean setBeautyFilter(int style, int level);
    boolean setMirror(boolean mirror);
    void setBeautyFilter(int level);
    void setEyeScaleLevel(int level);
    void setFaceSlimLevel(int level);
    void setMotionTmpl(String res);
    void setGreenScreenFile(String res);
    void setAmbientSound(int ambient);
    boolean stopBGM();
    boolean playBGM(String path);
    boolean resumeBGM();
    boolean pauseBGM();
    boolean setMicVolume(float vol);
    boolean setBGMVolume(float vol);
    void setSpecialRatio(float ratio);
    void setRenderRotation(int rotation);
    int getMusicDuration(String path);
    void setHardwareEncode(boolean enable);
}
