/*
 * Stand-in server (see StandInServer): the community API's visitor link that the app's QR-code share
 * page encodes (ShareQRcodeViewModel; path app/gateway/getCommunityVisitorUrl from ApiUrls). The link
 * is the stand-in's visitor page for the community asked for, with the inviting caller's mobile.
 * Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class AppShare {

    private AppShare() {
    }

    static void register() {
        StandInServer.route("/app/gateway/getCommunityVisitorUrl", AppShare::visitorLink);
    }

    /** The visitor page's address for that community and inviter. */
    public static String visitorLink(String communityUuid, String mobile) {
        return StandInServer.url() + "h5/visitor/index.html?communityUuid=" + communityUuid + "&inviter=" + mobile;
    }

    private static MockResponse visitorLink(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String community = exchange.param("communityUuid");
        if (community == null || community.isEmpty()) {
            return CommunityLogin.error(CommunityLogin.ERROR, "未加入社区");
        }
        JsonObject link = new JsonObject();
        link.addProperty("url", visitorLink(community, account.mobile));
        return CommunityLogin.ok(link);
    }
}
