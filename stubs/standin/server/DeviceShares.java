/*
 * Stand-in server (see StandInServer): the community API's record of the smart-home devices a resident
 * shares (ShareToPhoneVm, after the smart-home cloud's own share): POST app/shareDevice/share
 * with {did, deviceName, deviceType, to} keeps that share for the caller (shares()); shareDevice/shareToList
 * with {did} lists the numbers the caller's shares of that device went to (to may hold several, comma
 * separated), and shareDevice/unshare with {did, to} drops that number from them. An unknown token is
 * answered as an expired log-in. Answers use CommunityLogin's envelope.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class DeviceShares {

    /** The shares recorded: {from, did, deviceName, deviceType, to}. */
    private static final List<JsonObject> SHARES = new ArrayList<>();

    private DeviceShares() {
    }

    static void register() {
        synchronized (SHARES) {
            SHARES.clear();
        }
        StandInServer.route("/app/shareDevice/share", DeviceShares::share);
        StandInServer.route("/app/shareDevice/shareToList", DeviceShares::sharedTo);
        StandInServer.route("/app/shareDevice/unshare", DeviceShares::unshare);
    }

    /** The caller's shares of the device in the request, for each number: {mobile, name}. */
    private static MockResponse sharedTo(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        JsonArray list = new JsonArray();
        synchronized (SHARES) {
            for (JsonObject share : sharesOf(account, exchange.param("did"))) {
                for (String to : share.get("to").getAsString().split(",")) {
                    JsonObject member = new JsonObject();
                    member.addProperty("mobile", to);
                    member.addProperty("name", to);
                    list.add(member);
                }
            }
        }
        return CommunityLogin.ok(list);
    }

    /** The caller's shares of device DID (call holding SHARES). */
    private static List<JsonObject> sharesOf(StandInState.Account account, String did) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject share : SHARES) {
            if (account.mobile.equals(share.get("from").getAsString()) && share.get("did").getAsString().equals(did)) {
                mine.add(share);
            }
        }
        return mine;
    }

    private static MockResponse unshare(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        String to = exchange.param("to");
        boolean dropped = false;
        synchronized (SHARES) {
            for (JsonObject share : sharesOf(account, exchange.param("did"))) {
                List<String> left = new ArrayList<>(java.util.Arrays.asList(share.get("to").getAsString().split(",")));
                dropped |= left.remove(to);
                share.addProperty("to", String.join(",", left));
            }
        }
        return dropped ? CommunityLogin.ok(new JsonObject()) : CommunityLogin.error(CommunityLogin.ERROR, "未分享给该用户");
    }

    /** The shares that resident has recorded. */
    public static List<JsonObject> shares(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (SHARES) {
            for (JsonObject share : SHARES) {
                if (mobile.equals(share.get("from").getAsString())) {
                    out.add(share.deepCopy());
                }
            }
        }
        return out;
    }

    private static MockResponse share(Exchange exchange) {
        StandInState.Account account = CommunityLogin.caller(exchange);
        if (account == null) {
            return CommunityLogin.expired();
        }
        if (exchange.param("did") == null || exchange.param("to") == null) {
            return CommunityLogin.error(CommunityLogin.ERROR, "参数错误");
        }
        JsonObject share = new JsonObject();
        share.addProperty("from", account.mobile);
        for (String name : new String[] {"did", "deviceName", "deviceType", "to"}) {
            share.addProperty(name, exchange.param(name));
        }
        synchronized (SHARES) {
            SHARES.add(share);
        }
        return CommunityLogin.ok(share);
    }
}
