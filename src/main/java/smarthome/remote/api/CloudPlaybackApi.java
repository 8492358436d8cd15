/*
 * Wraps six cloud-playback endpoints as thin pass-throughs. Each one gets a service from the
 * shared RetrofitHelper instance, forwards its arguments unchanged to one endpoint and returns the
 * resulting Observable. Every chain subscribes on the RxJava io scheduler, so the network call
 * runs off the UI thread. It observes on the Android main thread, so subscribers can update views
 * directly in their callbacks. The class keeps no state, so the methods can be called in any
 * order. Only getCloudEnableDateList goes through AlarmApi; the rest use CameraService.
 */
package smarthome.remote.api;

import app.net.api.RetrofitHelper;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlayBackEventResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackCoverResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CloudPlaybackApi {

    /**
     * Calls CameraService.getEventPlayback with the user and device ids; the reply is typed as the
     * generic InnerBaseResult rather than a dedicated result class.
     */
    public Observable<InnerBaseResult> getCloudRecordInfo(String userId, String devSn) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getEventPlayback(userId, devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * timeZone is passed through as an int with no conversion; CloudRecordApi.getCloudEnableDates
     * issues this same AlarmApi.getAlarmCalendar call.
     */
    public Observable<CloudEnableDateResult> getCloudEnableDateList(String userId, String devSn, int timeZone) {
        return RetrofitHelper.getInstance().createService(AlarmApi.class)
                .getAlarmCalendar(userId, devSn, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the device and a start/end range to CameraService.getPlaybackCalendar, with no
     * time zone or alarm-type filter.
     */
    public Observable<CloudMarkDateResult> getCloudMarkDateList(String userId, String devSn, long alarmStart, long alarmEnd) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getPlaybackCalendar(userId, devSn, alarmStart, alarmEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CloudPlaybackResult> getCloudPlayback(String userId, String devSn, String time) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getLiveChannel(userId, devSn, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All six arguments are strings and reach getEventList in the same order; lastId and count are
     * forwarded as given, with no parsing or defaulting here.
     */
    public Observable<CloudPlayBackEventResult> getCloudPlaybackEvents(String userId, String devSn, String lastId, String time, String type, String count) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getEventList(userId, devSn, lastId, time, type, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CloudPlaybackCoverResult> getCloudPlaybackCover(String userId, String devSn) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getPlaybackSnapshot(userId, devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
