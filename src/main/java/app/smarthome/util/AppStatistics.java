/*
 * Sends a usage-statistics event to the backend in the background. reportEvent turns the given
 * value into a user key with DesUtils, builds a JSON body from the event id, that key and a
 * duration, and posts it through a CameraService created by ApiClient. The request runs on the io
 * scheduler, and its outcome is only logged on the main thread.
 */
package app.smarthome.util;

import androidx.collection.ArrayMap;

import com.evrerel.universalapp.smarthome.network.api.CameraService;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;

import app.log2.TagLogger;
import app.net.api.ApiClient;
import app.session2.AppSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AppStatistics {
    private static TagLogger logger = TagLogger.getLogger("AppStatisticUtil");

    public static TagLogger getLogger(){
        return logger;
    }

    public static void reportEvent(final String eventId, String pwd, final int duration){
        // The user id sent is the hex DES ciphertext of pwd, not pwd itself. ECB mode uses no IV,
        // so the same pwd always yields the same key.
        String uniqueKey = DesUtils.encrypt(pwd, "CHANGEME");
        Map<String, Object> map = new ArrayMap<>();
        map.put("eventId", eventId);
        map.put("userId", uniqueKey);
        map.put("eventDuration", duration);
        JSONObject json = new JSONObject(map);
        RequestBody requestJson = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json.toString());
        // A new service is created from the session context on every call.
        final CameraService serviceToken = ApiClient.init(AppSession.getInstance().getContext()).createService(CameraService.class);
        Observable<InnerBaseResult> observable = serviceToken.addStatisticEvent(requestJson);
        // The Disposable is not kept, so the request cannot be cancelled and is not tied to any
        // screen's lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InnerBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InnerBaseResult result) {
                        // Any exception while reading the result is logged here instead of being
                        // thrown back into the stream.
                        try {
                            getLogger().debug(eventId+" result code: " +result.getCode()+" duration: "+duration);
                        }catch (Exception e){
                            getLogger().error(eventId+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server failures only reach the log; the caller receives no
                        // signal.
                        getLogger().error(eventId+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
