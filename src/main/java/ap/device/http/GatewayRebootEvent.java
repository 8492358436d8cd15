package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the reboot request. */
public class GatewayRebootEvent extends ApResultEvent {
    public GatewayRebootEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
