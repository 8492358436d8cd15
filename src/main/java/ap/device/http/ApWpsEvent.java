package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the WPS switch request. */
public class ApWpsEvent extends ApResultEvent {
    public ApWpsEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
