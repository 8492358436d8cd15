/*
 * Fetches a token from TokenApi.getToken and reports the result through LoginResultCallback, as
 * the concrete LoginHandler. The TokenApi is created from the default Retrofit on first use and
 * then cached in a static field. The request is subscribed on the io scheduler with no observeOn,
 * so callbacks are not switched to the main thread.
 */
package app.login;

import android.text.TextUtils;

import app.R;
import app.log2.NetworkUtils;
import app.log2.TagLogger;
import app.session2.AppSession;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.login.LoginResultCallback;
import com.evrerel.universalapp.login.TokenApi;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class RemoteLoginHandler extends LoginHandler {

    private static TagLogger log = TagLogger.getLogger(RemoteLoginHandler.class.getSimpleName());

    public static TagLogger getLog() {
        return log;
    }

    private static TokenApi loginApi;

    public static TokenApi getLoginApi() {
        if (loginApi == null) {
            loginApi = app.network.observer.RetrofitProvider.getDefaultRetrofit()
                    .create(TokenApi.class);
        }
        return loginApi;
    }

    /**
     * Passes revision and password to getToken in that order. Success needs code 1000000 and a
     * non-empty token, and then onResultDetail receives the token, an empty string and the
     * password. Every other outcome calls onResult with a pair of strings whose meaning depends on
     * the branch.
     */
    @Override
    public void login(String revision, String password, LoginResultCallback callback) {
        getLoginApi().getToken(revision, password).subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Response<CommonHttpResult<String>>>() {
                    @Override
                    public void onNext(Response<CommonHttpResult<String>> responseResponse) {
                        try {
                            if (responseResponse != null && responseResponse.body() != null && responseResponse.isSuccessful()) {
                                CommonHttpResult<String> result = responseResponse.body();
                                String code = result.getCode();
                                String message = result.getMessage();
                                String token = result.getData();
                                // A 1000000 code with an empty or null token is treated as a
                                // failure and goes to onResult with the server code and message.
                                if ("1000000".equals(code) && !TextUtils.isEmpty(token)) {
                                    log.error("login_process login successfully!");
                                    callback.onResultDetail(token, "",password);

                                } else {
                                    if (callback != null) {
                                        callback.onResult(code, message);
                                    }
                                    log.error("login failed  code: " + code + "   msg:" + message);
                                }
                                log.debug("login_process end login");
                            } else if (responseResponse != null && responseResponse.body() != null) {
                                if (callback != null) {
                                    callback.onResult(String.valueOf(responseResponse.code()), responseResponse.message());
                                }
                                log.error("login_process " + " 服务器异常 response" + " isSuccessful:"
                                        + responseResponse.isSuccessful() + responseResponse.code());
                            } else {
                                // Here the first argument is a user-facing text rather than a
                                // code, and the second is a fixed description.
                                if (callback != null) {
                                    callback.onResult("服务器开小差中，请稍后再试！", "server error response null");
                                }
                                log.error("login_process" + "服务器开小差中，请稍后再试！");
                            }
                        } catch (Exception e) {
                            log.error(e.getMessage());
                            if (callback != null) {
                                callback.onResult("", e.getMessage());
                            }
                        }
                    }

                    // With a network, the exception message becomes the code, or "network
                    // exception" when the message is null. Without a network, the code is the
                    // login_error string read from the session context. The raw message is always
                    // the second argument.
                    @Override
                    public void onError(Throwable e) {
                        String code;
                        String exceptionMsg = e.getMessage();
                        if (NetworkUtils.isNetworkConnected(AppSession.getInstance().getContext())) {
                            if (exceptionMsg != null) {
                                code = exceptionMsg;
                            } else {
                                code = "network exception";
                            }
                        } else {
                            code = AppSession.getInstance().getContext().getString(
                                    R.string.login_error);
                        }
                        if (callback != null) {
                            callback.onResult(code, exceptionMsg);
                        }
                        log.error("login failed  code: " + code + "   msg:" + exceptionMsg);
                    }

                    // Disposes the observer once the single-response stream completes.
                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
