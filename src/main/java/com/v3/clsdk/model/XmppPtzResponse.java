/*
 * Response wrapper that reads the msgContent of a JSON message a second time to get PTZ data. The
 * base class parses the string first. This constructor then parses msgContent into a
 * PtzMessageContent, whose response, request and subrequest codes override the base getters. The
 * pan/tilt position is read from responseParams only when the request code is 1792 or the
 * subrequest code is 81; otherwise getPtzInfo returns null. If the JSON cannot be parsed, the
 * codes keep their defaults.
 */
package com.v3.clsdk.model;

import com.v2.clsdk.common.CLLog;

import org.json.JSONObject;

public class XmppPtzResponse extends XmppResponse
{
    /**
     * This initializer runs after super(...) returns, so if the parse below throws, the getters
     * still see a content object holding the default codes.
     */
    private PtzMessageContent content = new PtzMessageContent();

    public XmppPtzResponse(String reason, String jsoString)
    {
        super(reason, jsoString);
        try
        {
            JSONObject object = new JSONObject(jsoString);
            content = new PtzMessageContent();
            // optJSONObject yields null when msgContent is missing or is not an object, and
            // parseFromJson then keeps every default.
            content.parseFromJson(object.optJSONObject("msgContent"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public PtzPositionInfo getPtzInfo()
    {
        return content.getPtzInfo();
    }

    @Override
    public int getResponse()
    {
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

    public class PtzPosition
    {
        private PtzPositionInfo position;

        private PtzPosition()
        {
        }

        public PtzPositionInfo getPosition()
        {
            return position;
        }

        public void parseFromJson(JSONObject object)
        {
            if (object == null)
            {
                return;
            }

            position = new PtzPositionInfo();
            // A missing pan or tilt key reads as 0.
            position.setPan(object.optInt("pan"));
            position.setTilt(object.optInt("tilt"));
        }

    }

    public class PtzMessageContent
    {
        private final String TAG = "MessageContent";
        private int response = -1879048193;
        private int responseRequest = -1;
        private int responseSubrequest = -1;

        private PtzPosition positionHolder = new PtzPosition();

        public int getResponse()
        {
            return response;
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
                    positionHolder.parseFromJson(object.optJSONObject("responseParams"));
                }
            }
            // This logs even when the object was null, so the default codes appear in the log.
            CLLog.d(TAG, String.format("%s, %s", this.response, this.responseRequest));
        }

        public int getResponseRequest()
        {
            return responseRequest;
        }

        public int getResponseSubrequest()
        {
            return responseSubrequest;
        }

        public PtzPositionInfo getPtzInfo()
        {
            return positionHolder.getPosition();
        }

    }
}
