/*
 * Result2 subclass holding an untyped body; its constructor passes body, status and tag straight
 * through.
 */
package ap.device.http;

import net.landevex.RequestTag;
import net.landevex.Result2;
import net.landevex.Status2;

public class GetWifiListRequest extends Result2<Object> {

    public GetWifiListRequest(Object body, Status2 status, RequestTag tag) {
        super(body, status, tag);
    }
}
