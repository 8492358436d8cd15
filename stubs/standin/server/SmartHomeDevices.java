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
 * Each parameter that a command or the device (report) sets is kept in the device's "history";
 * GET espapi/cloud/json/devices/{deviceId}/parametersByCount/{rowCount} answers those readings,
 * newest first, between startDate and endDate and of the paramName names when given
 * ({resultCode 0, readings: [{deviceId, timeStampMs, receivingDateMs, params: [{name, value}]}]});
 * GET .../parametersByDate/{startDate} answers them from startDate to endDate, a page of rowCount
 * from firstRow when asked. GET .../parameters?paramName=&paramIndex= answers only the parameters of
 * that name and index. A router obeys the XControl commands put to it (RouterCloud.obey), a lock
 * its temporary-password commands (LockPasswords.obey).
 * POST espapi/cloud/json/devices/{deviceId}/parametersUpload ({isStorageGroup, parameters: [{name, index,
 * value, lastUpdateTimeMs}]}, a reading the app took from a BLE meter) sets each parameter as the device's report would,
 * its reading kept in the history at the time the meter took it (lastUpdateTimeMs, when given).
 * A device's properties (the values the app keeps on the cloud for it, apart from its parameters):
 * POST espapi/cloud/json/devices/{deviceId}/properties ({property: [{name, index, content}]}) sets
 * them, GET (?name=) answers those of that name ({resultCode 0, properties: [{name, index, value}]})
 * and DELETE (?name=&index=) removes one.
 * A device's alarms (alert(): {deviceId, alertType, time}, kept in its "alerts"): GET espapi/cloud/json/alerts
 * (?deviceId=&startDate=[&endDate=&alertType=], the H5 panels' fetchDeviceAlarmParam) answers those of the
 * caller's (API_KEY's) device from startDate to endDate and of that type ({resultCode 0, alerts: [...]});
 * another's or an unknown device gets resultCode 1.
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
        StandInServer.route("/espapi/cloud/json/alerts", SmartHomeDevices::alerts);
    }

    /** The device raises an alarm of that type now. */
    public static void alert(JsonObject device, String alertType) {
        JsonObject alert = new JsonObject();
        alert.add("deviceId", device.get("id"));
        alert.addProperty("alertType", alertType);
        alert.addProperty("time", System.currentTimeMillis());
        synchronized (StandInServer.state()) {
            if (!device.has("alerts")) {
                device.add("alerts", new JsonArray());
            }
            device.getAsJsonArray("alerts").add(alert);
        }
    }

    /** The caller's device's alarms from startDate to endDate, of alertType when given. */
    private static MockResponse alerts(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        long from = Long.parseLong(exchange.param("startDate"));
        long to = exchange.param("endDate") == null ? Long.MAX_VALUE : Long.parseLong(exchange.param("endDate"));
        String type = exchange.param("alertType");
        JsonArray alerts = new JsonArray();
        synchronized (StandInServer.state()) {
            JsonObject device = StandInServer.state().devices.get(exchange.param("deviceId"));
            if (caller == null || device == null || !device.has("owner") || !caller.equals(device.get("owner").getAsString())) {
                return answer(1, "设备不存在", null);
            }
            for (JsonElement element : device.has("alerts") ? device.getAsJsonArray("alerts") : new JsonArray()) {
                JsonObject alert = element.getAsJsonObject();
                long time = alert.get("time").getAsLong();
                if (time >= from && time <= to && (type == null || type.equals(alert.get("alertType").getAsString()))) {
                    alerts.add(alert);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", 0);
        body.add("alerts", alerts);
        return StandInServer.json(body);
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
        if (segments.size() == 6 && "properties".equals(segments.get(5))) {
            return properties(exchange, segments.get(4));
        }
        if (segments.size() == 6 && "fingerprintInfo".equals(segments.get(5))) {
            return LockUsers.list(segments.get(4));
        }
        if (segments.size() == 6 && "parametersUpload".equals(segments.get(5))) {
            return upload(exchange, segments.get(4));
        }
        if (segments.size() == 7 && "parametersByCount".equals(segments.get(5))) {
            return history(exchange, segments.get(4), Integer.parseInt(segments.get(6)));
        }
        if (segments.size() == 7 && "parametersByDate".equals(segments.get(5))) {
            return historyByDate(exchange, segments.get(4), Long.parseLong(segments.get(6)));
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
                    if (LockPasswords.obey(device, element.getAsJsonObject())) {
                        continue;
                    }
                    set(device, element.getAsJsonObject());
                    RouterCloud.obey(device, element.getAsJsonObject());
                }
                return answer(0, "成功", null);
            }
            JsonArray devices = new JsonArray();
            String name = exchange.param("paramName");
            String index = exchange.param("paramIndex");
            if (name == null && index == null) {
                devices.add(device);
            } else {
                // the parameters of that name and index only
                JsonObject some = device.deepCopy();
                JsonArray matching = new JsonArray();
                for (JsonElement element : device.getAsJsonArray("parameters")) {
                    JsonObject parameter = element.getAsJsonObject();
                    if ((name == null || name.equals(parameter.get("name").getAsString())) && (index == null
                            || parameter.has("index") && index.equals(parameter.get("index").getAsString()))) {
                        matching.add(parameter);
                    }
                }
                some.add("parameters", matching);
                devices.add(some);
            }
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

    /** The device's property of that name (and index, if given), or null. */
    public static String property(JsonObject device, String name, String index) {
        synchronized (StandInServer.state()) {
            for (JsonElement e : device.has("properties") ? device.getAsJsonArray("properties") : new JsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (name.equals(p.get("name").getAsString()) && (index == null || index.equals(p.get("index").getAsString()))) {
                    return p.get("value").getAsString();
                }
            }
        }
        return null;
    }

    /** Sets the device's property of that name and index (one of each). */
    static void setProperty(JsonObject device, String name, String index, String value) {
        synchronized (StandInServer.state()) {
            if (!device.has("properties")) {
                device.add("properties", new JsonArray());
            }
            JsonArray all = device.getAsJsonArray("properties");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject p = all.get(i).getAsJsonObject();
                if (name.equals(p.get("name").getAsString()) && index.equals(p.get("index").getAsString())) {
                    all.remove(i);
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("index", index);
            p.addProperty("value", value);
            all.add(p);
        }
    }

    private static MockResponse properties(Exchange exchange, String id) {
        String method = exchange.request.getMethod();
        String name = exchange.param("name");
        String index = exchange.param("index");
        synchronized (StandInServer.state()) {
            JsonObject device = StandInServer.state().devices.get(id);
            if (device == null) {
                return answer(1, "设备不存在", null);
            }
            if (!device.has("properties")) {
                device.add("properties", new JsonArray());
            }
            JsonArray all = device.getAsJsonArray("properties");
            JsonArray matching = new JsonArray();
            for (JsonElement e : all) {
                JsonObject p = e.getAsJsonObject();
                if ((name == null || name.equals(p.get("name").getAsString())) && (index == null || index.equals(p.get("index").getAsString()))) {
                    matching.add(p);
                }
            }
            if ("DELETE".equals(method)) {
                matching.forEach(all::remove);
                return answer(0, "成功", null);
            }
            if ("POST".equals(method) || "PUT".equals(method)) {
                if (exchange.json == null || !exchange.json.has("property")) {
                    return answer(1, "参数错误", null);
                }
                for (JsonElement e : exchange.json.getAsJsonArray("property")) {
                    JsonObject given = e.getAsJsonObject();
                    String itsName = given.get("name").getAsString();
                    String itsIndex = given.has("index") && !given.get("index").isJsonNull() ? given.get("index").getAsString() : "";
                    setProperty(device, itsName, itsIndex, given.has("content") && !given.get("content").isJsonNull() ? given.get("content").getAsString() : "");
                }
                return answer(0, "成功", null);
            }
            JsonObject body = new JsonObject();
            body.addProperty("resultCode", 0);
            body.addProperty("resultCodeMessage", "成功");
            body.add("properties", matching);
            return StandInServer.json(body);
        }
    }

    /** The device reports a parameter's new value, as a command would set it. */
    public static void report(JsonObject device, String name, String value) {
        JsonObject param = new JsonObject();
        param.addProperty("name", name);
        param.addProperty("content", value);
        synchronized (StandInServer.state()) {
            set(device, param);
        }
    }

    /** A reading the app took from the device itself (a BLE meter): each parameter is set as the device's report. */
    private static MockResponse upload(Exchange exchange, String id) {
        synchronized (StandInServer.state()) {
            JsonObject device = StandInServer.state().devices.get(id);
            if (device == null || exchange.json == null || !exchange.json.has("parameters")) {
                return answer(1, "参数错误", null);
            }
            for (JsonElement element : exchange.json.getAsJsonArray("parameters")) {
                JsonObject uploaded = element.getAsJsonObject();
                JsonObject param = new JsonObject();
                param.add("name", uploaded.get("name"));
                param.add("content", uploaded.get("value"));
                if (uploaded.has("index")) {
                    param.add("index", uploaded.get("index"));
                }
                set(device, param);
                if (uploaded.has("lastUpdateTimeMs") && uploaded.get("lastUpdateTimeMs").getAsLong() > 0) {
                    takenAt(device.getAsJsonArray("history"), uploaded.get("lastUpdateTimeMs").getAsLong());
                }
            }
        }
        return answer(0, "成功", null);
    }

    /** The reading just kept was taken at that time (the meter's): it moves to its place among the others by time. */
    private static void takenAt(JsonArray history, long time) {
        JsonObject reading = history.get(history.size() - 1).getAsJsonObject();
        reading.addProperty("timeStampMs", time);
        for (int i = history.size() - 1; i > 0 && history.get(i - 1).getAsJsonObject().get("timeStampMs").getAsLong() > time; i--) {
            history.set(i, history.get(i - 1));
            history.set(i - 1, reading);
        }
    }

    /** The device's readings in [startDate, endDate] of the named parameters, newest first, at most count. */
    private static MockResponse history(Exchange exchange, String id, int count) {
        List<String> names = exchange.request.getRequestUrl().queryParameterValues("paramName");
        long from = exchange.param("startDate") == null ? Long.MIN_VALUE : Long.parseLong(exchange.param("startDate"));
        long to = exchange.param("endDate") == null ? Long.MAX_VALUE : Long.parseLong(exchange.param("endDate"));
        JsonObject body = new JsonObject();
        JsonArray readings = new JsonArray();
        synchronized (StandInServer.state()) {
            JsonObject device = StandInServer.state().devices.get(id);
            if (device == null) {
                return answer(1, "设备不存在", null);
            }
            JsonArray history = device.has("history") ? device.getAsJsonArray("history") : new JsonArray();
            for (int i = history.size() - 1; i >= 0 && readings.size() < count; i--) {
                JsonObject reading = history.get(i).getAsJsonObject();
                long time = reading.get("timeStampMs").getAsLong();
                String name = reading.getAsJsonArray("params").get(0).getAsJsonObject().get("name").getAsString();
                if (time >= from && time <= to && (names.isEmpty() || names.contains(name))) {
                    readings.add(reading);
                }
            }
        }
        body.addProperty("resultCode", 0);
        body.addProperty("resultCodeMessage", "成功");
        body.add("readings", readings);
        return StandInServer.json(body);
    }

    /**
     * The readings from startDate (path) to endDate, newest first, of the paramName names when
     * given: the page of rowCount readings from firstRow when rowCount is given, else all of them.
     */
    private static MockResponse historyByDate(Exchange exchange, String id, long from) {
        List<String> names = exchange.request.getRequestUrl().queryParameterValues("paramName");
        long to = exchange.param("endDate") == null ? Long.MAX_VALUE : Long.parseLong(exchange.param("endDate"));
        int first = exchange.param("firstRow") == null ? 0 : Integer.parseInt(exchange.param("firstRow"));
        int count = exchange.param("rowCount") == null ? Integer.MAX_VALUE : Integer.parseInt(exchange.param("rowCount"));
        JsonArray readings = new JsonArray();
        synchronized (StandInServer.state()) {
            JsonObject device = StandInServer.state().devices.get(id);
            if (device == null) {
                return answer(1, "设备不存在", null);
            }
            JsonArray history = device.has("history") ? device.getAsJsonArray("history") : new JsonArray();
            int matched = 0;
            for (int i = history.size() - 1; i >= 0 && readings.size() < count; i--) {
                JsonObject reading = history.get(i).getAsJsonObject();
                long time = reading.get("timeStampMs").getAsLong();
                String name = reading.getAsJsonArray("params").get(0).getAsJsonObject().get("name").getAsString();
                if (time >= from && time <= to && (names.isEmpty() || names.contains(name)) && matched++ >= first) {
                    readings.add(reading);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", 0);
        body.addProperty("resultCodeMessage", "成功");
        body.add("readings", readings);
        return StandInServer.json(body);
    }

    /** Sets the named parameter (the one of the same index, if it has one) to the command's content. */
    static void set(JsonObject device, JsonObject param) {
        String name = param.has("name") ? param.get("name").getAsString() : null;
        String index = param.has("index") ? param.get("index").getAsString() : null;
        String content = param.has("content") ? param.get("content").getAsString() : null;
        if (name == null) {
            return;
        }
        record(device, name, index, content);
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

    /** Keeps the reading in the device's history. */
    private static void record(JsonObject device, String name, String index, String value) {
        if (!device.has("history")) {
            device.add("history", new JsonArray());
        }
        JsonObject param = new JsonObject();
        param.addProperty("name", name);
        param.addProperty("value", value);
        if (index != null) {
            param.addProperty("index", index);
        }
        JsonArray params = new JsonArray();
        params.add(param);
        JsonObject reading = new JsonObject();
        JsonArray history = device.getAsJsonArray("history");
        // readings keep their order: none shares the time of the one before
        long now = Math.max(System.currentTimeMillis(),
                history.size() == 0 ? 0 : history.get(history.size() - 1).getAsJsonObject().get("timeStampMs").getAsLong() + 1);
        reading.addProperty("deviceId", device.get("id").getAsString());
        reading.addProperty("timeStampMs", now);
        reading.addProperty("receivingDateMs", now);
        reading.add("params", params);
        history.add(reading);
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
