/*
 * Carries a request outcome as two integer codes and a message, with named constants for success,
 * unknown, exception and several negative network-error values.
 */
package com.bradevio.httpclient.http;

public class CLResponse {
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_EXCEPTION = -9999;

    public static final int ErrorTimedOut = -1001;
    public static final int ErrorUnsupportedURL = -1002;
    public static final int ErrorCannotConnectToHost = -1004;
    public static final int ErrorDNSLookupFailed = -1006;
    public static final int NotConnectedToInternet = -1009;
    public static final int ErrorSecureConnectionFailed = -1200;
    public static final int ErrorNullPointer = -10000;

    public int code;
    public String message;
    /**
     * sdkCode starts at ERROR_CODE_UNKNOWN (-1) while code starts at 0, equal to
     * ERROR_CODE_SUCCESS, so an untouched response reads as success by code but unknown by
     * sdkCode.
     */
    public int sdkCode = ERROR_CODE_UNKNOWN;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getSdkCode() {
        return sdkCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSdkCode(int sdkCode) {
        this.sdkCode = sdkCode;
    }

    @Override
    public String toString() {
        return String.format("[sdkCode=[%s], code=%d, message=%s]", sdkCode, code, message);
    }
}
