package com.galdarix.uhome.control.base.json.req;

// SHELL
public class DeviceAttrReadReq {
}
