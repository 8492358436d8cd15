package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the channel optimisation request. */
public class OptimiseChannelEvent extends ApResultEvent {
    public OptimiseChannelEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
