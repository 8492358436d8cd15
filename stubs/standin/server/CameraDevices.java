/*
 * Stand-in server (see StandInServer): the camera cloud's device endpoints that the add-camera
 * flow, the camera and lock settings and the TV log-in call (network.api.CameraService,
 * UserService, LockService). Replies: Result/InnerBaseResult {code 0, msg, data} or, for the
 * galsania camera calls, YooCamBaseResult {code "0", message}.
 * - camera/cameraInfo/connectNet/pageInfo?macType: the add modes of a camera type
 *   (StandInState.cameraAddModes, which a run or a test fills with addModes).
 * - camera/galsania/v3/cameras (mac_id, user_id, mac_name): binds a camera to user_id; one that
 *   another user holds is code "22". camera/galsania/v3/cam/list_new?user_id: the user's cameras
 *   (share_uid "0": their own; the owner's id: one that StandInState.cameraShares shares with
 *   user_id; mac_type "" and functionConfig [] until a run or a test sets them).
 *   camera/galsania/v3/camerashot/reset (mac_id, mac_name): renames a bound camera.
 * - user/login/loginByThird (phone, thirdToken: the app's community log-in token of that phone, which the
 *   smart-home log-in takes as its secret): the camera cloud's session, data {token (kept in
 *   StandInState.kanhuTokens), galsaNiaUserId: the phone, the camera cloud's user id (user_id)}; a
 *   thirdToken that is not that phone's is code 1 without data.
 * - user/login/scanConfirmLogin (loginCode): confirms a TV's waiting log-in code
 *   (StandInState.tvLogins); any other code is 1 "二维码已失效".
 * - locker/lock/setEmergencyPhone (userId, macId, emergencyPhone) and camera/cloudtalk/addPhone (mac_id,
 *   phone): a lock's emergency number and a cat-eye's intercom number (StandInState.lockSettings),
 *   which camera/cloudtalk/getPhone?mac_id answers as data.phone.
 * - camera/share/device/inviteUser (JSON device_id, user_id, shared_phone, shared_username) shares
 *   a camera with a phone number (one already sharing it is 3201); .../users (device_id) lists
 *   them as users [{phone, username, watch_time, watch_times}]; .../unbind (device_id, shared_user_id) ends one share
 *   (none: 3202); .../updateShareUser (device_id, shared_user_id, shared_username) renames one (none: 3202).
 *   StandInState.cameraShares.
 * - audio/music/getUserMusicList?userId answers data.userMusicList, the user's recorded reminder
 *   music (StandInState.userMusic: musicId, name, duration, mp3); deleteUserMusic (musicId, userId);
 *   addUserMusic (multipart: "param" JSON musicName, userId, md5, duration; "file" the recording)
 *   keeps a new one, the file's name as its mp3.
 * - locker/lock/getUserList?userId&macId: a lock's members (StandInState.lockMembers: userNumber,
 *   userNick, pwdTypeList); POST modifyUserNick (userId, macId, userNumber, userNick) renames one (none: code 3).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class CameraDevices {

    private CameraDevices() {
    }

    static void register() {
        StandInServer.route("/camera/cameraInfo/connectNet/pageInfo", CameraDevices::addModes);
        StandInServer.route("/camera/galsania/v3/cameras", CameraDevices::bind);
        StandInServer.route("/camera/galsania/v3/cam/list_new", CameraDevices::list);
        StandInServer.route("/camera/galsania/v3/camerashot/reset", CameraDevices::rename);
        StandInServer.route("/user/login/loginByThird", CameraDevices::login);
        StandInServer.route("/user/login/scanConfirmLogin", CameraDevices::confirmTvLogin);
        StandInServer.route("/locker/lock/setEmergencyPhone",
                exchange -> lockSetting(exchange.param("macId"), "emergencyPhone", exchange.param("emergencyPhone")));
        StandInServer.route("/camera/cloudtalk/addPhone",
                exchange -> lockSetting(exchange.param("mac_id"), "cloudTalkPhone", exchange.param("phone")));
        StandInServer.route("/camera/cloudtalk/getPhone", CameraDevices::cloudTalkPhone);
        StandInServer.route("/camera/share/device/inviteUser", CameraDevices::invite);
        StandInServer.route("/camera/share/device/users", CameraDevices::sharedUsers);
        StandInServer.route("/camera/share/device/unbind", CameraDevices::leaveShare);
        StandInServer.route("/camera/share/device/updateShareUser", CameraDevices::renameShare);
        StandInServer.route("/audio/music/getUserMusicList", CameraDevices::userMusic);
        StandInServer.route("/audio/music/deleteUserMusic", CameraDevices::deleteUserMusic);
        StandInServer.route("/audio/music/addUserMusic", CameraDevices::addUserMusic);
        StandInServer.route("/locker/lock/getUserList", CameraDevices::lockMembers);
        StandInServer.route("/locker/lock/modifyUserNick", CameraDevices::renameLockMember);
    }

    /** One add mode of a camera type: its type (1 wire, 2 code, 3 voice, 4 AP) and the ready page's title. */
    public static void addMode(String macType, int type, String readyTitle) {
        JsonObject page = new JsonObject();
        page.addProperty("title", readyTitle);
        JsonObject mode = new JsonObject();
        mode.addProperty("type", type);
        mode.add("readyPage", page);
        mode.add("startBindPage", new JsonObject());
        mode.add("waitingPage", new JsonObject());
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.cameraAddModes.computeIfAbsent(macType, key -> new JsonArray()).add(mode);
        }
    }

    private static MockResponse addModes(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonArray modes = state.cameraAddModes.get(String.valueOf(exchange.param("macType")));
            body.add("data", modes == null ? new JsonArray() : modes.deepCopy());
        }
        return CameraCloud.result(CameraCloud.OK, "成功", body);
    }

    private static MockResponse yooCam(String code, String message, JsonObject extra) {
        JsonObject body = extra == null ? new JsonObject() : extra;
        body.addProperty("code", code);
        body.addProperty("message", message);
        return StandInServer.json(body);
    }

    private static MockResponse bind(Exchange exchange) {
        String mac = exchange.param("mac_id");
        String user = exchange.param("user_id");
        if (mac == null || mac.isEmpty() || user == null || user.isEmpty()) {
            return yooCam("1", "参数错误", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(mac);
            if (camera != null && !user.equals(camera.get("owner").getAsString())) {
                return yooCam("22", "该设备已被其他用户绑定", null);
            }
            camera = new JsonObject();
            camera.addProperty("mac_id", mac);
            camera.addProperty("mac_name", exchange.params.getOrDefault("mac_name", ""));
            camera.addProperty("owner", user);
            camera.addProperty("bindTime", System.currentTimeMillis());
            state.cameras.put(mac, camera);
        }
        return yooCam("0", "成功", null);
    }

    private static MockResponse list(Exchange exchange) {
        String user = String.valueOf(exchange.param("user_id"));
        JsonArray data = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject camera : state.cameras.values()) {
                java.util.Map<String, JsonObject> shares = camera.has("mac_id") ? state.cameraShares.get(camera.get("mac_id").getAsString()) : null;
                boolean sharedWithMe = shares != null && shares.containsKey(user); // shared: share_uid is the owner
                if (user.equals(camera.get("owner").getAsString()) || sharedWithMe) {
                    JsonObject mine = camera.deepCopy();
                    mine.addProperty("share_uid", sharedWithMe ? camera.get("owner").getAsString() : "0");
                    if (!mine.has("mac_type")) {
                        mine.addProperty("mac_type", "");
                    }
                    if (!mine.has("functionConfig")) {
                        mine.add("functionConfig", new JsonArray());
                    }
                    data.add(mine);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return yooCam("0", "成功", body);
    }

    private static MockResponse rename(Exchange exchange) {
        String name = exchange.param("mac_name");
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject camera = state.cameras.get(String.valueOf(exchange.param("mac_id")));
            if (camera == null) {
                return yooCam("3", "设备不存在", null);
            }
            if (name != null && !name.isEmpty()) {
                camera.addProperty("mac_name", name);
            }
        }
        return yooCam("0", "成功", null);
    }

    private static MockResponse login(Exchange exchange) {
        String phone = exchange.param("phone");
        StandInState state = StandInServer.state();
        synchronized (state) {
            if (phone == null || !phone.equals(state.tokens.get(exchange.param("thirdToken")))) {
                return CameraCloud.result(CameraCloud.BAD_REQUEST, "token无效", null);
            }
            String token = state.newId();
            state.kanhuTokens.put(token, phone);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("galsaNiaUserId", phone);
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return CameraCloud.result(CameraCloud.OK, "成功", reply);
        }
    }

    private static MockResponse confirmTvLogin(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            String code = String.valueOf(exchange.param("loginCode"));
            if (!"waiting".equals(state.tvLogins.get(code))) {
                return CameraCloud.result(CameraCloud.BAD_REQUEST, "二维码已失效", null);
            }
            state.tvLogins.put(code, "confirmed");
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }

    private static MockResponse cloudTalkPhone(Exchange exchange) {
        JsonObject data = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject settings = state.lockSettings.get(String.valueOf(exchange.param("mac_id")));
            data.addProperty("phone", settings != null && settings.has("cloudTalkPhone")
                    ? settings.get("cloudTalkPhone").getAsString() : "");
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return yooCam("0", "成功", body);
    }

    private static MockResponse invite(Exchange exchange) {
        JsonObject json = exchange.json;
        if (json == null || !json.has("device_id") || !json.has("shared_phone")) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        String phone = json.get("shared_phone").getAsString();
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.Map<String, JsonObject> shares = state.cameraShares
                    .computeIfAbsent(json.get("device_id").getAsString(), key -> new java.util.LinkedHashMap<>());
            if (shares.containsKey(phone)) {
                return CameraCloud.result(3201, "该设备已分享给此用户", null);
            }
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("username", json.has("shared_username") ? json.get("shared_username").getAsString() : "");
            user.addProperty("authority", 1);
            user.addProperty("watch_time", String.valueOf(System.currentTimeMillis()));
            user.addProperty("watch_times", 0);
            shares.put(phone, user);
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }

    private static MockResponse sharedUsers(Exchange exchange) {
        JsonArray users = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.Map<String, JsonObject> shares = exchange.json == null || !exchange.json.has("device_id") ? null
                    : state.cameraShares.get(exchange.json.get("device_id").getAsString());
            if (shares != null) {
                shares.values().forEach(user -> users.add(user.deepCopy()));
            }
        }
        JsonObject body = new JsonObject();
        body.add("users", users);
        return CameraCloud.result(CameraCloud.OK, "成功", body);
    }

    private static MockResponse leaveShare(Exchange exchange) {
        JsonObject json = exchange.json;
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.Map<String, JsonObject> shares = sharesOf(json, state);
            if (shares == null || !json.has("shared_user_id") || shares.remove(json.get("shared_user_id").getAsString()) == null) {
                return CameraCloud.result(3202, "分享已解除", null);
            }
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }

    /** The shares of the request's device_id (null without one or with none). */
    private static java.util.Map<String, JsonObject> sharesOf(JsonObject json, StandInState state) {
        return json == null || !json.has("device_id") ? null : state.cameraShares.get(json.get("device_id").getAsString());
    }

    private static MockResponse renameShare(Exchange exchange) {
        JsonObject json = exchange.json;
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.Map<String, JsonObject> shares = sharesOf(json, state);
            JsonObject user = shares == null || !json.has("shared_user_id") ? null : shares.get(json.get("shared_user_id").getAsString());
            if (user == null || !json.has("shared_username")) {
                return CameraCloud.result(3202, "分享已解除", null);
            }
            user.addProperty("username", json.get("shared_username").getAsString());
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }

    private static MockResponse userMusic(Exchange exchange) {
        JsonArray list = new JsonArray();
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.Map<String, JsonObject> music = state.userMusic.get(String.valueOf(exchange.param("userId")));
            if (music != null) {
                music.values().forEach(entry -> list.add(entry.deepCopy()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("userMusicList", list);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return CameraCloud.result(CameraCloud.OK, "成功", body);
    }

    private static MockResponse addUserMusic(Exchange exchange) {
        String param = exchange.param("param");
        String file = exchange.param("file");
        if (param == null || file == null) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        JsonObject fields = com.google.gson.JsonParser.parseString(param).getAsJsonObject();
        StandInState state = StandInServer.state();
        JsonObject song = new JsonObject();
        song.addProperty("musicId", state.newId());
        song.add("name", fields.get("musicName"));
        song.add("duration", fields.get("duration"));
        song.addProperty("mp3", file);
        synchronized (state) {
            state.userMusic.computeIfAbsent(fields.get("userId").getAsString(), k -> new java.util.LinkedHashMap<>())
                    .put(song.get("musicId").getAsString(), song);
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }

    private static MockResponse deleteUserMusic(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            java.util.Map<String, JsonObject> music = state.userMusic.get(String.valueOf(exchange.param("userId")));
            if (music == null || music.remove(String.valueOf(exchange.param("musicId"))) == null) {
                return CameraCloud.result(CameraCloud.BAD_REQUEST, "音乐不存在", null);
            }
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }

    private static MockResponse lockMembers(Exchange exchange) {
        JsonObject body = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray members = state.lockMembers.get(String.valueOf(exchange.param("macId")));
            body.add("data", members == null ? new JsonArray() : members.deepCopy());
        }
        return CameraCloud.result(CameraCloud.OK, "成功", body);
    }

    private static MockResponse renameLockMember(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (com.google.gson.JsonElement e : state.lockMembers.getOrDefault(String.valueOf(exchange.param("macId")), new JsonArray())) {
                if (e.getAsJsonObject().get("userNumber").getAsString().equals(exchange.param("userNumber"))) {
                    e.getAsJsonObject().addProperty("userNick", exchange.param("userNick"));
                    return CameraCloud.result(CameraCloud.OK, "成功", null);
                }
            }
        }
        return CameraCloud.result(3, "成员不存在", null);
    }

    private static MockResponse lockSetting(String mac, String field, String phone) {
        if (mac == null || phone == null || !phone.matches("1\\d{10}")) {
            return CameraCloud.result(CameraCloud.BAD_REQUEST, "参数错误", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.lockSettings.computeIfAbsent(mac, key -> new JsonObject()).addProperty(field, phone);
        }
        return CameraCloud.result(CameraCloud.OK, "成功", null);
    }
}
