/*
 * Sends a temporary password to the cloud through the shared HTTP manager and turns the reply into
 * a LockPasswordResult. The password object returned by the server gets the name, cellphone and
 * use count from the local password, and is then emitted with a success message. Both an error and
 * a failed result become an error carrying a fixed "failed to add temporary password" message.
 */
package app.lock.contacts;

import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;

import app.lock.temporarypassword.holder.LockPasswordResult;
import app.event2.BaseResultObserver;
import app.network.observer.ObserverTag;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CloudPasswordAdder extends AbstractPasswordAdder {

    public CloudPasswordAdder(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordView model) {
        super(deviceId, config, model);
    }

    @Override
    public Observable<LockPasswordResult> addPasswordRemote(final LockTemporaryPassword password) {
        return Observable.create(new ObservableOnSubscribe<LockPasswordResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LockPasswordResult> emitter) throws Exception {
                // Only the result observer receives this tag; the request itself is built from the
                // device id, user id key and password.
                ObserverTag tag = new ObserverTag.ObserverTagBuilder()
                        .setRetryText("espapi/cloud/json/devices/passwd")
                        .build();
                httpManager.updateTemporaryPassword(deviceId, getConfig().getPasswordModelKey().userId, password)
                        .subscribe(new BaseResultObserver<LockTemporaryPassword>(tag) {
                            @Override
                            public void onSuccess(LockTemporaryPassword result, String resultDesc) {
                                // These values are copied from the local password. For a fresh
                                // password the remaining uses therefore start equal to
                                // availableTimes, for example 5 of 5.
                                result.setUserName(password.getUserName());
                                result.setCellphone(password.getCellphone());
                                result.setAvailableTimesLeft(password.getAvailableTimes());
                                emitter.onNext(new LockPasswordResult(result, "添加临时密码成功"));
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The base observer's handling runs first. The original throwable
                                // is then replaced by a generic one, so subscribers see only the
                                // fixed message.
                                super.onError(throwable);
                                emitter.onError(new Throwable("添加临时密码失败"));
                            }

                            @Override
                            public void onFailed(int reason, String resultDesc) {
                                super.onFailed(reason, resultDesc);
                                emitter.onError(new Throwable("添加临时密码失败"));
                            }
                        });
            }
        });
    }
}
