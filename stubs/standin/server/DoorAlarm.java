/*
 * Stand-in server (see StandInServer): the elder security's door-lock alarm endpoints (the requests of
 * SmartAlarmViewModel; paths from app.network.api.ApiUrls: door/smart/getList, setPhone, add, edit,
 * switchStatus). Whether the alarm service ("zhgj") is open is ServiceStatus's answer.
 * Each resident's smart locks (added by a run or a test with addLock) carry one alarm config each,
 * as SmartLockDeviceRsp.ConfigBean reads it (assertPhone, time in hours, switchStatus "0"/"1"),
 * which the requests fill in and change.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DoorAlarm {

    /** Each resident's locks by mobile, as SmartLockDeviceRsp reads them. */
    public static final Map<String, List<JsonObject>> LOCKS = new ConcurrentHashMap<>();

    private DoorAlarm() {
    }

    static void register() {
        LOCKS.clear();
        StandInServer.route("/app/door/smart/getList", DoorAlarm::locks);
        StandInServer.route("/app/door/smart/setPhone", DoorAlarm::setPhone);
        StandInServer.route("/app/door/smart/add", DoorAlarm::edit);
        StandInServer.route("/app/door/smart/edit", DoorAlarm::edit);
        StandInServer.route("/app/door/smart/switchStatus", DoorAlarm::switchStatus);
    }

    public static JsonObject addLock(String mobile, String deviceId, String deviceName) {
        JsonObject lock = new JsonObject();
        lock.addProperty("deviceId", deviceId);
        lock.addProperty("deviceName", deviceName);
        lock.addProperty("online", 1);
        lock.add("configDatas", new JsonArray());
        LOCKS.computeIfAbsent(mobile, k -> new ArrayList<>()).add(lock);
        return lock;
    }

    /** The config of a lock, made on first use. */
    public static JsonObject config(JsonObject lock) {
        JsonArray configs = lock.getAsJsonArray("configDatas");
        if (configs.size() == 0) {
            JsonObject config = new JsonObject();
            config.addProperty("time", 0);
            config.addProperty("switchStatus", "0");
            config.addProperty("status", 1);
            configs.add(config);
        }
        return configs.get(0).getAsJsonObject();
    }

    /** The locks of the resident the request names (phone or mobile), when the token is that resident's. */
    private static List<JsonObject> callersLocks(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        return account == null ? null : LOCKS.getOrDefault(account.mobile, new ArrayList<>());
    }

    private static JsonObject lock(List<JsonObject> locks, String deviceId) {
        for (JsonObject lock : locks) {
            if (lock.get("deviceId").getAsString().equals(deviceId)) {
                return lock;
            }
        }
        return null;
    }

    private static MockResponse locks(Exchange exchange) {
        List<JsonObject> locks = callersLocks(exchange);
        if (locks == null) {
            return CommunityLogin.expired();
        }
        JsonArray list = new JsonArray();
        synchronized (locks) {
            locks.forEach(l -> list.add(l.deepCopy()));
        }
        return CommunityLogin.ok(list);
    }

    /** SetAlarmPhoneReq: the alarm phone (assertPhone) of all the resident's locks. */
    private static MockResponse setPhone(Exchange exchange) {
        List<JsonObject> locks = callersLocks(exchange);
        if (locks == null) {
            return CommunityLogin.expired();
        }
        String phone = exchange.param("assertPhone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return CommunityLogin.error(CommunityLogin.ERROR, "请填写正确的手机号！");
        }
        synchronized (locks) {
            locks.forEach(l -> config(l).addProperty("assertPhone", phone));
        }
        return CommunityLogin.ok(null);
    }

    /** AddSmsNoticeReq / EditSmsNoticeReq: the alarm time (hours) of one lock, and its phone when sent. */
    private static MockResponse edit(Exchange exchange) {
        List<JsonObject> locks = callersLocks(exchange);
        if (locks == null) {
            return CommunityLogin.expired();
        }
        synchronized (locks) {
            JsonObject lock = lock(locks, exchange.param("deviceId"));
            if (lock == null) {
                return CommunityLogin.error(CommunityLogin.ERROR, "门锁不存在");
            }
            JsonObject config = config(lock);
            config.addProperty("time", Integer.parseInt(exchange.param("time")));
            if (exchange.param("assertPhone") != null) {
                config.addProperty("assertPhone", exchange.param("assertPhone"));
            }
            return CommunityLogin.ok(lock.deepCopy());
        }
    }

    /** ChangeNoticeStatusReq: switchStatus 1 turns a lock's alarm on, 0 off. */
    private static MockResponse switchStatus(Exchange exchange) {
        List<JsonObject> locks = callersLocks(exchange);
        if (locks == null) {
            return CommunityLogin.expired();
        }
        synchronized (locks) {
            JsonObject lock = lock(locks, exchange.param("deviceId"));
            if (lock == null) {
                return CommunityLogin.error(CommunityLogin.ERROR, "门锁不存在");
            }
            config(lock).addProperty("switchStatus", exchange.param("switchStatus"));
        }
        return CommunityLogin.ok(null);
    }
}
