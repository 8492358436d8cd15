/*
 * Stand-in server (see StandInServer): the smart speaker platform's endpoints that the speaker
 * screens open with, as AndMusicHttpCallFactory posts them: form fields plus the session fields of
 * AndMusicSettingIntercept (sessionId, accessToken, deviceId). Replies are {recode, msg, data},
 * recode 1 on success. The speaker is the one named by the deviceId field; one that
 * StandInState.speakers does not hold gets an error.
 *   appservice/hjqaccess/getSnByHjqDeviceId           the speaker's serial number {sn}
 *   appservice/myHome/getMyHomeData                    the speaker's device info
 *   appservice/mbhyxContent/getTypeList                the content types {typeList}
 *   appservice/mbhyxContent/getSpecialRegionListWithContent   the special regions {specialRegionList}
 *   appservice/alarmClock/getAlarmClockList            the speaker's alarms {alarmList}
 *   appservice/alarmClock/setAlarmClock                actionType 1 adds, 2 changes, 3 deletes (alarmId)
 * addSpeaker() puts a speaker in, as binding one would.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SpeakerPlatform {

    public static final int OK = 1;
    public static final int FAILED = 0;
    private static final String[] ALARM_FIELDS = {"alarmTime", "repeatType", "dateCfg", "weekCfg", "monthCfg", "yearCfg"};
    private static int nextAlarmId = 1;

    private SpeakerPlatform() {
    }

    static void register() {
        StandInServer.route("/appservice/hjqaccess/getSnByHjqDeviceId", SpeakerPlatform::sn);
        StandInServer.route("/appservice/myHome/getMyHomeData", SpeakerPlatform::homeData);
        StandInServer.route("/appservice/mbhyxContent/getTypeList", SpeakerPlatform::typeList);
        StandInServer.route("/appservice/mbhyxContent/getSpecialRegionListWithContent", SpeakerPlatform::specialRegions);
        StandInServer.route("/appservice/alarmClock/getAlarmClockList", SpeakerPlatform::alarms);
        StandInServer.route("/appservice/alarmClock/setAlarmClock", SpeakerPlatform::setAlarm);
    }

    /** A bound speaker under the id the app sends as deviceId. */
    public static JsonObject addSpeaker(String deviceId, String sn, String deviceType, String name, String wakeUp) {
        JsonObject speaker = new JsonObject();
        speaker.addProperty("deviceSn", sn);
        speaker.addProperty("deviceType", deviceType);
        speaker.addProperty("deviceRemark", name);
        speaker.addProperty("wakeUp", wakeUp);
        speaker.addProperty("network", 1);
        speaker.addProperty("upgradeState", "0");
        StandInState state = StandInServer.state();
        synchronized (state) {
            state.speakers.put(deviceId, speaker);
            state.speakerAlarms.put(deviceId, new ArrayList<>());
        }
        return speaker;
    }

    static MockResponse result(int recode, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("recode", recode);
        body.addProperty("msg", msg);
        body.add("data", data);
        return StandInServer.json(body);
    }

    private static JsonObject speaker(Exchange exchange) {
        String deviceId = exchange.param("deviceId");
        return deviceId == null ? null : StandInServer.state().speakers.get(deviceId);
    }

    private static MockResponse sn(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            if (speaker == null) {
                return result(FAILED, "设备不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("sn", speaker.get("deviceSn"));
            return result(OK, "成功", data);
        }
    }

    private static MockResponse homeData(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = speaker(exchange);
            return speaker == null ? result(FAILED, "设备不存在", null) : result(OK, "成功", speaker.deepCopy());
        }
    }

    private static MockResponse typeList(Exchange exchange) {
        return listOf("typeList", StandInServer.state().contentTypes);
    }

    private static MockResponse specialRegions(Exchange exchange) {
        return listOf("specialRegionList", StandInServer.state().specialRegions);
    }

    private static MockResponse listOf(String name, List<JsonObject> items) {
        JsonArray list = new JsonArray();
        synchronized (StandInServer.state()) {
            for (JsonObject item : items) {
                list.add(item.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add(name, list);
        return result(OK, "成功", data);
    }

    private static MockResponse alarms(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            JsonArray list = new JsonArray();
            for (JsonObject alarm : StandInServer.state().speakerAlarms.get(exchange.param("deviceId"))) {
                list.add(alarm.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("alarmList", list);
            return result(OK, "成功", data);
        }
    }

    private static MockResponse setAlarm(Exchange exchange) {
        synchronized (StandInServer.state()) {
            if (speaker(exchange) == null) {
                return result(FAILED, "设备不存在", null);
            }
            List<JsonObject> alarms = StandInServer.state().speakerAlarms.get(exchange.param("deviceId"));
            String action = String.valueOf(exchange.param("actionType"));
            JsonObject alarm = null;
            if ("1".equals(action)) {
                if (exchange.param("alarmTime") == null) {
                    return result(FAILED, "请求参数错误", null);
                }
                alarm = new JsonObject();
                alarm.addProperty("alarmId", String.valueOf(nextAlarmId++));
                alarms.add(alarm);
            } else {
                for (JsonObject a : alarms) {
                    if (a.get("alarmId").getAsString().equals(exchange.param("alarmId"))) {
                        alarm = a;
                    }
                }
                if (alarm == null || !("2".equals(action) || "3".equals(action))) {
                    return result(FAILED, alarm == null ? "闹钟不存在" : "请求参数错误", null);
                }
                if ("3".equals(action)) {
                    alarms.remove(alarm);
                    return result(OK, "成功", null);
                }
            }
            for (String field : ALARM_FIELDS) {
                if (exchange.params.containsKey(field)) {
                    alarm.addProperty(field, exchange.params.get(field));
                }
            }
            return result(OK, "成功", null);
        }
    }
}
