package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the Wi-Fi configuration change request. */
public class WifiConfigEvent extends ApResultEvent {
    public WifiConfigEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
