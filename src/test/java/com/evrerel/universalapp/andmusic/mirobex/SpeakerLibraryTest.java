package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.mineTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shown;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shows;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.speakerHome;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintManagementActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MusicSearchActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.SpeakerBooks;
import standin.server.SpeakerPlatform;
import standin.server.StandInServer;

/**
 * What the speaker's owner finds and plays through the speaker home (reached as SpeakerAssistantTest
 * reaches it): search results, a book's chapters and its purchase, the voiceprints.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerLibraryTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Waits for the text, letting the screens' delayed list updates run. */
    private static View arrives(Activity screen, String text) throws InterruptedException {
        assertTrue("no " + text + " in " + ScreenText.visibleTexts(screen.getWindow().getDecorView()), ScreenText.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shows(screen, text) != null;
        }, 10_000));
        return shows(screen, text);
    }

    /** The screen of that class that {@code from} starts once its request is answered. */
    private static <T extends Activity> T await(Activity from, Class<T> next) throws InterruptedException {
        android.content.Intent[] hit = new android.content.Intent[1];
        assertTrue("not started: " + next.getSimpleName(), ScreenText.idleUntil(() -> {
            for (android.content.Intent i; hit[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                hit[0] = next.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return hit[0] != null;
        }, 10_000));
        return org.robolectric.Robolectric.buildActivity(next, hit[0]).setup().get();
    }

    private static void tapRow(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The book detail of the first search hit for the query, typed on the speaker home's search. */
    private static BooksDetailActivity searchAndOpen(String query, String hit) throws Exception {
        MusicHomeMirobexActivity home = speakerHome();
        home.findViewById(AppResources.IdRes.search).performClick();
        MusicSearchActivity search = open(home, MusicSearchActivity.class);
        ((SearchView) search.findViewById(AppResources.IdRes.menu_search)).setQuery(query, true);
        tapRow(arrives(search, hit));
        return open(search, BooksDetailActivity.class);
    }

    private static JsonObject book(String id, String name, String author, boolean paid) {
        for (JsonObject c : StandInServer.state().speakerContents) {
            if (c.get("contentId").getAsString().equals(id)) {
                return c;
            }
        }
        JsonObject book = SpeakerPlatform.addContent(id, name, author, 1);
        book.addProperty("paid", paid);
        SpeakerBooks.addChapter(book, id + "-1", name + " 第一回", true);
        SpeakerBooks.addChapter(book, id + "-2", name + " 第二回", false);
        return book;
    }

    @Test
    public void searchResultsOpenTheBookWhoseSampleChapterPlaysOnTheSpeaker() throws Exception {
        book("b1", "平凡的世界", "路遥", false);
        book("b2", "人生", "路遥", false);
        book("b3", "活着", "余华", false);
        BooksDetailActivity detail = searchAndOpen("路遥", "人生");
        assertNull("only the hits are listed", shows(detail, "活着"));

        tapRow(arrives(detail, "人生 第一回"));
        // a speaker without a screen: its now-playing page opens
        MiroBexWebViewActivity playing = await(detail, MiroBexWebViewActivity.class);
        assertTrue(playing.getIntent().getStringExtra("url"), playing.getIntent().getStringExtra("url") != null);
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        assertEquals("b2-1", speaker.get("nowPlayChapterId").getAsString());
    }

    @Test
    public void aLockedChapterOfAPaidBookOffersThePurchaseWhoseOrderStaysUnpaid() throws Exception {
        JsonObject book = book("p1", "三国演义", "罗贯中", true);
        book.add("priceList", com.google.gson.JsonParser.parseString("[{\"priceValue\":\"9.9\"}]"));
        SpeakerBooks.addPackage(book, "pk1", "畅听会员", 19900);
        BooksDetailActivity detail = searchAndOpen("三国", "三国演义");
        arrives(detail, "购买畅听资源 19.90元起");
        tapRow(arrives(detail, "三国演义 第二回"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("nothing plays", StandInServer.state().speakers.get(SN).has("nowPlayChapterId")
                && "p1-2".equals(StandInServer.state().speakers.get(SN).get("nowPlayChapterId").getAsString()));
        androidx.fragment.app.DialogFragment offer = null;
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                offer = (androidx.fragment.app.DialogFragment) f;
            }
        }
        assertTrue(offer != null && ScreenText.visibleTexts(offer.getDialog()).contains("购买畅听资源 19.90元起"));

        offer.getDialog().findViewById(AppResources.IdRes.goumai_album).performClick();
        com.evrerel.universalapp.andmusic.mirobex.home.PayOneBookActivity pay = open(detail, com.evrerel.universalapp.andmusic.mirobex.home.PayOneBookActivity.class);
        shown(pay, "立即支付 ￥9.9");
        pay.findViewById(AppResources.IdRes.goumai_hearing_layout_one).performClick();
        MiroBexWebViewActivity page = await(pay, MiroBexWebViewActivity.class);
        JsonObject order = StandInServer.state().speakerOrders.get(StandInServer.state().speakerOrders.size() - 1);
        assertEquals("p1", order.get("contentId").getAsString());
        assertTrue(page.getIntent().getStringExtra("url").endsWith("orderId=" + order.get("orderId").getAsString()));
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void theVoiceprintsOfTheSpeakerAreListed() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        SpeakerPlatform.addVoiceprint("SPK01", "v1", "妈妈", "13900000002");
        VoiceprintManagementActivity voices = tap(home, "声纹管理", VoiceprintManagementActivity.class);
        shown(voices, "添加声纹");
        com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditingActivity voice =
                tap(voices, "妈妈 的声纹", com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditingActivity.class);
        arrives(voice, "妈妈");
        voice.findViewById(AppResources.IdRes.voiceprint_editing_name_layout).performClick();
        com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditNameActivity name =
                open(voice, com.evrerel.universalapp.andmusic.mirobex.my.VoiceprintEditNameActivity.class);
        ((android.widget.EditText) name.findViewById(AppResources.IdRes.edit_name)).setText("外婆");
        name.findViewById(AppResources.IdRes.completed).performClick();
        assertTrue(ScreenText.idleUntil(() -> "外婆".equals(StandInServer.state().speakerVoiceprints.get(SN).get(0).get("name").getAsString()), 10_000));
        assertEquals("13900000002", StandInServer.state().speakerVoiceprints.get(SN).get(0).get("mobile").getAsString());
        arrives(voices, "外婆 的声纹");
    }

    /** The speaker home whose config has the collection tab first (the platform's, not the bundled one). */
    private static MusicHomeMirobexActivity homeWithCollections() throws Exception {
        StandInServer.state().speakerHomeConfigs.put("31889", com.google.gson.JsonParser.parseString(
                "{\"name\":\"音箱\",\"miguKey\":\"mk\",\"miguIdType\":0,\"data\":["
                        + "{\"tabType\":0,\"title\":\"我的\",\"show\":1},{\"tabType\":1,\"title\":\"推荐\",\"show\":1}]}").getAsJsonObject());
        return speakerHome();
    }

    @Test
    public void aBookIsCollectedFromItsDetail() throws Exception {
        book("k1", "围城", "钱钟书", false);
        BooksDetailActivity detail = searchAndOpen("钱钟书", "围城");
        arrives(detail, "围城 第一回");
        detail.getWindow().getDecorView().findViewById(AppResources.IdRes.collection).performClick();
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().speakerBookCollections
                .getOrDefault(SpeakerAssistantTest.PHONE, new java.util.ArrayList<>()).contains("k1"), 10_000));
    }

    @Test
    public void anUnboundMiguAccountIsOfferedTheBindScreen() throws Exception {
        MusicHomeMirobexActivity home = homeWithCollections();
        View entry = arrives(home, "授权登录查看内容");
        ((View) entry.getParent()).findViewById(AppResources.IdRes.my_migu).performClick();
        com.evrerel.universalapp.andmusic.mirobex.home.BindMiguActivity bind =
                open(home, com.evrerel.universalapp.andmusic.mirobex.home.BindMiguActivity.class);
        shown(bind, "我的咪咕");
    }

    @Test
    public void aListeningPackageOfferedForALockedChapterIsOrderedButStaysUnpaid() throws Exception {
        JsonObject book = book("p2", "水浒传", "施耐庵", true);
        book.add("priceList", com.google.gson.JsonParser.parseString("[{\"priceValue\":\"9.9\"}]"));
        SpeakerBooks.addPackage(book, "pk2", "名著畅听包", 15900);
        BooksDetailActivity detail = searchAndOpen("水浒", "水浒传");
        arrives(detail, "购买畅听资源 15.90元起");
        com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity buy = packageOffer(detail, "水浒传 第二回");
        arrives(buy, "名著畅听包");
        arrives(buy, "￥15.90");
        buy.findViewById(AppResources.IdRes.hearing_resources_layout).performClick();
        MiroBexWebViewActivity page = await(buy, MiroBexWebViewActivity.class);
        JsonObject order = StandInServer.state().speakerOrders.get(StandInServer.state().speakerOrders.size() - 1);
        assertEquals("pk2-1", order.get("productId").getAsString());
        assertTrue(page.getIntent().getStringExtra("url").endsWith("orderId=" + order.get("orderId").getAsString()));
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void aListeningPackageBoughtBySmsIsOrderedWithTheSentCodeButStaysUnpaid() throws Exception {
        JsonObject book = book("p3", "西游记", "吴承恩", true);
        JsonObject month = SpeakerBooks.addPackage(book, "pk3", "经典畅听包", 9900).getAsJsonArray("productPayList").get(0).getAsJsonObject();
        month.addProperty("smsDisplayState", "1");
        month.addProperty("smsPid", "pk3-sms");
        month.addProperty("smsPrice", 9900);
        book.add("priceList", com.google.gson.JsonParser.parseString("[{\"priceValue\":\"9.9\"}]"));
        BooksDetailActivity detail = searchAndOpen("西游", "西游记");
        arrives(detail, "购买畅听资源 9.90元起");
        com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity buy = packageOffer(detail, "西游记 第二回");
        arrives(buy, "经典畅听包");
        buy.findViewById(AppResources.IdRes.hearing_resources_layout).performClick();
        com.evrerel.universalapp.andmusic.mirobex.my.VerificationCodeActivity sms = open(buy, com.evrerel.universalapp.andmusic.mirobex.my.VerificationCodeActivity.class);
        String key = SpeakerAssistantTest.PHONE + "/pk3-sms";
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().speakerSmsCodes.containsKey(key), 10_000));
        String code = StandInServer.state().speakerSmsCodes.get(key);
        android.widget.EditText input = sms.findViewById(AppResources.IdRes.edit_text_view);
        int orders = StandInServer.state().speakerOrders.size();
        // a wrong code is refused: no order, the boxes emptied for another try
        input.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        assertTrue(ScreenText.idleUntil(() -> input.getText().length() == 0, 10_000));
        assertEquals(orders, StandInServer.state().speakerOrders.size());
        input.setText(code);
        assertTrue(ScreenText.idleUntil(sms::isFinishing, 10_000));
        JsonObject order = StandInServer.state().speakerOrders.get(orders);
        assertEquals("pk3-sms", order.get("productId").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    /** The listening-package screen that a locked chapter's offer opens. */
    private static com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity packageOffer(BooksDetailActivity detail, String chapter) throws Exception {
        tapRow(arrives(detail, chapter));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment offer = null;
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                offer = (androidx.fragment.app.DialogFragment) f;
            }
        }
        offer.getDialog().findViewById(AppResources.IdRes.goumai_hearing_layout).performClick();
        return open(detail, com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity.class);
    }
}
