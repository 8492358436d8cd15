/*
 * Reads and updates the user's SMS and voice alarm switches through an AlarmSwitchApi service
 * created once from the shared Retrofit manager. Both requests run on the IO scheduler and deliver
 * results on the main thread to the settings activity. A query shows each channel's enabled flag
 * and current state. An update posts the two new values as JSON and, if it fails, calls
 * toggleSwitch on the view with the caller's tag.
 */
package app.sensor.settings;

import app.network.observer.ObserverTag;
import app.smarthome.control3.RetrofitManager;
import app.log2.TagLogger;
import app.event2.BaseResultObserver;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.control.aboutsensor.UserNoticeSettingActivity;
import com.evrerel.universalapp.smarthome.http.api.AlarmSwitchApi;
import com.evrerel.universalapp.smarthome.http.model.AlarmSwitch;
import com.evrerel.universalapp.smarthome.http.model.SmWrapperFJSwitchEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserNoticeSettingPresenter {

    private final AlarmSwitchApi api;
    private TagLogger logger = TagLogger.getLogger(UserNoticeSettingPresenter.class.getSimpleName());
    private UserNoticeSettingActivity view;

    public UserNoticeSettingPresenter(UserNoticeSettingActivity view) {
        this.view = view;
        this.api = RetrofitManager.getInstance().createService(AlarmSwitchApi.class);
    }

    /**
     * query the state
     */
    public void queryAlarmSwitch() {
        // Query and update share this endpoint path as retry text.
        ObserverTag tag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cmcc/json/province/settings/alarmSwitch").build();
        api.getAlarmSwitch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseResultObserver<SmWrapperFJSwitchEntity>(tag) {
                    @Override
                    public void onSuccess(SmWrapperFJSwitchEntity response, String message) {
                        AlarmSwitch alarmSwitch1 = response.getAlarmSwitch();
                        // A response without an alarmSwitch leaves the view unchanged.
                        if (alarmSwitch1 != null) {
                            logger.debug("getUserSwitchState success");
                            // Each channel has two flags, an enabled setting and a current state,
                            // passed in the order sms setting, sms state, call setting, call
                            // state.
                            boolean settingSms = alarmSwitch1.isSmsEnabled();
                            boolean settingCall = alarmSwitch1.isVoiceEnabled();
                            boolean stateSms = alarmSwitch1.isSms();
                            boolean stateCall = alarmSwitch1.isVoice();
                            view.showSwitchStates(settingSms, stateSms, settingCall, stateCall);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // The base observer's failure handling runs before the view shows its
                        // server-error state.
                        super.onFailed(errorCode, message);
                        view.showServerException();
                    }

                });
    }

    /**
     * update the alarm switch state
     */
    public void updateAlarmSwitch(boolean sms_switch, boolean tel_switch, final String tag) {
        ObserverTag observerTag = new ObserverTag.ObserverTagBuilder().setRetryText("/espapi/cmcc/json/province/settings/alarmSwitch").build();
        // The nested body for sms on and voice off is {"alarmSwitch":{"sms":true,"voice":false}}.
        JSONObject switchJson = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        switchJson.put("sms", sms_switch);
        switchJson.put("voice", tel_switch);
        jsonObject.put("alarmSwitch", switchJson);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), jsonObject.toJSONString());
        logger.debug("setUserSwitchState " + jsonObject.toJSONString());
        api.updateAlarmSwitch(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
            @Override
            public void onSuccess(SmBaseEntity response, String message) {
                // Success only logs; the view already shows the new values.
                logger.debug("setUserSwitchState success");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                // The tag given by the caller is handed back so the view knows which switch to
                // toggle.
                view.toggleSwitch(tag);
            }
        });
    }

}
