/*
 * Stand-in server (see StandInServer): the smart-home cloud's rules (scenes and automations), as
 * RulesManagerSp and SmartHomeModuleImpl call them through RuleApi: GET espapi/cloud/json/siddhi/rules
 * lists the caller's rules ({resultCode 0, siddhiRules: [...]}), POST adds the rule of the body (answers
 * {rule: {id}}), PUT rules/{ruleId} replaces it, DELETE rules/{ruleId} removes it, and GET
 * rules/{ruleId}/execute runs one, which counts it in the rule's "executions" and writes a record of it,
 * and POST rule/getRuleRecordsForPage?pageSize&pageNum answers a page of those records, newest first
 * ({resultCode 0, data: {list: [{ruleId, ruleName, triggeringTime}]}}). The caller is the user of
 * the request's API_KEY (SmartHomeLogin.caller); the rules are StandInState.rules. A rule the caller lacks
 * is answered 404.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class Rules {

    /** caller -> records of the rules run, oldest first */
    private static final Map<String, List<JsonObject>> RECORDS = new HashMap<>();

    private Rules() {
    }

    static void register() {
        synchronized (RECORDS) {
            RECORDS.clear();
        }
        StandInServer.route("/espapi/cloud/json/rule/getRuleRecordsForPage", Rules::records);
        StandInServer.route("/espapi/cloud/json/siddhi/rules", Rules::rules);
        StandInServer.route("/espapi/cloud/json/siddhi/rules/*", Rules::execute);
    }

    /** Gives the user of that mobile number a manual rule of that name; answers it (with its id). */
    public static JsonObject add(String mobile, String name) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject rule = new JsonObject();
            rule.addProperty("id", Integer.parseInt("1" + state.newCode(5)));
            rule.addProperty("name", name);
            rule.addProperty("status", 1);
            rule.addProperty("executions", 0);
            JsonObject manual = new JsonObject();
            manual.addProperty("manual", "manual");
            rule.add("triggers", manual);
            state.rules.computeIfAbsent(mobile, k -> new ArrayList<>()).add(rule);
            return rule;
        }
    }

    private static MockResponse rules(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject body = new JsonObject();
            body.addProperty("resultCode", 0);
            if ("POST".equals(exchange.request.getMethod())) {
                JsonObject rule = exchange.json.deepCopy();
                rule.addProperty("id", Integer.parseInt("1" + state.newCode(5)));
                rule.addProperty("executions", 0);
                state.rules.computeIfAbsent(caller, k -> new ArrayList<>()).add(rule);
                JsonObject made = new JsonObject();
                made.add("id", rule.get("id"));
                body.add("rule", made);
                return StandInServer.json(body);
            }
            JsonArray rules = new JsonArray();
            state.rules.getOrDefault(caller, new ArrayList<>()).forEach(rules::add);
            body.add("siddhiRules", rules);
            return StandInServer.json(body);
        }
    }

    private static MockResponse records(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        int size = Integer.parseInt(exchange.request.getRequestUrl().queryParameter("pageSize"));
        int page = Integer.parseInt(exchange.request.getRequestUrl().queryParameter("pageNum"));
        JsonArray list = new JsonArray();
        synchronized (RECORDS) {
            List<JsonObject> mine = RECORDS.getOrDefault(caller, new ArrayList<>());
            for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                list.add(mine.get(i));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", 0);
        body.add("data", data);
        return StandInServer.json(body);
    }

    private static MockResponse execute(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        List<String> segments = exchange.segments();
        String method = exchange.request.getMethod();
        boolean run = segments.size() == 7 && "execute".equals(segments.get(6));
        if (!run && segments.size() != 6) {
            return new MockResponse().setResponseCode(404);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> mine = state.rules.getOrDefault(caller, new ArrayList<>());
            for (JsonObject rule : mine) {
                if (rule.get("id").getAsString().equals(segments.get(5))) {
                    if (run) {
                        rule.addProperty("executions", rule.get("executions").getAsInt() + 1);
                        JsonObject record = new JsonObject();
                        record.add("ruleId", rule.get("id"));
                        record.add("ruleName", rule.get("name"));
                        record.addProperty("triggeringTime", System.currentTimeMillis());
                        synchronized (RECORDS) {
                            RECORDS.computeIfAbsent(caller, k -> new ArrayList<>()).add(record);
                        }
                    } else if ("DELETE".equals(method)) {
                        mine.remove(rule);
                    } else if ("PUT".equals(method)) {
                        exchange.json.entrySet().forEach(e -> rule.add(e.getKey(), e.getValue()));
                    }
                    JsonObject body = new JsonObject();
                    body.addProperty("resultCode", 0);
                    body.addProperty("resultCodeMessage", "成功");
                    return StandInServer.json(body);
                }
            }
            return new MockResponse().setResponseCode(404);
        }
    }
}
