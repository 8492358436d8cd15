/*
 * Parsed form of an incoming XMPP message. It reads the msgSession, msgSequence, msgTimeStamp and
 * msgCategory header fields and hands msgContent to a nested MessageContent. The two constructors
 * read content differently. The channel-type constructor treats msgContent as a request, reading
 * the request and subRequest keys, and stores the channel type as the response code. The reason
 * constructor stores the reason as srcId, keeps the raw string, and reads response,
 * responseRequest and a responseParams value. The code getters delegate to MessageContent, and
 * subclasses may override them. A parse failure is logged and leaves whatever fields were set
 * before the exception.
 */
package com.v3.clsdk.model;

import android.text.TextUtils;

import com.v2.clsdk.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

public class XmppResponse implements IXmppResponse
{
    private static final String TAG = "XMPPRESPONSE";

    private int session;

    private int sequence;

    private String srcId;

    private long timestamp;

    private String category;

    private MessageContent messageContent = new MessageContent();

    private String rawJson;

    public XmppResponse(int channelType, String jsonString)
    {
        try
        {
            JSONObject object = new JSONObject(jsonString);
            // A missing session or sequence reads as 0.
            this.session = object.optInt("msgSession");
            this.sequence = object.optInt("msgSequence");
            // A missing timestamp falls back to the time of parsing.
            this.timestamp = object.optLong("msgTimeStamp", System.currentTimeMillis());
            this.category = object.optString("msgCategory");
            // The channel type is passed in as the response code, so getResponse returns it for
            // messages built this way, provided msgContent is present.
            this.messageContent.parseFromRequestJson(channelType,
                    object.optJSONObject("msgContent"));
            String template = "%s, %s, %s, %s, %s";
            // This constructor never sets srcId, so the log shows null for it.
            CLLog.d(TAG, String.format(template, srcId, this.session, this.sequence, this.timestamp, this.category));
        }
        catch (Exception e)
        {
            CLLog.info(TAG, e, "XmppResponse construct exception");
        }
    }

    // Xmpp response synthesized from JSON string.
    public XmppResponse(String reason, String jsonString)
    {
        // The raw string is stored before parsing so toString can return the original text even
        // when the JSON is invalid.
        this.rawJson = jsonString;
        try
        {
            JSONObject object = new JSONObject(jsonString);
            this.srcId = reason;
            this.session = object.optInt("msgSession");
            this.sequence = object.optInt("msgSequence");
            this.timestamp = object.optLong("msgTimeStamp", System.currentTimeMillis());
            this.category = object.optString("msgCategory");
            this.messageContent.parseFromJson(object.optJSONObject("msgContent"));
            String template = "%s, %s, %s, %s, %s";
            CLLog.d(TAG, String.format(template, srcId, this.session, this.sequence, this.timestamp, this.category));
        }
        catch (Exception e)
        {
            CLLog.info(TAG, e, "XmppResponse construct exception");
        }
    }

    @Override
    public int getResponse()
    {
        return messageContent.getResponse();
    }

    public MessageContent.ResponseParams getResponseParams()
    {
        // This returns the same params instance the content holds, not a copy.
        return messageContent == null ? null : MessageContent.extractParams(messageContent);
    }

    @Override
    public int getResponseRequest()
    {
        return messageContent.getResponseRequest();
    }

    @Override
    public int getResponseSubrequest()
    {
        return messageContent.getResponseSubrequest();
    }

    @Override
    public int getSequence()
    {
        return sequence;
    }

    @Override
    public int getSession()
    {
        return session;
    }

    public String getSrcId()
    {
        return srcId;
    }

    @Override
    public String toString()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("msgSession", session);
            object.put("msgSequence", sequence);
            // The timestamp is written as msgTimestamp, unlike the msgTimeStamp key the
            // constructors read.
            object.put("msgTimestamp", timestamp);
            object.put("srcId", srcId);
            // msgContent here holds only the params value as text, not the full content.
            object.put("msgContent", messageContent.toString());

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A response built from a reason and a non-empty string returns that raw text. The built
        // JSON is used only when rawJson is null or empty, as with the channel-type constructor.
        return TextUtils.isEmpty(rawJson) ? object.toString() : rawJson;
    }

    public static class MessageContent
    {
        private int response = -1879048193;

        private int responseRequest = -1;

        private int responseSubrequest = -1;

        private ResponseParams params = new ResponseParams();

        public static ResponseParams extractParams(MessageContent c)
        {
            return c.params;
        }

        public int getResponse()
        {
            return response;
        }

        public int getResponseRequest()
        {
            return responseRequest;
        }

        public int getResponseSubrequest()
        {
            return responseSubrequest;
        }

        public static class ResponseParams
        {
            private long value;

            public static long extractValue(ResponseParams c)
            {
                return c.value;
            }

            public long getValue()
            {
                return value;
            }

            public void parseFromJson(JSONObject object)
            {
                if (object == null)
                    return;

                // value becomes -1 when responseParams lacks the key, and stays 0 when
                // responseParams itself is missing.
                this.value = object.optLong("value", -1);
            }

            public void setValue(int value)
            {
                this.value = value;
            }
        }

        public void parseFromJson(JSONObject object)
        {
            if (object != null)
            {
                // No subrequest key is read here, so responses built with a reason keep
                // responseSubrequest at -1.
                this.response = object.optInt("response", -1879048193);
                this.responseRequest = object.optInt("responseRequest", -1);
                this.params.parseFromJson(object.optJSONObject("responseParams"));
            }
            String template = "%s";
            CLLog.d(TAG, String.format(template, responseRequest));

        }

        // parses content keyed by "request" and "subRequest", taking the given response code
        public void parseFromRequestJson(int response, JSONObject object)
        {
            // With no msgContent, all three codes keep their defaults and the passed response code
            // is dropped.
            if (object != null)
            {
                this.response = response;
                this.responseRequest = object.optInt("request", -1);
                this.responseSubrequest = object.optInt("subRequest", -1);
            }
        }

        @Override
        public String toString()
        {
            // Example: this gives 0 before any parse, or -1 when responseParams had no value key.
            return null == params ? "-1" : (ResponseParams.extractValue(params) + "");
        }

    }

}
