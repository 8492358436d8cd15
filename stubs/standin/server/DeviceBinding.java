/*
 * Stand-in server (see StandInServer): the smart-home device cloud's binding endpoint, as the add-device
 * flows call it (SmartHomeDeviceTypeData.requestBindDevice through GatewayManagerImpl.bindDevice and
 * DeviceBindApi): POST espapi/cloud/json/devices with the query deviceId, deviceType and authToken and
 * a JSON body of the device's properties (mac, deviceName, typeIdentifier, phone ...), sent with the
 * API_KEY header of the device-cloud log-in (SmartHomeLogin).
 * The bound device joins the caller's devices in StandInState.devices (owner: the caller's mobile), as
 * SmartHomeDevices keeps them: its id, its type, its name (the deviceName property, else its type's name
 * in the catalogue) and the body's properties; binding it again keeps that one device.
 * The answer is an SmBaseEntity-shaped object: resultCode 0 with the deviceId and its authToken,
 * and exist true when the caller had bound it before; 22 when another user holds the device (the app
 * then shows "already bound"); 2 for a missing or unknown API_KEY; 1 for a request without a device.
 * A request of a type alone whose properties ask tokenType userToken (an H5 page's getMetaData,
 * GetMetaDataHandler) is answered the caller's platform token: authToken {access_token, uid (passId)}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceBinding {

    public static final int OK = 0;
    public static final int BAD_REQUEST = 1;
    public static final int KEY_INVALID = 2;
    public static final int BOUND_BY_OTHER = 22;

    private DeviceBinding() {
    }

    static void register() {
        StandInServer.route("/espapi/cloud/json/devices", DeviceBinding::bind);
    }

    private static MockResponse bind(Exchange exchange) {
        if ("GET".equals(exchange.request.getMethod())) {
            return HomeDevices.list(exchange);
        }
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return result(KEY_INVALID, "API_KEY无效", null);
        }
        HttpUrl url = exchange.request.getRequestUrl();
        String deviceId = url.queryParameter("deviceId");
        String deviceType = url.queryParameter("deviceType");
        StandInState state = StandInServer.state();
        if ((deviceId == null || deviceId.isEmpty()) && deviceType != null && exchange.json != null && exchange.json.toString().contains("\"userToken\"")) {
            JsonObject token = new JsonObject();
            synchronized (state) {
                token.addProperty("access_token", state.newId());
                state.cloudTokens.put(token.get("access_token").getAsString(), caller);
                token.addProperty("uid", state.cloudUsers.get(caller).get("passId").getAsString());
            }
            JsonObject body = new JsonObject();
            body.addProperty("authToken", token.toString());
            return result(OK, "成功", body);
        }
        if (deviceId == null || deviceId.isEmpty() || deviceType == null || deviceType.isEmpty()) {
            return result(BAD_REQUEST, "请求参数错误", null);
        }
        synchronized (state) {
            JsonObject device = state.devices.get(deviceId);
            JsonElement owner = device == null ? null : device.get("owner");
            if (owner != null && !owner.getAsString().equals(caller)) {
                return result(BOUND_BY_OTHER, "设备已被其他用户绑定", null);
            }
            boolean exist = owner != null;
            if (device == null) {
                device = SmartHomeDevices.add(deviceId, Integer.parseInt(deviceType), "", true);
            }
            if (!device.has("authToken")) {
                device.addProperty("authToken", state.newId());
            }
            device.addProperty("owner", caller);
            JsonElement properties = exchange.json == null ? null : exchange.json.get("properties");
            for (JsonElement p : properties != null && properties.isJsonArray() ? properties.getAsJsonArray() : new JsonArray()) {
                JsonObject property = p.getAsJsonObject();
                SmartHomeDevices.setProperty(device, property.get("name").getAsString(), "",
                        property.has("value") ? property.get("value").getAsString() : "");
            }
            if (!exist) {
                String name = SmartHomeDevices.property(device, "deviceName", null);
                device.addProperty("desc", name != null ? name : typeName(state, deviceType));
            }
            JsonObject body = new JsonObject();
            body.addProperty("deviceId", deviceId);
            body.add("authToken", device.get("authToken"));
            body.addProperty("exist", exist);
            return result(OK, "成功", body);
        }
    }

    /** The name of that type in the add-device catalogue (DeviceCatalogue), or "". */
    private static String typeName(StandInState state, String type) {
        for (JsonObject known : state.deviceTypes) {
            if (type.equals(known.get("id").getAsString()) && known.has("name")) {
                return known.get("name").getAsString();
            }
        }
        return "";
    }

    static MockResponse result(int code, String message, JsonObject fields) {
        JsonObject body = fields == null ? new JsonObject() : fields;
        body.addProperty("resultCode", code);
        body.addProperty("resultCodeMessage", message);
        return StandInServer.json(body);
    }
}
