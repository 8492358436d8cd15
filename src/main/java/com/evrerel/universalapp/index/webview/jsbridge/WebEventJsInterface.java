package com.evrerel.universalapp.index.webview.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.cache.EventRecord;
import app.trace.TraceSDK;
import app.log2.TagLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEventJsInterface {

    private static TagLogger logger = TagLogger.getLogger(WebEventJsInterface.class.getSimpleName());

    private Context context;

    public WebEventJsInterface(Context context){
        this.context = context;
    }

    @JavascriptInterface
    public void setWebEvent(String jsonString){
        if(jsonString == null){
            logger.error("web event must be json format.");
            return;
        }
        try {
            JSONObject webEventObj = new JSONObject(jsonString);
            logger.warning("[setWebEvent]" + webEventObj.toString());
            String eventType = webEventObj.getString("eventType");
            String eventTag = webEventObj.getString("url");
            if(eventTag == null || eventTag.length() == 0){
                eventTag = "unknownUrl";
            }
            String eventLabel = webEventObj.getString("title");
            if(eventLabel == null || eventLabel.length() == 0){
                eventLabel = "unknownTitle";
            }
            String time = webEventObj.getString("time");
            if(time == null || time.length() == 0){
                time = String.valueOf(System.currentTimeMillis());
            }

            EventRecord record = new EventRecord();
            record.setCategory(eventTag);
            record.setLabel(eventLabel);
            record.setTimestamp(Long.parseLong(time));
            record.setKey(eventType);

            if("0".equals(eventType)){
                TraceSDK.onWebResume(context,record);
            }else if("1".equals(eventType)){
                TraceSDK.onWebPause(context,null,record);
            }else if("2".equals(eventType) || "3".equals(eventType)){
                TraceSDK.recordEventObject(context,record);
            }else{
                logger.error("[setWebEvent]wrong type:" + eventType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
