/*
 * Stand-in server (see StandInServer): the light-app gateway's signature check of the H5 pages'
 * JS-SDK, POST lightapp/gateway/client/auth/checkSignature/{passId} (CheckSignatureApi through
 * UrlCheckApi). The app sends it a page's URL as {"url"} when it loads the page (BaseWebFragment),
 * and a page's own data when the page calls accessTokenValidate (AuthorityCheckHandler). The answer
 * is a CommonHttpResult whose code "401" refuses: a URL is signed when it is a page of this server;
 * a page's accessToken is valid when it is a smart-home cloud token (auth/user/getToken) of the user
 * whose passId is in the path; a request naming neither (a page with no URL) is not refused.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class LightAppAuth {

    private LightAppAuth() {
    }

    static void register() {
        StandInServer.route("/lightapp/gateway/client/auth/checkSignature/*", LightAppAuth::check);
    }

    private static MockResponse check(Exchange exchange) {
        List<String> segments = exchange.segments();
        String passId = segments.get(segments.size() - 1);
        JsonObject body = exchange.json;
        boolean signed = body != null && !body.has("accessToken") && !body.has("url"); // names no page and no token: nothing refused
        if (body != null && body.has("accessToken")) {
            StandInState state = StandInServer.state();
            synchronized (state) {
                String msisdn = state.cloudTokens.get(body.get("accessToken").getAsString());
                JsonObject user = msisdn == null ? null : state.cloudUsers.get(msisdn);
                signed = user != null && passId.equals(user.get("passId").getAsString());
            }
        } else if (body != null && body.has("url")) {
            signed = body.get("url").getAsString().startsWith(StandInServer.url());
        }
        return SmartHomeLogin.result(signed ? SmartHomeLogin.OK : "401", signed ? "成功" : "签名校验失败", new JsonArray());
    }
}
