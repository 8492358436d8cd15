/*
 * Resource named "success": GET returns a hint showing a body that carries only a deviceId, and
 * POST is acknowledged and then forwarded. Because the reply is sent before the handler is called,
 * the handler cannot change the response status that the POST client sees.
 */
package andlink.coap.resource;

import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

/**
 * CoAP resource at /success; acknowledges POSTs and hands them to the service handler.
 */
public class SuccessResource extends CoapResource {

    private CoapServerService service;

    public SuccessResource(CoapServerService service) {
        super("success");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange coapExchange) {
        coapExchange.respond("should post example:{\"deviceId\":\"CMCC50294D20B11C\"}");
    }

    @Override
    public void handlePOST(CoapExchange coapExchange) {
        // post repsonse status
        coapExchange.respond(ResponseConstants.successResponse);

        // Every POST reaches the handler through the same exchange object, so the handler can
        // still read the request payload after the reply.
        if (service != null) {
            service.getHandler().handle(coapExchange);
        }

    }
}
