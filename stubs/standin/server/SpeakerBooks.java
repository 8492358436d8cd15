/*
 * Stand-in server (see StandInServer): the speaker platform's audiobook endpoints, as the book detail
 * screen (ContentDetailPresenter, BooksDetailAdapter) and the one-off purchase (PayOneBookActivity)
 * post them. Replies are SpeakerPlatform's {recode, msg, data}. A book is an entry of
 * StandInState.speakerContents (SpeakerPlatform.addContent) with its chapters (addChapter).
 *   appservice/mbhyxContent/getContentDetail          the book (contentId) with its first num chapters,
 *                                                      hasBuyed (a paid order of the caller), paid,
 *                                                      and the speaker's now playing chapter
 *   appservice/mbhyxContent/getContentChapterList     the chapters of page pageNum (pageSize), pageTotal
 *                                                      the number of chapters
 *   appservice/bookCollection/queryBookState          whether the caller collected the book {favor}
 *   appservice/bookCollection/addBook, deleteBook      collect the book or drop it
 *   appservice/bookCollection/getBookList              the caller's collected books, from startSize
 *   appservice/opepackagepay/getOpePackagePayListInShopForContent   the listening packages that hold
 *                                                      the book {list}; none is bought (useState "0")
 *   appservice/bookPlay/play                           the speaker plays the chapter: a sample, or one of
 *                                                      a free or bought book
 *   appservice/chargeAndroid/doOncePay                 an order for the book, left unpaid, with the page
 *                                                      that would take the payment {payInfo}
 *   appservice/chargeBoss/getSmscode                   sends the caller a code (StandInState.speakerSmsCodes) for the package
 *                                                      product whose SMS pid (smsDisplayState "1") is productId
 *   appservice/chargeBoss/doPay                        an order for that product (payMode sms), left unpaid, when smsCode is
 *                                                      the code sent for it; any other code is refused
 *   appservice/chargeAndroid/doPay                     an order for a package's product (productId), left unpaid, with
 *                                                      the page that would take the payment {payInfo}
 *   appservice/opepackagepay/getOwnedOncePayList       the caller's paid book orders {list} with their contentInfo
 *   appservice/opepackagepay/getOwnedOpePackagePayList the caller's bought packages {list}: none, nothing is sold here
 *   appservice/musicCollection/getMusicList            the caller's collected songs, from startSize
 *   appservice/musicCollection/play                    the speaker (deviceId) plays the caller's collected songs,
 *                                                      from musicCode (else the first): its nowPlayMusicCode
 *   platform/app/json/app_home_<deviceType>.json       the speaker home's tab config of that device type
 *                                                      (StandInState.speakerHomeConfigs), else 404: the
 *                                                      app then takes its bundled one
 * The payment itself is not made here: orders stay unpaid (only a test may mark one paid).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import standin.server.StandInServer.Exchange;

public final class SpeakerBooks {

    private SpeakerBooks() {
    }

    static void register() {
        StandInServer.route("/appservice/mbhyxContent/getContentDetail", SpeakerBooks::detail);
        StandInServer.route("/appservice/mbhyxContent/getContentChapterList", SpeakerBooks::chapters);
        StandInServer.route("/appservice/bookCollection/queryBookState", SpeakerBooks::bookState);
        StandInServer.route("/appservice/bookCollection/addBook", SpeakerBooks::collect);
        StandInServer.route("/appservice/bookCollection/deleteBook", SpeakerBooks::collect);
        StandInServer.route("/appservice/bookCollection/getBookList", SpeakerBooks::collected);
        StandInServer.route("/appservice/opepackagepay/getOpePackagePayListInShopForContent", SpeakerBooks::packages);
        StandInServer.route("/appservice/bookPlay/play", SpeakerBooks::play);
        StandInServer.route("/appservice/chargeAndroid/doOncePay", SpeakerBooks::oncePay);
        StandInServer.route("/appservice/chargeAndroid/doPay", SpeakerBooks::productPay);
        StandInServer.route("/appservice/chargeBoss/getSmscode", exchange -> smsPay(exchange, false));
        StandInServer.route("/appservice/chargeBoss/doPay", exchange -> smsPay(exchange, true));
        StandInServer.route("/appservice/opepackagepay/getOwnedOncePayList", SpeakerBooks::ownedOrders);
        StandInServer.route("/appservice/opepackagepay/getOwnedOpePackagePayList", SpeakerBooks::ownedPackages);
        StandInServer.route("/appservice/musicCollection/getMusicList", SpeakerBooks::collectedSongs);
        StandInServer.route("/appservice/musicCollection/play", SpeakerBooks::playCollected);
        StandInServer.route("/platform/app/json/*", SpeakerBooks::homeConfig);
    }

    /** A chapter of the book; a sample plays without a purchase. */
    public static JsonObject addChapter(JsonObject book, String chapterId, String name, boolean sample) {
        JsonObject chapter = new JsonObject();
        chapter.addProperty("chapterId", chapterId);
        chapter.addProperty("chapterName", name);
        chapter.addProperty("sample", sample);
        chapter.addProperty("sourceType", book.get("sourceType") == null ? "1" : book.get("sourceType").getAsString());
        chapter.addProperty("chapterDuration", "600");
        synchronized (StandInServer.state()) {
            if (!book.has("chapters")) {
                book.add("chapters", new JsonArray());
            }
            book.getAsJsonArray("chapters").add(chapter);
            book.addProperty("chapterCount", book.getAsJsonArray("chapters").size());
        }
        return chapter;
    }

    /** A listening package on sale that holds the book, priced in li (1/1000 yuan). */
    public static JsonObject addPackage(JsonObject book, String packageId, String name, int minPayInLi) {
        JsonObject offer = new JsonObject();
        offer.addProperty("packageId", packageId);
        offer.addProperty("packageName", name);
        offer.addProperty("minPayInLi", minPayInLi);
        offer.addProperty("maxPayInLi", minPayInLi);
        offer.addProperty("thirdShow", true);
        offer.addProperty("iconUrl", "");
        // its one product: a month (type "1") at the package's price, pid <packageId>-1
        JsonObject month = new JsonObject();
        month.addProperty("pid", packageId + "-1");
        month.addProperty("type", "1");
        month.addProperty("price", minPayInLi);
        month.addProperty("smsDisplayState", "0");
        JsonArray products = new JsonArray();
        products.add(month);
        offer.add("productPayList", products);
        synchronized (StandInServer.state()) {
            if (!book.has("packages")) {
                book.add("packages", new JsonArray());
            }
            book.getAsJsonArray("packages").add(offer);
        }
        return offer;
    }

    private static JsonObject book(String contentId) {
        for (JsonObject c : StandInServer.state().speakerContents) {
            if (c.get("contentId").getAsString().equals(contentId)) {
                return c;
            }
        }
        return null;
    }

    private static boolean bought(String mobile, String contentId) {
        for (JsonObject order : StandInServer.state().speakerOrders) {
            if (order.get("mobile").getAsString().equals(mobile) && order.get("contentId").getAsString().equals(contentId)
                    && order.get("paid").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> chapterList(JsonObject book) {
        List<JsonObject> out = new ArrayList<>();
        if (book.has("chapters")) {
            book.getAsJsonArray("chapters").forEach(c -> out.add(c.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject withChapters(JsonObject book, List<JsonObject> chapters) {
        JsonObject data = book.deepCopy();
        data.remove("chapters");
        data.remove("packages");
        JsonArray list = new JsonArray();
        chapters.forEach(c -> list.add(c.deepCopy()));
        data.add("chapterList", list);
        data.addProperty("pageTotal", chapterList(book).size());
        if (!data.has("sourceType")) {
            data.addProperty("sourceType", "1");
        }
        if (!data.has("paid")) {
            data.addProperty("paid", false);
        }
        return data;
    }

    private static MockResponse detail(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            JsonObject book = book(String.valueOf(exchange.param("contentId")));
            if (mobile == null || book == null) {
                return SpeakerPlatform.result(mobile == null ? SpeakerPlatform.SESSION_EXPIRED : SpeakerPlatform.FAILED,
                        mobile == null ? "登录已过期" : "内容不存在", null);
            }
            List<JsonObject> chapters = chapterList(book);
            JsonObject data = withChapters(book, chapters.subList(0, Math.min(chapters.size(), number(exchange, "num", 20))));
            data.addProperty("hasBuyed", bought(mobile, book.get("contentId").getAsString()));
            JsonObject speaker = StandInServer.state().speakers.get(String.valueOf(exchange.param("deviceId")));
            if (speaker != null && speaker.has("nowPlayChapterId")) {
                data.add("nowPlayContentId", speaker.get("nowPlayContentId"));
                data.add("nowPlayChapterId", speaker.get("nowPlayChapterId"));
            }
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse chapters(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject book = book(String.valueOf(exchange.param("contentId")));
            if (book == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "内容不存在", null);
            }
            List<JsonObject> chapters = chapterList(book);
            int page = Math.max(1, number(exchange, "pageNum", 1));
            int size = Math.max(1, number(exchange, "pageSize", 20));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", withChapters(book,
                    chapters.subList(Math.min(chapters.size(), (page - 1) * size), Math.min(chapters.size(), page * size))));
        }
    }

    private static MockResponse bookState(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("favor", StandInServer.state().speakerBookCollections
                    .getOrDefault(mobile, new ArrayList<>()).contains(exchange.param("contentId")));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse collect(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            String contentId = exchange.param("contentId");
            if (mobile == null || contentId == null || book(contentId) == null) {
                return SpeakerPlatform.result(mobile == null ? SpeakerPlatform.SESSION_EXPIRED : SpeakerPlatform.FAILED,
                        mobile == null ? "登录已过期" : "内容不存在", null);
            }
            List<String> books = StandInServer.state().speakerBookCollections.computeIfAbsent(mobile, k -> new ArrayList<>());
            books.remove(contentId);
            if (exchange.request.getRequestUrl().encodedPath().endsWith("addBook")) {
                books.add(0, contentId);
            }
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }

    private static MockResponse collected(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            List<String> ids = StandInServer.state().speakerBookCollections.getOrDefault(mobile, new ArrayList<>());
            int from = Math.max(0, number(exchange, "startSize", 0));
            int size = Math.max(1, number(exchange, "limitSize", 20));
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(ids.size(), from + size); i++) {
                JsonObject entry = withChapters(book(ids.get(i)), new ArrayList<>());
                entry.remove("chapterList");
                list.add(entry);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageTotal", ids.size());
            data.add("list", list);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse packages(Exchange exchange) {
        synchronized (StandInServer.state()) {
            JsonObject book = book(String.valueOf(exchange.param("contentId")));
            if (book == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "内容不存在", null);
            }
            JsonArray list = new JsonArray();
            if (book.has("packages")) {
                for (int i = 0; i < book.getAsJsonArray("packages").size(); i++) {
                    JsonObject offer = book.getAsJsonArray("packages").get(i).getAsJsonObject().deepCopy();
                    offer.addProperty("useState", "0");
                    list.add(offer);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse play(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            JsonObject speaker = StandInServer.state().speakers.get(String.valueOf(exchange.param("deviceId")));
            JsonObject book = book(String.valueOf(exchange.param("contentId")));
            if (mobile == null || speaker == null || book == null) {
                return SpeakerPlatform.result(mobile == null ? SpeakerPlatform.SESSION_EXPIRED : SpeakerPlatform.FAILED,
                        mobile == null ? "登录已过期" : speaker == null ? "设备不存在" : "内容不存在", null);
            }
            JsonObject chapter = null;
            for (JsonObject c : chapterList(book)) {
                if (c.get("chapterId").getAsString().equals(exchange.param("chapterId"))) {
                    chapter = c;
                }
            }
            if (chapter == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "章节不存在", null);
            }
            boolean paid = book.has("paid") && book.get("paid").getAsBoolean();
            if (paid && !chapter.get("sample").getAsBoolean() && !bought(mobile, book.get("contentId").getAsString())) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "请先购买", null);
            }
            if (speaker.get("network").getAsInt() == 2) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备已离线", null);
            }
            speaker.add("nowPlayContentId", book.get("contentId"));
            speaker.add("nowPlayChapterId", chapter.get("chapterId"));
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
        }
    }

    private static MockResponse oncePay(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            JsonObject book = book(String.valueOf(exchange.param("contentId")));
            if (mobile == null || book == null) {
                return SpeakerPlatform.result(mobile == null ? SpeakerPlatform.SESSION_EXPIRED : SpeakerPlatform.FAILED,
                        mobile == null ? "登录已过期" : "内容不存在", null);
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", StandInServer.state().newId());
            order.addProperty("mobile", mobile);
            order.add("contentId", book.get("contentId"));
            order.addProperty("payMode", exchange.param("payMode"));
            order.addProperty("paid", false);
            StandInServer.state().speakerOrders.add(order);
            JsonObject data = new JsonObject();
            data.addProperty("payInfo", StandInServer.url() + "pay/order?orderId=" + order.get("orderId").getAsString());
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse productPay(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            for (JsonObject book : StandInServer.state().speakerContents) {
                for (int i = 0; book.has("packages") && i < book.getAsJsonArray("packages").size(); i++) {
                    JsonObject offer = book.getAsJsonArray("packages").get(i).getAsJsonObject();
                    for (com.google.gson.JsonElement product : offer.getAsJsonArray("productPayList")) {
                        if (product.getAsJsonObject().get("pid").getAsString().equals(exchange.param("productId"))) {
                            JsonObject order = new JsonObject();
                            order.addProperty("orderId", StandInServer.state().newId());
                            order.addProperty("mobile", mobile);
                            // a package order is for no one book
                            order.addProperty("contentId", "");
                            order.add("packageId", offer.get("packageId"));
                            order.addProperty("productId", exchange.param("productId"));
                            order.addProperty("payMode", exchange.param("payMode"));
                            order.addProperty("paid", false);
                            StandInServer.state().speakerOrders.add(order);
                            JsonObject data = new JsonObject();
                            data.addProperty("payInfo", StandInServer.url() + "pay/order?orderId=" + order.get("orderId").getAsString());
                            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
                        }
                    }
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "产品不存在", null);
        }
    }

    /** The SMS code for an SMS product of a package, or (pay) the order its right code makes. */
    private static MockResponse smsPay(Exchange exchange, boolean pay) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            String productId = String.valueOf(exchange.param("productId"));
            for (JsonObject book : StandInServer.state().speakerContents) {
                for (int i = 0; book.has("packages") && i < book.getAsJsonArray("packages").size(); i++) {
                    JsonObject offer = book.getAsJsonArray("packages").get(i).getAsJsonObject();
                    for (com.google.gson.JsonElement product : offer.getAsJsonArray("productPayList")) {
                        JsonObject p = product.getAsJsonObject();
                        if (!"1".equals(p.get("smsDisplayState").getAsString()) || !p.has("smsPid") || !productId.equals(p.get("smsPid").getAsString())) {
                            continue;
                        }
                        String key = mobile + "/" + productId;
                        if (!pay) {
                            StandInServer.state().speakerSmsCodes.put(key, String.format("%06d", new java.util.Random().nextInt(1_000_000)));
                            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
                        }
                        String code = StandInServer.state().speakerSmsCodes.get(key);
                        if (code == null || !code.equals(exchange.param("smsCode"))) {
                            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "验证码错误", null);
                        }
                        StandInServer.state().speakerSmsCodes.remove(key);
                        JsonObject order = new JsonObject();
                        order.addProperty("orderId", StandInServer.state().newId());
                        order.addProperty("mobile", mobile);
                        order.addProperty("contentId", "");
                        order.add("packageId", offer.get("packageId"));
                        order.addProperty("productId", productId);
                        order.addProperty("payMode", "sms");
                        order.addProperty("paid", false);
                        StandInServer.state().speakerOrders.add(order);
                        return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
                    }
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, "产品不存在", null);
        }
    }

    private static MockResponse ownedOrders(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            JsonArray list = new JsonArray();
            for (JsonObject order : StandInServer.state().speakerOrders) {
                JsonObject book = book(order.get("contentId").getAsString());
                if (order.get("mobile").getAsString().equals(mobile) && order.get("paid").getAsBoolean() && book != null) {
                    JsonObject info = book.deepCopy();
                    info.remove("chapters");
                    info.remove("packages");
                    info.addProperty("mediaType", "2");
                    JsonObject entry = new JsonObject();
                    entry.add("contentId", book.get("contentId"));
                    entry.add("contentInfo", info);
                    list.add(entry);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse ownedPackages(Exchange exchange) {
        if (SpeakerPlatform.caller(exchange) == null) {
            return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
        }
        JsonObject data = new JsonObject();
        data.add("list", new JsonArray());
        return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
    }

    private static MockResponse collectedSongs(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            List<JsonObject> songs = StandInServer.state().speakerSongCollections.getOrDefault(mobile, new ArrayList<>());
            int from = Math.max(0, number(exchange, "startSize", 0));
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(songs.size(), from + Math.max(1, number(exchange, "limitSize", 20))); i++) {
                list.add(songs.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", data);
        }
    }

    private static MockResponse playCollected(Exchange exchange) {
        synchronized (StandInServer.state()) {
            String mobile = SpeakerPlatform.caller(exchange);
            if (mobile == null) {
                return SpeakerPlatform.result(SpeakerPlatform.SESSION_EXPIRED, "登录已过期", null);
            }
            JsonObject speaker = SpeakerPlatform.speaker(exchange);
            if (speaker == null) {
                return SpeakerPlatform.result(SpeakerPlatform.FAILED, "设备不存在", null);
            }
            String code = exchange.param("musicCode");
            for (JsonObject song : StandInServer.state().speakerSongCollections.getOrDefault(mobile, new ArrayList<>())) {
                if (code == null || code.equals(song.get("musicCode").getAsString())) {
                    speaker.addProperty("nowPlayMusicCode", song.get("musicCode").getAsString());
                    return SpeakerPlatform.result(SpeakerPlatform.OK, "成功", null);
                }
            }
            return SpeakerPlatform.result(SpeakerPlatform.FAILED, code == null ? "没有收藏的歌曲" : "歌曲未收藏", null);
        }
    }

    private static MockResponse homeConfig(Exchange exchange) {
        String name = exchange.request.getRequestUrl().pathSegments().get(exchange.request.getRequestUrl().pathSize() - 1);
        JsonObject config = null;
        if (name.startsWith("app_home_") && name.endsWith(".json")) {
            synchronized (StandInServer.state()) {
                config = StandInServer.state().speakerHomeConfigs.get(name.substring("app_home_".length(), name.length() - ".json".length()));
            }
        }
        return config == null ? new MockResponse().setResponseCode(404) : StandInServer.json(config);
    }

    private static int number(Exchange exchange, String name, int otherwise) {
        try {
            return Integer.parseInt(exchange.param(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
