/*
 * Ring-tone response. The reason constructor runs the base parse, then reads msgContent a second
 * time into a RingMessageContent. That content supplies the response, request and subrequest
 * codes, and its RingInfo backs getId and getVolume. The ring id and volume are read from
 * responseParams only when the request code is 1792 or the subrequest code is 81, the same test
 * the PTZ response uses. Any other code leaves them at null and 0.
 */
package com.v3.clsdk.model;

import com.v2.clsdk.common.CLLog;

import org.json.JSONObject;

/**
 * Re-parses msgContent for ring id and volume. Only the reason constructor parses this content;
 * otherwise, or when parsing fails, it keeps its defaults.
 */
public class XmppRingResponse extends XmppResponse
{
    /**
     * The response getters below read this object, so a response built from a channel type reports
     * the default codes, not the channel type the base class stored.
     */
    private RingMessageContent content = new RingMessageContent();

    public XmppRingResponse(int channelType, String jsonString)
    {
        super(channelType, jsonString);
    }

    public XmppRingResponse(String reason, String jsoString)
    {
        super(reason, jsoString);
        try
        {
            JSONObject object = new JSONObject(jsoString);
            content = new RingMessageContent();
            content.parseFromJson(object.optJSONObject("msgContent"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getId()
    {
        // The id is null until a matching responseParams is parsed or a RingInfo is set by hand.
        return content.getRingInfo().getId();
    }

    @Override
    public int getResponse()
    {
        // This overrides the base so the codes come from the content parsed here, including
        // responseSubRequest, which the base reason parse does not read.
        return content.getResponse();
    }

    @Override
    public int getResponseRequest()
    {
        return content.getResponseRequest();
    }

    @Override
    public int getResponseSubrequest()
    {
        return content.getResponseSubrequest();
    }

    public int getVolume()
    {
        return content.getRingInfo().getVolume();
    }

    public class RingInfo
    {
        private String ringId;

        private int volume;

        private RingInfo()
        {
        }

        public String getId()
        {
            return ringId;
        }

        public void setVolume(int volume)
        {
            this.volume = volume;
        }

        public void setId(String ringId)
        {
            this.ringId = ringId;
        }

        public void parseFromJson(JSONObject object)
        {
            if (object == null)
            {
                return;
            }

            // optString and optInt give an empty id and a volume of 0 for missing keys, so after a
            // parse the id is not null.
            this.ringId = null;
            this.volume = 0;

            this.ringId = object.optString("id");
            this.volume = object.optInt("volume");
        }

        public int getVolume()
        {
            return volume;
        }
    }

    public class RingMessageContent
    {
        private final String TAG = "MessageContent";

        private int response = -1879048193;

        private int responseRequest = -1;

        private int responseSubrequest = -1;

        private RingInfo ringInfo = new RingInfo();

        public int getResponse()
        {
            return response;
        }

        /**
         * These setters let a caller fill the content by hand; setRingInfo replaces the object
         * that getId and getVolume read.
         */
        public void setResponse(int response)
        {
            this.response = response;
        }

        public void setRingInfo(RingInfo ringInfo)
        {
            this.ringInfo = ringInfo;
        }

        public void parseFromJson(JSONObject object)
        {
            if (object != null)
            {
                response = object.optInt("response", -1879048193);
                responseRequest = object.optInt("responseRequest", -1);
                responseSubrequest = object.optInt("responseSubRequest", -1);
                if (responseRequest == 1792
                        || responseSubrequest == 81)
                {
                    ringInfo.parseFromJson(object.optJSONObject("responseParams"));
                }
            }
            // This logs even when msgContent was absent.
            CLLog.d(TAG, String.format("%s, %s", response, responseRequest));
        }

        public int getResponseRequest()
        {
            return responseRequest;
        }

        public void setResponseRequest(int responseRequest)
        {
            this.responseRequest = responseRequest;
        }

        public int getResponseSubrequest()
        {
            return responseSubrequest;
        }

        public void setResponseSubrequest(int responseSubrequest)
        {
            this.responseSubrequest = responseSubrequest;
        }

        public RingInfo getRingInfo()
        {
            return ringInfo;
        }
    }
}
