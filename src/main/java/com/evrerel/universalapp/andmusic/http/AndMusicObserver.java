/*
 * Turns each RxJava response into one onSuccess or onFailed call for subclasses to implement, or
 * into no call at all for a null response or a device-deleted code. Responses of the two result
 * types are checked by their recode against the two OK constants, and any other type counts as
 * success with an empty message. Along the way it fills resultMessage from the server text or a
 * mapped message, and it clears the stored session id on session codes.
 */
package com.evrerel.universalapp.andmusic.http;

import app.network.observer.ErrorHandler;
import app.log2.TagLogger;
import app.util.LogUtil;
import net.landevex.ErrorMessageMap;

import net.landevex.Status2;
import net.landevex.StringResult;

import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 和音响请求observer
 */
public abstract class AndMusicObserver<T> extends DisposableObserver<T> {
    private static final TagLogger LOGGER = TagLogger.getLogger(AndMusicObserver.class.getSimpleName());
    /**
     * 服务返回的resultMessage
     */
    public String resultMessage = "";

    /**
     * session到期时发送事件
     */
    private final void sessionExpire() {
        // The user id sent with the event is the platform uid, and 5101001 is the same
        // session-expired code the interceptor reacts to. Any failure is only logged, so this
        // never throws to the caller.
        try {
            String userID = AndMusicSessionProvider.getUid();
            Status2 errorStatus = new Status2("5101001", userID);
            EventBus.getDefault().post(new StringResult(userID, errorStatus, null));
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        // Disposing on completion releases this observer's subscription, and after that it
        // receives no further events.
        dispose();
    }

    @Override
    public void onError(Throwable e) {
        // A new ErrorHandler for each error turns the throwable into text, and the failure then
        // reaches onFailed with the fixed code string "exception" instead of a server recode.
        ErrorHandler errorHandler = new ErrorHandler();
        errorHandler.handleError(e);
        resultMessage = errorHandler.getErrorMessage();
        onFailed("exception", resultMessage);
    }

    @Override
    public void onNext(T response) {
        LogUtil.logError("onNext");
        // A null response ends here with neither callback, so a caller waiting on onSuccess or
        // onFailed gets no signal.
        if (response == null) {
            LogUtil.logError("response body null");
            return;
        }
        if (response instanceof AndMusicHttpResult) {
            AndMusicHttpResult httpResult = (AndMusicHttpResult) response;
            int recode = httpResult.getRecode();
            // The code is compared as text. For 5000001 the server msg is replaced by a fixed
            // fallback, and that fallback is then passed to ErrorMessageMap together with the key
            // "5000001".
            if (("5000001").equals("" + recode)) {
                resultMessage = "服务器开小差中，请稍后再试！";
                resultMessage = ErrorMessageMap.getInstance().getMessage("" + recode, resultMessage);
                LOGGER.debug("result code before hank revert: " + recode + ";\nresult message: " + resultMessage);
            } else {
                resultMessage = httpResult.getMsg();
                resultMessage = ErrorMessageMap.getInstance().getMessage("" + recode, resultMessage);
                LOGGER.debug("result code normal: " + recode + ";\nresult message: " + resultMessage);
            }
            // Clearing runs before the remaining checks, so it happens whichever callback follows,
            // and setSessionID also persists the empty id.
            if (AndMusicHttpConstant.SESSION_EXPIRED == recode || AndMusicHttpConstant.SESSION_NULL == recode) {
                AndMusicSessionProvider.setSessionID("");
                //登录态出现问题,或者被踢出清空sessionId
            }
            // This code ends handling with neither callback, after resultMessage has already been
            // set.
            if (AndMusicHttpConstant.DEL_DEVICE_BY_OTHER == recode) {
                //设备被删除
                return;
            }
            // Either of the two OK codes passes. Any other code is reported as a string, so
            // 5000001 becomes "5000001".
            if (AndMusicHttpConstant.REQUEST_OK != recode && AndMusicHttpConstant.MIGU_REQUEST_OK != recode) {
                onFailed(recode + "", resultMessage);
                return;
            }
        } else if (response instanceof AndMusicSmartHomeHttpResult) {
            AndMusicSmartHomeHttpResult httpResult = (AndMusicSmartHomeHttpResult) response;
            int recode = httpResult.getRecode();
            // Uses the same two OK codes, and the message passed is whatever the field currently
            // holds.
            if ((AndMusicHttpConstant.REQUEST_OK != recode && AndMusicHttpConstant.MIGU_REQUEST_OK != recode)) {
                onFailed(recode + "", resultMessage);
                return;
            }
        } else {
            // Any other response type skips the code checks and succeeds with an empty message.
            onSuccess(response, "");
            return;
        }
        onSuccess(response, resultMessage);
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public abstract void onSuccess(T t, String message);

    public abstract void onFailed(String code, String message);


}
