/*
 * Base outgoing message for the XMPP channel. Each instance gets a random non-negative session id,
 * sequence 0, its creation time and the category "camera", which toJsonObject writes as the msg*
 * header fields. Subclasses override getRequest and getSubrequest (both -1 here) to name the
 * command they carry. needResponse and isPtzRequest test those codes to decide whether a reply is
 * expected. Channel type starts at 2 and timeout at 0, and both can be set; toJsonString defers to
 * XmppMessageManager.
 */
package com.v3.clsdk.model;

import com.v2.clsdk.common.CLLog;
import com.v3.clsdk.protocol.IXmppRequest;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class XmppRequest implements IXmppRequest
{
    private int channelType = 2;

    private String category;

    private final static String TAG = "XmppRequest";

    private int session;

    private int sequence;

    private long timestamp;

    @Override
    public int getChannelType()
    {
        return channelType;
    }

    @Override
    public String getReqId()
    {
        return null;
    }

    @Override
    public int getRequest()
    {
        return -1;
    }

    @Override
    public int getSession()
    {
        return session;
    }

    @Override
    public int getSubrequest()
    {
        return -1;
    }

    @Override
    public long getTimeout()
    {
        return timeout;
    }

    /**
     * The timeout stays 0 unless setTimeout is called.
     */
    private int timeout = 0;

    @Override
    public boolean needResponse()
    {
        // This calls the overridable getters, so the answer comes from the subclass codes; with
        // this class's -1 defaults every test fails and the result is false. Example: a subclass
        // returning subrequest 24 gets true through isPtzRequest.
        return getSubrequest() == 16 || getRequest() == 4097
                || getSubrequest() == 106
                || getSubrequest() == 109
                || getSubrequest() == 152
                || getSubrequest() == 128
                || getSubrequest() == 161
                || getSubrequest() == 163
                || getSubrequest() == 85
                || getSubrequest() == 87
                || getSubrequest() == 23
                || getSubrequest() == 165
                || isPtzRequest(getSubrequest())
                || getSubrequest() == 71
                || getSubrequest() == 195
                || getSubrequest() == 194
                || getSubrequest() == 218
                || getSubrequest() == 167
                || getSubrequest() == 91
                || getSubrequest() == 102
                || getSubrequest() == 15
                || getSubrequest() == 36
                || getSubrequest() == 19
                || getSubrequest() == 30

        ;
    }

    @Override
    public void setChannelType(int channelType)
    {
        this.channelType = channelType;
    }

    @Override
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public JSONObject toJsonObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("msgSession", session);
            object.put("msgSequence", sequence);
            object.put("msgCategory", this.category);
            object.put("msgTimeStamp", this.timestamp);
        }
        catch (JSONException e)
        {
            // On failure the partly filled object is still returned.
            CLLog.info(TAG, e, "XmppRequest toJsonObject error");
        }

        return object;
    }

    @Override
    public String toJsonString()
    {
        return XmppMessageManager.formatObjectToJson(this);
    }

    /**
     * Whether the subrequest is one of the PTZ commands.
     */
    public static boolean isPtzRequest(int subrequest)
    {
        return subrequest == 5
                || subrequest == 24
                || subrequest == 7
                || subrequest == 11
                || subrequest == 12
                || subrequest == 82
                || subrequest == 81;
    }

    public XmppRequest()
    {
        long currentTime = System.currentTimeMillis();
        // nextInt(Integer.MAX_VALUE) returns 0 through Integer.MAX_VALUE - 1, so the session id is
        // never negative.
        session = new Random().nextInt(Integer.MAX_VALUE);
        sequence = 0;
        this.timestamp = currentTime;
        this.category = "camera";
    }
}
