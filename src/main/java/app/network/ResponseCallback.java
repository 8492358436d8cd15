/*
 * Turns OkHttp callbacks into success or error handling on the bound Activity's UI thread.
 * onResponse parses the body into responseType and passes getData to onSuccess when the code is
 * "0"; otherwise it passes the server's code and message to notifyError. onFailure maps transport
 * failures to one of three local codes. When activity is null, failures are only logged.
 */
package app.network;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.jalvevia.cassdk.model.BaseResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.BufferedSource;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class ResponseCallback<T> implements Callback {

    /**
     * 请求 超时
     */
    public static String TIMEOUT_CODE = "10001";

    /**
     * 服务器 连接异常
     */
    public static String CONNECT_ERROR_CODE = "10002";

    /**
     * 请检查网络是否正常
     */
    public static String NETWORK_ERROR_CODE = "10003";

    public Activity activity;

    /**
     * Must describe BaseResponse or a subtype; any other type fails the cast after fromJson and
     * ends in the generic connection error.
     */
    public Type responseType;

    public ResponseCallback(Activity activity, Type responseType) {
        this.activity = activity;
        this.responseType = responseType;
    }

    public static Activity getActivity(ResponseCallback callback) {
        return callback.activity;
    }

    /**
     * Callers in this class already run on the UI thread, so runOnUiThread runs the ToastTask at
     * once. The default shows only errorMessage.
     */
    public void notifyError(Call call, String errorCode, String errorMessage) {
        activity.runOnUiThread(new ToastTask(this, errorMessage));
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        Log.e("InterfaceCallback", "" + e.getMessage());
        e.printStackTrace();
        if (activity == null) return;
        // The three checks are independent. An IOException of any other type, such as an SSL
        // failure, is logged but never reaches notifyError.
        if (e instanceof SocketTimeoutException) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyError(call, TIMEOUT_CODE, "请求超时，请重试");
                }
            });
        }
        if (e instanceof ConnectException) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyError(call, CONNECT_ERROR_CODE, "服务器连接异常");
                }
            });
        }
        if (e instanceof UnknownHostException) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyError(call, NETWORK_ERROR_CODE, "请检查网络是否正常");
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Gson gson = new Gson();
        try {
            ResponseBody body = response.body();
            // A null body throws here, and the catch block reports it as a connection error.
            BufferedSource source = body.source();
            String string;
            try {
                MediaType contentType = body.contentType();
                // Uses the charset from Content-Type, or UTF-8 when there is none, and a
                // byte-order mark overrides either. Closing the source also releases the response.
                string = source.readString(Util.bomAwareCharset(source, contentType != null ? contentType.charset(java.nio.charset.StandardCharsets.UTF_8) : java.nio.charset.StandardCharsets.UTF_8));
            } finally {
                Util.closeQuietly(source);
            }
            // Any HTTP status reaches this parse. An empty body makes Gson return null, and the
            // log line below then throws into the catch block.
            BaseResponse baseResponse = gson.fromJson(string, responseType);
            if (activity == null) return;
            Log.e("baseResponse", baseResponse.getCode() + "  " + baseResponse.getMsg());
            // The comparison ignores case, and a null code counts as failure, so null is passed on
            // to notifyError.
            if (!"0".equalsIgnoreCase(baseResponse.getCode())) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyError(call, baseResponse.getCode(), baseResponse.getMsg());
                    }
                });
            } else {
                Log.e("baseResponse", "==========================");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cast is unchecked because T is erased, so a wrong data type shows up
                        // only where the subclass uses it.
                        onSuccess(call, (T) baseResponse.getData());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyError(call, CONNECT_ERROR_CODE, "服务器连接异常");
                    }
                });
            }
        }
    }

    public abstract void onSuccess(Call call, T response);
}
