/*
 * Stand-in server (see StandInServer): the speaker platform's settings endpoints, as the speaker's
 * settings screens post them (form fields plus the session's deviceId, see SpeakerPlatform). Each
 * setting is kept on the speaker's entry of StandInState.speakers; replies are SpeakerPlatform's
 * {recode, msg, data}.
 *   appservice/noDisturb/getConfig, setConfig          do-not-disturb {state} (0 off, 1 on)
 *   appservice/bluetooth/getState                      {blueName, blueStatus} (1 on, 0 off)
 *   appservice/bluetooth/setSwitch                     code 1 switches it on, 2 off
 *   appservice/hourlyAlarm/getConfig, setConfig        the hourly report {switcher, timeStr} (one 0/1 a hour)
 *   appservice/hotspot/getState                        {hotsStatus, hotsPwd}; a speaker without a SIM
 *                                                      (devicePhoneNum) fails with code 22
 *   appservice/hotspot/setSwitch (action 0/1), setPwd (pwd)
 *   appservice/voiceprint/editConf                     a voiceprint's living-expense reminders
 *                                                      (mobileFee/mobileData/broadband Config and Set)
 *   appservice/mainDevice/setMainDevice                the speaker becomes its owner's main one (master)
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SpeakerSettings {

    private static final String[] REMINDER_FIELDS = {"mobileFeeConfig", "mobileFeeSet", "mobileDataConfig", "mobileDataSet", "broadbandConfig", "broadbandSet"};

    private SpeakerSettings() {
    }

    static void register() {
        StandInServer.route("/appservice/noDisturb/getConfig", exchange -> get(exchange, "state", 0));
        StandInServer.route("/appservice/noDisturb/setConfig", exchange -> set(exchange, "state"));
        StandInServer.route("/appservice/bluetooth/getState", SpeakerSettings::bluetooth);
        StandInServer.route("/appservice/bluetooth/setSwitch", SpeakerSettings::switchBluetooth);
        StandInServer.route("/appservice/hourlyAlarm/getConfig", SpeakerSettings::hourly);
        StandInServer.route("/appservice/hourlyAlarm/setConfig", exchange -> set(exchange, "switcher", "timeStr"));
        StandInServer.route("/appservice/hotspot/getState", SpeakerSettings::hotspot);
        StandInServer.route("/appservice/hotspot/setSwitch", exchange -> withSim(exchange, "action", "hotsStatus"));
        StandInServer.route("/appservice/hotspot/setPwd", exchange -> withSim(exchange, "pwd", "hotsPwd"));
        StandInServer.route("/appservice/voiceprint/editConf", SpeakerSettings::reminders);
        StandInServer.route("/appservice/mainDevice/setMainDevice", SpeakerSettings::mainDevice);
    }

    private static JsonObject speaker(Exchange exchange) {
        String deviceId = exchange.param("deviceId");
        return deviceId == null ? null : StandInServer.state().speakers.get(deviceId);
    }

    private static MockResponse absent() {
        return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
    }

    private static MockResponse get(Exchange exchange, String field, int unset) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            JsonObject data = new JsonObject();
            data.addProperty(field, speaker.has(field) ? speaker.get(field).getAsInt() : unset);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    /** Keeps each named form field on the speaker. */
    private static MockResponse set(Exchange exchange, String... fields) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            for (String field : fields) {
                if (exchange.param(field) != null) {
                    speaker.addProperty(field, exchange.param(field));
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }

    private static MockResponse bluetooth(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            JsonObject data = new JsonObject();
            data.addProperty("blueStatus", speaker.has("blueStatus") ? speaker.get("blueStatus").getAsInt() : 0);
            data.addProperty("blueName", speaker.get("deviceRemark").getAsString());
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse switchBluetooth(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            String code = exchange.param("code");
            if (!"1".equals(code) && !"2".equals(code)) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "参数错误", null);
            }
            speaker.addProperty("blueStatus", "1".equals(code) ? 1 : 0);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }

    private static MockResponse hourly(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            JsonObject data = new JsonObject();
            data.addProperty("switcher", speaker.has("switcher") ? speaker.get("switcher").getAsInt() : 0);
            data.addProperty("timeStr", speaker.has("timeStr") ? speaker.get("timeStr").getAsString() : "000000000000000000000000");
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static boolean hasSim(JsonObject speaker) {
        return speaker.has("devicePhoneNum") && !speaker.get("devicePhoneNum").getAsString().isEmpty();
    }

    private static MockResponse hotspot(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            if (!hasSim(speaker)) {
                return SpeakerPlatform.result(22, "无4G卡", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("hotsStatus", speaker.has("hotsStatus") ? speaker.get("hotsStatus").getAsInt() : 0);
            data.addProperty("hotsPwd", speaker.has("hotsPwd") ? speaker.get("hotsPwd").getAsString() : "");
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    /** Keeps the form field under the speaker's name for it; a speaker without a SIM has no hotspot. */
    private static MockResponse withSim(Exchange exchange, String param, String field) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            if (!hasSim(speaker) || exchange.param(param) == null) {
                return SpeakerPlatform.result(22, "无4G卡", null);
            }
            speaker.addProperty(field, exchange.param(param));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }

    private static MockResponse reminders(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            List<JsonObject> voices = StandInServer.state().speakerVoiceprints.get(speaker.get("deviceId").getAsString());
            for (JsonObject voice : voices == null ? List.<JsonObject>of() : voices) {
                if (voice.get("voiceAccountId").getAsString().equals(exchange.param("voiceAccountId"))) {
                    for (String field : REMINDER_FIELDS) {
                        if (exchange.param(field) != null) {
                            voice.addProperty(field, exchange.param(field));
                        }
                    }
                    return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "声纹不存在", null);
        }
    }

    private static MockResponse mainDevice(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return absent();
            }
            for (JsonObject other : StandInServer.state().speakers.values()) {
                if (other.get("owner").getAsString().equals(speaker.get("owner").getAsString())) {
                    other.addProperty("master", other == speaker);
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }
}
