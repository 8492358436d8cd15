/* Stand-in for RxEasyHttp's com.zhouyou.http.exception.ApiException (see com.zhouyou.http.EasyHttp). */
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    private final int code;
    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        this(cause, code, cause.getMessage());
    }

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.displayMessage = message;
    }

    /** The server's code, the HTTP status, or one of UNKNOWN / PARSE_ERROR / NETWORK_ERROR. */
    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException || e instanceof ClassCastException || e instanceof IllegalStateException) {
            return new ApiException(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR, "网络错误");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }
}
