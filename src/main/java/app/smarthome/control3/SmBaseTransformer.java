/*
 * Applies shared handling to smart-home API streams: the request runs on the IO scheduler, each
 * result that is an SmBaseEntity is checked, and a result code of 2 is turned into an
 * ApiKeyInvalidException. retryWhen then reacts to errors: an invalid key triggers a token fetch
 * from SmartHomeDeviceManager, a key login through ApiKeyLoginService and storage of the new key
 * in AppHost, after which the whole upstream is subscribed again. Any other error ends the stream.
 */
package app.smarthome.control3;

import android.util.Log;

import app.config3.AppConfig;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.ApiKeyLoginService;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.SmWrapperApiKeyEntity;
import com.evrerel.universalapp.smarthome.http.exception.ApiKeyInvalidException;

import app.device.manager.SmartHomeDeviceManager;
import app.host.AppHost;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Used through compose on an Observable; the element type is unchanged because results are passed
 * through as they are.
 */
public class SmBaseTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T wrapper) throws Exception {
                        if (wrapper == null) {
                            return null;
                        }
                        // Only SmBaseEntity results are inspected; results of any other type pass
                        // through unchanged.
                        if (wrapper instanceof SmBaseEntity) {
                            SmBaseEntity entity = (SmBaseEntity) wrapper;
                            Log.e("SmBaseTransformer", "transform: " + entity.getResultCode());

                            // Throwing here turns the reply into an error so retryWhen can refresh
                            // the key; other codes are returned as they are.
                            if (entity.getResultCode() == 2) {
                                throw new ApiKeyInvalidException("wrong apikey");
                            }
                        }
                        return wrapper;
                    }
                })
                // up to 3 retries; an invalid api key is refreshed before retrying
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
                        // Only the first three errors are paired with a retry slot. A fourth
                        // error is rethrown, so the stream ends with onError.
                        return errors
                                .zipWith(Observable.range(1, 4), new BiFunction<Throwable, Integer, Throwable>() {
                                    @Override
                                    public Throwable apply(Throwable throwable, Integer integer) throws Exception {
                                        if (integer > 3) {
                                            if (throwable instanceof Exception) {
                                                throw (Exception) throwable;
                                            }
                                            throw new Exception(throwable);
                                        }
                                        return throwable;
                                    }
                                })
                                .flatMap(new Function<Throwable, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(final Throwable error) throws Exception {

                                        // Only an invalid key leads to a retry; for any other
                                        // error the Observable.error below ends the stream on its
                                        // first occurrence, so the three-retry limit counts key
                                        // refreshes. Example: code 2 on three replies in a row
                                        // gives three refreshes and resubscriptions, and a fourth
                                        // code 2 is rethrown.
                                        if (error instanceof ApiKeyInvalidException) {

                                            TagLogger.getLogger("SmBaseTransformer").
                                                    error("ApiKeyInvalidException start getTokenAndRemoteApiKey----------------------------------");

                                            // The refresh runs as a chain: token, then a login
                                            // with a key built from the token, then saving the
                                            // returned key. Its single emission is what makes
                                            // retryWhen resubscribe; if any step fails, that
                                            // failure ends the original stream instead.
                                            return SmartHomeDeviceManager.getInstance()
                                                    .getTokenObservable()
                                                    .subscribeOn(Schedulers.io())
                                                    .flatMap(new Function<String, Observable<SmWrapperApiKeyEntity>>() {
                                                        @Override
                                                        public Observable<SmWrapperApiKeyEntity> apply(String token) throws Exception {

                                                            TagLogger.getLogger("SmBaseTransformer").
                                                                    error(" getTokenAndRemoteApiKey----------------------------------");
                                                            // The login key joins the token, a fixed middle part
                                                            // and AppConfig.versionCode with colons.
                                                            String key = token + ":010108:" + AppConfig.versionCode;

                                                            ApiKeyLoginService service = RetrofitManager.getInstance()
                                                                    .createService(ApiKeyLoginService.class);
                                                            // The login service comes from the shared Retrofit
                                                            // of RetrofitManager.
                                                            return service.loginByKey(key, 0);
                                                        }
                                                    }).map(new Function<SmWrapperApiKeyEntity, Object>() {
                                                        @Override
                                                        public Object apply(SmWrapperApiKeyEntity smWrapperApiKeyEntity) throws Exception {
                                                            String key = smWrapperApiKeyEntity.getKey();

                                                            TagLogger.getLogger("SmBaseTransformer").
                                                                    error(" cause of apikeyException so get apikey again:----------------------------------");
                                                            // The new key is stored before the value is emitted,
                                                            // so it is saved before the upstream is subscribed
                                                            // again.
                                                            AppHost.getInstance().saveApiKey(key);
                                                            // The emitted value only signals retryWhen to
                                                            // resubscribe; its content is not used.
                                                            return Observable.just(error);
                                                        }
                                                    });

                                        }
                                        return Observable.error(error);
                                    }
                                });
                    }
                });
    }

}
