/*
 * Stand-in of the home gateway (a vendor device, not available here) as the app's Andlink client
 * (andlink.gateway.coap.CoapGatewayClient) talks to it over CoAP: a ping is answered (by the CoAP stack)
 * and qlink/ack, the device info {deviceId, deviceType} the app hands the gateway, is kept and answered
 * {"result":1} (4.00 without those fields). It listens on the loopback address at a free port; the app's
 * setting local.gateway.address (SharedPrefsCache "andlink.config") points the app at it.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.eclipse.californium.core.server.resources.CoapExchange;

public final class AndlinkGateway {

    /** The device infos the app handed the gateway, in order. */
    public static final List<JsonObject> ACKS = new CopyOnWriteArrayList<>();
    private static CoapServer server;

    private AndlinkGateway() {
    }

    /** Starts the gateway once; answers its address as the app's setting takes it (host:port). */
    public static synchronized String start() {
        if (server == null) {
            // a config of its own: the standard one is read from (and first written to) a file in the working directory
            CoapServer s = new CoapServer(new NetworkConfig());
            s.addEndpoint(new CoapEndpoint.Builder().setNetworkConfig(new NetworkConfig()).setInetSocketAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).build());
            CoapResource qlink = new CoapResource("qlink");
            qlink.add(new CoapResource("ack") {
                @Override
                public void handlePOST(CoapExchange exchange) {
                    JsonObject info = JsonParser.parseString(exchange.getRequestText()).getAsJsonObject();
                    if (!info.has("deviceId") || !info.has("deviceType")) {
                        exchange.respond(CoAP.ResponseCode.BAD_REQUEST);
                        return;
                    }
                    ACKS.add(info);
                    exchange.respond(CoAP.ResponseCode.CONTENT, "{\"result\":1}");
                }
            });
            s.add(qlink);
            s.start();
            server = s;
        }
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getEndpoints().get(0).getAddress().getPort();
    }
}
