package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the indicator light status request. */
public class IndicatorStatusEvent extends ApResultEvent {
    public IndicatorStatusEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
