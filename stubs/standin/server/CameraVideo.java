/*
 * Stand-in server (see StandInServer): the camera cloud's endpoints that a bound camera's and a
 * lock's own pages call (network.api.CameraService, UserService, LockService), answered from the
 * bound cameras (StandInState.cameras) and locks' members (StandInState.lockMembers).
 * - camera/galsania/v3/cameras/all/{mac_id} and .../cameras/simple/{mac_id}: the camera's record
 *   (code "0", data; its cloud_status, "0" (no plan) where none is kept, and flip_status, "0"); none is "3".
 * - DELETE camera/galsania/v3/cameras/{mac_id}/{user_id}: unbinds the camera from its owner (it leaves
 *   StandInState.cameras); a camera not bound to that user is code "3".
 * - POST camera/hjkhApp/getcloudServicePage (userId, macId): the cloud storage page of a camera bound to
 *   that user (code 0, url under this server with the macId); any other is code 1.
 * - camera/galsania/v3/station/power?mac_id: the battery of a bound lock's camera (data.electricity_value,
 *   from the record's "camera_power"); a lock not bound, or whose camera has not reported, is code 1.
 * - camera/galsania/v3/version/{mac_id}: its firmware (current_version, latest_version,
 *   update_status "2" when they match, else "1"); POST camera/galsania/v3/version (mac_id) starts
 *   the upgrade, and camera/galsania/v3/versionresult/{mac_id} answers its status: 0 none, 1 under
 *   way (the next query finds it done), 3 done (current_version is then the latest).
 * - camera/cameraInfo/getCameraChannelInfo (userId, macId): the share windows of the camera
 *   (StandInState.cameraChannels, [] until a run or a test sets them).
 * - locker/lock/getCoerciveUserList?userId&macId&coerciveType: the lock's members with their
 *   duress flag for that unlock type (a member's "coercive" object keyed by type);
 *   setCoerciveStatus (userId, macId, userNumber, coerciveType, coerciveStatus) sets it;
 *   getCoerciveWarningDetail?macId: how many members have each flag, and the emergency number.
 * - camera/alarms/listFusion (JSON devSn, alarmType [] or null for all, lastId, number, startTime,
 *   endTime): a camera's alarm messages in that time, newest first, after lastId
 *   (StandInState.cameraAlarms); deleteAlarmS (userId, devSn, alarmIds comma-separated) deletes them;
 *   camera/alarms/calendar?dev_sn: without start_time the cloud's keeping days (the camera's
 *   cloud_days, else 1), with start_time&end_time the day starts (s) that have alarms;
 *   camera/alarms/status marks a day read.
 * - camera/playback/calendar?mac_id&start_time&end_time (ms): the day starts (s) with cloud recordings
 *   in that time (StandInState.cameraRecordings); camera/playback/getLiveChannel?mac_id&start_time&
 *   end_time (s): the recordings in that time, clipped to it, oldest first ({code:"0", data:[{start_time, end_time}]}).
 * - camera/playback/getFlvAddress?userId&macId: the live stream of a bound camera (code 0, data {flv: its
 *   address under this server, timeout: 60 s to keep it alive}); a camera not bound is code 3.
 * - camera/galsania/v3/bi/get_event_list?mac_id&type&page&number&start_time&end_time (s): the camera's alarms of that
 *   type (VOICE, ALARM, CRY: an alarm's "type") lasting into that time, from alarmTime for its "duration" (s),
 *   oldest first, a page at a time ({code:"0", data:[{type, data:{event_start, event_end}}]}).
 * - camera/galsania/v3/lock/unlock_history?mac_id&page&number&start_time&end_time (s): a lock's open
 *   records in that time, newest first, a page at a time (StandInState.lockRecords);
 *   camera/cameraInfo/getLockRecordSpan?macId: the days back to its oldest record (at least 1).
 *   POST camera/galsania/v3/lock/sync_time (mac_id, year, mon, day, hour, min, sec): sets a bound
 *   lock's clock, kept as "clock" (yyyy-MM-dd HH:mm:ss) in StandInState.lockSettings; a lock not
 *   bound is code "3".
 * - camera/galsania/v3/devices/{mac_id}/{direction}/{start|stop}: a pan-tilt move of a bound camera,
 *   kept in order as "direction:action" in the camera's "ptz" list; devices/{mac_id}/{flip_status}
 *   sets its picture flip (flip_status, "0" upright), which its record then holds; a camera not bound is code "3".
 * - camera/music/list?sn and camera/music/status?sn: a bound camera's comfort music (its "music" list of
 *   {id, seq, name}) and what it plays ("playing" with the musicId and its name as content, else
 *   "stopped"); POST camera/music/play (JSON sn, musicId, userId) plays one of its music (code 0), an
 *   unknown camera or music is code 3.
 * - camera/alarms/getAlarmConfig?macId&alarmType=A,B: each type's push flag {A: {push}} (0 until set),
 *   kept with the camera's alarm settings (StandInState.alarmConfigs); POST setAlarmConfig (macId,
 *   alarmType, push) sets one.
 * - camera/galsania/v3/bind/{key}: the camera that joined the network from the phone with that key
 *   (StandInState.camerasJoined), as deviceModel {mac_id, status, desc}: status "1" free to bind, "2"
 *   bound already (desc says so); none yet is code "0" without deviceModel.
 * - camera/face/getUsableFaceQuantity?user_id: the faces a user may keep (FACE_QUOTA); POST
 *   camera/face/group/create (JSON group_name, user_id) makes the user's face group, group/list
 *   (JSON user_id) lists it with its members (StandInState.faceGroups); group/add_persons (JSON
 *   group_id, persons [{person_name}], user_id) adds the members to the user's own group (person_ids);
 *   person/add_face (JSON group_id, person_id, url, user_id) stores a picture uploaded here as one of
 *   the member's faces (face_id). A group, member or picture that is not there is code 1.
 * - camera/galsania/v3/cam/get_await?mac_id: a bound camera's standby switch as data.result ("1" on, the
 *   default; "0" in standby), POST cam/set_await (mac_id, status) sets it; cam/get_event?mac_id: its event
 *   switches as data {move, cry, action} ("1" until set), POST cam/set_event (mac_id and one of move, cry,
 *   action) sets that one; cam/lamp_status?mac_id: its status light as data.status ("1" until set; "0" on),
 *   POST cam/lamp_ctl (mac_id, user_id, type) sets it. A camera not bound is code "3".
 * - event/statistic/addEvent (JSON eventId, userId, eventDuration): keeps the usage event
 *   (StandInState.cameraEvents); one without eventId is code 1.
 * - oms/file/oss/upload (multipart: "param", "file"): keeps the file's upload (StandInState.ossFiles,
 *   path to size) and answers data.downloadUrl, the path under this server; no file is code 1.
 * - audio/remind/getRemindList?sn&phone&sourceType: a device's voice messages or reminders of that
 *   source type, kept with the camera's reminders (StandInState.cameraReminds), as remindList,
 *   onGoingRemindList (time ahead, or repeating), overDueRemindList and total; POST
 *   audio/remind/deleteRemind (JSON remindId) deletes one (none: 3003).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class CameraVideo {

    /** The faces the camera cloud keeps for one user. */
    public static final int FACE_QUOTA = 5;

    private CameraVideo() {
    }

    static void register() {
        StandInServer.route("/camera/galsania/v3/cameras/all/*", CameraVideo::fullInfo);
        StandInServer.route("/camera/galsania/v3/cameras/simple/*", CameraVideo::fullInfo);
        StandInServer.route("/camera/galsania/v3/cameras/*", CameraVideo::unbind);
        StandInServer.route("/camera/hjkhApp/getcloudServicePage", CameraVideo::cloudPage);
        StandInServer.route("/camera/galsania/v3/station/power", CameraVideo::stationPower);
        StandInServer.route("/camera/galsania/v3/version/*", CameraVideo::firmware);
        StandInServer.route("/camera/galsania/v3/version", CameraVideo::startUpgrade);
        StandInServer.route("/camera/galsania/v3/versionresult/*", CameraVideo::upgradeStatus);
        StandInServer.route("/camera/cameraInfo/getCameraChannelInfo", CameraVideo::channels);
        StandInServer.route("/locker/lock/getCoerciveUserList", CameraVideo::coerciveMembers);
        StandInServer.route("/locker/lock/setCoerciveStatus", CameraVideo::setCoercive);
        StandInServer.route("/locker/lock/getCoerciveWarningDetail", CameraVideo::coerciveDetail);
        StandInServer.route("/camera/alarms/listFusion", CameraVideo::alarms);
        StandInServer.route("/audio/remind/getRemindList", CameraVideo::audioReminds);
        StandInServer.route("/audio/remind/deleteRemind", CameraVideo::deleteAudioRemind);
        StandInServer.route("/camera/face/getUsableFaceQuantity", CameraVideo::faceQuota);
        StandInServer.route("/camera/face/group/create", CameraVideo::createFaceGroup);
        StandInServer.route("/camera/face/group/list", CameraVideo::faceGroups);
        StandInServer.route("/camera/face/group/add_persons", CameraVideo::addPersons);
        StandInServer.route("/camera/face/person/add_face", CameraVideo::addFace);
        StandInServer.route("/oms/file/oss/upload", CameraVideo::ossUpload);
        StandInServer.route("/camera/galsania/v3/bind/*", CameraVideo::joined);
        StandInServer.route("/camera/alarms/getAlarmConfig", CameraVideo::pushFlags);
        StandInServer.route("/camera/alarms/setAlarmConfig", CameraVideo::setPushFlag);
        StandInServer.route("/camera/galsania/v3/lock/unlock_history", CameraVideo::lockRecords);
        StandInServer.route("/camera/cameraInfo/getLockRecordSpan", CameraVideo::lockRecordSpan);
        StandInServer.route("/camera/galsania/v3/lock/sync_time", CameraVideo::syncLockClock);
        StandInServer.route("/event/statistic/addEvent", CameraVideo::addEvent);
        StandInServer.route("/camera/galsania/v3/cam/get_await", exchange -> cameraSwitches(exchange, "await", "result"));
        StandInServer.route("/camera/galsania/v3/cam/set_await", exchange -> cameraSwitches(exchange, "await", "status"));
        StandInServer.route("/camera/galsania/v3/cam/lamp_status", exchange -> cameraSwitches(exchange, "lamp", "status"));
        StandInServer.route("/camera/galsania/v3/cam/lamp_ctl", exchange -> cameraSwitches(exchange, "lamp", "type"));
        StandInServer.route("/camera/galsania/v3/cam/get_event", exchange -> cameraSwitches(exchange, "events", "move", "cry", "action"));
        StandInServer.route("/camera/galsania/v3/cam/set_event", exchange -> cameraSwitches(exchange, "events", "move", "cry", "action"));
        StandInServer.route("/camera/alarms/deleteAlarmS", CameraVideo::deleteAlarms);
        StandInServer.route("/camera/alarms/calendar", CameraVideo::alarmCalendar);
        StandInServer.route("/camera/playback/calendar", CameraVideo::recordingCalendar);
        StandInServer.route("/camera/playback/getLiveChannel", CameraVideo::recordings);
        StandInServer.route("/camera/galsania/v3/bi/get_event_list", CameraVideo::events);
        StandInServer.route("/camera/playback/getFlvAddress", CameraVideo::liveStream);
        StandInServer.route("/camera/alarms/status", exchange -> CameraCloud.result(0, "成功", null));
        StandInServer.route("/camera/galsania/v3/devices/*", CameraVideo::ptz);
        StandInServer.route("/camera/music/list", CameraVideo::comfortMusic);
        StandInServer.route("/camera/music/status", CameraVideo::comfortMusicStatus);
        StandInServer.route("/camera/music/play", CameraVideo::playComfortMusic);
    }

    private static MockResponse yooCam(String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return StandInServer.json(body);
    }

    private static MockResponse syncLockClock(Exchange exchange) {
        String mac = exchange.param("mac_id");
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (mac == null || !state.cameras.containsKey(mac)) {
                return yooCam("3", "设备不存在", null);
            }
            String clock = String.format("%s-%02d-%02d %02d:%02d:%02d", exchange.param("year"),
                    Integer.parseInt(exchange.param("mon")), Integer.parseInt(exchange.param("day")),
                    Integer.parseInt(exchange.param("hour")), Integer.parseInt(exchange.param("min")),
                    Integer.parseInt(exchange.param("sec")));
            state.lockSettings.computeIfAbsent(mac, key -> new JsonObject()).addProperty("clock", clock);
        }
        return yooCam("0", "成功", null);
    }

    private static MockResponse ptz(Exchange exchange) {
        List<String> path = exchange.segments();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject flipped = state.cameras.get(path.get(path.size() - 2));
            if (flipped != null && "devices".equals(path.get(path.size() - 3))) {
                flipped.addProperty("flip_status", path.get(path.size() - 1));
                return yooCam("0", "成功", null);
            }
            JsonObject camera = path.size() < 3 ? null : state.cameras.get(path.get(path.size() - 3));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            if (!camera.has("ptz")) {
                camera.add("ptz", new JsonArray());
            }
            camera.getAsJsonArray("ptz").add(path.get(path.size() - 2) + ":" + path.get(path.size() - 1));
        }
        return yooCam("0", "成功", null);
    }

    /** The comfort music of the bound camera sn (its "music" list), or null for a camera not bound. */
    private static JsonArray musicOf(StandInState state, String sn) {
        JsonObject camera = sn == null ? null : state.cameras.get(sn);
        return camera == null ? null : camera.has("music") ? camera.getAsJsonArray("music") : new JsonArray();
    }

    private static MockResponse comfortMusic(Exchange exchange) {
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray music = musicOf(state, exchange.param("sn"));
            body.addProperty("code", music == null ? 3 : 0);
            if (music != null) {
                body.add("musicList", music.deepCopy());
                body.addProperty("count", music.size());
            }
        }
        return StandInServer.json(body);
    }

    private static MockResponse comfortMusicStatus(Exchange exchange) {
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray music = musicOf(state, exchange.param("sn"));
            body.addProperty("code", music == null ? 3 : 0);
            String playing = music == null ? null : state.cameras.get(exchange.param("sn")).has("playing")
                    ? state.cameras.get(exchange.param("sn")).get("playing").getAsString() : null;
            body.addProperty("status", playing == null ? "stopped" : "playing");
            body.addProperty("musicId", playing == null ? "" : playing);
            String content = "";
            for (int i = 0; music != null && playing != null && i < music.size(); i++) {
                if (playing.equals(music.get(i).getAsJsonObject().get("id").getAsString())) {
                    content = music.get(i).getAsJsonObject().get("name").getAsString();
                }
            }
            body.addProperty("content", content);
        }
        return StandInServer.json(body);
    }

    private static MockResponse playComfortMusic(Exchange exchange) {
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray music = musicOf(state, exchange.param("sn"));
            String id = exchange.param("musicId");
            boolean known = false;
            for (int i = 0; music != null && i < music.size(); i++) {
                known |= music.get(i).getAsJsonObject().get("id").getAsString().equals(id);
            }
            if (known) {
                state.cameras.get(exchange.param("sn")).addProperty("playing", id);
            }
            body.addProperty("code", known ? 0 : 3);
            body.addProperty("msg", known ? "成功" : "设备或音乐不存在");
        }
        return StandInServer.json(body);
    }

    private static String last(Exchange exchange) {
        return exchange.segments().get(exchange.segments().size() - 1);
    }

    private static MockResponse unbind(Exchange exchange) {
        List<String> path = exchange.segments();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(path.get(path.size() - 2));
            if (!"DELETE".equals(exchange.request.getMethod()) || camera == null || !camera.has("owner")
                    || !camera.get("owner").getAsString().equals(last(exchange))) {
                return yooCam("3", "设备不存在", null);
            }
            state.cameras.remove(path.get(path.size() - 2));
            return yooCam("0", "成功", null);
        }
    }

    private static MockResponse cloudPage(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(exchange.param("macId"));
            if (camera == null || !camera.has("owner") || !camera.get("owner").getAsString().equals(exchange.param("userId"))) {
                return CameraCloud.result(1, "设备不存在", null);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("url", StandInServer.url() + "cloud/service?macId=" + exchange.param("macId"));
        return CameraCloud.result(0, "成功", page);
    }

    private static MockResponse stationPower(Exchange exchange) {
        JsonObject data = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject lock = state.cameras.get(String.valueOf(exchange.param("mac_id")));
            if (lock == null || !lock.has("camera_power")) {
                return CameraCloud.result(1, "设备不存在", null);
            }
            data.add("electricity_value", lock.get("camera_power"));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse liveStream(Exchange exchange) {
        String mac = exchange.param("macId");
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (mac == null || !state.cameras.containsKey(mac)) {
                return CameraCloud.result(3, "设备不存在", null);
            }
        }
        JsonObject stream = new JsonObject();
        stream.addProperty("flv", StandInServer.url() + "live/" + mac + ".flv");
        stream.addProperty("timeout", 60);
        JsonObject body = new JsonObject();
        body.add("data", stream);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse fullInfo(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(last(exchange));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            JsonObject data = camera.deepCopy();
            if (!data.has("cloud_status")) {
                data.addProperty("cloud_status", "0"); // no cloud plan kept for it
            }
            if (!data.has("flip_status")) {
                data.addProperty("flip_status", "0"); // upright until flipped
            }
            return yooCam("0", "成功", data);
        }
    }

    private static MockResponse firmware(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(last(exchange));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            JsonObject firmware = new JsonObject();
            String current = camera.has("current_version") ? camera.get("current_version").getAsString() : "";
            String latest = camera.has("latest_version") ? camera.get("latest_version").getAsString() : current;
            firmware.addProperty("current_version", current);
            firmware.addProperty("latest_version", latest);
            firmware.addProperty("update_description", camera.has("update_description") ? camera.get("update_description").getAsString() : "");
            firmware.addProperty("update_status", current.equals(latest) ? "2" : "1");
            return yooCam("0", "成功", firmware);
        }
    }

    private static MockResponse startUpgrade(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(String.valueOf(exchange.param("mac_id")));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            camera.addProperty("upgrade_status", 1);
            return yooCam("0", "成功", null);
        }
    }

    private static MockResponse upgradeStatus(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(last(exchange));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            int status = camera.has("upgrade_status") ? camera.get("upgrade_status").getAsInt() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            if (status == 1) { // the device finishes by the next query
                camera.addProperty("upgrade_status", 3);
                camera.add("current_version", camera.get("latest_version"));
            }
            return yooCam("0", "成功", data);
        }
    }

    private static MockResponse channels(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonArray channels = state.cameraChannels.get(String.valueOf(exchange.param("macId")));
            body.add("channelConfig", channels == null ? new JsonArray() : channels.deepCopy());
        }
        return CameraCloud.result(0, "成功", body);
    }

    private static int coercive(JsonObject member, String type) {
        JsonObject flags = member.has("coercive") ? member.getAsJsonObject("coercive") : null;
        return flags != null && flags.has(type) ? flags.get(type).getAsInt() : 0;
    }

    private static MockResponse coerciveMembers(Exchange exchange) {
        String type = String.valueOf(exchange.param("coerciveType"));
        JsonArray data = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray members = state.lockMembers.get(String.valueOf(exchange.param("macId")));
            for (JsonElement e : members == null ? new JsonArray() : members) {
                JsonObject member = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("userNumber", member.get("userNumber"));
                row.add("userNick", member.get("userNick"));
                row.addProperty("isCoercive", coercive(member, type));
                data.add(row);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse setCoercive(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray members = state.lockMembers.get(String.valueOf(exchange.param("macId")));
            for (JsonElement e : members == null ? new JsonArray() : members) {
                JsonObject member = e.getAsJsonObject();
                if (member.get("userNumber").getAsString().equals(exchange.param("userNumber"))) {
                    if (!member.has("coercive")) {
                        member.add("coercive", new JsonObject());
                    }
                    member.getAsJsonObject("coercive").addProperty(String.valueOf(exchange.param("coerciveType")),
                            Integer.parseInt(exchange.params.getOrDefault("coerciveStatus", "0")));
                    return CameraCloud.result(0, "成功", null);
                }
            }
        }
        return CameraCloud.result(3, "成员不存在", null);
    }

    private static MockResponse coerciveDetail(Exchange exchange) {
        String mac = String.valueOf(exchange.param("macId"));
        JsonObject data = new JsonObject();
        int code = 0;
        int finger = 0;
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray members = state.lockMembers.get(mac);
            for (JsonElement e : members == null ? new JsonArray() : members) {
                code += coercive(e.getAsJsonObject(), "1");
                finger += coercive(e.getAsJsonObject(), "2");
            }
            JsonObject settings = state.lockSettings.get(mac);
            data.addProperty("emergencyPhone", settings != null && settings.has("emergencyPhone")
                    ? settings.get("emergencyPhone").getAsString() : "");
        }
        data.addProperty("coerciveCode", code);
        data.addProperty("coerciveFinger", finger);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static long number(JsonObject json, String name, long otherwise) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsLong() : otherwise;
    }

    private static MockResponse alarms(Exchange exchange) {
        JsonObject query = exchange.json;
        if (query == null || !query.has("devSn")) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        java.util.Set<String> types = new java.util.HashSet<>();
        if (query.has("alarmType") && query.get("alarmType").isJsonArray()) {
            query.getAsJsonArray("alarmType").forEach(type -> types.add(type.getAsString()));
        }
        long start = number(query, "startTime", Long.MIN_VALUE);
        long end = number(query, "endTime", Long.MAX_VALUE);
        String lastId = query.has("lastId") ? query.get("lastId").getAsString() : "";
        long limit = number(query, "number", Long.MAX_VALUE);
        JsonArray data = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.List<JsonObject> all = new java.util.ArrayList<>(
                    state.cameraAlarms.getOrDefault(query.get("devSn").getAsString(), new java.util.ArrayList<>()));
            all.sort((a, b) -> Long.compare(b.get("alarmTime").getAsLong(), a.get("alarmTime").getAsLong()));
            boolean after = lastId.isEmpty();
            for (JsonObject alarm : all) {
                long time = alarm.get("alarmTime").getAsLong();
                if (after && time >= start && time < end && data.size() < limit
                        && (types.isEmpty() || types.contains(alarm.get("alarmType").getAsString()))) {
                    data.add(alarm.deepCopy());
                }
                after |= alarm.get("alarmId").getAsString().equals(lastId);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    /**
     * A bound camera's switches kept under {@code kept}: a request that names one of {@code keys} sets it (a
     * set_* request; the standby's "status" is kept as its "result", the light's "type" as its "status"), and the answer holds them all ("1" until set).
     */
    private static MockResponse cameraSwitches(Exchange exchange, String kept, String... keys) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(String.valueOf(exchange.param("mac_id")));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            if (!camera.has(kept)) {
                camera.add(kept, new JsonObject());
            }
            JsonObject switches = camera.getAsJsonObject(kept);
            JsonObject data = new JsonObject();
            for (String key : keys) {
                String stored = kept.equals("lamp") ? "status" : key.equals("status") ? "result" : key;
                if (exchange.param(key) != null) {
                    switches.addProperty(stored, exchange.param(key));
                }
                data.addProperty(stored, switches.has(stored) ? switches.get(stored).getAsString() : "1");
            }
            return yooCam("0", "成功", data);
        }
    }

    private static MockResponse addEvent(Exchange exchange) {
        if (exchange.json == null || !exchange.json.has("eventId")) {
            return CameraCloud.result(1, "参数错误", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.cameraEvents.add(exchange.json.deepCopy());
        }
        return CameraCloud.result(0, "成功", null);
    }

    private static MockResponse deleteAlarms(Exchange exchange) {
        String ids = exchange.param("alarmIds");
        if (ids == null || ids.isEmpty()) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        java.util.List<String> gone = java.util.Arrays.asList(ids.split(","));
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.List<JsonObject> alarms = state.cameraAlarms.get(String.valueOf(exchange.param("devSn")));
            if (alarms != null) {
                alarms.removeIf(alarm -> gone.contains(alarm.get("alarmId").getAsString()));
            }
        }
        return CameraCloud.result(0, "成功", null);
    }

    private static MockResponse alarmCalendar(Exchange exchange) {
        String sn = String.valueOf(exchange.param("dev_sn"));
        JsonArray data = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (exchange.param("start_time") == null) {
                JsonObject camera = state.cameras.get(sn);
                data.add(camera != null && camera.has("cloud_days") ? camera.get("cloud_days").getAsInt() : 1);
            } else {
                long start = Long.parseLong(exchange.param("start_time"));
                long end = Long.parseLong(exchange.params.getOrDefault("end_time", String.valueOf(Long.MAX_VALUE)));
                java.util.TreeSet<Long> days = new java.util.TreeSet<>();
                for (JsonObject alarm : state.cameraAlarms.getOrDefault(sn, new java.util.ArrayList<>())) {
                    long time = alarm.get("alarmTime").getAsLong();
                    if (time >= start && time <= end) {
                        java.util.Calendar day = java.util.Calendar.getInstance();
                        day.setTimeInMillis(time);
                        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
                        day.set(java.util.Calendar.MINUTE, 0);
                        day.set(java.util.Calendar.SECOND, 0);
                        day.set(java.util.Calendar.MILLISECOND, 0);
                        days.add(day.getTimeInMillis() / 1000);
                    }
                }
                days.forEach(data::add);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse recordingCalendar(Exchange exchange) {
        long start = Long.parseLong(exchange.param("start_time")) / 1000;
        long end = Long.parseLong(exchange.param("end_time")) / 1000;
        java.util.TreeSet<Long> days = new java.util.TreeSet<>();
        for (JsonObject part : recordingsOf(exchange.param("mac_id"), start, end)) {
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTimeInMillis(part.get("start_time").getAsLong() * 1000);
            day.set(java.util.Calendar.HOUR_OF_DAY, 0);
            day.set(java.util.Calendar.MINUTE, 0);
            day.set(java.util.Calendar.SECOND, 0);
            day.set(java.util.Calendar.MILLISECOND, 0);
            days.add(day.getTimeInMillis() / 1000);
        }
        JsonArray data = new JsonArray();
        days.forEach(data::add);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse recordings(Exchange exchange) {
        JsonArray data = new JsonArray();
        recordingsOf(exchange.param("mac_id"), Long.parseLong(exchange.param("start_time")),
                Long.parseLong(exchange.param("end_time"))).forEach(data::add);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    /** A camera's alarms of the type asked for whose time (alarmTime .. + duration) overlaps start_time..end_time (s), oldest first, a page at a time. */
    private static MockResponse events(Exchange exchange) {
        long start = Long.parseLong(exchange.param("start_time"));
        long end = Long.parseLong(exchange.param("end_time"));
        int size = Integer.parseInt(exchange.params.getOrDefault("number", "35"));
        int skip = (Integer.parseInt(exchange.params.getOrDefault("page", "1")) - 1) * size;
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject alarm : state.cameraAlarms.getOrDefault(exchange.param("mac_id"), new java.util.ArrayList<>())) {
                long from = alarm.get("alarmTime").getAsLong() / 1000;
                long to = from + (alarm.has("duration") ? alarm.get("duration").getAsLong() : 0);
                if (from <= end && to >= start && alarm.has("type") && alarm.get("type").getAsString().equals(exchange.param("type"))) {
                    JsonObject time = new JsonObject();
                    time.addProperty("event_start", String.valueOf(from));
                    time.addProperty("event_end", String.valueOf(to));
                    JsonObject event = new JsonObject();
                    event.addProperty("type", alarm.get("type").getAsString());
                    event.add("data", time);
                    found.add(event);
                }
            }
        }
        found.sort(java.util.Comparator.comparingLong(event -> event.getAsJsonObject("data").get("event_start").getAsLong()));
        JsonArray data = new JsonArray();
        found.stream().skip(skip).limit(size).forEach(data::add);
        return yooCam("0", "成功", data);
    }

    /** A camera's recordings that overlap start..end (s), clipped to it, oldest first. */
    private static java.util.List<JsonObject> recordingsOf(String macId, long start, long end) {
        java.util.List<JsonObject> parts = new java.util.ArrayList<>();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject recording : state.cameraRecordings.getOrDefault(macId, new java.util.ArrayList<>())) {
                long from = Math.max(start, recording.get("start_time").getAsLong());
                long to = Math.min(end, recording.get("end_time").getAsLong());
                if (from < to) {
                    JsonObject part = new JsonObject();
                    part.addProperty("start_time", from);
                    part.addProperty("end_time", to);
                    parts.add(part);
                }
            }
        }
        parts.sort(java.util.Comparator.comparingLong(part -> part.get("start_time").getAsLong()));
        return parts;
    }

    private static long unlockSeconds(JsonObject record) throws java.text.ParseException {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .parse(record.getAsJsonObject("data").get("unlock_time").getAsString()).getTime() / 1000;
    }

    private static MockResponse lockRecords(Exchange exchange) throws java.text.ParseException {
        int page;
        int size;
        long start;
        long end;
        try {
            page = Integer.parseInt(exchange.params.getOrDefault("page", "1"));
            size = Integer.parseInt(exchange.params.getOrDefault("number", "20"));
            start = Long.parseLong(exchange.params.getOrDefault("start_time", "0"));
            end = Long.parseLong(exchange.params.getOrDefault("end_time", String.valueOf(Long.MAX_VALUE)));
        } catch (NumberFormatException e) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject record : state.lockRecords.getOrDefault(String.valueOf(exchange.param("mac_id")), new java.util.ArrayList<>())) {
                long time = unlockSeconds(record);
                if (time >= start && time <= end) {
                    found.add(record.deepCopy());
                }
            }
        }
        found.sort((a, b) -> b.getAsJsonObject("data").get("unlock_time").getAsString()
                .compareTo(a.getAsJsonObject("data").get("unlock_time").getAsString()));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            data.add(found.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse lockRecordSpan(Exchange exchange) throws java.text.ParseException {
        long oldest = System.currentTimeMillis() / 1000;
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject record : state.lockRecords.getOrDefault(String.valueOf(exchange.param("macId")), new java.util.ArrayList<>())) {
                oldest = Math.min(oldest, unlockSeconds(record));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("span", Math.max(1, (System.currentTimeMillis() / 1000 - oldest) / 86_400 + 1));
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse pushFlags(Exchange exchange) {
        JsonObject data = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject config = state.alarmConfigs.computeIfAbsent(String.valueOf(exchange.param("macId")), key -> new JsonObject());
            for (String type : exchange.params.getOrDefault("alarmType", "").split(",")) {
                JsonObject flag = new JsonObject();
                JsonObject saved = config.has(type) ? config.getAsJsonObject(type) : new JsonObject();
                flag.addProperty("push", saved.has("push") ? saved.get("push").getAsInt() : 0);
                data.add(type, flag);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse setPushFlag(Exchange exchange) {
        String type = exchange.param("alarmType");
        if (exchange.param("macId") == null || type == null || type.isEmpty()) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject config = state.alarmConfigs.computeIfAbsent(exchange.param("macId"), key -> new JsonObject());
            if (!config.has(type)) {
                config.add(type, new JsonObject());
            }
            config.getAsJsonObject(type).addProperty("push", Integer.parseInt(exchange.params.getOrDefault("push", "0")));
        }
        return CameraCloud.result(0, "成功", null);
    }

    private static MockResponse joined(Exchange exchange) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty("message", "成功");
        StandInState state = StandInServer.state();
        synchronized (state) {
            String mac = state.camerasJoined.get(last(exchange));
            if (mac != null) {
                JsonObject device = new JsonObject();
                device.addProperty("mac_id", mac);
                boolean bound = state.cameras.containsKey(mac);
                device.addProperty("status", bound ? "2" : "1");
                device.addProperty("desc", bound ? "该设备已被绑定" : "");
                body.add("deviceModel", device);
            }
        }
        return StandInServer.json(body);
    }

    private static MockResponse faceQuota(Exchange exchange) {
        JsonObject quota = new JsonObject();
        quota.addProperty("face_quantity", FACE_QUOTA);
        JsonObject body = new JsonObject();
        body.add("data", quota);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse createFaceGroup(Exchange exchange) {
        JsonObject json = exchange.json;
        if (json == null || !json.has("user_id")) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject group = state.faceGroups.get(json.get("user_id").getAsString());
            if (group == null) {
                group = new JsonObject();
                group.addProperty("group_id", state.newId());
                group.add("group_name", json.get("group_name"));
                group.addProperty("add_time", String.valueOf(System.currentTimeMillis()));
                group.add("persons", new JsonArray());
                state.faceGroups.put(json.get("user_id").getAsString(), group);
            }
            body.add("group_id", group.get("group_id"));
        }
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse faceGroups(Exchange exchange) {
        JsonArray groups = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject group = exchange.json == null || !exchange.json.has("user_id") ? null
                    : state.faceGroups.get(exchange.json.get("user_id").getAsString());
            if (group != null) {
                groups.add(group.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add("groups", groups);
        return CameraCloud.result(0, "成功", body);
    }

    /** The user's face group of that id, or null (called holding the state). */
    private static JsonObject ownGroup(StandInState state, Exchange exchange) {
        JsonObject group = exchange.param("user_id") == null ? null : state.faceGroups.get(exchange.param("user_id"));
        return group != null && group.get("group_id").getAsString().equals(exchange.param("group_id")) ? group : null;
    }

    private static MockResponse addPersons(Exchange exchange) {
        JsonArray ids = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject group = ownGroup(state, exchange);
            if (group == null || !exchange.json.has("persons")) {
                return CameraCloud.result(CameraCloud.BAD_REQUEST, "面孔组不存在", null);
            }
            for (JsonElement asked : exchange.json.getAsJsonArray("persons")) {
                JsonObject person = new JsonObject();
                person.addProperty("person_id", state.newId());
                person.add("person_name", asked.getAsJsonObject().get("person_name"));
                person.add("faces", new JsonArray());
                group.getAsJsonArray("persons").add(person);
                ids.add(person.get("person_id"));
            }
            JsonObject body = new JsonObject();
            body.add("group_id", group.get("group_id"));
            body.add("person_ids", ids);
            return CameraCloud.result(0, "成功", body);
        }
    }

    private static MockResponse addFace(Exchange exchange) {
        okhttp3.HttpUrl url = exchange.param("url") == null ? null : okhttp3.HttpUrl.parse(exchange.param("url"));
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject group = ownGroup(state, exchange);
            JsonObject person = null;
            for (JsonElement p : group == null ? new JsonArray() : group.getAsJsonArray("persons")) {
                if (p.getAsJsonObject().get("person_id").getAsString().equals(exchange.param("person_id"))) {
                    person = p.getAsJsonObject();
                }
            }
            if (person == null || url == null || !StandInServer.url().equals(url.resolve("/").toString())
                    || !state.ossFiles.containsKey(url.encodedPath())) {
                return CameraCloud.result(CameraCloud.BAD_REQUEST, "成员或图片不存在", null);
            }
            JsonObject face = new JsonObject();
            face.addProperty("face_id", state.newId());
            face.addProperty("img_url", url.toString());
            person.getAsJsonArray("faces").add(face);
            JsonObject body = new JsonObject();
            body.add("face_id", face.get("face_id"));
            return CameraCloud.result(0, "成功", body);
        }
    }

    private static MockResponse ossUpload(Exchange exchange) {
        String name = exchange.param("file");
        if (name == null || exchange.request.getBodySize() <= 0) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "上传失败", null);
        }
        StandInState state = StandInServer.state();
        JsonObject file = new JsonObject();
        synchronized (state) {
            String path = "/oss/" + state.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            state.ossFiles.put(path, exchange.request.getBodySize());
            file.addProperty("downloadUrl", path);
        }
        JsonObject body = new JsonObject();
        body.add("data", file);
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse audioReminds(Exchange exchange) {
        String sn = String.valueOf(exchange.param("sn"));
        String source = String.valueOf(exchange.param("sourceType"));
        JsonArray all = new JsonArray();
        JsonArray ongoing = new JsonArray();
        JsonArray overdue = new JsonArray();
        long now = System.currentTimeMillis();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject remind : state.cameraReminds.values()) {
                if (!remind.get("sn").getAsString().equals(sn) || !remind.has("sourceType")
                        || !remind.get("sourceType").getAsString().equals(source)) {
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
        return CameraCloud.result(0, "成功", body);
    }

    private static MockResponse deleteAudioRemind(Exchange exchange) {
        String id = exchange.json != null && exchange.json.has("remindId") ? exchange.json.get("remindId").getAsString() : null;
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (id == null || state.cameraReminds.remove(id) == null) {
                return CameraCloud.result(CameraCloud.REMIND_NOT_FOUND, "提醒不存在", null);
            }
        }
        return CameraCloud.result(0, "成功", null);
    }
}
