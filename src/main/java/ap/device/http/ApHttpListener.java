/*
 * Adapts the HTTP library's callbacks to one abstract method, onResult(obj, status, tag), giving
 * each transport or parsing outcome a Status2 code. A response body is read, its Date header kept
 * as serverTime, parsed as JSON, and its resultCode or code field decides the outcome in
 * dispatchResult; other failures go through onError or onRequestEnd. Failure paths and
 * non-"1000000" codes are reported to TrackingReporter with the request URL. The parsed body, code
 * and message are instance fields, so they persist across calls on the same listener.
 */
package ap.device.http;

import android.text.TextUtils;

import app.speaker.AppResources;
import app.log2.TagLogger;
import app.config4.Request2;
import app.config4.Response2;
import app.config4.ResponseBody2;
import net.landevex.RequestTag;
import net.landevex.Status2;
import app.network.tracking.TrackingReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.base.http2.RequestCallback;
import com.evrerel.universalapp.util.CommonUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public abstract class ApHttpListener implements RequestCallback {
    public final TagLogger logger = TagLogger.getLogger("ApDeviceHttpListener");

    public JSONObject result = null;

    /**
     * Starts as "failed" and is replaced by the body's resultCode or code; onRequestStart and
     * onRequestEnd use it as their status code, so before a body is parsed they report "failed".
     */
    public String code = "failed";

    public String message = null;

    public ApHttpListener(EventBus eventBus) {
    }

    @Override
    public final void onRequestStart(Request2 netRequest) {
        // Delivers a failure whose status is the current code with message
        // "no_network_connection".
        logger.debug(" -> taskNoConnection.");
        RequestTag tag = (RequestTag) netRequest.getTag();
        Status2 status = new Status2(this.code, "no_network_connection");
        onResult(null, status, tag);
        TrackingReporter.report(netRequest.getUrl(), status.getCode(), status.getMessage());
    }

    @Override
    public final void onResponse(Response2 netResponse) {

        logger.debug(" -> taskCompleted.");

        if (netResponse.getBody() == null) {
            onError(netResponse.getRequest());
            return;
        }

        String resultString;
        try {
            // A read failure goes to onRequestEnd rather than onError, so the status uses the
            // current code and message instead of "error".
            resultString = netResponse.getBody().readText();
        } catch (Exception e) {
            e.printStackTrace();
            onRequestEnd(netResponse.getRequest());
            return;
        }

        if (TextUtils.isEmpty(resultString)) {
            logger.debug("result is empty");
            onError(netResponse.getRequest());
            return;
        }

        logger.debug("receive result string: " + resultString);

        // Date(String) parses the header to epoch ms; without the header serverTime stays at its
        // previous value, 0 on a new listener.
        String serverTimeHeader = ((ResponseBody2)netResponse.getBody()).getDate();
        if (!TextUtils.isEmpty(serverTimeHeader)) {
            serverTime = new Date(serverTimeHeader).getTime();
        }
        try {
            result = JSON.parseObject(resultString);
        } catch (Exception e) {
            logger.debug("parse result to JSON Object error.");
            e.printStackTrace();
            onError(netResponse.getRequest());
            return;
        }

        // resultCode wins over code; with neither key, code keeps its previous value.
        if (result.containsKey("resultCode")) {
            code = result.getString("resultCode");
        } else if (result.containsKey("code")) {
            code = result.getString("code");
        }
        if (result.containsKey("resultCodeMessage")) {
            message = result.getString("resultCodeMessage");
        }
        // Example: a body with code "0" is reported here but still dispatched as a success.
        if (!"1000000".equals(code)) {
            TrackingReporter.report(netResponse.getRequest().getUrl(), code, message);
        }
        dispatchResult(netResponse);
    }

    public long serverTime = 0;

    @Override
    public final void onRequestEnd(Request2 netRequest) {
        logger.debug(" -> taskFailed.");
        RequestTag tag = (RequestTag) netRequest.getTag();
        Status2 status = new Status2(this.code, message);
        onResult(null, status, tag);
        TrackingReporter.report(netRequest.getUrl(), status.getCode(), status.getMessage());
    }

    public abstract void onResult(Object obj, Status2 status, RequestTag tag);

    @Override
    public final void onRequestCancel(Request2 netRequest) {
        logger.debug(" -> taskTimeOut.");
        RequestTag tag = (RequestTag) netRequest.getTag();
        Status2 status = new Status2("timeout", CommonUtil.getString(AppResources.StringRes.network_access_timeout));
        onResult(null, status, tag);
        TrackingReporter.report(netRequest.getUrl(), status.getCode(), status.getMessage());
    }

    public void dispatchResult(Response2 netResponse) {
        if (result == null) {
            logger.debug("AsyncHttpListener parse result to JSON Object error.");
            onError(netResponse.getRequest());
            return;
        }

        // Both "0" and "1000000" succeed, and onResult then always sees "1000000", so subclasses
        // test only that code.
        if (!"0".equals(code) && !"1000000".equals(code)) {
            logger.debug("taskCompleted --> fail");
            onRequestEnd(netResponse.getRequest());
        } else {
            logger.debug("taskCompleted --> succ");
            RequestTag tag = (RequestTag) netResponse.getRequest().getTag();
            Status2 status = new Status2("1000000", message);
            onResult(result, status, tag);
        }
    }

    @Override
    public final void onRequestError(Request2 netRequest) {
        // Only logs; nothing reaches onResult from this callback.
        logger.debug(" -> taskStarted.");
    }

    public void onError(Request2 netRequest) {
        // 错误
        RequestTag tag = (RequestTag) netRequest.getTag();
        Status2 status = new Status2("error", "taskError");
        onResult(null, status, tag);
        TrackingReporter.report(netRequest.getUrl(), status.getCode(), status.getMessage());
    }

}
