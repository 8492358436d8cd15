/*
 * Maps error codes to user-facing messages taken from two parallel string-array resources.
 * getInstance lazily reads both arrays through the AppSession context and builds the singleton
 * from them. init can also build or replace the singleton from arrays passed in directly.
 * getMessage returns the caller's default when a code is unknown.
 */
package net.landevex;

import android.content.Context;

import app.session2.AppSession;

import app.speaker.AppResources.ArrayRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App 自定义错误码管理类
 */
public class ErrorMessageMap {

    /**
     * Wrapped with Collections.synchronizedMap so that each individual get and put is atomic.
     */
    private Map<String, String> messages = Collections.synchronizedMap(new HashMap<String, String>());
    private static ErrorMessageMap instance;

    /**
     * The arrays pair by index, so code[i] maps to message[i]. Null arrays or arrays of different
     * lengths throw IllegalArgumentException, and a repeated code keeps the later message.
     */
    private ErrorMessageMap(String[] code, String[] message) {
        if (code == null || message == null) {
            throw new IllegalArgumentException("code or message must be not null.");
        }

        if (message.length != code.length) {
            throw new IllegalArgumentException("code and message' length is not match.");
        }

        for (int index = 0; index < message.length; index++) {
            // A message containing this phrase gets its code appended, so message M for code "500"
            // is stored as M followed by "500".
            if (message[index] != null && message[index].contains("服务器开小差")) {
                this.messages.put(code[index], message[index] + code[index]);
            } else {
                this.messages.put(code[index], message[index]);
            }

        }
    }

    public static ErrorMessageMap getInstance() {

        // On first use the two resource arrays are loaded. A null context throws instead of
        // leaving an empty map.
        if (instance == null) {
            Context context = AppSession.getInstance().getContext();
            if (context == null) {
                throw new IllegalArgumentException("ErrorMap context is null.");
            }

            String[] code = context.getResources().getStringArray(ArrayRes.error_code);
            String[] message = context.getResources().getStringArray(ArrayRes.error_message);

            init(code, message);
        }
        if (instance == null) {

            throw new IllegalArgumentException("please init before use it.");
        }
        return instance;
    }

    public static void init(String[] code, String[] message) {
        // Each call replaces the previous instance, so later getInstance calls see only the newest
        // arrays.
        instance = null;
        instance = new ErrorMessageMap(code, message);
    }

    public String getMessage(String code, String defMessage) {
        String errorMessage = this.messages.get(code);
        if (errorMessage != null) {
            return errorMessage;
        }
        return defMessage;
    }

}
