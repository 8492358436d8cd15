/*
 * Stand-in server (see StandInServer): the community API's address endpoints, as the app's request
 * classes call them (com.zenritor.community.bean.remote.req GetAddressList, SetAddressReq): the
 * communities to choose from and the caller's houses (AddrRsp), and setting the caller's current
 * house, which answers the changed account (UserInfo.UserBean).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;
import standin.server.StandInState.Account;

public final class Addresses {

    private Addresses() {
    }

    static void register() {
        StandInServer.route("/app/home/addrList", Addresses::addressList);
        StandInServer.route("/app/account/setAddr", Addresses::setAddress);
    }

    /** The account's houses: those kept in StandInState.houses, else the account's current one. */
    static List<JsonObject> houses(Account account) {
        List<JsonObject> list = StandInServer.state().houses.get(account.mobile);
        if (list == null) {
            list = new ArrayList<>();
            if (account.housesUuid != null) {
                JsonObject house = new JsonObject();
                house.addProperty("uuid", StandInServer.state().newId());
                house.addProperty("communityUuid", account.communityUuid);
                house.addProperty("communityName", account.communityName);
                house.addProperty("housesAddress", account.housesAddress);
                house.addProperty("housesUuid", String.valueOf(account.housesUuid));
                house.addProperty("residentRole", String.valueOf(account.residentRole));
                list.add(house);
            }
            StandInServer.state().houses.put(account.mobile, list);
        }
        return list;
    }

    private static MockResponse addressList(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        List<JsonObject> communities = new ArrayList<>();
        for (StandInState.Community c : StandInServer.state().communities.values()) {
            JsonObject entity = new JsonObject();
            entity.addProperty("communityUuid", c.uuid);
            entity.addProperty("communityName", c.name);
            communities.add(entity);
        }
        JsonObject rsp = new JsonObject();
        rsp.add("communityList", StandInServer.GSON.toJsonTree(communities));
        rsp.add("myHouseList", StandInServer.GSON.toJsonTree(houses(account)));
        return CommunityLogin.ok(rsp);
    }

    /** Only one of the caller's own houses, or a community of the server, can be chosen. */
    private static MockResponse setAddress(Exchange exchange) {
        Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String communityUuid = exchange.param("communityUuid");
        String housesUuid = exchange.param("housesUuid");
        StandInState.Community community = StandInServer.state().communities.get(communityUuid);
        if (community == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "小区不存在");
        }
        JsonObject chosen = null;
        for (JsonObject house : houses(account)) {
            if (house.get("housesUuid").getAsString().equals(housesUuid)) {
                chosen = house;
            }
        }
        if (housesUuid != null && chosen == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "房屋不存在");
        }
        account.communityUuid = community.uuid;
        account.communityName = community.name;
        account.housesAddress = chosen == null ? null : chosen.get("housesAddress").getAsString();
        account.housesUuid = chosen == null ? null : Long.valueOf(housesUuid);
        return CommunityLogin.ok(account);
    }
}
