/*
 * Stand-in server (see StandInServer): the infrared remotes' catalogue files on the smart-home
 * cloud's static host, as the add-remote screens load them (InfraredTypeApi):
 * static/infrared/gubei/type/type.json (the remote types, {typeList: [{devtype, devtypeid}]}) and
 * static/infrared/gubei/brand/{typeId}/hostBrand.json (that type's brands, {brandList, hotList:
 * [{brand, brandid}]}). The answers come from StandInState.infraredTypes and infraredBrands, which
 * a run or a test fills with addType / addBrand. PUT espapi/cloud/json/infrared/devices/{deviceId}/parameters
 * ({parameters: {param: [{name, index, content}]}}, the H5 remote panels' controlInfraredDevice) sets those
 * parameters of the caller's (API_KEY's) device in StandInState.devices as SmartHomeDevices' command does
 * ({resultCode 0}); another's or an unknown device gets resultCode 1. POST espapi/cloud/json/infrared/devices
 * ({gatewayId, deviceTypeId, desc}, the H5 pages' bindInfraredDevice) adds a remote of that type under the caller's
 * infrared hub gatewayId to the caller's devices ({resultCode 0, deviceId}); another's or an unknown hub, or no
 * type, gets resultCode 1.
 * A remote's key learning (espapi/cloud/json/infrared/learnCode/{deviceId}, LearnPresenter): while the remote is
 * learning (its property infraredLearnStatus is "1"), the code that its hub hears (heard) is kept; GET answers it
 * ({resultCode 0, codes: [code]}, none before), POST ({parameters: {param: [...]}, function: {function, name, code}})
 * sends a code to the appliance, which obeys its parameters as SmartHomeDevices' command does, and PUT
 * ({functions: [{function, name, code}]}) saves the learnt keys in the remote's "functions" (a key learnt again
 * replaces its code); another's or an unknown device, or a function without its code, gets resultCode 1.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class Infrared {

    private Infrared() {
    }

    static void register() {
        StandInServer.route("/espapi/cloud/json/infrared/devices/*", Infrared::control);
        StandInServer.route("/espapi/cloud/json/infrared/devices", Infrared::add);
        StandInServer.route("/espapi/cloud/json/infrared/learnCode/*", Infrared::learnCode);
        // the app puts the prefix "static/" in as a path parameter, so its slash arrives encoded
        StandInServer.route("/static%2F/infrared/gubei/type/type.json", Infrared::types);
        StandInServer.route("/static%2F/infrared/gubei/brand/*", Infrared::brands);
    }

    /** Adds a remote type (name, id). */
    public static void addType(String name, int id) {
        JsonObject type = new JsonObject();
        type.addProperty("devtype", name);
        type.addProperty("devtypeid", id);
        synchronized (StandInServer.state()) {
            StandInServer.state().infraredTypes.add(type);
        }
    }

    /** Adds a brand of a remote type; a hot one is also listed first. */
    public static void addBrand(int typeId, String name, int id, boolean hot) {
        JsonObject brand = new JsonObject();
        brand.addProperty("brand", name);
        brand.addProperty("brandid", id);
        brand.addProperty("hot", hot);
        synchronized (StandInServer.state()) {
            StandInServer.state().infraredBrands.computeIfAbsent(typeId, t -> new ArrayList<>()).add(brand);
        }
    }

    private static MockResponse types(Exchange exchange) {
        JsonObject body = new JsonObject();
        JsonArray types = new JsonArray();
        synchronized (StandInServer.state()) {
            StandInServer.state().infraredTypes.forEach(types::add);
        }
        body.add("typeList", types);
        return StandInServer.json(body);
    }

    private static MockResponse brands(Exchange exchange) {
        List<String> segments = exchange.segments();
        if (segments.size() != 6 || !"hostBrand.json".equals(segments.get(5))) {
            return new MockResponse().setResponseCode(404).setBody("no route " + exchange.request.getPath());
        }
        JsonArray all = new JsonArray();
        JsonArray hot = new JsonArray();
        synchronized (StandInServer.state()) {
            for (JsonObject brand : StandInServer.state().infraredBrands.getOrDefault(Integer.valueOf(segments.get(4)), new ArrayList<>())) {
                all.add(brand);
                if (brand.get("hot").getAsBoolean()) {
                    hot.add(brand);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("brandList", all);
        body.add("hotList", hot);
        return StandInServer.json(body);
    }

    private static MockResponse add(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject hub = exchange.param("gatewayId") == null ? null : state.devices.get(exchange.param("gatewayId"));
            if (hub == null || !hub.has("owner") || !caller.equals(hub.get("owner").getAsString())) {
                body.addProperty("resultCode", 1);
                body.addProperty("resultCodeDesc", "设备不存在");
            } else if (exchange.param("deviceTypeId") == null) {
                body.addProperty("resultCode", 1);
                body.addProperty("resultCodeDesc", "参数错误");
            } else {
                String id = "ir-" + state.newCode(6);
                String desc = exchange.param("desc") == null ? "" : exchange.param("desc");
                JsonObject remote = SmartHomeDevices.add(id, Integer.parseInt(exchange.param("deviceTypeId")), desc, true);
                remote.addProperty("owner", caller);
                remote.add("gatewayId", hub.get("id"));
                body.addProperty("resultCode", 0);
                body.addProperty("deviceId", id);
            }
        }
        return StandInServer.json(body);
    }

    private static MockResponse control(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        List<String> segments = exchange.segments();
        if (segments.size() != 7 || !"parameters".equals(segments.get(6)) || !"PUT".equals(exchange.request.getMethod())) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject device = state.devices.get(segments.get(5));
            JsonObject parameters = exchange.json == null ? null : exchange.json.getAsJsonObject("parameters");
            if (device == null || !device.has("owner") || !caller.equals(device.get("owner").getAsString())) {
                body.addProperty("resultCode", 1);
                body.addProperty("resultCodeDesc", "设备不存在");
            } else if (parameters == null || !parameters.has("param")) {
                body.addProperty("resultCode", 1);
                body.addProperty("resultCodeDesc", "参数错误");
            } else {
                parameters.getAsJsonArray("param").forEach(p -> SmartHomeDevices.set(device, p.getAsJsonObject()));
                body.addProperty("resultCode", 0);
            }
        }
        return StandInServer.json(body);
    }

    /** The remote's hub hears a remote control's key (its code): kept only while the remote is learning. */
    public static void heard(JsonObject remote, String code) {
        synchronized (StandInServer.state()) {
            if ("1".equals(SmartHomeDevices.property(remote, "infraredLearnStatus", null))) {
                remote.addProperty("heardCode", code);
            }
        }
    }

    private static MockResponse learnCode(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        List<String> segments = exchange.segments();
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject remote = state.devices.get(segments.get(segments.size() - 1));
            String method = exchange.request.getMethod();
            if (remote == null || !remote.has("owner") || !caller.equals(remote.get("owner").getAsString())) {
                body.addProperty("resultCode", 1);
                body.addProperty("resultCodeDesc", "设备不存在");
                return StandInServer.json(body);
            }
            if ("GET".equals(method)) {
                JsonArray codes = new JsonArray();
                if (remote.has("heardCode")) {
                    codes.add(remote.get("heardCode"));
                }
                body.add("codes", codes);
            } else if ("POST".equals(method) && exchange.json != null && exchange.json.has("parameters")
                    && exchange.json.has("function") && exchange.json.getAsJsonObject("function").has("code")) {
                exchange.json.getAsJsonObject("parameters").getAsJsonArray("param").forEach(p -> SmartHomeDevices.set(remote, p.getAsJsonObject()));
            } else if ("PUT".equals(method) && exchange.json != null && exchange.json.has("functions")) {
                if (!remote.has("functions")) {
                    remote.add("functions", new JsonArray());
                }
                JsonArray saved = remote.getAsJsonArray("functions");
                for (com.google.gson.JsonElement element : exchange.json.getAsJsonArray("functions")) {
                    JsonObject function = element.getAsJsonObject();
                    if (!function.has("code") || !function.has("function")) {
                        body.addProperty("resultCode", 1);
                        body.addProperty("resultCodeDesc", "参数错误");
                        return StandInServer.json(body);
                    }
                    for (int i = saved.size() - 1; i >= 0; i--) {
                        if (function.get("function").equals(saved.get(i).getAsJsonObject().get("function"))) {
                            saved.remove(i);
                        }
                    }
                    saved.add(function);
                }
            } else {
                body.addProperty("resultCode", 1);
                body.addProperty("resultCodeDesc", "参数错误");
                return StandInServer.json(body);
            }
            body.addProperty("resultCode", 0);
        }
        return StandInServer.json(body);
    }
}
