/*
 * Stand-in server (see StandInServer): the camera cloud's endpoints that the camera settings,
 * alarm and reminder screens call (com.evrerel.universalapp.smarthome.cloud.api2.RemindApi and
 * AlarmApi, network.api.CameraService). Replies are the app's InnerBaseResult shape: code (0 is
 * success), msg, and the reply's own fields.
 * - camera/remind/createRemind, modifyRemind (form field "param", a JSON object: remindId on a
 *   change, sn, phone, sourceType, text, remindTime in ms, repeat; a multipart request's "file"
 *   part, the recording, is kept by its file name as voice.file), getRemindList?sn&phone,
 *   deleteRemind (JSON {remindId}). A time already past is code 3000, one less than a minute ahead
 *   3001, one that another reminder of the same camera has 3002.
 * - camera/alarmClock/get|set{Await,Push,CryMusic}Alarm (user_id, mac_id; set: alarmDayList,
 *   openTime, closeTime, isOpen): the camera's clocks, answered as {alarmClock}.
 * - camera/alarms/config/{sn}: GET ?alarmType answers that type's settings under its name; POST
 *   a JSON body grouped by type merges each type's fields.
 * - camera/family/detection: GET ?user_id&mac_id lists the members' settings as data; POST a JSON
 *   body {mac_id, person_id, person_name, enable, time} stores one member's.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class CameraCloud {

    public static final int OK = 0;
    public static final int BAD_REQUEST = 1;
    public static final int REMIND_TIME_PAST = 3000;
    public static final int REMIND_TIME_TOO_NEAR = 3001;
    public static final int REMIND_TIME_TAKEN = 3002;
    public static final int REMIND_NOT_FOUND = 3003;

    private CameraCloud() {
    }

    static void register() {
        StandInServer.route("/camera/remind/createRemind", exchange -> saveRemind(exchange, false));
        StandInServer.route("/camera/remind/modifyRemind", exchange -> saveRemind(exchange, true));
        StandInServer.route("/camera/remind/getRemindList", CameraCloud::remindList);
        StandInServer.route("/camera/remind/deleteRemind", CameraCloud::deleteRemind);
        for (String kind : new String[]{"Await", "Push", "CryMusic"}) {
            StandInServer.route("/camera/alarmClock/get" + kind + "Alarm", exchange -> getClock(exchange, kind));
            StandInServer.route("/camera/alarmClock/set" + kind + "Alarm", exchange -> setClock(exchange, kind));
        }
        StandInServer.route("/camera/alarms/config/*", CameraCloud::alarmConfig);
        StandInServer.route("/camera/family/detection", CameraCloud::familyDetection);
    }

    private static MockResponse saveRemind(Exchange exchange, boolean change) {
        JsonObject param = parse(exchange.param("param"));
        if (param == null || !param.has("sn") || !param.has("remindTime")) {
            return result(BAD_REQUEST, "参数错误", null);
        }
        long time;
        try {
            time = Long.parseLong(param.get("remindTime").getAsString());
        } catch (NumberFormatException e) {
            return result(BAD_REQUEST, "参数错误", null);
        }
        String sn = param.get("sn").getAsString();
        StandInState state = StandInServer.state();
        synchronized (state) {
            String id = change && param.has("remindId") ? param.get("remindId").getAsString() : state.newId();
            JsonObject old = state.cameraReminds.get(id);
            if (change && old == null) {
                return result(REMIND_NOT_FOUND, "提醒不存在", null);
            }
            long now = System.currentTimeMillis();
            if (time <= now) {
                return result(REMIND_TIME_PAST, "提醒时间已过", null);
            }
            if (time - now < 60_000L) {
                return result(REMIND_TIME_TOO_NEAR, "提醒时间太近", null);
            }
            for (JsonObject other : state.cameraReminds.values()) {
                if (!other.get("remindId").getAsString().equals(id) && other.get("sn").getAsString().equals(sn)
                        && other.get("remindTime").getAsString().equals(String.valueOf(time))) {
                    return result(REMIND_TIME_TAKEN, "该时间已有提醒", null);
                }
            }
            JsonObject remind = old == null ? new JsonObject() : old;
            for (Map.Entry<String, JsonElement> e : param.entrySet()) {
                remind.add(e.getKey(), e.getValue());
            }
            remind.addProperty("remindId", id);
            remind.addProperty("remindTime", String.valueOf(time));
            if (!remind.has("duration")) {
                remind.addProperty("duration", 0);
            }
            if (!remind.has("voice")) {
                remind.add("voice", new JsonObject());
            }
            if (exchange.param("file") != null) {
                remind.getAsJsonObject("voice").addProperty("file", exchange.param("file"));
            }
            state.cameraReminds.put(id, remind);
            return result(OK, "成功", null);
        }
    }

    /** The camera's reminders: ongoing ones (time ahead, or repeating) and overdue ones. */
    private static MockResponse remindList(Exchange exchange) {
        String sn = exchange.param("sn");
        JsonArray all = new JsonArray();
        JsonArray ongoing = new JsonArray();
        JsonArray overdue = new JsonArray();
        long now = System.currentTimeMillis();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject remind : state.cameraReminds.values()) {
                if (!remind.get("sn").getAsString().equals(sn)) {
                    continue;
                }
                all.add(remind);
                boolean repeat = remind.has("repeat") && remind.get("repeat").getAsInt() == 1;
                (repeat || Long.parseLong(remind.get("remindTime").getAsString()) > now ? ongoing : overdue).add(remind);
            }
        }
        JsonObject body = new JsonObject();
        body.add("remindList", all);
        body.add("onGoingRemindList", ongoing);
        body.add("overDueRemindList", overdue);
        body.addProperty("total", all.size());
        return result(OK, "成功", body);
    }

    private static MockResponse deleteRemind(Exchange exchange) {
        String id = exchange.param("remindId");
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (id == null || state.cameraReminds.remove(id) == null) {
                return result(REMIND_NOT_FOUND, "提醒不存在", null);
            }
        }
        return result(OK, "成功", null);
    }

    private static MockResponse getClock(Exchange exchange, String kind) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            body.add("alarmClock", state.cameraClocks.get(kind + "/" + exchange.param("mac_id")));
        }
        return result(OK, "成功", body);
    }

    private static MockResponse setClock(Exchange exchange, String kind) {
        String mac = exchange.param("mac_id");
        if (mac == null) {
            return result(BAD_REQUEST, "参数错误", null);
        }
        JsonObject clock = new JsonObject();
        try {
            clock.addProperty("alarmDayList", exchange.params.getOrDefault("alarmDayList", ""));
            clock.addProperty("openTime", Long.parseLong(exchange.params.getOrDefault("openTime", "0")));
            clock.addProperty("closeTime", Long.parseLong(exchange.params.getOrDefault("closeTime", "0")));
            clock.addProperty("isOpen", Integer.parseInt(exchange.params.getOrDefault("isOpen", "0")));
        } catch (NumberFormatException e) {
            return result(BAD_REQUEST, "参数错误", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.cameraClocks.put(kind + "/" + mac, clock);
        }
        return result(OK, "成功", null);
    }

    private static MockResponse alarmConfig(Exchange exchange) {
        String sn = exchange.segments().get(exchange.segments().size() - 1);
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject config = state.alarmConfigs.computeIfAbsent(sn, key -> new JsonObject());
            if ("GET".equals(exchange.request.getMethod())) {
                String type = exchange.param("alarmType");
                JsonObject body = new JsonObject();
                if (type != null && config.has(type)) {
                    body.add(type, config.get(type));
                }
                return result(OK, "成功", body);
            }
            if (exchange.json == null) {
                return result(BAD_REQUEST, "参数错误", null);
            }
            for (Map.Entry<String, JsonElement> group : exchange.json.entrySet()) {
                if (!group.getValue().isJsonObject()) {
                    continue;
                }
                JsonObject saved = config.has(group.getKey()) ? config.getAsJsonObject(group.getKey()) : new JsonObject();
                for (Map.Entry<String, JsonElement> field : group.getValue().getAsJsonObject().entrySet()) {
                    saved.add(field.getKey(), field.getValue());
                }
                config.add(group.getKey(), saved);
            }
            return result(OK, "成功", null);
        }
    }

    private static MockResponse familyDetection(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            if ("GET".equals(exchange.request.getMethod())) {
                JsonArray data = new JsonArray();
                Map<String, JsonObject> members = state.familyDetection.get(exchange.param("mac_id"));
                if (members != null) {
                    members.values().forEach(data::add);
                }
                JsonObject body = new JsonObject();
                body.add("data", data);
                return result(OK, "成功", body);
            }
            JsonObject json = exchange.json;
            if (json == null || !json.has("mac_id") || !json.has("person_id")) {
                return result(BAD_REQUEST, "参数错误", null);
            }
            Map<String, JsonObject> members = state.familyDetection
                    .computeIfAbsent(json.get("mac_id").getAsString(), key -> new java.util.LinkedHashMap<>());
            JsonObject member = members.computeIfAbsent(json.get("person_id").getAsString(), key -> new JsonObject());
            for (String field : new String[]{"person_id", "person_name", "enable", "time"}) {
                if (json.has(field)) {
                    member.add(field, json.get(field));
                }
            }
            return result(OK, "成功", null);
        }
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement element = text == null ? null : JsonParser.parseString(text);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {code, msg} and the fields of extra at the top level, as the camera cloud's replies are. */
    public static MockResponse result(int code, String msg, JsonObject extra) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        return StandInServer.json(body);
    }
}
