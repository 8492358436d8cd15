/*
 * Loads and deletes a lock's temporary passwords through dedicated cloud password calls on the
 * shared apiManager. Each method wraps one network call in an Observable that emits on the call's
 * success and errors on its failure, so the base refresh loop and delete callers each see a single
 * result per subscription.
 */
package app.lock.contacts;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordListView;
import com.evrerel.universalapp.smarthome.http.model.base.Property;

import app.network.observer.ObserverTag;

import app.event2.BaseResultObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 通过云端密码接口获取和删除临时密码
 */
public class CloudTemporaryPasswordPresenter extends BaseTemporaryPasswordPresenter {

    public CloudTemporaryPasswordPresenter(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordListView view) {
        super(deviceId, config, view);

    }

    /**
     * The properties argument is not read: the list from getTemporaryPasswords is passed on
     * unchanged, with no matching of passwords to users and no name or phone filled in.
     */
    @Override
    public Observable<List<LockTemporaryPassword>> loadPasswords(final List<Property> properties) {
        return Observable.create(new ObservableOnSubscribe<List<LockTemporaryPassword>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<LockTemporaryPassword>> emitter) throws Exception {
                // The ObserverTag is given the request path as retry text before the call is made.
                ObserverTag observerTag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/passwd/" + deviceId).build();
                apiManager.getTemporaryPasswords(deviceId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseResultObserver<List<LockTemporaryPassword>>(observerTag) {
                            @Override
                            public void onSuccess(List<LockTemporaryPassword> instructions, String message) {
                                // Emits the server's list once per subscription; the stream never
                                // signals completion.
                                emitter.onNext(instructions);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                emitter.onError(e);
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {
                                super.onFailed(code, errorMsg);
                                // Server-reported failures become an error with no message; the
                                // base refresh ignores errors, so the previous list stays on
                                // screen.
                                emitter.onError(new Throwable());
                            }
                        });

            }
        });
    }


    /**
     * Only the password's id is sent, via sendCommand; the result message is one fixed success or
     * failure text.
     */
    @Override
    public Observable<String> deletePassword(final LockTemporaryPassword temporaryPassword) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                ObserverTag observerTag = new ObserverTag.Builder().setRetryText("espapi/cloud/json/devices/passwd").build();
                // The inner call has no subscribeOn of its own, so it is started on the io thread
                // picked by the outer subscribeOn.
                apiManager.sendCommand(deviceId, temporaryPassword.getPasswordId())
                        .subscribe(new BaseResultObserver<SmBaseEntity>(observerTag) {
                            @Override
                            public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                                emitter.onNext("删除临时密码成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Transport errors and server failures both map to the same
                                // failure text, so the caller cannot tell them apart.
                                emitter.onError(new Throwable("删除临时密码失败"));
                            }

                            @Override
                            public void onFailed(int code, String errorMsg) {
                                super.onFailed(code, errorMsg);
                                emitter.onError(new Throwable("删除临时密码失败"));
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }
}
