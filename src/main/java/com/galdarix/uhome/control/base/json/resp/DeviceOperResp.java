package com.galdarix.uhome.control.base.json.resp;

// SHELL
public class DeviceOperResp {
}
