/*
 * Stand-in server (see StandInServer): the smart-home cloud's rooms, as RoomDevicesManager calls them
 * through RoomApi: GET espapi/cmcc/json/rooms lists the caller's rooms ({resultCode 0, rooms: [{roomId,
 * name, icon, devices}]}), POST adds one from {room: {name, icon}, devices: [{deviceId}]} and answers its
 * new roomId, PUT rooms/{roomId} renames it and sets its devices (same body; a device listed there leaves
 * the caller's other rooms) and DELETE rooms/{roomId} removes it. The caller is
 * the user of the request's API_KEY (SmartHomeLogin.caller); its rooms are StandInState.rooms. An unknown
 * key is answered 401, an unknown room resultCode 1.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class Rooms {

    private Rooms() {
    }

    static void register() {
        StandInServer.route("/espapi/cmcc/json/rooms", Rooms::rooms);
        StandInServer.route("/espapi/cmcc/json/rooms/*", Rooms::room);
    }

    private static MockResponse rooms(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> mine = state.rooms.computeIfAbsent(caller, k -> new ArrayList<>());
            JsonObject body = answer(0, "成功");
            if ("POST".equals(exchange.request.getMethod())) {
                JsonObject room = new JsonObject();
                room.addProperty("roomId", Integer.parseInt(state.newCode(6)));
                copyNameAndIcon(exchange, room);
                moveDevices(exchange, room, mine);
                mine.add(room);
                body.add("roomId", room.get("roomId"));
                return StandInServer.json(body);
            }
            JsonArray rooms = new JsonArray();
            mine.forEach(rooms::add);
            body.add("rooms", rooms);
            return StandInServer.json(body);
        }
    }

    private static MockResponse room(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        String id = exchange.segments().get(exchange.segments().size() - 1);
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> mine = state.rooms.computeIfAbsent(caller, k -> new ArrayList<>());
            for (JsonObject room : mine) {
                if (room.get("roomId").getAsString().equals(id)) {
                    if ("DELETE".equals(exchange.request.getMethod())) {
                        mine.remove(room);
                    } else {
                        copyNameAndIcon(exchange, room);
                        moveDevices(exchange, room, mine);
                    }
                    return StandInServer.json(answer(0, "成功"));
                }
            }
            return StandInServer.json(answer(1, "房间不存在"));
        }
    }

    private static void copyNameAndIcon(Exchange exchange, JsonObject room) {
        JsonObject given = exchange.json == null ? null : exchange.json.getAsJsonObject("room");
        if (given == null) {
            return;
        }
        for (String field : new String[] {"name", "icon"}) {
            JsonElement value = given.get(field);
            if (value != null && !value.isJsonNull()) {
                room.add(field, value);
            }
        }
    }

    /** The room gets the body's devices (ids), which leave the other rooms. */
    private static void moveDevices(Exchange exchange, JsonObject room, List<JsonObject> mine) {
        JsonArray given = exchange.json == null ? null : exchange.json.getAsJsonArray("devices");
        if (given == null) {
            return;
        }
        JsonArray ids = new JsonArray();
        given.forEach(d -> ids.add(d.getAsJsonObject().get("deviceId")));
        for (JsonObject other : mine) {
            if (other.has("devices")) {
                ids.forEach(other.getAsJsonArray("devices")::remove);
            }
        }
        room.add("devices", ids);
    }

    private static JsonObject answer(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", code);
        body.addProperty("resultCodeMessage", message);
        return body;
    }
}
