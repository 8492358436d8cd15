package com.evrerel.universalapp.smarthome.guide.addprogress.apguide.view;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.config.service.ConfigNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a Haier appliance in SmartLink pairing mode (a device, not rebuilt), on the appliance
 * SDK's native config channel (ConfigNative, whose library is not in the tree): it hears the network
 * the SDK's SmartLink sends, joins it, answers the config request of that sn with its device id and
 * then shows up in the SDK's LAN search, as an appliance that got onto the home network does.
 * An appliance being paired; one under control once on the network (LocalControlNative) is
 * com.galdarix.uhome.control.ControlApplianceStandIn.
 */
@Implements(ConfigNative.class)
public class ConfigApplianceStandIn {
    /** The appliance's device id (a test gives each appliance its own). */
    static volatile String deviceId;
    static final String UPLUS_ID = "0101" + "0123456789abcdef0123456789ab";
    /** The network the appliance heard, once it has. */
    static volatile String heardSsid;

    @Implementation
    protected int startConfig(int sn, String ssid, String password, String usn, String devType,
                              String identifyCode, Object[] args, int delaySec, int soft,
                              int timeoutSec, int enterByEasyLink) {
        heardSsid = ssid;
        new Thread(() -> {
            try {
                ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"smartlink_config_resp\":{\"sn\":" + sn
                    + ",\"errNo\":0,\"devId\":\"" + deviceId + "\",\"ssid\":\"" + ssid + "\"}}"));
                ProtocolProcessor.handleInComing(ProtocolProcessor.parser("{\"search_device_update_notify\":{\"devId\":\""
                    + deviceId + "\",\"uplusId\":\"" + UPLUS_ID + "\",\"ip\":\"localhost\",\"port\":56800,\"securityVer\":0}}"));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }).start();
        return 0;
    }
}
