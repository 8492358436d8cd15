/*
 * Declares the callbacks a camera player screen implements: status text and colors, header, footer
 * and toolbar state, sound, mute, speed and play or pause state, timeline sections and events,
 * shared devices, update info, network errors and raw camera messages. It does not extend
 * LifecycleProgressView, so progress display goes through its own showProgress and hideProgress
 * methods.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;

import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CameraPlayerView {
    void setStatusFlag(String text, boolean add);

    void setStatusCode(String text, int color);

    void hideHeader();

    void hideFooter();

    void showRetryButton();

    void onCameraOnline(String camId, String sessionId, Object notifyMsg);


    void onSeekTime(long seekTime);


    void showContent();

    void showEmptyState();

    void setToolbarState(boolean disable, boolean vr, boolean capture);

    void setSoundEnabled(boolean enable);

    /**
     * One call carries the playing state, whether pause is supported and the record time.
     */
    void setPlaybackState(boolean isPlaying, boolean isSupportPlayPause, int recordTime);

    void setItemChecked(String id, boolean checked);

    void setRecording(boolean recording);

    void setPaused(boolean paused);

    void onDurationChanged(long duration);

    void onTimestamp(long tampTime);

    void setSpeed(int speed);

    void showDeleteDialog();


    Activity getHost();

    void setMuted(boolean muted);

    void showTimeline(List<TimelineSectionInfo> sectionList);

    void clearEvents();

    void showEvents(List<TimelineEventInfo> events);

    void showShareDevices(List<ShareDeviceInfo> sharedDevices);

    void onLoading();

    void refresh();

    void updateProgressValue(int progress, int second);

    void onLoadFinished();

    void onComplete();

    void showNetworkError();

    void hideNetworkError();

    void hideControls();

    void hideProgress();

    void showProgress(String msg);

    void onReset();

    void onPlaybackStop();

    void onPlaybackStart();

    void showUpdateInfo(DeviceUpdateInfo updateInfo);

    void setFullScreen(boolean fullScreen);

    /**
     * The payload comes as a plain Object beside its message type and a map of device details, so
     * an implementation has to cast it according to the type.
     */
    void handleCameraMessage(OnCameraMessageListener.MessageType messageType, Object obj, Map<String, String> deviceInfo);

    void onRefreshStart();

    void showErrorMessage(String msg);

    void setLive(boolean isVodMode);

    void onLogout();

    /**
     * Nested map: each outer string key maps to its own map of string keys to integer counts.
     */
    void showStatistics(HashMap<String, HashMap<String, Integer>> statsMap);
}
