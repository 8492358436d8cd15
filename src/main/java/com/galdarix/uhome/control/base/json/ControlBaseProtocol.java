package com.galdarix.uhome.control.base.json;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.base.json.notify.DeviceAlarmNotify;
import com.galdarix.uhome.control.base.json.notify.DeviceAttrNotify;
import com.galdarix.uhome.control.base.json.notify.DeviceStateNotify;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;

/**
 * The messages every control module answers with: the keys of its answers and the answer class
 * of each request, and the attribute, alarm and state reports of its devices.
 */
public class ControlBaseProtocol {

    public static void register() {
        ProtocolProcessor.registerProtocol("device_attr_read_resp", DeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocol("device_attr_write_resp", DeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocol("device_oper_resp", DeviceOperResp.class);
        ProtocolProcessor.registerProtocol("device_attr_notify", DeviceAttrNotify.class);
        ProtocolProcessor.registerProtocol("device_alarm_notify", DeviceAlarmNotify.class);
        ProtocolProcessor.registerProtocol("device_state_notify", DeviceStateNotify.class);
        ProtocolProcessor.registerProtocolChecker(DeviceAttrReadReq.class, DeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceAttrWriteReq.class, DeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceOperReq.class, DeviceOperResp.class);
    }
}
