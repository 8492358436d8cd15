/*
 * Unlike its sibling resources, POST sends no acknowledgement of its own, so any reply is left to
 * the service handler. With a null service this class sends no reply at all, and GET keeps
 * Californium's default handling.
 */
package andlink.coap.resource;

import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

/**
 * CoAP resource at /searchdevice; hands POSTs to the service handler without replying first.
 */
public class SearchDeviceResource extends CoapResource {

    private CoapServerService service;

    public SearchDeviceResource(CoapServerService service) {
        super("searchdevice");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handlePOST(CoapExchange coapExchange) {

        if (service != null) {
            service.getHandler().handle(coapExchange);
        }

    }
}
