/*
 * Resource registered under the name "request": GET returns a plain-text usage hint, while POST is
 * acknowledged with the shared success JSON before the same exchange is forwarded. If the service
 * is null, POSTs are still acknowledged but go no further.
 */
package andlink.coap.resource;

import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

/**
 * CoAP resource at /request; acknowledges POSTs and hands them to the service handler.
 */
public class RequestResource extends CoapResource {

    private CoapServerService service;

    public RequestResource(CoapServerService service) {
        super("request");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange coapExchange) {
        // The sample body is only hint text; nothing in this class parses or checks POST payloads
        // against it.
        coapExchange.respond("should post example:{\"deviceId\":\"CMCC50294D20B11C\",\"deviceType\":\"111\",\"ipAddress\":\"192.168.1.15\"}");
    }

    @Override
    public void handlePOST(CoapExchange coapExchange) {
        coapExchange.respond(ResponseConstants.successResponse);

        if (service != null) {
            service.getHandler().handle(coapExchange);
        }

    }
}
