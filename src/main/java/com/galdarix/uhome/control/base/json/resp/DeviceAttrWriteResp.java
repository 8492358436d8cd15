package com.galdarix.uhome.control.base.json.resp;

/**
 * Answer to an attribute write.
 */
public class DeviceAttrWriteResp extends BasicDeviceResp {
}
