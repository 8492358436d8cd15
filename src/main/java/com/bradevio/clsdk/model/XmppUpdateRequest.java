/*
 * Builds the JSON command that sends update details to a device: service type, version, URL and
 * checksum. The constructor fills the private message once, and toJsonString wraps it in the
 * superclass envelope under "msgContent" with the fixed request code 4097.
 */
package com.bradevio.clsdk.model;

import com.v2.nhe.common.CLLog;

import org.json.JSONObject;

public class XmppUpdateRequest extends XmppRequest
{
    private static final String TAG = "XmppUpdateRequest";
    
    /**
     * The value 0 is passed to setTimeout before the message is built.
     */
    private static final int DEFAULT_TIMEOUT = 0;
    
    private class UpdateParams
    {
        private int serviceType;
        
        private String version;
        
        private String url;
        
        private String checksum;
        
        public UpdateParams()
        {
        }
    }
    
    private class UpdateMessage
    {
        private int request;
        
        private UpdateParams params;
        
        private int channelNo;
        
        public UpdateMessage()
        {
            request = -1;
            params = new UpdateParams();
            // -2 means "no channel"; the constructor always overwrites it with the caller's value.
            channelNo = -2;
        }
    }
    
    private UpdateMessage message;
    
    public XmppUpdateRequest(String url, int serviceType, String newServiceVersion,
            String checkSum, int channelNo)
    {
        super.setTimeout(DEFAULT_TIMEOUT);
        message = new UpdateMessage();
        message.request = 4097;
        message.params.serviceType = serviceType;
        message.params.url = url;
        message.params.checksum = checkSum;
        message.params.version = newServiceVersion;
        message.channelNo = channelNo;
    }
    
    @Override
    public int getRequest()
    {
        return message.request;
    }
    
    @Override
    public String toJsonString()
    {
        JSONObject json = super.toJsonObject();
        try
        {
            JSONObject params = new JSONObject();
            params.put("serviceType", message.params.serviceType);
            // put drops keys whose value is null, so a missing version or URL is left out instead
            // of being sent as null.
            params.put("newServiceVersion", message.params.version);
            params.put("url", message.params.url);
            params.put("checkSum", message.params.checksum);
            // The same checksum is written under both "checkSum" and "checksum".
            params.put("checksum", message.params.checksum);
            JSONObject msg = new JSONObject();
            msg.put("request", message.request);
            msg.put("requestParams", params);
            // Channels of -1 and above are written; -2 or lower leaves "msgChannelNo" out.
            if (message.channelNo >= -1)
            {
                msg.put("msgChannelNo", message.channelNo);
            }
            json.put("msgContent", msg);
        }
        catch (Exception e)
        {
            // On failure the envelope is returned without "msgContent".
            CLLog.info(TAG, e, "toJsonString error");
        }
        return json.toString();
    }
}
