/*
 * Wraps the alarm and reminder endpoints of AlarmService as fire-and-forget calls. Each method
 * builds the service from the shared default Retrofit, issues one request and delivers the result
 * to the caller's AndMusicObserver. Every request runs on the RxJava IO scheduler and reports back
 * on the Android main thread. It is tied to the caller's lifecycle, so it is disposed when the
 * activity reaches DESTROY. The four methods keep no state between calls, so they can be called in
 * any order.
 */
package app.mirobex.alarm.api;

import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.bean.AlarmInfo;
import com.evrerel.universalapp.andmusic.mirobex.bean.RemindingInfo;
import com.evrerel.universalapp.api.AlarmService;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmApi {


    /**
     * Fetches the alarm list with an empty parameter map, so the request carries no parameters of
     * its own.
     */
    public static <T> void loadAlarms(LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult<List<AlarmInfo>>> observer) {
        Map<String, String> generalParams = new HashMap<>();
        Retrofit retrofit = AndMusicApiService.getDefaultRetrofit();
        Observable<AndMusicHttpResult<List<AlarmInfo>>> observable = retrofit.create(AlarmService.class)
                .getAlarmClockList(generalParams);

        // After DESTROY the observer gets no further callbacks, so a response that arrives after
        // the screen is gone is dropped instead of touching dead views.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<AndMusicHttpResult<List<AlarmInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }


    public static <T> void cancelAlarm(String seq, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> observer) {
        Map<String, String> params = new HashMap<>();
        // The server identifies the alarm to delete by its seq value, sent under the key "seq".
        params.put("seq", seq);
        Retrofit retrofit = AndMusicApiService.getDefaultRetrofit();
        Observable<AndMusicHttpResult> observable = retrofit.create(AlarmService.class)
                .deleteAlarmClock(params);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<AndMusicHttpResult> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    /**
     * Same flow as loadAlarms, but for reminder entries, which are parsed as RemindingInfo.
     */
    public static <T> void loadReminders(LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult<List<RemindingInfo>>> observer) {
        Map<String, String> generalParams = new HashMap<>();
        Retrofit retrofit = AndMusicApiService.getDefaultRetrofit();
        Observable<AndMusicHttpResult<List<RemindingInfo>>> observable = retrofit.create(AlarmService.class)
                .getAlarmMemoList(generalParams);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<AndMusicHttpResult<List<RemindingInfo>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }


    public static <T> void cancelReminder(String seq, LifecycleProvider lifecycleProvider, AndMusicObserver<AndMusicHttpResult> observer) {

        Map<String, String> params = new HashMap<>();
        // Deletes one reminder, keyed by seq exactly as in cancelAlarm but through the reminder
        // delete endpoint.
        params.put("seq", seq);
        Retrofit retrofit = AndMusicApiService.getDefaultRetrofit();
        Observable<AndMusicHttpResult> observable = retrofit.create(AlarmService.class)
                .deleteAlarmMemo(params);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<AndMusicHttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }


}
