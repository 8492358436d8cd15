/*
 * Stand-in server (see StandInServer): the community API's record of the smart-home devices a resident
 * shares (ShareToPhoneVm, after the smart-home cloud's own share): POST app/shareDevice/share
 * with {did, deviceName, deviceType, to} keeps that share for the caller (shares()); an unknown token
 * is answered as an expired log-in. Answers use CommunityLogin's envelope.
 */
package standin.server;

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
