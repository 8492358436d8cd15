package app.net.api;

import net.landevex.Result2;
import net.landevex.Status2;

/**
 * The bound-camera list posted on the EventBus: the cloud's reply on success, the throwable on
 * failure, with the status telling which.
 */
public class DeviceBindDataEvent extends Result2<Object> {

    public DeviceBindDataEvent(Object body, Status2 status2) {
        super(body, status2);
    }

}
