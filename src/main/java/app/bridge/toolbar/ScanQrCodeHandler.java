/*
 * Starts a QR scan for page script and answers it later. handler stores the callback under a
 * session id from registerCallback and posts a LabelItem carrying that id on the default EventBus.
 * sendScanResult takes the id back, sends the JSON reply and removes the callback.
 */
package app.bridge.toolbar;

import android.text.TextUtils;

import app.index.webview.BaseWebFragment;
import app.bridge.model.LabelItem;
import app.log2.TagLogger;
import app.web.bridge.handler.CallbackRegistryHandler;
import app.webview.bridge.base.BridgeContext;

import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码
 *
 */

public class ScanQrCodeHandler extends CallbackRegistryHandler {

    private static final TagLogger LOG = TagLogger.getLogger(ScanQrCodeHandler.class.getSimpleName());

    public ScanQrCodeHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    @Override
    public String getName2() {
        return "scanQRCode";
    }

    @Override
    public void release() {

    }

    /**
     * Unknown or already answered session ids are ignored, because each callback is removed after
     * its one reply.
     */
    public void sendScanResult(String sstContent, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        CallBackFunction callBack = getCallback(sessionId);

        if (callBack == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Non-empty content gives errcode 0, status "0" and the text in both data and scanStr;
            // empty content gives errcode 1 and status "1" with no data.
            if (!TextUtils.isEmpty(sstContent)) {
                jsonObject.put("errcode", 0);
                jsonObject.put("data", sstContent);// 扫码内容
                jsonObject.put("status", "0");
                jsonObject.put("scanStr", sstContent);// 扫码内容
            } else {
                jsonObject.put("errcode", 1);// 扫码内容为空
                jsonObject.put("status", "1");// 扫码内容为空
            }
            callBack.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onCallBack(null);
        }
        removeCallback(sessionId);
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("apiName", "scanQRCode");
        // The check runs only when the bridge's fragment is a BaseWebFragment; otherwise the scan
        // goes ahead.
        if (bridge != null && bridge.getFragment() instanceof BaseWebFragment && !((BaseWebFragment) bridge.getFragment()).canGoForward()) {
            LOG.error("scanQRCode : checkSignatureSuccess failed.");
            if (callBack != null) {
                callBack.onCallBack("authority fail");
            }
            return;
        }

        String sessionId = null;
        if (callBack != null) {
            // Without a callback nothing is registered and no event is posted; a null session id
            // is answered with null.
            sessionId = registerCallback(callBack);
            if (sessionId != null) {
                EventBus.getDefault().post(new LabelItem(sessionId));
            } else {
                callBack.onCallBack(null);
            }
        }
    }

    /**
     * True while a session id still has a callback waiting for sendScanResult.
     */
    public boolean hasPendingCallback(String sessionId) {
        return getCallback(sessionId) != null;
    }
}
