package com.evrerel.universalapp.index.webview.handler;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class HideRefreshHeaderHandler implements BridgeHandler {

    public interface RefreshHeaderListener {
        void setHeaderVisible(boolean visible);
    }

    private static final TagLogger logger = TagLogger.getLogger(HideRefreshHeaderHandler.class.getSimpleName());

    private RefreshHeaderListener mRefreshHeaderListener;
    private WebViewCallback checkSignatureCallback;

    public HideRefreshHeaderHandler(RefreshHeaderListener listener, WebViewCallback callback) {
        mRefreshHeaderListener = listener;
        checkSignatureCallback = callback;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiName","hideRefreshHeader");

        if(checkSignatureCallback != null && !checkSignatureCallback.canGoForward()) {
                logger.error("hideRefreshHeader : checkSignatureSuccess failed.");
            if(function != null) {
                function.onCallBack("authority fail");
            }
            return;
        }

        if (mRefreshHeaderListener != null) {
            mRefreshHeaderListener.setHeaderVisible(!"1".equals(data));
        }
    }
}
