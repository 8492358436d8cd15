/*
 * Stand-in server (see StandInServer): the camera cloud that the camera SDK (IOT / CLSDK and its
 * com.bradevio.clhttpclient modules) calls. Bodies are JSON; replies are the SDK's result shapes.
 * - dns/global/domains {nonce, sign, version, types}: code 200 and the cloud's servers, the same
 *   list for China and abroad: cloud, purchase, dns, lookup, im, stun, turn, each at this server.
 * - core/v1/auth/thirdLogin {account, platform, params {phone, token}}: a camera cloud token that
 *   user/login/loginByThird gave that account (StandInState.kanhuTokens) gives an SDK token for it,
 *   code 0 and data {token, mobile, username}; any other is code 16007, the code on which the app
 *   refreshes its token.
 * - lecam/service/device/deviceListApp {token}: the account's cameras as devicelist (no cloud storage,
 *   serviceStatusNew 4, unless the state gives a status); an unknown token gives failflag 1 and no list.
 * - device/attachment/get {data {attachments [{imei, key}]}}: per camera the attachments asked for
 *   that the camera keeps (its "attachments" array of {key, value}).
 * - lecam/service/share/privateShareList {token, deviceid}: the owner's shares of that camera
 *   (the camera's "shares": shareid, mobile, nickname); cancelShareByBatch {deviceid, shares
 *   [{shareId}]} drops those, failflag 1 when none of them is there. Another account's camera is
 *   failflag 1 too.
 * - lecam/service/setting/saveSettingByPath {token, deviceid, path, content}: keeps the setting's
 *   content (the SDK's XML of it) under path in the caller's camera's "settings", failflag 0;
 *   another account's or an unknown camera is failflag 1.
 * - lecam/service/setting/getCurrentSetting {token, deviceid}: the caller's camera's profile as
 *   content, <profile> with a <general> and an <alerts> that hold each setting kept under
 *   profile/general/... and profile/alerts/... (its saved XML), each marked supported (support 1),
 *   failflag 0; a camera that holds no setting yet has no profile (empty content); another
 *   account's or an unknown camera is failflag 1.
 * - lecam/service/setting/saveDeviceSetting {token, deviceid, attributes [{id, value}]}: keeps each
 *   attribute's value under its id in the caller's camera's "settingExtends" (the JSON text that
 *   the device list carries), failflag 0; another account's or an unknown camera is failflag 1.
 * - core/v1/firmware/checkDevicesUpdate {token, deviceIds}: for each of them that is one of the
 *   account's cameras and has a "firmware" {version, embedded, latest}, its deviceUpdateInfos entry:
 *   the versions it runs (currentServiceVersionList: firmware, then embedded), the latest, and an
 *   updateUrl only when the latest is newer; failflag 0.
 * - lecam/oem/device/getCheckId {token: the account}: a check id issued to that account
 *   (StandInState.cameraCheckIds), failflag 0 and data {checkId}.
 * - lecam/oem/device/bindWiredCameraInfo {deviceid, channelname: the account, ieee_address: the
 *   locale followed by a check id issued to it}: binds the wired camera deviceid to the account (a
 *   camera of its list), failflag 0; a camera that an account has already is failflag 5019 with
 *   that account as extra; no issued check id is failflag 1.
 * - "/" upgraded to a websocket: the SDK's message channel (the lookup server). Each camera's
 *   presence is told on it, {msgType "online", srcId: deviceid, groupNo: its full peer id
 *   (standin.camera.StandInCamera.fullPeerId)} or {msgType "offline", srcId} by its onlineStatus:
 *   every camera's (the HeMu cloud's cameras, StandInState.hemuCameras, too) when the channel opens,
 *   and the account's cameras' each time their list is asked (of either cloud).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class CameraSdkCloud {

    public static final int TOKEN_INVALID = 16007;

    private CameraSdkCloud() {
    }

    /** The open message channels. */
    private static final List<WebSocket> CHANNELS = new java.util.concurrent.CopyOnWriteArrayList<>();

    static void register() {
        CHANNELS.clear();
        StandInServer.route("/", exchange -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                CHANNELS.add(socket);
                StandInState state = StandInServer.state();
                synchronized (state) {
                    state.sdkCameras.values().forEach(cameras -> cameras.forEach(camera -> tellPresence(camera)));
                    state.hemuCameras.values().forEach(cameras -> cameras.forEach(camera -> tellPresence(camera)));
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                CHANNELS.remove(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                CHANNELS.remove(socket);
            }
        }));
        StandInServer.route("/dns/global/domains", CameraSdkCloud::domains);
        StandInServer.route("/core/v1/auth/thirdLogin", CameraSdkCloud::thirdLogin);
        StandInServer.route("/lecam/service/device/deviceListApp", CameraSdkCloud::deviceList);
        StandInServer.route("/device/attachment/get", CameraSdkCloud::attachments);
        StandInServer.route("/lecam/service/share/privateShareList", CameraSdkCloud::shareList);
        StandInServer.route("/lecam/service/share/cancelShareByBatch", CameraSdkCloud::cancelShares);
        StandInServer.route("/lecam/service/share/shareByBatch", CameraSdkCloud::shareByBatch);
        StandInServer.route("/lecam/service/setting/saveSettingByPath", CameraSdkCloud::saveSetting);
        StandInServer.route("/lecam/service/setting/saveDeviceSetting", CameraSdkCloud::saveAttributes);
        StandInServer.route("/lecam/service/setting/getCurrentSetting", CameraSdkCloud::currentSetting);
        StandInServer.route("/core/v1/firmware/checkDevicesUpdate", CameraSdkCloud::firmwareUpdates);
        StandInServer.route("/lecam/oem/device/getCheckId", CameraSdkCloud::checkId);
        StandInServer.route("/lecam/oem/device/bindWiredCameraInfo", CameraSdkCloud::bindWired);
    }

    private static MockResponse domains(Exchange exchange) {
        JsonArray servers = new JsonArray();
        for (String name : new String[]{"cloud", "purchase", "dns", "lookup", "im", "stun", "turn"}) {
            JsonObject server = new JsonObject();
            server.addProperty("name", name);
            server.addProperty("address", StandInServer.url());
            servers.add(server);
        }
        JsonObject addresses = new JsonObject();
        addresses.add("china", servers);
        addresses.add("abroad", servers);
        JsonObject data = new JsonObject();
        data.add("addresses", addresses);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        return StandInServer.json(reply);
    }

    private static MockResponse thirdLogin(Exchange exchange) {
        JsonObject params = exchange.json != null && exchange.json.has("params") && exchange.json.get("params").isJsonObject()
                ? exchange.json.getAsJsonObject("params") : new JsonObject();
        String account = exchange.param("account");
        JsonObject reply = new JsonObject();
        StandInState state = StandInServer.state();
        String token = state.newId();
        synchronized (state) {
            if (account == null || !params.has("token") || !account.equals(state.kanhuTokens.get(params.get("token").getAsString()))) {
                reply.addProperty("code", TOKEN_INVALID);
                reply.addProperty("msg", "token invalid");
                return StandInServer.json(reply);
            }
            state.sdkTokens.put(token, account);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("mobile", account);
        data.addProperty("username", account);
        reply.addProperty("code", 0);
        reply.add("data", data);
        return StandInServer.json(reply);
    }

    private static MockResponse deviceList(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        synchronized (state) {
            String mobile = state.sdkTokens.get(String.valueOf(exchange.param("token")));
            if (mobile == null) {
                reply.addProperty("failflag", 1);
                reply.addProperty("failmsg", "token invalid");
                return StandInServer.json(reply);
            }
            JsonArray list = new JsonArray();
            for (JsonObject camera : state.sdkCameras.getOrDefault(mobile, new ArrayList<>())) {
                list.add(unpaid(camera.deepCopy()));
                tellPresence(camera);
            }
            reply.addProperty("failflag", 0);
            reply.add("devicelist", list);
        }
        return StandInServer.json(reply);
    }

    /** A listed camera has no cloud storage (service status 4) unless a test's own state gives it one. */
    static JsonObject unpaid(JsonObject camera) {
        if (!camera.has("serviceStatusNew")) {
            camera.addProperty("serviceStatusNew", "4");
        }
        return camera;
    }

    /** Tells the open channels whether camera is online (see the top). */
    public static void tellPresence(JsonObject camera) {
        JsonObject message = new JsonObject();
        boolean online = camera.has("onlineStatus") && "1".equals(camera.get("onlineStatus").getAsString());
        message.addProperty("msgType", online ? "online" : "offline");
        message.addProperty("srcId", camera.get("deviceid").getAsString());
        if (online) {
            message.addProperty("groupNo", standin.camera.StandInCamera.fullPeerId(camera));
        }
        for (WebSocket channel : CHANNELS) {
            channel.send(message.toString());
        }
    }

    private static MockResponse attachments(Exchange exchange) {
        JsonObject body = exchange.json == null ? new JsonObject() : exchange.json;
        JsonArray asked = body.has("data") && body.getAsJsonObject("data").has("attachments")
                ? body.getAsJsonObject("data").getAsJsonArray("attachments") : new JsonArray();
        Map<String, JsonArray> byImei = new LinkedHashMap<>();
        StandInState state = StandInServer.state();
        synchronized (state) {
            List<JsonObject> all = new ArrayList<>();
            state.sdkCameras.values().forEach(all::addAll);
            for (JsonElement e : asked) {
                String imei = e.getAsJsonObject().get("imei").getAsString();
                String key = e.getAsJsonObject().get("key").getAsString();
                JsonArray found = byImei.computeIfAbsent(imei, k -> new JsonArray());
                for (JsonObject camera : all) {
                    if (imei.equals(camera.has("serialNumber") ? camera.get("serialNumber").getAsString() : null)
                            && camera.has("attachments")) {
                        for (JsonElement a : camera.getAsJsonArray("attachments")) {
                            if (key.equals(a.getAsJsonObject().get("key").getAsString())) {
                                found.add(a);
                            }
                        }
                    }
                }
            }
        }
        JsonArray devices = new JsonArray();
        byImei.forEach((imei, list) -> {
            JsonObject device = new JsonObject();
            device.addProperty("imei", imei);
            device.add("attachments", list);
            devices.add(device);
        });
        JsonObject data = new JsonObject();
        data.add("devices", devices);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return StandInServer.json(reply);
    }

    /** The caller's camera named by deviceid, or null. */
    private static JsonObject ownCamera(StandInState state, Exchange exchange) {
        String mobile = state.sdkTokens.get(String.valueOf(exchange.param("token")));
        for (JsonObject camera : state.sdkCameras.getOrDefault(mobile, new ArrayList<>())) {
            if (camera.get("deviceid").getAsString().equals(exchange.param("deviceid"))) {
                if (!camera.has("shares")) {
                    camera.add("shares", new JsonArray());
                }
                return camera;
            }
        }
        return null;
    }

    private static MockResponse shareList(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange);
            reply.addProperty("failflag", camera == null ? 1 : 0);
            if (camera != null) {
                JsonArray list = new JsonArray();
                for (JsonElement share : camera.getAsJsonArray("shares")) {
                    JsonObject item = share.getAsJsonObject().deepCopy();
                    item.add("deviceid", camera.get("deviceid"));
                    item.add("devicename", camera.get("devicename"));
                    list.add(item);
                }
                reply.add("sharelist", list);
            }
        }
        return StandInServer.json(reply);
    }

    private static MockResponse shareByBatch(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange);
            String phones = exchange.param("phones");
            if (camera == null || phones == null) {
                reply.addProperty("failflag", 1);
                return StandInServer.json(reply);
            }
            for (JsonElement one : com.google.gson.JsonParser.parseString(phones).getAsJsonArray()) {
                JsonObject share = one.getAsJsonObject().deepCopy();
                share.addProperty("shareid", state.newId());
                camera.getAsJsonArray("shares").add(share);
                JsonObject result = new JsonObject();
                result.add("deviceid", camera.get("deviceid"));
                result.add("shareid", share.get("shareid"));
                result.add("mobile", share.get("mobile"));
                result.addProperty("errorCode", 0);
                data.add(result);
            }
        }
        reply.addProperty("failflag", 0);
        reply.add("data", data);
        return StandInServer.json(reply);
    }

    private static MockResponse cancelShares(Exchange exchange) {
        StandInState state = StandInServer.state();
        boolean removed = false;
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange);
            JsonElement asked = exchange.json == null ? null : exchange.json.get("shares");
            if (camera != null && asked != null && asked.isJsonArray()) {
                for (JsonElement one : asked.getAsJsonArray()) {
                    String id = one.getAsJsonObject().get("shareId").getAsString();
                    JsonArray shares = camera.getAsJsonArray("shares");
                    for (int i = 0; i < shares.size(); i++) {
                        if (shares.get(i).getAsJsonObject().get("shareid").getAsString().equals(id)) {
                            shares.remove(i);
                            removed = true;
                            break;
                        }
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("failflag", removed ? 0 : 1);
        return StandInServer.json(reply);
    }

    private static MockResponse saveSetting(Exchange exchange) {
        StandInState state = StandInServer.state();
        String path = exchange.param("path");
        String content = exchange.param("content");
        boolean saved = false;
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange);
            if (camera != null && path != null && content != null) {
                if (!camera.has("settings")) {
                    camera.add("settings", new JsonObject());
                }
                camera.getAsJsonObject("settings").addProperty(path, content);
                saved = true;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("failflag", saved ? 0 : 1);
        return StandInServer.json(reply);
    }

    private static MockResponse currentSetting(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange);
            reply.addProperty("failflag", camera == null ? 1 : 0);
            if (camera != null && camera.has("settings")) {
                StringBuilder general = new StringBuilder();
                StringBuilder alerts = new StringBuilder();
                for (Map.Entry<String, JsonElement> setting : camera.getAsJsonObject("settings").entrySet()) {
                    String path = setting.getKey();
                    StringBuilder group = path.startsWith("profile/general/") ? general
                            : path.startsWith("profile/alerts/") ? alerts : null;
                    if (group != null) {
                        // <name ...>...</name> becomes <name support="1" ...>...<support>1</support></name>
                        group.append(setting.getValue().getAsString().trim()
                                .replaceFirst("^<(\\w+)", "<$1 support=\"1\"")
                                .replaceFirst("</(\\w+)>$", "<support>1</support></$1>"));
                    }
                }
                reply.addProperty("content", "<profile><general>" + general + "</general><alerts>" + alerts + "</alerts></profile>");
            }
        }
        return StandInServer.json(reply);
    }

    private static MockResponse saveAttributes(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonElement asked = exchange.json == null ? null : exchange.json.get("attributes");
        boolean saved = false;
        synchronized (state) {
            JsonObject camera = ownCamera(state, exchange);
            if (camera != null && asked != null && asked.isJsonArray()) {
                JsonObject kept = camera.has("settingExtends")
                        ? com.google.gson.JsonParser.parseString(camera.get("settingExtends").getAsString()).getAsJsonObject()
                        : new JsonObject();
                for (JsonElement one : asked.getAsJsonArray()) {
                    JsonObject attribute = one.getAsJsonObject();
                    kept.addProperty(attribute.get("id").getAsString(), attribute.get("value").getAsString());
                }
                camera.addProperty("settingExtends", kept.toString());
                saved = true;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("failflag", saved ? 0 : 1);
        return StandInServer.json(reply);
    }

    private static MockResponse firmwareUpdates(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonArray asked = exchange.json == null || !exchange.json.has("deviceIds") ? new JsonArray() : exchange.json.getAsJsonArray("deviceIds");
        JsonArray infos = new JsonArray();
        String mobile;
        synchronized (state) {
            mobile = state.sdkTokens.get(String.valueOf(exchange.param("token")));
            for (JsonObject camera : state.sdkCameras.getOrDefault(mobile, new ArrayList<>())) {
                if (!asked.contains(camera.get("deviceid")) || !camera.has("firmware")) {
                    continue;
                }
                JsonObject firmware = camera.getAsJsonObject("firmware");
                JsonArray running = new JsonArray();
                for (String kind : new String[] {"version", "embedded"}) {
                    JsonObject one = new JsonObject();
                    one.addProperty("serviceType", running.size() + 1);
                    one.add("serviceVersion", firmware.get(kind));
                    running.add(one);
                }
                String latest = firmware.get("latest").getAsString();
                JsonObject info = new JsonObject();
                info.add("srcId", camera.get("deviceid"));
                info.add("currentServiceVersionList", running);
                info.addProperty("newServiceVersion", latest);
                info.addProperty("serviceType", 1);
                info.addProperty("updateUrl", latest.equals(firmware.get("version").getAsString()) ? "" : "/lecam/firmware/" + latest);
                infos.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("failflag", mobile == null ? 1 : 0);
        reply.add("deviceUpdateInfos", infos);
        return StandInServer.json(reply);
    }

    private static MockResponse checkId(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        String account = exchange.param("token");
        if (account == null) {
            reply.addProperty("failflag", 1);
            return StandInServer.json(reply);
        }
        String id = state.newId();
        synchronized (state) {
            state.cameraCheckIds.put(id, account);
        }
        JsonObject data = new JsonObject();
        data.addProperty("checkId", id);
        reply.addProperty("failflag", 0);
        reply.add("data", data);
        return StandInServer.json(reply);
    }

    private static MockResponse bindWired(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject reply = new JsonObject();
        String account = exchange.param("channelname");
        String camera = exchange.param("deviceid");
        String check = String.valueOf(exchange.param("ieee_address"));
        synchronized (state) {
            boolean issued = account != null && camera != null && state.cameraCheckIds.entrySet().stream()
                    .anyMatch(e -> check.endsWith(e.getKey()) && e.getValue().equals(account));
            if (!issued) {
                reply.addProperty("failflag", 1);
                reply.addProperty("failmsg", "check id invalid");
                return StandInServer.json(reply);
            }
            for (Map.Entry<String, List<JsonObject>> owner : state.sdkCameras.entrySet()) {
                if (owner.getValue().stream().anyMatch(c -> camera.equals(c.get("deviceid").getAsString()))) {
                    reply.addProperty("failflag", 5019);
                    reply.addProperty("failmsg", "bound");
                    reply.addProperty("extra", owner.getKey());
                    return StandInServer.json(reply);
                }
            }
            JsonObject bound = new JsonObject();
            bound.addProperty("deviceid", camera);
            bound.addProperty("devicename", camera);
            bound.addProperty("serialNumber", camera);
            bound.addProperty("status", 1);
            state.sdkCameras.computeIfAbsent(account, k -> new ArrayList<>()).add(bound);
        }
        reply.addProperty("failflag", 0);
        return StandInServer.json(reply);
    }
}
