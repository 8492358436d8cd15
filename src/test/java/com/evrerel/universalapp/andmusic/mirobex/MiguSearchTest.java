package com.evrerel.universalapp.andmusic.mirobex;

import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.SN;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerAssistantTest.open;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerBrowsingTest.arrives;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerBrowsingTest.homeWithTab;
import static com.evrerel.universalapp.andmusic.mirobex.SpeakerBrowsingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.home.MiguSongDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchLableActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchLyricActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MiguSearchSongActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MusicSearchActivity;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Migu;
import standin.server.StandInServer;

/**
 * The Migu catalogue's search, on the music tab of the speaker home's search (reached as
 * SpeakerBrowsingTest reaches a home whose config has a Migu channel code): songs, tags and lyrics,
 * each section with its full list, and a found album.
 */
@RunWith(RobolectricTestRunner.class)
public class MiguSearchTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        if (StandInServer.state().miguCatalogue.isEmpty()) {
            Migu.addCatalogueSong("r1", "雨一直下", "张宇", "a1", "雨季", "雨一直下 气氛不算融洽", "雨天");
            Migu.addCatalogueSong("r2", "听见下雨的声音", "周杰伦", "a2", "雨声", "竹篱上停留着蜻蜓 下雨", "雨天");
            Migu.addCatalogueSong("r3", "雨爱", "杨丞琳", "a3", "雨爱", "雨水滴在我的外套", "雨天");
            Migu.addCatalogueSong("r4", "下雨天", "南拳妈妈", "a4", "雨天的歌", "下雨天了怎么办", "雨天");
            Migu.addCatalogueSong("r5", "晴天", "周杰伦", "a5", "叶惠美", "故事的小黄花", "校园");
        }
    }

    /** The speaker plays nothing after a test (the other tests wait for a song it plays). */
    @After
    public void nothingPlays() {
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        if (speaker != null) {
            speaker.remove("nowPlayMusicCode");
        }
    }

    /** The search's music tab for the query, its sections laid out. */
    private static MusicSearchActivity musicTab(String query) throws Exception {
        MusicHomeMirobexActivity home = homeWithTab(2);
        home.findViewById(AppResources.IdRes.search).performClick();
        MusicSearchActivity search = open(home, MusicSearchActivity.class);
        ((SearchView) search.findViewById(AppResources.IdRes.menu_search)).setQuery(query, true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewPager) search.findViewById(AppResources.IdRes.vp)).setCurrentItem(1);
        return search;
    }

    /** Taps the "all" button of a section of the music tab: the fourth entry of the list of that id in the section's row. */
    private static void all(MusicSearchActivity search, int row, int list) throws InterruptedException {
        View[] button = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            SpeakerAssistantTest.shows(search, "-");
            RecyclerView sections = search.findViewById(AppResources.IdRes.recyclerView_migu);
            View section = sections.getLayoutManager().findViewByPosition(row);
            RecyclerView songs = section == null ? null : section.findViewById(list);
            View last = songs == null ? null : songs.getLayoutManager().findViewByPosition(3);
            button[0] = last == null ? null : last.findViewById(AppResources.IdRes.all_btn);
            return button[0] != null;
        }, 10_000));
        button[0].performClick();
    }

    /** The song that the speaker plays once the row or button is tapped (what it played before is cleared first). */
    private static String playing(View button) throws InterruptedException {
        JsonObject speaker = StandInServer.state().speakers.get(SN);
        speaker.remove("nowPlayMusicCode");
        tap(button);
        assertTrue(ScreenText.idleUntil(() -> speaker.has("nowPlayMusicCode"), 10_000));
        return speaker.get("nowPlayMusicCode").getAsString();
    }

    @Test
    public void songsFoundPlayOnTheSpeakerAndAllOfThemAreListed() throws Exception {
        MusicSearchActivity search = musicTab("雨");
        arrives(search, "雨爱");
        assertEquals("r2", playing(arrives(search, "听见下雨的声音")));
        // the songs section's play-all plays them from the first
        View section = arrives(search, "听见下雨的声音");
        while (section.findViewById(AppResources.IdRes.play_all_music) == null) {
            section = (View) section.getParent();
        }
        assertEquals("r1", playing(section.findViewById(AppResources.IdRes.play_all_music)));

        all(search, 0, AppResources.IdRes.migu_music_ry);
        MiguSearchMusicActivity songs = open(search, MiguSearchMusicActivity.class);
        assertEquals("r4", playing(arrives(songs, "下雨天")));
        assertEquals("r1", playing(songs.findViewById(AppResources.IdRes.play_all)));
    }

    @Test
    public void lyricsAndTagsHoldingTheWordAreListedInFull() throws Exception {
        MusicSearchActivity search = musicTab("雨");
        arrives(search, "雨爱");
        all(search, 3, AppResources.IdRes.my_lyric_ry);
        MiguSearchLyricActivity lyrics = open(search, MiguSearchLyricActivity.class);
        arrives(lyrics, "下雨天");
        assertTrue(SpeakerAssistantTest.shows(lyrics, "晴天") == null);

        all(search, 1, AppResources.IdRes.migu_lable_ry);
        MiguSearchLableActivity tagged = open(search, MiguSearchLableActivity.class);
        arrives(tagged, "下雨天");
        assertEquals("r1", playing(tagged.findViewById(AppResources.IdRes.play_all)));
    }

    @Test
    public void aFoundAlbumOpensWithItsSongsWhichPlayOnTheSpeaker() throws Exception {
        MusicSearchActivity search = musicTab("雨");
        tap(arrives(search, "雨季"));
        MiguSongDetailActivity album = open(search, MiguSongDetailActivity.class);
        SpeakerVoiceprintTest.throttleOff();
        assertEquals("r1", playing(arrives(album, "雨一直下")));
        SpeakerVoiceprintTest.throttleOff();
        assertEquals("r1", playing(album.findViewById(AppResources.IdRes.play_all)));
    }

    @Test
    public void allTheAlbumsFoundAreListedPastTheThreeOfTheTab() throws Exception {
        MusicSearchActivity search = musicTab("雨");
        arrives(search, "雨季");
        assertTrue("three albums and the button on the tab", SpeakerAssistantTest.shows(search, "雨天的歌") == null);
        all(search, 2, AppResources.IdRes.my_book_ry);
        MiguSearchSongActivity albums = open(search, MiguSearchSongActivity.class);
        arrives(albums, "雨季");
        arrives(albums, "雨天的歌");
        assertTrue(SpeakerAssistantTest.shows(albums, "叶惠美") == null);
    }
}
