/*
 * Sends a new temporary password to the lock as a device command instead of through the cloud API.
 * The password's user id, start and end times and use count go into a JSON object whose key names
 * come from the config's PasswordModelKey. That object is wrapped as one Param under the config's
 * add-password command key and sent with HistoryDataSource for this device. Success emits a
 * LockPasswordResult with a null password, so subscribers can rely only on its message; failure
 * emits an error with a fixed message.
 */
package app.lock.contacts;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.base.IntStringCallback;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.http.model.Param;

import app.lock.temporarypassword.holder.LockPasswordResult;
import sample.HistoryDataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class DevicePasswordAdder extends AbstractPasswordAdder {

    public DevicePasswordAdder(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordView model) {
        super(deviceId, config, model);
    }

    @Override
    public Observable<LockPasswordResult> addPasswordRemote(final LockTemporaryPassword password) {

        return Observable.create(new ObservableOnSubscribe<LockPasswordResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LockPasswordResult> emitter) throws Exception {
                LockTemporaryPasswordConfig.PasswordModelKey modelKey = getConfig().getPasswordModelKey();
                JSONObject object = new JSONObject();
                // The password id is sent as -1 rather than an id taken from the password object.
                object.put(modelKey.passwordId, -1);
                object.put(modelKey.userId, password.getUserId());
                // Both times pass through the config's format converter, so the lock receives them
                // in whatever string form that converter produces.
                object.put(modelKey.startTime, getConfig().getFormatConvertInterface().formatOutputTimeString(password.getStartTime()));
                object.put(modelKey.endTime, getConfig().getFormatConvertInterface().formatOutputTimeString(password.getEndTime()));
                object.put(modelKey.availableTimes, password.getAvailableTimes());
                List<Param> params = new ArrayList<Param>();
                params.add(new Param(getConfig().getCommandKeyAddTemporaryPassword(), "", object.toJSONString()));
                // The callback's code and message are not forwarded; subscribers see only the
                // fixed success or failure text.
                HistoryDataSource.getInstance().request(deviceId, params, new IntStringCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        emitter.onError(new Throwable("添加临时密码失败"));
                    }

                    @Override
                    public void onSuccess(int code, String msg) {
                        emitter.onNext(new LockPasswordResult(null, "添加临时密码成功"));
                    }

                });
            }
        });
    }
}
