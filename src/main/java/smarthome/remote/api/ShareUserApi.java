/*
 * Lists and adds the users a device is shared with, through CameraService, with requests on the io
 * scheduler and results on the Android main thread. getShareUsers builds its own JSON body, while
 * addShareUser sends a body the caller has already built.
 */
package smarthome.remote.api;

import android.util.ArrayMap;

import app.config3.AppConfig;
import app.net.api.RetrofitHelper;

import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.ShareUserListResponse;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ShareUserApi {

    /**
     * Used by getShareUsers for its JSON body; addShareUser does not use it, because its body
     * arrives ready-made.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public Observable<ShareUserListResponse> getShareUsers(String devSn) {
        Map<String, Object> params = new ArrayMap<>();
        // device_id is the caller's devSn, and user_id comes from the global AppConfig.deviceId at
        // call time.
        params.put("device_id", devSn);
        params.put("user_id", AppConfig.deviceId);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, new JSONObject(params).toString());
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getShareUsers(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InnerBaseResult> addShareUser(RequestBody body) {
        // The body is sent as is, so its content type and fields are up to the caller.
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .inviteShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
