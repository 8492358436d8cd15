package com.evrerel.universalapp.smarthome.rule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.sdk.SdkSmartGuide;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.evrerel.universalapp.smarthome.rule.manager.RulesManagerSp;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.zhangting.SmartHomeEntryTest;
import com.google.gson.JsonObject;
import com.zenritor.community.ScreenText;
import com.zenritor.community.feature.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import app.module.common.R;
import standin.server.Rules;
import standin.server.StandInServer;

/** Creating scenes and automation rules in SpRuleEditActivity, as the rule list's add button opens it. */
@RunWith(RobolectricTestRunner.class)
public class RuleEditTest {
    private static final String PHONE = "13800000021";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static List<JsonObject> myRules() {
        synchronized (StandInServer.state()) {
            return new ArrayList<>(StandInServer.state().rules.getOrDefault(PHONE, new ArrayList<>()));
        }
    }

    /** The rule list opened from the community app, its add button clicked: the new rule's editor. */
    static SpRuleEditActivity newRuleEditor() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        SdkSmartGuide.gotoRuleMainActivity(splash, 0);
        Intent link = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            link = next.getData() != null ? next : link;
        }
        RuleMainActivity rules = Robolectric.buildActivity(RuleMainActivity.class, link).setup().get();
        rules.findViewById(R.id.image_view_common_title_bar_add).performClick();
        Intent edit = shadowOf(rules).getNextStartedActivity();
        assertEquals(SpRuleEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(SpRuleEditActivity.class, edit).setup().get();
    }

    /** Runs the screen that {@code from} started for a result, lets {@code drive} act on it, and hands its result back. */
    static <T extends Activity> T child(Activity from, Class<T> type, java.util.function.Consumer<T> drive) throws Exception {
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        drive.accept(screen);
        assertTrue(ScreenText.idleUntil(screen::isFinishing, 5_000));
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Taps the add-element row of that item type, as the element list's adapter does. */
    static void tapElement(SpRuleAddElementActivity screen, int itemType) {
        screen.onItemClick(null, 0, new com.evrerel.universalapp.smarthome.rule.model.SpRuleAddElementsWrapper(itemType, null));
    }

    @Test
    public void aTimedRuleThatRunsAManualSceneIsSavedToTheCloud() throws Exception {
        JsonObject scene = Rules.add(PHONE, "离家");
        SpRuleEditActivity edit = newRuleEditor();

        // if: at a time of day
        edit.onAddConditionClick(null, 0, null);
        child(edit, SpRuleAddElementActivity.class, add -> {
            tapElement(add, 1);
            try {
                child(add, SpAddTimerStartActivity.class, timer -> timer.findViewById(R.id.toolbar_save_edit_tv).performClick());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // then: run the manual scene
        edit.onAddActionClick(null, 0, null);
        child(edit, SpRuleAddElementActivity.class, add -> {
            tapElement(add, 8);
            try {
                child(add, SelectExecuteRuleActivity.class, pick -> {
                    RuleSp picked = RulesManagerSp.getInstance().getLocalRuleClone(scene.get("id").getAsInt());
                    pick.onItemClick(null, 0, picked);
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        JsonObject saved = savedAs(edit, "早上出门");
        assertTrue(saved.toString().contains(scene.get("id").getAsString()));
    }

    /** Saves the edited rule under that name, as the save button's name dialog does: the rule the cloud then holds. */
    static JsonObject savedAs(SpRuleEditActivity edit, String ruleName) throws Exception {
        edit.findViewById(R.id.toolbar_save_edit_tv).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.sm_scenes_edit)).setText(ruleName);
        name.findViewById(R.id.sm_scenes_confirm).performClick();

        assertTrue(ScreenText.idleUntil(edit::isFinishing, 5_000));
        return myRules().stream().filter(r -> ruleName.equals(r.get("name").getAsString())).findFirst().get();
    }

    @Test
    public void aRuleThatRanIsListedOnTheLogTab() throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        JsonObject rule = Rules.add(PHONE, "回家模式");
        final boolean[] ran = new boolean[1];
        SdkSmartGuide.executeRuleOfType(rule.get("id").getAsInt(), "", 1, new SmCallBackListener<Object>() {
            @Override
            public void onSuccess(String msg, Object o) {
                ran[0] = true;
            }

            @Override
            public void onFailure(String msg, Object o) {
            }
        });
        assertTrue(ScreenText.idleUntil(() -> ran[0], 5_000));

        SdkSmartGuide.gotoRuleMainActivity(splash, 1);
        Intent link = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            link = next.getData() != null ? next : link;
        }
        RuleMainActivity rules = Robolectric.buildActivity(RuleMainActivity.class, link).setup().get();
        View log = rules.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.smarthome.rule.ui.SpLogRuleFragment).findFirst().get().getView();
        assertTrue(ScreenText.idleUntil(() -> {
            log.measure(0, 0);
            log.layout(0, 0, 1080, 3000);
            return ScreenText.visibleTexts(log).contains("回家模式");
        }, 5_000));
    }

    /** A scene of the user that runs another one, opened in its editor as a row of the rule list opens it. */
    private static SpRuleEditActivity existingRuleEditor(JsonObject rule) throws Exception {
        SplashActivity splash = SmartHomeEntryTest.residentPastTheSplash();
        JsonObject other = Rules.add(PHONE, "关灯");
        synchronized (StandInServer.state()) {
            JsonObject manual = new JsonObject();
            manual.add("ruleId", other.get("id"));
            com.google.gson.JsonArray manuals = new com.google.gson.JsonArray();
            manuals.add(manual);
            JsonObject actions = new JsonObject();
            actions.add("manuals", manuals);
            rule.add("actions", actions);
        }
        SdkSmartGuide.gotoRuleMainActivity(splash, 0);
        Intent link = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            link = next.getData() != null ? next : link;
        }
        RuleMainActivity rules = Robolectric.buildActivity(RuleMainActivity.class, link).setup().get();
        String name = rule.get("name").getAsString();
        // the rule's row on the mine page opens it (SpMineRuleFragment.onItemClick)
        View mine = rules.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.smarthome.rule.ui.SpMineRuleFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> {
            ControlPages.laidOut(mine, 3000);
            for (int i = 0; i < ((android.view.ViewGroup) mine).getChildCount(); i++) {
                View child = ((android.view.ViewGroup) mine).getChildAt(i);
                row[0] = ScreenText.visibleTexts(child).contains(name) ? child : row[0];
            }
            return row[0] != null;
        }, 30_000));
        row[0].performClick();
        Intent opened = ControlPages.next(rules, i -> i.getComponent() != null && SpRuleEditActivity.class.getName().equals(i.getComponent().getClassName()));
        SpRuleEditActivity edit = Robolectric.buildActivity(SpRuleEditActivity.class, opened).setup().get();
        // the editor shows that rule
        assertTrue(ScreenText.visibleTexts(edit.getWindow().getDecorView()).toString(),
                ScreenText.idleUntil(() -> ScreenText.visibleTexts(edit.getWindow().getDecorView()).contains(name), 30_000));
        return edit;
    }

    @Test
    public void aRenamedRuleIsUpdatedInTheCloud() throws Exception {
        JsonObject rule = Rules.add(PHONE, "晚安");
        SpRuleEditActivity edit = existingRuleEditor(rule);

        edit.findViewById(R.id.sm_rule_edit_name_tv).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.sm_scenes_edit)).setText("睡前");
        name.findViewById(R.id.sm_scenes_confirm).performClick();
        ScreenText.idleUntil(() -> false, 200);
        edit.findViewById(R.id.toolbar_save_edit_tv).performClick();

        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertEquals("睡前", rule.get("name").getAsString());
    }

    @Test
    public void aRuleDeletedInItsEditorLeavesTheCloud() throws Exception {
        JsonObject rule = Rules.add(PHONE, "起床");
        SpRuleEditActivity edit = existingRuleEditor(rule);

        edit.onSaveClick(null, 0, null);

        assertTrue(ScreenText.idleUntil(edit::isFinishing, 30_000));
        assertTrue(myRules().stream().noneMatch(r -> r.get("id").equals(rule.get("id"))));
    }

    @Test
    public void aRuleWithoutATriggerIsNotSaved() throws Exception {
        SpRuleEditActivity edit = newRuleEditor();
        int before = myRules().size();
        edit.findViewById(R.id.toolbar_save_edit_tv).performClick();
        ScreenText.idleUntil(() -> false, 300);
        assertFalse(edit.isFinishing());
        assertEquals(before, myRules().size());
    }

    @Test
    public void aWeeklyRuleStoredWithAPaddedMinuteShowsItsTimeInItsEditor() throws Exception {
        JsonObject rule = Rules.add(PHONE, "周一早起");
        synchronized (StandInServer.state()) {
            rule.add("triggers", com.google.gson.JsonParser.parseString("{timer:'0 05 8 ? * 2'}"));
        }
        SpRuleEditActivity edit = existingRuleEditor(rule);
        androidx.recyclerview.widget.RecyclerView steps = edit.findViewById(R.id.ua_edit_rv);
        assertTrue(ScreenText.idleUntil(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 0, 5_000));
        ControlPages.laidOut(steps, 3000);
        List<String> shown = ScreenText.visibleTexts(steps);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("8:05 ")));
    }

    @Test
    public void aNewRuleWithoutATriggerScrollsWithItsConditionSectionAtTheTop() throws Exception {
        SpRuleEditActivity edit = newRuleEditor();
        androidx.recyclerview.widget.RecyclerView list = edit.findViewById(R.id.ua_edit_rv);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list, 120), 5_000));
        // the user scrolls the short list until the condition section's add row is the first one shown
        androidx.recyclerview.widget.LinearLayoutManager rows = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        rows.scrollToPositionWithOffset(1, 0);
        ControlPages.laidOut(list, 120);
        list.scrollBy(0, 1);
        ScreenText.idleUntil(() -> false, 300);

        assertEquals(1, rows.findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sm_rule_fake_title).getVisibility());
        assertEquals(edit.getString(R.string.hardware_if), ((android.widget.TextView) edit.findViewById(R.id.section_name_tv)).getText().toString());
    }
}
