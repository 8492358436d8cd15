/*
 * Base RxJava observer that turns one request's lifecycle into UI feedback and a single
 * success-or-failure outcome. onStart checks connectivity or shows progress, and onNext sorts a
 * CommonHttpResult by its code. onError maps the throwable to a code, and onComplete disposes and
 * hides progress. Every failure path goes through onFailed, which by default toasts on the tag's
 * view. The ObserverTag supplies the weakly held view and the flags, subclasses implement
 * onSuccess, and code 5101001 also posts a StringResult on the default EventBus.
 */
package app.network.observer;

import net.landevex.ErrorMessageMap;
import net.landevex.Status2;
import net.landevex.StringResult;
import app.session2.AppSession;
import app.log2.NetworkUtils;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.view.BaseView;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private static final TagLogger LOGGER = TagLogger.getLogger(ResultObserver.class.getSimpleName());
    public ObserverTag mObserverTag;

    /**
     * Reads the error body as JSON and returns its "message" field. If the body is unreadable, is
     * not JSON, or lacks "code" or "message", the exception's own message is returned instead,
     * which may be null.
     */
    private String getErrorMessage(ResponseBody errorBody) {
        try {
            String error = errorBody.string();
            JSONObject object = new JSONObject(error);
            LOGGER.error("error code: " + object.getString("code") + " error message: " + object.getString("message"));
            return object.getString("message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Posts a StringResult carrying the current API key and a Status2 with code 5101001. Any
     * exception, including one from AppSession, is logged and swallowed.
     */
    private final void sessionExpire() {
        try {
            final String apiKey = AppSession.getInstance().getApiKey();
            Status2 status2 = new Status2("5101001", apiKey);
            EventBus.getDefault().post(new StringResult(apiKey, status2, null));
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
    }

    public BaseObserver() {
        this(new ObserverTag.ObserverTagBuilder().build());
    }

    public BaseObserver(ObserverTag tag) {
        // A null tag is replaced by a default-built one, so mObserverTag is never null afterwards.
        this.mObserverTag = tag == null ? new ObserverTag.ObserverTagBuilder().build() : tag;
    }


    @Override
    public void onComplete() {
        BaseView view = mObserverTag.getViewRef().get();
        dispose();
        if (view != null && mObserverTag.isShowProgress())
            view.hideProgress();
    }

    @Override
    public void onError(Throwable throwable) {
        BaseView view = mObserverTag.getViewRef().get();
        if (view != null && mObserverTag.isShowProgress())
            view.hideProgress();

        // An HttpException gives code 5000001, a SocketTimeoutException gives "timeout", and
        // anything else keeps 1100000. onFailed receives the same fixed text in all three cases.
        String code = "1100000";
        if (throwable instanceof HttpException) {    //HTTP错误
            HttpException httpException = (HttpException) throwable;
            // The parsed body message is only logged; it is not passed to onFailed.
            String errMsg = getErrorMessage(httpException.response().errorBody());
            LOGGER.error(errMsg);

            code = "5000001";

        } else {
            if (throwable instanceof SocketTimeoutException) {
                code = "timeout";
            }
        }

        String errorMessage = "当前网络异常，请检查后重试!";
        onFailed(code, errorMessage);
        if (throwable.getMessage() != null) {
            LOGGER.error("onError" + throwable.getMessage());
        }
    }

    @Override
    public void onNext(T s) {
        // A null item is reported as failure code 5000001 with a fixed text.
        if (s == null) {
            LOGGER.debug("response body null");
            onFailed("5000001", "服务器开小差中，请稍后再试！");
        } else {
            if (s instanceof CommonHttpResult) {
                CommonHttpResult result = (CommonHttpResult) s;
                String resultCode = result.getCode();
                String message = result.getMessage();
                // Code 5101001 posts the session-expired event and also fails, and 1000000
                // succeeds with the server message. Any other code fails with the ErrorMessageMap
                // lookup, whose default is a fixed text for 5000001 and the server's own message
                // otherwise.
                if ("5101001".equals(resultCode)) {
                    sessionExpire();
                    onFailed(resultCode, message);
                } else if ("1000000".equals(resultCode)) {
                    onSuccess(s, message);
                } else {
                    if ("5000001".equals(resultCode)) {
                        message = "服务器开小差中，请稍后再试！";
                        message = ErrorMessageMap.getInstance().getMessage(resultCode, message);
                    } else {
                        message = result.getMessage();
                        message = ErrorMessageMap.getInstance().getMessage(resultCode, message);
                    }
                    onFailed(resultCode, message);
                }
            } else {
                // An item that is not a CommonHttpResult is always treated as a success with an
                // empty message.
                onSuccess(s, "");
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BaseView view = mObserverTag.getViewRef().get();
        // The offline check is gated by checkNetwork, and the spinner below is gated by
        // showProgress.
        if (mObserverTag.isCheckNetwork() && !NetworkUtils.isNetworkConnected(AppSession.getInstance().getContext())) {
            if (view != null && mObserverTag.getRetryListener() != null) {
                view.showNetError(mObserverTag.getRetryListener());
            }
            onFailed("no_connection", "当前网络不可用，请检查后重试");
            dispose();
        } else {
            if (view != null && mObserverTag.isShowProgress())
                view.showProgress("正在加载");
        }
    }

    /**
     * The default only toasts the message and ignores the code. Subclasses can override it to
     * react to codes such as "no_connection" or "timeout".
     */
    public void onFailed(String code, String message) {
        BaseView view = mObserverTag.getViewRef().get();
        if (view != null)
            view.showMsgToast(message);

    }

    public abstract void onSuccess(T t, String msg);
}
