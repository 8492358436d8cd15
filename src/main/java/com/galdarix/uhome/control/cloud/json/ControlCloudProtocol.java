package com.galdarix.uhome.control.cloud.json;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.cloud.json.notify.CloudBusinessNotify;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceListNotify;
import com.galdarix.uhome.control.cloud.json.notify.CloudStateNotify;
import com.galdarix.uhome.control.cloud.json.notify.DeviceBindNotify;
import com.galdarix.uhome.control.cloud.json.notify.DeviceUnbindNotify;
import com.galdarix.uhome.control.cloud.json.notify.InvalidTokenNotify;
import com.galdarix.uhome.control.cloud.json.notify.ResourceConnectStateNotify;
import com.galdarix.uhome.control.cloud.json.notify.ResourceDataNotify;
import com.galdarix.uhome.control.cloud.json.notify.ResourceEventNotify;

/**
 * The messages the cloud control module pushes, under their keys.
 */
public class ControlCloudProtocol {

    public static void register() {
        ProtocolProcessor.registerProtocol("cloud_business_notify", CloudBusinessNotify.class);
        ProtocolProcessor.registerProtocol("cloud_device_list_notify", CloudDeviceListNotify.class);
        ProtocolProcessor.registerProtocol("cloud_state_notify", CloudStateNotify.class);
        ProtocolProcessor.registerProtocol("device_bind_notify", DeviceBindNotify.class);
        ProtocolProcessor.registerProtocol("device_unbind_notify", DeviceUnbindNotify.class);
        ProtocolProcessor.registerProtocol("invalid_token_notify", InvalidTokenNotify.class);
        ProtocolProcessor.registerProtocol("resource_connect_state_notify", ResourceConnectStateNotify.class);
        ProtocolProcessor.registerProtocol("resource_data_notify", ResourceDataNotify.class);
        ProtocolProcessor.registerProtocol("resource_event_notify", ResourceEventNotify.class);
    }
}
