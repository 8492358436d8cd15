/*
 * Stand-in server (see StandInServer): the Migu music catalogue that the speaker's Migu screens
 * query (app.api.MusicApi through PostRequests), and the speaker platform's calls on Migu songs.
 * The catalogue's request and reply bodies are JSON, AES-encrypted (ECB, PKCS5) and Base64-coded
 * with the channel code as key (app.sdk.core.util.AesCipher); the channel code is the miguKey of
 * the speaker home's config (StandInState.speakerHomeConfigs), so a body is read with the first of
 * those keys that opens it, and the reply is sealed with the same key. Replies carry resCode
 * "000000" on success.
 *   sportMusic/1.0/rest/musicSheet/music/query         the songs startNum..endNum (from 1) of the sheet
 *                                                      musicSheetId (StandInState.miguSheets) {musicInfos}
 *   sportMusic/1.0/rest/musicSheet/query               the sheets of type typeId (StandInState.miguSheetTypes),
 *                                                      each with the count of its songs {musicSheetInfos}
 *   sportMusic/rest/common/login.do                    begins a log-in to Migu: a ticket for callBackUrl
 *                                                      (StandInState.miguLogins) and the page to log in on
 *                                                      {loginUrl}
 *   appservice/musicCollection/batchQueryCollectState  which of musicCodes the caller collected {codes}
 *   appservice/musicDevPlay/miguPlay                   the speaker plays song playIndex of musicListJsonStr
 *                                                      (its musicCode becomes nowPlayMusicCode)
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class Migu {

    private Migu() {
    }

    static void register() {
        StandInServer.route("/sportMusic/1.0/rest/musicSheet/music/query", Migu::sheetSongs);
        StandInServer.route("/sportMusic/rest/common/login.do", Migu::login);
        StandInServer.route("/sportMusic/1.0/rest/musicSheet/query", Migu::sheets);
        StandInServer.route("/appservice/musicCollection/batchQueryCollectState", Migu::collectState);
        StandInServer.route("/appservice/musicDevPlay/miguPlay", Migu::play);
    }

    /** A song of the sheet, as the catalogue lists it. */
    public static JsonObject addSong(String sheetId, String musicId, String name, String singer) {
        JsonObject song = new JsonObject();
        song.addProperty("musicId", musicId);
        song.addProperty("musicName", name);
        song.addProperty("singerName", singer);
        synchronized (StandInServer.state()) {
            StandInServer.state().miguSheets.computeIfAbsent(sheetId, k -> new ArrayList<>()).add(song);
        }
        return song;
    }

    /** A sheet of the catalogue under that type. */
    public static JsonObject addSheet(String typeId, String sheetId, String title, String description) {
        JsonObject sheet = new JsonObject();
        sheet.addProperty("musicSheetId", sheetId);
        sheet.addProperty("title", title);
        sheet.addProperty("imgUrl", "");
        sheet.addProperty("description", description);
        synchronized (StandInServer.state()) {
            StandInServer.state().miguSheetTypes.computeIfAbsent(typeId, k -> new ArrayList<>()).add(sheet);
        }
        return sheet;
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return cipher;
    }

    /** The key that opens the body, and the body's JSON; null when no channel code opens it. */
    private static Object[] open(Exchange exchange) {
        synchronized (StandInServer.state()) {
            for (JsonObject config : StandInServer.state().speakerHomeConfigs.values()) {
                if (!config.has("miguKey")) {
                    continue;
                }
                String key = config.get("miguKey").getAsString();
                try {
                    byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(exchange.body.trim()));
                    JsonElement json = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        return new Object[]{key, json.getAsJsonObject()};
                    }
                } catch (Exception wrongKey) {
                    // the next channel code
                }
            }
        }
        return null;
    }

    private static MockResponse sealed(String key, JsonObject reply) {
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key).doFinal(reply.toString().getBytes(StandardCharsets.UTF_8));
            return new MockResponse().setHeader("Content-Type", "text/plain;charset=UTF-8").setBody(Base64.getEncoder().encodeToString(sealed));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static MockResponse sheetSongs(Exchange exchange) {
        Object[] request = open(exchange);
        if (request == null) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject params = (JsonObject) request[1];
        JsonObject reply = new JsonObject();
        List<JsonObject> songs = StandInServer.state().miguSheets.get(params.has("musicSheetId") ? params.get("musicSheetId").getAsString() : "");
        if (songs == null) {
            reply.addProperty("resCode", "200002");
            reply.addProperty("resMsg", "歌单不存在");
            return sealed((String) request[0], reply);
        }
        int from = Math.max(1, Integer.parseInt(params.get("startNum").getAsString()));
        int to = Integer.parseInt(params.get("endNum").getAsString());
        JsonArray list = new JsonArray();
        synchronized (StandInServer.state()) {
            for (int i = from; i <= Math.min(to, songs.size()); i++) {
                list.add(songs.get(i - 1).deepCopy());
            }
        }
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        reply.add("musicInfos", list);
        return sealed((String) request[0], reply);
    }

    private static MockResponse sheets(Exchange exchange) {
        Object[] request = open(exchange);
        if (request == null) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject params = (JsonObject) request[1];
        JsonArray list = new JsonArray();
        synchronized (StandInServer.state()) {
            String type = params.has("typeId") ? params.get("typeId").getAsString() : "";
            for (JsonObject sheet : StandInServer.state().miguSheetTypes.getOrDefault(type, new ArrayList<>())) {
                JsonObject info = sheet.deepCopy();
                info.addProperty("musicCount", String.valueOf(StandInServer.state().miguSheets.getOrDefault(
                        sheet.get("musicSheetId").getAsString(), new ArrayList<>()).size()));
                list.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        reply.add("musicSheetInfos", list);
        return sealed((String) request[0], reply);
    }

    private static MockResponse login(Exchange exchange) {
        Object[] request = open(exchange);
        if (request == null) {
            return new MockResponse().setResponseCode(401);
        }
        JsonObject params = (JsonObject) request[1];
        JsonObject reply = new JsonObject();
        if (!params.has("callBackUrl")) {
            reply.addProperty("resCode", "100001");
            reply.addProperty("resMsg", "缺少callBackUrl");
            return sealed((String) request[0], reply);
        }
        String ticket;
        synchronized (StandInServer.state()) {
            ticket = "T" + (StandInServer.state().miguLogins.size() + 1);
            StandInServer.state().miguLogins.put(ticket, params.get("callBackUrl").getAsString());
        }
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        reply.addProperty("loginUrl", StandInServer.url() + "migu/login?ticket=" + ticket);
        return sealed((String) request[0], reply);
    }

    private static MockResponse collectState(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            List<String> wanted = Arrays.asList(String.valueOf(exchange.param("musicCodes")).split(","));
            JsonArray codes = new JsonArray();
            for (JsonObject song : StandInServer.state().speakerSongCollections.getOrDefault(mobile, new ArrayList<>())) {
                if (wanted.contains(song.get("musicCode").getAsString())) {
                    codes.add(song.get("musicCode").getAsString());
                }
            }
            JsonObject data = new JsonObject();
            data.add("codes", codes);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse play(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String deviceId = exchange.param("deviceId");
            JsonObject speaker = deviceId == null ? null : StandInServer.state().speakers.get(deviceId);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            JsonArray list = JsonParser.parseString(String.valueOf(exchange.param("musicListJsonStr"))).getAsJsonArray();
            int index = Integer.parseInt(String.valueOf(exchange.param("playIndex")));
            if (index < 0 || index >= list.size()) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "参数错误", null);
            }
            speaker.addProperty("nowPlayMusicCode", list.get(index).getAsJsonObject().get("musicCode").getAsString());
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }
}
