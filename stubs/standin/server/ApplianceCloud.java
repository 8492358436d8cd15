package standin.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import standin.server.StandInServer.Exchange;

/**
 * Stand-in server (see StandInServer): the appliance SDK's cloud account, as its BindService posts
 * to the app's USDK_CLOUD_URL: POST device/bind and device/unbind with the account's accessToken
 * header and a JSON body naming the deviceId. The devices bound to each token are kept in
 * StandInState.applianceBindings; retCode "00000" is success.
 */
final class ApplianceCloud {
    static final String OK = "00000";
    static final String NO_TOKEN = "B00001";
    static final String NOT_BOUND = "B00002";

    private ApplianceCloud() {
    }

    static void register() {
        StandInServer.route("/device/bind", exchange -> change(exchange, true));
        StandInServer.route("/device/unbind", exchange -> change(exchange, false));
    }

    private static MockResponse change(Exchange exchange, boolean bind) {
        String token = exchange.header("accessToken");
        String deviceId = exchange.param("deviceId");
        if (token == null || deviceId == null) {
            return answer(NO_TOKEN, null);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            Set<String> bound = state.applianceBindings.computeIfAbsent(token, t -> new HashSet<>());
            if (bind) {
                bound.add(deviceId);
            } else if (!bound.remove(deviceId)) {
                return answer(NOT_BOUND, null);
            }
            return answer(OK, deviceId);
        }
    }

    private static MockResponse answer(String code, String data) {
        JsonObject body = new JsonObject();
        body.addProperty("retCode", code);
        if (data != null) {
            body.addProperty("data", data);
        }
        return StandInServer.json(body);
    }
}
