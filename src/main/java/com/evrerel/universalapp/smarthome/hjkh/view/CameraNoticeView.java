/*
 * Declares the callbacks a camera notice screen implements so a caller can push it a paged notice
 * list, playback progress and completion, a single notice or file, selection changes, and empty,
 * retry, screenshot and download failure states, on top of the lifecycle and progress callbacks
 * inherited from LifecycleProgressView.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.app.Activity;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.NoticeInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.NoticeInfoWrapper;
import com.evrerel.universalapp.smarthome.view.LifecycleProgressView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface CameraNoticeView extends LifecycleProgressView {

    /**
     * The list arrives together with a flag telling the view whether more entries can follow it.
     */
    void showNoticeList(List<NoticeInfoWrapper> infoList, boolean hasMore);

    void onVideoSizeChanged(int videoWidth, int videoHeight);

    void showDuration(long duration);

    void showNotice(NoticeInfo notice);

    void showFile(File file);

    /**
     * Passes the notice id along with the whole map of string keys to checked flags.
     */
    void showSelection(String noticeId, HashMap<String, Boolean> map);

    void showCount(int count);

    void onPlay();

    Activity getHost();

    void showEmptyState();

    void hideEmptyState();

    void onComplete();

    void onError();

    void onLoading();

    void showRetry();

    void showScreenshot(String imagePath);

    void onDownloadFailed();

    /** Playback ended: the player is let go and the screen shows the stopped state. */
    void pausePlayback();
}
