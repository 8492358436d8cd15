/*
 * Stand-in server (see StandInServer): the community API's log-in endpoints, as the app's request
 * classes call them (com.zenritor.community.bean.remote.req: GetSCode, Login, RegisterHouseLogin,
 * Registered, OneKeyLogin, VisitorLogin, Logout, GetUserInfo, TabConfigReq; paths from app.network.api.ApiUrls; parameters as BaseReq.toMap() gives
 * them, in the query, a form or a JSON body; the log-in token in the "token" header).
 * Answers use the envelope of the app's BaseRsp / TabConfigRsp: recode (0 success, 1000 error with a
 * message to show, 301 log-in expired), msg, succ, data; the same code also as "code", where the
 * EasyHttp library reads it.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class CommunityLogin {

    public static final int OK = 0;
    public static final int ERROR = 1000;
    public static final int RELOGIN = 301;

    private CommunityLogin() {
    }

    static void register() {
        StandInServer.route("/app/account/getVCode", CommunityLogin::imageCode);
        StandInServer.route("/app/account/generateCode", CommunityLogin::smsCode);
        StandInServer.route("/app/account/smsLogin", CommunityLogin::smsLogin);
        StandInServer.route("/app/account/registHouseLogin", CommunityLogin::smsLogin);
        StandInServer.route("/app/account/ifRegisted", CommunityLogin::registered);
        StandInServer.route("/app/account/appLogin", CommunityLogin::oneKeyLogin);
        StandInServer.route("/app/account/visitorLogin", CommunityLogin::visitorLogin);
        StandInServer.route("/app/account/logout", CommunityLogin::logout);
        StandInServer.route("/app/account/myInfo", CommunityLogin::myInfo);
        StandInServer.route("/app/adminConfig/myConfig", CommunityLogin::tabConfig);
    }

    public static MockResponse ok(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", OK);
        body.addProperty("recode", OK);
        body.addProperty("msg", "成功");
        body.addProperty("succ", true);
        body.add("data", data instanceof JsonElement ? (JsonElement) data : StandInServer.GSON.toJsonTree(data));
        return StandInServer.json(body);
    }

    public static MockResponse error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("recode", code);
        body.addProperty("msg", msg);
        body.addProperty("succ", false);
        return StandInServer.json(body);
    }

    /** The account of the request's token, or null. */
    public static Account caller(Exchange exchange) {
        return StandInServer.state().byToken(exchange.header("token"));
    }

    public static MockResponse expired() {
        return error(RELOGIN, "当前登录已失效，请重新登录");
    }

    /**
     * The mobile as sent: plain digits, or encrypted with the app's app.util3.RsaCrypto, which is then
     * used to read it when the build holds that class. Null when it can't be read.
     */
    static String mobile(Exchange exchange) {
        String value = exchange.param("mobile");
        if (value == null || value.matches("\\d{5,15}")) {
            return value;
        }
        try {
            Object plain = Class.forName("app.util3.RsaCrypto").getMethod("decryptString", String.class).invoke(null, value);
            return plain instanceof String && ((String) plain).matches("\\d{5,15}") ? (String) plain : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static MockResponse imageCode(Exchange exchange) {
        return StandInServer.png(CodeImage.png(StandInServer.state().newImageCode()));
    }

    /** GetSCode: mobile, verifycode (the image code; checked when sent). */
    private static MockResponse smsCode(Exchange exchange) {
        String mobile = mobile(exchange);
        if (mobile == null) {
            return error(ERROR, "请输入正确的手机号");
        }
        String imageCode = exchange.param("verifycode");
        if (imageCode != null && !StandInServer.state().useImageCode(imageCode)) {
            return error(ERROR, "图形验证码错误");
        }
        StandInServer.state().sendSmsCode(mobile);
        return ok(null);
    }

    /**
     * Login and RegisterHouseLogin: mobile, code (the SMS code), verifycode, pushToken, deviceType;
     * answers UserInfo, with an account made on the first log-in.
     */
    private static MockResponse smsLogin(Exchange exchange) {
        String mobile = mobile(exchange);
        if (mobile == null) {
            return error(ERROR, "请输入正确的手机号");
        }
        if (!StandInServer.state().useSmsCode(mobile, exchange.param("code"))) {
            return error(ERROR, "验证码错误");
        }
        return ok(userInfo(StandInServer.state().account(mobile)));
    }

    /** Registered: mobile; answers whether it has an account. */
    private static MockResponse registered(Exchange exchange) {
        String mobile = mobile(exchange);
        if (mobile == null) {
            return error(ERROR, "请输入正确的手机号");
        }
        synchronized (StandInServer.state()) {
            return ok(StandInServer.state().accounts.containsKey(mobile));
        }
    }

    /**
     * OneKeyLogin: the token of the operator's one-key log-in SDK, which only the operator can turn
     * into a mobile; this stand-in can't, so it refuses with a message.
     */
    private static MockResponse oneKeyLogin(Exchange exchange) {
        return error(ERROR, "一键登录暂不可用，请使用短信验证码登录");
    }

    /** VisitorLogin: mobile; answers UserInfo of a guest. */
    private static MockResponse visitorLogin(Exchange exchange) {
        String mobile = mobile(exchange);
        if (mobile == null) {
            return error(ERROR, "请输入正确的手机号");
        }
        return ok(userInfo(StandInServer.state().guest(mobile)));
    }

    private static JsonObject userInfo(Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("token", StandInServer.state().issueToken(account.mobile));
        info.add("user", StandInServer.GSON.toJsonTree(account));
        List<JsonObject> communities = new ArrayList<>();
        StandInState.Community community = StandInServer.state().communities.get(account.communityUuid);
        if (community != null) {
            JsonObject c = new JsonObject();
            c.addProperty("uuid", Long.parseLong(community.uuid));
            c.addProperty("communityName", community.name);
            communities.add(c);
        }
        info.add("communityInfoFormList", StandInServer.GSON.toJsonTree(communities));
        return info;
    }

    private static MockResponse logout(Exchange exchange) {
        if (caller(exchange) == null) {
            return expired();
        }
        StandInServer.state().dropToken(exchange.header("token"));
        return ok(null);
    }

    /** GetUserInfo: answers UserInfo.UserBean of the token's account. */
    private static MockResponse myInfo(Exchange exchange) {
        Account account = caller(exchange);
        return account == null ? expired() : ok(account);
    }

    /** TabConfigReq: answers the list of TabConfigRsp.TabConfigBean of the account's community. */
    private static MockResponse tabConfig(Exchange exchange) {
        Account account = caller(exchange);
        if (account == null) {
            return expired();
        }
        StandInState.Community community = StandInServer.state().communities.get(account.communityUuid);
        return ok(community == null ? new ArrayList<JsonObject>() : community.tabConfig);
    }
}
