/*
 * Stand-in server (see StandInServer): the HeMu camera cloud that the HeMu SDK stand-in
 * (com.cmcc.hemu.HeMu) calls.
 * - hemu/login {account, passId}: a smart-home token (from auth/user/getToken) of the user with that
 *   passId gives a HeMu token, code 0 with hemuToken and mobile; anything else is code 11001.
 * - hemu/devices {token}: that user's HeMu cameras (StandInState.hemuCameras) as devicelist, each
 *   with the cloud's device fields (deviceid, devicename, realmac, onlineStatus, deviceStatus, ...);
 *   an unknown token gives failflag 1 and no list.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class HeMuCloud {

    private HeMuCloud() {
    }

    static void register() {
        StandInServer.route("/hemu/login", HeMuCloud::login);
        StandInServer.route("/hemu/devices", HeMuCloud::devices);
    }

    private static MockResponse login(Exchange exchange) {
        String token = exchange.param("account");
        String passId = exchange.param("passId");
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            String msisdn = token == null ? null : state.cloudTokens.get(token);
            JsonObject user = msisdn == null ? null : state.cloudUsers.get(msisdn);
            if (user == null || !user.get("passId").getAsString().equals(passId)) {
                body.addProperty("code", 11001);
                body.addProperty("description", "token invalid");
                return StandInServer.json(body);
            }
            String hemuToken = state.newId();
            state.hemuTokens.put(hemuToken, msisdn);
            body.addProperty("code", 0);
            body.addProperty("hemuToken", hemuToken);
            body.addProperty("mobile", msisdn);
        }
        return StandInServer.json(body);
    }

    private static MockResponse devices(Exchange exchange) {
        StandInState state = StandInServer.state();
        JsonObject body = new JsonObject();
        synchronized (state) {
            String msisdn = state.hemuTokens.get(String.valueOf(exchange.param("token")));
            if (msisdn == null) {
                body.addProperty("failflag", 1);
                body.addProperty("failmsg", "token invalid");
                return StandInServer.json(body);
            }
            JsonArray list = new JsonArray();
            List<JsonObject> cameras = state.hemuCameras.get(msisdn);
            if (cameras != null) {
                for (JsonObject camera : cameras) {
                    list.add(camera.deepCopy());
                }
            }
            body.addProperty("failflag", 0);
            body.add("devicelist", list);
        }
        return StandInServer.json(body);
    }
}
