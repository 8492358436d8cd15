/*
 * Stand-in server (see StandInServer): the community API's door-access endpoints that the open-door
 * tab calls (com.zenritor.community.bean.remote.req GetOpenTypeReq and SearchDeviceListReq; paths
 * from app.network.api.ApiUrls). A community's doors are added with addDoor (a run or a test seeds
 * them); the open types and device lists are computed from them for the caller's community.
 * Opening a door (OpenDoor) writes a pass record of the caller (or addRecord does), which
 * GetPassRecord lists within its startTime..endTime. The
 * phone's NFC-SIM door key (NfcSimStateReq, NfcSimApplyReq, NfcSimDelReq) is kept per account.
 * The pass QR code (PassQrCodeState, GetPassQrCode) is allowed where the community has a QR-code
 * door, and each request issues a new code, which replaces the caller's last one.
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
    /** Pass records of each account, by mobile, newest first, as PassRecordRsp.RecordItem reads them. */
    private static final Map<String, List<JsonObject>> RECORDS = new ConcurrentHashMap<>();
    /** The mobiles whose NFC-SIM key is open. */
    private static final java.util.Set<String> NFC_KEYS = ConcurrentHashMap.newKeySet();
    /** The last pass code issued to each account, by mobile. */
    private static final Map<String, String> PASS_CODES = new ConcurrentHashMap<>();

    private DoorAccess() {
    }

    static void register() {
        DOORS.clear();
        RECORDS.clear();
        NFC_KEYS.clear();
        PASS_CODES.clear();
        StandInServer.route("/app/passcard/resourcesEnable", DoorAccess::passCodeEnabled);
        StandInServer.route("/app/passcard/QRCode", DoorAccess::passCode);
        StandInServer.route("/app/door/usimCard/search", DoorAccess::nfcKey);
        StandInServer.route("/app/door/usimCard/fetchUsimCard", DoorAccess::fetchNfcKey);
        StandInServer.route("/app/door/usimCard/delUsimCard", DoorAccess::deleteNfcKey);
        StandInServer.route("/app/door/open", DoorAccess::open);
        StandInServer.route("/app/passRecord/getAppRecordList", DoorAccess::passRecords);
        StandInServer.route("/app/door/getOpenType", DoorAccess::openTypes);
        StandInServer.route("/app/door/searchDeviceList", DoorAccess::devices);
        StandInServer.route("/app/door/deviceList", DoorAccess::devices);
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

    /** Opens one of the caller's community's doors by deviceId and records the pass. */
    private static MockResponse open(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String deviceId = exchange.param("deviceId");
        for (JsonObject door : doorsOf(account)) {
            if (door.get("deviceId").getAsString().equals(deviceId)) {
                JsonObject record = new JsonObject();
                record.addProperty("deviceName", door.get("deviceName").getAsString());
                record.addProperty("passTypeStr", "远程开门");
                record.addProperty("checkTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                RECORDS.computeIfAbsent(account.mobile, k -> new ArrayList<>()).add(0, record);
                return CommunityLogin.ok(new com.google.gson.JsonPrimitive("开门成功"));
            }
        }
        return CommunityLogin.error(CommunityLogin.ERROR, "无开门权限");
    }

    /** A pass record of that account through that door at checkTime ("yyyy-MM-dd HH:mm:ss"). */
    public static void addRecord(String mobile, String deviceName, String checkTime) {
        JsonObject record = new JsonObject();
        record.addProperty("deviceName", deviceName);
        record.addProperty("passTypeStr", "刷脸开门");
        record.addProperty("checkTimeStr", checkTime);
        RECORDS.computeIfAbsent(mobile, k -> new ArrayList<>()).add(record);
    }

    /** The caller's pass records from startTime to endTime (both "yyyy-MM-dd HH:mm:ss", either may be left out). */
    private static MockResponse passRecords(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String start = exchange.param("startTime");
        String end = exchange.param("endTime");
        JsonArray list = new JsonArray();
        for (JsonObject record : RECORDS.getOrDefault(account.mobile, new ArrayList<>())) {
            String time = record.get("checkTimeStr").getAsString();
            if ((start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0)) {
                list.add(record);
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return CommunityLogin.ok(page);
    }

    /** Whether the account's NFC-SIM door key is open. */
    public static boolean hasNfcKey(String mobile) {
        return NFC_KEYS.contains(mobile);
    }

    /** The caller's NFC-SIM key: an answer when it is open, an error when not. */
    private static MockResponse nfcKey(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        return NFC_KEYS.contains(account.mobile) ? CommunityLogin.ok(new JsonObject())
                : CommunityLogin.error(CommunityLogin.ERROR, "未开通门禁钥匙");
    }

    /** Opens the caller's key: 3 (NfcSimVM.APPLY_RESULT_SUCCESS), or 5 (not changed) when it was open. */
    private static MockResponse fetchNfcKey(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        return CommunityLogin.ok(new com.google.gson.JsonPrimitive(NFC_KEYS.add(account.mobile) ? 3 : 5));
    }

    private static MockResponse deleteNfcKey(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        NFC_KEYS.remove(account.mobile);
        return CommunityLogin.ok(new JsonObject());
    }

    /** The last pass code issued to the account, or null. */
    public static String passCode(String mobile) {
        return PASS_CODES.get(mobile);
    }

    private static MockResponse passCodeEnabled(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        boolean enable = false;
        for (JsonObject door : doorsOf(account)) {
            enable |= "5".equals(door.get("openType").getAsString());
        }
        JsonObject body = new JsonObject();
        body.addProperty("enable", enable);
        return CommunityLogin.ok(body);
    }

    private static MockResponse passCode(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null || account.communityUuid == null) {
            return CommunityLogin.expired();
        }
        String extend = StandInServer.state().newId();
        PASS_CODES.put(account.mobile, extend);
        JsonObject code = new JsonObject();
        code.addProperty("uuid", Long.parseLong(account.uuid));
        code.addProperty("communityUuid", Long.parseLong(account.communityUuid));
        code.addProperty("communityName", account.communityName);
        code.addProperty("name", account.name);
        code.addProperty("extend", extend);
        code.addProperty("isValid", true);
        code.addProperty("showHealthType", 0);
        return CommunityLogin.ok(code);
    }
}
