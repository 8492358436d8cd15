package com.zenritor.community.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zenritor.community.ScreenText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): `mvn -q test-compile exec:java`. Starts the stand-in server when the
 * build has it, launches the manifest's launcher intent under Robolectric and prints the screen that
 * shows (the activity's class and its visible texts, those of a dialog on top too), then follows the
 * screens the app starts from there.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final int MAX_SCREENS = 5;

    public static void main(String[] args) throws Exception {
        try {
            Object url = Class.forName("standin.server.StandInServer").getMethod("start").invoke(null);
            System.out.println("stand-in server: " + url);
        } catch (ClassNotFoundException e) {
            System.out.println("stand-in server: not in this build");
        }
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        intent.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            final Activity shown = activity;
            final Intent[] next = new Intent[1];
            ScreenText.idleUntil(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null, 3000);
            print(activity);
            intent = next[0];
        }
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        for (String text : ScreenText.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog " + dialog.getClass().getName() + ":");
            for (String text : ScreenText.visibleTexts(dialog)) {
                System.out.println("    " + text);
            }
        }
    }
}
