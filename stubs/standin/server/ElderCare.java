/*
 * Stand-in server (see StandInServer): the community API's elder-care endpoints of the contacts and
 * reminder screens (ElderCareViewModel's requests; paths from app.network.api.ApiUrls): the elder's
 * address and contacts of each resident (list, add/update replaces them, delete one by id), the
 * address on record for the resident's house, the operator's hotline, the resident's family
 * members (alarmclock/member/getFamily, and shareDevice/getFamily: those a device can be shared to) and the robot's reminders (list, add or update by eventId).
 * Family members and the hotline are seeded by a run or a test (addFamilyMember, hotline).
 * Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class ElderCare {

    /** The elder's address by the resident's mobile. */
    public static final Map<String, String> ADDRESS = new ConcurrentHashMap<>();
    /** The elder's contacts by the resident's mobile, as ContactAddressRsq.ContactBean reads them. */
    public static final Map<String, List<JsonObject>> CONTACTS = new ConcurrentHashMap<>();
    /** Reminders by the resident's mobile, as EventListBean reads them. */
    public static final Map<String, List<JsonObject>> EVENTS = new ConcurrentHashMap<>();
    /** Family members by the resident's mobile, as FamilyMemberInfoBean reads them. */
    private static final Map<String, JsonArray> FAMILY = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    /** The operator's hotline; null when none is configured. */
    public static volatile String hotline;

    private ElderCare() {
    }

    static void register() {
        ADDRESS.clear();
        CONTACTS.clear();
        EVENTS.clear();
        FAMILY.clear();
        hotline = null;
        StandInServer.route("/app/robot/contact/address/list", ElderCare::contacts);
        StandInServer.route("/app/shareDevice/getFamily", ElderCare::family);
        StandInServer.route("/app/robot/contact/address/add/update", ElderCare::updateContacts);
        StandInServer.route("/app/robot/contact/delete", ElderCare::deleteContact);
        StandInServer.route("/app/robot/address", ElderCare::houseAddress);
        StandInServer.route("/app/robot/operation/phone", ElderCare::hotline);
        StandInServer.route("/app/alarmclock/member/getFamily", ElderCare::family);
        StandInServer.route("/app/robot/event/list", ElderCare::events);
        StandInServer.route("/app/robot/event/add/update", ElderCare::updateEvent);
    }

    public static void addFamilyMember(String residentMobile, String name, String mobile) {
        JsonObject member = new JsonObject();
        member.addProperty("name", name);
        member.addProperty("mobile", mobile);
        FAMILY.computeIfAbsent(residentMobile, k -> new JsonArray()).add(member);
    }

    private static MockResponse contacts(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("address", ADDRESS.getOrDefault(account.mobile, ""));
        JsonArray list = new JsonArray();
        List<JsonObject> contacts = CONTACTS.getOrDefault(account.mobile, new ArrayList<>());
        synchronized (contacts) {
            contacts.forEach(list::add);
        }
        rsp.add("contactList", list);
        return CommunityLogin.ok(rsp);
    }

    /** UpdateContactAddressListReq: address and contactList replace the stored ones. */
    private static MockResponse updateContacts(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String address = exchange.param("address");
        if (address == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "老人地址不能为空");
        }
        List<JsonObject> contacts = new ArrayList<>();
        JsonElement sent = exchange.json == null ? null : exchange.json.get("contactList");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject contact = e.getAsJsonObject().deepCopy();
                contact.addProperty("id", IDS.incrementAndGet());
                contacts.add(contact);
            }
        }
        ADDRESS.put(account.mobile, address);
        CONTACTS.put(account.mobile, contacts);
        return CommunityLogin.ok(null);
    }

    /** DeleteContactReq: id of one of the caller's contacts. */
    private static MockResponse deleteContact(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String id = exchange.param("id");
        List<JsonObject> contacts = CONTACTS.getOrDefault(account.mobile, new ArrayList<>());
        synchronized (contacts) {
            if (!contacts.removeIf(c -> c.get("id").getAsString().equals(id))) {
                return CommunityLogin.error(CommunityLogin.ERROR, "联系人不存在");
            }
        }
        return CommunityLogin.ok(null);
    }

    private static MockResponse houseAddress(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        return CommunityLogin.ok(account.housesAddress == null ? "" : account.housesAddress);
    }

    private static MockResponse hotline(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        return hotline == null ? CommunityLogin.error(CommunityLogin.ERROR, "暂无专线号码") : CommunityLogin.ok(hotline);
    }

    private static MockResponse family(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        return CommunityLogin.ok(FAMILY.getOrDefault(account.mobile, new JsonArray()));
    }

    private static MockResponse events(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray list = new JsonArray();
        List<JsonObject> events = EVENTS.getOrDefault(account.mobile, new ArrayList<>());
        synchronized (events) {
            events.forEach(list::add);
        }
        return CommunityLogin.ok(list);
    }

    /** UpdateEventReq: a reminder without eventId is added, one with it replaces the stored one. */
    private static MockResponse updateEvent(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        if (exchange.json == null || exchange.param("eventContent") == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "提醒内容不能为空");
        }
        JsonObject event = exchange.json.deepCopy();
        List<JsonObject> events = EVENTS.computeIfAbsent(account.mobile, k -> new ArrayList<>());
        synchronized (events) {
            String id = exchange.param("eventId");
            if (id == null) {
                event.addProperty("eventId", String.valueOf(IDS.incrementAndGet()));
                events.add(event);
            } else if (!events.removeIf(e -> e.get("eventId").getAsString().equals(id))) {
                return CommunityLogin.error(CommunityLogin.ERROR, "提醒不存在");
            } else {
                events.add(event);
            }
        }
        return CommunityLogin.ok(null);
    }
}
