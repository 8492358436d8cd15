/*
 * Handles the page's openUrlWithParam request: it parses JSON holding a url and an optional param
 * object, copies the param values into Intent extras, and hands both to the WebViewCallback. The
 * callback function is used only to reply authority fail when the host's canGoForward() returns
 * false. Success, empty input, a missing url and parse errors send no reply.
 */
package app.web.bridge.handler;

import android.content.Intent;
import android.text.TextUtils;

import app.log2.TagLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OpenUrlHandler implements BridgeHandler {

    private static final TagLogger logger = TagLogger.getLogger(OpenUrlHandler.class.getSimpleName());

    private WebViewCallback webViewCallback;

    public OpenUrlHandler(WebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        HashMap<String, String> map = new HashMap<>();
        map.put("apiName", "openUrlWithParam");

        // Empty data is logged and dropped before the access check, with no reply.
        if (TextUtils.isEmpty(data)) {
            logger.error("registerHandler --> openUrl --> data is empty.");
            return;
        }

        if (null != webViewCallback && !webViewCallback.canGoForward()) {
            logger.error("openUrlWithParam : checkSignatureSuccess failed.");
            if (null != callBackFunction) {
                callBackFunction.onCallBack("authority fail");
            }
            return;
        }

        try {
            JSONObject object = JSON.parseObject(data);
            String url = object.getString("url");
            if (TextUtils.isEmpty(url)) {
                logger.error("registerHandler --> openUrl --> url is empty.");
                return;
            }

            Intent intent = null;
            JSONObject param = object.getJSONObject("param");
            // The Intent stays null when param is absent, and handleUrlIntent then receives null.
            if (param != null) {
                intent = new Intent();
                // Only keys with non-null Boolean, Integer, Long, BigDecimal or String values are
                // copied, and nested objects, arrays and other types are skipped. BigDecimal goes
                // in through the Serializable overload of putExtra.
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                        if (entry.getValue() instanceof Boolean) {
                            intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
                        } else if (entry.getValue() instanceof Integer) {
                            intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                        } else if (entry.getValue() instanceof Long) {
                            intent.putExtra(entry.getKey(), (Long) entry.getValue());
                        } else if (entry.getValue() instanceof BigDecimal) {
                            intent.putExtra(entry.getKey(), (BigDecimal) entry.getValue());
                        } else if (entry.getValue() instanceof String) {
                            intent.putExtra(entry.getKey(), (String) entry.getValue());
                        }
                    }
                }
            }

            if (null != webViewCallback) {
                webViewCallback.handleUrlIntent(url, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
