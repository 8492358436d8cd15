/*
 * Stand-in server (see StandInServer): the speaker platform's calls on the speaker's owner and the
 * voices it knows, posted as SpeakerPlatform's are (deviceId names the speaker; {recode, msg, data}).
 *   appservice/hjqaccess/getHjqDeviceIdBySn     the smart-home id the speaker was bound under {hjqDeviceId}
 *   appservice/system/queryInfoByPhone          the operator of mobile {operatorValue}: 中国移动 for the
 *                                               mobile network's number blocks (MOBILE_BLOCKS), 其他 else
 *   appservice/voiceprint/addUserVoice          one of three samples (index 0..2) of a voice: an empty
 *                                               voice is refused; index 0 without voiceAccountId begins a
 *                                               new voiceprint of the speaker, isEnd true completes it
 *                                               {voiceAccountId}
 *   appservice/contactlist/addBatchContact4gList  adds the contacts of addJsonStr ([{contactName, contactMobile}])
 *                                               as addContact4gInfo does each; those whose mobile is
 *                                               there already are left out {failList: their mobiles}
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SpeakerVoices {

    /** The first three digits of the mobile network's numbers. */
    private static final List<String> MOBILE_BLOCKS = Arrays.asList("134", "135", "136", "137", "138", "139", "147",
            "150", "151", "152", "157", "158", "159", "172", "178", "182", "183", "184", "187", "188", "195", "197", "198");

    private SpeakerVoices() {
    }

    static void register() {
        StandInServer.route("/appservice/hjqaccess/getHjqDeviceIdBySn", SpeakerVoices::smartHomeId);
        StandInServer.route("/appservice/system/queryInfoByPhone", SpeakerVoices::operator);
        StandInServer.route("/appservice/voiceprint/addUserVoice", SpeakerVoices::sample);
        StandInServer.route("/appservice/contactlist/addBatchContact4gList", SpeakerVoices::addContacts);
    }

    private static MockResponse smartHomeId(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            for (Map.Entry<String, JsonObject> entry : StandInServer.state().speakers.entrySet()) {
                if (speaker != null && entry.getValue() == speaker && !entry.getKey().equals(speaker.get("deviceSn").getAsString())) {
                    JsonObject data = new JsonObject();
                    data.addProperty("hjqDeviceId", entry.getKey());
                    return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
        }
    }

    private static MockResponse operator(Exchange exchange) {
        String mobile = exchange.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "手机号码有误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("operatorValue", MOBILE_BLOCKS.contains(mobile.substring(0, 3)) ? "中国移动" : "其他");
        return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
    }

    private static MockResponse sample(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            String voice = exchange.param("voice");
            if (voice == null || voice.trim().isEmpty()) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "未录到声音，请重新录制", null);
            }
            List<JsonObject> voices = StandInServer.state().speakerVoiceprints.computeIfAbsent(speaker.get("deviceId").getAsString(), k -> new ArrayList<>());
            String id = exchange.param("voiceAccountId");
            JsonObject print = null;
            for (JsonObject v : voices) {
                print = v.get("voiceAccountId").getAsString().equals(id) ? v : print;
            }
            if (print == null && (id == null || id.isEmpty()) && "0".equals(exchange.param("index"))) {
                print = new JsonObject();
                print.addProperty("voiceAccountId", StandInServer.state().newId());
                print.addProperty("name", "");
                print.addProperty("mobile", "");
                voices.add(print);
            }
            if (print == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "声纹不存在", null);
            }
            print.addProperty("samples", Integer.parseInt(exchange.param("index")) + 1);
            print.addProperty("complete", "true".equals(exchange.param("isEnd")));
            JsonObject data = new JsonObject();
            data.add("voiceAccountId", print.get("voiceAccountId"));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse addContacts(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            List<JsonObject> all = StandInServer.state().speakerContacts.computeIfAbsent(speaker.get("deviceId").getAsString(), k -> new ArrayList<>());
            JsonArray failed = new JsonArray();
            for (JsonElement each : JsonParser.parseString(String.valueOf(exchange.param("addJsonStr"))).getAsJsonArray()) {
                String name = each.getAsJsonObject().get("contactName").getAsString();
                String mobile = each.getAsJsonObject().get("contactMobile").getAsString();
                boolean there = false;
                for (JsonObject c : all) {
                    there |= c.get("contactMobile").getAsString().equals(mobile);
                }
                if (there || name.isEmpty()) {
                    failed.add(mobile);
                    continue;
                }
                JsonObject contact = new JsonObject();
                contact.addProperty("cId", StandInServer.state().newId());
                contact.addProperty("contactName", name);
                contact.addProperty("contactMobile", mobile);
                char first = Character.toUpperCase(name.charAt(0));
                contact.addProperty("charName", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
                all.add(contact);
            }
            JsonObject data = new JsonObject();
            data.add("failList", failed);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }
}
