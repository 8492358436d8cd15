/*
 * Stand-in server (see StandInServer): the community API's home-page endpoints (request classes
 * com.zenritor.community.bean.remote.req GetServiceList, GetHomePageList, GetBannerList; paths from
 * app.network.api.ApiUrls; a resident's houses are Addresses'). A community's service tiles are
 * added with addService, its ad banners (by ad position: 1 staff find tab, 2 empty door page, ...) with
 * addBanner. Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class CommunityHome {

    /** Service tiles (ServiceRsq) and banners (BannerInfo) of each community uuid. */
    private static final Map<String, List<JsonObject>> SERVICES = new ConcurrentHashMap<>();
    private static final Map<String, List<JsonObject>> BANNERS = new ConcurrentHashMap<>();

    private CommunityHome() {
    }

    static void register() {
        SERVICES.clear();
        BANNERS.clear();
        StandInServer.route("/app/home/serviceList", exchange -> listOf(exchange, SERVICES));
        StandInServer.route("/app/home/adList", CommunityHome::banners);
        StandInServer.route("/app/home/homePageMsgList", CommunityHome::sections);
    }


    public static JsonObject addService(String communityUuid, String appName, String serviceCode, String route) {
        JsonObject tile = new JsonObject();
        tile.addProperty("appName", appName);
        tile.addProperty("serviceCode", serviceCode);
        tile.addProperty("appServiceRoute", route);
        tile.addProperty("appIcon", "");
        tile.addProperty("hasPermission", true);
        tile.addProperty("serviceType", 1);
        SERVICES.computeIfAbsent(communityUuid, k -> new ArrayList<>()).add(tile);
        return tile;
    }

    /** An ad banner of the community at that position, opening mobileH5Url; uuid is a number. */
    public static JsonObject addBanner(String communityUuid, int advPosition, String title, String mobileH5Url) {
        List<JsonObject> banners = BANNERS.computeIfAbsent(communityUuid, k -> new ArrayList<>());
        JsonObject banner = new JsonObject();
        synchronized (banners) {
            banner.addProperty("uuid", String.valueOf(7000 + banners.size()));
            banner.addProperty("title", title);
            banner.addProperty("advPosition", String.valueOf(advPosition));
            banner.addProperty("adType", 1);
            banner.addProperty("picUrl", "");
            banner.addProperty("mobileH5Url", mobileH5Url);
            banners.add(banner);
        }
        return banner;
    }

    /** The caller's community's banners at the position asked for (all without one). */
    private static MockResponse banners(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String position = exchange.param("advPosition");
        List<JsonObject> at = new ArrayList<>();
        for (JsonObject banner : BANNERS.getOrDefault(String.valueOf(account.communityUuid), new ArrayList<>())) {
            if (position == null || position.equals(banner.get("advPosition").getAsString())) {
                at.add(banner);
            }
        }
        return CommunityLogin.ok(at);
    }

    private static MockResponse listOf(Exchange exchange, Map<String, List<JsonObject>> byCommunity) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        List<JsonObject> list = account.communityUuid == null ? null : byCommunity.get(account.communityUuid);
        return CommunityLogin.ok(list == null ? new ArrayList<JsonObject>() : list);
    }

    /** HomeWrapperData: no bulletins, tips, orders or shops yet. */
    private static MockResponse sections(Exchange exchange) {
        return CommunityLogin.caller(exchange) == null ? CommunityLogin.expired() : CommunityLogin.ok(new JsonObject());
    }
}
