/*
 * Stand-in server (see StandInServer): the property staff's contact directory (MailListReq, path
 * order/contactsEnc from app.network.api.ApiUrls: pageNum, pageSize), as MailListRsp reads it:
 * {total, list of MailList}, the phones encrypted as the app's app.util3.RsaCrypto reads them
 * (encrypted with it when the build holds that class). The contacts of each community are added by
 * a run or a test with add. Answers use CommunityLogin's envelope.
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

public final class PropertyContacts {

    /** Contacts by community uuid, phones in plain text. */
    private static final Map<String, List<JsonObject>> CONTACTS = new ConcurrentHashMap<>();

    private PropertyContacts() {
    }

    static void register() {
        CONTACTS.clear();
        StandInServer.route("/app/order/contactsEnc", PropertyContacts::directory);
    }

    public static void add(String communityUuid, String name, String roleName, String phone) {
        JsonObject contact = new JsonObject();
        contact.addProperty("name", name);
        contact.addProperty("roleName", roleName);
        contact.addProperty("phone", phone);
        CONTACTS.computeIfAbsent(communityUuid, k -> new ArrayList<>()).add(contact);
    }

    private static String encrypted(String phone) {
        try {
            return (String) Class.forName("app.util3.RsaCrypto").getMethod("encryptString", String.class).invoke(null, phone);
        } catch (ReflectiveOperationException | LinkageError e) {
            return phone;
        }
    }

    private static MockResponse directory(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        List<JsonObject> contacts = account.communityUuid == null ? new ArrayList<>()
                : CONTACTS.getOrDefault(account.communityUuid, new ArrayList<>());
        int size = exchange.param("pageSize") == null ? 20 : Integer.parseInt(exchange.param("pageSize"));
        int page = exchange.param("pageNum") == null ? 1 : Integer.parseInt(exchange.param("pageNum"));
        int from = Math.max(0, (page - 1) * size);
        JsonArray list = new JsonArray();
        synchronized (contacts) {
            for (int i = from; i < contacts.size() && i < from + size; i++) {
                JsonObject c = contacts.get(i).deepCopy();
                c.addProperty("phone", encrypted(c.get("phone").getAsString()));
                list.add(c);
            }
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("total", contacts.size());
        rsp.add("list", list);
        return CommunityLogin.ok(rsp);
    }
}
