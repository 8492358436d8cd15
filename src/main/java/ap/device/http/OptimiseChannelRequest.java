/*
 * Result2 subclass carrying an untyped body; its single constructor passes body, status and tag on
 * to the parent.
 */
package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Result2;
import net.landevex.Status2;

public class OptimiseChannelRequest extends Result2<Object> {

    public OptimiseChannelRequest(Object body, Status2 status, RequestTag tag) {
        super(body, status, tag);
    }
}
