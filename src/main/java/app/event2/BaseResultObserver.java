/*
 * Turns the outcome of a network call into one onSuccess or onFailed callback with an integer
 * code. Transport errors in onError map to fixed codes and hide the view's progress indicator.
 * Responses in onNext are first checked for null, then for SmBaseEntity, whose result code selects
 * success, login-expiry, toast-and-fail or report-and-fail handling. Both onFailed overloads end
 * in onFailed(int, String), which passes the code to the base observer as a string. The
 * hideErrorToast flag, fixed at construction, suppresses most of the toasts.
 */
package app.event2;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.log2.ToastUtil;
import app.network.observer.BaseObserver;
import app.network.observer.ObserverTag;
import app.network.tracking.TrackingReporter;
import app.session2.AppSession;
import app.speaker.AppResources;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.view.BaseView;
import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 处理请求结果与错误的观察者基类
 *
 * @param <T> 响应类型
 */
public abstract class BaseResultObserver<T> extends BaseObserver<T> {

    private static final TagLogger LOGGER = TagLogger.getLogger(BaseResultObserver.class.getSimpleName());
    /**
     * When true, toasts showing server error messages are skipped, but the failure callback still
     * runs.
     */
    private boolean hideErrorToast = false;

    /**
     * Delegates with hideErrorToast set to false, so error toasts stay on.
     */
    public BaseResultObserver(int isCheckNet, ObserverTag tag) {
        this(false, tag);
    }

    public BaseResultObserver(ObserverTag tag) {
        super(tag);
    }

    public BaseResultObserver(boolean hideErrorToast, ObserverTag tag) {
        super(tag);
        this.hideErrorToast = hideErrorToast;
    }

    // 获取错误信息
    private String getErrorMessage(ResponseBody responseBody) {
        // Reading the body with string() consumes it, so it can be read only once. Any failure,
        // such as a body that is not JSON or lacks code or message, returns the exception's own
        // message instead.
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            LOGGER.error("error code: " + jsonObject.getString("code")
                    + " error message: " + jsonObject.getString("message"));

            return jsonObject.getString("message");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        LOGGER.error("onError --- ");
        BaseView baseView = mObserverTag.getViewRef().get();

        // The progress indicator is hidden only when the tag asks for progress.
        if (baseView != null && mObserverTag.isShowProgress()) {
            baseView.hideProgress();
        }
        // Each transport error maps to a fixed code: any HttpException to 404 whatever its real
        // status, a timeout to 408, malformed JSON to 201 with the parser's message, and anything
        // else to 500.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The server's error text is only logged, and callers receive the generic message.
            String error = getErrorMessage(httpException.response().errorBody());
            LOGGER.error(error + " 404");
            onFailed(404, "当前网络异常，请检查后重试!");
        } else if (e instanceof SocketTimeoutException) {

            onFailed(408, "当前网络异常，请检查后重试!");
            LOGGER.error("当前网络异常，请检查后重试! 408");
        }
        else if (e instanceof JsonSyntaxException) {
            onFailed(201 , e.getMessage());
        } else {
            onFailed(500, "当前网络异常，请检查后重试!");
            LOGGER.error("当前网络异常，请检查后重试! 500");
        }

        if (e.getMessage() != null) {
            LOGGER.error("onError" + e.getMessage());
        }

    }

    /**
     * Both overloads end here, and the code is turned back into a string for the base observer.
     */
    public void onFailed(int code, String desc) {
        TagLogger.getLogger("TAG").error("onFailed int string");
        super.onFailed(String.valueOf(code), desc);
    }

    @Override
    public void onFailed(String code, String desc) {
        TagLogger.getLogger("TAG").error("onFailed string string");
        // A code that is not a decimal int, such as "abc", null or "9999999999" (which overflows),
        // lands in the catch and is reported as 501 with a localized string resource.
        try {
            onFailed(Integer.parseInt(code), desc);
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(501, AppSession.getInstance()
                .getContext()
                .getResources()
                .getString(AppResources.StringRes.hardware_base_observer_current_wifi_not_use_try_again_later));
        }

    }

    @Override
    public void onNext(T response) {
        LOGGER.debug("onNext --- ");
        if (response == null) {//应用返回为空需要特殊处理
            LOGGER.debug("response body null");
            // This goes through the String overload, which parses "5000001" to 5000001 and
            // forwards it.
            onFailed("5000001", AppSession.getInstance()
                .getContext()
                .getResources()
                .getString(AppResources.StringRes.hardware_base_observer_current_wifi_not_use_error_tip));
        } else {
            // A response of any other type counts as success without inspection.
            if (response instanceof SmBaseEntity) {
                SmBaseEntity baseEntity = (SmBaseEntity) response;
                switch (baseEntity.getResultCode()) {
                    case 0:// 正常
                        onSuccess(response, "");
                        break;
                    case 661261:
                        // The failure is reported first, and then LoginExpiredEvent is posted so
                        // that EventBus subscribers can react to the expired session.
                        onFailed(baseEntity.getResultCode(), baseEntity.getResultCodeMessage());
                        // 登录失效
                        EventBus.getDefault().post(new LoginExpiredEvent());
                        break;
                    // Code 32 prefers appMessage. Without it, resultCodeMessage may be JSON whose
                    // resultInfo replaces it before onFailed. For example, {"resultInfo":"X"}
                    // toasts X and fails with (32, "X"). Text that is not JSON is toasted as it is
                    // and passed on unchanged.
                    case 32:
                        String appMessage = baseEntity.getAppMessage();
                        if (!TextUtils.isEmpty(appMessage)) {
                            if (!hideErrorToast) {
                                ToastUtil.showShortMessage(appMessage);
                            }
                            onFailed(baseEntity.getResultCode(), baseEntity.getAppMessage());
                        } else {
                            String message = baseEntity.getResultCodeMessage();
                            if (!TextUtils.isEmpty(message)) {
                                try {
                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(message);
                                    if (jsonObject.containsKey("resultInfo")) {
                                        String resultInfo = jsonObject.getString("resultInfo");
                                        if (!hideErrorToast && !TextUtils.isEmpty(resultInfo))
                                            ToastUtil.showShortMessage(resultInfo);
                                        baseEntity.setResultCodeMessage(resultInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortMessage(message);
                                }

                            }
                            onFailed(baseEntity.getResultCode(), baseEntity.getResultCodeMessage());
                        }
                        break;
                    case 2:
                        // Code 2 is reported to tracking, with the tag's retry text, before the
                        // failure callback.
                        TrackingReporter.report(mObserverTag.getRetryText(), String.valueOf(baseEntity.getResultCode()), baseEntity.getResultCodeMessage());
                        onFailed(baseEntity.getResultCode(), baseEntity.getResultCodeMessage());
                        break;
                    // Other codes follow the same appMessage-first rule, but desc is read from the
                    // JSON only for the toast. resultCodeMessage is passed on unchanged, and each
                    // such failure is then logged and tracked.
                    default:
                        String dataStr = baseEntity.getAppMessage();
                        if (!TextUtils.isEmpty(dataStr)) {
                            if (!hideErrorToast)
                                ToastUtil.showShortMessage(dataStr);
                            onFailed(baseEntity.getResultCode(), baseEntity.getAppMessage());
                        } else {
                            // With toasts hidden, the JSON is not parsed at all.
                            if (!hideErrorToast) {
                                dataStr = baseEntity.getResultCodeMessage();
                                if (!TextUtils.isEmpty(dataStr)) {
                                    try {
                                        com.alibaba.fastjson.JSONObject fastjson = JSON.parseObject(dataStr);
                                        if (fastjson.containsKey("desc")) {
                                            dataStr = fastjson.getString("desc");
                                            if (!TextUtils.isEmpty(dataStr))
                                                ToastUtil.showShortMessage(dataStr);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showShortMessage(dataStr);
                                    }
                                }
                            }
                            onFailed(baseEntity.getResultCode(), baseEntity.getResultCodeMessage());
                        }
                        TagLogger.getLogger("TAG").error("请求" + "error code:" + baseEntity.getResultCode() + ",getResultCodeDesc:" + baseEntity.getResultCodeDesc()
                                + ",getResultCodeMessage:" + baseEntity.getResultCodeMessage());
                        TrackingReporter.report(mObserverTag.getRetryText(), String.valueOf(baseEntity.getResultCode()), baseEntity.getResultCodeMessage());
                        break;
                }
            } else {
                onSuccess(response, "");
            }
        }
    }

}
