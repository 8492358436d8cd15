/*
 * Adapts a VLC-based player to the VideoPlayController contract. init() builds a VlcMediaPlayer
 * for either a SurfaceView or a TextureView, and play, pause, seek, volume, snapshot and recording
 * calls are passed on to it. onEvent() turns player events into the shared status field and
 * eventNotify callbacks. startTime and videoPosition estimate the playback position. buffProgress
 * and hasVideoOut hold back the final buffering report until video output exists. isWaitPlay
 * defers a play request until the inner surface listener sees a usable TextureView surface. Calls
 * made before init() or after unInit() log an error, return a failure value or do nothing.
 */
package org.videolan.libvlc.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import app.fileutil.LogUtils;

import com.belvilor.app.media.MediaStatus;
import com.belvilor.app.media.VideoPlayController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCUtil;

/**
 * vlc实现的视频播放控制逻辑
 */

public class VlcVideoPlayController extends VideoPlayController implements
        org.videolan.libvlc.MediaPlayer.EventListener {

    private static final String TAG = "VlcVideoPlayController";

    /**
     * Null until init() succeeds and again after unInit(), which is why almost every method checks
     * it first.
     */
    private VlcMediaPlayer mediaPlayer;
    /**
     * Last percentage from a Buffering event; it is reset to 0 on each load so a stale 100 cannot
     * trigger the report on Vout.
     */
    private float buffProgress;         // 缓冲进度
    /**
     * Wall-clock millis taken when a PositionChanged event first moves status to PLAYING; it is
     * the start of the current played stretch.
     */
    private long startTime;
    /**
     * Milliseconds played before the current stretch; it grows by (now - startTime) on each Paused
     * event.
     */
    private long videoPosition;
    /**
     * Picks the snapshot path: the player's own snapshot for a SurfaceView, or a captured bitmap
     * for a TextureView.
     */
    private boolean isSurface;

    // 是否已有视频输出
    private boolean hasVideoOut = false;
    /**
     * Set when play is requested before the player is ready; pause, stop and a new play clear it,
     * and the surface listener consumes it.
     */
    private boolean isWaitPlay = false;

    /**
     * Starts true, so playback is silenced on each Playing event until toggleMute(false) is
     * called.
     */
    private boolean isMute = true;

    /**
     * One listener instance, bound only by the single-argument init() for a TextureView, so that
     * its needReset flag survives surface recreation.
     */
    private VlcSurfaceTextureListener stListener = new VlcSurfaceTextureListener();

    public VlcVideoPlayController() {

    }

    /**
     * 改变播放画面的尺寸(painter的尺寸改变）
     *
     * @param sizeLevel 窗口尺寸级别
     */
    @Override
    public void changeSurfaceSize(int sizeLevel) {
        if (mediaPlayer == null) {
            LogUtils.error("not init");
            return;
        }

        mediaPlayer.changeSurfaceSize(sizeLevel);
    }

    /**
     * 基类方法重载
     *
     * @return 媒体信息
     */
    @Override
    public MediaInfo getMediaInfo() {
        // The fields are filled by position, not by their names: height holds the current position
        // in seconds, width the duration in seconds, and frameRate and bitRate the video track's
        // width and height.
        MediaInfo mediaInfo = new MediaInfo();

        if (mediaPlayer != null) {
            mediaInfo.height = mediaPlayer.getCurrentPosition() / 1000;
            mediaInfo.width = mediaPlayer.getDuration() / 1000;
            Media.VideoTrack videoTrack = mediaPlayer.getCurrentVideoTrack();
            if (videoTrack != null) {
                mediaInfo.frameRate = videoTrack.width;
                mediaInfo.bitRate = videoTrack.height;
            }
        }
        // When the player reports position 0 or is absent, the position is estimated from
        // wall-clock time, e.g. videoPosition 4000 with startTime 3000 ms ago gives
        // (4000+3000)/1000 = 7 s.
        if (mediaInfo.height == 0) {
            mediaInfo.height = (int) ((videoPosition + System.currentTimeMillis() - startTime) / 1000);
        }

        mediaInfo.codec = getVideoUrl();
        mediaInfo.status = status;

        return mediaInfo;
    }

    /**
     * 初始化
     *
     * @param playView SurfaceView或TextureView实例
     */
    @Override
    public void init(View playView) {
        super.init(playView);

        Context context = playView.getContext();
        // The RGBX_8888 format is set on the holder before the player is created on it.
        if (playView instanceof SurfaceView) {
            isSurface = true;
            SurfaceView playSurfaceView = (SurfaceView) playView;
            playSurfaceView.getHolder().setFormat(PixelFormat.RGBX_8888);
            mediaPlayer = new VlcMediaPlayer(context, playSurfaceView);
        } else if (playView instanceof TextureView) {
            isSurface = false;
            TextureView playTextureView = ((TextureView) playView);

            mediaPlayer = new VlcMediaPlayer(context, playTextureView);
            // Binding the listener lets surface destruction, re-creation and deferred playback be
            // handled for the TextureView.
            mediaPlayer.bindSurfaceTextureListener(stListener);
        } else {
            // With any other view type mediaPlayer stays null, so later calls fall into their
            // not-initialised branches.
            LogUtils.error("playView must be SurfaceView or TextureView");
        }
    }

    /**
     * 判断是否正在播放
     *
     * @return boolean 是否播放中
     */
    @Override
    public boolean isMediaPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isVideoRecordable() {
        if (mediaPlayer == null) {
            return false;
        }
        Log.d("c----c","isVideoRecordable");
        return mediaPlayer.isVideoRecordable();
    }

    public boolean isVideoRecording() {
        if (mediaPlayer == null) {
            return false;
        }
        Log.d("c----c","isVideoRecording");
        return mediaPlayer.isVideoRecording();
    }

    /**
     * 暂停媒体播放器
     */
    @Override
    public void pauseMediaPlayer() {
        LogUtils.debug("pauseMediaPlayer");

        // Cancelling a deferred play keeps a later surface-available callback from starting
        // playback after the user paused.
        isWaitPlay = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 播放当前视频地址
     */
    @Override
    public void playMediaPlayer() {
        playMediaPlayer(getVideoUrl());
    }

    /**
     * 恢复媒体播放器
     */
    @Override
    public void resumeMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    /**
     * 跳转到指定的播放位置
     *
     * @param timePoint 跳转点,相对于起点的秒数
     */
    @Override
    public void seekTo(int timePoint) {
        seekTo(timePoint, false);
    }

    /**
     * 视频播放窗口的原始尺寸（未经过缩放的尺寸）
     *
     * @param width  新的宽度
     * @param height 新的高度
     */
    public void setVideoSize(int width, int height) {
        if (mediaPlayer == null) {
            LogUtils.error("not init");
            return;
        }

        mediaPlayer.setVideoSize(width, height);
    }

    /**
     * 设置音量(0为静音)
     *
     * @param volume 音量值
     */
    public void setVolume(int volume) {
        if (mediaPlayer == null) {
            LogUtils.error("not init");
            return;
        }
        mediaPlayer.setVolume(volume);
    }

    /**
     * 截屏，质量为100
     *
     * @param filePath 图片的本地存储路径
     * @return boolean 是否截图成功
     */

    public boolean snapShot(String filePath) {
        return snapShot(filePath, 100);
    }

    /**
     * 开始视频录制
     *
     * @param filePath 录像文件路径
     * @return 错误码
     */
    public int startVideoRecord(String filePath) {
        if (mediaPlayer == null) {
            return -1;
        }
        Log.d("c----c", "startVideoRecord");
        return mediaPlayer.startVideoRecord(filePath);
    }

    /**
     * 停止播放媒体文件
     */
    @Override
    public void stopMediaPlayer() {
        LogUtils.debug("stopMediaPlayer");

        isWaitPlay = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * 停止视频录制
     *
     * @return 错误码
     */
    public int stopVideoRecord() {
        if (mediaPlayer == null) {
            return -1;
        }
        Log.d("c----c", "stopVideoRecord");
        return mediaPlayer.stopVideoRecord();
    }

    /**
     * The flag is stored even without a player, so a later Playing event still applies mute; the
     * return value only says whether the volume (0 or 100) was set right away.
     */
    public boolean toggleMute(boolean isMute) {
        this.isMute = isMute;
        if (mediaPlayer != null) {
            if (isMute) {
                mediaPlayer.setVolume(0);
            } else {
                mediaPlayer.setVolume(100);
            }
            return true;
        }

        return false;
    }

    /**
     * 释放资源
     */
    @Override
    public void unInit() {
        // Releases the player after the base cleanup and nulls it, so a second unInit() or any
        // later call is a no-op.
        super.unInit();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Without a listener every event is dropped, including the status, timing and buffering
        // bookkeeping below.
        if (eventNotify == null) {
            return;
        }

        switch (event.type) {
            case MediaPlayer.Event.Opening:
                LogUtils.info("MediaPlayerOpening");
                // 媒体初始化完成(此时MediaPlayer还是没有准备好的)
                break;

            case MediaPlayer.Event.Playing:
                LogUtils.info("MediaPlayerPlaying");
                // Mute is applied again on every Playing event while isMute is set.
                if (isMute) {
                    mediaPlayer.setVolume(0);
                }
                break;

            case MediaPlayer.Event.Paused:
                LogUtils.info("MediaPlayerPaused");
                status = MediaStatus.PAUSE;
                eventNotify.onMediaPaused();

                long now = System.currentTimeMillis();
                // Adds the stretch just played, e.g. 5000 ms already recorded plus 2000 ms since
                // startTime gives 7000.
                videoPosition = videoPosition + (now - startTime);
                break;

            case MediaPlayer.Event.Stopped:
                LogUtils.info("MediaPlayerStopped");
                status = MediaStatus.STOPPED;
                eventNotify.onMediaStopped();
                break;

            case MediaPlayer.Event.EndReached:
                LogUtils.info("MediaPlayerEndReached");
                eventNotify.onEndReached();
                break;

            case MediaPlayer.Event.EncounteredError:
                LogUtils.info("MediaPlayerEncounteredError");
                status = MediaStatus.ERROR;
                eventNotify.onMediaPlayError(event.type);
                break;

            case MediaPlayer.Event.TimeChanged:
                LogUtils.info("MediaPlayerTimeChanged");
                break;

            case MediaPlayer.Event.PositionChanged:
                LogUtils.info("MediaPlayerPositionChanged");

                // Only the first PositionChanged after any other status reports playing and
                // restarts startTime; later ones only report the position.
                if (status != MediaStatus.PLAYING) {
                    status = MediaStatus.PLAYING;
                    eventNotify.onMediaPlaying();

                    startTime = System.currentTimeMillis();
                }

                eventNotify.onMediaPositionChanged();
                break;

            case MediaPlayer.Event.Buffering:
                LogUtils.info("Buffering");

                // 缓冲完成且尚无视频输出时不上报，等Vout事件再上报
                buffProgress = event.getBuffering();
                // A buffering report of 100 before any Vout event is withheld; the Vout branch
                // then sends it together with onMediaPlaying, so "buffered" and "playing" arrive
                // once frames can be shown.
                if (buffProgress < 100f || hasVideoOut) {
                    eventNotify.onMediaBuffering(buffProgress);
                }
                break;

            case MediaPlayer.Event.Vout:
                LogUtils.info("Vout");

                // Stays true until the next load, so later Buffering events are all reported.
                hasVideoOut = true;
                if (buffProgress >= 100f) {
                    eventNotify.onMediaBuffering(buffProgress);
                    eventNotify.onMediaPlaying();
                }

                break;

            default:
                LogUtils.warn("unknown event type: " + event.type);
                break;
        }
    }

    /**
     * 播放指定地址的媒体，播放器未就绪时等待
     */
    public void playMediaPlayer(String videoPath) {
        isWaitPlay = false;

        if (mediaPlayer != null) {
            // If the player is not ready the request is remembered in isWaitPlay; if there is no
            // player it is silently dropped.
            if (mediaPlayer.isReady()) {
                // Any path not starting with "http" (which also covers "https") is loaded as a
                // file, so videoPath must be non-null here.
                boolean isFile = !videoPath.startsWith("http");
                hasVideoOut = false;
                buffProgress = 0f;
                mediaPlayer.load(videoPath, this, isFile);
            } else {
                isWaitPlay = true;
            }
        }
    }

    /**
     * 跳转到指定的播放位置
     *
     * @param timePoint 跳转点，单位为s
     * @param relative  为true时减去当前播放位置
     */
    public void seekTo(int timePoint, boolean relative) {
        LogUtils.info("seekTo timePoint:" + timePoint);

        if (mediaPlayer == null) {
            return;
        }

        // A duration of 0 or less makes the seek a no-op.
        int duration = mediaPlayer.getDuration();
        if (duration <= 0) {
            return;
        }

        // 转换为毫秒，非relative时负值取0
        timePoint = relative ? ((timePoint - getMediaInfo().height) * 1000) : (timePoint * 1000);
        timePoint = relative ? timePoint : (timePoint < 0 ? 0 : timePoint);

        mediaPlayer.seekTo(timePoint);
    }

    public boolean snapShot(String filePath, int quality) {
        if (mediaPlayer == null) {
            LogUtils.error("not init");
            return false;
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // A SurfaceView uses the player's snapshot with 0 for both sizes. A TextureView bitmap is
        // compressed to JPEG at the given quality and written out, and success is judged by
        // whether the file exists afterwards.
        if (isSurface) {
            return mediaPlayer.snapShot(filePath, 0, 0);
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = mediaPlayer.capture();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            VLCUtil.saveToFile(new ByteArrayInputStream(baos.toByteArray()), filePath);
            return new File(filePath).exists();
        }
    }

    /**
     * Alternative set-up: the base class receives the TextureView, the player is built from both
     * views, and stListener is not bound here.
     */
    public void init(View playView, TextureView playTextureView) {
        super.init(playTextureView);
        isSurface = false;

        mediaPlayer = new VlcMediaPlayer(playView, playTextureView);
    }

    /**
     * Watches the TextureView's surface lifetime: it rebuilds the player after the surface was
     * destroyed, starts any deferred play, and passes size changes on to the player's layout.
     */
    public class VlcSurfaceTextureListener implements TextureView.SurfaceTextureListener {

        //是否需要重置
        public boolean needReset = false;

        private VlcSurfaceTextureListener() {
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtils.debug("onSurfaceTextureAvailable");

            // needReset is only true after a destroy, so the first surface skips the rebuild.
            if (mediaPlayer != null && needReset) {
                //调用重置
                mediaPlayer.setupMediaPlayer();
            }
            // A play requested before the surface existed is started now with the current video
            // URL, through playMediaPlayer().
            if (isWaitPlay) {
                // 首先强制停止清理状态，在进行播放(setup成功后播放)
                stop();
                playMediaPlayer();
            }

            if (mediaPlayer != null) {
                // The new surface size is applied after any rebuild and play, so the layout
                // matches this surface.
                mediaPlayer.changeSurfaceLayout(width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtils.debug("onSurfaceTextureSizeChanged");
            if (mediaPlayer != null) {
                mediaPlayer.changeSurfaceLayout(width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            LogUtils.debug("onSurfaceTextureDestroyed");
            needReset = true;
            // While the controller is active the listener is registered on the view again.
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            if (isActive() && getVideoView() != null) {
                ((TextureView) getVideoView()).setSurfaceTextureListener(this);
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
