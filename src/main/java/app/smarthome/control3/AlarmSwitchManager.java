/*
 * Keeps one process-wide flag that says whether alarm notifications are on, filled in by an
 * asynchronous request. fetchAlarmSetting asks the service built by RetrofitManager for the alarm
 * switch on an IO thread and handles the reply on the main thread, where the flag is set.
 * isAlarmEnabled only reads the stored value, so it stays false until a fetch has succeeded.
 */
package app.smarthome.control3;

import app.log2.TagLogger;
import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;

import com.evrerel.universalapp.smarthome.http.api.AlarmSwitchApi;
import com.evrerel.universalapp.smarthome.http.model.AlarmSwitch;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperFJSwitchEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlarmSwitchManager {

    /**
     * Lazily created by getInstance with double-checked locking; volatile so other threads see the
     * instance fully built.
     */
    public static volatile AlarmSwitchManager instance;
    /**
     * Defaults to false; written only from the success callback, which runs on the main thread.
     */
    private boolean alarmEnabled;


    private AlarmSwitchManager() {
    }

    public static AlarmSwitchManager getInstance() {
        if (instance == null) {
            synchronized (AlarmSwitchManager.class) {
                if (instance == null) {
                    instance = new AlarmSwitchManager();
                }
            }
        }
        return instance;

    }


    /**
     * Returns at once and the flag changes later, so callers reading isAlarmEnabled right after
     * may still see the old value. The endpoint path is passed as the retry text of the observer
     * tag.
     */
    public void fetchAlarmSetting() {
        AlarmSwitchApi service = RetrofitManager.getInstance().createService(AlarmSwitchApi.class);
        String tag = "/espapi/cmcc/json/province/settings/alarmSwitch";


        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder()
                .setRetryText(tag).build();
        service.getAlarmSwitch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmWrapperFJSwitchEntity>(true, observerTag) {
                    @Override
                    public void onSuccess(SmWrapperFJSwitchEntity result, String message) {
                        TagLogger.getLogger("HardwareExtraInfoManage").debug("---getUserAlarmSetting--- onSuccess:" + message);
                        AlarmSwitch alarmSwitch = result.getAlarmSwitch();
                        // A reply without an alarm switch leaves the previous flag untouched.
                        // Example: sms false and voice true gives true.
                        if (alarmSwitch != null) {
                            boolean smsEnabled = alarmSwitch.isSmsEnabled();
                            boolean voiceEnabled = alarmSwitch.isVoiceEnabled();
                            // The flag follows the switches reported by the latest fetch.
                            AlarmSwitchManager.this.alarmEnabled = smsEnabled || voiceEnabled;

                        }

                    }

                    // A failure only logs after the base handling; the earlier flag value is kept.
                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        TagLogger.getLogger("HardwareExtraInfoManage").error("---getUserAlarmSetting--- onFailed:" + message);

                    }
                });
    }



    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

}
