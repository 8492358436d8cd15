/*
 * Stand-in server (see StandInServer): the community API's face door endpoints (request classes
 * com.zenritor.community.bean.remote.req GetFaceUserInfo, DelFaceUser, DependentInfoReq,
 * DeleteAccompanyInfoReq; paths from ApiUrls): the caller's face photo (door/face/photo/show, set with
 * setFace, removed by door/face/user/delete) and the members who pass with them
 * (accompanying/get, accompanying/del; added with addAccompany). Answers use CommunityLogin's
 * envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonElement;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class FaceAccess {

    /** Each resident's face photo address, by mobile. */
    private static final Map<String, String> FACES = new ConcurrentHashMap<>();
    /** Each resident's accompanying members (AccompanyInfoRsp), by mobile. */
    private static final Map<String, JsonArray> MEMBERS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(500);

    private FaceAccess() {
    }

    static void register() {
        FACES.clear();
        MEMBERS.clear();
        StandInServer.route("/app/door/face/photo/show", FaceAccess::face);
        StandInServer.route("/app/door/face/user/delete", FaceAccess::deleteFace);
        StandInServer.route("/app/accompanying/get", FaceAccess::members);
        StandInServer.route("/app/accompanying/del", FaceAccess::deleteMember);
    }

    public static void setFace(String mobile, String picUrl) {
        FACES.put(mobile, picUrl);
    }

    public static String face(String mobile) {
        return FACES.get(mobile);
    }

    /** A member who passes the face doors with that resident; returns the list they are in. */
    public static JsonArray addAccompany(String mobile, String name, String phone) {
        JsonObject member = new JsonObject();
        member.addProperty("uuid", IDS.incrementAndGet());
        member.addProperty("name", name);
        member.addProperty("hideName", name.charAt(0) + "*");
        member.addProperty("mobile", phone);
        member.addProperty("hideMobile", phone.substring(0, 3) + "****" + phone.substring(7));
        member.addProperty("picUrl", "");
        JsonArray members = MEMBERS.computeIfAbsent(mobile, k -> new JsonArray());
        synchronized (members) {
            members.add(member);
        }
        return members;
    }

    private static MockResponse face(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("uuid", account.uuid);
        owner.addProperty("name", account.name);
        owner.addProperty("residentRole", account.residentRole);
        owner.addProperty("picUrl", FACES.getOrDefault(account.mobile, ""));
        JsonObject info = new JsonObject();
        info.add("owner", owner);
        info.add("userList", new JsonArray());
        return CommunityLogin.ok(info);
    }

    private static MockResponse deleteFace(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        if (!account.uuid.equals(exchange.param("residentUuid"))) {
            return CommunityLogin.error(CommunityLogin.ERROR, "住户不存在");
        }
        FACES.remove(account.mobile);
        return CommunityLogin.ok(null);
    }

    private static MockResponse members(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray members = MEMBERS.getOrDefault(account.mobile, new JsonArray());
        synchronized (members) {
            return CommunityLogin.ok(members.deepCopy());
        }
    }

    private static MockResponse deleteMember(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray members = MEMBERS.getOrDefault(account.mobile, new JsonArray());
        synchronized (members) {
            for (Iterator<JsonElement> it = members.iterator(); it.hasNext(); ) {
                if (it.next().getAsJsonObject().get("uuid").getAsString().equals(exchange.param("uuid"))) {
                    it.remove();
                    return CommunityLogin.ok(null);
                }
            }
        }
        return CommunityLogin.error(CommunityLogin.ERROR, "成员不存在");
    }
}
