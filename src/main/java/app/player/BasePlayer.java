/*
 * Routes playback state changes through a Handler on the main looper. Subclasses post MSG_PLAYING,
 * MSG_PAUSED or MSG_STOPPED, and the callback sets the inherited status, notifies eventNotify, and
 * starts or cancels a MSG_POSITION loop that repeats every 200 ms. The concrete player's media
 * listeners call handleCompletion, handleError and handlePrepared. Completion and error end the
 * position loop. A prepare starts playback only when status is already PREPARED.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvilor.app.media.MediaStatus;
import com.belvilor.app.media.VideoPlayController;

import app.fileutil.LogUtils;

/**
 * 视频播放器基类
 */
public abstract class BasePlayer extends VideoPlayController {

    /**
     * 播放中
     */
    public static final int MSG_PLAYING = 10;
    /**
     * 暂停中
     */
    public static final int MSG_PAUSED = 11;
    /**
     * 已停止
     */
    public static final int MSG_STOPPED = 12;
    /**
     * 位置通知
     */
    public static final int MSG_POSITION = 13;

    /**
     * 回调消息
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // 播放中
                case MSG_PLAYING: {
                    // Status is written on the main thread inside the callback, so it changes only
                    // once the posted message is handled, not when the subclass posts it.
                    status = MediaStatus.PLAYING;
                    if (null != eventNotify) {
                        eventNotify.onMediaPlaying();
                    }
                    // Starts the position loop: each MSG_POSITION that is handled posts the next
                    // one.
                    handler.sendEmptyMessage(MSG_POSITION);
                }
                break;
                // 暂停中
                case MSG_PAUSED: {
                    status = MediaStatus.PAUSE;
                    if (null != eventNotify) {
                        eventNotify.onMediaPaused();
                    }
                    // Removing the pending MSG_POSITION breaks the loop, because a new one is
                    // queued only while one is being handled.
                    handler.removeMessages(MSG_POSITION);
                }
                break;
                // 已停止
                case MSG_STOPPED: {
                    status = MediaStatus.STOPPED;
                    if (null != eventNotify) {
                        eventNotify.onMediaStopped();
                    }
                    handler.removeMessages(MSG_POSITION);
                }
                break;
                case MSG_POSITION: {
                    if (null != eventNotify) {
                        eventNotify.onMediaPositionChanged();
                    }

                    // A 200 ms delay gives about five onMediaPositionChanged calls per second
                    // while playing.
                    handler.sendEmptyMessageDelayed(MSG_POSITION, 200);
                }
                break;

                default:
                    break;
            }

            // Returning true marks every message as consumed, so the Handler's own handleMessage
            // is not called as well.
            return true;
        }
    });

    /**
     * 处理播放完成
     */
    public void handleCompletion() {
        LogUtils.debug();
        stop();
        // 播放结束
        if (null != eventNotify) {
            eventNotify.onEndReached();
        }
        // Position updates are cancelled after onEndReached, so no position callback follows the
        // end notice unless one was already running.
        handler.removeMessages(MSG_POSITION);
    }

    /**
     * 处理播放错误
     *
     * @param what 错误类型
     * @param extra 附加错误码
     */
    public void handleError(int what, int extra) {
        LogUtils.debugFormat("what: %d | extra: %d", what, extra);
        // ERROR is set directly on the calling thread rather than through a handler message.
        status = MediaStatus.ERROR;
        if (null != eventNotify) {
            eventNotify.onMediaPlayError(what);
        }
        handler.removeMessages(MSG_POSITION);
    }

    /**
     * 处理准备完成
     */
    public void handlePrepared() {
        LogUtils.debug();
        // PREPARED is set, for example, by VideoViewPlayer.resumeMediaPlayer before it replays. In
        // any other status the prepare is reported as buffering at 0.0f and playback is not
        // started.
        if (isInStatus(MediaStatus.PREPARED)) {
            handler.sendEmptyMessage(MSG_PLAYING);
        } else if (null != eventNotify) {
            eventNotify.onMediaBuffering(0.0f);
        }
    }
}
