/*
 * Declares what a camera view calls on its presenter: playback control (resume, pause, seek, jump,
 * speed), mute, fullscreen, notice lists, screenshots, downloads and device info. It extends
 * BasePresenter and redeclares its onStop.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import android.view.View;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.BasePresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;

import java.util.Date;
import java.util.List;

public interface CameraPresenter extends BasePresenter{

    DeviceInfoWrapper getDeviceInfo();

    boolean isValidName(String name);

    void stopPlayback();

    boolean isFirmwareUpdating();

    void openCloudCenter();

    void resumeFlagCheck();

    void setMuted(boolean mute);

    void setStartTime(long startTime);

    HeMuConstant.PlayStatus getPlayStatus();

    /**
     * Records one event with its id, type, date, message and checked flag.
     */
    void recordEvent(long id, int type, Date date, String msg, boolean checked);

    void setDeviceMuted(boolean muted);

    boolean isFullScreen();

    void setPlaybackIndex(int position);

    void onPause();

    String getDeviceStatus();

    void resumePlay();

    void cancelDownload();

    void pausePlay();

    void bindView(View view);

    boolean isMuted();

    /**
     * Both seekTo and jumpTo take a time in milliseconds.
     */
    void seekTo(long timeInMillis);

    void startDownload();

    void setFullscreen(boolean fullscreen);

    SpeedModel getSpeed();

    void setNotices(List<NoticeInfoWrapper> list, int position);

    void takeScreenshot();

    View createOverlay(View sourceView);

    void playNotice();

    void jumpTo(long timeInMillis);

    boolean applySpeed(SpeedModel speed);

    List<String> getFileNames();

    /**
     * This is declared alongside isFullScreen, which differs only in case, so an implementation
     * must supply both.
     */
    boolean isFullscreen();

    int getDateRangeDays();

    long getCurrentTime();

    @Override
    void onStop();

}
