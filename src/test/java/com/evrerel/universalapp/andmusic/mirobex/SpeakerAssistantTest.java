package com.evrerel.universalapp.andmusic.mirobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.session2.AppSession;
import app.user.UserInfo2;
import app.speaker.AppResources;

import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddAlarmActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AlarmActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddReminding2Activity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.RemindingActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.AddSoundBoxMessageActivity;
import com.evrerel.universalapp.andmusic.mirobex.remind.ui.SoundBoxMessageActivity;
import com.evrerel.universalapp.andmusic.mirobex.device.DeviceInfoActivity;
import com.evrerel.universalapp.andmusic.mirobex.device.EditNameActivity;
import com.evrerel.universalapp.andmusic.mirobex.search.MusicSearchActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.MirobexAllContentsActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.AndmusicHomeCareActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.DialoguesActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.FeedbackMessageActivity;
import com.evrerel.universalapp.andmusic.mirobex.contacts.EditContactsActivity;
import com.evrerel.universalapp.andmusic.mirobex.contacts.MyFriendsActivity;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.MirobexSmartHomeAndMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.MirobexSmartHomeDeviceDetailsActivity;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.devicelist.MyDeviceHomeTest;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.github.lzyzsd.js.BridgeWebView;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SmartHomeDevices;
import standin.server.SpeakerPlatform;
import standin.server.StandInServer;

/**
 * The speaker assistant as the app reaches it: a resident past the splash taps a speaker of the device
 * list, whose click hands it to AppHost.openSoundBoxAssistant; the speaker home logs in to the speaker
 * platform with the smart-home token, finds the speaker and shows its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakerAssistantTest {
    static final String PHONE = "13800000021";
    /** The smart-home device id of the speaker (CMCC-{type}-{the platform's id}): the assistant keeps what follows its first 11 characters. */
    static final String DEVICE = "CMCC-31889-SPK01";
    static final String SN = "SN0000SPK01";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The speaker home of PHONE's speaker, logged in, with its tabs: its row of the device home tapped. */
    static MusicHomeMirobexActivity speakerHome() throws Exception {
        if (!StandInServer.state().speakers.containsKey("SPK01")) {
            SpeakerPlatform.addSpeaker(PHONE, "SPK01", SN, "31889", "客厅音箱", "小智小智");
        }
        if (!StandInServer.state().devices.containsKey(DEVICE)) {
            ControlPages.seed(DEVICE, 31889, "客厅音箱", true);
        }
        return speakerHomeOf(PHONE, "客厅音箱");
    }

    /** The speaker home that the device home of that resident opens for the speaker of that name. */
    static MusicHomeMirobexActivity speakerHomeOf(String mobile, String speaker) throws Exception {
        MyDeviceActivity devices = MyDeviceHomeTest.deviceHome(mobile);
        // this resident's smart-home log-in: the app's session (its session id, or the device-cloud key that the
        // device home puts there) is theirs
        assertTrue(ScreenText.idleUntil(() -> mobile.equals(UserInfo2.getInstance().getLoginAccount())
                && mobile.equals(StandInServer.state().cloudSessions.getOrDefault(AppSession.getInstance().getApiKey(),
                        StandInServer.state().apiKeys.get(AppSession.getInstance().getApiKey())))
                && UserInfo2.getInstance().getUserName() != null, 30_000));
        View list = devices.findViewById(com.zenritor.community.R.id.recycler_view);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list, 4000) && find(list, speaker) != null, 30_000));
        View row = find(list, speaker);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        MusicHomeMirobexActivity home = open(devices, MusicHomeMirobexActivity.class);
        View tabs = home.findViewById(AppResources.IdRes.music_tab_layout);
        assertTrue(ScreenText.idleUntil(() -> tabs.getVisibility() == View.VISIBLE, 10_000));
        return home;
    }

    /** Lays the window out tall and finds the shown text, waiting for it to come. */
    static View shown(Activity screen, String text) throws InterruptedException {
        View decor = screen.getWindow().getDecorView();
        assertTrue("no " + text + " in " + ScreenText.visibleTexts(decor), ScreenText.idleUntil(() -> shows(screen, text) != null, 10_000));
        return shows(screen, text);
    }

    /** The shown text in the window laid out tall, or null. */
    static View shows(Activity screen, String text) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
        return find(decor, text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (its nearest clickable parent) and opens the screen that the tap starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tap(Activity screen, String text, Class<T> next) throws InterruptedException {
        View v = shown(screen, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return open(screen, next);
    }

    /** The next screen of that class that {@code from} started, created and shown. */
    static <T extends Activity> T open(Activity from, Class<T> next) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertTrue("not started: " + next.getSimpleName(), intent != null);
        } while (!next.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** The speaker home on its "mine" tab. */
    static MusicHomeMirobexActivity mineTab() throws Exception {
        MusicHomeMirobexActivity home = speakerHome();
        ((androidx.viewpager.widget.ViewPager) home.findViewById(AppResources.IdRes.music_viewpager)).setCurrentItem(2);
        return home;
    }

    @Test
    public void aTappedTabShowsItsPage() throws Exception {
        MusicHomeMirobexActivity home = speakerHome();
        ((ViewGroup) home.findViewById(AppResources.IdRes.music_tab_layout)).getChildAt(2).performClick();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(AppResources.IdRes.music_viewpager)).getCurrentItem());
    }

    @Test
    public void alarmsAreListedAndAdded() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        StandInServer.state().speakerAlarms.remove(SN);
        SpeakerPlatform.addAlarm("SPK01", "07:30:00", "2019-01-01", 2);
        AlarmActivity alarms = tap(home, "闹钟", AlarmActivity.class);
        shown(alarms, "07:30");
        shown(alarms, "每天");

        alarms.findViewById(AppResources.IdRes.add_alarm).performClick();
        AddAlarmActivity add = open(alarms, AddAlarmActivity.class);
        add.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 10_000));
        assertEquals(2, StandInServer.state().speakerAlarms.get(SN).size());
        assertEquals("1", StandInServer.state().speakerAlarms.get(SN).get(1).get("repeatType").getAsString());
    }

    @Test
    public void aMemoNeedsItsTextAndIsKeptOnTheSpeaker() throws Exception {
        RemindingActivity memos = tap(mineTab(), "备忘", RemindingActivity.class);
        memos.findViewById(AppResources.IdRes.add_reminding).performClick();
        AddReminding2Activity add = open(memos, AddReminding2Activity.class);
        add.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        // an empty memo is refused before anything is sent: the one kept below is the only one
        assertTrue(!add.isFinishing());

        ((EditText) add.findViewById(AppResources.IdRes.et_text)).setText("交电费");
        add.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 10_000));
        assertEquals(1, StandInServer.state().speakerMemos.get(SN).size());
        JsonObject memo = StandInServer.state().speakerMemos.get(SN).get(0);
        assertEquals("交电费", memo.get("msgTxt").getAsString());
        shown(memos, "交电费");
    }

    @Test
    public void theSpeakerIsRenamedFromItsDeviceInfo() throws Exception {
        MusicHomeMirobexActivity home = mineTab();
        shown(home, "闹钟");
        home.findViewById(AppResources.IdRes.loudspeaker_box).performClick();
        DeviceInfoActivity info = open(home, DeviceInfoActivity.class);
        shown(info, "客厅音箱");
        info.findViewById(AppResources.IdRes.layout_device_remark).performClick();
        EditNameActivity edit = open(info, EditNameActivity.class);
        ((EditText) edit.findViewById(AppResources.IdRes.edit_name)).setText("卧室音箱");
        edit.findViewById(AppResources.IdRes.completed).performClick();
        assertTrue(ScreenText.idleUntil(edit::isFinishing, 10_000));
        assertEquals("卧室音箱", StandInServer.state().speakers.get(SN).get("deviceRemark").getAsString());
        assertEquals("卧室音箱", MirobexDeviceManager.deviceList.get(0).getDeviceRemark());
        StandInServer.state().speakers.get(SN).addProperty("deviceRemark", "客厅音箱");
    }

    @Test
    public void searchShowsTheMostPlayedContents() throws Exception {
        SpeakerPlatform.addContent("c1", "三体 第一部", "刘慈欣", 90);
        SpeakerPlatform.addContent("c2", "白鹿原", "陈忠实", 50);
        MusicHomeMirobexActivity home = speakerHome();
        home.findViewById(AppResources.IdRes.search).performClick();
        MusicSearchActivity search = open(home, MusicSearchActivity.class);
        View first = shown(search, "三体 第一部");
        View second = shown(search, "白鹿原");
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationInWindow(a);
        second.getLocationInWindow(b);
        assertTrue("the most played first", a[1] < b[1]);
    }

    @Test
    public void theDialoguesWithTheSpeakerAreShown() throws Exception {
        SpeakerPlatform.addDialogue("SPK01", "今天天气怎么样", "今天晴，二十度");
        DialoguesActivity dialogues = tap(mineTab(), "对话", DialoguesActivity.class);
        shown(dialogues, "今天天气怎么样");
        shown(dialogues, "今天晴，二十度");
    }

    static BridgeWebView page(View v) {
        if (v instanceof BridgeWebView) {
            return (BridgeWebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BridgeWebView hit = page(((ViewGroup) v).getChildAt(i));
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void helpOpensTheSpeakerPageWhoseScriptsReachTheApp() throws Exception {
        MiroBexWebViewActivity help = tap(mineTab(), "使用帮助", MiroBexWebViewActivity.class);
        BridgeWebView[] web = new BridgeWebView[1];
        assertTrue(ScreenText.idleUntil(() -> (web[0] = page(help.getWindow().getDecorView())) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null, 10_000));
        assertTrue(shadowOf(web[0]).getLastLoadedUrl(), shadowOf(web[0]).getLastLoadedUrl().startsWith(
                StandInServer.url() + "platform/use?sessionId=" + AndMusicSessionProvider.getMirobexSessionID()));

        // the page's script calls the app through the bridge: a title, then a new window
        web[0].findHandler("callNativeFunctionAtJS").handler("{\"action\":\"setPageTitle\",\"title\":\"使用帮助\",\"subTitle\":\"唤醒词\"}", data -> { });
        shown(help, "唤醒词");
        web[0].findHandler("callNativeFunctionAtJS").handler("{\"action\":\"openNewWindow\",\"url\":\"" + StandInServer.url() + "platform/faq\"}", data -> { });
        assertEquals(StandInServer.url() + "platform/faq", open(help, MiroBexWebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void theSpeakersPageOpensItsContactsWhereOneIsAdded() throws Exception {
        MiroBexWebViewActivity help = tap(mineTab(), "使用帮助", MiroBexWebViewActivity.class);
        BridgeWebView[] web = new BridgeWebView[1];
        assertTrue(ScreenText.idleUntil(() -> (web[0] = page(help.getWindow().getDecorView())) != null, 10_000));
        web[0].findHandler("callNativeFunctionAtJS").handler("{\"action\":\"getContact\"}", data -> { });
        MyFriendsActivity friends = open(help, MyFriendsActivity.class);
        friends.findViewById(AppResources.IdRes.add_contacts).performClick();
        EditContactsActivity add = open(friends, EditContactsActivity.class);
        ((EditText) add.findViewById(AppResources.IdRes.edit_name)).setText("奶奶");
        ((EditText) add.findViewById(AppResources.IdRes.edit_phone)).setText("13900000001");
        add.findViewById(AppResources.IdRes.preservation).performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 10_000));
        assertEquals("13900000001", StandInServer.state().speakerContacts.get(SN).get(0).get("contactMobile").getAsString());
        shown(friends, "奶奶");
        // a number the speaker has already is refused with the platform's word, the screen left open
        friends.findViewById(AppResources.IdRes.add_contacts).performClick();
        EditContactsActivity again = open(friends, EditContactsActivity.class);
        ((EditText) again.findViewById(AppResources.IdRes.edit_name)).setText("外婆");
        ((EditText) again.findViewById(AppResources.IdRes.edit_phone)).setText("13900000001");
        again.findViewById(AppResources.IdRes.preservation).performClick();
        assertTrue(ScreenText.idleUntil(() -> ShadowToast.getLatestToast() != null
                && ScreenText.visibleTexts(ShadowToast.getLatestToast().getView()).contains("该号码已存在"), 10_000));
        assertFalse(again.isFinishing());
        assertEquals(1, StandInServer.state().speakerContacts.get(SN).size());
    }

    @Test
    public void feedbackMessagesShowTheAnsweredOnes() throws Exception {
        SpeakerPlatform.addFeedback(PHONE, "音箱没有声音", "已为您重置音箱");
        SpeakerPlatform.addFeedback(PHONE, "闹钟不响", null);
        MusicHomeMirobexActivity home = mineTab();
        shown(home, "闹钟");
        home.findViewById(AppResources.IdRes.feedback_xiaoxi).performClick();
        FeedbackMessageActivity feedback = open(home, FeedbackMessageActivity.class);
        shown(feedback, "已为您重置音箱");
        assertTrue(shows(feedback, "闹钟不响") == null);
    }

    @Test
    public void aBroadcastIsSpokenAtOnceUnlessTimed() throws Exception {
        SoundBoxMessageActivity messages = tap(mineTab(), "音箱播报", SoundBoxMessageActivity.class);
        messages.findViewById(AppResources.IdRes.add_message).performClick();
        AddSoundBoxMessageActivity add = open(messages, AddSoundBoxMessageActivity.class);
        ((EditText) add.findViewById(AppResources.IdRes.et_text)).setText("开饭了");
        add.findViewById(AppResources.IdRes.preservation_alarm).performClick();
        assertTrue(ScreenText.idleUntil(add::isFinishing, 10_000));
        assertEquals("开饭了", StandInServer.state().speakerBroadcastLog.get(SN).get(0).get("content").getAsString());
        assertTrue(StandInServer.state().speakerBroadcastTasks.getOrDefault(SN, new java.util.ArrayList<>()).isEmpty());
    }

    @Test
    public void theHomeTabShowsTheContentTypesAndOpensAllContentsOfOne() throws Exception {
        if (StandInServer.state().contentTypes.stream().noneMatch(t -> "t1".equals(t.get("typeId").getAsString()))) {
            JsonObject type = new JsonObject();
            type.addProperty("typeId", "t1");
            type.addProperty("typeName", "有声书");
            type.addProperty("iconUrl", "");
            StandInServer.state().contentTypes.add(type);
        }
        MirobexAllContentsActivity all = tap(speakerHome(), "有声书", MirobexAllContentsActivity.class);
        shown(all, "有声书");
    }

    @Test
    public void theSmartHomePageListsTheResidentsDevicesAndOpensOne() throws Exception {
        SmartHomeDevices.add("CMCC-500-LAMP1", 500, "卧室台灯", true).addProperty("owner", PHONE);
        SmartHomeDevices.add("CMCC-500-LAMP2", 500, "邻居台灯", true).addProperty("owner", "13800000099");
        MirobexSmartHomeAndMusicActivity page = tap(mineTab(), "智能家居", MirobexSmartHomeAndMusicActivity.class);
        shown(page, "卧室台灯");
        assertTrue(shows(page, "邻居台灯") == null);
        MirobexSmartHomeDeviceDetailsActivity details = tap(page, "卧室台灯", MirobexSmartHomeDeviceDetailsActivity.class);
        assertEquals("卧室台灯", details.getIntent().getStringExtra("desc"));
    }

    @Test
    public void homeCareShowsTheVideoOfAnOnlineSpeaker() throws Exception {
        AndmusicHomeCareActivity care = tap(mineTab(), "家庭看护", AndmusicHomeCareActivity.class);
        assertEquals(View.VISIBLE, care.findViewById(AppResources.IdRes.rl_video_view).getVisibility());
        assertEquals(View.GONE, care.findViewById(AppResources.IdRes.default_ll).getVisibility());
    }

    @Test
    public void anOfflineSpeakersHomeCareShowsNoVideo() throws Exception {
        StandInServer.state().speakers.get(SN).addProperty("network", 2);
        try {
            MusicHomeMirobexActivity home = mineTab();
            AndmusicHomeCareActivity care = tap(home, "家庭看护", AndmusicHomeCareActivity.class);
            assertEquals(View.VISIBLE, care.findViewById(AppResources.IdRes.default_ll).getVisibility());
        } finally {
            StandInServer.state().speakers.get(SN).addProperty("network", 1);
        }
    }

    @Test
    public void theSpeakerTappedInTheDeviceListOpensItsHomeWithTabs() throws Exception {
        String mobile = "13800000022";
        SpeakerPlatform.addSpeaker(mobile, "SPK21", "SN0000SPK21", "31889", "书房音箱", "小智小智");
        SpeakerPlatform.addSpeaker(mobile, "SPK22", "SN0000SPK22", "31889", "卧室音箱", "小智小智");
        SmartHomeDevices.add("CMCC-31889-SPK21", 31889, "书房音箱", true).addProperty("owner", mobile);
        SmartHomeDevices.add("CMCC-31889-SPK22", 31889, "卧室音箱", true).addProperty("owner", mobile);
        MusicHomeMirobexActivity home = speakerHomeOf(mobile, "卧室音箱");
        assertTrue(ScreenText.visibleTexts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("首页", "技能", "我的")));
        // the tapped speaker is the home's, not the platform's first
        assertEquals("卧室音箱", MirobexDeviceManager.deviceList.get(0).getDeviceRemark());
        assertEquals("SN0000SPK22", AndMusicSessionProvider.getSn());
        assertTrue(StandInServer.state().speakerSessions.containsValue(mobile));
        // a speaker without a screen gets the now-playing button
        assertEquals(View.VISIBLE, home.findViewById(AppResources.IdRes.fab_playshow).getVisibility());
    }

    @Test
    public void aDialogueAnswerBetweenTwoTagsKeepsItsText() throws Exception {
        SpeakerPlatform.addDialogue("SPK01", "明天天气怎么样", "[晴]明天晴，二十二度[晴]");
        DialoguesActivity dialogues = tap(mineTab(), "对话", DialoguesActivity.class);
        shown(dialogues, "明天晴，二十二度");
    }
}
