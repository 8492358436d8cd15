/*
 * Drives the lock user management view by polling the lock's fingerprint user list every five
 * seconds while the screen is started, and by sending nickname changes. onStart and onStop bracket
 * polling through the one shared disposable. On each tick, the callback-style device API is
 * wrapped in a single-shot Observable and flatMapped into the polling stream, and results reach
 * the view on the main thread. Nickname updates run apart from polling and change the user model
 * only after the server accepts them.
 */
package app.lock.user;

import app.speaker.AppResources;
import app.network.observer.ObserverTag;
import app.event2.BaseResultObserver;
import app.smarthome.control3.DeviceManagerImpl;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserView;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LockUserPresenter implements com.evrerel.universalapp.smarthome.devices.lock.usermanagement.LockUserPresenter {

    private DeviceApi manager;
    private String deviceId;
    private LockUserView view;
    /**
     * The current polling subscription; it is replaced on every onStart and disposed by onStop.
     */
    private Disposable disposable;

    public LockUserPresenter(LockUserView view, String deviceId) {
        this.view = view;
        this.deviceId = deviceId;
        this.manager = new DeviceManagerImpl();
    }

    @Override
    public void onStart() {
        // Disposing first stops a repeated onStart from leaving an earlier poll running beside the
        // new one.
        disposePolling();
        // Poll the lock's fingerprint users every 5 seconds
        disposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<List<LockUser>>>() {
                    @Override
                    public ObservableSource<List<LockUser>> apply(Long aLong) throws Exception {
                        // Because flatMap is used, each tick starts a new request even if the
                        // previous one has not finished, and lists are delivered in the order
                        // responses arrive.
                        return requestFingerprintUsers();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LockUser>>() {
                    @Override
                    public void accept(List<LockUser> users) throws Exception {
                        if (view != null) {
                            view.showUsers(users);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request ends polling until the next onStart.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Wraps the callback API in an Observable. It emits one list on success and then completes. A
     * failure ends it with an error.
     */
    private Observable<List<LockUser>> requestFingerprintUsers() {
        return Observable.create(new ObservableOnSubscribe<List<LockUser>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<LockUser>> emitter) throws Exception {
                // The observer tag carries this device's fingerprintInfo endpoint path as its
                // retry text, the same path used for nickname updates.
                ObserverTag obTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/fingerprintInfo").build();
                manager.getLockUsers(deviceId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseResultObserver<List<LockUser>>(obTag) {
                            @Override
                            public void onSuccess(List<LockUser> lockUsers, String message) {
                                emitter.onNext(lockUsers);
                                // Completing after the single list lets the inner Observable
                                // finish, so flatMap releases it before the next tick's request.
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailed(int errorType, String message) {
                                // The base observer's own failure handling runs before the error
                                // is raised, and the error then travels through flatMap into the
                                // polling stream's error handler.
                                super.onFailed(errorType, message);
                                emitter.onError(new Throwable(message));
                            }
                        });
            }
        });
    }

    @Override
    public void onStop() {
        // Stopping drops the subscription, so results still in flight are no longer delivered to
        // the view.
        disposePolling();
    }

    private void disposePolling() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    @Override
    public void updateNickname(final LockUser lockUser, final String value) {
        int id;
        try {
            // The nickname command needs a numeric user id; an id that cannot be parsed, such as
            // "abc", is logged and nothing is sent, with no feedback to the view.
            id = Integer.parseInt(lockUser.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ObserverTag obTag = new ObserverTag.ObserverTagBuilder().setRetryText("espapi/cloud/json/devices/" + deviceId + "/fingerprintInfo").build();
        manager.sendCommandWithValue(deviceId, id, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<SmBaseEntity>(obTag) {
                    @Override
                    public void onSuccess(SmBaseEntity smBaseEntity, String message) {
                        // The local model is changed only after the server reports success, so a
                        // failed request leaves the old nickname shown and a failure toast appears
                        // instead.
                        lockUser.setNickname(value);
                        if (view != null) {
                            view.updateUser(lockUser);
                        }
                    }

                    @Override
                    public void onFailed(int errorType, String message) {
                        super.onFailed(errorType, message);
                        if (view != null) {
                            view.showMsgToast(AppResources.StringRes.hardware_lock_user_alter_nickname_failed);
                        }
                    }
                });
    }
}
