package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Status2;

/** The result of one AP / router request, posted on the EventBus: parsed data, status and tag. */
public abstract class ApResultEvent {
    private final Object data;
    private final Status2 status;
    private final RequestTag tag;

    protected ApResultEvent(Object data, Status2 status, RequestTag tag) {
        this.data = data;
        this.status = status;
        this.tag = tag;
    }

    public Object getData() { return data; }
    public Status2 getStatus() { return status; }
    public RequestTag getTag() { return tag; }
}
