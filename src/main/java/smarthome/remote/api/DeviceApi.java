/*
 * Issues camera device requests: firmware lookup, image upload, start/stop control, status, stream
 * address, simple info, sharing and the owner notification. Each method prepares its arguments,
 * calls one CameraService endpoint through the shared RetrofitHelper instance and returns an
 * Observable. That Observable runs the request on the io scheduler and delivers the result on the
 * Android main thread. Several methods read the static AppConfig.deviceId when called rather than
 * taking it as a parameter, so whatever that field holds at that moment is sent. The class itself
 * keeps only one media type constant.
 */
package smarthome.remote.api;

import android.util.ArrayMap;

import app.config3.AppConfig;
import app.net.api.RetrofitHelper;

import com.evrerel.universalapp.smarthome.kanhu.base.Result;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceSimpleInfoResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FirmWareResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FlvModel;
import com.evrerel.universalapp.smarthome.hjkh.data.InnerBaseResult;
import com.evrerel.universalapp.smarthome.hjkh.data.YooCamBaseResult;
import com.evrerel.universalapp.smarthome.network.api.CameraService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;


public class DeviceApi {

    /**
     * Declared content type of the file part in uploadDeviceImage, which is its only use.
     */
    private static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");

    public Observable<FirmWareResult> getFirmwareInfo(String devSn) {
        // The second argument is always the fixed string "cn"; only devSn varies between calls.
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getFirmwareVersion(devSn, "cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<YooCamBaseResult> uploadDeviceImage(String devSn, String imagePath) {
        // The param JSON carries devSn under mac_id and empty strings for mac_image and mac_name.
        // A JSONException is only printed, so the upload still goes ahead with whatever keys were
        // put before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac_id", devSn);
            jsonObject.put("mac_image", "");
            jsonObject.put("mac_name", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The file is not read here; OkHttp reads it when the request body is written, so a
        // missing path fails only when the request is sent, not in this method.
        File file = new File(imagePath);
        RequestBody body = RequestBody.create(MARKDOWN_MEDIA_TYPE, file);

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // The form has two parts: "param" holds the JSON text and "file" holds the file bytes,
        // with the full imagePath used as that part's filename.
        requestBody.addFormDataPart("param", jsonObject.toString());
        requestBody.addFormDataPart("file", imagePath, body);

        return RetrofitHelper.getInstance().createService(CameraService.class)
                .resetCameraShot(requestBody.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<YooCamBaseResult> setRecordingState(String userId, String macId, boolean isOn) {
        // isOn maps to the action string "start" or "stop"; the last argument is always "1".
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .controlCameraMove(userId, macId, isOn ? "start" : "stop", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InnerBaseResult> unbindDevice(String userId) {
        // Only userId comes from the caller; the first argument is the global AppConfig.deviceId.
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .closeRtmpAddress(AppConfig.deviceId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<YooCamBaseResult> getDeviceStatus(String devSn) {
        // Passes devSn with a fixed 1 to setAwaitStatus, so every call sends that same value
        // whatever the caller's intent.
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .setAwaitStatus(devSn, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result<FlvModel>> getFlvStream(String devSn) {
        // The generic Result is typed with FlvModel for the payload; the first argument is again
        // AppConfig.deviceId.
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getFlvAddress(AppConfig.deviceId, devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DeviceSimpleInfoResult> getDeviceSimpleInfo(String devSn) {
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .getSimpleDeviceInfo(devSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InnerBaseResult> addShareUserDevice(String devSn) {
        // Both user_id and shared_user_id are set to AppConfig.deviceId. The resulting JSON body
        // goes to CameraService.unbindShareUser.
        Map<String, Object> params = new ArrayMap<>();
        params.put("device_id", devSn);
        params.put("user_id", AppConfig.deviceId);
        params.put("shared_user_id", AppConfig.deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .unbindShareUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InnerBaseResult> renameDevice(String devName) {
        // devName is the only caller value; it is passed with AppConfig.deviceId to
        // keepRtmpAddress.
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .keepRtmpAddress(AppConfig.deviceId, devName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result> queryMacDevice(String devSn) {
        // Tells the camera's owner to update its firmware; the reply is the plain Result that
        // VideoPlayPresenter.notifyOwnerToUpdate reads.
        HashMap<String, Object> params = new HashMap<>();
        // The JSON body holds just mac_id and user_id, and user_id is read from
        // AppConfig.deviceId.
        params.put("mac_id", devSn);
        params.put("user_id", AppConfig.deviceId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
        return RetrofitHelper.getInstance().createService(CameraService.class)
                .notifyOwnerToUpdate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
