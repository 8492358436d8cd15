/*
 * Declares the playback contract a video screen drives: start a stream from a URL or a camera,
 * bind a display view, control and query playback, and take snapshots or recordings.
 * Implementations expect init before the other calls and deInit to release the player.
 */
package com.zenritor.community.feature.property.work.video

import android.view.View
import com.zenritor.community.bean.remote.rsp.CameraListRsp

interface BaseMediaController {

    fun pause()
    fun resume()

    fun stop()

    fun play(url: String?, time: Long,region:String?)

    fun play(camera: CameraListRsp.CameraPara?)
    fun replay()
    fun detachDisplay()
    fun attachDisplay(textureView: View?)
    fun seekTo(position:Int)

    fun isReady(): Boolean
    fun isMediaPlaying(): Boolean
    fun isVideoRecordable():Boolean
    fun isVideoRecording():Boolean
    fun isMediaPauseing():Boolean

    fun mute()
    fun unmute()

    fun snapShot(path:String?):Boolean
    fun startVideoRecord(path:String?):Int
    fun stopVideoRecord():Int

    fun changeSurfaceFull()

    /**销毁视频*/
    fun deInit()

    /**初始化  playmode true VLC播放 否则用海威播放器*/
    fun init(playmode: Boolean?,camera: Any?)
}
