/*
 * Resource named "searchgw" with the same pattern as the request and success resources. GET
 * answers with an empty body, and POST is answered with the success JSON first and then handed to
 * the service's handler.
 */
package andlink.coap.resource;

import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

/**
 * CoAP resource at /searchgw; acknowledges POSTs and hands them to the service handler.
 */
public class SearchGwResource extends CoapResource {

    private CoapServerService service;

    public SearchGwResource(CoapServerService service) {
        super("searchgw");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange coapExchange) {
        // An empty string is a reply with an empty payload, so a GET is still completed and not
        // left unanswered.
        coapExchange.respond("");
    }

    @Override
    public void handlePOST(CoapExchange coapExchange) {
        // post repsonse status
        coapExchange.respond(ResponseConstants.successResponse);

        // The null check lets the resource be built without a service; POSTs are then acknowledged
        // and otherwise ignored.
        if (service != null) {
            service.getHandler().handle(coapExchange);
        }


    }
}
