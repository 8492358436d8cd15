/*
 * RxJava observer that sorts each item and routes it to the abstract onSuccess or onFailed,
 * keeping the latest resolved message in the public message field. A CommonHttpResult with code
 * 1000000 succeeds with its mapped message, and other codes fail. Code 5101001 posts a
 * session-expired event on EventBus and calls neither callback. Items that are not a
 * CommonHttpResult succeed with an empty message, and errors go through ErrorHandler.
 */
package app.network.observer;

import net.landevex.ErrorMessageMap;
import net.landevex.Status2;
import net.landevex.StringResult;
import app.session2.AppSession;
import app.log2.TagLogger;

import com.evrerel.universalapp.base.http.CommonHttpResult;

import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

public abstract class ResultObserver<T> extends DisposableObserver<T> {

    private static final TagLogger logger = TagLogger.getLogger(ResultObserver.class.getSimpleName());
    /**
     * Overwritten by both onNext and onError, so it holds the message of the most recent item or
     * error.
     */
    public String message = "";

    private final void notifySessionExpired() {
        try {
            String apiKey = AppSession.getInstance().getApiKey();
            Status2 status2 = new Status2("5101001", apiKey);
            EventBus.getDefault().post(new StringResult(apiKey, status2, null));
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    public abstract void onSuccess(T result, String message);

    public abstract void onFailed(String code, String message);

    @Override
    public void onComplete() {
        dispose();
    }

    @Override
    public void onError(Throwable throwable) {

        // The mapped message goes into the field. onFailed receives code "exception" and the
        // throwable's raw message, which can be null.
        ErrorHandler handler = new ErrorHandler();
        handler.handleError(throwable);
        message = handler.getErrorMessage();
        onFailed("exception", throwable.getMessage());
    }


    @Override
    public void onNext(T result) {
        // A null item is logged and dropped, and neither callback runs.
        if (result == null) {
            logger.error("response body null");
        } else {

            // This local shadows the field and stays "" unless the item is a successful
            // CommonHttpResult.
            String message = "";
            if (result instanceof CommonHttpResult) {
                CommonHttpResult commonResult = (CommonHttpResult) result;
                String resultCode = commonResult.getCode();
                // The message is mapped before the code is checked, so the field is updated even
                // for session expiry and success. For example, code 1000000 with server message
                // "ok" leaves the ErrorMessageMap result for ("1000000", "ok") in the field.
                if ("5000001".equals(resultCode)) {
                    this.message = "服务器开小差中，请稍后再试！";
                    this.message = ErrorMessageMap.getInstance().getMessage(resultCode, this.message);
                    logger.debug("result code before hank revert: " + resultCode + ";\nresult message: " + this.message);
                } else {
                    this.message = commonResult.getMessage();
                    this.message = ErrorMessageMap.getInstance().getMessage(resultCode, this.message);
                    logger.debug("result code normal: " + resultCode + ";\nresult message: " + this.message);
                }
                if ("5101001".equals(resultCode)) {
                    notifySessionExpired();
                    return;
                } else if (!"1000000".equals(resultCode)) {
                    onFailed(resultCode, this.message);
                    return;
                } else {
                    message = this.message;
                }
            }

            onSuccess(result, message);
        }
    }
}
