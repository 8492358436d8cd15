package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerBrowsingTest.arrives;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerBrowsingTest.homeWithTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerBrowsingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.home.MiguDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguRankingActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguRankingDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MiguSelectionSongsActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Migu;
import standin.server.StandInServer;

/**
 * The Migu catalogue's screens, from the speaker home's Migu tab (reached as SpeakerBrowsingTest
 * reaches it): the charts, a chart's songs, the sheets, the VIP renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class MiguCatalogueTest {
    /** The charts' sheets, in the order the chart list fetches them, and their names. */
    private static final String[][] CHARTS = {{"5348", "港台榜"}, {"5347", "内地榜"}, {"5346", "欧美榜"}, {"5345", "日韩榜"},
        {"5343", "原创榜"}, {"5342", "网络榜"}, {"5341", "KTV榜"}};

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        for (String[] chart : CHARTS) {
            for (String n : new String[]{"一", "二", "三"}) {
                Migu.addSong(chart[0], chart[0] + n, chart[1] + n, "歌手");
            }
        }
    }

    @Test
    public void theChartsAreListedAndAChartsSongPlaysOnTheSpeaker() throws Exception {
        MusicHomeMirobexActivity home = homeWithTab(2);
        // the tab's top row: daily picks, sheets, new songs, charts
        tap(arrives(home, "排行榜"));
        MiguRankingActivity charts = open(home, MiguRankingActivity.class);
        // a chart shows its first three songs
        arrives(charts, "1.KTV榜一");
        tap(arrives(charts, "1.港台榜一"));
        MiguRankingDetailActivity chart = open(charts, MiguRankingDetailActivity.class);
        arrives(chart, "港台榜");
        tap(arrives(chart, "港台榜二"));
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
        assertEquals("5348二", speaker.get("nowPlayMusicCode").getAsString());
        // the chart's play-all plays it from its first song
        speaker.remove("nowPlayMusicCode");
        SpeakerVoiceprintTest.throttleOff();
        chart.findViewById(AppResources.IdRes.play_all).performClick();
        assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
        assertEquals("5348一", speaker.get("nowPlayMusicCode").getAsString());
        speaker.remove("nowPlayMusicCode");
    }

    @Test
    public void theDailyPicksTilePlaysTheFirstRecommendedSongOnTheSpeaker() throws Exception {
        Migu.addCatalogueSong("d1", "稻香", "周杰伦", "ad1", "魔杰座", "");
        Migu.addCatalogueSong("d2", "七里香", "周杰伦", "ad2", "七里香", "");
        StandInServer.state().miguRecommended.put("11707", java.util.Collections.singletonList("d2"));
        MusicHomeMirobexActivity home = homeWithTab(2);
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        speaker.remove("nowPlayMusicCode");
        android.view.View tile = arrives(home, "每日推荐");
        // the picks come in a moment after the tab: until then the tile has nothing to play
        assertTrue(ScreenText.idleUntil(() -> {
            tap(tile);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return speaker.has("nowPlayMusicCode");
        }, 30_000));
        assertEquals("d2", speaker.get("nowPlayMusicCode").getAsString());
        speaker.remove("nowPlayMusicCode");
    }

    @Test
    public void aRecommendedSheetOpensWithItsSongsWhichPlayOnTheSpeaker() throws Exception {
        Migu.addSheet("2", "s1", "推荐_经典老歌_1", "老歌");
        Migu.addSheet("2", "s2", "最新_新歌速递_1", "新歌");
        Migu.addSheet("2", "s3", "其他_不列出", "");
        Migu.addSong("s1", "s1a", "月亮代表我的心", "邓丽君");
        Migu.addSong("s1", "s1b", "甜蜜蜜", "邓丽君");
        for (int i = 3; i <= 52; i++) { // 52 songs: the sheet's first page holds 50
            Migu.addSong("s1", "s1-" + i, "老歌" + i, "歌手");
        }
        MusicHomeMirobexActivity home = homeWithTab(2);
        tap(arrives(home, "歌单"));
        MiguSelectionSongsActivity sheets = open(home, MiguSelectionSongsActivity.class);
        // the recommended tab's grid, in the first page's view (both pages hold a grid of that id; its titles are set a
        // moment after each layout, so it is read as laid out)
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) sheets.findViewById(AppResources.IdRes.vp)).getAdapter();
        android.view.ViewGroup[] grid = new android.view.ViewGroup[1];
        assertTrue(ScreenText.idleUntil(() -> {
            // the frames that lay the grid out (and then title it) come as Robolectric's clock moves, as in arrives
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            android.view.View first = ((MiguSelectionSongsActivity.SongSheetPagerAdapter) pages).getItem(0).getView();
            return first != null && ScreenText.visibleTexts(grid[0] = first.findViewById(AppResources.IdRes.pullable_recycleview))
                    .equals(java.util.Collections.singletonList("经典老歌"));
        }, 30_000));
        tap(grid[0].getChildAt(0));
        MiguDetailActivity sheet = open(sheets, MiguDetailActivity.class);
        tap(arrives(sheet, "甜蜜蜜"));
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode") && "s1b".equals(speaker.get("nowPlayMusicCode").getAsString()), 10_000));
        // the sheet's play-all plays it from its first song
        SpeakerVoiceprintTest.throttleOff();
        sheet.findViewById(AppResources.IdRes.play_all).performClick();
        assertTrue(ScreenText.idleUntil(() -> "s1a".equals(speaker.get("nowPlayMusicCode").getAsString()), 10_000));
        speaker.remove("nowPlayMusicCode");

        // a song collected elsewhere (the collection's change event) is marked, and the songs after the first page
        // still load next
        JsonObject collected = new JsonObject();
        collected.addProperty("musicCode", "s1a");
        StandInServer.state().speakerSongCollections.put(SpeakerAssistantTest.PHONE, new java.util.ArrayList<>(java.util.Collections.singletonList(collected)));
        try {
            new app.music.event.ConnectEvent2().post2();
            java.util.List<com.rich.czlylibary.bean.MusicInfo> loaded = org.robolectric.util.ReflectionHelpers.getField(sheet, "musicInfos");
            assertTrue(ScreenText.idleUntil(() -> loaded.get(0).isLocal(), 10_000));
            com.evrerel.universalapp.andmusic.miguandfourg.weight.xrecyclerview.XRecyclerView songs = sheet.findViewById(AppResources.IdRes.detail_recycler);
            songs.scrollToPosition(songs.getAdapter().getItemCount() - 1);
            arrives(sheet, "老歌50");
            songs.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
            arrives(sheet, "老歌51");
        } finally {
            StandInServer.state().speakerSongCollections.remove(SpeakerAssistantTest.PHONE);
        }
    }

    /** The speaker's home configuration: one page, and the Migu key with the VIP key VIPKEY. */
    private static void speakerHomeWithMigu(String vipKey) {
        StandInServer.state().speakerHomeConfigs.put("31889", com.google.gson.JsonParser.parseString("{\"name\":\"音箱\",\"miguKey\":\"mk0123\","
                + "\"miguVIPKey\":\"" + vipKey + "\",\"miguIdType\":0,\"data\":[{\"tabType\":2,\"title\":\"页\",\"show\":1}]}").getAsJsonObject());
    }

    @Test
    public void withoutAMiguVipTheTabOffersTheRenewalWhoseOrderStaysUnpaid() throws Exception {
        speakerHomeWithMigu("vip01");
        MusicHomeMirobexActivity home = SpeakerAssistantTest.speakerHome();
        arrives(home, "咪咕音乐权益已到期");
        home.findViewById(AppResources.IdRes.migu_renew_button).performClick();
        android.content.Intent pay = com.evrerel.universalapp.smarthome.control.ControlPages.next(home,
                i -> com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity.class.getName().equals(i.getComponent().getClassName()));
        JsonObject order = StandInServer.state().speakerOrders.get(StandInServer.state().speakerOrders.size() - 1);
        assertEquals("MIGU_MUSIC_VIP", order.get("type").getAsString());
        assertTrue(pay.getStringExtra("url").endsWith("orderId=" + order.get("orderId").getAsString()));
        assertTrue(!order.get("paid").getAsBoolean());

        // the expired VIP's line explains the service
        home.findViewById(AppResources.IdRes.migu_renew_type2).performClick();
        arrives(open(home, com.evrerel.universalapp.andmusic.mirobex.home.MiguServiceExplainActivity.class), "咪咕续费服务说明");
    }

    @Test
    public void myMigusOwnSheetOpensWithItsSongsWhichPlayOnASpeakerWithAScreen() throws Exception {
        // the Migu account the log-in bound (SpeakerBrowsingTest logs in on its page), its liked songs first, then its own sheet
        String uid = "M13900000077";
        Migu.addOwnSheet(uid, "q0", "我喜欢");
        JsonObject run = new JsonObject();
        run.addProperty("id", "q1a");
        run.addProperty("name", "奔跑");
        run.addProperty("artistName", "羽泉");
        JsonObject wind = run.deepCopy();
        wind.addProperty("id", "q1b");
        wind.addProperty("name", "追风");
        Migu.addOwnSheet(uid, "q1", "跑步歌单", run, wind);
        MusicHomeMirobexActivity home = homeWithTab(0);
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        speaker.addProperty("withScreen", 1);
        try {
            app.image.glide.MusicLocalStore store = app.image.glide.MusicLocalStore.getInstance();
            com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean bound = new com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean();
            bound.setPhone(app.user.UserInfo2.getInstance().getLoginAccount());
            bound.setUid(uid);
            store.savePhoneUid(home, bound);
            home = homeWithTab(0);
            ((android.view.View) arrives(home, "授权登录查看内容").getParent()).findViewById(AppResources.IdRes.my_migu).performClick();
            com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity mine = open(home, com.evrerel.universalapp.andmusic.mirobex.my.MyMiguActivity.class);
            ((androidx.viewpager.widget.ViewPager) mine.findViewById(AppResources.IdRes.vp)).setCurrentItem(1);
            assertTrue("the liked songs are the other tab's", SpeakerAssistantTest.shows(mine, "我喜欢") == null);
            tap(arrives(mine, "跑步歌单"));
            com.evrerel.universalapp.andmusic.mirobex.home.SelfBuiltSongListMiguDetailActivity sheet =
                    open(mine, com.evrerel.universalapp.andmusic.mirobex.home.SelfBuiltSongListMiguDetailActivity.class);
            speaker.remove("nowPlayMusicCode");
            tap(arrives(sheet, "追风"));
            assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
            assertEquals("q1b", speaker.get("nowPlayMusicCode").getAsString());
            // a speaker with a screen plays it there: a tip, no player page, and the playing song is marked
            assertTrue(ScreenText.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && ScreenText.visibleTexts(
                    org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains(sheet.getString(AppResources.StringRes.player_success)), 10_000));
            for (android.content.Intent started; (started = org.robolectric.Shadows.shadowOf(sheet).getNextStartedActivity()) != null; ) {
                assertTrue(started.toString(), !com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity.class.getName().equals(started.getComponent().getClassName()));
            }
            android.view.View row = (android.view.View) arrives(sheet, "追风").getParent().getParent();
            assertTrue(ScreenText.idleUntil(() -> row.findViewById(AppResources.IdRes.current_player).getVisibility() == android.view.View.VISIBLE, 10_000));
            // the sheet's play-all plays it from its first song
            SpeakerVoiceprintTest.throttleOff();
            sheet.findViewById(AppResources.IdRes.play_all).performClick();
            assertTrue(ScreenText.idleUntil(() -> "q1a".equals(speaker.get("nowPlayMusicCode").getAsString()), 10_000));
        } finally {
            speaker.addProperty("withScreen", 0);
            speaker.remove("nowPlayMusicCode");
            StandInServer.state().miguOwnSheets.remove(uid);
            // the other tests' speaker home has no Migu account bound
            com.evrerel.universalapp.andmusic.mirobex.home.bean.PhoneUidBean unbound = app.image.glide.MusicLocalStore.getInstance().findPhoneUid(home, app.user.UserInfo2.getInstance().getLoginAccount());
            unbound.setUid("");
            unbound.setMiguPhone("");
            app.image.glide.MusicLocalStore.getInstance().savePhoneUid(home, unbound);
        }
    }

    /** The dialog of that kind that the screen shows, waiting for it as the screen's clock moves. */
    private static <T extends androidx.fragment.app.DialogFragment> T dialog(MusicHomeMirobexActivity home, Class<T> kind) throws InterruptedException {
        Object[] shown = new Object[1];
        assertTrue(kind.getSimpleName(), ScreenText.idleUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            home.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().ifPresent(f -> shown[0] = f);
            return shown[0] != null && ((androidx.fragment.app.DialogFragment) shown[0]).getDialog() != null;
        }, 10_000));
        return kind.cast(shown[0]);
    }

    @Test
    public void anExpiredMiguVipIsOfferedAfterTheFreeMembershipAndItsRenewalOrderStaysUnpaid() throws Exception {
        StandInServer.state().miguVipEnds.put("vip02", "20200101");
        StandInServer.state().miguZeroOffers.add("001");
        speakerHomeWithMigu("vip02");
        // the VIP key that an earlier open of the home kept; and no earlier home's check is pending (a home clears it as it closes)
        com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider.setMiguVIPKey("vip02");
        MirobexDeviceManager.isSyncing = false;
        MusicHomeMirobexActivity home = SpeakerAssistantTest.speakerHome();
        // the free membership is offered first; the expired VIP waits for its dialog to close
        app.andmusic.mirobex.home.ui.ReceiveMemberDialog free = dialog(home, app.andmusic.mirobex.home.ui.ReceiveMemberDialog.class);
        assertTrue(ScreenText.idleUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return MirobexDeviceManager.isSyncing;
        }, 10_000));
        free.getDialog().findViewById(AppResources.IdRes.close).performClick();

        app.andmusic.mirobex.home.ui.MiguVipDialog offer = dialog(home, app.andmusic.mirobex.home.ui.MiguVipDialog.class);
        java.util.List<String> texts = ScreenText.visibleTexts(offer.getDialog());
        assertTrue(texts.toString(), texts.contains("您【客厅音箱】的咪咕音乐权益已到期，续费后，即可继续畅听音乐资源。"));
        assertTrue(texts.toString(), texts.contains("立即续费 15元/年"));
        offer.getDialog().findViewById(AppResources.IdRes.goumai_hearing_layout).performClick();
        android.content.Intent pay = com.evrerel.universalapp.smarthome.control.ControlPages.next(home,
                i -> com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity.class.getName().equals(i.getComponent().getClassName()));
        JsonObject order = StandInServer.state().speakerOrders.get(StandInServer.state().speakerOrders.size() - 1);
        assertEquals("MIGU_MUSIC_VIP", order.get("type").getAsString());
        assertTrue(pay.getStringExtra("url").endsWith("orderId=" + order.get("orderId").getAsString()));
        assertTrue(!order.get("paid").getAsBoolean());
        assertTrue(ScreenText.idleUntil(() -> !offer.isAdded(), 10_000));
    }

    @Test
    public void theFreeMembershipClaimedAsTheUserLeavesTheAppIsTakenAndItsOfferCloses() throws Exception {
        StandInServer.state().miguZeroOffers.add("001");
        speakerHomeWithMigu("vip02");
        MirobexDeviceManager.isSyncing = false;
        MusicHomeMirobexActivity home = SpeakerAssistantTest.speakerHome();
        app.andmusic.mirobex.home.ui.ReceiveMemberDialog free = dialog(home, app.andmusic.mirobex.home.ui.ReceiveMemberDialog.class);
        try {
            free.getDialog().findViewById(AppResources.IdRes.receive_member).performClick();
            // the home goes to the background before the claim's answer comes
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
            assertTrue(ScreenText.idleUntil(() -> !free.isAdded(), 10_000));
            assertTrue(StandInServer.state().miguZeroTaken.contains(SpeakerAssistantTest.PHONE + "/001"));
        } finally {
            StandInServer.state().miguZeroTaken.clear();
        }
    }

    @Test
    public void theChartsRowsMoreOpensTheChartsWithEachChartsIcon() throws Exception {
        // a sheet of no recommended group, which the sheets' page leaves out
        Migu.addSheet("2", "i40g2-s1", "其他_i40g2", "");
        MusicHomeMirobexActivity home = homeWithTab(2);
        android.view.View[] more = new android.view.View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            SpeakerAssistantTest.shows(home, "排行榜");
            more[0] = chartsMore(home.getWindow().getDecorView());
            return more[0] != null;
        }, 30_000));
        more[0].performClick();
        MiguRankingActivity charts = open(home, MiguRankingActivity.class);
        assertTrue(charts.getIntent().getStringExtra("yuanChuang").endsWith("migu_icon_yuanchuang.png"));
        assertTrue(charts.getIntent().getStringExtra("wangLuo").endsWith("migu_icon_wangluo.png"));
    }

    /** The shown more of the Migu tab's row titled 排行榜. */
    private static android.view.View chartsMore(android.view.View v) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v.getId() == AppResources.IdRes.book_type_detail_typename && "排行榜".contentEquals(((android.widget.TextView) v).getText())) {
            for (android.view.View at = v; at.getParent() instanceof android.view.View; at = (android.view.View) at.getParent()) {
                android.view.View more = at.findViewById(AppResources.IdRes.book_type_detail_more);
                if (more != null) {
                    return more.getVisibility() == android.view.View.VISIBLE ? more : null;
                }
            }
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View hit = chartsMore(((android.view.ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
