package app.net.api;

import java.util.List;

import net.landevex.Result2;
import net.landevex.Status2;

/**
 * The smart-home device list posted on the EventBus after a refresh; empty when the refresh
 * failed, which the status tells.
 */
public class SmartHomeDevicesEvent extends Result2<List> {

    public SmartHomeDevicesEvent(List body, Status2 status2) {
        super(body, status2);
    }

}
