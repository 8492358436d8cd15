package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the Wi-Fi list request. */
public class WifiListEvent extends ApResultEvent {
    public WifiListEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
