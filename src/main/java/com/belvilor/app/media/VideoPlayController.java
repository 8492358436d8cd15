/*
 * Base for a video player: subclasses do the actual playback through the abstract *MediaPlayer
 * hooks, while this class holds the URL, the target view and the status, and decides when those
 * hooks run. load accepts a URL and starts play, which sets PREPARED and keeps the screen on;
 * pause, resume and stop check status first and switch keep-screen-on to match. This class's own
 * methods only ever assign NONE, PREPARED, ERROR or STOPPED; any other value reaches the public
 * status field from outside them.
 */
package com.belvilor.app.media;

import android.view.View;

import app.netutil.StringUtils;
import app.fileutil.LogUtils;
import app.fileutil.UriSchemes;

/**
 * 视频播放控制器
 * 
 *
 */
public abstract class VideoPlayController {

    /** 播放事件告知 **/
    public interface MediaEventNotify {
        /** 媒体播放中 **/
        public void onMediaPlaying();

        /** 媒体播放停止 **/
        public void onMediaStopped();

        /** 媒体播放暂停 **/
        public void onMediaPaused();

        /** 媒体位置改变 **/
        public void onMediaPositionChanged();

        /** 媒体缓冲中 **/
        public void onMediaBuffering(float percent);

        /** 播放错误回调 **/
        public void onMediaPlayError(int error);

        /** 媒体播放结束 **/
        public void onEndReached();
    }

    /** 媒体信息 **/
    public class MediaInfo {
        public MediaStatus status;

        public int width;
        public int height;
        public int frameRate; // 帧率
        public int bitRate; // 码率
        public String codec;// 媒体解码器
    }

    public MediaEventNotify eventNotify;

    private String videoUrl;
    private View mVideoView;
    public MediaStatus status;
    private boolean isActive = false;

    public VideoPlayController() {
        status = MediaStatus.NONE;
    }

    /** 初始化 **/
    public void init(View mediaView) {
        this.isActive = true;
        this.mVideoView = mediaView;
    }

    /** 设置事件回调 **/
    public void setEventNotify(MediaEventNotify eventNotify) {
        this.eventNotify = eventNotify;
    }

    /**
     * Once eventNotify and the view are dropped, stop sends no notice and no method here changes
     * keep-screen-on any more.
     */
    public void unInit() {
        this.isActive = false;
        this.eventNotify = null;
        this.mVideoView = null;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getVideoUrl() {
        return StringUtils.nullToEmpty(videoUrl);
    }

    public View getVideoView() {
        return mVideoView;
    }

    public void load(String videoUrl) {
        // Status is reset before the URL check, and a string that fails the URI pattern is ignored
        // with the previous URL kept. play then either restarts the old URL or, if no URL was ever
        // accepted, sets ERROR.
        status = MediaStatus.NONE;
        if (UriSchemes.isUriPattern(videoUrl)) {
            this.videoUrl = videoUrl;
        }
        play();
    }

    public void replay() {
        // 先stop在播放
        stop();
        play();
    }

    /** 播放视频流 **/
    public abstract void playMediaPlayer();

    /** 暂停 **/
    public final void pause() {
        LogUtils.debug();

        if (!isInStatus(MediaStatus.PAUSE)) {
            pauseMediaPlayer();

            if (null != mVideoView) {
                mVideoView.setKeepScreenOn(false);
            }
        }
    }

    /** 暂停视频流 **/
    public abstract void pauseMediaPlayer();

    /** 恢复 **/
    public final void resume() {
        LogUtils.debug();

        // Skipped only when status is PLAYING, so from PAUSE, PREPARED or any other state the
        // resume hook runs and the screen is kept on.
        if (!isInStatus(MediaStatus.PLAYING)) {
            resumeMediaPlayer();

            if (null != mVideoView) {
                mVideoView.setKeepScreenOn(true);
            }
        }
    }

    /** 恢复视频流 **/
    public abstract void resumeMediaPlayer();

    public boolean toggle() {
        LogUtils.debug();

        // The choice rests on the subclass's isMediaPlaying, not on status, and the return value
        // is the intended new state: true when resume was requested.
        if (isMediaPlaying()) {
            pause();
            return false;
        } else {
            resume();
            return true;
        }
    }

    /** 停止 **/
    public final void stop() {
        LogUtils.debug();

        // In an active state the subclass stops playback and nothing here notifies. Otherwise NONE
        // becomes STOPPED and onMediaStopped is sent at once, so stopping an idle or errored
        // player still reports completion.
        if (isInStatus(MediaStatus.PREPARED, MediaStatus.PLAYING, MediaStatus.PAUSE)) {
            stopMediaPlayer();

        } else {
            if (isInStatus(MediaStatus.NONE)) {
                status = MediaStatus.STOPPED;
            }

            // 通知停止完毕
            if (null != eventNotify) {
                eventNotify.onMediaStopped();
            }
        }

        if (null != mVideoView) {
            mVideoView.setKeepScreenOn(false);
        }
    }

    /** 停止播放 **/
    public abstract void stopMediaPlayer();

    /** 当前是否播放中 **/
    public abstract boolean isMediaPlaying();

    /** 获取当前的多媒体信息 **/
    public abstract MediaInfo getMediaInfo();

    /** 调整大小 **/
    public abstract void changeSurfaceSize(int type);

    /** 播放 **/
    private void play() {
        LogUtils.debug();

        // An empty URL, or one never accepted by load, ends here with ERROR, with no hook call and
        // no screen change.
        if (StringUtils.isEmpty(videoUrl)) {
            status = MediaStatus.ERROR;
            LogUtils.error("Url is empty");
            return;
        }

        LogUtils.debug("videoUrl: " + videoUrl);

        status = MediaStatus.PREPARED;

        // 播放视频和音频流
        playMediaPlayer();

        // 保持屏幕常亮
        if (null != mVideoView) {
            mVideoView.setKeepScreenOn(true);
        }
    }

    /**
     * seek
     */
    public abstract void seekTo(int time);

    public final boolean isInStatus(MediaStatus... targetTypes) {
        for (MediaStatus type : targetTypes) {
            if (type == status) {
                return true;
            }
        }
        return false;
    }
}
