/*
 * Builds an outgoing device-settings command as JSON, and parses an incoming one back into the
 * same fields. Each constructor chains to the one-argument constructor, which sets the timeout and
 * the request code, then stores the payload in the nested RequestParams. toJsonString places the
 * message into the superclass envelope under "msgContent", and toJsonValue picks the shape of
 * "requestParams". The JSON constructor works the other way. RequestParams reads the outer
 * `message` field to choose its branches, so `message` must exist and hold its request code before
 * params are parsed, set or serialized.
 */
package com.bradevio.clsdk.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsRequest extends XmppRequest
{
    
    /**
     * Holds the request and subRequest codes, the channel, the bid and the params of one command;
     * -1 marks a code or channel that was never set.
     */
    private class RequestMessage
    {
        
        private int request;
        
        private int subRequest;
        
        private RequestParams params;
        
        /**
         * The default -1 is still written to "msgChannelNo"; only the value -2 makes toJsonString
         * leave the key out.
         */
        private int channelNo;
        
        private String bid;
        
        public RequestMessage()
        {
            request = -1;
            subRequest = -1;
            params = new RequestParams();
            channelNo = -1;
        }
        
        public int getRequest()
        {
            return request;
        }
        
        public int getSubRequest()
        {
            return subRequest;
        }
        
        /**
         * The request code is read before params.parseFromJson runs, because RequestParams
         * branches on message.request. Missing keys fall back to -1, and a null object leaves
         * every default in place.
         */
        public void parseFromJson(JSONObject json)
        {
            if (json != null)
            {
                request = json.optInt("request", -1);
                subRequest = json.optInt("subRequest", -1);
                channelNo = json.optInt("msgChannelNo", -1);
                bid = json.optString("bid");
                params.parseFromJson(json.optJSONObject("requestParams"));
            }
        }
    }
    
    /**
     * Payload of the command. Most fields are filled by one constructor or by setParam, and
     * toJsonValue decides which of them reach the wire.
     */
    private class RequestParams
    {
        
        private Object value;
        
        private int pan;
        
        private int tilt;
        
        private String personId;
        
        private CLXDeviceWifiInfo wifiInfo;
        
        private List<PtzPositionInfo> positions;
        
        private List<BeanAct> actions;
        
        private String path;
        
        private String fileName;
        
        private String timezone;
        
        private int angle;
        
        private int stand;
        
        public RequestParams()
        {
            // Integer.MIN_VALUE means "pan/tilt not given"; toJsonValue emits the pan/tilt object
            // only when either one has risen above it.
            pan = Integer.MIN_VALUE;
            tilt = Integer.MIN_VALUE;
            wifiInfo = null;
            positions = null;
            actions = null;
        }
        
        /**
         * Chooses the fields to read from message.request, so it is only correct once the
         * enclosing message has its request code.
         */
        public void parseFromJson(JSONObject json)
        {
            if (json != null)
            {
                if (message.request == 1827)
                {
                    personId = json.optString("personID");
                }
                else if (message.request == -268435455)
                {
                    // Account and password are kept together as a two-element String array in
                    // value.
                    value = new String[] {json.optString("account"), json.optString("password")};
                }
                else if(message.request == 4099)
                {
                    // Keeps the whole params object, serialized as a string, instead of a single
                    // field.
                    value = json.toString();
                    CLLog.d(TAG, "Request_BatteryStatus value is " + value);
                }
                else
                {
                    value = json.opt("value");
                    // optInt yields 0 when "pan" or "tilt" is absent, so after this branch they no
                    // longer hold the MIN_VALUE marker.
                    pan = json.optInt("pan");
                    tilt = json.optInt("tilt");
                }
            }
        }
        
        /**
         * The first matching case wins, in this order: wifi info, request 1825, pan/tilt,
         * personId, a JSONObject value with a non-zero step, subRequest 98, then specific
         * subRequest codes, then a generic value/timezone object. Any exception is logged and null
         * is returned.
         */
        public Object toJsonValue()
        {
            try
            {
                if (wifiInfo != null)
                {
                    JSONObject json = new JSONObject();
                    // putOpt skips null values, so wifi fields that are not set are left out.
                    json.putOpt("bssid", wifiInfo.getBssid());
                    json.putOpt("ssid", wifiInfo.getSsid());
                    json.putOpt("encryption", wifiInfo.getEncryption());
                    json.putOpt("key", wifiInfo.getPassword());
                    return json;
                }
                if (message.request == 1825)
                {
                    JSONObject json = new JSONObject();
                    json.put("path", path);
                    json.put("name", fileName);
                    return json;
                }
                // Example: a long-press request with pan 0 and tilt MIN_VALUE still matches here,
                // because 0 is above MIN_VALUE. A request with isLongPress false keeps both at
                // MIN_VALUE and falls through.
                if (pan > Integer.MIN_VALUE || tilt > Integer.MIN_VALUE)
                {
                    JSONObject json = new JSONObject();
                    json.put("pan", pan);
                    json.put("tilt", tilt);
                    return json;
                }
                else if (!TextUtils.isEmpty(personId))
                {
                    JSONObject json = new JSONObject();
                    json.put("personID", personId);
                    return json;
                }
                else if ((value != null) && (value instanceof JSONObject) && (((JSONObject) value).optInt("step") != 0))
                {
                    CLLog.i("SLIDEPTZ", "the request toJsonString, step = " + Integer.toString(((JSONObject) value).optInt("step")));
                    return value;
                }
                else if (getSubrequest() == 98)
                {
                    // The raw value is returned unwrapped and may be null.
                    return value;
                }
                else if (message.subRequest == 128)
                {
                    JSONObject json = new JSONObject();
                    json.putOpt("appid", value);
                    json.putOpt("timezone", timezone);
                    return json;
                }
                else if (message.subRequest == 163)
                {
                    // A null positions list still gives {"pos":[]}.
                    JSONArray array = new JSONArray();
                    if (positions != null)
                    {
                        for (PtzPositionInfo item : positions)
                        {
                            JSONObject json = new JSONObject();
                            json.putOpt("id", item.getId());
                            json.putOpt("pan", item.getPan());
                            json.putOpt("tilt", item.getTilt());
                            array.put(json);
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.putOpt("pos", array);
                    return json;
                }
                else if (message.subRequest == 223)
                {
                    JSONArray array = new JSONArray();
                    if (actions != null)
                    {
                        for (BeanAct item : actions)
                        {
                            JSONObject json = new JSONObject();
                            // "md" is written only for entries whose tp is 2; "tm" and "tp" are
                            // written for every entry.
                            if (item.getTp() == 2)
                            {
                                json.putOpt("md", item.getMd());
                            }
                            json.putOpt("tm", item.getTm());
                            json.putOpt("tp", item.getTp());
                            array.put(json);
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.putOpt("act", array);
                    return json;
                }
                else if (message.subRequest == 153)
                {
                    JSONObject json = new JSONObject();
                    json.putOpt("value", value);
                    json.putOpt("stand", stand);
                    json.putOpt("angle", angle);
                    return json;
                }
                else if (message.subRequest == 71)
                {
                    JSONObject json = new JSONObject();
                    json.putOpt("value", value);
                    if (null != value)
                    {
                        // The length of the value's string form: the value "abcd" gives len 4, and
                        // the number 12 gives len 2.
                        json.putOpt("len", value.toString().length());
                    }
                    return json;
                }
                else if (message.subRequest == 513)
                {
                    JSONObject json = new JSONObject();
                    json.putOpt("key", value);
                    return json;
                }
                else
                {
                    // Fallback for every other subRequest; putOpt drops value or timezone when it
                    // is null.
                    JSONObject json = new JSONObject();
                    json.putOpt("value", value);
                    json.putOpt("timezone", timezone);
                    return json;
                }
            }
            catch (Exception e)
            {
                CLLog.info(TAG, e, "parseParams");
            }
            return null;
        }
        
        /**
         * Depends on the subRequest already set by the chained constructor. Subrequest 18, or
         * request 1824 with subrequest 1, stores the param as timezone, and every other case
         * stores it in value.
         */
        public void setParam(Object param)
        {
            if (getSubrequest() == 18 || (message.getRequest() == 1824 && getSubrequest() == 1))
            {
                // String.valueOf turns a null param into the text "null", not a null timezone.
                timezone = String.valueOf(param);
            }
            else
            {
                value = param;
            }
        }
    }
    
    private static final String TAG = "XmppSettingsRequest";
    
    /**
     * 60 * 1000 = 60000; subRequest 87 triples it to 180000.
     */
    private static final int DEFAULT_TIMEOUT = 60 * 1000;
    
    private RequestMessage message;
    
    private String srcId;
    
    public XmppSettingsRequest(int request)
    {
        message = new RequestMessage();
        // Every chained constructor passes through here, so all of them start from
        // DEFAULT_TIMEOUT.
        super.setTimeout(DEFAULT_TIMEOUT);
        message.request = request;
    }
    
    public XmppSettingsRequest(int request, int subRequest)
    {
        this(request);
        if (subRequest == 87)
        {
            super.setTimeout(DEFAULT_TIMEOUT *3);
        }
        // The timeout check above reads the argument, so it does not depend on this assignment
        // coming first.
        message.subRequest = subRequest;
    }

    public XmppSettingsRequest(int request, int subRequest, int channelNo)
    {
        this(request, subRequest);
        message.channelNo = channelNo;
    }

    public XmppSettingsRequest(int request, int subRequest, int pan, int tilt, int channelNo)
    {
        this(request, subRequest);
        message.channelNo = channelNo;
        message.params.pan = pan;
        message.params.tilt = tilt;
    }

    public XmppSettingsRequest(int request, int subRequest, int value, int angle, int stand, int channelNo)
    {
        this(request, subRequest);
        message.params.value = value;
        message.params.angle = angle;
        message.params.stand = stand;
        message.channelNo = channelNo;
    }

    /**
     * Pan and tilt are copied only for a long press; otherwise they keep MIN_VALUE and toJsonValue
     * skips the pan/tilt object.
     */
    public XmppSettingsRequest(int request, int subRequest, int pan, int tilt, String bid, boolean isLongPress, int channelNo)
    {
        this(request, subRequest);
        message.channelNo = channelNo;
        message.bid = bid;
        if (isLongPress)
        {
            message.params.pan = pan;
            message.params.tilt = tilt;
        }
    }
    
    public XmppSettingsRequest(int request, int subRequest, CLXDeviceWifiInfo wifiInfo, int channelNo)
    {
        this(request, subRequest);
        message.channelNo = channelNo;
        message.params.wifiInfo = wifiInfo;
    }
    
    public XmppSettingsRequest(int request, int subRequest, Object param, int channelNo)
    {
        this(request, subRequest);
        message.channelNo = channelNo;
        message.params.setParam(param);
    }
    
    public XmppSettingsRequest(int request, int subRequest, List<BeanAct> actions, int channelNo)
    {
        this(request, subRequest);
        message.channelNo = channelNo;
        message.params.actions = actions;
    }
    
    /**
     * The subRequest is fixed at -1, so setParam can only take the timezone path when
     * getSubrequest returns 18, and the param otherwise goes to value.
     */
    public XmppSettingsRequest(int request, Object param, String srcId)
    {
        this(request, -1);
        this.srcId = srcId;
        message.params.setParam(param);
    }
    
    public String getSrcId()
    {
        return srcId;
    }
    
    /**
     * Does not chain to another constructor, so no timeout is set here, and `message` must be
     * created before parsing. Bad JSON is logged and leaves the -1 defaults.
     */
    public XmppSettingsRequest(String srcId, String json)
    {
        this.srcId = srcId;
        message = new RequestMessage();
        try
        {
            JSONObject js = new JSONObject(json);
            message.parseFromJson(js.optJSONObject("msgContent"));
        }
        catch (Exception e)
        {
            CLLog.info(TAG, e, TAG);
        }
    }
    
    public XmppSettingsRequest(List<PtzPositionInfo> list, int channelNo)
    {
        // Fixed codes 1793/163 send the position list through the "pos" branch of toJsonValue.
        this(1793, 163);
        message.channelNo = channelNo;
        message.params.positions = list;
    }
    
    @Override
    public String toJsonString()
    {
        JSONObject json = super.toJsonObject();
        try
        {
            JSONObject msg = new JSONObject();
            msg.put("request", message.request);
            msg.put("subRequest", message.subRequest);
            // Only -2 suppresses the channel key; any other value, including -1, is written.
            if (message.channelNo != -2)
            {
                msg.put("msgChannelNo", message.channelNo);
            }
            // JSONObject.put with a null value removes the key, so a null bid, or null params from
            // a failed toJsonValue, is simply left out.
            msg.put("bid",message.bid);
            msg.put("requestParams",
                    message.params.toJsonValue());
            json.put("msgContent", msg);
        }
        catch (Exception e)
        {
            // If any put fails, "msgContent" may be missing, but the envelope string is still
            // returned.
            CLLog.info(TAG, e, "toJsonString");
        }
        return json.toString();
    }
    
    @Override
    public int getRequest()
    {
        return message.getRequest();
    }
    
    @Override
    public int getSubrequest()
    {
        return message.getSubRequest();
    }
    
    public Object getParamValue()
    {
        return message.params.value;
    }
    
    public String getPersonId()
    {
        return message.params.personId;
    }
}
