/*
 * CoAP resource named "regist": GET gets an empty body, and POST gets the shared success JSON and
 * then, when a service was supplied, is passed on to that service's handler.
 */
package andlink.coap.resource;

import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class RegistResource extends CoapResource {

    private CoapServerService service;

    public RegistResource(CoapServerService service) {
        super("regist");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange coapExchange) {
        coapExchange.respond("");
    }

    @Override
    public void handlePOST(CoapExchange coapExchange) {
        // The acknowledgement goes out before the handler runs, so the handler receives an
        // exchange that has already been answered.
        coapExchange.respond(ResponseConstants.successResponse);

        if (service != null) {
            service.getHandler().handle(coapExchange);
        }

    }
}
