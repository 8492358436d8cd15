/*
 * Stand-in server (see StandInServer): the smart-home cloud's service offers, as AnFangDeviceManager
 * asks for them through DeviceServiceApi: POST base/device/queryServiceList/{passId} with {serviceCode}
 * answers a CommonHttpResult (code "1000000") whose data are the offers of that service, each {banner,
 * jumpUrl}, from StandInState.serviceOffers. A passId of no cloud user is answered as an expired session.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceServices {

    private DeviceServices() {
    }

    static void register() {
        StandInServer.route("/base/device/queryServiceList/*", DeviceServices::offers);
    }

    /** Adds an offer (its banner image and the H5 page it opens) to that service. */
    public static void addOffer(String serviceCode, String banner, String jumpUrl) {
        JsonObject offer = new JsonObject();
        offer.addProperty("banner", banner);
        offer.addProperty("jumpUrl", jumpUrl);
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.serviceOffers.computeIfAbsent(serviceCode, k -> new ArrayList<>()).add(offer);
        }
    }

    private static MockResponse offers(Exchange exchange) {
        List<String> segments = exchange.segments();
        String passId = segments.get(segments.size() - 1);
        StandInState state = StandInServer.state();
        synchronized (state) {
            boolean known = state.cloudUsers.values().stream()
                    .anyMatch(user -> passId.equals(user.get("passId").getAsString()));
            if (!known) {
                return SmartHomeLogin.result(SmartHomeLogin.SESSION_EXPIRED, "登录已失效", null);
            }
            JsonArray data = new JsonArray();
            state.serviceOffers.getOrDefault(exchange.param("serviceCode"), new ArrayList<>()).forEach(data::add);
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", data);
        }
    }
}
