/*
 * Stand-in server (see StandInServer): the community API's face door endpoints (request classes
 * com.zenritor.community.bean.remote.req GetFaceUserInfo, DelFaceUser, DependentInfoReq,
 * DeleteAccompanyInfoReq; paths from ApiUrls): the caller's face photo (door/face/photo/show, set with
 * setFace or door/face/photo/submit, SubmitFaceUserInfo, with a picture uploaded here; removed by
 * door/face/user/delete) and the members who pass with them
 * (accompanying/get, accompanying/del, and add/edit with the picture uploaded before through
 * home/pic/upload, UploadImageReq, which keeps each upload's size and answers its address; added
 * with addAccompany too). Answers use CommunityLogin's envelope.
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
    /** The pictures uploaded, address → size in bytes of the request that carried it. */
    private static final Map<String, Long> PICTURES = new ConcurrentHashMap<>();

    private FaceAccess() {
    }

    static void register() {
        FACES.clear();
        MEMBERS.clear();
        StandInServer.route("/app/door/face/photo/show", FaceAccess::face);
        StandInServer.route("/app/door/face/user/delete", FaceAccess::deleteFace);
        StandInServer.route("/app/door/face/photo/submit", FaceAccess::submitFace);
        StandInServer.route("/app/accompanying/get", FaceAccess::members);
        StandInServer.route("/app/accompanying/del", FaceAccess::deleteMember);
        StandInServer.route("/app/accompanying/add", FaceAccess::saveMember);
        StandInServer.route("/app/accompanying/edit", FaceAccess::saveMember);
        StandInServer.route("/app/home/pic/upload", FaceAccess::upload);
    }

    /** Whether that address is a picture uploaded here. */
    public static boolean uploaded(String picUrl) {
        return picUrl != null && PICTURES.containsKey(picUrl);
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

    /** The caller's own face photo: the resident must be the caller and the picture one uploaded here. */
    private static MockResponse submitFace(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        if (!account.uuid.equals(exchange.param("residentUuid")) || !uploaded(exchange.param("picUrl"))) {
            return CommunityLogin.error(CommunityLogin.ERROR, "信息不完整");
        }
        FACES.put(account.mobile, exchange.param("picUrl"));
        return CommunityLogin.ok(null);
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

    /** A multipart upload with a file: its address (the answer's data is the address string). */
    private static MockResponse upload(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        String type = String.valueOf(exchange.header("Content-Type"));
        if (!type.startsWith("multipart/form-data") || exchange.request.getBodySize() <= 0) {
            return CommunityLogin.error(CommunityLogin.ERROR, "上传失败");
        }
        String url = StandInServer.url() + "pic/" + IDS.incrementAndGet() + ".jpg";
        PICTURES.put(url, exchange.request.getBodySize());
        return CommunityLogin.ok(url);
    }

    /** Adds a member (no uuid) or changes the one with that uuid; the picture must be one uploaded here. */
    private static MockResponse saveMember(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String name = exchange.param("name");
        String picUrl = exchange.param("picUrl");
        if (name == null || !uploaded(picUrl)) {
            return CommunityLogin.error(CommunityLogin.ERROR, "信息不完整");
        }
        String phone = exchange.param("mobile") == null ? "" : exchange.param("mobile");
        JsonArray members = MEMBERS.computeIfAbsent(account.mobile, k -> new JsonArray());
        synchronized (members) {
            JsonObject member = null;
            String uuid = exchange.param("uuid");
            for (JsonElement e : members) {
                if (uuid != null && e.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    member = e.getAsJsonObject();
                }
            }
            if (member == null) {
                if (uuid != null && !"0".equals(uuid)) {
                    return CommunityLogin.error(CommunityLogin.ERROR, "成员不存在");
                }
                member = new JsonObject();
                member.addProperty("uuid", IDS.incrementAndGet());
                members.add(member);
            }
            member.addProperty("name", name);
            member.addProperty("hideName", name.charAt(0) + "*");
            member.addProperty("mobile", phone);
            member.addProperty("hideMobile", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            member.addProperty("picUrl", picUrl);
        }
        return CommunityLogin.ok(null);
    }
}
