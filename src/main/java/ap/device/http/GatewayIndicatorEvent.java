package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the indicator light switch request. */
public class GatewayIndicatorEvent extends ApResultEvent {
    public GatewayIndicatorEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
