/*
 * Stand-in server (see StandInServer): the smart-home cloud's log-in endpoint, as the SDK's
 * LoginManager / SdkLoginFacade call it (app.login.LoginManager2.loginByPhone through
 * com.evrerel.universalapp.login.LoginApi.sdkLogin): POST auth/user/sdkLoginPro with the headers
 * timestamp, nonceStr and sign and the JSON body {secretKey, bundleId, msisdn, channelId}.
 * The answer is the SDK's CommonHttpResult: code ("1000000" success), message, data (the user fields
 * that LoginManager2.saveUserInfo reads, sessionId first). The sign is made by a vendor library and
 * is only required to be there.
 * After it the SDK's AppHost.login fetches its device-cloud key (app.apikey.ApiKeyManager): GET
 * auth/user/getToken/{sessionId}/{passId} (TokenApi, a CommonHttpResult with the token as data), then
 * GET espapi/cloud/json/loginByKey with the header API_KEY "token:010108:version" (ApiKeyLoginService,
 * an SmBaseEntity-shaped answer: resultCode 0 and key). Later device-cloud calls send that key as
 * API_KEY: caller() tells whose it is.
 * A user's account type ("accountType", e.g. "50" for a special-business account) is answered once
 * setAccountType() has given one.
 * The log-in also fetches the app config (AppConfigManager.fetchConfigFromServer): POST
 * appconfig/appconfig/getAppConfig/{passId} with {version, updateTime, key}; answered the user's config
 * (StandInState.appConfigs: its modules start_* and updateTime) when newer than the app's updateTime,
 * else no data (the app keeps the config it has).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SmartHomeLogin {

    public static final String OK = "1000000";
    public static final String BAD_REQUEST = "1000001";
    /** The code on which the SDK's BaseObserver posts a session expiry. */
    public static final String SESSION_EXPIRED = "5101001";

    /** msisdn -> account type, as the cloud keeps it for a user. */
    private static final Map<String, String> ACCOUNT_TYPES = new ConcurrentHashMap<>();

    private SmartHomeLogin() {
    }

    /** Gives that user an account type, answered from the next log-in on. */
    public static void setAccountType(String msisdn, String type) {
        ACCOUNT_TYPES.put(msisdn, type);
    }

    static void register() {
        ACCOUNT_TYPES.clear();
        StandInServer.route("/auth/user/sdkLoginPro", SmartHomeLogin::sdkLogin);
        StandInServer.route("/auth/user/getToken/*", SmartHomeLogin::token);
        StandInServer.route("/espapi/cloud/json/loginByKey", SmartHomeLogin::apiKey);
        StandInServer.route("/appconfig/appconfig/getAppConfig/*", SmartHomeLogin::appConfig);
    }

    /** getAppConfig/{passId}: the user's config when it is newer than the app's (updateTime), else no data. */
    private static MockResponse appConfig(Exchange exchange) {
        String passId = exchange.segments().get(exchange.segments().size() - 1);
        String since = exchange.param("updateTime");
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject user = state.cloudUsers.values().stream().filter(u -> passId.equals(u.get("passId").getAsString())).findFirst().orElse(null);
            if (user == null || since == null || !since.matches("\\d+")) {
                return result(BAD_REQUEST, "请求参数错误", null);
            }
            JsonObject config = state.appConfigs.get(user.get("mobileNumber").getAsString());
            JsonObject data = new JsonObject();
            if (config != null && config.get("updateTime").getAsLong() > Long.parseLong(since)) {
                JsonObject modules = config.deepCopy();
                modules.remove("updateTime");
                data.addProperty("data", modules.toString());
            }
            data.addProperty("updateTime", data.has("data") ? config.get("updateTime").getAsString() : since);
            return result(OK, "成功", data);
        }
    }

    /** The mobile number of the request's API_KEY, or null. */
    public static String caller(StandInServer.Exchange exchange) {
        String key = exchange.header("API_KEY");
        StandInState state = StandInServer.state();
        synchronized (state) {
            return key == null ? null : state.apiKeys.get(key);
        }
    }

    /**
     * getToken/{sessionId}/{passId}: a token for a session whose passId matches. The session may also be
     * the device-cloud key (the device home's recommendations, device.recommend.banner.BannerManager, put
     * that key in the app's session, which the speaker assistant then asks a token with).
     */
    private static MockResponse token(Exchange exchange) {
        List<String> segments = exchange.segments();
        if (segments.size() != 5) {
            return result(BAD_REQUEST, "请求参数错误", null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            String msisdn = state.cloudSessions.getOrDefault(segments.get(3), state.apiKeys.get(segments.get(3)));
            JsonObject user = msisdn == null ? null : state.cloudUsers.get(msisdn);
            if (user == null || !user.get("passId").getAsString().equals(segments.get(4))) {
                return result(SESSION_EXPIRED, "登录已失效", null);
            }
            String token = state.newId();
            state.cloudTokens.put(token, msisdn);
            return result(OK, "成功", new JsonPrimitive(token));
        }
    }

    /** loginByKey: the API_KEY header starts with a token from getToken; answers a new key. */
    private static MockResponse apiKey(Exchange exchange) {
        String header = exchange.header("API_KEY");
        String token = header == null ? "" : header.split(":")[0];
        StandInState state = StandInServer.state();
        synchronized (state) {
            String msisdn = state.cloudTokens.get(token);
            if (msisdn == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", SESSION_EXPIRED);
                error.addProperty("message", "token无效");
                return StandInServer.json(error).setResponseCode(401);
            }
            String key = state.newId();
            state.apiKeys.put(key, msisdn);
            JsonObject body = new JsonObject();
            body.addProperty("resultCode", 0);
            body.addProperty("resultCodeMessage", "成功");
            body.addProperty("key", key);
            return StandInServer.json(body);
        }
    }

    public static MockResponse result(String code, String message, JsonElement data) {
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
                user.addProperty("city", "200");
                user.addProperty("cityCode", "200");
                user.addProperty("headImg", "");
                user.addProperty("sex", "1");
                user.addProperty("registerTime", String.valueOf(System.currentTimeMillis()));
                user.addProperty("roleflag", 0);
                user.addProperty("locationIsVisible", 1);
                user.addProperty("deviceIsVisible", 1);
                state.cloudUsers.put(msisdn, user);
            }
            if (ACCOUNT_TYPES.containsKey(msisdn)) {
                user.addProperty("accountType", ACCOUNT_TYPES.get(msisdn));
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
