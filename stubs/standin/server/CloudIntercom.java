/*
 * Stand-in server (see StandInServer): the community API's cloud intercom settings (request classes
 * com.zenritor.community.bean.remote.req CloudTalkIdentityReq, GetCloudTalkMobileReq,
 * GetCloudTalkTelePhoneReq, SetCloudTalkPhoneReq, SetCloudTalkVisibleReq; paths app/intercom/... from
 * ApiUrls). A household's numbers (mobiles and fixed lines, each with its role) are added with
 * addNumber. initPage answers an owner (residentRole 2) as type "1" with the numbers set in the three
 * call slots (savePhonesConf), anyone else as type "2" with their own numbers and whether each is shown
 * to callers (visiblePhone). Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class CloudIntercom {

    /** Each caller's household numbers: tel, telRole, residentRole, isTel (1 a fixed line), visible. */
    private static final Map<String, List<JsonObject>> NUMBERS = new ConcurrentHashMap<>();
    /** Each owner's three call slots (sort 0 to 2): the tel set there, or null. */
    private static final Map<String, String[]> SLOTS = new ConcurrentHashMap<>();

    private CloudIntercom() {
    }

    static void register() {
        NUMBERS.clear();
        SLOTS.clear();
        StandInServer.route("/app/intercom/initPage", CloudIntercom::initPage);
        StandInServer.route("/app/intercom/getMobiles", exchange -> numbers(exchange, 0));
        StandInServer.route("/app/intercom/getTelephones", exchange -> numbers(exchange, 1));
        StandInServer.route("/app/intercom/savePhonesConf", CloudIntercom::savePhone);
        StandInServer.route("/app/intercom/visiblePhone", CloudIntercom::visiblePhone);
    }

    /** Adds a number of that user's household. */
    public static JsonObject addNumber(String mobile, String tel, String telRole, boolean fixedLine) {
        JsonObject number = new JsonObject();
        number.addProperty("tel", tel);
        number.addProperty("telRole", telRole);
        number.addProperty("residentRole", "1");
        number.addProperty("isTel", fixedLine ? 1 : 0);
        number.addProperty("visible", 1);
        NUMBERS.computeIfAbsent(mobile, k -> new ArrayList<>()).add(number);
        return number;
    }

    /** The tel set in that owner's slot, or null. */
    public static String slot(String mobile, int sort) {
        String[] slots = SLOTS.get(mobile);
        return slots == null ? null : slots[sort];
    }

    private static JsonObject number(String mobile, String tel) {
        for (JsonObject number : NUMBERS.getOrDefault(mobile, new ArrayList<>())) {
            if (number.get("tel").getAsString().equals(tel)) {
                return number;
            }
        }
        return null;
    }

    private static MockResponse initPage(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject page = new JsonObject();
        JsonArray phones = new JsonArray();
        if (account.residentRole == 2) {
            page.addProperty("type", "1");
            String[] slots = SLOTS.computeIfAbsent(account.mobile, k -> new String[3]);
            for (int sort = 0; sort < 3; sort++) {
                JsonObject number = slots[sort] == null ? null : number(account.mobile, slots[sort]);
                if (number != null) {
                    JsonObject phone = new JsonObject();
                    phone.addProperty("sort", sort);
                    phone.addProperty("phone", slots[sort]);
                    phone.addProperty("phoneRole", number.get("telRole").getAsString());
                    phones.add(phone);
                }
            }
        } else {
            page.addProperty("type", "2");
            for (JsonObject number : NUMBERS.getOrDefault(account.mobile, new ArrayList<>())) {
                JsonObject phone = new JsonObject();
                phone.addProperty("isTel", number.get("isTel").getAsInt());
                phone.addProperty("phone", number.get("tel").getAsString());
                phone.addProperty("visible", number.get("visible").getAsInt());
                phones.add(phone);
            }
        }
        page.add("phones", phones);
        return CommunityLogin.ok(page);
    }

    private static MockResponse numbers(Exchange exchange, int isTel) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray list = new JsonArray();
        for (JsonObject number : NUMBERS.getOrDefault(account.mobile, new ArrayList<>())) {
            if (number.get("isTel").getAsInt() == isTel) {
                list.add(number.deepCopy());
            }
        }
        return CommunityLogin.ok(list);
    }

    /** Sets (or, with no phone, clears) one of the owner's slots. */
    private static MockResponse savePhone(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String tel = exchange.param("phone");
        int sort = Integer.parseInt(String.valueOf(exchange.param("sort")));
        if (account.residentRole != 2 || sort < 0 || sort > 2 || (tel != null && number(account.mobile, tel) == null)) {
            return CommunityLogin.error(CommunityLogin.ERROR, "设置失败");
        }
        SLOTS.computeIfAbsent(account.mobile, k -> new String[3])[sort] = tel;
        return CommunityLogin.ok(null);
    }

    private static MockResponse visiblePhone(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject number = number(account.mobile, String.valueOf(exchange.param("phone")));
        if (number == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "号码不存在");
        }
        number.addProperty("visible", "1".equals(exchange.param("visible")) ? 1 : 0);
        return CommunityLogin.ok(null);
    }
}
