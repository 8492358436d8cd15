/*
 * Stand-in server (see StandInServer): the HeMu camera cloud that the HeMu SDK stand-in
 * (com.cmcc.hemu.HeMu) calls.
 * - hemu/login {account, passId}: a smart-home token (from auth/user/getToken) of the user with that
 *   passId gives a HeMu token, code 0 with hemuToken and mobile; anything else is code 11001.
 * - hemu/devices {token}: that user's HeMu cameras (StandInState.hemuCameras) as devicelist, each
 *   with the cloud's device fields (deviceid, devicename, realmac, onlineStatus, deviceStatus, ...;
 *   serviceStatusNew 4, no cloud storage, unless the state gives one),
 *   each camera's presence told on the camera SDK's message channel (CameraSdkCloud.tellPresence);
 *   an unknown token gives failflag 1 and no list.
 * - hemu/setting {token, deviceid}: that camera's settings ("profile": general and alerts, each
 *   setting an object such as {value}) when it is one of the user's and the cloud keeps settings
 *   of it; else failflag 1 and no profile.
 * - hemu/saveSetting {token, deviceid, path, value}: merges value into the camera's setting at path
 *   (profile/general/title is general.title; the first letter of the last step taken small),
 *   failflag 0; another's or an unknown camera is failflag 1.
 * - hemu/updateInfo {token, deviceids}: for each of them that is one of the user's cameras and has a
 *   "firmware" {version, latest}, its deviceUpdateInfos entry: the version it runs (service type 1),
 *   the latest and updateType 1 (available) when they differ, else 0 (newest); failflag 0.
 * - hemu/timeline {token, deviceid, kind, startTime, endTime}: of that camera's "timeline" (its
 *   recorded "sections" and its "events", each with startTime and endTime), those of KIND that
 *   overlap the window, code 0 with deviceId and the list under KIND; another's or an unknown camera
 *   is code 1.
 * - hemu/images {token, deviceid, startTime, endTime}: of that camera's timed "screenshots" (each
 *   with id, name and fileTime in ms), those taken within the window, each with its
 *   cloud path and download URL on this server; code 0 with deviceId and images; another's or an
 *   unknown camera is code 1.
 * - hemu/deleteImage {token, deviceid, id}: removes that screenshot of the camera, code 0; a
 *   screenshot the camera does not have, or another's or an unknown camera, is code 1.
 * - hemu/clips {token, deviceid, time, count}: of that camera's cloud video "clips" (each with
 *   file_id, file_name and file_time in ms), the newest COUNT taken up to TIME, newest first, each
 *   with its video and thumbnail URLs on this server; code 0 with data.data_list; another's or an
 *   unknown camera is code 1.
 * - hemu/deleteClips {token, deviceid, fileIds (comma-separated file_ids)}: removes those clips of the
 *   camera, code 0; an id the camera has no clip of, or another's or an unknown camera, is code 1
 *   (the clips found are still removed).
 * - hemu/clipStorage {token, deviceid}: the camera's clip storage: usedStorageTime the sum of its
 *   clips' "duration" (s), maxStorageTime its "clipStorageTime" (s, 0 when unset), code 0 with
 *   deviceId; another's or an unknown camera is code 1.
 * - hemu/share {token, deviceid, content: [{mobile, privView}]}: shares that camera of the user with
 *   each mobile not yet in its list (kept under the camera's "privateShares", each with a new
 *   shareid), failflag 0 with the new entries as data; another's or an unknown camera is failflag 1.
 * - hemu/shares {token, deviceid}: that camera's shares as sharelist, failflag 0; else failflag 1.
 * - hemu/cancelShare {token, deviceid, shareid}: removes that share, failflag 0; a share the camera
 *   does not have, or another's camera, is failflag 1.
 * - fcha/auth/fch/queryOrderDetails {phoneNum, devSn}: the cloud-storage orders that phone number bought
 *   (StandInState.hemuOrders), of the camera devSn when given, one orderPackageList entry {devSn,
 *   orderBeans} per camera, code "0"; a number with no orders gets an empty list (no plan).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class HeMuCloud {

    private HeMuCloud() {
    }

    static void register() {
        StandInServer.route("/hemu/login", HeMuCloud::login);
        StandInServer.route("/hemu/devices", HeMuCloud::devices);
        StandInServer.route("/hemu/setting", HeMuCloud::setting);
        StandInServer.route("/hemu/saveSetting", HeMuCloud::saveSetting);
        StandInServer.route("/hemu/updateInfo", HeMuCloud::updateInfo);
        StandInServer.route("/hemu/timeline", HeMuCloud::timeline);
        StandInServer.route("/hemu/images", HeMuCloud::images);
        StandInServer.route("/hemu/deleteImage", HeMuCloud::deleteImage);
        StandInServer.route("/hemu/clips", HeMuCloud::clips);
        StandInServer.route("/hemu/deleteClips", HeMuCloud::deleteClips);
        StandInServer.route("/hemu/clipStorage", HeMuCloud::clipStorage);
        StandInServer.route("/hemu/share", HeMuCloud::share);
        StandInServer.route("/hemu/shares", HeMuCloud::shares);
        StandInServer.route("/hemu/cancelShare", HeMuCloud::cancelShare);
        StandInServer.route("/fcha/auth/fch/queryOrderDetails", HeMuCloud::orderDetails);
    }

    private static MockResponse login(Exchange exchange) {
        String token = exchange.param("account");
        String passId = exchange.param("passId");
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            String msisdn = token == null ? null : state.cloudTokens.get(token);
            JsonObject user = msisdn == null ? null : state.cloudUsers.get(msisdn);
            if (user == null || !user.get("passId").getAsString().equals(passId)) {
                body.addProperty("code", 11001);
                body.addProperty("description", "token invalid");
                return StandInServer.json(body);
            }
            String hemuToken = state.newId();
            state.hemuTokens.put(hemuToken, msisdn);
            body.addProperty("code", 0);
            body.addProperty("hemuToken", hemuToken);
            body.addProperty("mobile", msisdn);
        }
        return StandInServer.json(body);
    }

    private static MockResponse devices(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            String msisdn = state.hemuTokens.get(String.valueOf(exchange.param("token")));
            if (msisdn == null) {
                body.addProperty("failflag", 1);
                body.addProperty("failmsg", "token invalid");
                return StandInServer.json(body);
            }
            JsonArray list = new JsonArray();
            List<JsonObject> cameras = state.hemuCameras.get(msisdn);
            if (cameras != null) {
                for (JsonObject camera : cameras) {
                    list.add(CameraSdkCloud.unpaid(camera.deepCopy()));
                    CameraSdkCloud.tellPresence(camera);
                }
            }
            body.addProperty("failflag", 0);
            body.add("devicelist", list);
        }
        return StandInServer.json(body);
    }

    /** The signed-in user's camera named by deviceid, its "profile" made when missing; else null. */
    private static JsonObject ownCamera(StandInState state, Exchange exchange, boolean saving) {
        String msisdn = state.hemuTokens.get(String.valueOf(exchange.param("token")));
        List<JsonObject> cameras = msisdn == null ? null : state.hemuCameras.get(msisdn);
        if (cameras != null) {
            for (JsonObject camera : cameras) {
                if (camera.get("deviceid").getAsString().equals(exchange.param("deviceid"))) {
                    if (saving && !camera.has("profile")) {
                        JsonObject profile = new JsonObject();
                        profile.add("general", new JsonObject());
                        profile.add("alerts", new JsonObject());
                        camera.add("profile", profile);
                    }
                    return camera;
                }
            }
        }
        return null;
    }

    private static MockResponse setting(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            body.addProperty("failflag", camera == null || !camera.has("profile") ? 1 : 0);
            if (camera != null && camera.has("profile")) {
                body.add("profile", camera.getAsJsonObject("profile").deepCopy());
            }
        }
        return StandInServer.json(body);
    }

    private static MockResponse saveSetting(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, true);
            String[] steps = String.valueOf(exchange.param("path")).split("/");
            JsonElement value = exchange.json == null ? null : exchange.json.get("value");
            boolean saved = camera != null && steps.length == 3 && "profile".equals(steps[0])
                    && camera.getAsJsonObject("profile").has(steps[1]) && value != null && value.isJsonObject();
            if (saved) {
                JsonObject group = camera.getAsJsonObject("profile").getAsJsonObject(steps[1]);
                String name = Character.toLowerCase(steps[2].charAt(0)) + steps[2].substring(1);
                JsonObject setting = group.has(name) ? group.getAsJsonObject(name) : new JsonObject();
                value.getAsJsonObject().entrySet().forEach(e -> setting.add(e.getKey(), e.getValue()));
                group.add(name, setting);
            }
            body.addProperty("failflag", saved ? 0 : 1);
        }
        return StandInServer.json(body);
    }

    private static MockResponse updateInfo(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        JsonArray infos = new JsonArray();
        synchronized (state) {
            String msisdn = state.hemuTokens.get(String.valueOf(exchange.param("token")));
            List<JsonObject> cameras = msisdn == null ? null : state.hemuCameras.get(msisdn);
            JsonArray asked = exchange.json == null || !exchange.json.has("deviceids") ? new JsonArray() : exchange.json.getAsJsonArray("deviceids");
            for (JsonObject camera : cameras == null ? List.<JsonObject>of() : cameras) {
                if (!asked.contains(camera.get("deviceid")) || !camera.has("firmware")) {
                    continue;
                }
                JsonObject firmware = camera.getAsJsonObject("firmware");
                String version = firmware.get("version").getAsString();
                String latest = firmware.get("latest").getAsString();
                JsonObject running = new JsonObject();
                running.addProperty("serviceType", 1);
                running.addProperty("serviceVersion", version);
                JsonArray runningList = new JsonArray();
                runningList.add(running);
                JsonObject info = new JsonObject();
                info.add("srcId", camera.get("deviceid"));
                info.add("currentServiceVersionList", runningList);
                info.addProperty("newServiceVersion", latest);
                info.addProperty("serviceType", 1);
                info.addProperty("updateUrl", "/hemu/firmware/" + latest);
                info.addProperty("updateType", version.equals(latest) ? 0 : 1);
                infos.add(info);
            }
        }
        body.addProperty("failflag", 0);
        body.add("deviceUpdateInfos", infos);
        return StandInServer.json(body);
    }

    private static MockResponse timeline(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        String kind = "events".equals(exchange.param("kind")) ? "events" : "sections";
        long start = Long.parseLong(String.valueOf(exchange.param("startTime")));
        long end = Long.parseLong(String.valueOf(exchange.param("endTime")));
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            if (camera == null) {
                body.addProperty("code", 1);
                body.addProperty("description", "no such camera");
                return StandInServer.json(body);
            }
            JsonArray found = new JsonArray();
            JsonObject timeline = camera.has("timeline") ? camera.getAsJsonObject("timeline") : new JsonObject();
            if (timeline.has(kind)) {
                for (JsonElement item : timeline.getAsJsonArray(kind)) {
                    JsonObject entry = item.getAsJsonObject();
                    if (entry.get("startTime").getAsLong() < end && entry.get("endTime").getAsLong() > start) {
                        found.add(entry.deepCopy());
                    }
                }
            }
            body.addProperty("code", 0);
            body.add("deviceId", camera.get("deviceid"));
            body.add(kind, found);
        }
        return StandInServer.json(body);
    }

    private static MockResponse images(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        long start = Long.parseLong(String.valueOf(exchange.param("startTime")));
        long end = Long.parseLong(String.valueOf(exchange.param("endTime")));
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            if (camera == null) {
                body.addProperty("code", 1);
                return StandInServer.json(body);
            }
            String srcId = camera.get("deviceid").getAsString();
            JsonArray images = new JsonArray();
            JsonArray shots = camera.has("screenshots") ? camera.getAsJsonArray("screenshots") : new JsonArray();
            for (JsonElement item : shots) {
                long time = item.getAsJsonObject().get("fileTime").getAsLong();
                if (time >= start && time <= end) {
                    JsonObject image = item.getAsJsonObject().deepCopy();
                    String path = srcId + "/" + image.get("name").getAsString();
                    image.addProperty("path", path);
                    image.addProperty("downloadUrl", StandInServer.url() + "hemu/image/" + path);
                    images.add(image);
                }
            }
            body.addProperty("code", 0);
            body.addProperty("deviceId", srcId);
            body.add("images", images);
        }
        return StandInServer.json(body);
    }

    private static MockResponse deleteImage(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            boolean removed = camera != null && camera.has("screenshots")
                    && removeFirst(camera.getAsJsonArray("screenshots"), "id", exchange.param("id"));
            body.addProperty("code", removed ? 0 : 1);
        }
        return StandInServer.json(body);
    }

    private static MockResponse clips(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        long time = Long.parseLong(String.valueOf(exchange.param("time")));
        int count = Integer.parseInt(String.valueOf(exchange.param("count")));
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            if (camera == null) {
                body.addProperty("code", 1);
                return StandInServer.json(body);
            }
            String srcId = camera.get("deviceid").getAsString();
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement item : camera.has("clips") ? camera.getAsJsonArray("clips") : new JsonArray()) {
                if (item.getAsJsonObject().get("file_time").getAsLong() <= time) {
                    JsonObject clip = item.getAsJsonObject().deepCopy();
                    String path = srcId + "/" + clip.get("file_name").getAsString();
                    clip.addProperty("file_url", StandInServer.url() + "hemu/clip/" + path);
                    clip.addProperty("thumbnail_url", StandInServer.url() + "hemu/clip/" + path + ".jpg");
                    found.add(clip);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("file_time").getAsLong(), a.get("file_time").getAsLong()));
            JsonArray list = new JsonArray();
            found.stream().limit(count).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("data_list", list);
            body.addProperty("code", 0);
            body.add("data", data);
        }
        return StandInServer.json(body);
    }

    private static MockResponse deleteClips(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            JsonArray clips = camera == null || !camera.has("clips") ? new JsonArray() : camera.getAsJsonArray("clips");
            boolean all = camera != null;
            for (String id : String.valueOf(exchange.param("fileIds")).split(",")) {
                all &= removeFirst(clips, "file_id", id);
            }
            body.addProperty("code", all ? 0 : 1);
        }
        return StandInServer.json(body);
    }

    private static MockResponse clipStorage(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            if (camera == null) {
                body.addProperty("code", 1);
                return StandInServer.json(body);
            }
            long used = 0;
            for (JsonElement clip : camera.has("clips") ? camera.getAsJsonArray("clips") : new JsonArray()) {
                used += clip.getAsJsonObject().has("duration") ? clip.getAsJsonObject().get("duration").getAsLong() : 0;
            }
            body.addProperty("code", 0);
            body.add("deviceId", camera.get("deviceid"));
            body.addProperty("usedStorageTime", used);
            body.addProperty("maxStorageTime", camera.has("clipStorageTime") ? camera.get("clipStorageTime").getAsLong() : 0);
        }
        return StandInServer.json(body);
    }

    /** Removes the first item whose KEY is ID; whether there was one. */
    private static boolean removeFirst(JsonArray items, String key, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get(key).getAsString().equals(id)) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The camera's shares (made when missing). */
    private static JsonArray sharesOf(JsonObject camera) {
        if (!camera.has("privateShares")) {
            camera.add("privateShares", new JsonArray());
        }
        return camera.getAsJsonArray("privateShares");
    }

    private static MockResponse share(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            JsonElement content = exchange.json == null ? null : exchange.json.get("content");
            if (camera == null || content == null || !content.isJsonArray()) {
                body.addProperty("failflag", 1);
                return StandInServer.json(body);
            }
            JsonArray shares = sharesOf(camera);
            JsonArray added = new JsonArray();
            for (JsonElement item : content.getAsJsonArray()) {
                String mobile = item.getAsJsonObject().get("mobile").getAsString();
                boolean known = false;
                for (JsonElement share : shares) {
                    known |= mobile.equals(share.getAsJsonObject().get("mobile").getAsString());
                }
                if (!known) {
                    JsonObject share = new JsonObject();
                    share.addProperty("shareid", state.newId());
                    share.add("deviceid", camera.get("deviceid"));
                    share.add("devicename", camera.get("devicename"));
                    share.addProperty("useremail", mobile);
                    share.addProperty("mobile", mobile);
                    share.add("privView", item.getAsJsonObject().get("privView"));
                    shares.add(share);
                    added.add(share.deepCopy());
                }
            }
            body.addProperty("failflag", 0);
            body.add("data", added);
        }
        return StandInServer.json(body);
    }

    private static MockResponse shares(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            body.addProperty("failflag", camera == null ? 1 : 0);
            if (camera != null) {
                body.add("sharelist", sharesOf(camera).deepCopy());
            }
        }
        return StandInServer.json(body);
    }

    private static MockResponse cancelShare(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange, false);
            boolean removed = camera != null && removeFirst(sharesOf(camera), "shareid", exchange.param("shareid"));
            body.addProperty("failflag", removed ? 0 : 1);
        }
        return StandInServer.json(body);
    }

    private static MockResponse orderDetails(Exchange exchange) {
        StandInState state = StandInServer.state();
        String phone = exchange.json == null || !exchange.json.has("phoneNum") ? null : exchange.json.get("phoneNum").getAsString();
        String devSn = exchange.json == null || !exchange.json.has("devSn") ? null : exchange.json.get("devSn").getAsString();
        java.util.Map<String, JsonObject> packages = new java.util.LinkedHashMap<>();
        synchronized (state) {
            for (JsonObject order : state.hemuOrders.getOrDefault(phone, List.of())) {
                String camera = order.get("devSn").getAsString();
                if (devSn != null && !devSn.equalsIgnoreCase(camera)) {
                    continue;
                }
                JsonObject entry = packages.computeIfAbsent(camera.toLowerCase(), k -> {
                    JsonObject p = new JsonObject();
                    p.addProperty("devSn", camera);
                    p.add("orderBeans", new JsonArray());
                    return p;
                });
                entry.getAsJsonArray("orderBeans").add(order.deepCopy());
            }
        }
        JsonArray list = new JsonArray();
        packages.values().forEach(list::add);
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.add("orderPackageList", list);
        body.add("unBindPackages", new JsonArray());
        return StandInServer.json(body);
    }
}
