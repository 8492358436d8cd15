/*
 * Turns a raw string reply into a typed Result for a ResultCallback: the body is decrypted with
 * the channel code as key, parsed into the given class and routed by its result code. Transport
 * failures arrive in onFailure and are reported with code "70000". Every decode problem is
 * reported with "90000". Start and finish events are forwarded to the same callback.
 */
package app.http.request;

import android.text.TextUtils;

import app.http.response.CallResult;

import app.sdk.core.util.AesCipher;
import app.util.JsonUtil;
import app.util2.Logger2;
import app.util.ParamChecker;
import app.sdk.core.http.callback.BaseCallback;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.manager.CzlyInit;
import com.rich.czlylibary.sdk.ResultCallback;
import com.google.gson.JsonSyntaxException;

/**
 * 统一处理接口返回值
 * 1、解密返回数据
 * 2、业务逻辑
 */
public class ResultCallbackAdapter<T extends Result> extends BaseCallback {
    /**
     * Must be non-null, since only the class is checked and every event is forwarded here.
     */
    private ResultCallback<T> callback;
    private Class<T> clazz;
    private AesCipher cipher;

    public ResultCallbackAdapter(ResultCallback<T> callback, Class<T> tClass) {
        ParamChecker.checkNotNull(tClass, "Class");
        this.callback = callback;
        this.clazz = tClass;
        try {
            // If the cipher cannot be created it stays null. decrypt then throws, which
            // parseResponse turns into an empty string and a "decrypt failed!" report.
            cipher = new AesCipher(CzlyInit.getInstance().getChCode());
        } catch (Exception e) {
            e.printStackTrace();
            cipher = null;
        }

    }

    private void parseResponse(CallResult<String> response) {
        String data;
        try {
            data = cipher.decrypt(response.getData());
        } catch (Exception e) {
            e.printStackTrace();
            data = "";
        }


        try {
            if (TextUtils.isEmpty(data)) {
                callback.onFailed("90000", "decrypt failed!");
                return;
            }
            T t = JsonUtil.fromJson(data, clazz);
            if (t == null) {
                callback.onFailed("90000", "service data not applicable!");
                return;
            }
            // Only "000000" counts as success. Any other code goes to onFailed with that code and
            // the whole decrypted JSON as the message.
            if ("000000".equals(t.getResCode())) {
                callback.onSuccess(t);
            } else {
                callback.onFailed(t.getResCode(), data);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is reported the same way as a null parse result.
            callback.onFailed("90000", "service data not applicable!");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Logger2.logInfo("onFinish");
        callback.onFinish();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        callback.onStart();
        Logger2.logInfo("onStart");
    }

    @Override
    public void onFailure(CallResult<String> response) {
        super.onFailure(response);
        Logger2.logInfo("onFailed");
        callback.onFailed("70000", response.getException().toString());
    }

    @Override
    public void onSuccess(CallResult<String> response) {
        Logger2.logInfo("onSuccess");
        parseResponse(response);

    }
}
