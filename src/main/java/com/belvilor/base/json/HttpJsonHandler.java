/*
 * Wraps a JSON POST call. doPost checks connectivity and a short duplicate window, then hands the
 * request to the ParseHandler taken from JsonService; replies come back through handleResponse or
 * handleError2. Apart from code 7101, every reply path ends in handleResponseCode. That method
 * builds a fresh object of the response class given at construction, fills or derives its ret,
 * hands it to the one-shot callback from post or else to the default callback, and then passes its
 * simple() result to the parse handler's handleError. Sending sets the requesting flag and any
 * reply clears it.
 */
package com.belvilor.base.json;

import android.content.Context;
import android.os.Handler;

import app.json.ApiResponse;
import app.json.ErrorCodeResult;
import app.json.JsonCallback;
import app.json.JsonService;
import app.netutil.CommonUtils;
import app.context.AppContext;
import app.fileutil.LogUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import org.json.JSONObject;

/**
 * 接口服务代理封装类
 * 
 *
 * @param <T> 返回类型
 */
public class HttpJsonHandler<T extends ApiResponse> extends JsonCallback {

    /**
     * 错误码管理器
     * 
     *
     */
    public interface ErrorManager {
        /**
         * 错误码转换
         * 
         * @param errorCode 错误码
         */
        public int transErrorCode(final int errorCode);

        /**
         * 显示错误
         * 
         * @param apiResponse 返回数据
         */
        public void showError(final ApiResponse apiResponse);
    }

    /**
     * 解析接口
     * 
     *
     */
    public interface ParseHandler {
        /**
         * 处理返回
         *
         * @param resp 返回数据
         */
        public void handleError(ApiResponse resp);

        /**
         * 解析返回数据
         * 
         * @param apiResponse 返回对象
         * @param json 返回json
         */
        public void parseResponse(ApiResponse apiResponse, JSONObject json);

        /**
         * 执行POST请求
         *
         * @param handler 接口请求代理类
         * @param req 请求参数
         * @return ret错误码
         */
        public int exePost(JsonCallback handler, ErrorCodeResult req);
    }

    public interface ResponseCallback<T extends ApiResponse> {
        /** 推送到UI层 **/
        public void onResponse(final T response);
    }

    /** 重复请求判定间隔(毫秒) **/
    private static final int MAX_TIMEOUT_MS = 60;

    /** 返回对象 **/
    private Class<T> responseClass;
    /** 外层监听 **/
    private ResponseCallback<T> defaultCallback;
    /** 临时监听变量 **/
    private ResponseCallback<T> pendingCallback;

    /** 最近一次请求时间 **/
    private long lastRequestTime = 0;
    /** 请求中,避免重复请求,解析处理过程中不能重新请求 **/
    private boolean requesting = false;

    private ParseHandler parseHandler;

    public HttpJsonHandler(final Class<T> cls) {
        this(cls, null);
    }

    public HttpJsonHandler(final Class<T> cls, final ResponseCallback<T> requestCallback) {
        this(cls, requestCallback, true);
    }

    public HttpJsonHandler(final Class<T> cls, final ResponseCallback<T> requestCallback,
            boolean runOnUiThread) {
        super(runOnUiThread);
        this.parseHandler = JsonService.getInstance().getParseHandler();
        this.responseClass = cls;
        this.defaultCallback = requestCallback;
    }

    /**
     * Public static route into the private handleResponseCode. doPost's main-thread runnables use
     * it to report 520 for no network, or a nonzero exePost result, as if either were a reply.
     */
    public static void dispatchResponse(HttpJsonHandler handler, int statusCode, JSONObject res) {
        handler.handleResponseCode(statusCode, res);
    }

    /**
     * 处理返回结果
     * 
     * @param response 返回数据
     */
    private void deliverResponse(final T response) {
        // 仅一次
        if (null != pendingCallback) {
            // A callback given to post serves one reply only and takes precedence: the default
            // callback does not see that reply, but it is used again from the next one.
            pendingCallback.onResponse(response);
            pendingCallback = null;
            return;
        }

        // 默认
        if (null != defaultCallback) {
            defaultCallback.onResponse(response);
        }
    }

    /**
     * 发送请求
     * 
     */
    private void doPost(final ErrorCodeResult reqBean) {
        if (null == reqBean) {
            LogUtils.debug("doPost reqBean is null");
            return;
        }

        final Handler mainHandler = JsonService.getInstance().getMainHandler();

        Context context = AppContext.INSTANCE.getContext();
        // Without a context the network check is skipped and the request goes out anyway. With no
        // network, 520 is reported on the main handler and requesting is left unchanged.
        if (null != context) {
            // 无网络
            if (!CommonUtils.isNetworkConnected(context)) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchResponse(HttpJsonHandler.this, 520, null);
                    }
                });
                return;
            }
        }

        // 请求中且未超过间隔时不重复请求
        if (requesting && (System.currentTimeMillis() - lastRequestTime) < MAX_TIMEOUT_MS) {
            // A call comes here when a request sent less than 60 ms ago is still open: sent at
            // 1000 ms, a call at 1030 is dropped, while one at 1070 goes out even with no reply
            // yet. post has already replaced pendingCallback, so that callback receives the
            // earlier request's reply.
            LogUtils.debug("doPost already in request");
            return;
        }

        final int result = parseHandler.exePost(this, reqBean);
        // exePost returning 0 counts as sent. Any other value is delivered as the reply's status
        // code through dispatchResponse.
        requesting = (0 == result);
        if (requesting) {
            lastRequestTime = System.currentTimeMillis();

        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchResponse(HttpJsonHandler.this, result, null);
                }
            });
        }
    }

    /** 失败处理 **/
    private void handleFailure(final int statusCode, final Throwable error,
            final JSONObject response) {

        // The flag is cleared before any callback runs, so a callback can post again without
        // meeting the duplicate check.
        requesting = false;

        // 响应异常
        if (statusCode == 7101) {
            // Code 7101 skips parsing and handleError: a blank response carrying ret 7101 goes
            // straight to the callbacks.
            ApiResponse resp = CommonUtils.createResponse(this.responseClass);
            resp.setRet(statusCode);

            deliverResponse((T) resp);
            return;
        }

        // When isTimeout returns true it has already reported 520 itself, and the original status
        // code is dropped. A null error, as handleResponse passes, always goes on to the status
        // code.
        if (!isTimeout(error)) {
            handleResponseCode(statusCode, response);
        }
    }

    private boolean isTimeout(Throwable error) {
        if (null == error) {
            return false;
        }

        String summary = error.getMessage();

        // 超时判断,SocketException
        if (error instanceof SocketException || error instanceof InterruptedIOException
                || (summary != null && summary.toLowerCase().contains("timed out"))) {
            LogUtils.debug("TIME_OUT");
            // 超时自定义错误码520
            handleResponseCode(520, null);
            return true;
        }

        return false;
    }

    private void handleResponseCode(final int respCode, JSONObject response) {
        LogUtils.debug("respCode is: ", Integer.toString(respCode));

        final ApiResponse respBean = CommonUtils.createResponse(this.responseClass);
        // If no response object can be created, the reply is lost and any pending one-shot
        // callback stays set for the next reply.
        if (null == respBean) {
            return;
        }

        // 服务器返回
        if (null != response) {
            parseHandler.parseResponse(respBean, response);
        }

        // 未解析到ret时按状态码设置
        if (-1 == respBean.getRet()) {
            // A ret still at -1 means parsing left it unset. Then status 0 becomes -1, 200 becomes
            // 0 and any other status is used as is, so an HTTP 404 with no ret yields 404. A
            // parsed ret is instead mapped through the error manager's transErrorCode.
            if (0 == respCode) {
                respBean.setRet(-1);
            } else if (respCode == 200) {
                respBean.setRet(0);
            } else {
                respBean.setRet(respCode);
            }
        } else {
            respBean.setRet(JsonService.getInstance().getErrorManager()
                    .transErrorCode(respBean.getRet()));
        }

        final ApiResponse simple = respBean.simple();

        // 通知返回结果
        deliverResponse((T) respBean);

        // 返回处理
        parseHandler.handleError(simple);
    }

    @Override
    public void handleError2(int respCode, IOException e) {
        LogUtils.info("statusCode:" + respCode);

        handleFailure(respCode, e, null);
    }

    @Override
    public void handleResponse(final int statusCode, final JSONObject response) {
        LogUtils.info("statusCode:" + statusCode);

        // Successful replies also pass through handleFailure; with no error given, the timeout
        // branch cannot fire.
        handleFailure(statusCode, null, response);
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * 重新初始化
     */
    public void reset() {
        this.requesting = false;
        this.defaultCallback = null;
        this.pendingCallback = null;
    }

    /** 收到应答结果后,自动解析为返回类 **/
    public void post(final ErrorCodeResult req) {

        // 内部置空
        this.pendingCallback = null;
        doPost(req);
    }

    /** 收到应答结果后,自动解析为返回类 **/
    public void post(final ErrorCodeResult req, ResponseCallback<T> callback) {

        // 仅第一次优先
        this.pendingCallback = callback;

        doPost(req);
    }

    /**
     * 简化版检查
     * 
     * @param req 请求参数
     * @param callback 成功回调
     */
    public void postChecked(final ErrorCodeResult req, final ResponseCallback<T> callback) {
        post(req, new ResponseCallback<T>() {
            @Override
            public void onResponse(T response) {
                // Only successful responses reach the caller's callback. A failure goes to the
                // error manager's showError and the callback is not called.
                if (response.success()) {
                    callback.onResponse(response);
                } else {
                    JsonService.getInstance().getErrorManager().showError(response);
                }
            }
        });
    }

}
