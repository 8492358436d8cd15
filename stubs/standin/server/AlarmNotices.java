/*
 * Stand-in server (see StandInServer): the smart-home cloud's alarm notice settings, as the notice
 * settings page (UserNoticeSettingPresenter, AlarmSwitchApi) reads and writes them:
 * GET espapi/cmcc/json/province/settings/alarmSwitch answers {resultCode 0, alarmSwitch: {isSmsEnabled,
 * isVoiceEnabled, sms, voice}} for the user that the API_KEY names, and PUT with {alarmSwitch: {sms, voice}}
 * sets that user's two switches. A user starts with both notices off (StandInState.alarmSwitches); a
 * request without a known API_KEY gets resultCode 1.
 */
package standin.server;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class AlarmNotices {

    private AlarmNotices() {
    }

    static void register() {
        StandInServer.route("/espapi/cmcc/json/province/settings/alarmSwitch", AlarmNotices::alarmSwitch);
    }

    private static MockResponse alarmSwitch(Exchange exchange) {
        String caller = SmartHomeLogin.caller(exchange);
        JsonObject body = new JsonObject();
        if (caller == null) {
            body.addProperty("resultCode", 1);
            body.addProperty("resultCodeMessage", "API_KEY无效");
            return StandInServer.json(body);
        }
        StandInState state = StandInServer.state();
        synchronized (state) {
            JsonObject switches = state.alarmSwitches.computeIfAbsent(caller, k -> {
                JsonObject off = new JsonObject();
                off.addProperty("isSmsEnabled", true);
                off.addProperty("isVoiceEnabled", true);
                off.addProperty("sms", false);
                off.addProperty("voice", false);
                return off;
            });
            if ("PUT".equals(exchange.request.getMethod())) {
                JsonObject update = exchange.json == null ? null : exchange.json.getAsJsonObject("alarmSwitch");
                if (update == null || !update.has("sms") || !update.has("voice")) {
                    body.addProperty("resultCode", 1);
                    body.addProperty("resultCodeMessage", "参数错误");
                    return StandInServer.json(body);
                }
                switches.addProperty("sms", update.get("sms").getAsBoolean());
                switches.addProperty("voice", update.get("voice").getAsBoolean());
            } else {
                body.add("alarmSwitch", switches.deepCopy());
            }
            body.addProperty("resultCode", 0);
            body.addProperty("resultCodeMessage", "成功");
            return StandInServer.json(body);
        }
    }
}
