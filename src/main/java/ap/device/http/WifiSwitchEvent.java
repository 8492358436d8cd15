package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the Wi-Fi on/off switch request. */
public class WifiSwitchEvent extends ApResultEvent {
    public WifiSwitchEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
