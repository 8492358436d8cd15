/*
 * Stand-in server (see StandInServer): the community API's endpoints of the "Me" tab's screens
 * (paths from app.network.api.ApiUrls): account/update (ModifyUserInfo) changes the caller's name or
 * sex; version/QRCode (QrcodeAddress, the share screen) answers the address where the current
 * release is downloaded, which a run or a test publishes with publish; account/updatePushToken
 * (UpdatePushToken) keeps the push client id of the caller's phone (pushToken). Answers use
 * CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class UserCentre {

    /** Version of the current release; null until one is published. */
    private static volatile String version;
    /** The push client id of each account's phone, by mobile. */
    private static final java.util.Map<String, String> PUSH_TOKENS = new java.util.concurrent.ConcurrentHashMap<>();

    private UserCentre() {
    }

    static void register() {
        version = null;
        StandInServer.route("/app/version/QRCode", UserCentre::downloadAddress);
        StandInServer.route("/app/account/update", UserCentre::update);
        StandInServer.route("/app/account/updatePushToken", UserCentre::pushToken);
    }

    /** The push client id last sent for that account, or null. */
    public static String pushToken(String mobile) {
        return PUSH_TOKENS.get(mobile);
    }

    private static MockResponse pushToken(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String token = exchange.param("pushToken");
        if (token == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "pushToken为空");
        }
        PUSH_TOKENS.put(account.mobile, token);
        return CommunityLogin.ok(null);
    }

    /** Publishes a release; returns the address it is downloaded from. */
    public static String publish(String newVersion) {
        version = newVersion;
        return StandInServer.url() + "download/community-" + newVersion + ".apk";
    }

    /** Changes the caller's name and/or sex (gender) to the ones sent. */
    private static MockResponse update(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String name = exchange.param("name");
        String sex = exchange.param("gender");
        if (name != null && !name.isEmpty()) {
            account.name = name;
        }
        if (sex != null && !sex.isEmpty()) {
            account.sex = sex;
        }
        return CommunityLogin.ok(null);
    }

    private static MockResponse downloadAddress(Exchange exchange) {
        if (CommunityLogin.caller(exchange) == null) {
            return CommunityLogin.expired();
        }
        if (version == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "暂无可下载的版本");
        }
        JsonObject rsp = new JsonObject();
        rsp.addProperty("QRCode", publish(version));
        return CommunityLogin.ok(rsp);
    }
}
