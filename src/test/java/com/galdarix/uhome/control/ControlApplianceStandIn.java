package com.galdarix.uhome.control;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.control.local.service.LocalControlNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the LAN appliances the vendor native library talks to (devices, not rebuilt): it
 * takes the control module's requests in place of LocalControlNative.devControl and answers on the
 * native library's channel 2 from the attributes each appliance holds: a read answers the value
 * (an attribute it does not have is an invalid command), a write stores the value, answers and
 * reports the change; asked for its bind info, it gives its id and the token it was asked with.
 * An appliance already on the network, under control; one being paired (SmartLink, ConfigNative) is
 * ConfigApplianceStandIn.
 */
@Implements(LocalControlNative.class)
public class ControlApplianceStandIn {
    /** Each appliance's attributes, by device id. */
    static final Map<String, Map<String, String>> attributes = new ConcurrentHashMap<>();

    @Implementation
    protected int devControl(String json) {
        JSONObject message = JSON.parseObject(json);
        JSONObject read = message.getJSONObject("device_attr_read_req");
        JSONObject write = message.getJSONObject("device_attr_write_req");
        JSONObject bindInfo = message.getJSONObject("device_bind_info_req");
        JSONObject answer = new JSONObject();
        if (read != null) {
            String value = attributes.computeIfAbsent(read.getString("devId"), id -> new ConcurrentHashMap<>()).get(read.getString("name"));
            answer.put("sn", read.getIntValue("sn"));
            answer.put("errNo", value == null ? ErrorConst.ERR_USDK_INVALID_COMMAND.getErrorId() : 0);
            answer.put("value", value);
            MainDispatcher.getInstance().onReceive(2, new JSONObject().fluentPut("device_attr_read_resp", answer).toJSONString());
        } else if (write != null) {
            String devId = write.getString("devId");
            attributes.computeIfAbsent(devId, id -> new ConcurrentHashMap<>()).put(write.getString("name"), write.getString("value"));
            answer.put("sn", write.getIntValue("sn"));
            answer.put("errNo", 0);
            MainDispatcher.getInstance().onReceive(2, new JSONObject().fluentPut("device_attr_write_resp", answer).toJSONString());
            JSONObject attr = new JSONObject().fluentPut("name", write.getString("name")).fluentPut("value", write.getString("value"));
            MainDispatcher.getInstance().onReceive(2, new JSONObject().fluentPut("device_attr_notify",
                    new JSONObject().fluentPut("devId", devId).fluentPut("attrs", new Object[]{attr})).toJSONString());
        } else if (bindInfo != null) {
            // the appliance's bind info names it and the token it was asked with
            answer.put("sn", bindInfo.getIntValue("sn"));
            answer.put("errNo", 0);
            answer.put("info", bindInfo.getString("devId") + ":" + bindInfo.getString("token"));
            MainDispatcher.getInstance().onReceive(2, new JSONObject().fluentPut("device_bind_info_resp", answer).toJSONString());
        }
        return 0;
    }
}
