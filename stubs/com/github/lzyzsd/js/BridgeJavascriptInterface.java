/* Part of the JsBridge library copy (com.github.lzyzsd.js, not served here); see BridgeWebView. */
package com.github.lzyzsd.js;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: com.github.lzyzsd.js.BridgeJavascriptInterface
 * @Description: js交互
 */
public class BridgeJavascriptInterface {

    /**
     * Static, so every instance shares one setting, and H5 can read it through isPrintH5Log.
     */
    private static boolean isPrintH5Log;

    private Handler handler;

    public BridgeJavascriptInterface(Handler handler) {
        this.handler = handler;
    }

    /**
     * 通过Handler将H5发来的数据给到原生处理
     *
     * @param data
     */
    private void sendMsgFromH5(String data) {
        Message message = handler.obtainMessage();
        // The receiving Handler tells bridge messages apart by this what value.
        message.what = 1;
        message.obj = data;
        BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "sendMsgFromH5 ---> data: " + data);
        if(handler!= null) {
            handler.sendMessage(message);
        } else {
            BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "sendMsgFromH5 ---> handler == null");
        }
    }

	/**
     * 设置是否在日志中输出H5打印内容
     * * @param isPrintH5Log
     */
    public static void setIsPrintH5Log(boolean isPrintH5Log) {
        BridgeJavascriptInterface.isPrintH5Log = isPrintH5Log;
    }

    /**
     * 暴露给H5的方法
     *
     * @param originData H5打包编码的数据
     */
    @JavascriptInterface
    public void callFromH5(String originData) {
        // Called on a WebView background thread; the Handler moves the data to its own looper.
        String data = originData;
        if (handler == null) {
            return;
        }

        try {
            // If decoding fails, the raw string is forwarded unchanged.
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "callFromH5 ---> data: " + data);
        sendMsgFromH5(data);
    }

    /**
     * 暴露给H5的方法
     *
     * @param data H5打包编码，并进行队列化处理
     */
    @JavascriptInterface
    public void callFromH5WithQueue(String data) {
        String originData = data;
        if (handler == null) {
            return;
        }

        try {
            // Same rule as callFromH5: undecodable input goes on as it was received.
            originData = URLDecoder.decode(originData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "callFromH5WithQueue ---> data: " + originData);

        JSONArray dataArray;
        try {
            // Expects a JSON array. Each object element becomes its own message, and other
            // elements are skipped. A parse failure drops the whole batch.
            dataArray = new JSONArray(originData);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.optJSONObject(i);
                if (item != null) {
                    String dataString = item.toString();
                    sendMsgFromH5(dataString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exposed so page script can check the flag before logging.
     */
    @JavascriptInterface
    public boolean isPrintH5Log() {
        return isPrintH5Log;
    }

}
