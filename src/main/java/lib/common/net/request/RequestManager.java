package lib.common.net.request;

import org.json.JSONObject;

import app.json.JsonCallback;
import sdk.base.net.http.HttpService;

/**
 * Sends the surveillance SDK's JSON requests through HttpService.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Returns 0 once the request is sent, otherwise the error code. */
    public int sendRequest(String uri, JSONObject body, JsonCallback callback) {
        return HttpService.getInstance().post(uri, body.toString(), callback);
    }
}
