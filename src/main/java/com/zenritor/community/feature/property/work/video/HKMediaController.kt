/*
 * Plays live and recorded camera video through a HikVideoPlayer into a TextureView, and keeps its
 * own PlayerStatus because the player reports results through asynchronous callbacks. Callers
 * attach a display, call init with a CameraListRsp.CameraPara, then call play. Player status
 * callbacks and TextureView surface callbacks both update the shared playerStatus. That status
 * gates sound, snapshot and recording calls. When the surface goes away mid-stream, the stream is
 * stopped and marked STOPPING so it restarts once a new surface appears; most player calls are
 * posted through ThreadUtils.runOnMainThread.
 */
package com.zenritor.community.feature.property.work.video

import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import app.base.ext.time.PlaybackRequestTimes
import app.util3.AppLogger
import app.util3.ThreadUtils
import com.hikvision.open.hikvideoplayer.HikVideoPlayer
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory
import com.zenritor.community.bean.remote.rsp.CameraListRsp
import java.text.SimpleDateFormat

class HKMediaController(val listener: OnBufferingUpdateListener?) : BaseMediaController,
    HikVideoPlayerCallback, TextureView.SurfaceTextureListener {
    private val logger = AppLogger.getLogger("HKMediaController")

    private var soundOpen = false
    private var playerStatus = PlayerStatus.IDLE
    private var player: HikVideoPlayer? = null
    private var textureView: TextureView? = null
    private var camera: CameraListRsp.CameraPara? = null
    private var recording: Boolean = false
    private var surface: SurfaceTexture? = null

    override fun attachDisplay(textureView: View?) {
        // The view must be a non-null TextureView; registering as its listener is what routes
        // surface lifecycle events into this controller.
        this.textureView = textureView as TextureView
        this.textureView?.surfaceTextureListener = this
    }

    override fun changeSurfaceFull() {
    }

    override fun deInit() {
        // Teardown is posted to the main thread and keeps the player instance, so a later init
        // reuses it instead of creating another.
        ThreadUtils.runOnMainThread {
            player?.run {
                stopPlay()
                stopRecord()
                stopVoiceTalk()
            }
            recording = false
        }
    }

    override fun detachDisplay() {
    }

    override fun init(playmode: Boolean?, camera: Any?) {
        // The player is created and configured once; repeated init calls only replace the stored
        // camera.
        if (player == null) {
            player = HikVideoPlayerFactory.provideHikVideoPlayer()
            player?.setHardDecodePlay(true)
            player?.setSmartDetect(true)
        }
        // The camera argument must be a CameraListRsp.CameraPara.
        this.camera = camera as CameraListRsp.CameraPara
    }

    /**
     * STOPPING is set both by pause and by losing the surface during playback.
     */
    override fun isMediaPauseing(): Boolean = (playerStatus == PlayerStatus.STOPPING)

    override fun isMediaPlaying(): Boolean = (playerStatus == PlayerStatus.SUCCESS)

    override fun isReady(): Boolean = true

    override fun isVideoRecordable(): Boolean = (playerStatus == PlayerStatus.SUCCESS)

    override fun isVideoRecording(): Boolean = recording

    override fun mute() {
        // soundOpen changes only when enableSound reports success, so the flag follows what the
        // player accepted.
        if (playerStatus == PlayerStatus.SUCCESS && soundOpen) {
            if (player!!.enableSound(false)) {
                soundOpen = false
            }
        }
    }

    override fun onPlayerStatus(status: HikVideoPlayerCallback.Status, errorCode: Int) {
        // Status handling is posted to the main thread, where the view, the listener and the other
        // player calls are handled.
        ThreadUtils.runOnMainThread {
            when (status) {
                HikVideoPlayerCallback.Status.SUCCESS -> { // 播放成功
                    playerStatus = PlayerStatus.SUCCESS
                    // The screen stays on while a stream is showing.
                    textureView!!.keepScreenOn = true
                    listener?.onMediaPlaying()
                    logger.debug("播放成功")
                }

                HikVideoPlayerCallback.Status.FAILED -> { // 播放失败
                    playerStatus = PlayerStatus.FAILED
                    listener?.onMediaPlayError(errorCode)
                    logger.warn("播放失败，错误码：  ${Integer.toHexString(errorCode)}")
                }

                // End of stream and stream errors are both recorded as EXCEPTION and stop the
                // player and any recording; only EXCEPTION reports an error code, while both
                // report stopped.
                HikVideoPlayerCallback.Status.EXCEPTION,
                HikVideoPlayerCallback.Status.FINISH,
                -> {// 取流异常或结束，停止取流
                    playerStatus = PlayerStatus.EXCEPTION
                    player!!.stopPlay()
                    recording = false
                    if (status == HikVideoPlayerCallback.Status.EXCEPTION) {
                        listener?.onMediaPlayError(errorCode)
                    }
                    listener?.onMediaStopped()
                    logger.warn("取流发生异常，错误码：  ${Integer.toHexString(errorCode)}")
                }

                else -> {}
            }
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = surface
        // STOPPING means the stream was halted by pause or by a lost surface, so a new surface
        // restarts live play; while loading or playing, the player is moved to the new surface;
        // otherwise the surface is kept for the next play.
        if (playerStatus == PlayerStatus.STOPPING) {
            play(camera)
        } else if (playerStatus == PlayerStatus.LOADING || playerStatus == PlayerStatus.SUCCESS) {
            player?.setSurfaceTexture(surface)
        }

    }

    /**
     * Marking a successful stream as STOPPING makes onSurfaceTextureAvailable restart it when the
     * surface comes back. Returning true lets the TextureView release this
     * SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface = null
        when (playerStatus) {
            PlayerStatus.SUCCESS -> {
                playerStatus = PlayerStatus.STOPPING
                player!!.stopPlay()
                logger.warn(" onSurfaceTextureDestroyed: stopPlay ")
            }
            else -> {}
        }
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        this.surface = surface
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun pause() {
        ThreadUtils.runOnMainThread {
            // The status changes only if the player accepts the pause.
            if (player != null && player!!.pause()) {
                playerStatus = PlayerStatus.STOPPING
                listener?.onMediaStopped()
            }
        }
    }

    override fun play(camera: CameraListRsp.CameraPara?) {
        this.camera = camera

        // The camera is stored even when null, but a null camera leaves status and player
        // untouched.
        if (camera == null) {
            return
        }

        changeSurfaceFull()
        playerStatus = PlayerStatus.LOADING
        // Without a surface yet, status LOADING lets onSurfaceTextureAvailable bind it later; a
        // start that fails at once goes through the FAILED path with the player's lastError.
        surface?.let { player!!.setSurfaceTexture(it) }
        ThreadUtils.runOnMainThread {
            if (!player!!.startRealPlay(this.camera!!.liveUrl, this@HKMediaController)) {
                onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, player!!.lastError)
            }
        }

    }

    override fun play(url: String?, time: Long, region: String?) {
        changeSurfaceFull()
        playerStatus = PlayerStatus.LOADING
        surface?.let { player!!.setSurfaceTexture(it) }
        ThreadUtils.runOnMainThread {
            // Playback starts at time itself, while startMill is midnight of that day and is used
            // only for the end: for a past day the end is startMill + 86,400,000 ms, 24 hours
            // later; for today it is now.
            val sTime = PlaybackRequestTimes.format6(time)
            // Days are compared in the device's default time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val todayStr = simpleDateFormat.format(time)
            val startMill: Long = PlaybackRequestTimes.parseDate("$todayStr 00:00:00").timeInMillis
            // Playback of the current day ends now, otherwise at the end of that day
            val endTimeStr = if (todayStr == simpleDateFormat.format(System.currentTimeMillis())) {
                System.currentTimeMillis()
            } else {
                86400000 + startMill
            }
            val eTime = PlaybackRequestTimes.format6(endTimeStr)
            if (!player!!.startPlayback(url!!, sTime, eTime, this@HKMediaController)) {
                onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, player!!.lastError)
            }
        }
    }

    override fun replay() {
        ThreadUtils.runOnMainThread {
            // Restarts live play from the camera stored by init or play.
            play(camera)
        }
    }

    override fun resume() {
        ThreadUtils.runOnMainThread {
            // Resume starts a new live stream from the stored camera rather than continuing the
            // paused one, so a camera must have been set.
            playerStatus = PlayerStatus.LOADING
            surface?.let { player!!.setSurfaceTexture(it) }
            ThreadUtils.runOnMainThread {
                if (!player!!.startRealPlay(camera!!.liveUrl, this@HKMediaController)) {
                    onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, player!!.lastError)
                }
            }
        }
    }

    override fun seekTo(seekTo: Int) {
    }

    override fun snapShot(path: String?): Boolean {
        if (playerStatus != PlayerStatus.SUCCESS) {
            return false
        }
        // Returns the player's capture result; only valid while playing.
        return player!!.capturePicture(path!!)
    }

    override fun startVideoRecord(path: String?): Int {
        if (playerStatus != PlayerStatus.SUCCESS) {
            // Returns -1 when not playing and 0 otherwise, even if startRecord fails or recording
            // already runs; recording is set only when a start succeeds.
            return -1
        }
        if (!recording) {
            if (player!!.startRecord(path!!)) {
                recording = true
            }
        }
        return 0
    }

    override fun stop() {
        // Only a playing stream moves to IDLE, and IDLE does not restart when a surface returns.
        if (playerStatus == PlayerStatus.SUCCESS) {
            playerStatus = PlayerStatus.IDLE
            player?.stopPlay()
        }
    }

    override fun stopVideoRecord(): Int {
        // Same result codes as startVideoRecord.
        if (playerStatus != PlayerStatus.SUCCESS) {
            return -1
        }
        if (recording) {
            player!!.stopRecord()
            recording = false
        }
        return 0
    }

    override fun unmute() {
        if (playerStatus == PlayerStatus.SUCCESS && !soundOpen) {
            if (player!!.enableSound(true)) {
                soundOpen = true
            }
        }
    }

    /**
     * Set by the control methods and by player callbacks; STOPPING marks a stream to restart when
     * a surface becomes available.
     */
    enum class PlayerStatus {
        IDLE, LOADING, SUCCESS, STOPPING, FAILED, EXCEPTION, FINISH
    }
}
