/*
 * Stand-in server (see StandInServer): the smart-home device cloud's timed tasks (TimingTaskApi),
 * per user (the caller that the API_KEY names): GET espapi/cloud/json/timeTask answers the user's
 * tasks ({resultCode 0, timeTasks: [{id, deviceId, name, status, taskType, scheduleType,
 * schedule, parameters, ...}]}), POST adds the task of the body (a new id), PUT timeTask/{id}
 * replaces its fields, PUT timeTask/{id}/attrs sets the fields given and DELETE removes it. The
 * tasks are kept in StandInState.timeTasks; an unknown id gets resultCode 1.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class TimingTasks {

    private static int nextId = 1;

    private TimingTasks() {
    }

    static void register() {
        StandInServer.route("/espapi/cloud/json/timeTask", TimingTasks::tasks);
        StandInServer.route("/espapi/cloud/json/timeTask/*", TimingTasks::task);
    }

    private static MockResponse tasks(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return DeviceBinding.result(DeviceBinding.KEY_INVALID, "API_KEY无效", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> mine = state.timeTasks.computeIfAbsent(caller, c -> new ArrayList<>());
            if ("POST".equals(exchange.request.getMethod())) {
                if (exchange.json == null || !exchange.json.has("deviceId")) {
                    return DeviceBinding.result(1, "参数错误", null);
                }
                JsonObject task = exchange.json.deepCopy();
                task.addProperty("id", nextId++);
                mine.add(task);
                return DeviceBinding.result(DeviceBinding.OK, "成功", null);
            }
            JsonObject body = new JsonObject();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            mine.forEach(list::add);
            body.add("timeTasks", list);
            return DeviceBinding.result(DeviceBinding.OK, "成功", body);
        }
    }

    private static MockResponse task(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        List<String> segments = exchange.segments();
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> mine = caller == null ? null : state.timeTasks.get(caller);
            JsonObject task = null;
            for (JsonObject t : mine == null ? new ArrayList<JsonObject>() : mine) {
                if (t.get("id").getAsString().equals(segments.get(4))) {
                    task = t;
                }
            }
            if (task == null) {
                return DeviceBinding.result(1, "任务不存在", null);
            }
            String method = exchange.request.getMethod();
            if ("DELETE".equals(method)) {
                mine.remove(task);
            } else if (exchange.json != null) {
                if (segments.size() == 5) {
                    for (String field : new ArrayList<>(task.keySet())) {
                        if (!"id".equals(field) && !"userId".equals(field)) {
                            task.remove(field);
                        }
                    }
                }
                for (Map.Entry<String, com.google.gson.JsonElement> e : exchange.json.entrySet()) {
                    if (!"id".equals(e.getKey()) && !"userId".equals(e.getKey())) {
                        task.add(e.getKey(), e.getValue());
                    }
                }
            }
            return DeviceBinding.result(DeviceBinding.OK, "成功", null);
        }
    }
}
