package com.galdarix.uhome.control.local.json;

import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.base.json.req.DeviceBindInfoReq;
import com.galdarix.uhome.control.base.json.req.DeviceSetGatewayReq;
import com.galdarix.uhome.control.base.json.resp.DeviceBindInfoResp;

/**
 * The messages of the local control module: the keys of its answers and the answer class of
 * each request.
 */
public class ControlLocalProtocol {

    public static void register() {
        ProtocolProcessor.registerProtocol("device_bind_info_resp", DeviceBindInfoResp.class);
        ProtocolProcessor.registerProtocol("device_set_gateway_resp", BasicResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceBindInfoReq.class, DeviceBindInfoResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceSetGatewayReq.class, BasicResp.class);
    }
}
