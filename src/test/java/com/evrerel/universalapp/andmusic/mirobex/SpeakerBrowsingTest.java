package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.shows;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.speakerHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.home.BindMiguActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexAllContentsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexDistrictDetailsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguNewSongActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexCollectionBookActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenritor.community.ScreenText;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Migu;
import standin.server.SpeakerPlatform;
import standin.server.SpeakerSkills;
import standin.server.StandInServer;

/**
 * What the speaker home's config tabs offer (reached as SpeakerAssistantTest reaches the speaker
 * home): the Migu tab, whose catalogue's encrypted sheets are listed and whose songs are pushed to
 * the speaker, and the collection tab with the full list of collected books.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerBrowsingTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Waits for the text, letting the screens' delayed list updates run. */
    static View arrives(Activity screen, String text) throws InterruptedException {
        assertTrue("no " + text + " in " + ScreenText.visibleTexts(screen.getWindow().getDecorView()), ScreenText.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shows(screen, text) != null;
        }, 10_000));
        return shows(screen, text);
    }

    /** Taps the nearest clickable view around v: v or a parent, or the first clickable inside the nearest parent that holds one. */
    static void tap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            View hit = clickable(at);
            if (hit != null) {
                hit.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + v);
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View hit = clickable(((android.view.ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The speaker home whose config has that tab only. */
    static MusicHomeMirobexActivity homeWithTab(int tabType) throws Exception {
        StandInServer.state().speakerHomeConfigs.put("31889", JsonParser.parseString(
                "{\"name\":\"音箱\",\"miguKey\":\"mk0123\",\"miguIdType\":0,\"data\":[{\"tabType\":" + tabType + ",\"title\":\"页\",\"show\":1}]}").getAsJsonObject());
        return speakerHome();
    }

    @Test
    public void newSongsOfTheCatalogueArePlayedOnTheSpeaker() throws Exception {
        Migu.addSong("5479", "m1", "春风十里", "鹿先森乐队");
        Migu.addSong("5479", "m2", "夜空中最亮的星", "逃跑计划");
        MusicHomeMirobexActivity home = homeWithTab(2);
        tap(arrives(home, "新歌上架"));
        MiguNewSongActivity songs = open(home, MiguNewSongActivity.class);
        // the row (its collect button beside the name collects instead)
        ((View) arrives(songs, "夜空中最亮的星").getParent()).findViewById(AppResources.IdRes.rr).performClick();
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
        assertEquals("m2", speaker.get("nowPlayMusicCode").getAsString());
        // the speaker's now-playing page follows
        assertTrue(ScreenText.idleUntil(() -> {
            android.content.Intent next = shadowOf(songs).peekNextStartedActivity();
            return next != null && MiroBexWebViewActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10_000));
        // play-all plays the list from its first song
        speaker.remove("nowPlayMusicCode");
        SpeakerVoiceprintTest.throttleOff();
        songs.findViewById(AppResources.IdRes.play_all).performClick();
        assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
        assertEquals("m1", speaker.get("nowPlayMusicCode").getAsString());
        speaker.remove("nowPlayMusicCode");
    }

    @Test
    public void theCollectionTabShowsThreeBooksAndOpensTheListOfAll() throws Exception {
        java.util.List<String> collected = new java.util.ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            SpeakerPlatform.addContent("cb" + i, "收藏的书" + i, "作者", 1);
            collected.add("cb" + i);
        }
        StandInServer.state().speakerBookCollections.put(SpeakerAssistantTest.PHONE, collected);
        MusicHomeMirobexActivity home = homeWithTab(0);
        arrives(home, "收藏的书3");
        assertTrue("three of them on the tab", shows(home, "收藏的书4") == null);
        tap(arrives(home, "查看全部"));
        MirobexCollectionBookActivity list = open(home, MirobexCollectionBookActivity.class);
        arrives(list, "收藏的书1");
        arrives(list, "收藏的书4");
    }

    @Test
    public void theSkillTabListsTheSpeakersSkillsAndOpensOne() throws Exception {
        SpeakerSkills.addSkill("31889", "sk1", "天气查询", "今天天气怎么样", "t1", "生活服务", 5);
        SpeakerSkills.addSkill("500244", "sk2", "讲故事", "讲个故事", "t2", "儿童", 9);
        MusicHomeMirobexActivity home = speakerHome();
        ((androidx.viewpager.widget.ViewPager) home.findViewById(AppResources.IdRes.music_viewpager)).setCurrentItem(1);
        tap(arrives(home, "天气查询"));
        assertTrue("another type's skill is not offered", shows(home, "讲故事") == null);
        MiroBexWebViewActivity page = open(home, MiroBexWebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").contains("/sk1"));
    }

    @Test
    public void tappingTheLatestSkillsTabTurnsTheSkillPagerToIt() throws Exception {
        SpeakerSkills.addSkill("31889", "sk4", "设闹钟", "明早七点叫我", "t4", "效率工具", 1);
        MusicHomeMirobexActivity home = speakerHome();
        ((androidx.viewpager.widget.ViewPager) home.findViewById(AppResources.IdRes.music_viewpager)).setCurrentItem(1);
        View tab = arrives(home, "最新技能");
        // the skill tab's page: its tab strip and the pager of the hot and the latest skills
        View page = (View) tab.getParent().getParent().getParent();
        androidx.viewpager.widget.ViewPager skills = page.findViewById(AppResources.IdRes.discover_home_viewpager);
        assertEquals(0, skills.getCurrentItem());
        tap(tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the pager follows the tapped tab", 1, skills.getCurrentItem());
    }

    @Test
    public void aSkillTypeTileOpensThePageOfThatType() throws Exception {
        SpeakerSkills.addSkill("31889", "sk3", "查快递", "帮我查快递", "t3", "出行助手", 2);
        MusicHomeMirobexActivity home = speakerHome();
        ((androidx.viewpager.widget.ViewPager) home.findViewById(AppResources.IdRes.music_viewpager)).setCurrentItem(1);
        tap(arrives(home, "出行助手"));
        String url = open(home, MiroBexWebViewActivity.class).getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(StandInServer.url()) && url.contains("/skill/classtify/t3?"));
    }

    @Test
    public void bindingAMiguAccountOpensTheMiguLogInPage() throws Exception {
        MusicHomeMirobexActivity home = homeWithTab(0);
        View entry = arrives(home, "授权登录查看内容");
        ((View) entry.getParent()).findViewById(AppResources.IdRes.my_migu).performClick();
        BindMiguActivity bind = open(home, BindMiguActivity.class);
        bind.findViewById(AppResources.IdRes.bind_migu).performClick();
        android.content.Intent[] page = new android.content.Intent[1];
        assertTrue(ScreenText.idleUntil(() -> {
            for (android.content.Intent i; page[0] == null && (i = shadowOf(bind).getNextStartedActivity()) != null; ) {
                page[0] = MiroBexWebViewActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return page[0] != null;
        }, 10_000));
        String url = page[0].getStringExtra("url");
        assertTrue(url, url.startsWith(StandInServer.url() + "migu/login?ticket="));
        assertEquals("https://www.baidu.com", StandInServer.state().miguLogins.get(url.substring(url.indexOf("ticket=") + 7)));
    }

    private static JsonObject type(String id, String name, String parentId) {
        JsonObject type = new JsonObject();
        type.addProperty("typeId", id);
        type.addProperty("typeName", name);
        type.addProperty("iconUrl", "");
        if (parentId != null) {
            type.addProperty("parentId", parentId);
        }
        return type;
    }

    @Test
    public void aContentTypeShowsThreeBooksOfASubTypeWhoseListOpensEachBook() throws Exception {
        if (StandInServer.state().speakerContents.stream().noneMatch(c -> "tc4".equals(c.get("contentId").getAsString()))) {
            StandInServer.state().contentTypes.add(type("t7", "儿童故事", null));
            StandInServer.state().contentTypes.add(type("t7a", "童话", "t7"));
            String[] names = {"一", "二", "三", "四"};
            for (int i = 0; i < names.length; i++) {
                SpeakerPlatform.addContent("tc" + (i + 1), "童话" + names[i], "安徒生", 1).addProperty("typeId", "t7a");
            }
        }
        MirobexAllContentsActivity all = SpeakerAssistantTest.tap(speakerHome(), "儿童故事", MirobexAllContentsActivity.class);
        arrives(all, "童话三");
        assertTrue("three of them on the page", shows(all, "童话四") == null);
        tap(arrives(all, "更多"));
        MirobexDistrictDetailsActivity list = open(all, MirobexDistrictDetailsActivity.class);
        tap(arrives(list, "童话四"));
        BooksDetailActivity book = open(list, BooksDetailActivity.class);
        assertEquals("童话四", book.getIntent().getStringExtra("bookName"));
    }

    @Test
    public void aZonesMoreListsAllItsContents() throws Exception {
        JsonObject zone = JsonParser.parseString("{\"specialId\":\"z1\",\"specialName\":\"睡前故事\",\"contentList\":[]}").getAsJsonObject();
        for (int i = 1; i <= 4; i++) {
            zone.getAsJsonArray("contentList").add(SpeakerPlatform.addContent("zc" + i, "晚安故事" + i, "作者", 0));
        }
        StandInServer.state().specialRegions.add(zone);
        MusicHomeMirobexActivity home = homeWithTab(1);
        ((View) arrives(home, "睡前故事").getParent()).findViewById(AppResources.IdRes.book_type_detail_more).performClick();
        MirobexDistrictDetailsActivity list = open(home, MirobexDistrictDetailsActivity.class);
        arrives(list, "晚安故事1");
        arrives(list, "晚安故事4");
    }

    /** Where the page at that URL sends the browser (its redirect). */
    private static String redirect(String url) throws Exception {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    /** The page's web view once it has loaded its URL. */
    private static com.github.lzyzsd.js.BridgeWebView loaded(java.util.function.Supplier<View> root) throws InterruptedException {
        com.github.lzyzsd.js.BridgeWebView[] web = new com.github.lzyzsd.js.BridgeWebView[1];
        assertTrue(ScreenText.idleUntil(() -> root.get() != null && (web[0] = SpeakerAssistantTest.page(root.get())) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null, 10_000));
        return web[0];
    }

    /** The unbind sheet that the account page's unbind button opens, once it shows. */
    private static androidx.fragment.app.DialogFragment unbindSheet(androidx.fragment.app.FragmentActivity mine) throws InterruptedException {
        mine.findViewById(AppResources.IdRes.unbind_tv).performClick();
        return shownUnbindSheet(mine);
    }

    /** The account page's unbind sheet, once it shows. */
    private static androidx.fragment.app.DialogFragment shownUnbindSheet(androidx.fragment.app.FragmentActivity mine) throws InterruptedException {
        androidx.fragment.app.DialogFragment[] sheet = new androidx.fragment.app.DialogFragment[1];
        assertTrue(ScreenText.idleUntil(() -> (sheet[0] = (androidx.fragment.app.DialogFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.devicesettings.MiguUnbindDialog).findFirst().orElse(null)) != null, 10_000));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return sheet[0];
    }

    @Test
    public void aMiguAccountLoggedInOnItsPageIsBoundAndThenUnbound() throws Exception {
        MusicHomeMirobexActivity home = homeWithTab(0);
        ((View) arrives(home, "授权登录查看内容").getParent()).findViewById(AppResources.IdRes.my_migu).performClick();
        BindMiguActivity bind = open(home, BindMiguActivity.class);
        bind.findViewById(AppResources.IdRes.bind_migu).performClick();
        MiroBexWebViewActivity login = org.robolectric.Robolectric.buildActivity(MiroBexWebViewActivity.class, com.evrerel.universalapp.smarthome.control.ControlPages.next(bind,
                i -> MiroBexWebViewActivity.class.getName().equals(i.getComponent().getClassName()))).setup().get();
        com.github.lzyzsd.js.BridgeWebView web = loaded(() -> login.getWindow().getDecorView());
        // the user logs in on Migu's page, which sends the browser back to the app's callback with the account's UID
        String back = redirect(shadowOf(web).getLastLoadedUrl() + "&msisdn=13900000088");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));
        org.robolectric.android.controller.ActivityController<com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity> account = org.robolectric.Robolectric.buildActivity(
                com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity.class, com.evrerel.universalapp.smarthome.control.ControlPages.next(login,
                i -> com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity.class.getName().equals(i.getComponent().getClassName()))).setup();
        com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity mine = account.get();
        assertEquals("M13900000088", app.image.glide.MusicLocalStore.getInstance().findPhoneUid(mine, app.user.UserInfo2.getInstance().getLoginAccount()).getUid());

        // unbind, then the page goes to the background before the answer: the sheet waits and shows when the page is back
        com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider.setUid("M13900000088"); // the answer clears it
        mine.findViewById(AppResources.IdRes.unbind_tv).performClick();
        account.pause().stop();
        assertTrue(ScreenText.idleUntil(() -> com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider.getUid().isEmpty(), 10_000));
        account.restart().resume();
        shownUnbindSheet(mine).dismiss();

        // delete, then cancel before the log-out page has come: its answer finds the sheet gone and is dropped
        androidx.fragment.app.DialogFragment cancelled = unbindSheet(mine);
        int logouts = StandInServer.state().miguLogins.size();
        cancelled.getDialog().findViewById(AppResources.IdRes.delete).performClick();
        cancelled.getDialog().findViewById(AppResources.IdRes.cancel).performClick();
        mine.getSupportFragmentManager().executePendingTransactions();
        assertTrue(ScreenText.idleUntil(() -> StandInServer.state().miguLogins.size() > logouts && !cancelled.isAdded(), 10_000));

        androidx.fragment.app.DialogFragment sheet = unbindSheet(mine);
        sheet.getDialog().findViewById(AppResources.IdRes.delete).performClick();
        com.github.lzyzsd.js.BridgeWebView out = loaded(() -> {
            androidx.fragment.app.Fragment page = sheet.getChildFragmentManager().findFragmentByTag("tag");
            return page == null ? null : page.getView();
        });
        assertTrue(!shadowOf(out).getWebViewClient().shouldOverrideUrlLoading(out, redirect(shadowOf(out).getLastLoadedUrl())));
        assertEquals("", app.image.glide.MusicLocalStore.getInstance().findPhoneUid(mine, app.user.UserInfo2.getInstance().getLoginAccount()).getUid());
        open(mine, BindMiguActivity.class);
    }

    @Test
    public void collectedSongsPlayOnTheSpeakerAndAreListedInFull() throws Exception {
        java.util.List<JsonObject> songs = new java.util.ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            JsonObject song = new JsonObject();
            song.addProperty("musicCode", "cs" + i);
            song.addProperty("musicName", "收藏的歌" + i);
            song.addProperty("singer", "歌手" + i);
            songs.add(song);
        }
        StandInServer.state().speakerSongCollections.put(SpeakerAssistantTest.PHONE, songs);
        try {
            MusicHomeMirobexActivity home = homeWithTab(0);
            JsonObject speaker = StandInServer.state().speakers.get(SN);
            speaker.remove("nowPlayMusicCode");
            tap(arrives(home, "收藏的歌2"));
            assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
            assertEquals("cs2", speaker.get("nowPlayMusicCode").getAsString());
            assertTrue("three of them on the tab", shows(home, "收藏的歌4") == null);

            // the songs' list ends in its button to all of them
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) arrives(home, "收藏的歌3").getParent().getParent().getParent().getParent();
            list.getLayoutManager().findViewByPosition(3).findViewById(AppResources.IdRes.all_btn).performClick();
            com.evrerel.universalapp.andmusic.mirobex.home.MirobexCollectionMusicActivity all =
                    open(home, com.evrerel.universalapp.andmusic.mirobex.home.MirobexCollectionMusicActivity.class);
            arrives(all, "收藏的歌4");
            speaker.remove("nowPlayMusicCode");
            all.findViewById(AppResources.IdRes.play_all).performClick();
            assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
            assertEquals("cs1", speaker.get("nowPlayMusicCode").getAsString());
        } finally {
            // the collection tab of the other tests lists no songs, and the speaker plays none (they wait for one)
            StandInServer.state().speakerSongCollections.remove(SpeakerAssistantTest.PHONE);
            StandInServer.state().speakers.get(SN).remove("nowPlayMusicCode");
        }
    }

    @Test
    public void aSongTheSpeakerPlayedIsListedAsRecentAndPlaysAgain() throws Exception {
        Migu.addSong("5479", "m7", "平凡之路", "朴树");
        Migu.addSong("5479", "m8", "后来", "刘若英");
        MusicHomeMirobexActivity home = homeWithTab(2);
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        try {
            tap(arrives(home, "新歌上架"));
            MiguNewSongActivity songs = open(home, MiguNewSongActivity.class);
            ((View) arrives(songs, "后来").getParent()).findViewById(AppResources.IdRes.rr).performClick();
            assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
            speaker.remove("nowPlayMusicCode");

            MusicHomeMirobexActivity mine = homeWithTab(0);
            arrives(mine, "授权登录查看内容");
            mine.findViewById(AppResources.IdRes.play_history).performClick();
            com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity recent =
                    open(mine, com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity.class);
            tap(arrives(recent, "后来"));
            assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
            assertEquals("m8", speaker.get("nowPlayMusicCode").getAsString());
        } finally {
            speaker.remove("nowPlayMusicCode");
        }
    }

    @Test
    public void playAllOfTheRecentlyPlayedPlaysTheLatestAgain() throws Exception {
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        try {
            for (String[] played : new String[][]{{"p1", "稻香", "周杰伦"}, {"p2", "光年之外", "邓紫棋"}}) {
                JsonObject song = new JsonObject();
                song.addProperty("musicCode", played[0]);
                song.addProperty("musicName", played[1]);
                song.addProperty("singerName", played[2]);
                Migu.addPlayed(speaker, song);
            }
            MusicHomeMirobexActivity mine = homeWithTab(0);
            arrives(mine, "授权登录查看内容");
            mine.findViewById(AppResources.IdRes.play_history).performClick();
            com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity recent =
                    open(mine, com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity.class);
            View list = arrives(recent, "稻香");
            while (list.findViewById(AppResources.IdRes.play_all) == null) {
                list = (View) list.getParent();
            }
            list.findViewById(AppResources.IdRes.play_all).performClick();
            assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
            assertEquals("p2", speaker.get("nowPlayMusicCode").getAsString());
        } finally {
            speaker.remove("nowPlayMusicCode");
            speaker.remove("playedMusic");
        }
    }

    @Test
    public void loadingMoreOfTheRecentlyPlayedSkipsNoSong() throws Exception {
        MusicHomeMirobexActivity mine = homeWithTab(0);
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        try {
            speaker.remove("nowPlayMusicCode");
            // 22 songs: the first page lists the latest 20, the next one the two first played
            for (int i = 1; i <= 22; i++) {
                JsonObject song = new JsonObject();
                song.addProperty("musicCode", String.format("i40g2-m%02d", i));
                song.addProperty("musicName", String.format("i40g2-歌%02d", i));
                song.addProperty("singerName", "i40g2-歌手");
                Migu.addPlayed(speaker, song);
            }
            arrives(mine, "授权登录查看内容");
            mine.findViewById(AppResources.IdRes.play_history).performClick();
            com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity recent =
                    open(mine, com.evrerel.universalapp.andmusic.mirobex.home.MirobexRecentlyPlayerActivity.class);
            View list = arrives(recent, "i40g2-歌03");
            while (!(list instanceof com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView)) {
                list = (View) list.getParent();
            }
            com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView songs =
                    (com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView) list;
            // the user scrolls to the end of the first page
            songs.scrollToPosition(songs.getAdapter().getItemCount() - 1);
            shows(recent, "i40g2-歌03");
            songs.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
            arrives(recent, "i40g2-歌01");
            arrives(recent, "i40g2-歌02");
        } finally {
            speaker.remove("playedMusic");
        }
    }

    @Test
    public void withNoContentTypesTheMoreTileOfTheContentTabKeepsItOpen() throws Exception {
        java.util.List<JsonObject> types = new java.util.ArrayList<>(StandInServer.state().contentTypes);
        java.util.List<JsonObject> zones = new java.util.ArrayList<>(StandInServer.state().specialRegions);
        StandInServer.state().contentTypes.clear();
        StandInServer.state().specialRegions.clear();
        try {
            MusicHomeMirobexActivity home = homeWithTab(1);
            tap(arrives(home, "更多"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shows(home, "更多") != null);
        } finally {
            StandInServer.state().contentTypes.addAll(types);
            StandInServer.state().specialRegions.addAll(zones);
        }
    }
}
