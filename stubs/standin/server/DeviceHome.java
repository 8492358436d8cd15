/*
 * Stand-in server (see StandInServer): what the smart-home device home (MyDeviceActivity's
 * DeviceListPresenter) asks for besides the devices.
 * - POST base/index/getIndexTabs ({tabId, frameVersion}) answers the tab's places
 *   (StandInState.indexTabs, [{placeId, order, patternName}]); POST base/place/getPlaces/{passId}
 *   ({placeIdList}) answers those places (StandInState.places by placeId). CommonHttpResult, code "1000000".
 * - GET base/banner/getBanners?type={passId}&phone={codes} answers the banners of the positions named
 *   (comma-separated codes, StandInState.banners by code), each banner with its placeId.
 * - GET espapi/cloud/json/user answers the API_KEY's user and its location (id from its passId's digits).
 * - GET espapi/cloud/json/share answers the caller's devices that it shares (a device's "shares":
 *   [{phone, shareDate}]); GET espapi/cloud/json/share/{deviceId}?shareAccount= shares the device with
 *   that account, DELETE drops that share (all of the device's shares without shareAccount).
 * - GET espapi/cloud/json/siddhi/ruleConditions answers the caller's devices (StandInState.devices by
 *   "owner") with their parameters as the elements a rule may use: triggers, states and actions. A device
 *   type whose conditions were put in (conditions()) has those parameters, with their compare types and
 *   specs, in that section, and only there (a section given as several parameter lists lists the device once with
 *   each, as a device of several elements); each section lists the home modes the cloud offers (offerModes()).
 * An unknown API_KEY is answered 401.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceHome {

    /** device type -> its rule condition parameters by section (triggers, states, actions) */
    private static final java.util.Map<Integer, JsonObject> CONDITIONS = new java.util.HashMap<>();
    /** the home modes that rules can be triggered by, check or set */
    private static final List<String> MODES = new ArrayList<>();

    private DeviceHome() {
    }

    /** Devices of that type can be used in rules' triggers, states or actions (section) with those parameters. */
    public static void conditions(int type, String section, JsonArray params) {
        synchronized (CONDITIONS) {
            CONDITIONS.computeIfAbsent(type, k -> new JsonObject()).add(section, params);
        }
    }

    /** The cloud offers these home modes to rules. */
    public static void offerModes(String... modes) {
        synchronized (CONDITIONS) {
            MODES.addAll(Arrays.asList(modes));
        }
    }

    static void register() {
        synchronized (CONDITIONS) {
            CONDITIONS.clear();
            MODES.clear();
        }
        StandInServer.route("/base/index/getIndexTabs", DeviceHome::indexTabs);
        StandInServer.route("/base/place/getPlaces/*", DeviceHome::places);
        StandInServer.route("/base/banner/getBanners", DeviceHome::banners);
        StandInServer.route("/espapi/cloud/json/user", DeviceHome::user);
        StandInServer.route("/espapi/cloud/json/share", DeviceHome::shares);
        StandInServer.route("/espapi/cloud/json/share/*", DeviceHome::dropShare);
        StandInServer.route("/espapi/cloud/json/siddhi/ruleConditions", DeviceHome::ruleConditions);
    }

    /** A banner at that position (e.g. the device home's "GDL001") that opens {@code actionUrl}. */
    public static JsonObject addBanner(String position, String title, String actionUrl) {
        JsonObject banner = new JsonObject();
        StandInState state = StandInServer.state();
        synchronized (state) {
            banner.addProperty("bannerId", Long.parseLong(state.newCode(8)));
            banner.addProperty("title", title);
            banner.addProperty("bannerName", title);
            banner.addProperty("actionUrl", actionUrl);
            banner.addProperty("imgUrl", StandInServer.url() + "banner/" + banner.get("bannerId").getAsString() + ".png");
            banner.addProperty("placeId", position);
            state.banners.computeIfAbsent(position, k -> new ArrayList<>()).add(banner);
        }
        return banner;
    }

    private static MockResponse indexTabs(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray tabs = new JsonArray();
            state.indexTabs.getOrDefault(String.valueOf(exchange.param("tabId")), new ArrayList<>()).forEach(tabs::add);
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", tabs);
        }
    }

    private static MockResponse places(Exchange exchange) {
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray places = new JsonArray();
            JsonElement ids = exchange.json == null ? null : exchange.json.get("placeIdList");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject place = state.places.get(id.getAsString());
                    if (place != null) {
                        places.add(place);
                    }
                }
            }
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", places);
        }
    }

    private static MockResponse banners(Exchange exchange) {
        String codes = exchange.param("phone");
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray banners = new JsonArray();
            for (String code : codes == null ? new ArrayList<String>() : Arrays.asList(codes.split(","))) {
                state.banners.getOrDefault(code, new ArrayList<>()).forEach(banners::add);
            }
            return SmartHomeLogin.result(SmartHomeLogin.OK, "成功", banners);
        }
    }

    private static MockResponse user(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject cloudUser = state.cloudUsers.get(caller);
            int id = Integer.parseInt(cloudUser.get("passId").getAsString().replaceAll("\\D", "").substring(0, 8));
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("phone", caller);
            user.addProperty("userName", cloudUser.get("nickname").getAsString());
            JsonObject location = new JsonObject();
            location.addProperty("id", id);
            location.addProperty("appName", "home");
            location.addProperty("event", "HOME");
            JsonArray locations = new JsonArray();
            locations.add(location);
            JsonObject body = answer();
            body.add("user", user);
            body.add("locations", locations);
            return StandInServer.json(body);
        }
    }

    private static MockResponse shares(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonArray list = new JsonArray();
            for (JsonObject device : owned(state, caller)) {
                if (device.has("shares") && device.getAsJsonArray("shares").size() > 0) {
                    JsonObject shared = new JsonObject();
                    shared.add("deviceId", device.get("id"));
                    shared.add("deviceDesc", device.get("desc"));
                    shared.add("deviceShares", device.get("shares"));
                    list.add(shared);
                }
            }
            JsonObject body = answer();
            body.add("deviceList", list);
            return StandInServer.json(body);
        }
    }

    private static MockResponse dropShare(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        String id = exchange.segments().get(exchange.segments().size() - 1);
        StandInState state = StandInServer.state();
        synchronized (state) {
            for (JsonObject device : owned(state, caller)) {
                String account = exchange.param("shareAccount");
                if (device.get("id").getAsString().equals(id) && "GET".equals(exchange.request.getMethod()) && account != null) {
                    JsonObject share = new JsonObject();
                    share.addProperty("phone", account);
                    share.addProperty("shareDate", System.currentTimeMillis());
                    if (!device.has("shares")) {
                        device.add("shares", new JsonArray());
                    }
                    device.getAsJsonArray("shares").add(share);
                } else if (device.get("id").getAsString().equals(id) && device.has("shares")) {
                    JsonArray shares = device.getAsJsonArray("shares");
                    for (int i = shares.size() - 1; i >= 0; i--) {
                        if (account == null || account.equals(shares.get(i).getAsJsonObject().get("phone").getAsString())) {
                            shares.remove(i);
                        }
                    }
                }
            }
            return StandInServer.json(answer());
        }
    }

    private static MockResponse ruleConditions(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        if (caller == null) {
            return new MockResponse().setResponseCode(401);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject body = answer();
            for (String section : new String[]{"triggers", "states", "actions"}) {
                JsonArray devices = new JsonArray();
                for (JsonObject device : owned(state, caller)) {
                    JsonObject element = new JsonObject();
                    element.addProperty("did", device.get("id").getAsString());
                    element.addProperty("deviceName", device.get("desc").getAsString());
                    element.addProperty("deviceType", device.get("type").getAsString());
                    JsonArray params = new JsonArray();
                    JsonObject typed;
                    synchronized (CONDITIONS) {
                        typed = CONDITIONS.get(device.get("type").getAsInt());
                    }
                    if (typed != null) {
                        if (!typed.has(section)) {
                            continue;
                        }
                        params = typed.getAsJsonArray(section).deepCopy();
                        if (params.size() > 0 && params.get(0).isJsonArray()) {
                            for (JsonElement one : params) {
                                JsonObject again = element.deepCopy();
                                again.add("params", one);
                                devices.add(again);
                            }
                            continue;
                        }
                    } else if (device.has("parameters")) {
                        for (JsonElement p : device.getAsJsonArray("parameters")) {
                            JsonObject param = new JsonObject();
                            param.add("name", p.getAsJsonObject().get("name"));
                            param.add("value", p.getAsJsonObject().get("value"));
                            params.add(param);
                        }
                    }
                    element.add("params", params);
                    devices.add(element);
                }
                JsonObject elements = new JsonObject();
                elements.add("devices", devices);
                synchronized (CONDITIONS) {
                    JsonArray modes = new JsonArray();
                    MODES.forEach(modes::add);
                    elements.add("modes", modes);
                }
                body.add(section, elements);
            }
            return StandInServer.json(body);
        }
    }

    private static List<JsonObject> owned(StandInState state, String mobile) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject device : state.devices.values()) {
            JsonElement owner = device.get("owner");
            if (owner != null && mobile.equals(owner.getAsString())) {
                mine.add(device);
            }
        }
        return mine;
    }

    private static JsonObject answer() {
        JsonObject body = new JsonObject();
        body.addProperty("resultCode", 0);
        body.addProperty("resultCodeMessage", "成功");
        return body;
    }
}
