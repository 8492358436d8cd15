/*
 * Builds and parses settings commands exchanged with a camera over XMPP. Each constructor stores a
 * request code and subrequest code, plus an optional channel number, bid and parameter data, in a
 * RequestContent. Its RequestParams holds the fields for every command shape. toJsonString adds
 * msgContent to the base header and asks buildParams to choose the requestParams shape from the
 * fields that are set and from the codes. The reason constructor works the other way, reading an
 * incoming msgContent into the same objects. RequestContent and RequestParams are inner classes,
 * and assignValue reads the codes back through this request, so it must run after they are set.
 */
package com.v3.clsdk.model;

import android.text.TextUtils;

import com.v2.clsdk.common.CLLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XmppSettingsRequest extends XmppRequest
{
    /**
     * The field initializer creates this before any constructor body runs, so the setters in the
     * constructors always find a content and params object.
     */
    private RequestContent content = new RequestContent();

    /**
     * Example: most constructors wait 60000 ms; subrequest 87 waits 60000 × 3 = 180000 ms.
     */
    private static final int TIMEOUT_MS = 60000;

    private static final String TAG = "XmppSettingsRequest";

    private String srcId;

    /**
     * With only a request code the subrequest stays -1. Unless the request is 1825, buildParams
     * then produces its final value and timezone object, which is empty when nothing is set.
     */
    public XmppSettingsRequest(int request)
    {
        super.setTimeout(TIMEOUT_MS);
        this.content.setRequest(content, request);
    }

    public XmppSettingsRequest(int request, int subrequest)
    {
        super.setTimeout(TIMEOUT_MS);
        if (subrequest == 87)
        {
            super.setTimeout(TIMEOUT_MS * 3);
        }

        this.content.setRequest(content, request);
        this.content.setSubrequest(content, subrequest);
    }

    public XmppSettingsRequest(int request, int subrequest, int channelNo)
    {
        // Chaining first sets the timeout and both codes, which assignValue and buildParams read.
        this(request, subrequest);
        this.content.setChannelNo(content, channelNo);
    }

    public XmppSettingsRequest(int request, int subrequest, int pan, int tilt, int channelNo)
    {
        this(request, subrequest);
        this.content.setChannelNo(content, channelNo);
        // setPan and setTilt are static methods reached through the instance. Any pan or tilt
        // above Integer.MIN_VALUE makes buildParams send the pan/tilt object.
        this.content.getParams(content).setPan(content.getParams(content), pan);
        this.content.getParams(content).setTilt(content.getParams(content), tilt);
    }

    public XmppSettingsRequest(int request, int subrequest, int value, int angle, int stand, int channelNo)
    {
        this(request, subrequest);
        // buildParams sends value, stand and angle together only for subrequest 153, and only
        // while pan, tilt and personId are unset.
        this.content.getParams(content).setValue(content.getParams(content), Integer.valueOf(value));
        this.content.getParams(content).setAngle(content.getParams(content), angle);
        this.content.getParams(content).setStand(content.getParams(content), stand);
        this.content.setChannelNo(content, channelNo);

    }

    public XmppSettingsRequest(int request, int subrequest, int pan, int tilt, String personId, boolean isNewModel,
            int channelNo)
    {
        this(request, subrequest);
        this.content.setChannelNo(content, channelNo);
        this.content.setBid(content, personId);
        // The person id goes out as bid at the top level of msgContent, not inside requestParams.
        // Without isNewModel, pan and tilt stay unset.
        if (isNewModel)
        {
            this.content.getParams(content).setPan(content.getParams(content), pan);
            this.content.getParams(content).setTilt(content.getParams(content), tilt);
        }
    }

    public XmppSettingsRequest(int request, int subrequest, long playTime, int cycleCount, String ringSdCardUrl,
            int channelNo)
    {
        this(request, subrequest);
        this.content.setChannelNo(content, channelNo);
        // The subrequest 218 case writes out these three fields.
        this.content.getParams(content).setPlayTime(content.getParams(content), playTime);
        this.content.getParams(content).setCycleCount(content.getParams(content), cycleCount);
        this.content.getParams(content).setUrl(content.getParams(content), ringSdCardUrl);
    }

    public XmppSettingsRequest(int request, int subrequest, CLXDeviceRingInfo ringInfo)
    {
        this(request, subrequest);
        // The subrequest 194 case reads this ring info.
        this.content.getParams(content).setRingInfo(content.getParams(content), ringInfo);
    }

    public XmppSettingsRequest(int request, int subrequest, CLXDeviceWifiInfo wifiInfo, int channelNo)
    {
        this(request, subrequest);
        this.content.setChannelNo(content, channelNo);
        // A non-null wifiInfo takes precedence over every other case in buildParams.
        this.content.getParams(content).setWifiInfo(content.getParams(content), wifiInfo);
    }

    public XmppSettingsRequest(int request, int subrequest, Object obj, int channelNo)
    {
        this(request, subrequest);
        this.content.setChannelNo(content, channelNo);
        // assignValue chooses between value and text from the codes, which is why it runs after
        // the chained constructor has set them.
        this.content.getParams(content).assignValue(obj);
    }

    public XmppSettingsRequest(String reason, String jsonString)
    {
        // This constructor sets no timeout, so getTimeout returns the base default of 0, and the
        // codes come only from the parsed message.
        this.srcId = reason;
        try
        {
            JSONObject object = new JSONObject(jsonString);
            JSONObject _object = object.optJSONObject("msgContent");
            // A missing msgContent leaves request, subrequest and channel at -1.
            this.content.parseFromJson(_object);
        }
        catch (Exception e)
        {
            CLLog.info(TAG, e, "XmppSettingsRequest");
        }
    }

    public XmppSettingsRequest(List<PtzPositionInfo> position, int channelNo)
    {
        // The position list becomes the pos array written by the subrequest 163 case.
        this(1793, 163);

        this.content.setChannelNo(content, channelNo);
        this.content.getParams(content).setPositions(content.getParams(content), position);
    }

    /**
     * The inner classes use this static accessor to reach this request's content.
     */
    public static RequestContent getContent(XmppSettingsRequest o)
    {
        return o.content;
    }

    public Object getParamValue()
    {
        // Example results: JSON text for a parsed request 4099, a two-element String array for
        // request -268435455, and otherwise the value field.
        return content.getParams(content).getValue(this.content.getParams(content));
    }

    public String getPersonId()
    {
        // The person id is set only when parsing an incoming request with code 1827.
        return content.getParams(content).getPersonId(this.content.getParams(content));
    }

    @Override
    public int getRequest()
    {
        return this.content.getRequest();
    }

    public String getSrcId()
    {
        return srcId;
    }

    @Override
    public int getSubrequest()
    {
        return this.content.getSubrequest();
    }

    @Override
    public String toJsonString()
    {
        JSONObject msgJsonObject = super.toJsonObject();
        try
        {
            JSONObject msgContentJsonObject = new JSONObject();

            msgContentJsonObject.put("request", this.content.getRequest(content));
            msgContentJsonObject.put("subRequest", this.content.getSubrequest(content));

            // -2 omits the channel field, but the -1 default is still written, e.g.
            // "msgChannelNo": -1 for a request built without a channel.
            if (this.content.getChannelNo(content) != -2)
            {
                msgContentJsonObject.put("msgChannelNo", this.content.getChannelNo(content));
            }

            // org.json drops a key whose value is null, so bid is absent unless it was set or
            // parsed.
            msgContentJsonObject.put("bid", this.content.getBid(content));

            // build the request parameters
            Object requestParams = this.content.getParams(content).buildParams();
            // A null result, from subrequest 98 with no value or from a caught exception, likewise
            // leaves requestParams out.
            msgContentJsonObject.put("requestParams", requestParams);

            msgJsonObject.put("msgContent", msgContentJsonObject);
        }
        catch (Exception e)
        {
            CLLog.info(TAG, e, "toJsonString");
        }
        // The base header is returned even if building msgContent failed partway.
        return msgJsonObject.toString();
    }

    /**
     * Holds the fields of every command shape. Only the fields a given command uses are set, and
     * buildParams picks the output shape from them.
     */
    public class RequestParams
    {
        private String name;

        private String path;

        private Object value;

        private String text;

        private String personId;

        private int pan;

        private int tilt;

        private int angle;

        private int stand;

        private CLXDeviceWifiInfo wifiInfo;

        private List<PtzPositionInfo> positions;

        private String url;

        private long playTime;

        private int cycleCount;

        private CLXDeviceRingInfo ringInfo;

        private RequestParams()
        {
            this.wifiInfo = null;
            this.positions = null;
            this.ringInfo = null;

            // Integer.MIN_VALUE marks pan and tilt as unset; any other value, including 0, counts
            // as set.
            this.pan = Integer.MIN_VALUE;
            this.tilt = Integer.MIN_VALUE;
        }

        /**
         * Each static setter stores its argument and returns it unchanged.
         */
        public static List setPositions(RequestParams p, List positions)
        {
            p.positions = positions;
            return positions;
        }

        public static int setTilt(RequestParams p, int tilt)
        {
            p.tilt = tilt;
            return tilt;
        }

        public static String setUrl(RequestParams p, String url)
        {
            p.url = url;
            return url;
        }


        public static long setPlayTime(RequestParams p, long playTime)
        {
            p.playTime = playTime;
            return playTime;
        }

        public static int setCycleCount(RequestParams p, int cycleCount)
        {
            p.cycleCount = cycleCount;
            return cycleCount;
        }

        public static CLXDeviceWifiInfo setWifiInfo(RequestParams p, CLXDeviceWifiInfo wifiInfo)
        {
            p.wifiInfo = wifiInfo;
            return wifiInfo;
        }

        public static int setPan(RequestParams p, int pan)
        {
            p.pan = pan;
            return pan;
        }

        public static int setAngle(RequestParams p, int angle)
        {
            p.angle = angle;
            return angle;
        }


        public static int setStand(RequestParams p, int stand)
        {
            p.stand = stand;
            return stand;
        }

        public static Object setValue(RequestParams p, Object value)
        {
            p.value = value;
            return value;
        }

        public static Object getValue(RequestParams p)
        {
            return p.value;
        }

        public static String getPersonId(RequestParams p)
        {
            return p.personId;
        }

        public static CLXDeviceRingInfo setRingInfo(RequestParams p, CLXDeviceRingInfo ringInfo)
        {
            p.ringInfo = ringInfo;
            return ringInfo;
        }

        // Builds the requestParams payload for the current request/subrequest
        public Object buildParams()
        {
            // The cases are tried in order: wifi info, request 1825, pan/tilt, person id, a
            // JSONObject value with a non-zero step, then the subrequest cases, and finally a
            // value and timezone object.
            try
            {
                if (this.wifiInfo != null)
                {
                    JSONObject object = new JSONObject();
                    object.putOpt("bssid", this.wifiInfo.getBssid());
                    object.putOpt("ssid", this.wifiInfo.getSsid());
                    object.putOpt("encryption", this.wifiInfo.getEncryption());
                    // The password is sent under the name key. putOpt skips null values, so unset
                    // wifi fields are omitted.
                    object.putOpt("key", this.wifiInfo.getPassword());
                    return object;
                }
                else if (RequestContent.getRequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 1825)
                {
                    JSONObject object = new JSONObject();
                    object.put("path", this.path);
                    object.put("name", this.name);

                    return object;
                }
                else if (pan > Integer.MIN_VALUE || tilt > Integer.MIN_VALUE)
                {
                    JSONObject object = new JSONObject();
                    object.put("pan", this.pan);
                    object.put("tilt", this.tilt);

                    return object;
                }
                else if (!TextUtils.isEmpty(personId))
                {
                    JSONObject object = new JSONObject();
                    object.put("personID", this.personId);
                    return object;
                }
                else if (this.value != null && this.value instanceof JSONObject && ((JSONObject)this.value).optInt("step") != 0)
                {
                    CLLog.i("SLIDEPTZ", "the request toJsonString, step = " + Integer.toString(((JSONObject)this.value).optInt("step")));
                    return this.value;
                }
                else
                {
                    if (XmppSettingsRequest.getContent(XmppSettingsRequest.this).getSubrequest() == 98)
                    {
                        // The value goes out unwrapped and may be of any type, or null.
                        return this.value;
                    }
                    else if (RequestContent.getSubrequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 128)
                    {
                        JSONObject object = new JSONObject();
                        object.putOpt("appid", this.value);
                        object.putOpt("timezone", this.text);
                        return object;
                    }
                    else if (RequestContent.getSubrequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 163)
                    {
                        JSONArray posArray = new JSONArray();
                        // A null position list yields {"pos": []}.
                        if (this.positions != null)
                        {
                            for (PtzPositionInfo position : this.positions)
                            {
                                JSONObject posObj = new JSONObject();
                                posObj.putOpt("id", position.getId());
                                posObj.putOpt("pan", position.getPan());
                                posObj.putOpt("tilt", position.getTilt());

                                posArray.put(posObj);
                            }
                        }
                        JSONObject obj = new JSONObject();
                        obj.putOpt("pos", posArray);
                        return obj;

                    }
                    else if (RequestContent.getSubrequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 153)
                    {
                        JSONObject object = new JSONObject();
                        object.putOpt("value", this.value);
                        // stand and angle are ints that default to 0, so they are always present.
                        object.putOpt("stand", this.stand);
                        object.putOpt("angle", this.angle);
                        return object;
                    }
                    else if (RequestContent.getSubrequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 71)
                    {
                        JSONObject object = new JSONObject();
                        object.putOpt("value", this.value);
                        if (value != null)
                        {
                            // len is the length of the value's string form, e.g. a value of "abc"
                            // gives len 3.
                            object.putOpt("len", this.value.toString().length());
                        }
                        return object;

                    }
                    else if (RequestContent.getSubrequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 194)
                    {
                        JSONObject object = new JSONObject();
                        // The ring info must have been set; if it is null this call throws, the
                        // catch below logs it, and null is returned.
                        object.putOpt("url", this.ringInfo.getUrl());
                        object.putOpt("id", this.ringInfo.getId());
                        object.putOpt("volume", this.ringInfo.getVolume());
                        object.putOpt("device", this.ringInfo.getDevice());

                        return object;
                    }
                    else if (RequestContent.getSubrequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 218)
                    {
                        JSONObject object = new JSONObject();
                        object.putOpt("playTime", this.playTime);
                        object.putOpt("cycleCount", this.cycleCount);
                        object.putOpt("url", this.url);
                        return object;
                    }
                    else
                    {
                        JSONObject object = new JSONObject();
                        // text holds a value only when assignValue took its text path.
                        object.putOpt("value", this.value);
                        object.putOpt("timezone", this.text);
                        return object;

                    }
                }
            }
            catch(Exception e)
            {
                CLLog.info(TAG, e, "parseParams");
            }

            // This line is reached only when one of the cases above threw.
            return null;
        }

        public void assignValue(Object value)
        {
            // && binds tighter than ||, so the test is subrequest 18, or request 1824 with
            // subrequest 1. In those cases the value is stored as text, and a null value becomes
            // "null".
            if (XmppSettingsRequest.getContent(XmppSettingsRequest.this).getSubrequest() == 18
                    || XmppSettingsRequest.getContent(XmppSettingsRequest.this).getRequest() == 1824
                            && XmppSettingsRequest.getContent(XmppSettingsRequest.this).getSubrequest() == 1)
            {
                text = String.valueOf(value);
            }
            else
            {
                this.value = value;
            }
        }

        public void parseFromJson(JSONObject object)
        {
            if (object != null)
            {
                // This branches on the request code, which RequestContent.parseFromJson sets
                // before calling this method.
                if (RequestContent.getRequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 1827)
                {
                    this.personId = object.optString("personID");
                }
                else if (RequestContent.getRequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == -268435455)
                {
                    // Missing keys read as empty strings.
                    String[] value = {object.optString("account"), object.optString("password")};
                    this.value = value;
                }
                else if (RequestContent.getRequest(XmppSettingsRequest.getContent(XmppSettingsRequest.this)) == 4099)
                {
                    // The whole requestParams object is kept as JSON text.
                    this.value = object.toString();
                    CLLog.d(TAG, "Request_BatteryStatus value is " +this.value);
                }
                else
                {
                    // value is null when absent, while absent pan and tilt become 0 rather than
                    // the unset marker.
                    this.value = object.opt("value");
                    this.pan = object.optInt("pan");
                    this.tilt = object.optInt("tilt");

                }
            }

        }
    }

    /**
     * Holds the codes, channel, bid and params of one request. The static accessors take the
     * instance explicitly, and the outer constructors call them through content.
     */
    public class RequestContent
    {
        private int request;

        private int subrequest;

        private int channelNo;

        private String bid;

        private RequestParams params = new RequestParams();

        private RequestContent()
        {
            this.request = -1;
            this.subrequest = -1;
            this.channelNo = -1;
        }

        public static int setRequest(RequestContent v, int request)
        {
            v.request = request;
            return request;
        }

        public static RequestParams getParams(RequestContent v)
        {
            return v.params;
        }

        public static String setBid(RequestContent v, String bid)
        {
            v.bid = bid;
            return bid;
        }

        public static int getRequest(RequestContent v)
        {
            return v.request;
        }

        public static int setSubrequest(RequestContent v, int subrequest)
        {
            v.subrequest = subrequest;
            return subrequest;
        }

        public static int getSubrequest(RequestContent v)
        {
            return v.subrequest;
        }

        public static int setChannelNo(RequestContent v, int channelNo)
        {
            v.channelNo = channelNo;
            return channelNo;
        }

        public static int getChannelNo(RequestContent v)
        {
            return v.channelNo;
        }

        public static String getBid(RequestContent v)
        {
            return v.bid;
        }

        public int getRequest()
        {
            return request;
        }

        public void parseFromJson(JSONObject object)
        {
            if (object != null)
            {
                // The request code must be read before the params are parsed, because
                // RequestParams.parseFromJson branches on it.
                this.request = object.optInt("request", -1);
                this.subrequest = object.optInt("subRequest", -1);
                this.channelNo = object.optInt("msgChannelNo", -1);
                // optString gives an empty string for a missing bid, so a parsed request sends bid
                // as "" rather than leaving it out.
                this.bid = object.optString("bid");
                this.params.parseFromJson(object.optJSONObject("requestParams"));
            }
        }

        public int getSubrequest()
        {
            return subrequest;
        }

    }
}
