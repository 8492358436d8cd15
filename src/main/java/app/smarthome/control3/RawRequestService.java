/*
 * Issues DeviceParameterApi requests and hands the raw OkHttp ResponseBody straight to the caller,
 * without SmBaseTransformer or lifecycle binding. Every method subscribes on the io scheduler and
 * delivers on the computation scheduler, then applies an identity map that returns the body
 * unchanged. Parsing and closing the body are left to the subscriber.
 */
package app.smarthome.control3;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.smarthome.http.api.DeviceParameterApi;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RawRequestService {
    /**
     * One service per instance, and no view is kept, so none of these requests is ended by a
     * screen's lifecycle.
     */
    private DeviceParameterApi api = RetrofitManager.getInstance().createService(DeviceParameterApi.class);

    /**
     * Sends deviceId, timeout and the parameter map to queryAlerts.
     */
    public Observable<ResponseBody> requestWithParams(String deviceId, long timeout, Map<String, Object> params) {
        return api.queryAlerts(deviceId, timeout, params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody body) throws Exception {
                        return body;
                    }
                });
    }

    /**
     * A non-null, non-empty keys list selects queryParametersByDateNamed with the keys appended. A
     * null or empty list falls back to queryParametersByDate, so for keys [] the call carries only
     * deviceId, year and params.
     */
    public Observable<ResponseBody> requestWithOptionalList(String deviceId, Long year, Map<String, Object> params, List<String> keys) {
        return (keys != null && keys.size() != 0)
                ? api.queryParametersByDateNamed(deviceId, year, params, keys).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new Function<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody apply(ResponseBody body) throws Exception {
                return body;
            }
        })
                : api.queryParametersByDate(deviceId, year, params).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new Function<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody apply(ResponseBody body) throws Exception {
                return body;
            }
        });
    }

    /**
     * The JSON string is sent as given in an application/json body, without parsing or checks.
     */
    public Observable<ResponseBody> requestWithJsonBody(String id, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return api.updateParameters(id, body).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new Function<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody apply(ResponseBody body) throws Exception {
                return body;
            }
        });
    }

    /**
     * The two lists go to queryParameters in order after param1.
     */
    public Observable<ResponseBody> requestWithLists(String param1, List<String> list1, List<String> list2) {
        return api.queryParameters(param1, list1, list2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody body) throws Exception {
                        return body;
                    }
                });
    }

    /**
     * Forwards id and flag to queryDeviceConnection.
     */
    public Observable<ResponseBody> requestWithFlag(String id, boolean flag) {
        return api.queryDeviceConnection(id, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody body) throws Exception {
                        return body;
                    }
                });
    }
}
