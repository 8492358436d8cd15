/*
 * Sends alarm and alarm-memo requests to the server through AlarmService calls created by
 * Retrofit. Each method packs its String arguments into a HashMap keyed by the server field names
 * and builds the service from AndMusicApiService's default Retrofit. It runs the request on
 * RxJava's io scheduler and delivers the AndMusicHttpResult to the given AndMusicObserver on the
 * Android main thread. Every call is bound to the lifecycle provider until ActivityEvent.DESTROY,
 * which cuts the stream when that activity is destroyed. Nothing is kept between calls.
 */
package app.image.glide;

import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.api.AlarmService;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AlarmRepository {

    /**
     * 删除闹铃
     */
    public static <T> void deleteAlarm(String seq, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> callback) {
        // seq names the alarm to remove and is the only field sent for a delete.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("seq", seq);
        // A new service proxy is created on every call rather than cached.
        AlarmService alarmService = AndMusicApiService.getDefaultRetrofit().create(AlarmService.class);
        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // callback back to the main thread for UI work. The compose step ends the stream at
        // DESTROY, so the callback is not invoked after that activity is gone.
        alarmService.deleteAlarmClock(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }

    /**
     * Sends six fields with no seq to addAlarmClock, while the message variant below posts to
     * addAlarmMemo.
     */
    public static <T> void addAlarm(String repeatType, String alarmTime, String alarmDate, String weekCfg, String monthCfg, String yearCfg, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("repeatType", repeatType);
        requestParams.put("alarmTime", alarmTime);
        requestParams.put("alarmDate", alarmDate);
        requestParams.put("weekCfg", weekCfg);
        requestParams.put("monthCfg", monthCfg);
        requestParams.put("yearCfg", yearCfg);
        AlarmService alarmService = AndMusicApiService.getDefaultRetrofit().create(AlarmService.class);
        alarmService.addAlarmClock(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }

    /**
     * Parameter order differs from updateAlarmWithMessage: here msg comes before yearCfg, and
     * there it comes after. Every parameter is a String, so a call with swapped arguments still
     * compiles and sends the wrong values.
     */
    public static <T> void addAlarmWithMessage(String repeatType, String alarmTime, String alarmDate, String weekCfg, String monthCfg, String msg, String yearCfg, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("repeatType", repeatType);
        requestParams.put("alarmTime", alarmTime);
        requestParams.put("alarmDate", alarmDate);
        requestParams.put("weekCfg", weekCfg);
        requestParams.put("monthCfg", monthCfg);
        requestParams.put("yearCfg", yearCfg);
        requestParams.put("msg", msg);
        AlarmService alarmService = AndMusicApiService.getDefaultRetrofit().create(AlarmService.class);
        alarmService.addAlarmMemo(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }

    /**
     * Sends the same fields as addAlarmWithMessage plus seq to editAlarmMemo. Here seq comes after
     * msg, unlike updateAlarm where it is the first argument.
     */
    public static <T> void updateAlarmWithMessage(String repeatType, String alarmTime, String alarmDate, String weekCfg, String monthCfg, String yearCfg, String msg,String seq, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("repeatType", repeatType);
        requestParams.put("alarmTime", alarmTime);
        requestParams.put("alarmDate", alarmDate);
        requestParams.put("weekCfg", weekCfg);
        requestParams.put("monthCfg", monthCfg);
        requestParams.put("yearCfg", yearCfg);
        requestParams.put("msg", msg);
        requestParams.put("seq", seq);
        AlarmService alarmService = AndMusicApiService.getDefaultRetrofit().create(AlarmService.class);
        alarmService.editAlarmMemo(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }


    /**
     * Sends only seq, and posts it to the deleteAlarmMemo endpoint.
     */
    public static <T> void disableAlarm(String seq, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("seq", seq);
        AlarmService alarmService = AndMusicApiService.getDefaultRetrofit().create(AlarmService.class);
        alarmService.deleteAlarmMemo(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }

    // 编辑闹钟
    public static <T> void updateAlarm(String seq, String repeatType, String alarmTime, String alarmDate, String weekCfg, String monthCfg, String yearCfg, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> callback) {
        // Sends seq plus the six schedule fields to editAlarmClock, and no msg.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("seq", seq);
        requestParams.put("repeatType", repeatType);
        requestParams.put("alarmTime", alarmTime);
        requestParams.put("alarmDate", alarmDate);
        requestParams.put("weekCfg", weekCfg);
        requestParams.put("monthCfg", monthCfg);
        requestParams.put("yearCfg", yearCfg);
        AlarmService alarmService = AndMusicApiService.getDefaultRetrofit().create(AlarmService.class);
        alarmService.editAlarmClock(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(callback);
    }
}
