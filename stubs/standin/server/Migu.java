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
 *   migu/login?ticket=&msisdn=                         the log-in page: the number logged in on it goes back to the
 *                                                      ticket's callBackUrl with its UID (a redirect); the ticket is spent
 *   sportMusic/rest/common/logout.do                   begins a log-out the same way {logoutUrl}
 *   migu/logout?ticket=                                the log-out page: back to the ticket's callBackUrl
 *   sportMusic/1.0/search/music/new/listbykey          the catalogue's search (StandInState.miguCatalogue, Migu.addCatalogueSong)
 *                                                      for text, page pageIndex of pageSize: type 5 (all) {searchAll:
 *                                                      {ranking, data}} lists the songs whose name or singer holds text,
 *                                                      their albums and the songs of a tag holding it, under the names
 *                                                      the app reads them; type 8 the songs whose lyric holds it {searchLyric}
 *   sportMusic/rest/search/music/listbyalbum.do        the catalogue's songs of albumId, page pageNumber of numberPerPage
 *                                                      {intro, musicInfoList}
 *   sportMusic/1.0/rest/sdm/gateway/recommend          the ids of the songs recommended under spallId
 *                                                      (StandInState.miguRecommended) {musicList}
 *   sportMusic/2.0/rest/music/get                      the catalogue's song musicId {musicInfo}
 *   sportMusic/2.0/rest/sdm/queryForSDK                the VIP of the key whose sign (MD5 of path, time and key) the
 *                                                      request carries {endTime} (StandInState.miguVipEnds; none: no endTime)
 *   appservice/system/getMiguMusicVipInfo              the VIP product's price {thirdPriceLi}
 *   appservice/chargeCom/zeroQuery                     the caller's free membership of zeroType: whether it is offered
 *                                                      to them (StandInState.miguZeroOffers, not yet taken) {obtainable},
 *                                                      whether they took it (miguZeroTaken) {hasRight}
 *   appservice/chargeCom/zeroOrder                     the caller takes the free membership of zeroType offered to them
 *                                                      (kept in miguZeroTaken); one not offered or taken is refused
 *   appservice/chargeAndroid/doSpecialPay              an order for the VIP (type), left unpaid, with the page that
 *                                                      would take the payment {payInfo}
 *   appservice/musicCollection/batchQueryCollectState  which of musicCodes the caller collected {codes}
 *   appservice/musicDevPlay/miguPlay                   the speaker plays song playIndex of musicListJsonStr
 *                                                      (its musicCode becomes nowPlayMusicCode, first of its playedMusic)
 *   appservice/musicLastPlay/getPlayList               the songs the speaker played, from startSize (limitSize):
 *                                                      the one playing now {playing}, the others {list}
 *   appservice/musicLastPlay/play                      the speaker plays again a song it played (musicId)
 *   appservice/devicePlayStatus/getDevicePlayStatus   what the speaker plays now {mediaId: its nowPlayMusicCode}
 *   order/rest/qnx/queryUserInfo.do                    the number of the account whose UID (M and the number, as the
 *                                                      log-in page gives it) the uid header carries {userInfoItem: phone}
 *   order/rest/qnx/myMusicLists.do                     the own sheets (StandInState.miguOwnSheets, Migu.addOwnSheet) of
 *                                                      the account whose UID the uid header carries, page pageNo of
 *                                                      pageSize (in the JSON of data), each under the names the app reads
 *                                                      {name: id, picUrl: title, birthday: count of songs}; a UID of no
 *                                                      account is not signed in (resCode 100002)
 *   order/rest/qnx/queryMusicListSongs.do              the songs (id, name, artistName) of that account's sheet musicListId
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
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class Migu {

    private Migu() {
    }

    static void register() {
        StandInServer.route("/sportMusic/1.0/rest/musicSheet/music/query", sealedRoute(Migu::sheetSongs));
        StandInServer.route("/sportMusic/rest/common/login.do", sealedRoute(params -> begin(params, "login")));
        StandInServer.route("/sportMusic/rest/common/logout.do", sealedRoute(params -> begin(params, "logout")));
        StandInServer.route("/migu/login", Migu::loginPage);
        StandInServer.route("/migu/logout", Migu::loginPage);
        StandInServer.route("/sportMusic/1.0/rest/musicSheet/query", sealedRoute(Migu::sheets));
        StandInServer.route("/sportMusic/1.0/search/music/new/listbykey", sealedRoute(Migu::search));
        StandInServer.route("/sportMusic/rest/search/music/listbyalbum.do", sealedRoute(Migu::albumSongs));
        StandInServer.route("/sportMusic/1.0/rest/sdm/gateway/recommend", sealedRoute(Migu::recommended));
        StandInServer.route("/sportMusic/2.0/rest/music/get", sealedRoute(Migu::song));
        StandInServer.route("/appservice/musicCollection/batchQueryCollectState", Migu::collectState);
        StandInServer.route("/appservice/musicDevPlay/miguPlay", Migu::play);
        StandInServer.route("/sportMusic/2.0/rest/sdm/queryForSDK", sealedRoute(Migu::vip));
        StandInServer.route("/appservice/system/getMiguMusicVipInfo", exchange -> {
            JsonObject data = new JsonObject();
            data.addProperty("thirdPriceLi", StandInServer.state().miguVipPriceLi);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        });
        StandInServer.route("/appservice/chargeAndroid/doSpecialPay", Migu::vipOrder);
        StandInServer.route("/appservice/chargeCom/zeroQuery", Migu::zeroQuery);
        StandInServer.route("/appservice/chargeCom/zeroOrder", Migu::zeroOrder);
        StandInServer.route("/appservice/musicLastPlay/getPlayList", Migu::played);
        StandInServer.route("/appservice/musicLastPlay/play", Migu::playAgain);
        StandInServer.route("/appservice/devicePlayStatus/getDevicePlayStatus", exchange -> {
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("mediaId", speaker.get("nowPlayMusicCode"));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        });
        StandInServer.route("/order/rest/qnx/queryUserInfo.do", exchange -> {
            String uid = String.valueOf(exchange.request.getHeader("uid"));
            JsonObject reply = new JsonObject();
            synchronized (StandInServer.state()) {
                if (!StandInServer.state().miguOwnSheets.containsKey(uid) || !uid.matches("M1\\d{10}")) {
                    reply.addProperty("resCode", "100002");
                    reply.addProperty("info", "用户未登录");
                    return new MockResponse().setResponseCode(200).setBody(reply.toString());
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", uid);
            user.addProperty("phone", uid.substring(1));
            reply.addProperty("resCode", "000000");
            reply.add("userInfoItem", user);
            return new MockResponse().setResponseCode(200).setBody(reply.toString());
        });
        StandInServer.route("/order/rest/qnx/myMusicLists.do", exchange -> ownSheets(exchange, false));
        StandInServer.route("/order/rest/qnx/queryMusicListSongs.do", exchange -> ownSheets(exchange, true));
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

    /** A sheet of its own of the Migu account with that UID, with its songs (id, name, artistName). */
    public static JsonObject addOwnSheet(String uid, String sheetId, String title, JsonObject... songs) {
        JsonObject sheet = new JsonObject();
        sheet.addProperty("id", sheetId);
        sheet.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (JsonObject song : songs) {
            list.add(song);
        }
        sheet.add("songs", list);
        synchronized (StandInServer.state()) {
            StandInServer.state().miguOwnSheets.computeIfAbsent(uid, k -> new ArrayList<>()).add(sheet);
        }
        return sheet;
    }

    /** The account's sheets, or the songs of one of them, a page of them as the Qnx GETs ask. */
    private static MockResponse ownSheets(Exchange exchange, boolean songs) {
        JsonObject data = JsonParser.parseString(String.valueOf(exchange.param("data"))).getAsJsonObject();
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.state()) {
            List<JsonObject> sheets = StandInServer.state().miguOwnSheets.get(String.valueOf(exchange.request.getHeader("uid")));
            if (sheets == null) {
                reply.addProperty("resCode", "100002");
                reply.addProperty("info", "用户未登录");
                return new MockResponse().setResponseCode(200).setBody(reply.toString());
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sheet : sheets) {
                if (!songs) {
                    JsonObject row = new JsonObject();
                    row.add("name", sheet.get("id"));
                    row.add("picUrl", sheet.get("title"));
                    row.addProperty("birthday", String.valueOf(sheet.getAsJsonArray("songs").size()));
                    items.add(row);
                } else if (sheet.get("id").getAsString().equals(data.get("musicListId").getAsString())) {
                    for (JsonElement song : sheet.getAsJsonArray("songs")) {
                        items.add(song.getAsJsonObject());
                    }
                }
            }
            JsonObject paging = new JsonObject();
            paging.add("pageIndex", data.get("pageNo"));
            paging.add("pageSize", data.get("pageSize"));
            reply.addProperty("resCode", "000000");
            reply.addProperty(songs ? "totalcount" : "totalCount", items.size());
            reply.add("list", page(items, paging));
        }
        return new MockResponse().setResponseCode(200).setBody(reply.toString());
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

    /** A song of the catalogue that its search finds, on its album, with its lyric and tags. */
    public static JsonObject addCatalogueSong(String copyrightId, String name, String singer, String albumId, String album, String lyric, String... tags) {
        JsonObject song = new JsonObject();
        song.addProperty("id", copyrightId);
        song.addProperty("copyrightId", copyrightId);
        song.addProperty("name", name);
        JsonObject artist = new JsonObject();
        artist.addProperty("name", singer);
        JsonArray singers = new JsonArray();
        singers.add(artist);
        song.add("singers", singers);
        JsonObject onAlbum = new JsonObject();
        onAlbum.addProperty("id", albumId);
        onAlbum.addProperty("name", album);
        JsonArray albums = new JsonArray();
        albums.add(onAlbum);
        song.add("albums", albums);
        song.addProperty("lyric", lyric);
        JsonArray labels = new JsonArray();
        for (String tag : tags) {
            labels.add(tag);
        }
        song.add("tags", labels);
        synchronized (StandInServer.state()) {
            StandInServer.state().miguCatalogue.add(song);
        }
        return song;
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

    /**
     * A sealed route's handler: the body is opened with the channel code that opens it (none: 401)
     * and the handler's reply to its JSON goes back sealed with the same code.
     */
    private static StandInServer.Handler sealedRoute(Function<JsonObject, JsonObject> handler) {
        return exchange -> {
            Object[] request = open(exchange);
            if (request == null) {
                return new MockResponse().setResponseCode(401);
            }
            return sealed((String) request[0], handler.apply((JsonObject) request[1]));
        };
    }

    private static MockResponse sealed(String key, JsonObject reply) {
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key).doFinal(reply.toString().getBytes(StandardCharsets.UTF_8));
            return new MockResponse().setHeader("Content-Type", "text/plain;charset=UTF-8").setBody(Base64.getEncoder().encodeToString(sealed));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static JsonObject sheetSongs(JsonObject params) {
        JsonObject reply = new JsonObject();
        List<JsonObject> songs = StandInServer.state().miguSheets.get(params.has("musicSheetId") ? params.get("musicSheetId").getAsString() : "");
        if (songs == null) {
            reply.addProperty("resCode", "200002");
            reply.addProperty("resMsg", "歌单不存在");
            return reply;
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
        return reply;
    }

    private static JsonObject sheets(JsonObject params) {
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
        return reply;
    }

    /** Begins a log-in or log-out: a ticket for the callBackUrl and the page of that name to go on. */
    private static JsonObject begin(JsonObject params, String page) {
        JsonObject reply = new JsonObject();
        if (!params.has("callBackUrl")) {
            reply.addProperty("resCode", "100001");
            reply.addProperty("resMsg", "缺少callBackUrl");
            return reply;
        }
        String ticket;
        synchronized (StandInServer.state()) {
            ticket = "T" + (StandInServer.state().miguLogins.size() + 1);
            StandInServer.state().miguLogins.put(ticket, params.get("callBackUrl").getAsString());
        }
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        reply.addProperty(page + "Url", StandInServer.url() + "migu/" + page + "?ticket=" + ticket);
        return reply;
    }

    /** The log-in (with the msisdn logged in) or log-out page: a redirect to the ticket's callback, once. */
    private static MockResponse loginPage(Exchange exchange) {
        String callback;
        synchronized (StandInServer.state()) {
            callback = StandInServer.state().miguLogins.put(String.valueOf(exchange.param("ticket")), "");
        }
        if (callback == null || callback.isEmpty()) {
            return new MockResponse().setResponseCode(404);
        }
        String msisdn = exchange.param("msisdn");
        if (exchange.request.getPath().startsWith("/migu/login")) {
            if (msisdn == null || !msisdn.matches("1\\d{10}")) {
                return new MockResponse().setResponseCode(200).setBody("请输入手机号");
            }
            callback += (callback.contains("?") ? "&" : "?") + "UID=M" + msisdn;
        }
        return new MockResponse().setResponseCode(302).setHeader("Location", callback);
    }

    private static JsonArray page(List<JsonObject> items, JsonObject params) {
        int page = Math.max(1, Integer.parseInt(params.get("pageIndex").getAsString()));
        int size = Math.max(1, Integer.parseInt(params.get("pageSize").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i).deepCopy());
        }
        return list;
    }

    private static JsonObject holding(String outer, String inner, JsonArray items) {
        JsonObject list = new JsonObject();
        list.add(inner, items);
        JsonObject holder = new JsonObject();
        holder.add(outer, list);
        return holder;
    }

    private static JsonObject search(JsonObject params) {
        String text = params.has("text") ? params.get("text").getAsString() : "";
        String type = params.has("type") ? params.get("type").getAsString() : "";
        JsonObject reply = new JsonObject();
        if (text.isEmpty() || !("5".equals(type) || "8".equals(type))) {
            reply.addProperty("resCode", "100001");
            reply.addProperty("resMsg", text.isEmpty() ? "缺少text" : "不支持的搜索类型");
            return reply;
        }
        List<JsonObject> songs = new ArrayList<>();
        List<JsonObject> tagged = new ArrayList<>();
        List<JsonObject> lyrics = new ArrayList<>();
        java.util.Map<String, JsonObject> albums = new java.util.LinkedHashMap<>();
        synchronized (StandInServer.state()) {
            for (JsonObject song : StandInServer.state().miguCatalogue) {
                JsonObject singer = song.getAsJsonArray("singers").get(0).getAsJsonObject();
                JsonObject album = song.getAsJsonArray("albums").get(0).getAsJsonObject();
                if (song.get("name").getAsString().contains(text) || singer.get("name").getAsString().contains(text)) {
                    songs.add(song);
                }
                for (JsonElement tag : song.getAsJsonArray("tags")) {
                    if (tag.getAsString().contains(text) && !tagged.contains(song)) {
                        tagged.add(song);
                    }
                }
                if (song.get("lyric").getAsString().contains(text)) {
                    lyrics.add(song);
                }
                String albumId = album.get("id").getAsString();
                if (albums.containsKey(albumId)) {
                    albums.get(albumId).addProperty("songNum", albums.get(albumId).get("songNum").getAsInt() + 1);
                } else if (album.get("name").getAsString().contains(text) || singer.get("name").getAsString().contains(text)) {
                    JsonObject hit = album.deepCopy();
                    hit.add("singers", song.getAsJsonArray("singers").deepCopy());
                    hit.addProperty("albumPic", "");
                    hit.addProperty("songNum", 1);
                    albums.put(albumId, hit);
                }
            }
        }
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        if ("8".equals(type)) {
            JsonArray hits = page(lyrics, params);
            JsonObject lyric = holding("lyricList", "lyrics", hits);
            JsonObject songsOf = new JsonObject();
            songsOf.add("lyricSongs", hits.deepCopy());
            lyric.add("lyricData", songsOf);
            reply.add("searchLyric", lyric);
            return reply;
        }
        JsonArray songPage = page(songs, params);
        JsonArray albumPage = page(new ArrayList<>(albums.values()), params);
        JsonArray tagPage = page(tagged, params);
        // the app reads the albums under ranking.songs and the songs under ranking.albums
        JsonObject ranking = new JsonObject();
        ranking.add("songs", holding("songList", "items", albumPage));
        ranking.add("albums", holding("albumList", "items", songPage));
        ranking.add("playlists", holding("playlistList", "items", tagPage));
        JsonObject data = new JsonObject();
        data.add("songResult", holding("result", "songs", songPage.deepCopy()));
        data.add("albumResult", holding("result", "albums", albumPage.deepCopy()));
        data.add("songData", holding("result", "songs", tagPage.deepCopy()));
        JsonObject all = new JsonObject();
        all.add("ranking", ranking);
        all.add("data", data);
        reply.add("searchAll", all);
        return reply;
    }

    private static JsonObject albumSongs(JsonObject params) {
        String album = params.has("albumId") ? params.get("albumId").getAsString() : "";
        List<JsonObject> songs = new ArrayList<>();
        synchronized (StandInServer.state()) {
            for (JsonObject song : StandInServer.state().miguCatalogue) {
                if (song.getAsJsonArray("albums").get(0).getAsJsonObject().get("id").getAsString().equals(album)) {
                    songs.add(musicInfo(song));
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (songs.isEmpty()) {
            reply.addProperty("resCode", "200002");
            reply.addProperty("resMsg", "专辑不存在");
            return reply;
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("pageIndex", params.get("pageNumber").getAsString());
        paging.addProperty("pageSize", params.get("numberPerPage").getAsString());
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        reply.addProperty("intro", songs.size() + "首");
        reply.add("musicInfoList", page(songs, paging));
        return reply;
    }

    /** A catalogue song as the Migu calls give a song (MusicInfo). */
    private static JsonObject musicInfo(JsonObject song) {
        JsonObject info = new JsonObject();
        info.addProperty("musicId", song.get("copyrightId").getAsString());
        info.addProperty("musicName", song.get("name").getAsString());
        info.addProperty("singerName", song.getAsJsonArray("singers").get(0).getAsJsonObject().get("name").getAsString());
        info.addProperty("picUrl", "");
        return info;
    }

    private static JsonObject recommended(JsonObject params) {
        JsonArray list = new JsonArray();
        synchronized (StandInServer.state()) {
            String spall = params.has("spallId") ? params.get("spallId").getAsString() : "";
            for (String id : StandInServer.state().miguRecommended.getOrDefault(spall, new ArrayList<>())) {
                list.add(id);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resCode", "000000");
        reply.addProperty("resMsg", "成功");
        reply.add("musicList", list);
        return reply;
    }

    private static JsonObject song(JsonObject params) {
        String id = params.has("musicId") ? params.get("musicId").getAsString() : "";
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.state()) {
            for (JsonObject song : StandInServer.state().miguCatalogue) {
                if (song.get("copyrightId").getAsString().equals(id)) {
                    reply.addProperty("resCode", "000000");
                    reply.addProperty("resMsg", "成功");
                    reply.add("musicInfo", musicInfo(song));
                    return reply;
                }
            }
        }
        reply.addProperty("resCode", "200002");
        reply.addProperty("resMsg", "歌曲不存在");
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject vip(JsonObject params) {
        JsonObject reply = new JsonObject();
        synchronized (StandInServer.state()) {
            for (JsonObject config : StandInServer.state().speakerHomeConfigs.values()) {
                String key = config.has("miguVIPKey") ? config.get("miguVIPKey").getAsString() : "";
                String sign = md5("/sportMusic/2.0/rest/sdm/queryForSDK" + params.get("time").getAsString() + key);
                if (!key.isEmpty() && sign.equalsIgnoreCase(params.get("sign").getAsString())) {
                    reply.addProperty("resCode", "000000");
                    reply.addProperty("resMsg", "成功");
                    if (StandInServer.state().miguVipEnds.containsKey(key)) {
                        reply.addProperty("endTime", StandInServer.state().miguVipEnds.get(key));
                    }
                    return reply;
                }
            }
        }
        reply.addProperty("resCode", "100002");
        reply.addProperty("resMsg", "签名错误");
        return reply;
    }

    private static MockResponse zeroQuery(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            boolean taken = StandInServer.state().miguZeroTaken.contains(mobile + "/" + exchange.param("zeroType"));
            JsonObject data = new JsonObject();
            data.addProperty("obtainable", !taken && StandInServer.state().miguZeroOffers.contains(exchange.param("zeroType")));
            data.addProperty("hasRight", taken);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse zeroOrder(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            if (!StandInServer.state().miguZeroOffers.contains(exchange.param("zeroType"))
                    || !StandInServer.state().miguZeroTaken.add(mobile + "/" + exchange.param("zeroType"))) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "不可领取", null);
            }
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", new JsonObject());
        }
    }

    private static MockResponse vipOrder(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            if (!"MIGU_MUSIC_VIP".equals(exchange.param("type"))) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "产品不存在", null);
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", StandInServer.state().newId());
            order.addProperty("mobile", mobile);
            // a VIP order is for no one book
            order.addProperty("contentId", "");
            order.addProperty("type", exchange.param("type"));
            order.addProperty("payMode", exchange.param("payMode"));
            order.addProperty("paid", false);
            StandInServer.state().speakerOrders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("payInfo", StandInServer.url() + "pay/order?orderId=" + order.get("orderId").getAsString());
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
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
            JsonObject song = list.get(index).getAsJsonObject();
            speaker.addProperty("nowPlayMusicCode", song.get("musicCode").getAsString());
            JsonObject entry = new JsonObject();
            entry.add("musicCode", song.get("musicCode"));
            entry.add("musicName", song.get("musicName"));
            entry.add("singer", song.get("singerName"));
            addPlayed(speaker, entry);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }

    /** The song (musicCode, musicName, singer) first among those the speaker played, once. */
    public static void addPlayed(JsonObject speaker, JsonObject song) {
        synchronized (StandInServer.state()) {
            JsonArray played = speaker.has("playedMusic") ? speaker.getAsJsonArray("playedMusic") : new JsonArray();
            JsonArray now = new JsonArray();
            now.add(song);
            for (JsonElement before : played) {
                if (!before.getAsJsonObject().get("musicCode").equals(song.get("musicCode"))) {
                    now.add(before);
                }
            }
            speaker.add("playedMusic", now);
        }
    }

    private static MockResponse played(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            String now = speaker.has("nowPlayMusicCode") ? speaker.get("nowPlayMusicCode").getAsString() : "";
            List<JsonObject> others = new ArrayList<>();
            JsonObject data = new JsonObject();
            for (JsonElement song : speaker.has("playedMusic") ? speaker.getAsJsonArray("playedMusic") : new JsonArray()) {
                if (now.equals(song.getAsJsonObject().get("musicCode").getAsString())) {
                    data.add("playing", song.deepCopy());
                } else {
                    others.add(song.getAsJsonObject());
                }
            }
            int from = Math.max(0, Integer.parseInt(String.valueOf(exchange.param("startSize"))));
            int size = Math.max(1, Integer.parseInt(String.valueOf(exchange.param("limitSize"))));
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(others.size(), from + size); i++) {
                list.add(others.get(i).deepCopy());
            }
            if (from > 0) {
                data.remove("playing");
            }
            data.add("list", list);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse playAgain(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            for (JsonElement song : speaker.has("playedMusic") ? speaker.getAsJsonArray("playedMusic") : new JsonArray()) {
                if (song.getAsJsonObject().get("musicCode").getAsString().equals(exchange.param("musicId"))) {
                    speaker.addProperty("nowPlayMusicCode", exchange.param("musicId"));
                    addPlayed(speaker, song.getAsJsonObject().deepCopy());
                    return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "歌曲未播放过", null);
        }
    }
}
