/*
 * Adapts a video player SDK to BaseMediaController, choosing between a VLC-based controller and an
 * Ac controller at init and forwarding each control call to it. The player's event callbacks
 * arrive here through MediaEventNotify and are passed unchanged to the optional listener. init
 * must run first: attachDisplay, the play methods, mute, unmute and changeSurfaceFull dereference
 * the controller with !!. The status and capture queries fall back to false or -1 when the
 * controller is absent.
 */
package com.zenritor.community.feature.property.work.video

import android.view.View
import com.belvilor.app.media.MediaStatus
import com.belvilor.app.media.VideoPlayController
import com.belvilor.surveillance.BelvilorSdk
import com.belvilor.surveillance.media.AcVideoPlayController
import com.zenritor.community.bean.remote.rsp.CameraListRsp
import org.videolan.libvlc.media.VlcVideoPlayController

/**云上推海威设备播放*/
class HWMediaController(val listener: OnBufferingUpdateListener?):
    BaseMediaController, VideoPlayController.MediaEventNotify {

    /**
     * Created once by init and not cleared by deInit, so a later init reuses this same instance.
     */
    var controller:VlcVideoPlayController? =null
    private var camera:CameraListRsp.CameraPara? = null


    override fun pause() {
        controller?.pause()
    }

    override fun resume() {
        controller?.resume()
    }

    override fun stop() {
        controller?.stop()
    }

    override fun play(url: String?, time: Long, region: String?) {
        // A null url loads nothing, but changeSurfaceFull still runs and needs the controller.
        url?.let { controller!!.load(it) }
        changeSurfaceFull()
    }

    override fun play(camera: CameraListRsp.CameraPara?) {
        this.camera = camera
        (controller as AcVideoPlayController).openLive(camera?.cameraId, 1)
        changeSurfaceFull()
    }

    override fun replay() {
        controller?.replay()
    }

    override fun detachDisplay() {
    }

    override fun attachDisplay(textureView: View?) {
        textureView?.let { controller!!.init(it) }
    }

    override fun seekTo(position: Int) {
    }

    override fun isReady(): Boolean {
        // Asks the SDK singleton rather than the controller, so it answers even before init.
        return BelvilorSdk.getInstance().checkReady()
    }

    override fun isMediaPlaying(): Boolean {
        return controller?.isMediaPlaying ?: false
    }

    override fun isVideoRecordable(): Boolean {
        return controller?.isVideoRecordable ?: false
    }

    override fun isVideoRecording(): Boolean {
        return controller?.isVideoRecording ?: false
    }

    override fun isMediaPauseing(): Boolean {
        return controller?.isInStatus(MediaStatus.PAUSE)?:false
    }

    override fun mute() {
        // Volume 0 mutes; unmute sets 100 rather than restoring any earlier level.
        controller!!.setVolume(0)
    }

    override fun unmute() {
        controller!!.setVolume(100)
    }

    override fun snapShot(path: String?): Boolean {
        return controller?.snapShot(path)?:false
    }

    override fun startVideoRecord(path: String?): Int {
        return controller?.startVideoRecord(path)?: -1
    }

    override fun stopVideoRecord(): Int {
        return controller?.stopVideoRecord()?: -1
    }

    override fun changeSurfaceFull() {
        controller!!.changeSurfaceSize(2)
    }

    override fun deInit() {
        controller?.run {
            // Stops an active recording first, then releases the player.
            if (isVideoRecording){
                stopVideoRecord()
            }
            unInit()
        }
    }

    override fun init(playmode: Boolean?, camera: Any?) {
        // Repeated init calls keep the first controller and its mode; only the camera is replaced.
        if (controller ==null){
            controller = if(playmode == true){
                VlcVideoPlayController()
            }else{
                 AcVideoPlayController()
            }
            // Registers this object for player events, which the overrides below relay to
            // listener.
            controller!!.setEventNotify(this)
        }
        // camera must be a non-null CameraPara, otherwise the cast throws.
        this.camera = camera as CameraListRsp.CameraPara
    }

    /**
     * Buffering progress is forwarded as received; nothing happens when listener is null.
     */
    override fun onMediaBuffering(bufferPercent: Float) {
        listener?.onMediaBuffering(bufferPercent)
    }

    override fun onMediaPlaying() {
        listener?.onMediaPlaying()
    }

    override fun onMediaStopped() {
        listener?.onMediaStopped()

    }

    override fun onMediaPositionChanged() {
        listener?.onMediaPositionChanged()
    }

    override fun onEndReached() {
        listener?.onEndReached()

    }

    override fun onMediaPlayError(errorCode: Int) {
        listener?.onMediaPlayError(errorCode)
    }

    override fun onMediaPaused() {
        listener?.onMediaPaused()
    }

}
