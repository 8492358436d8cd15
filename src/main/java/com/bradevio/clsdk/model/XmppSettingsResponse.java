/*
 * Parses a device reply to a settings command out of its raw JSON. The constructor reads
 * "msgContent", takes the response and echo codes, and then decodes "responseParams" by request
 * code: a wifi list, a plain string, or a Base64 "value" decoded as UTF-8. Any parse error is
 * logged, and the defaults and any fields already parsed are kept.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;
import android.util.Base64;

import com.v2.nhe.common.CLLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsResponse extends XmppResponse
{
    
    private static final String TAG = "XMPPSETTINGSRESPONSE";
    
    private int response;
    
    private int responseRequest;
    
    private int responseSubRequest;
    
    private String message;
    
    private List<CLXDeviceWifiInfo> wifiList;
    
    private String rawJson;
    
    public XmppSettingsResponse(String target, String json)
    {
        super(target, json);
        // Sentinel kept when the reply has no "response" field; parseFromJson uses the same
        // fallback.
        response = -1879048193;
        responseRequest = -1;
        responseSubRequest = -1;
        // Kept for toString, which returns it unchanged, or "" when it is null or empty.
        rawJson = json;
        try
        {
            JSONObject js = new JSONObject(json);
            parseFromJson(js.optJSONObject("msgContent"));
        }
        catch (Exception e)
        {
            CLLog.info(TAG, e, "XmppSettingsResponse error");
        }
    }
    
    private void parseWifiList(JSONArray set)
    {
        if (set == null)
        {
            return;
        }
        // The list is created only when "responseParams" is an array, so getWifiList returns null
        // otherwise. Entries that are not objects are skipped.
        wifiList = new ArrayList<CLXDeviceWifiInfo>();
        for (int i = 0; i < set.length(); i++)
        {
            JSONObject item = set.optJSONObject(i);
            if (item != null)
            {
                String bssid = item.optString("bssid");
                String ssid = item.optString("ssid");
                int signal = item.optInt("signal");
                String encryption = item.optString("encryption");
                int connected = item.optInt("bConnected");
                wifiList.add(new CLXDeviceWifiInfo(bssid, ssid, signal, encryption, connected));
            }
        }
    }
    
    private void parseMessage(JSONObject json)
    {
        if (json == null)
        {
            return;
        }
        String s = json.optString("value");
        if (!TextUtils.isEmpty(s))
        {
            try
            {
                // Base64.decode throws IllegalArgumentException on bad input. It is not caught
                // here, so it reaches the constructor's catch and message stays unset.
                message = new String(Base64.decode(s, Base64.NO_WRAP), "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                CLLog.info(TAG, e, "ResponseParams parseFromJsonn() error");
            }
        }
    }
    
    private void parseFromJson(JSONObject json)
    {
        if (json == null)
        {
            return;
        }
        response = json.optInt("response", -1879048193);
        responseRequest = json.optInt("responseRequest", -1);
        responseSubRequest = json.optInt("responseSubRequest", -1);
        CLLog.d(TAG, String.format("%s, %s", response, responseRequest));
        // This case is checked before the generic 1792 branch, so subrequest 16 yields a wifi list
        // instead of a message string.
        if (responseRequest == 1792 && responseSubRequest == 16)
        {
            parseWifiList(json.optJSONArray("responseParams"));
        }
        else if (responseRequest == 1793 && responseSubRequest == 152)
        {
            // optString gives an empty string, not null, when "responseParams" is missing.
            message = json.optString("responseParams");
        }
        else if (responseRequest == 8193)
        {
            parseMessage(json.optJSONObject("responseParams"));
        }
        else if (responseRequest == 1792 || responseRequest == 2048)
        {
            message = json.optString("responseParams");
        }
    }
    
    @Override
    public int getResponse()
    {
        return response;
    }
    
    @Override
    public int getResponseRequest()
    {
        return responseRequest;
    }
    
    @Override
    public int getResponseSubrequest()
    {
        return responseSubRequest;
    }
    
    public List<CLXDeviceWifiInfo> getWifiList()
    {
        return wifiList;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    @Override
    public String toString()
    {
        if (TextUtils.isEmpty(rawJson))
        {
            return "";
        }
        else
        {
            return rawJson;
        }
    }
}
