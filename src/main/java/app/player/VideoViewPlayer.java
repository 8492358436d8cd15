/*
 * Uses an Android VideoView as the BasePlayer backend. init attaches a PlayerListener that
 * forwards the view's completion, prepare and error callbacks to the base handle methods. Play,
 * pause, resume and stop act on the view and then post the matching state message to the base
 * handler. Until init receives a VideoView, and after unInit clears it, these calls do nothing.
 * Positions are passed in whole seconds and converted from and to the milliseconds VideoView uses.
 */
package app.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.belvilor.app.media.MediaStatus;
import com.belvilor.app.media.VideoPlayController;

import app.fileutil.LogUtils;

/**
 * <strong>视频播放类</strong>
 */
public class VideoViewPlayer extends BasePlayer {
    
    /**
     * The video view.
     */
    private VideoView videoView;
    
    /**
     * <strong>媒体播放器事件监听</strong>
     */
    public class PlayerListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnErrorListener {
    
        /**
         * Only the enclosing player can create this listener, which it does once per init.
         */
        private PlayerListener() {
        }
    
        /**
         * 播放完成
         *
         * @param player 媒体播放器
         */
        @Override
        public void onCompletion(MediaPlayer player) {
            handleCompletion();
        }
    
        /**
         * 播放出错
         *
         * @param player 媒体播放器
         * @param what 错误类型
         * @param extra 附加错误码
         *
         * @return 始终为 false
         */
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            handleError(what, extra);
            return false;
        }
    
        /**
         * 准备完成
         *
         * @param player 媒体播放器
         */
        @Override
        public void onPrepared(MediaPlayer player) {
            handlePrepared();
        }
    }
    
    @Override
    public VideoPlayController.MediaInfo getMediaInfo() {
        VideoPlayController.MediaInfo info = new VideoPlayController.MediaInfo();
        if (null != videoView) {
            // The current position in seconds is stored in height and the duration in seconds in
            // width; integer division truncates, so 65,400 ms gives 65.
            info.height = videoView.getCurrentPosition() / 1000;
            info.width = videoView.getDuration() / 1000;
        }
    
        // The codec field carries the video URL.
        info.codec = getVideoUrl();
        info.status = status;
    
        return info;
    }
    
    @Override
    public void init(View outVideo) {
        super.init(outVideo);
        // A view that is not a VideoView is still passed to super.init, but videoView stays null,
        // so every playback method here is skipped.
        if (outVideo instanceof VideoView) {
            videoView = (VideoView) outVideo;
            PlayerListener listener = new PlayerListener();
            videoView.setOnCompletionListener(listener);
            videoView.setOnPreparedListener(listener);
            videoView.setOnErrorListener(listener);
        }
    }
    
    @Override
    public boolean isMediaPlaying() {
        return null != videoView && videoView.isPlaying();
    }
    
    @Override
    public void pauseMediaPlayer() {
        if (null != videoView) {
            // When the view cannot pause, it falls back to stop() instead of pausing, so no
            // MSG_PAUSED is posted.
            if (this.videoView.canPause()) {
                videoView.pause();
                handler.sendEmptyMessage(MSG_PAUSED);
            } else {
                stop();
            }
        }
    }
    
    @Override
    public void playMediaPlayer() {
        if (null != videoView) {
            // Setting the URI again restarts from the beginning. PLAYING is not posted here; it
            // comes through onPrepared and handlePrepared.
            videoView.setVideoURI(Uri.parse(getVideoUrl()));
            videoView.start();
        }
    }
    
    @Override
    public void resumeMediaPlayer() {
        if (null != videoView) {
            // Only a paused view resumes in place. Otherwise status is set to PREPARED first, so
            // that handlePrepared posts MSG_PLAYING once the replay has prepared.
            if (isInStatus(MediaStatus.PAUSE)) {
                videoView.start();
                handler.sendEmptyMessage(MSG_PLAYING);
            } else {
                // 再播放一次
                status = MediaStatus.PREPARED;
                playMediaPlayer();
            }
        }
    }
    
    /**
     * 设置新的时间点
     *
     * @param timePoint 时间(秒)
     */
    @Override
    public void seekTo(int timePoint) {
        LogUtils.debug("timePoint:", Integer.toString(timePoint));
        if (null != videoView) {
            // A duration of zero or less means the length is not known yet, so the seek is
            // dropped.
            if (videoView.getDuration() <= 0) {
                return;
            }
            // Seconds become milliseconds and negatives are clamped: 12 gives 12000, and -3 gives
            // -3000, which becomes 0.
            int time = timePoint * 1000;
            time = time >= 0 ? time : 0;
            videoView.seekTo(time);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void changeSurfaceSize(int orientation) {
    }
    
    @Override
    public void stopMediaPlayer() {
        if (null != videoView) {
            videoView.stopPlayback();
            // Stopping the view posts MSG_STOPPED, which also ends the position loop in
            // BasePlayer.
            handler.sendEmptyMessage(MSG_STOPPED);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void unInit() {
        super.unInit();
        // The three listeners are detached before the reference is dropped, so the view no longer
        // calls back into this player.
        if (null != videoView) {
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
        }
    }
}
