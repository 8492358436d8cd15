/*
 * Stand-in server (see StandInServer): the community API's door-access endpoints that the open-door
 * tab calls (com.zenritor.community.bean.remote.req GetOpenTypeReq and SearchDeviceListReq; paths
 * from app.network.api.ApiUrls). A community's doors are added with addDoor (a run or a test seeds
 * them); the open types and device lists are computed from them for the caller's community.
 * Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class DoorAccess {

    /** Doors of each community, by community uuid, as the app's DeviceRsp reads them. */
    private static final Map<String, List<JsonObject>> DOORS = new ConcurrentHashMap<>();

    private DoorAccess() {
    }

    static void register() {
        DOORS.clear();
        StandInServer.route("/app/door/getOpenType", DoorAccess::openTypes);
        StandInServer.route("/app/door/searchDeviceList", DoorAccess::devices);
    }

    /**
     * Adds a door to a community: openType 1 or 2 NB/Bluetooth, 3 face, 5 QR code. Returns the
     * door, which the caller may complete (deviceMac, configDetail, ...).
     */
    public static JsonObject addDoor(String communityUuid, int openType, String name) {
        List<JsonObject> doors = DOORS.computeIfAbsent(communityUuid, k -> new ArrayList<>());
        JsonObject door = new JsonObject();
        synchronized (doors) {
            door.addProperty("uuid", doors.size() + 1);
            door.addProperty("deviceName", name);
            door.addProperty("deviceId", communityUuid + "-" + (doors.size() + 1));
            door.addProperty("openType", String.valueOf(openType));
            door.addProperty("status", 1);
            doors.add(door);
        }
        return door;
    }

    private static List<JsonObject> doorsOf(Account account) {
        List<JsonObject> doors = account.communityUuid == null ? null : DOORS.get(account.communityUuid);
        return doors == null ? new ArrayList<>() : doors;
    }

    /** The open types of the caller's community's doors; 1000 when it has none. */
    private static MockResponse openTypes(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        Map<Integer, JsonObject> types = new TreeMap<>();
        for (JsonObject door : doorsOf(account)) {
            int type = Integer.parseInt(door.get("openType").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("name", door.get("deviceName").getAsString());
            item.addProperty("enabled", true);
            types.putIfAbsent(type, item);
        }
        if (types.isEmpty()) {
            return CommunityLogin.error(CommunityLogin.ERROR, "小区暂未开通门禁");
        }
        JsonArray list = new JsonArray();
        types.values().forEach(list::add);
        return CommunityLogin.ok(list);
    }

    /** The caller's community's doors whose open type is in typeStr ("1,2", "3", "5"). */
    private static MockResponse devices(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String typeStr = exchange.param("typeStr");
        List<String> wanted = typeStr == null ? new ArrayList<>() : Arrays.asList(typeStr.split(","));
        JsonArray list = new JsonArray();
        for (JsonObject door : doorsOf(account)) {
            if (wanted.contains(door.get("openType").getAsString())) {
                list.add(door);
            }
        }
        return CommunityLogin.ok(list);
    }
}
