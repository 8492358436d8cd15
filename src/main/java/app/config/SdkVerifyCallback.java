/*
 * Handles the response of a call whose body is parsed as a SignResponse: on success its bid is
 * passed to the listener held by the wrapped SdkCallback, and on error the message is shown as a
 * toast.
 */
package app.config;

import android.app.Activity;

import app.network.ResponseCallback;
import app.network.ToastTask;

import com.jalvevia.cassdk.model.SignResponse;
import com.jalvevia.cassdk.sdk.SdkApi;
import okhttp3.Call;

import java.lang.reflect.Type;

public class SdkVerifyCallback extends ResponseCallback {
    public final SdkApi.SdkCallback sdkCallback;
    public SdkVerifyCallback(SdkApi.SdkCallback sdkCallback, Activity activity, Type type) {
        super(activity, type);
        this.sdkCallback = sdkCallback;
    }

    @Override
    public void onSuccess(Call call, Object o) {
        SignResponse response = (SignResponse) o;
        // A null listener drops the result without any message.
        if(sdkCallback.listener != null){
            sdkCallback.listener.verifyFinished(response.getBid());
        }
    }

    @Override
    public void notifyError(Call call, String code, String msg) {
        // runOnUiThread posts the toast to the main thread.
        activity.runOnUiThread(new ToastTask(this, msg));
    }
}
