/*
 * Bridge object whose @JavascriptInterface methods page JavaScript can call. sum and getMsg log,
 * toast and echo their input. setWebEvent parses a JSON event from the page into an EventRecord
 * and routes it by eventType to TraceSDK's web resume, web pause or plain event recording.
 */
package com.cmcc.tracesdk.h5;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.cache.EventRecord;
import app.trace.TraceSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceLocalObjectForJS {

    /**
     * 与JS交互时用到的方法在Android里面是一个Object的类，可以自定义，这些Object类里面的方法
     * 要提供给JS使用则需要添加@JavascriptInterface注解!
     */

    private static final String LOG_TAG = "TraceLocalObjectForJS";
    public static final String interfaceName = "localObj";
    private Context context;

    public TraceLocalObjectForJS(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String sum(int a, int b) {
        // Plain int addition, so large inputs wrap: 2147483647 + 1 returns "-2147483648".
        int c = a + b;
        Log.e(LOG_TAG, "sum:" + c);
        Toast.makeText(context, "Local Sum is " + c, Toast.LENGTH_SHORT).show();
        return String.valueOf(c);
    }

    @JavascriptInterface
    public String getMsg(String msg) {
        Log.e(LOG_TAG, "getMsg:" + msg);
        Toast.makeText(context, "Local Message is " + msg,Toast.LENGTH_SHORT).show();
        // Prefixes the input with the class name, e.g. "hi" returns "TraceLocalObjectForJShi".
        return "TraceLocalObjectForJS" + msg;
    }

    @JavascriptInterface
    public void setWebEvent(String eventInfo) {

        if (null == eventInfo){
            Log.e(LOG_TAG, "web event must be json format.");
            return;
        }


        try {
            JSONObject jsonObject = new JSONObject(eventInfo);
            Log.w(LOG_TAG, "[setWebEvent]" + jsonObject.toString());
            // eventType is required: getString throws JSONException when it is missing, the outer
            // catch prints it and the event is dropped. The other fields use optString, which
            // yields an empty string when absent, so each falls back to its default.
            String action = jsonObject.getString("eventType");
            String url = jsonObject.optString("url");
            url = (null == url || url.length() == 0) ? "unknownUrl" : url;
            String title = jsonObject.optString("title");
            title = (null == title || title.length() == 0) ? "unknownTitle" : title;
            String time = jsonObject.optString("time");
            time = (null == time || time.length() == 0) ? String.valueOf(System.currentTimeMillis()) : time;

            EventRecord h5event = new EventRecord();
            h5event.setCategory(url);
            h5event.setLabel(title);
            // A time that is not an integer millisecond string is replaced by the current milliseconds.
            long timestamp;
            try {
                timestamp = Long.parseLong(time);
            } catch (NumberFormatException e) {
                timestamp = System.currentTimeMillis();
            }
            h5event.setTimestamp(timestamp);
            h5event.setKey(action);

            // "0" goes to onWebResume, "1" to onWebPause, and "2" and "3" both go to
            // recordEventObject; any other code is logged and dropped. E.g.
            // {"eventType":"1","url":"/a"} gives category "/a", label "unknownTitle", the current
            // time and key "1", then goes to onWebPause.
            if ("0".equals(action)) {
                TraceSDK.onWebResume(context, h5event);
            } else if ("1".equals(action)) {
                TraceSDK.onWebPause(context, null, h5event);
            } else if ("2".equals(action) || "3".equals(action)) {
                TraceSDK.recordEventObject(context, h5event);
            } else {
                Log.e(LOG_TAG, "[setWebEvent]wrong type:" + action);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
