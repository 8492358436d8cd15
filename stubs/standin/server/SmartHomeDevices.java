/*
 * Stand-in server (see StandInServer): the smart-home device cloud's parameter endpoints, as the
 * control screens call them through app.smarthome.control3.DeviceManagerImpl (DeviceDataApi):
 * GET espapi/cloud/json/devices/{deviceId}/parameters answers the device with its parameters
 * ({resultCode 0, devices: [{id, type, desc, connected, parameters: [{name, value, index}]}]}), and
 * PUT espapi/cloud/json/devices/{deviceId}/parameters takes a command
 * ({parameters: {param: [{name, index, content}]}}, Param.toCommandString) and sets each named
 * parameter (of that index) to its content, as a device that obeys would. GET
 * espapi/cloud/json/devices/{deviceId} (RawRequestService, the H5 panels' fetchDeviceInfo) answers the
 * device as the parameters GET does. The devices are the ones
 * in StandInState.devices; an unknown device id gets resultCode 1. PUT espapi/cloud/json/devices/{deviceId}
 * ({device: {desc}}) renames a device and DELETE removes it, for the owner that the API_KEY names.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SmartHomeDevices {

    private SmartHomeDevices() {
    }

    static void register() {
        StandInServer.route("/espapi/cloud/json/devices/*", SmartHomeDevices::device);
    }

    /** Adds a device (id, type id, name, online) with the given parameters (name, value pairs). */
    public static JsonObject add(String id, int type, String desc, boolean connected, String... nameValues) {
        JsonObject device = new JsonObject();
        device.addProperty("id", id);
        device.addProperty("type", type);
        device.addProperty("desc", desc);
        device.addProperty("connected", connected);
        JsonArray parameters = new JsonArray();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            JsonObject parameter = new JsonObject();
            parameter.addProperty("name", nameValues[i]);
            parameter.addProperty("value", nameValues[i + 1]);
            parameters.add(parameter);
        }
        device.add("parameters", parameters);
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.devices.put(id, device);
        }
        return device;
    }

    private static MockResponse device(Exchange exchange) {
        List<String> segments = exchange.segments();
        if (segments.size() == 5 && !"GET".equals(exchange.request.getMethod())) {
            return update(exchange, segments.get(4));
        }
        boolean deviceOnly = segments.size() == 5 && "GET".equals(exchange.request.getMethod());
        if (!deviceOnly && (segments.size() != 6 || !"parameters".equals(segments.get(5)))) {
            return new MockResponse().setResponseCode(404).setBody("no route " + exchange.request.getPath());
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject device = state.devices.get(segments.get(4));
            if (device == null) {
                return answer(1, "设备不存在", null);
            }
            if ("PUT".equals(exchange.request.getMethod()) || "POST".equals(exchange.request.getMethod())) {
                JsonObject parameters = exchange.json == null ? null : exchange.json.getAsJsonObject("parameters");
                if (parameters == null || !parameters.has("param")) {
                    return answer(1, "参数错误", null);
                }
                for (JsonElement element : parameters.getAsJsonArray("param")) {
                    set(device, element.getAsJsonObject());
                }
                return answer(0, "成功", null);
            }
            JsonArray devices = new JsonArray();
            devices.add(device);
            return answer(0, "成功", devices);
        }
    }

    /** PUT renames the device ({device: {desc}}), DELETE removes it; either only for its owner. */
    private static MockResponse update(Exchange exchange, String id) {
        String caller = SmartHomeLogin.caller(exchange);
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject device = state.devices.get(id);
            if (device == null || caller == null || !device.has("owner") || !caller.equals(device.get("owner").getAsString())) {
                return answer(1, "设备不存在", null);
            }
            if ("DELETE".equals(exchange.request.getMethod())) {
                state.devices.remove(id);
                return answer(0, "成功", null);
            }
            JsonObject update = exchange.json == null ? null : exchange.json.getAsJsonObject("device");
            if (update == null || !update.has("desc")) {
                return answer(1, "参数错误", null);
            }
            device.addProperty("desc", update.get("desc").getAsString());
            return answer(0, "成功", null);
        }
    }

    /** Sets the named parameter (the one of the same index, if it has one) to the command's content. */
    private static void set(JsonObject device, JsonObject param) {
        String name = param.has("name") ? param.get("name").getAsString() : null;
        String index = param.has("index") ? param.get("index").getAsString() : null;
        String content = param.has("content") ? param.get("content").getAsString() : null;
        if (name == null) {
            return;
        }
        JsonArray parameters = device.getAsJsonArray("parameters");
        for (JsonElement element : parameters) {
            JsonObject parameter = element.getAsJsonObject();
            String itsIndex = parameter.has("index") ? parameter.get("index").getAsString() : null;
            if (name.equals(parameter.get("name").getAsString()) && (index == null || index.equals(itsIndex))) {
                parameter.addProperty("value", content);
                parameter.addProperty("lastUpdateTimeMs", System.currentTimeMillis());
                return;
            }
        }
        JsonObject parameter = new JsonObject();
        parameter.addProperty("name", name);
        parameter.addProperty("value", content);
        if (index != null) {
            parameter.addProperty("index", index);
        }
        parameters.add(parameter);
    }

    private static MockResponse answer(int code, String message, JsonArray devices) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", code);
        body.addProperty("resultCodeMessage", message);
        if (devices != null) {
            body.add("devices", devices);
        }
        return StandInServer.json(body);
    }
}
