package com.evrerel.universalapp.zhangting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The community app opens the smart-home module through com.zenritor.community://hejiaqinsdk/ links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkEntryTest {

    // the activity itself is not in the build yet (README.md, 'Not yet in the build')
    private static final String ENTRY = "com.evrerel.universalapp.zhangting.RouterEntranceActivity";

    private List<ResolveInfo> resolve(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(view, 0);
    }

    @Test
    public void smartHomeLinksOpenTheRouterEntrance() {
        List<ResolveInfo> found = resolve("com.zenritor.community://hejiaqinsdk/HYControlDevice?deviceType=30101&deviceId=d1");
        assertEquals(1, found.size());
        assertEquals(ENTRY, found.get(0).activityInfo.name);
        assertEquals(ENTRY, resolve("com.zenritor.community://hejiaqinsdk/HYAddDevices").get(0).activityInfo.name);
    }

    @Test
    public void otherHostsAndSchemesDoNot() {
        for (ResolveInfo info : resolve("com.zenritor.community://sms/open")) {
            assertTrue(!ENTRY.equals(info.activityInfo.name));
        }
        assertTrue(resolve("other.app://hejiaqinsdk/HYAddDevices").isEmpty());
    }
}
