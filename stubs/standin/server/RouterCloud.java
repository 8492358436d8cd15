/*
 * Stand-in server (see StandInServer): the smart-home cloud's home-router endpoints, as
 * com.evrerel.universalapp.device.router.http.RouterRemoteDataSource calls them with the caller's
 * device-cloud key in the API_KEY header:
 *   GET device/router/{deviceId}/devices     the devices connected to one of the caller's routers
 *   GET device/router/securityAp/list        the names of the caller's routers that act as security APs
 *   GET espapi/cloud/json/ap/devices         the caller's routers ({resultCode 0, devices: [{id, desc,
 *                                            connected}]}; GatewayManagerImpl.getHyRouters)
 * A router of StandInState.devices with its Wi-Fi ("wifi": {Configurations: [{Radio, Index, Enable, SSID,
 * SecurityMode, Pwd}], Radios: [{Radio, Channel, TransmitPower}]}) obeys the commands the app puts as its
 * XControl parameter (index: the command, content: its arguments) and answers in its XData parameter of
 * that index, as ApDeviceManager polls for it: query/ApConfigInfo answers the Wi-Fi; control/WiFiParameterSync
 * takes the configurations given (by Index) and answers {respCode: 1}; control/RadioConfig ({Radio, TransmitPower})
 * sets that radio's TransmitPower and answers {respCode: 1}.
 * Both answer the SDK's CommonHttpResult (code "1000000", message, data); an unknown key gets the
 * session-expiry code. The routers and their devices are kept per caller here; connect() and
 * addRouter() put them in, as a router reporting to the cloud would.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class RouterCloud {

    /** caller -> router id -> (name, security AP, connected devices) */
    private static final Map<String, Map<String, JsonObject>> ROUTERS = new LinkedHashMap<>();

    private RouterCloud() {
    }

    /** The router's answer to an XControl command put to it (see the top). */
    static void obey(JsonObject device, JsonObject param) {
        if (!device.has("wifi") || !"XControl".equals(param.get("name").getAsString()) || !param.has("index")) {
            return;
        }
        String command = param.get("index").getAsString();
        JsonObject wifi = device.getAsJsonObject("wifi");
        String answer;
        if ("query/ApConfigInfo".equals(command)) {
            answer = wifi.toString();
        } else if ("control/WiFiParameterSync".equals(command)) {
            JsonObject sync = JsonParser.parseString(param.get("content").getAsString()).getAsJsonObject();
            for (JsonElement given : sync.getAsJsonArray("Configurations")) {
                for (JsonElement held : wifi.getAsJsonArray("Configurations")) {
                    if (held.getAsJsonObject().get("Index").equals(given.getAsJsonObject().get("Index"))) {
                        given.getAsJsonObject().entrySet().forEach(e -> held.getAsJsonObject().add(e.getKey(), e.getValue()));
                    }
                }
            }
            answer = "{\"respCode\":1}";
        } else if ("control/RadioConfig".equals(command)) {
            JsonObject given = JsonParser.parseString(param.get("content").getAsString()).getAsJsonObject();
            for (JsonElement held : wifi.getAsJsonArray("Radios")) {
                if (held.getAsJsonObject().get("Radio").equals(given.get("Radio"))) {
                    held.getAsJsonObject().add("TransmitPower", given.get("TransmitPower"));
                }
            }
            answer = "{\"respCode\":1}";
        } else {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", "XData");
        data.addProperty("index", command);
        data.addProperty("content", answer);
        SmartHomeDevices.set(device, data);
        for (JsonElement element : device.getAsJsonArray("parameters")) {
            JsonObject parameter = element.getAsJsonObject();
            if ("XData".equals(parameter.get("name").getAsString()) && command.equals(parameter.get("index").getAsString())) {
                parameter.addProperty("lastUpdateTimeMs", System.currentTimeMillis());
            }
        }
    }

    static void register() {
        synchronized (ROUTERS) {
            ROUTERS.clear();
        }
        StandInServer.route("/device/router/securityAp/list", RouterCloud::securityAps);
        StandInServer.route("/device/router/*", RouterCloud::devices);
        StandInServer.route("/espapi/cloud/json/ap/devices", RouterCloud::routers);
    }

    /** The router reports that it went off line (or came back). */
    public static void setOnline(String msisdn, String routerId, boolean online) {
        synchronized (ROUTERS) {
            ROUTERS.get(msisdn).get(routerId).addProperty("connected", online);
        }
    }

    private static MockResponse routers(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        JsonArray devices = new JsonArray();
        synchronized (ROUTERS) {
            ROUTERS.getOrDefault(caller, new LinkedHashMap<>()).forEach((id, router) -> {
                JsonObject device = new JsonObject();
                device.addProperty("id", id);
                device.add("desc", router.get("name"));
                device.add("connected", router.get("connected"));
                devices.add(device);
            });
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", 0);
        body.add("devices", devices);
        return StandInServer.json(body);
    }

    /** A router of the user with this mobile number. */
    public static void addRouter(String msisdn, String routerId, String name, boolean securityAp) {
        synchronized (ROUTERS) {
            JsonObject router = new JsonObject();
            router.addProperty("name", name);
            router.addProperty("securityAp", securityAp);
            router.addProperty("connected", true);
            router.add("devices", new JsonArray());
            ROUTERS.computeIfAbsent(msisdn, k -> new LinkedHashMap<>()).put(routerId, router);
        }
    }

    /** A device joins the router; it has been online since the given time (seconds) at these rates. */
    public static void connect(String msisdn, String routerId, String hostName, long upTime, String rxRate, String txRate) {
        synchronized (ROUTERS) {
            JsonObject device = new JsonObject();
            device.addProperty("hostName", hostName);
            device.addProperty("upTime", upTime);
            device.addProperty("rxRateRT", rxRate);
            device.addProperty("txRateRT", txRate);
            ROUTERS.get(msisdn).get(routerId).getAsJsonArray("devices").add(device);
        }
    }

    /** {deviceId}/devices: the router's connected devices; a router the caller does not have is an error. */
    private static MockResponse devices(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return SmartHomeLogin.result(SmartHomeLogin.SESSION_EXPIRED, "登录已失效", null);
        }
        List<String> segments = exchange.segments();
        if (segments.size() != 4 || !"devices".equals(segments.get(3))) {
            return SmartHomeLogin.result(SmartHomeLogin.BAD_REQUEST, "请求参数错误", null);
        }
        synchronized (ROUTERS) {
            Map<String, JsonObject> routers = ROUTERS.get(caller);
            JsonObject router = routers == null ? null : routers.get(segments.get(2));
            if (router == null) {
                return SmartHomeLogin.result(SmartHomeLogin.BAD_REQUEST, "设备不存在", null);
            }
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", router.getAsJsonArray("devices").deepCopy());
        }
    }

    private static MockResponse securityAps(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return SmartHomeLogin.result(SmartHomeLogin.SESSION_EXPIRED, "登录已失效", null);
        }
        JsonArray names = new JsonArray();
        synchronized (ROUTERS) {
            Map<String, JsonObject> routers = ROUTERS.get(caller);
            if (routers != null) {
                for (JsonObject router : routers.values()) {
                    if (router.get("securityAp").getAsBoolean()) {
                        names.add(router.get("name").getAsString());
                    }
                }
            }
        }
        return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", names);
    }
}
