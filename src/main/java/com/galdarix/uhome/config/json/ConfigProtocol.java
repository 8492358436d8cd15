package com.galdarix.uhome.config.json;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.req.SmartLinkConfigStopReq;
import com.galdarix.uhome.config.json.resp.NoPasswordRxAckResp;
import com.galdarix.uhome.config.json.resp.SmartLinkConfigResp;
import com.galdarix.uhome.base.json.BasicResp;

/**
 * The messages of the config module: the keys its answers come under and the answer class of
 * each request.
 */
public class ConfigProtocol {

    public static void registerSmartlink() {
        ProtocolProcessor.registerProtocol("smartlink_config_resp", SmartLinkConfigResp.class);
        ProtocolProcessor.registerProtocol("smartlink_config_stop_resp", BasicResp.class);
        ProtocolProcessor.registerProtocolChecker(SmartLinkConfigReq.class, SmartLinkConfigResp.class);
        ProtocolProcessor.registerProtocolChecker(SmartLinkConfigStopReq.class, BasicResp.class);
    }

    public static void registerNoPassword() {
        ProtocolProcessor.registerProtocol("nopwd_rxack_resp", NoPasswordRxAckResp.class);
        ProtocolProcessor.registerProtocolChecker(NoPasswordRxAckReq.class, NoPasswordRxAckResp.class);
    }
}
