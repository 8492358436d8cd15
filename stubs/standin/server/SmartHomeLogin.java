/*
 * Stand-in server (see StandInServer): the smart-home cloud's log-in endpoint, as the SDK's
 * LoginManager / SdkLoginFacade call it (app.login.LoginManager2.loginByPhone through
 * com.evrerel.universalapp.login.LoginApi.sdkLogin): POST auth/user/sdkLoginPro with the headers
 * timestamp, nonceStr and sign and the JSON body {secretKey, bundleId, msisdn, channelId}.
 * The answer is the SDK's CommonHttpResult: code ("1000000" success), message, data (the user fields
 * that LoginManager2.saveUserInfo reads, sessionId first). The sign is made by a vendor library and
 * is only required to be there.
 */
package standin.server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SmartHomeLogin {

    public static final String OK = "1000000";
    public static final String BAD_REQUEST = "1000001";

    private SmartHomeLogin() {
    }

    static void register() {
        StandInServer.route("/auth/user/sdkLoginPro", SmartHomeLogin::sdkLogin);
    }

    public static MockResponse result(String code, String message, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data);
        return StandInServer.json(body);
    }

    private static MockResponse sdkLogin(Exchange exchange) {
        String msisdn = exchange.param("msisdn");
        if (msisdn == null || exchange.header("sign") == null || exchange.header("timestamp") == null
                || exchange.header("nonceStr") == null) {
            return result(BAD_REQUEST, "请求参数错误", null);
        }
        StandInState state = StandInServer.state();
        JsonObject user;
        synchronized (state) {
            user = state.cloudUsers.get(msisdn);
            boolean first = user == null;
            if (first) {
                user = new JsonObject();
                user.addProperty("passId", "p" + state.newCode(10));
                user.addProperty("mobileNumber", msisdn);
                user.addProperty("nickname", "用户" + msisdn.substring(Math.max(0, msisdn.length() - 4)));
                user.addProperty("province", "广东");
                user.addProperty("provCode", "20");
                user.addProperty("city", "广州");
                user.addProperty("cityCode", "200");
                user.addProperty("headImg", "");
                user.addProperty("sex", "1");
                user.addProperty("registerTime", String.valueOf(System.currentTimeMillis()));
                user.addProperty("roleflag", 0);
                user.addProperty("locationIsVisible", 1);
                user.addProperty("deviceIsVisible", 1);
                state.cloudUsers.put(msisdn, user);
            }
            user.addProperty("firstloginflag", first);
            user.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            String session = state.newId();
            state.cloudSessions.put(session, msisdn);
            user = user.deepCopy();
            user.addProperty("sessionId", session);
        }
        return result(OK, "成功", user);
    }
}
