package com.galdarix.uhome.control.base.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The control module's messages: a request is sent under its key with its fields, and an answer
 * is read back into the answer class registered for its key.
 */
public class ControlProtocolTest {

    @Test
    public void writeRequestIsSentUnderItsKeyWithItsFields() {
        DeviceAttrWriteReq req = new DeviceAttrWriteReq();
        req.setDevId("dev1");
        req.setName("power");
        req.setValue("on");
        req.setTimeout(15);
        req.setSubdeviceList(new ArrayList<>(Arrays.asList(1, 2)));
        JSONObject body = JSON.parseObject(req.buildJson()).getJSONObject("device_attr_write_req");
        assertEquals("dev1", body.getString("devId"));
        assertEquals("power", body.getString("name"));
        assertEquals("on", body.getString("value"));
        assertEquals(15, body.getIntValue("timeout"));
        assertEquals(Arrays.asList(1, 2), body.getJSONArray("subdeviceList").toJavaList(Integer.class));
        assertEquals(req.getSn(), body.getIntValue("sn"));
    }

    @Test
    public void answersAreReadIntoTheirRegisteredClasses() throws Exception {
        ControlBaseProtocol.register();
        Object read = ProtocolProcessor.parser("{\"device_attr_read_resp\":{\"sn\":7,\"errNo\":0,\"value\":\"on\",\"span\":12}}");
        assertTrue(read instanceof DeviceAttrReadResp);
        assertEquals("on", ((DeviceAttrReadResp) read).getValue());
        assertEquals(7, ((DeviceAttrReadResp) read).getSn());
        assertEquals(12, ((DeviceAttrReadResp) read).getSpan());
        Object oper = ProtocolProcessor.parser("{\"device_oper_resp\":{\"sn\":8,\"addr\":\"127.0.0.1\",\"port\":5683,\"channelId\":\"c1\"}}");
        assertEquals("c1", ((DeviceOperResp) oper).getChannelId());
        assertEquals(5683, ((DeviceOperResp) oper).getPort());
        assertEquals(DeviceOperResp.class, ProtocolProcessor.getResponseClass(DeviceOperReq.class));
    }
}
