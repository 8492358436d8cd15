/*
 * Declares the contract between a camera playback or live view and its presenter. It covers
 * starting, pausing, resuming, reconnecting and seeking the stream; timeline sections and events;
 * PTZ shortcuts; snapshots and recording; and mute, zoom, speed, mirror and quality settings.
 * Messages, snapshots, shortcut lists and shortcut entrances are exposed as RxJava Observables, so
 * the view subscribes to them instead of polling. It extends BasePresenter and redeclares onStop.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.presenter;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.SpeedModel;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.BasePresenter;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShortCutInfo;
import com.evrerel.universalapp.smarthome.hjkh.data.PtzShotCutEntrance;
import com.bradevio.clsdk.model.PtzPositionInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import io.reactivex.Observable;

import java.util.List;

public interface PlaybackPresenter extends BasePresenter {

    void setExtraValue(String key, Object value);

    List<TimelineSectionInfo> getTimelineSections();

    void hideControls();

    /**
     * Takes a start time, an end time and a flag for whether to refresh.
     */
    void setTimelineRange(long startTime, long endTime, boolean refresh);

    void hideTimeline();

    void setRecording(boolean status);

    void pauseStream();

    void showTimeline();

    void refreshPlayback();

    boolean isDeviceOnline();

    DeviceInfoWrapper getDeviceInfo();

    boolean isStreaming();

    void resumeStream();

    long getPlaybackTime();

    void setPlaybackTime(long timeMillis);

    void closeDialog();

    String getTimeText();

    /**
     * Takes the image, a url and the PTZ position at capture time, and returns a long.
     */
    long saveSnapshot(Bitmap bitmap, String url, PtzPositionInfo ptz);

    void toggleMute();

    void showToast(String message);

    boolean isRecording();

    void saveRecording();

    String getDateText();

    void detachView(View view);

    void startPlayback();

    boolean isReady();

    double getZoomLevel();

    List<String> getFileNames();

    int getDefaultImageRes();

    boolean isSaving();

    boolean isPlaying();

    void startCapture();

    /**
     * A stream of text messages that the view subscribes to.
     */
    Observable<String> observeMessages();

    boolean isPlayingSegment();

    void setTimelineVisible(boolean visible);

    boolean isLoading();

    void stopCapture();

    boolean isPaused();

    void stopRecording();

    void setPtzVisible(boolean visible);

    String getName();

    void setName(String name);

    boolean isMuted();

    void setMuted(boolean muted);

    void jumpToTime(long time);

    boolean applySpeedLevel(SpeedModel speed);

    boolean isDownloading();

    boolean isPtzEnabled();

    void setPreview(boolean preview);

    /**
     * Reports the outcome of saving a shortcut asynchronously, as a Boolean emitted on the
     * returned Observable.
     */
    Observable<Boolean> saveShortcut(PtzShortCutInfo model);

    /**
     * Emits whole lists of shortcuts rather than single items.
     */
    Observable<List<PtzShortCutInfo>> observeShortcutList();

    void clearCache();

    void setAudioEnabled(boolean enabled);

    boolean isTimelineVisible();

    void setSpeedIndex(int speedIndex);

    void clearShortcuts();

    void setRecordingEnabled(boolean enabled);

    Observable<Bitmap> observeSnapshots();

    void setMirror(boolean mirror);

    /**
     * The return type is a boxed Boolean, unlike the primitive isLive, so null is possible and
     * callers must check before unboxing.
     */
    Boolean getLiveFlag();

    boolean isSpeedAvailable();

    boolean hasRecording();

    SpannableStringBuilder buildTimeText(boolean live);

    String getDeviceId();

    void setZoom(int level);

    void onResume();

    boolean shouldFinishOnResume();

    void rotateImage();

    /**
     * Redeclared from BasePresenter.
     */
    @Override
    void onStop();

    /**
     * seekToPosition, jumpToTime and setPlaybackTime all take a long time value.
     */
    void seekToPosition(long position);

    void refreshTimeline();

    void pausePlayer();

    boolean isPtzVisible();

    boolean isStopped();

    boolean isLive();

    boolean isSeeking();

    int getSelectedIndex();

    SpeedModel getSpeed();

    void setHighQuality(boolean highQuality);

    HeMuConstant.PlayStatus getPlayStatus();

    void showLoading();

    boolean isReconnecting();

    boolean isCapturing();

    boolean isRecordingAudio();

    List<TimelineEventInfo> getTimelineEvents();

    void reconnect();

    HeMuConstant.RecordStatus getRecordStatus();

    boolean isSnapshotting();

    Observable<PtzShotCutEntrance> observeShortcuts();

    void bindView(View view);

    View createOverlay(View sourceView);

    void attachView(View view);

    boolean isSnapshotEnabled();

    void startPlayer();

    void setLooping(boolean looping);

    void resetPlayer();

    void setControlsVisible(boolean visible);

    void refreshPlayer();

    void showError();
}
