package com.galdarix.uhome.smart.data;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.smart.model.notify.AuthTokenNotify;
import com.galdarix.uhome.smart.model.notify.BindingNotify;
import com.galdarix.uhome.smart.model.notify.BusinessNotify;
import com.galdarix.uhome.smart.model.notify.CloudNotify;
import com.galdarix.uhome.smart.model.notify.DeviceStateNotify;
import com.galdarix.uhome.smart.model.notify.LocalKeyNotify;
import com.galdarix.uhome.smart.model.notify.OperationNotify;
import com.galdarix.uhome.smart.model.notify.ReadNotify;
import com.galdarix.uhome.smart.model.notify.ServerConnectFailedNotify;
import com.galdarix.uhome.smart.model.notify.ServerConnectedNotify;
import com.galdarix.uhome.smart.model.notify.UsdkRequestNotify;
import com.galdarix.uhome.smart.model.notify.WriteNotify;

/**
 * Registers the keys under which the native smart module sends its notifies.
 */
public class NotifyProtocolRegistry {

    public static void init() {
        ProtocolProcessor.registerProtocol("smart_auth_token_notify", AuthTokenNotify.class);
        ProtocolProcessor.registerProtocol("smart_bind_window_notify", BindingNotify.class);
        ProtocolProcessor.registerProtocol("smart_business_notify", BusinessNotify.class);
        ProtocolProcessor.registerProtocol("smart_cloud_msg_notify", CloudNotify.class);
        ProtocolProcessor.registerProtocol("smart_cloud_state_notify", DeviceStateNotify.class);
        ProtocolProcessor.registerProtocol("smart_local_key_notify", LocalKeyNotify.class);
        ProtocolProcessor.registerProtocol("smart_op_notify", OperationNotify.class);
        ProtocolProcessor.registerProtocol("smart_read_notify", ReadNotify.class);
        ProtocolProcessor.registerProtocol("smart_server_connect_failed_notify", ServerConnectFailedNotify.class);
        ProtocolProcessor.registerProtocol("smart_server_connected_notify", ServerConnectedNotify.class);
        ProtocolProcessor.registerProtocol("smart_usdk_req_notify", UsdkRequestNotify.class);
        ProtocolProcessor.registerProtocol("smart_write_notify", WriteNotify.class);
    }
}
