/*
 * Stand-in server (see StandInServer): the community surveillance platform as the property staff's
 * video screens reach it. The community API's side (request classes GetAppAuthInfo, GetCameraList,
 * GetAlarmInfo; paths app/belvilor/... from ApiUrls): the platform account of the caller (getAppAuth:
 * this server's host and port, a user id and a session of its own), the caller's community's cameras
 * a page at a time (getDeviceInfo) and their alarms of a group type within a time range
 * (getAlarmInfo, group 6 is all). The platform's side, as BelvilorSdk posts it with digest
 * authentication (a request without a user that getAppAuth issued is challenged): a camera's live
 * URL (mss/v1/api/media/live), its recordings within a time range (mss/v1/api/record/list) and a
 * recording's URL (mss/v1/api/record/url). The URLs name this server; nothing plays them here.
 * Cameras, alarms and recordings are added with addCamera / addAlarm / addRecord.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class Surveillance {

    /** The cameras (CameraListRsp.CameraPara) of each community, by communityUuid. */
    private static final Map<String, JsonArray> CAMERAS = new ConcurrentHashMap<>();
    /** The alarms (AlarmInfoRsp.AlarmInfo) of each community. */
    private static final Map<String, JsonArray> ALARMS = new ConcurrentHashMap<>();
    /** The recordings (RecordInfo) of each camera, by cameraId. */
    private static final Map<String, JsonArray> RECORDS = new ConcurrentHashMap<>();
    /** The platform sessions getAppAuth issued: user id → the staff member's community. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private Surveillance() {
    }

    static void register() {
        CAMERAS.clear();
        ALARMS.clear();
        RECORDS.clear();
        SESSIONS.clear();
        StandInServer.route("/app/belvilor/getAppAuth", Surveillance::appAuth);
        StandInServer.route("/app/belvilor/getDeviceInfo", Surveillance::cameras);
        StandInServer.route("/app/belvilor/getAlarmInfo", Surveillance::alarms);
        StandInServer.route("/mss/v1/api/media/live", exchange -> platform(exchange, Surveillance::live));
        StandInServer.route("/mss/v1/api/record/list", exchange -> platform(exchange, Surveillance::records));
        StandInServer.route("/mss/v1/api/record/url", exchange -> platform(exchange, Surveillance::recordUrl));
    }

    /** A camera of that community; status "1" is online. */
    public static JsonObject addCamera(String communityUuid, String cameraId, String name, String status) {
        JsonObject camera = new JsonObject();
        camera.addProperty("cameraId", cameraId);
        camera.addProperty("cameraName", name);
        camera.addProperty("deviceName", name);
        camera.addProperty("deviceId", "dev-" + cameraId);
        camera.addProperty("status", status);
        camera.addProperty("isBind", "1");
        CAMERAS.computeIfAbsent(communityUuid, k -> new JsonArray()).add(camera);
        return camera;
    }

    /** An alarm of that community's camera, at "yyyy-MM-dd HH:mm:ss"; group types 1 to 5. */
    public static JsonObject addAlarm(String communityUuid, String cameraId, int groupType, String type, String time) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmId", UUID.randomUUID().toString());
        alarm.addProperty("alarmGroupType", String.valueOf(groupType));
        alarm.addProperty("alarmType", type);
        alarm.addProperty("alarmTime", time);
        alarm.addProperty("cameraId", cameraId);
        for (JsonElement camera : CAMERAS.getOrDefault(communityUuid, new JsonArray())) {
            if (cameraId.equals(camera.getAsJsonObject().get("cameraId").getAsString())) {
                alarm.addProperty("deviceName", camera.getAsJsonObject().get("cameraName").getAsString());
            }
        }
        ALARMS.computeIfAbsent(communityUuid, k -> new JsonArray()).add(alarm);
        return alarm;
    }

    /** A recording of that camera, from begin to end ("yyyy-MM-dd HH:mm:ss"). */
    public static JsonObject addRecord(String cameraId, String begin, String end) {
        JsonObject record = new JsonObject();
        record.addProperty("contentId", UUID.randomUUID().toString());
        record.addProperty("cameraId", cameraId);
        record.addProperty("beginTime", begin);
        record.addProperty("endTime", end);
        record.addProperty("nvrCode", "nvr-" + cameraId);
        record.addProperty("event", "ALL");
        RECORDS.computeIfAbsent(cameraId, k -> new JsonArray()).add(record);
        return record;
    }

    private static MockResponse appAuth(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String user = "u" + account.mobile;
        SESSIONS.put(user, String.valueOf(account.communityUuid));
        HttpUrl self = HttpUrl.get(StandInServer.url());
        JsonObject auth = new JsonObject();
        auth.addProperty("host", self.host());
        auth.addProperty("port", self.port());
        auth.addProperty("username", user);
        auth.addProperty("password", UUID.randomUUID().toString());
        return CommunityLogin.ok(auth);
    }

    private static int number(Exchange exchange, String name, int fallback) {
        String value = exchange.param(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    /** The items of one page (1-based) of the list. */
    private static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < all.size() && page.size() < pageSize; i++) {
            page.add(all.get(i).deepCopy());
        }
        return page;
    }

    private static MockResponse cameras(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject data = new JsonObject();
        data.add("deviceList", page(CAMERAS.getOrDefault(account.communityUuid, new JsonArray()),
                number(exchange, "pageNum", 1), number(exchange, "pageSize", 10)));
        return CommunityLogin.ok(data);
    }

    private static MockResponse alarms(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String group = exchange.param("alarmGroupType");
        String begin = String.valueOf(exchange.param("beginTime"));
        String end = String.valueOf(exchange.param("endTime"));
        JsonArray matching = new JsonArray();
        for (JsonElement e : ALARMS.getOrDefault(account.communityUuid, new JsonArray())) {
            JsonObject alarm = e.getAsJsonObject();
            String time = alarm.get("alarmTime").getAsString();
            if (("6".equals(group) || alarm.get("alarmGroupType").getAsString().equals(group))
                    && time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                matching.add(alarm);
            }
        }
        JsonObject data = new JsonObject();
        data.add("alarmList", page(matching, number(exchange, "pageNo", 1), number(exchange, "pageSize", 10)));
        data.addProperty("total", matching.size());
        return CommunityLogin.ok(data);
    }

    private interface PlatformCall {
        JsonObject answer(Exchange exchange, String communityUuid);
    }

    /** The platform's envelope: resultCode "00000000" and the call's fields, or its error. */
    private static MockResponse platform(Exchange exchange, PlatformCall call) {
        String authorization = String.valueOf(exchange.header("Authorization"));
        java.util.regex.Matcher user = java.util.regex.Pattern.compile("username=\"?([^\",]+)").matcher(authorization);
        if (!authorization.startsWith("Digest") || !user.find() || !SESSIONS.containsKey(user.group(1))) {
            return new MockResponse().setResponseCode(401)
                    .setHeader("WWW-Authenticate", "Digest realm=\"surveillance\", nonce=\"" + UUID.randomUUID() + "\", opaque=\"standin\"");
        }
        JsonObject answer = call.answer(exchange, SESSIONS.get(user.group(1)));
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("resultCode", "00010002");
            answer.addProperty("resultDesc", "camera not found");
        } else {
            answer.addProperty("resultCode", "00000000");
            answer.addProperty("resultDesc", "success");
        }
        return StandInServer.json(answer);
    }

    private static JsonObject camera(String communityUuid, String cameraId) {
        for (JsonElement camera : CAMERAS.getOrDefault(communityUuid, new JsonArray())) {
            if (camera.getAsJsonObject().get("cameraId").getAsString().equals(cameraId)) {
                return camera.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject live(Exchange exchange, String communityUuid) {
        JsonObject camera = camera(communityUuid, exchange.param("cameraId"));
        if (camera == null || !"1".equals(camera.get("status").getAsString())) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", StandInServer.url() + "live/" + exchange.param("cameraId") + "?stream=" + exchange.param("streamType"));
        return answer;
    }

    private static JsonObject records(Exchange exchange, String communityUuid) {
        JsonObject search = exchange.json.getAsJsonObject("searchInfo");
        JsonArray cameras = exchange.json.getAsJsonArray("cameraList");
        String cameraId = cameras == null || cameras.size() == 0 ? null
                : cameras.get(0).getAsJsonObject().get("cameraId").getAsString();
        if (camera(communityUuid, cameraId) == null || search == null) {
            return null;
        }
        String begin = search.get("beginTime").getAsString();
        String end = search.get("endTime").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : RECORDS.getOrDefault(cameraId, new JsonArray())) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("endTime").getAsString().compareTo(begin) >= 0
                    && record.get("beginTime").getAsString().compareTo(end) <= 0) {
                list.add(record.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("recordList", list);
        return answer;
    }

    private static JsonObject recordUrl(Exchange exchange, String communityUuid) {
        JsonObject info = exchange.json.getAsJsonObject("vodInfo");
        String cameraId = exchange.param("cameraId");
        if (info == null || camera(communityUuid, cameraId) == null) {
            return null;
        }
        for (JsonElement e : RECORDS.getOrDefault(cameraId, new JsonArray())) {
            String id = e.getAsJsonObject().get("contentId").getAsString();
            if (info.has("contentId") && id.equals(info.get("contentId").getAsString())) {
                JsonObject answer = new JsonObject();
                answer.addProperty("url", StandInServer.url() + "record/" + cameraId + "/" + id);
                return answer;
            }
        }
        return null;
    }
}
