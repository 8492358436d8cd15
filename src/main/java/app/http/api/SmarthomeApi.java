/*
 * Wraps four SmartHomeService calls into Observables that callers subscribe to. Three of them
 * build a JSON request body with org.json, and two pass the value from
 * UserInfo2.getInstance().getAvatar() as the token. Each call turns any stream error into a result
 * whose code is "failed", so subscribers get a failure value in onNext instead of an onError.
 */
package app.http.api;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.smarthome.http.model.IndexModel;
import com.evrerel.universalapp.smarthome.model.HardwareModel;

import app.user.UserInfo2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmarthomeApi {
    /**
     * Sends frameVersion and tabId as a JSON body; a null argument is left out of the body because
     * JSONObject.put removes the key for a null value.
     */
    public static Observable<CommonHttpResult<List<IndexModel>>> fetchIndexTabs(String tabId, String frameVersion) {
        String token = UserInfo2.getInstance().getAvatar();
        JSONObject bodyJ = new JSONObject();
        try {
            bodyJ.put("frameVersion", frameVersion);
            bodyJ.put("tabId", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyJ.toString());
        Observable<CommonHttpResult<List<IndexModel>>> observable = ServiceHolder.getService().getIndexTabs(token,body);
        // On any error the fallback has code "failed", null data and no message set here, unlike
        // fetchBanners, which sets a message.
        return observable.onErrorReturn(new Function<Throwable, CommonHttpResult<List<IndexModel>>>() {
            @Override
            public CommonHttpResult<List<IndexModel>> apply(Throwable throwable) throws Exception {
                CommonHttpResult<List<IndexModel>> result = new CommonHttpResult<>();
                result.setCode("failed");
                result.setData(null);
                return result;
            }
        });
    }

    public static Observable<CommonHttpResult<List<BannerItem>>> fetchBanners(String type, String phone, String frameVersion) {
        // No request body here: type, phone and frameVersion go straight to the service method as
        // separate arguments.
        Observable<CommonHttpResult<List<BannerItem>>> ob = ServiceHolder.getService().getBanners(type, phone, frameVersion);
        // The fallback sets code "failed" and message "fail" but leaves data at CommonHttpResult's
        // default.
        return ob.onErrorReturn(new Function<Throwable, CommonHttpResult<List<BannerItem>>>() {
            @Override
            public CommonHttpResult<List<BannerItem>> apply(@NonNull Throwable throwable) throws Exception {
                CommonHttpResult<List<BannerItem>> result = new CommonHttpResult<List<BannerItem>>();
                result.setCode("failed");
                result.setMessage("fail");
                return result;
            }
        });
    }

    /**
     * classId goes to the service as its own argument, while the three level ids are renamed in
     * the body; for example levels "1", "2", "3" give mainCategoryId "1", subCategoryId "2" and
     * deviceTypeId "3".
     */
    public static Observable<CommonHttpResult<HardwareModel>> fetchHardwareModel(String classId, String oneLevelClassId, String twoLevelClassId, String thirdLevelClassId) {
        JSONObject requestJ = new JSONObject();
        try {
            requestJ.put("mainCategoryId", oneLevelClassId);
            requestJ.put("subCategoryId", twoLevelClassId);
            requestJ.put("deviceTypeId", thirdLevelClassId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJ.toString());
        Observable<CommonHttpResult<HardwareModel>> observable = ServiceHolder.getService().getHardwareModel(classId, body);
        // Same fallback shape as fetchBanners: code "failed" with message "fail".
        return observable.onErrorReturn(new Function<Throwable, CommonHttpResult<HardwareModel>>() {
            @Override
            public CommonHttpResult<HardwareModel> apply(@NonNull Throwable throwable) throws Exception {
                CommonHttpResult<HardwareModel> result = new CommonHttpResult<>();
                result.setCode("failed");
                result.setMessage("fail");
                return result;
            }
        });
    }

    /**
     * Sends the ids as one JSON array; for example ["p1","p2"] becomes the body
     * {"placeIdList":["p1","p2"]}.
     */
    public static Observable<CommonHttpResult<List<PlaceDataModel>>> fetchPlaces(List<String> placeIds) {
        JSONObject bodyJ = new JSONObject();
        JSONArray ids = new JSONArray(placeIds);
        try {
            bodyJ.put("placeIdList", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyJ.toString());
        Observable<CommonHttpResult<List<PlaceDataModel>>> observable = ServiceHolder.getService().getPlaces(UserInfo2.getInstance().getAvatar(), body);
        // Errors become a result with code "failed" and null data, so callers check the code
        // before reading the list.
        return observable.onErrorReturn(new Function<Throwable, CommonHttpResult<List<PlaceDataModel>>>() {
            @Override
            public CommonHttpResult<List<PlaceDataModel>> apply(Throwable throwable) throws Exception {
                CommonHttpResult<List<PlaceDataModel>> result = new CommonHttpResult<>();
                result.setCode("failed");
                result.setData(null);
                return result;
            }
        });
    }
}
