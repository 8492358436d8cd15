/*
 * Loads the recordings a camera holds for one chosen day and shows them on the playback screen's
 * time scale. playRecord picks a source from the player type: an HTTP request for the HK player,
 * or the BelvilorSdk record search otherwise. Both hand a list to the Callback, and that list is
 * empty when the lookup fails. onHandlers turns the list into CoverTime entries and then, on the
 * UI thread, stops the player and moves the time scale after two seconds; only when the chosen day
 * is today does it also start live play. getCameraRecordUrl later resolves a chosen recording into
 * something to play.
 */
package com.zenritor.community.feature.property.work

import android.os.Handler
import app.network.api.BaseErrorObserver
import shared.base.common.util.PlaybackTimes
import com.zhouyou.http.EasyHttp
import com.belvilor.surveillance.BelvilorSdk
import com.belvilor.surveillance.protocol.record.RecordInfo
import com.belvilor.surveillance.protocol.record.SearchInfo
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zenritor.community.Community
import com.zenritor.community.bean.remote.req.GetCameraUrl
import com.zenritor.community.bean.remote.rsp.CameraListRsp
import com.zenritor.community.databinding.ActivityVideoPlaybackBinding
import com.zhouyou.http.exception.ApiException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections

class VideoPlayBackViewModel : VideoPreviewViewModel() {
    private val DATE_FORMAT_TYPE_ONE = "yyyy-MM-dd HH:mm:ss"

    /**
     * Formats only the date part, so the HW search bounds can be built as the chosen day's start
     * and end.
     */
    private val sdfShort = SimpleDateFormat("yyyy-MM-dd")

    /**
     * 获取海康设备录像列表
     */
    private fun getHKCameraRecordList(cameraPara: CameraListRsp.CameraPara, calendar: Calendar, callback: Callback<List<RecordInfo>>){
        // The request path comes from one GetCameraUrl and the parameters from a second one built
        // with the same cameraId, time and type 2.
        EasyHttp.post(GetCameraUrl().let {
            it.cameraId = cameraPara.cameraId
            it.time = PlaybackTimes.formatMillis(calendar.timeInMillis)
            it.type = 2
            it
        }.path)
            .headers(Community.getInstance().addToken())
            .params(GetCameraUrl().apply {
                cameraId = cameraPara.cameraId
                time = PlaybackTimes.formatMillis(calendar.timeInMillis)
                type = 2
            }.toMap())
            .execute(object : BaseErrorObserver<JsonElement>(msgHelper, false) {
                override fun onSuccess(data: JsonElement?) {
                    logger.warn(data?.toString())
                    // nvrCode is the "url" field; it stays empty when the data, its object or its
                    // url is missing or JSON null.
                    val nvrCode = if (data == null || data.asJsonObject == null || data.asJsonObject["url"] == null || data.asJsonObject["url"].isJsonNull){
                        ""
                    }else{
                        data.asJsonObject["url"].asString
                    }
                    val streamList = data?.asJsonObject?.getAsJsonArray("streamList")
                    // A missing url or streamList gives an empty list rather than an error, so the
                    // time scale is simply cleared.
                    if (nvrCode == null || nvrCode.isEmpty() || streamList == null || streamList.isJsonNull){
                        callback.call(ArrayList())
                    }else{
                        val arrayList = ArrayList<RecordInfo>()
                        streamList.forEach {
                            val recordInfo = RecordInfo()
                            recordInfo.cameraId = cameraPara.cameraId
                            // startTime and endTime are read as longs and formatted; every record
                            // built here shares the same url as its nvrCode.
                            recordInfo.beginTime = PlaybackTimes.formatTimestamp((it as JsonObject)["startTime"].asLong)
                            recordInfo.endTime = PlaybackTimes.formatTimestamp(it["endTime"].asLong)
                            recordInfo.nvrCode = nvrCode
                            arrayList.add(recordInfo)
                        }
                        callback.call(arrayList)
                    }
                }

                // A failed request is reported like "no recordings": an empty list, so onHandlers
                // still runs and resets the view.
                override fun onError(e: ApiException) {
                    logger.warn(e.displayMessage)
                    logger.warn("无法获取海康设备的播放地址")
                    callback.call(ArrayList())
                }
            })
    }

    /**
     * 获取HW设备录像列表
     */
    private fun getHWCameraRecordList(para: CameraListRsp.CameraPara, calendar: Calendar, callback: Callback<List<RecordInfo>>){
        val searchInfo = SearchInfo()
        searchInfo.from = "PLATFORM"
        // Fixed times are added to the formatted date, so the search covers the whole selected day
        // whatever time the calendar holds.
        searchInfo.beginTime = sdfShort.format(calendar.time) + " 00:00:00"
        searchInfo.endTime = sdfShort.format(calendar.time) + " 23:59:59"
        searchInfo.eventList = Collections.singletonList("ALL")
        BelvilorSdk.getInstance().getCameraRecordList(para.cameraId,searchInfo,1, 500)
        { p0, p1, p2 ->
            logger.warn("p0: $p0  p1: $p1    ")
            // A null third result gives an empty list; p0 and p1 are only logged.
            val recordList: List<RecordInfo> = (
                    if (p2 == null)
                        ArrayList<RecordInfo>()
                    else
                        p2.recordList
                    )
            callback.call(recordList)
        }
    }

    /**
     * Turns the records into CoverTime entries and sets the timer's starting point; calendar must
     * not be null, because it is dereferenced with !! below.
     */
    private fun onHandlers(cameraPara: CameraListRsp.CameraPara, data: List<RecordInfo>?, binding: ActivityVideoPlaybackBinding, calendar: Calendar?){
        if (data == null || data.isEmpty()) {
            val arrayList = ArrayList<CoverTime>()
            binding.timerScale.coverTimes = arrayList
        } else {
            val arrayList = ArrayList<CoverTime>()
            data.forEach {
                // Each RecordInfo is copied field by field into a LocalRecordInfo, and that copy
                // is what each CoverTime wraps.
                val recordInfo2 = LocalRecordInfo()
                recordInfo2.id = it.id
                recordInfo2.beginTime = it.beginTime
                recordInfo2.cameraId = it.cameraId
                recordInfo2.contentSize = it.contentSize
                recordInfo2.endTime = it.endTime
                recordInfo2.event = it.event
                recordInfo2.location = it.location
                recordInfo2.nvrCode = it.nvrCode
                arrayList.add(CoverTime(recordInfo2))
            }
            binding.timerScale.coverTimes = arrayList
        }
        getContext().runOnUiThread {
            val startTime = Calendar.getInstance()
            var recordStartTime: Calendar? = startTime
            // True only when the selected date is today, in which case the start point is simply
            // now.
            var isRecordTime = PlaybackTimes.isSameDay(startTime, calendar!!)
            if (!isRecordTime) {
                // Other day: keep the selected date but use the current time of day
                recordStartTime = calendar.clone() as Calendar
                // Fields 11 to 14 are Calendar's HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND: for
                // an earlier day with the clock at 14:05:30, the start becomes that day at
                // 14:05:30.000.
                recordStartTime!!.set(11, startTime[11])
                recordStartTime.set(12, startTime[12])
                recordStartTime.set(13, startTime[13])
                recordStartTime.set(14, 0)
            }
            if (binding.videoSingle != null){
                // The player is stopped before the scale is repositioned.
                binding.videoSingle!!.setPlaying(false)
            }
            if (!isRecordTime){
                recordStartTime?.let {
                    val hkRealPlayer = binding.timerScale
                    // For another day the scale only scrolls, two seconds later, and no playback
                    // is started here.
                    Handler().postDelayed({
                        hkRealPlayer.scrollToTime(it)
                    }, 2000)
                }
            }else{
                recordStartTime?.let {
                    val hkRealPlayer = binding.timerScale
                    Handler().postDelayed({
                        // For today the scale's current time is set after the delay, while
                        // playOnline starts the live stream at once.
                        hkRealPlayer.setCurrentTime(it, false)
                    }, 2000)
                }
                playOnline(cameraPara, binding.videoSingle)
            }
        }
    }

    /**
     * For HK cameras the cameraId itself is returned as the result; otherwise the LocalRecordInfo
     * is copied back into a RecordInfo (location is not copied) and the SDK is asked for a URL. On
     * failure only a toast is shown and call is never invoked.
     */
    fun getCameraRecordUrl(cameraId: String, info: LocalRecordInfo, call: Callback<String>) {
        if (isHKCamera()){
            call.call(cameraId)
        }else{
            val info2 = RecordInfo()
            info2.id = info.id
            info2.beginTime = info.beginTime
            info2.endTime = info.endTime
            info2.cameraId = info.cameraId
            info2.contentSize = info.contentSize
            info2.event = info.event
            info2.nvrCode = info.nvrCode
            BelvilorSdk.getInstance().getCameraRecordUrl(cameraId, 1, info2, 1, 1) { result0, result1, result2 ->
                logger.warn("p0: $result0  p1: $result1   p2:  $result2 ")
                if (result0) {
                    call.call(result2)
                } else {
                    showToast("访问错误")
                }
            }
        }
    }


    /**
     * date defaults to null but is dereferenced with !! in both branches, so callers must pass it;
     * the branch depends on the player's type, not on isHKCamera().
     */
    fun playRecord(cameraPara: CameraListRsp.CameraPara, date: Calendar? = null, binding: ActivityVideoPlaybackBinding, isFromEpidemic: Boolean) {
        if (binding.videoSingle.isHKPlayer()){
            getHKCameraRecordList(cameraPara, date!!, object : Callback<List<RecordInfo>>{
                override fun call(data: List<RecordInfo>) {
                    onHandlers(cameraPara, data, binding, date)
                }
            })

        }else{
            getHWCameraRecordList(cameraPara, date!!, object : Callback<List<RecordInfo>>{
                override fun call(data: List<RecordInfo>) {
                    onHandlers(cameraPara, data, binding, date)
                }
            })
        }
    }

    /**
     * Single-method callback through which the asynchronous lookups return their result.
     */
    interface Callback<T> {
        fun call(data: T)
    }
}
