/*
 * Handles the OkHttp reply to LoginManager2's refresh-token request and reports results to
 * listener as 0 for success or 1 for failure. A network error, a missing or unreadable body, or a
 * body naming neither access_token nor sub_error reports 1. Success is reported by
 * parseAccessToken, or by RetryCallback after a new sign-in.
 */
package com.huawei.speakersdk.login;

import android.app.Activity;

import com.huawei.speakersdk.Logger2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * rt回调
 */
public class TokenRefreshCallback implements Callback {
    /**
     * Public so that RetryCallback can report to the same activity and listener.
     */
    public final Activity activity;

    public final AgreementResultListener listener;

    private final LoginManager2 loginManager;

    public TokenRefreshCallback(LoginManager2 loginManager, AgreementResultListener listener,
            Activity activity) {
        this.loginManager = loginManager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException ioException) {
        Logger2.e("LoginManager", "check fresh failed");
        listener.onResult(activity, 1);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody body = null;
        String content = null;
        try {
            body = response.body();
            // A missing body reports a failure to the listener.
            if (body == null) {
                listener.onResult(activity, 1);
                return;
            }
            content = body.string();
            // The body is matched as plain text before any parsing. A body containing access_token
            // is parsed and stored through parseAccessToken.
            if (content.contains("access_token")) {
                loginManager.parseAccessToken(activity, content, listener);
            }
            // A sub_error reply starts a full sign-in, and RetryCallback maps its outcome back to
            // this listener. The checks are independent, so a body holding both keys runs both
            // branches.
            if (content.contains("sub_error")) {
                loginManager.signIn(activity, new RetryCallback(this), null);
            }
            if (!content.contains("access_token") && !content.contains("sub_error")) {
                listener.onResult(activity, 1);
            }
        } catch (IOException exception) {
            Logger2.e("LoginManager", "parse response body failed");
            listener.onResult(activity, 1);
        }
    }
}
