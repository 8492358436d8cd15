/*
 * Stand-in server (see StandInServer): the community API's epidemic isolation endpoints for the
 * property staff (request classes com.zenritor.community.bean.remote.req GetIsolationDeviceReq,
 * GetIsolationDetailReq, HandleIsolationDetailReq; paths app/epidemic/isolate/... from ApiUrls): the
 * devices watching an isolated household (device/list), an alarm of theirs (alarmDetail) and its
 * handling (alarmDone, which records the handling staff member, the time, the note and pictures).
 * Households, devices and alarms are added with addIsolation / addDevice / addAlarm. Answers use
 * CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class Epidemic {

    /** Each isolated household's devices (IsolationDeviceRsp), by isolateUuid. */
    private static final Map<Long, JsonArray> DEVICES = new ConcurrentHashMap<>();
    /** The alarms (IsolationDetailRsp), by id. */
    private static final Map<Long, JsonObject> ALARMS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(900);

    private Epidemic() {
    }

    static void register() {
        DEVICES.clear();
        ALARMS.clear();
        StandInServer.route("/app/epidemic/isolate/device/list", Epidemic::devices);
        StandInServer.route("/app/epidemic/isolate/alarmDetail", Epidemic::alarm);
        StandInServer.route("/app/epidemic/isolate/alarmDone", Epidemic::handle);
    }

    /** A new isolated household; returns its isolateUuid. */
    public static long addIsolation() {
        long uuid = IDS.incrementAndGet();
        DEVICES.put(uuid, new JsonArray());
        return uuid;
    }

    /** A device watching that household: productType 5 is a camera; state 1 online. */
    public static JsonObject addDevice(long isolateUuid, String deviceId, String name, int productType, int state) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("deviceName", name);
        device.addProperty("securityId", "sec-" + deviceId);
        device.addProperty("productType", productType);
        device.addProperty("state", state);
        DEVICES.get(isolateUuid).add(device);
        return device;
    }

    /** An unhandled alarm of that household's device; returns it (its "id" is the warningId). */
    public static JsonObject addAlarm(long isolateUuid, String deviceId, String detail) {
        JsonObject alarm = new JsonObject();
        long id = IDS.incrementAndGet();
        alarm.addProperty("id", id);
        alarm.addProperty("isolateUuid", isolateUuid);
        alarm.addProperty("deviceId", deviceId);
        alarm.addProperty("alarmDetail", detail);
        alarm.addProperty("alarmTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        alarm.addProperty("alarmStatus", 0);
        ALARMS.put(id, alarm);
        return alarm;
    }

    private static MockResponse devices(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        JsonArray devices = DEVICES.get(Long.parseLong(String.valueOf(exchange.param("isolateUuid"))));
        return devices == null ? CommunityLogin.error(CommunityLogin.ERROR, "隔离记录不存在") : CommunityLogin.ok(devices.deepCopy());
    }

    private static MockResponse alarm(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        JsonObject alarm = ALARMS.get(Long.parseLong(String.valueOf(exchange.param("id"))));
        return alarm == null ? CommunityLogin.error(CommunityLogin.ERROR, "告警不存在") : CommunityLogin.ok(alarm.deepCopy());
    }

    private static MockResponse handle(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject alarm = ALARMS.get(Long.parseLong(String.valueOf(exchange.param("id"))));
        String note = exchange.param("alarmDoneContent");
        if (alarm == null || alarm.get("alarmStatus").getAsInt() == 1 || note == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "处理失败");
        }
        alarm.addProperty("alarmStatus", 1);
        alarm.addProperty("alarmDoneContent", note);
        alarm.addProperty("alarmDonePic", exchange.param("alarmDonePic"));
        alarm.addProperty("doneUser", account.name);
        alarm.addProperty("doneMobile", account.mobile);
        alarm.addProperty("doneTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return CommunityLogin.ok(null);
    }
}
