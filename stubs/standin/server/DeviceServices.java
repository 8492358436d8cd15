/*
 * Stand-in server (see StandInServer): the smart-home cloud's service offers, as AnFangDeviceManager
 * asks for them through DeviceServiceApi: POST base/device/queryServiceList/{passId} with {serviceCode}
 * answers a CommonHttpResult (code "1000000") whose data are the offers of that service, each {banner,
 * jumpUrl}, from StandInState.serviceOffers. A passId of no cloud user is answered as an expired session.
 * POST base/device/batchQueryDeviceBiz/{passId} with {deviceInfo: "[{deviceId, deviceType}]"} answers,
 * for each listed device of that user that has services ("services" of its StandInState.devices entry,
 * added by addDeviceService), {deviceId, openCount, notOpenCount, serviceInfo: [{banner, jumpUrl}]}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceServices {

    private DeviceServices() {
    }

    static void register() {
        StandInServer.route("/base/device/queryServiceList/*", DeviceServices::offers);
        StandInServer.route("/base/device/batchQueryDeviceBiz/*", DeviceServices::business);
    }

    /** Gives a device of the stand-in a service (its banner and H5 page), opened or not. */
    public static void addDeviceService(String deviceId, String banner, String jumpUrl, boolean open) {
        JsonObject service = new JsonObject();
        service.addProperty("banner", banner);
        service.addProperty("jumpUrl", jumpUrl);
        service.addProperty("open", open);
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject device = state.devices.get(deviceId);
            if (!device.has("services")) {
                device.add("services", new JsonArray());
            }
            device.getAsJsonArray("services").add(service);
        }
    }

    private static MockResponse business(Exchange exchange) {
        List<String> segments = exchange.segments();
        String passId = segments.get(segments.size() - 1);
        StandInState state = StandInServer.state();
        synchronized (state) {
            String mobile = null;
            for (java.util.Map.Entry<String, JsonObject> user : state.cloudUsers.entrySet()) {
                if (passId.equals(user.getValue().get("passId").getAsString())) {
                    mobile = user.getKey();
                }
            }
            if (mobile == null) {
                return SmartHomeLogin.result(SmartHomeLogin.SESSION_EXPIRED, "登录已失效", null);
            }
            JsonArray data = new JsonArray();
            String listed = exchange.param("deviceInfo");
            for (JsonElement info : listed == null ? new JsonArray() : JsonParser.parseString(listed).getAsJsonArray()) {
                JsonObject device = state.devices.get(info.getAsJsonObject().get("deviceId").getAsString());
                if (device == null || !device.has("services") || device.get("owner") == null
                        || !mobile.equals(device.get("owner").getAsString())) {
                    continue;
                }
                int open = 0;
                JsonArray services = new JsonArray();
                for (JsonElement service : device.getAsJsonArray("services")) {
                    open += service.getAsJsonObject().get("open").getAsBoolean() ? 1 : 0;
                    JsonObject banner = service.getAsJsonObject().deepCopy();
                    banner.remove("open");
                    services.add(banner);
                }
                JsonObject biz = new JsonObject();
                biz.addProperty("deviceId", device.get("id").getAsString());
                biz.addProperty("openCount", open);
                biz.addProperty("notOpenCount", services.size() - open);
                biz.add("serviceInfo", services);
                data.add(biz);
            }
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", data);
        }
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
