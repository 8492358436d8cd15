package com.galdarix.uhome.config.json.req;

import com.alibaba.fastjson.JSON;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.base.json.BasicReq;

/**
 * Stops the running SmartLink config.
 */
public class SmartLinkConfigStopReq extends BasicReq {

    @Override
    public String buildJson() {
        return new JsonBuilder().put("smartlink_config_stop_req", JSON.toJSONString(this)).build();
    }
}
