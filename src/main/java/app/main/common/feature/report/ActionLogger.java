/*
 * Posts an action record for the current user to ActivityMqApi and logs the outcome. reportAction
 * builds the JSON body from UserInfo2 and the current time, sends it on the io scheduler, and logs
 * either the result message or the error code and message on the main thread.
 */
package app.main.common.feature.report;

import app.user.UserInfo2;
import app.net.api.ApiClient;
import app.network.observer.ResultObserver;
import app.log2.TagLogger;

import com.evrerel.universalapp.activity.ActivityMqApi;
import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLogger {
    private static ActionLogger instance;
    public TagLogger logger = TagLogger.getLogger(ActionLogger.class.getName());
    /**
     * Created when the instance is constructed, so ApiClient must be usable by the first
     * getInstance call.
     */
    private ActivityMqApi apiService = ApiClient.getInstance().createService(ActivityMqApi.class);

    private ActionLogger() {
    }

    public static ActionLogger getInstance() {
        // Not synchronized, so concurrent first calls can each construct an instance.
        if (instance == null) {
            instance = new ActionLogger();
        }
        return instance;
    }

    public void reportAction() {
        JSONObject pJson = new JSONObject();
        try {
            // The passId key is filled from getAvatar().
            pJson.put("passId", UserInfo2.getInstance().getAvatar());
            pJson.put("phoneNumber", UserInfo2.getInstance().getLoginAccount());
            pJson.put("actionCode", "A005005");
            pJson.put("completeTime", System.currentTimeMillis());
            pJson.put("extInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), pJson.toString());
        // The subscription is not kept, so a sent report cannot be cancelled.
        this.apiService.sendMq(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<CommonHttpResult<Object>>() {
            @Override
            public void onSuccess(CommonHttpResult<Object> result, String resultMsg) {
                ActionLogger.this.logger.log(resultMsg);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                ActionLogger.this.logger.log("FailCode=" + errorCode + ";message=" + message);
            }
        });
    }
}
