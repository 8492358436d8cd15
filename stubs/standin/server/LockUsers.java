/*
 * Stand-in server (see StandInServer): a smart lock's fingerprint users, as the lock's user
 * management page reads and renames them (DeviceDataApi): GET espapi/cloud/json/devices/{deviceId}/fingerprintInfo
 * (routed here by SmartHomeDevices) answers the lock's users ({resultCode 0, fingerprintInfos:
 * [{userPrintId, userName, isAdministrator}]}), and POST espapi/cloud/json/devices/fingerprintInfo
 * ({deviceId, userPrintId, userName}) renames the user of that id. The users are the device's
 * "fingerprints" in StandInState.devices (a lock enrols them: add()); an unknown device or user
 * gets resultCode 1.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class LockUsers {

    private LockUsers() {
    }

    static void register() {
        StandInServer.route("/espapi/cloud/json/devices/fingerprintInfo", LockUsers::rename);
    }

    /** The lock enrols a fingerprint user (its id, name, whether an administrator). */
    public static JsonObject add(JsonObject lock, int id, String name, boolean administrator) {
        JsonObject user = new JsonObject();
        user.addProperty("userPrintId", id);
        user.addProperty("userName", name);
        user.addProperty("isAdministrator", administrator ? 1 : 0);
        synchronized (StandInServer.state()) {
            if (!lock.has("fingerprints")) {
                lock.add("fingerprints", new JsonArray());
            }
            lock.getAsJsonArray("fingerprints").add(user);
        }
        return user;
    }

    static MockResponse list(String id) {
        synchronized (StandInServer.state()) {
            JsonObject lock = StandInServer.state().devices.get(id);
            if (lock == null) {
                return answer(1, "设备不存在");
            }
            JsonObject body = new JsonObject();
            body.addProperty("resultCode", 0);
            body.addProperty("resultCodeMessage", "成功");
            body.add("fingerprintInfos", lock.has("fingerprints") ? lock.getAsJsonArray("fingerprints") : new JsonArray());
            return StandInServer.json(body);
        }
    }

    private static MockResponse rename(Exchange exchange) {
        String id = exchange.param("deviceId");
        String user = exchange.param("userPrintId");
        String name = exchange.param("userName");
        synchronized (StandInServer.state()) {
            JsonObject lock = id == null ? null : StandInServer.state().devices.get(id);
            if (lock == null || user == null || name == null || !lock.has("fingerprints")) {
                return answer(1, "参数错误");
            }
            for (JsonElement e : lock.getAsJsonArray("fingerprints")) {
                if (user.equals(e.getAsJsonObject().get("userPrintId").getAsString())) {
                    e.getAsJsonObject().addProperty("userName", name);
                    return answer(0, "成功");
                }
            }
            return answer(1, "用户不存在");
        }
    }

    private static MockResponse answer(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", code);
        body.addProperty("resultCodeMessage", message);
        return StandInServer.json(body);
    }
}
