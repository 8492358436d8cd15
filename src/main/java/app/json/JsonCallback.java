/*
 * Adapts OkHttp callbacks into two abstract handlers. A successful HTTP reply whose body parses as
 * a JSON object goes to handleResponse with the HTTP status; every other outcome goes to
 * handleError2 with code -1. Each result runs either on the calling thread or is posted to
 * JsonService's main-thread Handler, as chosen once in the constructor.
 */
package app.json;

import app.fileutil.LogUtils;
import app.netutil.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback implements Callback {

    private boolean callbackOnMain;

    public JsonCallback(boolean onMain) {
        callbackOnMain = onMain;
    }

    /**
     * When posted to the main thread, the handler runs later, after onFailure or onResponse has
     * already returned.
     */
    private void dispatchError(final int code, final IOException ex) {
        if (getCallbackOnMain()) {
            JsonService.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleError2(code, ex);
                }
            });
        }
        else {
            handleError2(code, ex);
        }
    }

    private void dispatchResponse(final int code, final JSONObject json) {
        if (getCallbackOnMain()) {
            JsonService.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleResponse(code, json);
                }
            });
        }
        else {
            handleResponse(code, json);
        }
    }

    public boolean getCallbackOnMain() {
        return callbackOnMain;
    }

    /**
     * 处理错误回调结果 - 请求出错
     *
     * @param ex 请求返回的异常
     */
    public abstract void handleError2(int code, IOException ex);

    /**
     * 处理接口请求回调结果
     *
     * @param json json对象 - 接口请求结果
     */
    public abstract void handleResponse(int code, JSONObject json);

    /**
     * Transport failures pass their exception through, while every error path in onResponse passes
     * null.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        LogUtils.logException(e);

        dispatchError(-1, e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String bodyS = null;
            if (body != null) {
                // The body is read once into a string; a null body leaves bodyS null, so it takes
                // the empty-body error path.
                bodyS = body.string();
            }
            if (StringUtils.isEmpty(bodyS)) {
                LogUtils.error("Response Body is Empty.");
                dispatchError(-1, null);
            }
            else {
                try {
                    LogUtils.debug("Response Body: ", bodyS);
                    JSONObject json = new JSONObject(bodyS);
                    dispatchResponse(response.code(), json);
                } catch (JSONException e) {
                    LogUtils.logException(e);
                    dispatchError(-1, null);
                }
            }
        }
        else {
            LogUtils.error("Response Code: ", Integer.toString(response.code()));
            // The unsuccessful response is closed here because its body is never read.
            response.close();
            dispatchError(-1, null);
        }
    }
}
