/*
 * Creates a temporary lock password as a three-stage RxJava chain. First a random six-digit code
 * is built, then the lock's user record is written through LockPropertyManager, and then a
 * subclass sends the password on through addPasswordRemote. Each stage passes the same
 * LockTemporaryPassword object forward, so a failure in user creation stops the chain before any
 * remote call. The config, view, device id and HTTP manager are public fields that subclasses read
 * inside their own subscribe callbacks. Nothing runs until the returned Observable is subscribed.
 */
package app.lock.contacts;

import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.devices.lock.config.LockTemporaryPasswordConfig;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.AddTemporaryPasswordModel;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.LockTemporaryPassword;
import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.TemporaryPasswordView;
import com.evrerel.universalapp.smarthome.devices.lock.util.LockPropertyManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceApi;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import app.lock.temporarypassword.holder.LockPasswordResult;
import app.smarthome.control3.DeviceManagerImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.security.SecureRandom;
import java.text.DecimalFormat;

public abstract class AbstractPasswordAdder implements AddTemporaryPasswordModel {
    public
    LockTemporaryPasswordConfig config;
    public
    TemporaryPasswordView model;
    public
    DeviceApi httpManager;
    public String deviceId;

    public AbstractPasswordAdder(String deviceId, LockTemporaryPasswordConfig config, TemporaryPasswordView model) {
        this.deviceId = deviceId;
        this.config = config;
        this.model = model;
        // The HTTP manager is built from the same view passed in, and subclasses reuse it through
        // this field.
        this.httpManager = new DeviceManagerImpl(model);
    }

    /**
     * Writes the user id, name and cellphone under the config's userId property key. On success it
     * re-emits the unchanged password so the next flatMap receives it. On failure it emits an
     * error with a fixed "failed to create new user" message, and the listener's code and data are
     * dropped.
     */
    private Observable<LockTemporaryPassword> createUser(final LockTemporaryPassword password) {
        return Observable.create(new ObservableOnSubscribe<LockTemporaryPassword>() {
            @Override
            public void subscribe(final ObservableEmitter<LockTemporaryPassword> emitter) throws Exception {
                LockPropertyManager manager = new LockPropertyManager(model);
                manager.setProperty(getConfig().getPasswordModelKey().userId, deviceId, password.getUserId()
                        , password.getUserName(), password.getCellphone(), new SmBaseListener<Object>() {
                            @Override
                            public void onSuccess(int code, Object data) {
                                emitter.onNext(password);
                            }

                            @Override
                            public void onFailure(int code, Object data) {
                                emitter.onError(new Throwable("创建新用户失败"));
                            }
                        });
            }
        });
    }

    /**
     * Falls back to the default config when the constructor got null, so callers should read the
     * config through this method rather than the field.
     */
    public LockTemporaryPasswordConfig getConfig() {
        if (config == null) {
            config = LockTemporaryPasswordConfig.newDefault();
        }
        return config;
    }

    @Override
    public Observable<LockPasswordResult> addTemporaryPassword(BaseView baseView,
                                                               final String userId,
                                                               final String userName,
                                                               final long startTime,
                                                               final long endTime,
                                                               final int availableTimes) {
        return Observable.create(new ObservableOnSubscribe<LockTemporaryPassword>() {
            @Override
            public void subscribe(ObservableEmitter<LockTemporaryPassword> emitter) throws Exception {
                // The pattern pads the number to six digits: nextInt(1000000) yields 0 to 999999,
                // so 42 becomes "000042" and 999999 stays "999999".
                DecimalFormat decimalFormat = new DecimalFormat("#000000");
                String randomPassword = decimalFormat.format(new SecureRandom().nextInt(1000000));
                LockTemporaryPassword lockTemporaryPassword =
                        new LockTemporaryPassword(randomPassword, userId, startTime, endTime, availableTimes, userName);
                emitter.onNext(lockTemporaryPassword);
            }
        }).flatMap(new Function<LockTemporaryPassword, ObservableSource<LockTemporaryPassword>>() {
            @Override
            public ObservableSource<LockTemporaryPassword> apply(LockTemporaryPassword password) throws Exception {
                return createUser(password);
            }
        }).flatMap(new Function<LockTemporaryPassword, ObservableSource<LockPasswordResult>>() {
            @Override
            public ObservableSource<LockPasswordResult> apply(LockTemporaryPassword password) throws Exception {
                return addPasswordRemote(password);
            }
        });
    }

    /**
     * Subclasses must emit a LockPasswordResult or an error; addTemporaryPassword hands that
     * emission straight to its subscriber.
     */
    public abstract Observable<LockPasswordResult> addPasswordRemote(LockTemporaryPassword password);
}
