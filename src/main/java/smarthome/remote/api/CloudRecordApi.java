/*
 * Issues requests for simple device info, record status updates, calendar dates, record lists and
 * record deletion. Some methods forward their arguments straight to a CameraService or AlarmApi
 * endpoint. updateRecordStatus and getAlarmAndLockRecords first pack their arguments into a JSON
 * object sent as an application/json request body. deleteRecords joins its ids into one
 * comma-separated string. Each returned Observable runs the request on the io scheduler and
 * delivers the result on the Android main thread.
 */
package smarthome.remote.api;

import android.util.ArrayMap;

import app.net.api.RetrofitHelper;

import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudEnableDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.CloudMarkDateResult;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.cloud.api2.AlarmApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CloudRecordApi {

    /**
     * Same CameraService.getSimpleDeviceInfo call that DeviceApi.getDeviceSimpleInfo makes.
     */
    public Observable<DeviceSimpleInfoResult> getDeviceInfo(String deviceId) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getSimpleDeviceInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InnerBaseResult> updateRecordStatus(String devSn, int state, long timestamp) {
        // Builds a three-key JSON body: timestamp, status taken from state, and user_id holding
        // the devSn argument. For example, devSn "A1", state 1 and timestamp 1000 give
        // {"timestamp":1000,"status":1,"user_id":"A1"} in some key order.
        Map<String, Object> param = new ArrayMap<>();
        param.put("timestamp", timestamp);
        param.put("status", state);
        param.put("user_id", devSn);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(param).toString());
        return RetrofitHelper.getInstance().createService(AlarmApi.class)
                .updateAlarmStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CloudEnableDateResult> getCloudEnableDates(String userId, String devSn, int timezone) {
        return RetrofitHelper.getInstance().createService(AlarmApi.class)
                .getAlarmCalendar(userId, devSn, timezone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * This goes to AlarmApi.getCloudMarkDates and also forwards the time zone and the selected
     * alarm-type array. CloudPlaybackApi.getCloudMarkDateList instead calls
     * CameraService.getPlaybackCalendar with only a time range.
     */
    public Observable<CloudMarkDateResult> getCloudMarkDates(String userId, String devSn, long alarmStart,
                                                             long alarmEnd, int timeZone, String[] selectedAlarmType) {
        return RetrofitHelper.getInstance().createService(AlarmApi.class)
                .getCloudMarkDates(userId, devSn, alarmStart, alarmEnd, timeZone, selectedAlarmType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AlarmAndLockResult> getAlarmAndLockRecords(String userId, String devSn, String lastId, String count,
                                                                 List<String> existedAlarmType, Long startTime, Long endTime) {
        // Arguments are packed into one JSON body, and some key names differ from the parameter
        // names: existedAlarmType goes under "alarmType" as a JSON array, and count goes under
        // "number".
        Map<String, Object> param = new ArrayMap<>();
        param.put("devSn", devSn);
        param.put("user_id", userId);
        param.put("alarmType", existedAlarmType);
        param.put("lastId", lastId);
        param.put("number", count);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(param).toString());
        return RetrofitHelper.getInstance().createService(AlarmApi.class)
                .listAlarmsFusion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InnerBaseResult> deleteRecords(String userId, String devSn, List<String> recordIds) {
        // Join the ids with commas, then drop the trailing comma
        StringBuilder sb = new StringBuilder();
        // For ids ["a", "b"] the loop yields "a,b," and the deleteCharAt below trims it to "a,b";
        // a null list throws a NullPointerException here.
        for (String s : recordIds) {
            sb.append(s).append(",");
        }
        // An empty recordIds list leaves the builder empty, so deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException before any request is made; callers must pass at least
        // one id.
        sb.deleteCharAt(sb.length() - 1);
        return RetrofitHelper.getInstance().createService(AlarmApi.class)
                .deleteAlarms(userId, devSn, sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
