package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** Result of the Wi-Fi signal power level change request. */
public class WifiPowerLevelEvent extends ApResultEvent {
    public WifiPowerLevelEvent(Object data, Status2 status, RequestTag tag) {
        super(data, status, tag);
    }
}
